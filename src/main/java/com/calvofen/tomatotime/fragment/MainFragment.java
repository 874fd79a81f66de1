package com.calvofen.tomatotime.fragment;

import android.os.Bundle;

import com.calvofen.tomatotime.base.ToolBarFragment;
import com.qb.ad.sdk.R;

/**
 * Toolbar fragment that supplies R.layout.fragment_main as its content and does no further setup
 * in init.
 */
public class MainFragment extends ToolBarFragment {

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }
}
