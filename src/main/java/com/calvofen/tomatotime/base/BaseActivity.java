/*
 * Base for the app's activities. onCreate sets the layout from getContentViewId, binds the
 * annotated views, then calls init, so subclasses can already use their bound views in init. It
 * also reports the session start and end to analytics on resume and pause, and unbinds the views
 * on destroy.
 */
package com.calvofen.tomatotime.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calvofen.tomatotime.analytics.AnalyticsHelper;

/**
 * Sets the content view, binds it with Butter Knife, then hands over to init.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getContentViewId());
        // Binding must follow setContentView, because the views are looked up in that layout, and
        // must come before init, which uses them.
        unbinder = ButterKnife.bind(this);
        init(savedInstanceState);
    }

    protected abstract int getContentViewId();

    protected abstract void init(Bundle savedInstanceState);

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.startSession(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.endSession(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound fields; the generated bindings throw if unbind is called a second time.
        unbinder.unbind();
    }
}
