package com.calvofen.tomatotime.base.adapter;

import android.view.View;

/**
 * One row type of a MultiViewTypeAdapter: its layout and how a model is bound into it.
 */
public interface MultiViewTypeSupport<T> {

    int getLayoutId();

    void convert(ViewHolder holder, ItemModel<T> item, View view, int position);
}
