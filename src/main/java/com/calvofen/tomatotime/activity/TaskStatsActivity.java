/*
 * Lists the history rows of one calendar month, newest first, and lets the user pick another
 * month. loadMonth turns the held month into a half-open time range and queries HistoryDao through
 * TomatoTaskStatsManager. It then converts each entity to a model and hands the models to a
 * two-type adapter. The month field is the only state here: the month picker replaces it and
 * triggers a reload.
 */
package com.calvofen.tomatotime.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvofen.tomatotime.base.ToolBarActivity;
import com.calvofen.tomatotime.base.adapter.ItemModel;
import com.calvofen.tomatotime.base.adapter.abslistview.MultiViewTypeAdapter;
import com.calvofen.tomatotime.db.EntityConverter;
import com.calvofen.tomatotime.db.dao.HistoryDao;
import com.calvofen.tomatotime.db.entity.HistoryEntity;
import com.calvofen.tomatotime.fragment.DatePickerDialogFragment;
import com.calvofen.tomatotime.manager.TomatoTaskStatsManager;
import com.calvofen.tomatotime.model.HistoryModel;
import com.calvofen.tomatotime.stats.HistoryLeftTypeSupport;
import com.calvofen.tomatotime.stats.HistoryRightTypeSupport;
import com.calvofen.tomatotime.utils.DateUtils;
import com.qb.ad.sdk.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 统计：one month's history rows, newest first, drawn alternately on the left and the right.
 */
public class TaskStatsActivity extends ToolBarActivity {
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.lv_stats)
    ListView lvStats;

    private MultiViewTypeAdapter<HistoryModel> adapter;
    /**
     * Only its year and month are read; it starts at the current time.
     */
    private Calendar month = Calendar.getInstance();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_task_stats;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The order of the supports fixes the view-type numbers: index 0 is the left layout and
        // index 1 the right, matching i % 2 below.
        adapter = new MultiViewTypeAdapter<>(mContext, new HistoryLeftTypeSupport(mContext), new HistoryRightTypeSupport(mContext));
        lvStats.setAdapter(adapter);
        loadMonth();
    }

    private void loadMonth() {
        tvMonth.setText(DateUtils.formatTime(month.getTimeInMillis(), "yyyy-MM"));
        Calendar start = Calendar.getInstance();
        // clear() drops every field, including the time of day, so the range starts at midnight on
        // the 1st of the month.
        start.clear();
        start.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1);
        Calendar end = (Calendar) start.clone();
        // The end is the 1st of the next month and is excluded by lt, so a row stamped exactly at
        // that midnight belongs to the next month; for December the add rolls over to January of
        // the next year.
        end.add(Calendar.MONTH, 1);
        List<HistoryEntity> entities = TomatoTaskStatsManager.getInstance().getHistoryDao().queryBuilder()
                .where(HistoryDao.Properties.CreateTime.ge(start.getTimeInMillis()), HistoryDao.Properties.CreateTime.lt(end.getTimeInMillis()))
                .orderDesc(HistoryDao.Properties.CreateTime)
                .list();
        List<ItemModel<HistoryModel>> items = new ArrayList<>();
        for (int i = 0; i < entities.size(); i++) {
            // Even positions get view type 0 and odd positions type 1, so rows alternate sides,
            // and the first (newest) row uses the left support.
            items.add(new ItemModel<>(EntityConverter.convertToHistoryModel(entities.get(i)), i % 2));
        }
        // A month with no rows gives an empty list and therefore an empty view.
        adapter.setData(items);
    }

    @OnClick(R.id.tv_month)
    public void onMonthClick() {
        // The picker opens at the month currently shown.
        DatePickerDialogFragment dialogFragment = DatePickerDialogFragment.newInstance(month, false);
        dialogFragment.setOnDateChosenListener(calendar -> {
            // The chosen calendar replaces month outright; loadMonth reads only its year and
            // month.
            month = calendar;
            loadMonth();
        });
        dialogFragment.show(getSupportFragmentManager(), "DatePickerDialogFragment");
    }
}
