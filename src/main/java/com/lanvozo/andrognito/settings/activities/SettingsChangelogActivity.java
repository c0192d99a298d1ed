package com.lanvozo.andrognito.settings.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.lanvozo.andrognito.R;

import app.core.ChangelogRecycler;
import app.core.ResourceUtils;
import app.core.ThemeManager;

/**
 * The changelog screen: the toolbar and the list of changes per version (a ChangelogRecycler).
 */
public class SettingsChangelogActivity extends BaseSettingsActivity {

    ChangelogRecycler mChangelogRecycler;

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingsChangelogActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme = ThemeManager.getInstance();
        theme.applyTo(this);
        setContentView(R.layout.activity_settings_changelog);
        ButterKnife.bind(this);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle(ResourceUtils.getString(R.string.settings_changelog));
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
