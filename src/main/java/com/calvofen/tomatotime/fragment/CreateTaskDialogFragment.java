/*
 * Dialog for creating a custom task. The user picks one icon from a fixed grid of ten and types a
 * name. OK turns the chosen model into a TaskEntity, sets the name, and passes it through
 * DefaultTaskFactory.createCustomTask. It then inserts the result through greenDAO's TaskDao. On a
 * positive row id it dismisses and hands the listener a model converted back from that entity.
 * selectedTask is the shared state: the grid adapter writes it when an icon is tapped, and
 * onOkClick reads it.
 */
package com.calvofen.tomatotime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.calvofen.tomatotime.manager.DefaultTaskFactory;
import com.calvofen.tomatotime.model.TaskModel;
import com.calvofen.tomatotime.utils.PackageUtil;
import com.calvofen.tomatotime.utils.ToastUtil;
import com.qb.ad.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class CreateTaskDialogFragment extends BaseDialogFragment {

    /**
     * Filled in by CreateTaskDialogFragment_ViewBinding from the inflated layout.
     */
    @BindView(R.id.gv_grid)
    GridView mGridView;
    @BindView(R.id.edt_name)
    EditText edtName;

    private IconGridAdapter adapter;
    private TaskDao taskDao;
    /**
     * Holds the same TaskModel instance the adapter has flagged as selected. It stays null until
     * an icon is tapped, and onOkClick refuses to continue while it is null.
     */
    private TaskModel selectedTask;

    /**
     * Optional; when it is null a successful insert only shows the toast and dismisses.
     */
    private OnTaskCreatedListener listener;

    public static CreateTaskDialogFragment newInstance() {
        CreateTaskDialogFragment fragment = new CreateTaskDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each model carries only an icon name, which convert resolves to a mipmap resource id. The
     * order of the list is the order of the grid cells.
     */
    private List<TaskModel> buildIconList() {
        List<TaskModel> models = new ArrayList<>();
        models.add(new TaskModel("ic_write_homework"));
        models.add(new TaskModel("ic_back_word"));
        models.add(new TaskModel("ic_back_article"));
        models.add(new TaskModel("ic_practice_word"));
        models.add(new TaskModel("ic_run"));
        models.add(new TaskModel("ic_reading"));
        models.add(new TaskModel("ic_sports"));
        models.add(new TaskModel("ic_tea"));
        models.add(new TaskModel("ic_movie"));
        models.add(new TaskModel("ic_cooking"));
        return models;
    }

    /**
     * 加载图标
     */
    private void loadIcons() {
        List<TaskModel> models = buildIconList();
        // Replaces the adapter's whole data set with freshly built models, so every icon starts
        // unselected.
        adapter.setData(models);
    }

    @Override
    protected void getExtraArguments() {
        Bundle arguments = getArguments();
    }

    @Override
    protected void initPresenter() {
        // Must run before onOkClick, which inserts through taskDao.
        DBHelper dbHelper = DBHelper.getInstance(mContext);
        taskDao = dbHelper.getDaoSession().getTaskDao();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_create_task_dialog;
    }

    @Override
    public void bindView(View view) {
        // The adapter starts with a null list; loadIcons at the end of this method supplies the
        // ten icons.
        adapter = new IconGridAdapter(mContext, R.layout.view_create_task_dialog_item, null);
        mGridView.setAdapter(adapter);
        adapter.setOnItemSelectedListener(new IconGridAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, TaskModel model, int position) {
                selectedTask = model;
            }
        });
        loadIcons();
    }

    @Override
    public boolean getCancelOutside() {
        return false;
    }

    /**
     * Returns this so the call can be chained onto newInstance().
     */
    public CreateTaskDialogFragment setOnTaskCreatedListener(OnTaskCreatedListener listener) {
        this.listener = listener;
        return this;
    }

    @OnClick(R.id.tv_cancel)
    public void onCancelClick() {
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.tv_ok)
    public void onOkClick() {
        // The icon is checked before the name, so with neither given the user sees only the icon
        // prompt.
        if (selectedTask == null) {
            ToastUtil.showToast(getContext(), "请选择图标");
            return;
        }
        String taskName = edtName.getText().toString();
        // TextUtils.isEmpty rejects only null or zero length, so a name of two spaces passes and
        // is stored as is.
        if (TextUtils.isEmpty(taskName)) {
            ToastUtil.showToast(getContext(), "请输入要添加的任务目标");
            return;
        }
        TaskEntity taskEntity = EntityConverter.convertToTaskEntity(selectedTask);
        taskEntity.setTaskName(taskName);
        // Everything after this line uses the entity returned by the factory, not the converted
        // one.
        TaskEntity task = DefaultTaskFactory.getInstance().createCustomTask(taskEntity);
        long result = taskDao.insert(task);
        // greenDAO insert returns the new row id. If it is not positive, nothing happens: the
        // dialog stays open with no message.
        if (result > 0) {
            ToastUtil.showToast(getContext(), "添加成功");
            // Dismisses before notifying the listener. The AllowingStateLoss variant avoids the
            // exception a plain dismiss throws after the host's state has been saved.
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onTaskCreated(EntityConverter.convertToTaskModel(task));
            }
        }
    }

    public interface OnTaskCreatedListener {
        void onTaskCreated(TaskModel model);
    }

    /**
     * Grid adapter that keeps at most one icon flagged as selected and reports each tap to
     * OnItemSelectedListener.
     */
    private static class IconGridAdapter extends CommonAdapter<TaskModel> {

        private OnItemSelectedListener listener;

        public IconGridAdapter(Context context, int layoutId, List<TaskModel> models) {
            super(context, layoutId, models);
        }

        @Override
        protected void convert(ViewHolder holder, TaskModel model) {
            int iconRes = PackageUtil.getResourceId(mContext, model.getTaskIconName(), "mipmap");
            holder.setImageDrawer(R.id.iv_icon, mContext.getResources().getDrawable(iconRes));
            // The click listener is set again on every bind, so it refers to the model currently
            // shown in this recycled cell. The position is read from the holder when the click
            // happens.
            holder.getConvertView().setOnClickListener(v -> {
                int position = holder.getCurrentPosition();
                // Example: with cell 1 selected, tapping cell 3 sets cell 3's flag and clears cell
                // 1's. notifyDataSetChanged then redraws both backgrounds.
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
                    listener.onItemSelected(v, model, position);
                }
            });
            // The background follows the model's selected flag, so the highlight moves on the next
            // redraw.
            holder.setBackgroundRes(R.id.iv_icon, model.isSelected() ? R.mipmap.ic_task_selected : R.drawable.bg_task_item_default);
        }

        public void setOnItemSelectedListener(OnItemSelectedListener listener) {
            this.listener = listener;
        }

        public interface OnItemSelectedListener {
            void onItemSelected(View iconView, TaskModel model, int position);
        }
    }
}
