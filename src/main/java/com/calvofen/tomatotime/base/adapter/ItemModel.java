package com.calvofen.tomatotime.base.adapter;

/**
 * One row of a MultiViewTypeAdapter: the model and the index of the type support that draws it.
 */
public class ItemModel<T> {
    private final T model;
    private final int viewType;

    public ItemModel(T model, int viewType) {
        this.model = model;
        this.viewType = viewType;
    }

    public T getModel() {
        return model;
    }

    public int getViewType() {
        return viewType;
    }
}
