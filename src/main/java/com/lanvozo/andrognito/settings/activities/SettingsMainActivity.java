/*
 * Hosts the top-level settings screen. onCreate applies the shared theme, inflates the common
 * settings layout, makes the toolbar an up-enabled action bar titled with the settings string, and
 * places a SettingsHeadersFragment in the fragment container, tagged with its simple class name.
 * Both back and the up arrow leave through exitSettings, and onResume reapplies the window style
 * each time the screen returns.
 */
package com.lanvozo.andrognito.settings.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvozo.andrognito.R;

import app.core.ResourceUtils;
import app.core.SettingsHeadersFragment;
import app.core.ThemeManager;

/**
 * <p>
 * Main Setting Activity
 */
public class SettingsMainActivity extends BaseSettingsActivity {

    /**
     * Hides BaseSettingsActivity.mToolbar. The generated binding fills both fields with the same
     * view, and onCreate uses this one.
     */
    @BindView(R.id.toolbar) Toolbar mToolbar;

    /**
     * Builds an explicit intent with no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, SettingsMainActivity.class);
    }

    /**
     * Runs on every creation, including recreation, so a fresh SettingsHeadersFragment always replaces
     * whatever is in the container.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // theme is set here because the base class's onTrigger reads it in onStart, which runs
        // after onCreate.
        theme = ThemeManager.getInstance();
        theme.applyTo(this);
        setContentView(R.layout.settings_main);
        // Binding must follow setContentView, because the views it looks up exist only after
        // inflation.
        ButterKnife.bind(this);

        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle(ResourceUtils.getString(R.string.settings));
                // Elevation is four times the toolbar_elevation value in pixels, so a value of 2
                // px gives 8.
                getSupportActionBar().setElevation(4 * ResourceUtils.getDimensionInPixels(R.dimen.toolbar_elevation));
            }
        }

        // Begin the transaction
        getFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, SettingsHeadersFragment.newInstance(),
                        SettingsHeadersFragment.class.getSimpleName())
                .commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        applyWindowStyle();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After exitSettings runs, the item still reaches the superclass, whose result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            exitSettings();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        exitSettings();
    }

    /**
     * Shared exit path for back and the up arrow, which finishes the activity and then plays the
     * slide-out transition.
     */
    private void exitSettings() {
        finish();
        slideOutTransition(this);
    }
}
