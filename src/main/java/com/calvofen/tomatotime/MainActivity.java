/*
 * Runs the home screen. It shows the total tomato count and a fixed 25-minute countdown label,
 * lets the user pick or create a task through dialog fragments, and opens the timer screen with
 * that task. Drawer menu items map to Runnables that run 200 ms after the drawer closes. A
 * broadcast receiver is registered in init and unregistered in onDestroy, and it refreshes the UI
 * when the countdown finish action arrives. selectedTask is the shared state: the dialog callbacks
 * set it, and updateTask and loadTask read it.
 */
package com.calvofen.tomatotime;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvofen.tomatotime.activity.AboutUsActivity;
import com.calvofen.tomatotime.activity.FeedbackActivity;
import com.calvofen.tomatotime.activity.TaskStatsActivity;
import com.calvofen.tomatotime.activity.TomatoTimeActivity;
import com.calvofen.tomatotime.base.ToolBarActivity;
import com.calvofen.tomatotime.db.DBHelper;
import com.calvofen.tomatotime.db.EntityConverter;
import com.calvofen.tomatotime.db.dao.TaskDao;
import com.calvofen.tomatotime.db.entity.TaskEntity;
import com.calvofen.tomatotime.fragment.CreateTaskDialogFragment;
import com.calvofen.tomatotime.fragment.TaskDialogFragment;
import com.calvofen.tomatotime.manager.DefaultTaskFactory;
import com.calvofen.tomatotime.manager.TomatoTaskStatsManager;
import com.calvofen.tomatotime.model.TaskModel;
import com.calvofen.tomatotime.utils.ContextUtils;
import com.calvofen.tomatotime.utils.DateUtils;
import com.calvofen.tomatotime.utils.PackageUtil;
import com.calvofen.tomatotime.utils.SPUtil;
import com.calvofen.tomatotime.utils.TimeFormatUtil;
import com.calvofen.tomatotime.utils.ToolUtil;
import com.google.android.material.navigation.NavigationView;
import com.qb.ad.sdk.R;

import java.util.List;

