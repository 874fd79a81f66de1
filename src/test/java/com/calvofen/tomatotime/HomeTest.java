/*
 * Drives the home screen under Robolectric as a user would, then checks what it shows, stores and
 * starts. Each test gets a freshly launched MainActivity. Results are read from its views, from
 * the task table through TomatoTaskStatsManager's DAO, from the latest toast, and from the intents
 * the shadow activity recorded. After clicks, the helpers from Host advance the main looper, since
 * fragment transactions and posted work run only when the looper moves.
 */
package com.calvofen.tomatotime;

import static com.calvofen.tomatotime.Host.click;
import static com.calvofen.tomatotime.Host.idle;
import static com.calvofen.tomatotime.Host.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.DialogFragment;

import com.calvofen.tomatotime.activity.AboutUsActivity;
import com.calvofen.tomatotime.activity.FeedbackActivity;
import com.calvofen.tomatotime.activity.TaskStatsActivity;
import com.calvofen.tomatotime.activity.TomatoTimeActivity;
import com.calvofen.tomatotime.db.dao.TaskDao;
import com.calvofen.tomatotime.db.entity.TaskEntity;
import com.calvofen.tomatotime.manager.DefaultTaskFactory;
import com.calvofen.tomatotime.manager.TomatoTaskStatsManager;
import com.calvofen.tomatotime.model.TaskModel;
import com.google.android.material.navigation.NavigationView;
import com.qb.ad.sdk.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * JUnit creates a new instance of the class for every test, so each test starts from its own
     * home screen; setup() runs the activity through create, start, resume and visible.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private TaskDao taskDao() {
        return TomatoTaskStatsManager.getInstance().getTaskDao();
    }

    /**
     * The dialog fragment is shown through an asynchronous transaction, so the looper is idled
     * before the fragment is looked up by its tag and its dialog searched for the grid.
     */
    private GridView openGrid(String tag) {
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog.getDialog().findViewById(R.id.gv_grid);
    }

    /**
     * Records the sessions that the app reports to Umeng. The SDK keeps the first test's context in
     * static state that the shared sandbox carries over, so its own session store can't show which
     * test's screen reported.
     */
    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        /**
         * The list is static, and entries from earlier tests in the same sandbox may remain, so
         * assertions read only its last entry.
         */
        static final List<String> sessions = new ArrayList<>();

        @Implementation
        protected static void onResume(Context context) {
            // The simple class name lets an assertion tell which screen opened or closed the
            // session.
            sessions.add("start " + context.getClass().getSimpleName());
        }

        @Implementation
        protected static void onPause(Context context) {
            sessions.add("end " + context.getClass().getSimpleName());
        }
    }

    /**
     * Draws the screen frame by frame, as the display would, until the drawer has settled.
     */
    private static void settle(View drawer) {
        // A 1x1 bitmap is enough, because drawing is what lets the drawer's settling animation
        // advance; the pixels are never read.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Twenty frames of 50 ms cover one second of animation time.
        for (int i = 0; i < 20; i++) {
            idle(Duration.ofMillis(50));
            drawer.getRootView().draw(canvas);
        }
    }

    @Test
    @Config(shadows = ShadowMobclickAgent.class)
    public void launchShowsTotalsSeedsDefaultsOnceAndReportsSessions() {
        // A fresh database holds no finished tomatoes, and the countdown shows the default
        // 25-minute focus as 25:00.
        assertEquals("0", text(activity.getWindow().getDecorView(), R.id.tv_total_tomato));
        assertEquals("25:00", text(activity.getWindow().getDecorView(), R.id.tv_count_down_time));
        // The first launch seeds seven tasks: first the built-in default task with type 1, then
        // six preset tasks ending with the one checked at index 6.
        List<TaskEntity> tasks = taskDao().loadAll();
        assertEquals(7, tasks.size());
        assertEquals("番茄时间-默认", tasks.get(0).getTaskName());
        assertEquals(1, tasks.get(0).getType());
        assertEquals("看书", tasks.get(6).getTaskName());
        // Launch also initialises the analytics SDK.
        assertTrue(UMConfigure.getInitStatus());
        assertEquals("start MainActivity", ShadowMobclickAgent.sessions.get(ShadowMobclickAgent.sessions.size() - 1));

        // A second launch must not seed again, so the count stays at seven rather than fourteen.
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(7, taskDao().count());
        // Pausing the second activity reports the end of its session.
        second.pause();
        assertEquals("end MainActivity", ShadowMobclickAgent.sessions.get(ShadowMobclickAgent.sessions.size() - 1));
    }

    @Test
    public void taskDialogShowsAtMostNineTasksSelectsAndDeletes() {
        // The task button opens the task picker dialog fragment.
        click(activity.getWindow().getDecorView(), R.id.tv_add_task);
        GridView grid = openGrid("TaskDialogFragment");
        // The default task is left out of the grid, which shows the six other seeded tasks plus a
        // trailing create tile identified by its label.
        assertEquals(7, grid.getChildCount());
        assertEquals("自定义", text(grid.getChildAt(6), R.id.tv_text));

        // Edit mode shows delete badges on task tiles but not on the create tile.
        click(grid.getRootView(), R.id.tv_edit);
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.iv_delete).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(6).findViewById(R.id.iv_delete).getVisibility());
        // Deleting the first tile removes its row from the table (seven to six) and the grid
        // shifts, so the next seeded task moves to the front.
        grid.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        idle();
        assertEquals(6, taskDao().count());
        assertEquals(6, grid.getChildCount());
        assertEquals("背单词", text(grid.getChildAt(0), R.id.tv_text));

        // Tapping a tile selects that task: the home button takes its name and the dialog is
        // dismissed.
        grid.getChildAt(1).performClick();
        idle();
        assertEquals("背文章", text(activity.getWindow().getDecorView(), R.id.tv_add_task));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("TaskDialogFragment"));

        // Six more tasks make eleven listed tasks (five seeded plus six new). The adapter stops at
        // nine tasks plus the create tile, giving ten.
        for (int i = 0; i < 6; i++) {
            taskDao().insert(DefaultTaskFactory.getInstance().createCustomTask(new TaskEntity(null, "跑步" + i, "ic_run", 0, 0, 0, 0)));
        }
        click(activity.getWindow().getDecorView(), R.id.tv_add_task);
        assertEquals(10, openGrid("TaskDialogFragment").getAdapter().getCount());
    }

    @Test
    public void createDialogChecksIconAndNameThenStoresCustomTask() {
        click(activity.getWindow().getDecorView(), R.id.tv_add_task);
        // The trailing create tile opens the create dialog, whose grid offers ten icons.
        openGrid("TaskDialogFragment").getChildAt(6).performClick();
        GridView icons = openGrid("CreateTaskDialogFragment");
        assertEquals(10, icons.getChildCount());
        View root = icons.getRootView();

        // The icon is checked before the name: OK with nothing chosen shows the icon toast, and
        // after picking the fifth icon it shows the name toast.
        click(root, R.id.tv_ok);
        assertEquals("请选择图标", ShadowToast.getTextOfLatestToast());
        icons.getChildAt(4).performClick();
        click(root, R.id.tv_ok);
        assertEquals("请输入要添加的任务目标", ShadowToast.getTextOfLatestToast());
        ((EditText) root.findViewById(R.id.edt_name)).setText("晨跑");
        // With an icon and a name given, OK stores the task.
        click(root, R.id.tv_ok);

        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The created task is stored with type 3 and is the only such row; unique() expects at
        // most one match.
        TaskEntity created = taskDao().queryBuilder().where(TaskDao.Properties.Type.eq(3)).unique();
        assertEquals("晨跑", created.getTaskName());
        // The fifth icon is stored by its resource name, the focus time defaults to 25 minutes,
        // and the new task becomes the one selected on the home screen.
        assertEquals("ic_run", created.getTaskIconName());
        assertEquals(25, created.getFocusTime());
        assertEquals("晨跑", text(activity.getWindow().getDecorView(), R.id.tv_add_task));
    }

    @Test
    public void countDownWarnsOnFirstPressOnlyThenOpensTimerWithTask() {
        // The first press only shows a notice dialog, and no activity has been started yet.
        click(activity.getWindow().getDecorView(), R.id.btn_count_down);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("我知道了", warning.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Acknowledging the notice starts TomatoTimeActivity with the selected task, the default
        // one of type 1, as a serializable extra.
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent timer = shadowOf(activity).getNextStartedActivity();
        assertEquals(TomatoTimeActivity.class.getName(), timer.getComponent().getClassName());
        assertEquals(1, ((TaskModel) timer.getSerializableExtra("taskModel")).getType());

        // Clearing the recorded dialogs means any new notice would be seen; the second press goes
        // straight to the timer.
        ShadowAlertDialog.reset();
        click(activity.getWindow().getDecorView(), R.id.btn_count_down);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(TomatoTimeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerAndToolbarOpenTheOtherScreens() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        Class<?>[] screens = {TaskStatsActivity.class, FeedbackActivity.class, AboutUsActivity.class};
        int[] items = {R.id.nav_statistics, R.id.nav_feedback, R.id.nav_about_us};
        // Each drawer item must close the drawer and start its screen.
        for (int i = 0; i < items.length; i++) {
            // Opening without animation makes the drawer open at once; selecting an item then
            // starts a close animation that settle lets finish.
            drawer.openDrawer(GravityCompat.START, false);
            idle();
            activity.onNavigationItemSelected(nav.getMenu().findItem(items[i]));
            settle(drawer);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        // The toolbar's home button opens the drawer. Back closes it first, and a second back with
        // the drawer closed leaves the home screen running.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // The toolbar's statistics item opens the same stats screen as the drawer item.
        shadowOf(activity).clickMenuItem(R.id.menu_statistics);
        assertEquals(TaskStatsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
