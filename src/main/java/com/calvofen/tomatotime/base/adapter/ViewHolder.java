/*
 * Holds one list row. get either inflates a new row with a fresh holder or reuses the holder
 * tagged on a recycled row, and sets the position each time. getView looks a child up by id once
 * and caches it, and the setters use it and return the holder for chaining.
 */
package com.calvofen.tomatotime.base.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one list row and caches its child views by id. The row view keeps its holder as tag, so a
 * recycled row reuses it with the new position.
 */
public class ViewHolder {
    /**
     * Child views keyed by id, filled lazily on first lookup.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private int mPosition;

    private ViewHolder(View convertView) {
        mConvertView = convertView;
        // The tag is how get finds this holder again when the list hands the row back.
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A non-null convertView must have been created by get, ideally with the same layout; the
        // cast requires its tag to be a ViewHolder.
        ViewHolder holder = convertView == null
                ? new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false))
                : (ViewHolder) convertView.getTag();
        // The position is refreshed on every call, because a reused holder still carries the
        // position of its previous row.
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getCurrentPosition() {
        return mPosition;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // An id that is not found caches null, and a null entry leads to a fresh findViewById
            // on each call.
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so a wrong type fails with a ClassCastException at the caller's
        // assignment.
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setImageDrawer(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }
}
