package app.core;

import com.lanvozo.andrognito.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.lanvozo.andrognito.settings.activities.BaseSettingsActivity;

/**
 * The security settings screen: shows SelectionHandler in the sync settings layout under the
 * security title.
 */
public class IntentFactory extends BaseSettingsActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, IntentFactory.class);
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
                getSupportActionBar().setTitle(ResourceUtils.getString(R.string.settings_security));
            }
        }

        getFragmentManager().beginTransaction().replace(R.id.container, SelectionHandler.newInstance(),
                SelectionHandler.class.getSimpleName()).commit();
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
