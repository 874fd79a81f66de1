/*
 * Dialog that shows saved tasks in a grid for the user to pick one. loadTasks queries TaskDao for
 * entities whose Type is not 1 and keeps at most nine of them. refreshGrid appends a custom-task
 * tile and hands the list to the adapter. Tapping a tile dismisses the dialog and calls
 * OnTaskDialogListener: onAddCustomTask for a type-0 model, onTaskSelected otherwise. The edit
 * button toggles delete badges. Deleting removes the row by key and reloads the grid while the
 * dialog stays open.
 */
package com.calvofen.tomatotime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvofen.tomatotime.base.BaseDialogFragment;
import com.calvofen.tomatotime.base.adapter.ViewHolder;
import com.calvofen.tomatotime.base.adapter.abslistview.CommonAdapter;
import com.calvofen.tomatotime.db.DBHelper;
import com.calvofen.tomatotime.db.EntityConverter;
import com.calvofen.tomatotime.db.dao.TaskDao;
import com.calvofen.tomatotime.db.entity.TaskEntity;
import com.calvofen.tomatotime.model.TaskModel;
import com.calvofen.tomatotime.utils.PackageUtil;
import com.calvofen.tomatotime.utils.ToolUtil;
import com.qb.ad.sdk.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class TaskDialogFragment extends BaseDialogFragment {

    @BindView(R.id.gv_grid)
    GridView mGridView;

    private TaskGridAdapter adapter;
    private TaskDao taskDao;

    /**
     * Optional; when it is null, tapping a tile only dismisses the dialog.
     */
    private OnTaskDialogListener listener;

    public static TaskDialogFragment newInstance() {
        TaskDialogFragment fragment = new TaskDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getExtraArguments() {
        Bundle arguments = getArguments();
    }

    @Override
    protected void initPresenter() {
        DBHelper dbHelper = DBHelper.getInstance(mContext);
        taskDao = dbHelper.getDaoSession().getTaskDao();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_task_dialog;
    }

    private List<TaskModel> loadTasks() {
        QueryBuilder<TaskEntity> builder = taskDao.queryBuilder();
        // No orderBy is set, so the rows come back in greenDAO's default query order.
        List<TaskEntity> entities = builder.where(TaskDao.Properties.Type.notEq(1))
                .list();
        List<TaskModel> models = new ArrayList<>(entities.size());
        if (!ToolUtil.isEmptyCollects(entities)) {
            // At most nine entities are converted, and null conversions are skipped. Example:
            // twelve matching rows give nine models, so the grid shows ten tiles with the custom
            // one.
            for (int i = 0; i < entities.size() && i < 9; i++) {
                TaskModel model = EntityConverter.convertToTaskModel(entities.get(i));
                if (model != null) {
                    models.add(model);
                }
            }
        }
        return models;
    }

    /**
     * The adapter routes a tile to onAddClick only when getType() returns 0. This model sets no
     * type, so its branch depends on TaskModel's default.
     */
    private TaskModel createCustomTaskModel() {
        TaskModel model = new TaskModel();
        model.setTaskName("自定义");
        model.setTaskIconName("ic_add_custom_task");
        return model;
    }

    /**
     * Queries the database and builds new models on every call, so any selected flag from earlier
     * taps is lost.
     */
    private void refreshGrid() {
        List<TaskModel> models = loadTasks();
        models.add(createCustomTaskModel());
        adapter.setData(models);
    }

    @Override
    public void bindView(View view) {
        adapter = new TaskGridAdapter(mContext, R.layout.view_task_dialog_item, null);
        mGridView.setAdapter(adapter);
        adapter.setOnTaskActionListener(new TaskGridAdapter.OnTaskActionListener() {
            @Override
            public void onAddClick() {
                // Each tap callback dismisses first and only then notifies the listener.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onAddCustomTask();
                }
            }

            @Override
            public void onTaskClick(View iconView, TaskModel model, int position) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onTaskSelected(model);
                }
            }

            @Override
            public void onTaskDelete(TaskModel model) {
                // Deletes by the model's id, then reloads so the grid matches the table. The
                // dialog stays open, and the rebuilt list ends in the custom tile again.
                taskDao.deleteByKey(model.getId());
                refreshGrid();
            }
        });
        // Initial fill; taskDao must already be set by initPresenter.
        refreshGrid();
    }

    public TaskDialogFragment setOnTaskDialogListener(OnTaskDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @OnClick(R.id.tv_cancel)
    public void onCancelClick() {
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.tv_edit)
    public void onEditClick() {
        if (adapter != null) {
            // Reads the adapter's private editing field, which is allowed because the adapter is
            // nested in this class. notifyDataSetChanged makes convert run again so the delete
            // badges appear or disappear.
            adapter.setEditing(!adapter.editing);
            adapter.notifyDataSetChanged();
        }
    }

    public interface OnTaskDialogListener {

        void onAddCustomTask();

        void onTaskSelected(TaskModel model);
    }

    /**
     * Grid adapter that keeps at most one tile selected. It sends taps to the add or task callback
     * according to the model type and shows delete badges while editing is on.
     */
    private static class TaskGridAdapter extends CommonAdapter<TaskModel> {

        private OnTaskActionListener listener;
        /**
         * While true, every tile whose type is not 0 shows a delete badge.
         */
        private boolean editing;

        public TaskGridAdapter(Context context, int layoutId, List<TaskModel> models) {
            super(context, layoutId, models);
        }

        @Override
        protected void convert(ViewHolder holder, TaskModel model) {
            int imgResId = PackageUtil.getResourceId(mContext, model.getTaskIconName(), "mipmap");
            holder.setImageDrawer(R.id.iv_icon, mContext.getResources().getDrawable(imgResId));
            holder.setText(R.id.tv_text, model.getTaskName());
            holder.getConvertView().setOnClickListener(v -> {
                int position = holder.getCurrentPosition();
                // Same single-selection pass as the icon grid: the tapped position is flagged, any
                // other flagged item is cleared, and the grid redraws.
                for (int i = 0; i < getCount(); i++) {
                    TaskModel item = getItem(i);
                    if (i == position) {
                        item.setSelected(true);
                    } else {
                        if (item.isSelected()) {
                            item.setSelected(false);
                        }
                    }
                }
                notifyDataSetChanged();
                if (listener != null) {
                    // Type 0 marks the add tile. Every other type counts as an ordinary task and
                    // is reported with its current position.
                    if (model.getType() == 0) {
                        listener.onAddClick();
                    } else {
                        listener.onTaskClick(v, model, position);
                    }
                }
            });
            holder.setBackgroundRes(R.id.iv_icon, model.isSelected() ? R.mipmap.ic_task_selected : R.drawable.bg_task_item_default);
            View deleteView = holder.getView(R.id.iv_delete);
            // Cells are recycled, so the else branch must clear the listener and hide the badge.
            // Otherwise a cell reused for the add tile or outside edit mode would keep another
            // model's delete action.
            if (editing && model.getType() != 0) {
                deleteView.requestFocus();
                deleteView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onTaskDelete(model);
                    }
                });
                deleteView.setVisibility(View.VISIBLE);
            } else {
                deleteView.setOnClickListener(null);
                deleteView.setVisibility(View.GONE);
            }
        }

        public void setOnTaskActionListener(OnTaskActionListener listener) {
            this.listener = listener;
        }

        public void setEditing(boolean editing) {
            this.editing = editing;
        }

        public interface OnTaskActionListener {
            void onAddClick();

            void onTaskClick(View iconView, TaskModel model, int position);

            void onTaskDelete(TaskModel model);
        }
    }
}
