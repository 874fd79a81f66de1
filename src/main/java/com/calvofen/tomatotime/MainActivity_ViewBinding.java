/*
 * Connects MainActivity's view fields to views in the inflated layout and routes clicks on the
 * add-task text and countdown button to the activity's handlers, using ButterKnife helpers. The
 * constructor looks up each required view, which fails if the view is missing or has the wrong
 * type. It also keeps the two clickable views so unbind can detach their listeners. unbind nulls
 * every field and may be called only once.
 */
package com.calvofen.tomatotime;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvofen.tomatotime.base.ToolBarActivity_ViewBinding;
import com.google.android.material.navigation.NavigationView;
import com.qb.ad.sdk.R;

public class MainActivity_ViewBinding extends ToolBarActivity_ViewBinding {
    private MainActivity target;

    private View addTaskView;

    private View countDownView;

    /**
     * The base constructor runs first, so the toolbar bindings exist before this class binds its
     * own fields.
     */
    @UiThread
    public MainActivity_ViewBinding(MainActivity activity, View source) {
        super(activity, source);
        this.target = activity;
        activity.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        activity.mNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
        activity.tvTotalTomato = Utils.findRequiredViewAsType(source, R.id.tv_total_tomato, "field 'tvTotalTomato'", TextView.class);
        activity.tvCountDownTime = Utils.findRequiredViewAsType(source, R.id.tv_count_down_time, "field 'tvCountDownTime'", TextView.class);
        // One lookup serves both as the field value and as the click source; the description
        // string names both uses so a failed lookup reports each of them.
        View view = Utils.findRequiredView(source, R.id.tv_add_task, "field 'tvAddTask' and method 'onAddTaskClick'");
        activity.tvAddTask = Utils.castView(view, R.id.tv_add_task, "field 'tvAddTask'", TextView.class);
        this.addTaskView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid
        // double tap calls onAddTaskClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                activity.onAddTaskClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_count_down, "field 'btnCountDown' and method 'onCountDownClick'");
        activity.btnCountDown = Utils.castView(view, R.id.btn_count_down, "field 'btnCountDown'", Button.class);
        this.countDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                activity.onCountDownClick();
            }
        });
    }

    /**
     * Detaches both click listeners, nulls every bound field, then lets the base class clear its
     * own. A second call finds target null and throws IllegalStateException.
     */
    public void unbind() {
        MainActivity mainActivity = this.target;
        if (mainActivity != null) {
            this.target = null;
            mainActivity.mDrawerLayout = null;
            mainActivity.mNavigationView = null;
            mainActivity.tvTotalTomato = null;
            mainActivity.tvCountDownTime = null;
            mainActivity.tvAddTask = null;
            mainActivity.btnCountDown = null;
            this.addTaskView.setOnClickListener(null);
            this.addTaskView = null;
            this.countDownView.setOnClickListener(null);
            this.countDownView = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
