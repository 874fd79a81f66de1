/*
 * Shows the installed app version in a toolbar screen, reading it from the package manager once
 * the layout has been bound.
 */
package com.calvofen.tomatotime.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.calvofen.tomatotime.base.ToolBarActivity;
import com.qb.ad.sdk.R;

/**
 * 关于我们：icon, app name and the installed version.
 */
public class AboutUsActivity extends ToolBarActivity {
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        try {
            // The label becomes "V" followed by this package's own versionName; if the lookup
            // fails, the stack trace is printed and the label keeps its layout text.
            tvVersion.setText("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