public class MainActivity extends ToolBarActivity implements NavigationView.OnNavigationItemSelectedListener {
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.nav_view)
    NavigationView mNavigationView;
    @BindView(R.id.tv_total_tomato)
    TextView tvTotalTomato;
    @BindView(R.id.tv_count_down_time)
    TextView tvCountDownTime;
    @BindView(R.id.tv_add_task)
    TextView tvAddTask;
    @BindView(R.id.btn_count_down)
    Button btnCountDown;
    /**
     * Stays null until the user picks or creates a task in the dialogs; while null, loadTask falls
     * back to the database.
     */
    private TaskModel selectedTask;
    /**
     * Drawer actions are held as Runnables so onNavigationItemSelected only chooses one, and
     * runAfterCloseDrawer decides when it runs.
     */
    private Runnable statsAction = new Runnable() {
        public void run() {
            openTaskStats();
        }
    };
    private Runnable feedbackAction = new Runnable() {
        public void run() {
            Intent intent = new Intent(mContext, FeedbackActivity.class);
            startActivity(intent);
        }
    };
    private Runnable aboutAction = new Runnable() {
        public void run() {
            Intent intent = new Intent(mContext, AboutUsActivity.class);
            startActivity(intent);
        }
    };
    /**
     * 倒计时的BroadcastReceiver
     */
    private BroadcastReceiver countDownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the COUNTDOWN_TIMER broadcast is handled; the REQUEST_ACTION extra then selects
            // the operation.
            if (intent.getAction().equals("com.calvofen.tomatotime.COUNTDOWN_TIMER")) {
                // 从Extra读取操作常量
                String action = intent.getStringExtra("REQUEST_ACTION");

                // Only the finish action does anything; any other REQUEST_ACTION value passes
                // through the switch with no effect.
                switch (action) {
                    case "com.calvofen.tomatotime.ACTION_FINISH":
                        // 状态发生改变，更新当前状态
                        refreshUi();
                        break;
                }
            }
        }
    };

    /**
     * Returns the in-memory selection first. Otherwise it queries TaskDao for entities whose Type
     * equals 1 and converts the first match, or returns null when the list is empty. The result
     * goes into the taskModel extra, so the timer screen can receive null.
     */
    private TaskModel loadTask() {
        if (selectedTask != null)
            return selectedTask;

        List<TaskEntity> list = DBHelper.getInstance(mContext).getDaoSession().getTaskDao().queryBuilder()
                .where(TaskDao.Properties.Type.eq(1))
                .list();
        if (!ToolUtil.isEmptyCollects(list)) {
            return EntityConverter.convertToTaskModel(list.get(0));
        }
        return null;
    }

    /**
     * Closes all drawers, then runs the action 200 ms later on a Handler bound to the calling
     * thread's looper, so the next screen opens after the close has begun. If mDrawerLayout is
     * null nothing runs at all, and a null action is skipped inside the delayed Runnable.
     */
    private void runAfterCloseDrawer(Runnable action) {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawers();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (action != null) action.run();
                }
            }, 200);
        }
    }

    private void setupNavigation() {
        // A null tint list leaves the menu icons in their own colors instead of a single tint.
        mNavigationView.setItemIconTintList(null);
        mNavigationView.setNavigationItemSelectedListener(this);
    }

    private void startTomatoTime() {
        Intent intent = new Intent(this, TomatoTimeActivity.class);
        intent.putExtra("taskModel", loadTask());
        startActivity(intent);
    }

    private void openTaskStats() {
        Intent intent = new Intent(mContext, TaskStatsActivity.class);
        startActivity(intent);
    }

    /**
     * Shown only on the first countdown tap. Because it is not cancelable, back and outside
     * touches cannot dismiss it, and only the positive button proceeds to startTomatoTime.
     */
    private void showFirstTimeDialog() {
        AlertDialog.Builder dialogBld = new AlertDialog.Builder(mContext);
        dialogBld.setTitle("温馨提示");
        dialogBld.setMessage("开启番茄计时后，为了能正常使用该功能，请保持软件正常运行，避免后台自动关闭");
        dialogBld.setCancelable(false);
        dialogBld.setPositiveButton("我知道了", (dialog, which) -> {
            //打开番茄时钟页面
            startTomatoTime();
        });
        dialogBld.show();
    }

    /**
     * The total comes from TomatoTaskStatsManager. The countdown label always shows 25 minutes
     * formatted by TimeFormatUtil, whatever focus time the selected task has.
     */
    private void updateStats() {
        long totalTomato = TomatoTaskStatsManager.getInstance().getTotalTomatoCount();
        tvTotalTomato.setText(String.valueOf(totalTomato));

        long millis = DateUtils.getMillisecondsByMinutes(25L);
        tvCountDownTime.setText(TimeFormatUtil.formatTime(millis));
    }

    private void refreshUi() {
        updateStats();
        updateTask();
    }

    /**
     * Returns early if checkContext rejects the context. With no selection, the add-task label
     * keeps its current icon and text. Otherwise the icon is looked up by name among mipmap
     * resources and drawn at the start of the text.
     */
    private void updateTask() {
        if (!ContextUtils.checkContext(mContext)) {
            return;
        }
        if (selectedTask != null) {
            int resId = PackageUtil.getResourceId(mContext, selectedTask.getTaskIconName(), "mipmap");
            tvAddTask.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
            tvAddTask.setText(selectedTask.getTaskName());
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // An unmatched item leaves action null, which runAfterCloseDrawer ignores. Returning true
        // still marks the item as selected in the NavigationView.
        Runnable action = null;
        switch (item.getItemId()) {
            case R.id.nav_statistics:
                action = statsAction;
                break;
            case R.id.nav_feedback:
                action = feedbackAction;
                break;
            case R.id.nav_about_us:
                action = aboutAction;
                break;
        }
        runAfterCloseDrawer(action);
        return true;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected int getNavigationIconResId() {
        return R.mipmap.ic_nav_menu;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Default data is set up before the first refreshUi, and the receiver is registered only
        // after that refresh.
        DefaultTaskFactory.getInstance().initDefaultData(mContext);

        setupNavigation();
        setMenuTypes(3);
        refreshUi();

        IntentFilter intentFilter = new IntentFilter("com.calvofen.tomatotime.COUNTDOWN_TIMER");
        // Paired with unregisterReceiver in onDestroy; until then, every finish broadcast triggers
        // refreshUi.
        registerReceiver(countDownReceiver, intentFilter);
    }

    @OnClick(R.id.tv_add_task)
    public void onAddTaskClick() {
        TaskDialogFragment dialogFragment = TaskDialogFragment.newInstance();
        // Picking an existing task, or finishing the custom-task dialog opened from inside this
        // callback, both set selectedTask and refresh the UI the same way.
        dialogFragment.setOnTaskDialogListener(new TaskDialogFragment.OnTaskDialogListener() {
            @Override
            public void onAddCustomTask() {
                CreateTaskDialogFragment dialogFragment = CreateTaskDialogFragment.newInstance();
                dialogFragment.setOnTaskCreatedListener(task -> {
                    selectedTask = task;
                    refreshUi();
                });
                dialogFragment.show(getSupportFragmentManager(), "CreateTaskDialogFragment");
            }

            @Override
            public void onTaskSelected(TaskModel task) {
                selectedTask = task;
                refreshUi();
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "TaskDialogFragment");
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. Otherwise the task is moved to the background instead
        // of finishing the activity, and nothing happens while it is already finishing.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            if (isFinishing()) {
                return;
            }
            moveTaskToBack(true);
        }
    }

    @OnClick(R.id.btn_count_down)
    public void onCountDownClick() {
        // The flag defaults to true and is cleared before the dialog is shown, so the notice
        // appears only once per stored preference, even if the dialog is never confirmed.
        if (SPUtil.getValue("first_count_down", true)) {
            SPUtil.setValue("first_count_down", false);

            showFirstTimeDialog();
        } else {
            startTomatoTime();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered, for example when init never
        // reached registration; the catch keeps onDestroy from crashing.
        try {
            unregisterReceiver(countDownReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHomePressed() {
        // The toolbar home button only opens the drawer; it never closes it.
        if (!mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
    }

    @Override
    protected void onStatisticsMenuSelected() {
        openTaskStats();
    }
}
