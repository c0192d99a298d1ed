package com.lanvozo.andrognito.settings.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.lanvozo.andrognito.R;

import app.core.LicenseView;
import app.core.ResourceUtils;
import app.core.ThemeManager;

/**
 * The open-source licences screen: the toolbar and a LicenseView that shows the licences of the libraries the app uses.
 */
public class OpenSourceLicenseActivity extends BaseSettingsActivity {

    LicenseView mLicenseView;

    public static Intent createIntent(Context context) {
        return new Intent(context, OpenSourceLicenseActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme = ThemeManager.getInstance();
        theme.applyTo(this);
        setContentView(R.layout.activity_open_source_licenses);
        ButterKnife.bind(this);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle(ResourceUtils.getString(R.string.open_source_licenses));
                getSupportActionBar().setElevation(4 * ResourceUtils.getDimensionInPixels(R.dimen.toolbar_elevation));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        applyWindowStyle();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        slideOutTransition(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            slideOutTransition(this);
        }
        return super.onOptionsItemSelected(item);
    }
}
