/*
 * Fills one right-side row of a multi-type history list from a HistoryModel. It matches
 * HistoryLeftTypeSupport field for field and differs only in using layout view_stats_right. It
 * shows the creation time as month-day and 24-hour time, the task icon found by name among mipmap
 * resources, and the task name. It also shows the focus time in string_stats_focus and the used
 * tomato count.
 */
package com.calvofen.tomatotime.stats;

import android.content.Context;
import android.view.View;

import com.calvofen.tomatotime.base.adapter.ItemModel;
import com.calvofen.tomatotime.base.adapter.MultiViewTypeSupport;
import com.calvofen.tomatotime.base.adapter.ViewHolder;
import com.calvofen.tomatotime.model.HistoryModel;
import com.calvofen.tomatotime.utils.DateUtils;
import com.calvofen.tomatotime.utils.PackageUtil;
import com.qb.ad.sdk.R;

public class HistoryRightTypeSupport implements MultiViewTypeSupport<HistoryModel> {

    private Context context;

    public HistoryRightTypeSupport(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_stats_right;
    }

    @Override
    public void convert(ViewHolder holder, ItemModel<HistoryModel> item, View view, int position) {
        // Returns before touching any view when the context, item or model is null, so the
        // recycled row keeps its earlier content.
        if (context == null || item == null || item.getModel() == null) {
            return;
        }
        HistoryModel historyModel = item.getModel();
        // The pattern "MM-dd HH:mm" shows month-day and 24-hour time with no year.
        holder.setText(R.id.tv_time, DateUtils.formatTime(historyModel.getCreateTime(), "MM-dd HH:mm"));
        // The icon name is resolved to a mipmap id at bind time, not stored as an id in the model.
        int iconRes = PackageUtil.getResourceId(context, historyModel.getTaskIconName(), "mipmap");
        holder.setImageDrawer(R.id.iv_task_icon, context.getResources().getDrawable(iconRes));
        holder.setText(R.id.tv_task_name, historyModel.getTaskName());
        // The focus time is passed as the format argument of string_stats_focus.
        holder.setText(R.id.tv_focus_time, context.getString(R.string.string_stats_focus, historyModel.getFocusTime()));
        holder.setText(R.id.tv_tomato_count, String.valueOf(historyModel.getUsedTomatoCount()));
    }
}
