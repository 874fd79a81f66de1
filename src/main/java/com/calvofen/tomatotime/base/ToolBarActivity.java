/*
 * Installs the bound toolbar as the action bar once the base class has bound views, and shows an
 * up arrow unless canBack is overridden to return false. It routes menu taps: up calls
 * onHomePressed, which finishes the activity, and the statistics item calls
 * onStatisticsMenuSelected, which does nothing here.
 */
package com.calvofen.tomatotime.base;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.qb.ad.sdk.R;

/**
 * Screen with the app's own toolbar as its action bar.
 */
public abstract class ToolBarActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    /**
     * 3 shows the statistics item
     */
    private int menuTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mToolbar is non-null here because super.onCreate has already bound the views.
        setSupportActionBar(mToolbar);
        if (canBack()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // A value of 0 keeps the default up icon.
            if (getNavigationIconResId() != 0) {
                mToolbar.setNavigationIcon(getNavigationIconResId());
            }
        }
    }

    protected boolean canBack() {
        return true;
    }

    protected int getNavigationIconResId() {
        return 0;
    }

    protected void setMenuTypes(int menuTypes) {
        this.menuTypes = menuTypes;
        // Asks the system to rebuild the menu, so onCreateOptionsMenu sees the new value.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the value 3 inflates the toolbar menu; any other value, including the default 0,
        // leaves the menu empty.
        if (menuTypes == 3) {
            getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true here stops the tap from also reaching the superclass handler.
        if (item.getItemId() == android.R.id.home) {
            onHomePressed();
            return true;
        }
        if (item.getItemId() == R.id.menu_statistics) {
            onStatisticsMenuSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void onHomePressed() {
        finish();
    }

    protected void onStatisticsMenuSelected() {
    }
}
