/*
 * onCreate attaches the shared ThemeManager, inflates the layout and binds views. Only when a
 * toolbar was bound does it enable up navigation, set a base-times-four elevation and set the
 * title. It then swaps a new fragment into R.id.container under its class-name tag. onResume
 * reapplies the window style each time the screen returns, and both exits play the slide-out
 * transition.
 */
package app.core;

import com.lanvozo.andrognito.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.lanvozo.andrognito.settings.activities.BaseSettingsActivity;

/**
 * This settings screen shows LockSettingsFragment in the sync settings layout under the about title.
 */
public class ContextUtils extends BaseSettingsActivity {

    /**
     * Returns an explicit intent with no extras for starting this screen.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ContextUtils.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        theme = ThemeManager.getInstance();
        theme.attach(this);

        setContentView(R.layout.activity_sync_settings);
        ButterKnife.bind(this);

        if (mToolbar != null) {
            setSupportActionBar(mToolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setElevation(ResourceUtils.getDimensionInPixels(R.dimen.elevation_base) * 4);
                getSupportActionBar().setTitle(ResourceUtils.getString(R.string.about_action));
            }
        }

        // replace, rather than add, leaves exactly one fragment in the container even when the
        // activity is recreated.
        getFragmentManager().beginTransaction().replace(R.id.container, LockSettingsFragment.newInstance(),
                LockSettingsFragment.class.getSimpleName()).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        applyWindowStyle();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back leaves finishing to the superclass. Home below calls finish() itself before
        // the slide-out transition.
        slideOutTransition(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The result of super is returned even when home was handled here.
        if (item.getItemId() == android.R.id.home) {
            finish();
            slideOutTransition(this);
        }
        return super.onOptionsItemSelected(item);
    }
}
