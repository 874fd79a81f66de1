/*
 * Robolectric tests for the secondary screens: the monthly statistics list with its month picker,
 * the feedback form's check and share chooser, and the about page. History rows are inserted
 * straight into the database before the stats screen is built, so what it loads on creation is
 * known.
 */
package com.calvofen.tomatotime;

import static com.calvofen.tomatotime.Host.click;
import static com.calvofen.tomatotime.Host.idle;
import static com.calvofen.tomatotime.Host.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.calvofen.tomatotime.activity.AboutUsActivity;
import com.calvofen.tomatotime.activity.FeedbackActivity;
import com.calvofen.tomatotime.activity.TaskStatsActivity;
import com.calvofen.tomatotime.db.entity.HistoryEntity;
import com.calvofen.tomatotime.manager.TomatoTaskStatsManager;
import com.calvofen.tomatotime.view.DatePickerDialog;
import com.qb.ad.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Builds a timestamp relative to now: monthsAgo months back, on the given day and hour, at
     * minute 5, keeping the current seconds and milliseconds; time(0, 3, 10) is the 3rd of this
     * month at 10:05.
     */
    private static long time(int monthsAgo, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        // The month is moved before the day is set, so day 15 of last month comes out right even
        // when today is the 31st.
        calendar.add(Calendar.MONTH, -monthsAgo);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 5);
        return calendar.getTimeInMillis();
    }

    private static void history(String name, long createTime, int tomatoes) {
        // The stored focus time is 25 minutes per tomato, so three tomatoes give 75.
        TomatoTaskStatsManager.getInstance().getHistoryDao()
                .insert(new HistoryEntity(null, name, "ic_run", createTime, tomatoes, tomatoes * 25));
    }

    @Test
    public void statsShowOneMonthAlternatingAndReloadForThePickedMonth() {
        // Three rows fall in this month and one in the previous month, so only three appear at
        // first.
        history("跑步", time(0, 1, 8), 1);
        history("看书", time(0, 2, 9), 2);
        history("练字", time(0, 3, 10), 3);
        history("背单词", time(1, 15, 11), 4);
        TaskStatsActivity activity = Robolectric.buildActivity(TaskStatsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_stats);
        idle();
        // Rows are listed newest first, so the row from the 3rd leads.
        assertEquals(3, list.getChildCount());
        View newest = list.getChildAt(0);
        assertEquals("练字", text(newest, R.id.tv_task_name));
        assertEquals("专注75分钟", text(newest, R.id.tv_focus_time));
        assertEquals("3", text(newest, R.id.tv_tomato_count));
        // The time label is month-day hour:minute with two-digit month, so the row from the 3rd
        // reads as the current month, then -03 10:05.
        assertEquals(String.format("%02d-03 10:05", Calendar.getInstance().get(Calendar.MONTH) + 1), text(newest, R.id.tv_time));
        // Rows alternate sides: the first and third lean to the start and the second to the end,
        // and masking keeps only the bits being checked.
        assertEquals(Gravity.START, ((LinearLayout) newest).getGravity() & Gravity.START);
        assertEquals(Gravity.END, ((LinearLayout) list.getChildAt(1)).getGravity() & Gravity.END);
        assertEquals(Gravity.START, ((LinearLayout) list.getChildAt(2)).getGravity() & Gravity.START);

        // Tapping the month label opens the picker fragment, whose dialog is a DatePickerDialog.
        click(activity.getWindow().getDecorView(), R.id.tv_month);
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DatePickerDialogFragment")).getDialog();
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        ((DatePickerDialog) dialog).getDatePicker().updateDate(last.get(Calendar.YEAR), last.get(Calendar.MONTH), 1);
        ((DatePickerDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the previous month is picked and OK pressed, the list reloads with only that
        // month's single row, and the label shows year-month.
        idle();
        assertEquals(1, list.getChildCount());
        assertEquals("背单词", text(list.getChildAt(0), R.id.tv_task_name));
        assertEquals(String.format("%d-%02d", last.get(Calendar.YEAR), last.get(Calendar.MONTH) + 1), text(activity.getWindow().getDecorView(), R.id.tv_month));
    }

    @Test
    public void feedbackNeedsTextThenSendsThroughChooser() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // An empty form only shows a toast and starts nothing.
        click(activity.getWindow().getDecorView(), R.id.btn_send);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.edt_feedback)).setText("很好用");
        click(activity.getWindow().getDecorView(), R.id.btn_send);
        // With text entered, the app starts a chooser wrapping an ACTION_SEND intent that carries
        // the typed text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("很好用", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutShowsNameAndVersion() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("V1.0.0", text(activity.getWindow().getDecorView(), R.id.tv_version));
        // The title is read from the support action bar, so the screen must set one.
        assertEquals("关于我们", activity.getSupportActionBar().getTitle().toString());
    }
}
