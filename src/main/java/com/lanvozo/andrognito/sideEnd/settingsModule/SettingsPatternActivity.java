/*
 * Shows the pattern settings fragment under a themed toolbar with its own title, icon and
 * elevation, and guards the screen with an idle timeout. onCreate applies the ThemeManager theme
 * and bar colors, then swaps in SettingsPatternFragment. On every resume, enforceSessionTimeout
 * reads three values from PrefsManager: the last-activity timestamp, the timeout setting and the
 * lock type. It either restarts the app at a login screen or renews the timestamp. Leaving by back
 * or by the up arrow uses the same slide animations.
 */
package com.lanvozo.andrognito.sideEnd.settingsModule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.lanvozo.andrognito.Andrognito;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.backEnd.AppUtils;
import com.lanvozo.andrognito.backEnd.PrefsManager;
import com.lanvozo.andrognito.sideEnd.LoginActivity;
import com.lanvozo.andrognito.sideEnd.MainPatternLogin;
import com.lanvozo.andrognito.sideEnd.ThemeManager;

public class SettingsPatternActivity extends AppCompatActivity {
    /**
     * Found in onCreate, installed as the action bar and painted by applyToolbarColor.
     */
    Toolbar toolbar;
    /**
     * Session and settings maps consulted and updated by enforceSessionTimeout.
     */
    PrefsManager prefsManager;
    private ThemeManager themeManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefsManager = PrefsManager.getInstance();
        themeManager = ThemeManager.getInstance(Andrognito.appContext);
        // Applied ahead of setContentView; a theme set after inflation would not reach the views
        // already built.
        setTheme(themeManager.getCurrentTheme());
        setContentView(R.layout.activity_settings_pattern);
        // Status and navigation bar colors need Lollipop, plus drawn system bar backgrounds and a
        // non-translucent status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(themeManager.getColorPrimaryDark());
            window.setNavigationBarColor(themeManager.getNavBarColor());
        }
        toolbar = findViewById(R.id.file_app_bar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            // Display back button
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        getSupportActionBar().setTitle(getResources().getString(R.string.settings_pattern));
        getSupportActionBar().setIcon(getResources().getDrawable(R.drawable.ic_action_lockpattern_light));
        getSupportActionBar().setElevation(20f);
        // Any fragment already in the container is replaced, and the tag identifies this one for
        // later lookups.
        getFragmentManager().beginTransaction().replace(R.id.settings_pattern_container, new SettingsPatternFragment(), "SETTINGS_PATTERN").commit();
        applyToolbarColor();
    }

    private void applyToolbarColor() {
        toolbar.setBackgroundColor(themeManager.getColorPrimary());
    }

    @Override
    protected void onResume() {
        super.onResume();
        enforceSessionTimeout();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Handles the up arrow by finishing, matching the back animation.
                finish();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Measures idle time against the user's timeout. Example: stamp 2,000,000 with LOGIN_SESSION
     * "1" gives 600,000 ms. A resume at 2,500,000 renews the stamp; one at 2,700,000 sends the
     * user to log in.
     */
    private void enforceSessionTimeout() {
        // session timeouts in milliseconds
        long SIZE_10_MINS = 600000;
        long SIZE_15_MINS = 900000;
        long SIZE_20_MINS = 1200000;
        long reference_time;
        long user_time = SIZE_10_MINS;
        int lock_type = 0;
        String user_time_holder = prefsManager.getSession().get("SESSION_TIMESTAMP");
        // A null or non-numeric stamp falls back to 0, making the session count as expired at
        // once.
        if (user_time_holder == null)
            reference_time = 0;
        else {
            try {
                reference_time = Long.valueOf(user_time_holder);
            } catch (NumberFormatException nfe) {
                reference_time = 0;
            }
        }
        String session_holder = prefsManager.getSettings().get("LOGIN_SESSION");
        // If nothing is saved, "1" is written and 10 minutes used. Unparseable values become 1,
        // and numbers other than 1, 2 or 3 keep the 10 minute default.
        if (session_holder == null) {
            prefsManager.getSettings().put("LOGIN_SESSION", "1");
        } else {
            int session;
            try {
                session = Integer.parseInt(session_holder);
            } catch (NumberFormatException nfe) {
                session = 1;
            }
            switch (session) {
                case 1:
                    user_time = SIZE_10_MINS;
                    break;
                case 2:
                    user_time = SIZE_15_MINS;
                    break;
                case 3:
                    user_time = SIZE_20_MINS;
                    break;
            }
        }
        // A missing lock type is set to "0". If the stored lock type cannot be parsed, it is reset
        // to "0" and a generic error message appears. lock_type is left at 0 in those cases.
        if (prefsManager.getSettings().get("LOCK_TYPE") == null) {
            prefsManager.getSettings().put("LOCK_TYPE", "0");
        } else {
            try {
                lock_type = Integer.parseInt(prefsManager.getSettings().get("LOCK_TYPE"));
            } catch (NumberFormatException nfe) {
                prefsManager.getSettings().put("LOCK_TYPE", "0");
                AppUtils.showMessage(this, getString(R.string.something_wrong), 1);
            }
        }
        // No lock happens while Andrognito.isBusy is true. On lock, the stored stamp is not
        // touched.
        if (System.currentTimeMillis() > (reference_time + user_time) && !Andrognito.isBusy) {
            // Only lock type 2 leads to the pattern screen; the rest go to LoginActivity.
            if (lock_type == 2) {
                Intent toLockPatternActivity2 = new Intent(Andrognito.appContext, MainPatternLogin.class);
                // The two flags start the login in a new task after clearing the old one, dropping
                // this screen from the back stack.
                toLockPatternActivity2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(toLockPatternActivity2);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            } else {
                Intent toLoginActivity = new Intent(Andrognito.appContext, LoginActivity.class);
                toLoginActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(toLoginActivity);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        } else {
            // Inside the window, so now becomes the new reference and the idle period restarts.
            prefsManager.getSession().put("SESSION_TIMESTAMP", String.valueOf(System.currentTimeMillis()));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
