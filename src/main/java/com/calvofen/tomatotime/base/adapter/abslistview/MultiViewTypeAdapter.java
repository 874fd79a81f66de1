/*
 * List adapter with several row layouts. Each ItemModel's viewType indexes the supports array, and
 * getView uses that support to inflate or recycle the row and then bind it. The list reuses rows
 * only between items of the same type, so each support receives rows of its own layout.
 */
package com.calvofen.tomatotime.base.adapter.abslistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calvofen.tomatotime.base.adapter.ItemModel;
import com.calvofen.tomatotime.base.adapter.MultiViewTypeSupport;
import com.calvofen.tomatotime.base.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows are drawn by several type supports; each item names its support by
 * index.
 */
public class MultiViewTypeAdapter<T> extends BaseAdapter {
    private final Context mContext;
    /**
     * The order fixes the view-type numbers, and each item's viewType must lie from 0 to length -
     * 1.
     */
    private final MultiViewTypeSupport<T>[] supports;
    private List<ItemModel<T>> items = new ArrayList<>();

    @SafeVarargs
    public MultiViewTypeAdapter(Context context, MultiViewTypeSupport<T>... supports) {
        mContext = context;
        this.supports = supports;
    }

    public void setData(List<ItemModel<T>> items) {
        // A null list is not replaced here, so callers pass an empty list when there are no rows.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ItemModel<T> getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Fixed by the number of supports and read by ListView when the adapter is set, so it must
        // not change afterwards.
        return supports.length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With two supports, an item of type 1 uses supports[1]; a viewType outside the range
        // throws ArrayIndexOutOfBoundsException.
        MultiViewTypeSupport<T> support = supports[getItemViewType(position)];
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, support.getLayoutId(), position);
        support.convert(holder, getItem(position), holder.getConvertView(), position);
        return holder.getConvertView();
    }
}
