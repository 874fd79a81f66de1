/*
 * Base for the app's dialogs. onCreate reads arguments through getExtraArguments. onCreateView
 * inflates getContentViewId, binds the views, and then calls initPresenter followed by bindView
 * with the root view. onStart applies getCancelOutside to the dialog, and onDestroyView unbinds
 * the views.
 */
package com.calvofen.tomatotime.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Dialog whose content view is bound with Butter Knife. initPresenter runs before bindView, so
 * bindView can use what it set up.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected Context mContext;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before any view exists, so the arguments are ready by the time initPresenter
        // and bindView run.
        getExtraArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewId(), container, false);
        // The layout is inflated without attaching it to the container, and the bound fields live
        // only as long as this view.
        unbinder = ButterKnife.bind(this, view);
        initPresenter();
        bindView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // By onStart the dialog has been created, so getDialog returns it when the fragment is
        // shown as a dialog.
        getDialog().setCanceledOnTouchOutside(getCancelOutside());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bindings are released together with the view, because the fragment can outlive its view.
        unbinder.unbind();
    }

    protected abstract void getExtraArguments();

    protected abstract void initPresenter();

    public abstract int getContentViewId();

    public abstract void bindView(View view);

    /**
     * Whether a touch outside the dialog closes it.
     */
    public boolean getCancelOutside() {
        return true;
    }
}
