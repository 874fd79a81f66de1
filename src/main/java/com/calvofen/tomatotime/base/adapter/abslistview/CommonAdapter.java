/*
 * Base list adapter with a single row layout. getView gets a ViewHolder for the row and asks the
 * subclass's convert to fill it with the item at that position. setData swaps the list and
 * refreshes the view.
 */
package com.calvofen.tomatotime.base.adapter.abslistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calvofen.tomatotime.base.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter with one row layout. A null list is taken as empty.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    private final int layoutId;
    /**
     * Never null; the list passed in is kept as is, so later changes to it show on the next
     * refresh.
     */
    private List<T> mDatas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        this.layoutId = layoutId;
        mDatas = datas == null ? new ArrayList<>() : datas;
    }

    public void setData(List<T> datas) {
        // null becomes an empty list, so getCount returns 0 instead of failing.
        mDatas = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // layoutId is fixed, so every recycled row already has the right layout.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    protected abstract void convert(ViewHolder holder, T item);
}
