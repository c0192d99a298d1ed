/*
 * Settings activity that hosts ThemeSettingsFragment in the sync-settings layout, under the
 * appearance title. onCreate attaches the shared ThemeManager, inflates and binds the views, and
 * configures the action bar only when a toolbar was bound. It then puts a new fragment into the
 * container. onResume reapplies the window style, and closeAndNavigateBack is the single exit path
 * that finishes and plays the slide-out.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.lanvozo.andrognito.R;

import butterknife.ButterKnife;

import com.lanvozo.andrognito.settings.activities.BaseSettingsActivity;

public class CloudSyncIntents extends BaseSettingsActivity {

    /**
     * Callers start this screen with the returned explicit intent, which carries no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, CloudSyncIntents.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        theme = ThemeManager.getInstance();
        theme.attach(this);

        setContentView(R.layout.activity_sync_settings);
        ButterKnife.bind(this);

        // Without a bound toolbar the fragment still loads, but there is no title or up button.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle(ResourceUtils.getString(R.string.st_appearance_title));
                // Elevation is four times the base dimension; for example, a base of 2 px gives 8
                // px.
                getSupportActionBar().setElevation(ResourceUtils.getDimensionInPixels(R.dimen.elevation_base) * 4);
            }
        }

        // replace clears whatever is already in R.id.container, so a recreated activity does not
        // stack a second fragment. The class-name tag allows the fragment to be looked up by tag.
        getFragmentManager().beginTransaction().replace(R.id.container, ThemeSettingsFragment.newInstance(),
                ThemeSettingsFragment.class.getSimpleName()).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        applyWindowStyle();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeAndNavigateBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is handled here, but the method still returns the superclass's result.
        if (item.getItemId() == android.R.id.home) {
            closeAndNavigateBack();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both back and toolbar home come through here: finish first, then slide out.
     */
    private void closeAndNavigateBack() {
        finish();
        slideOutTransition(this);
    }
}
