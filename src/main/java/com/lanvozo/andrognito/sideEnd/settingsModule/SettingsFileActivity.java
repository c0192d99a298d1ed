/*
 * Shows the file settings fragment under a themed toolbar, and sends the user back to a login
 * screen when they return after too long away. onCreate applies the ThemeManager theme, colors the
 * system bars and the toolbar, and places SettingsFileFragment in its container. Each onResume
 * runs enforceSessionTimeout. That method reads the last activity timestamp, the chosen timeout
 * and the lock type from PrefsManager, then either opens a login screen in a fresh task or stamps
 * the current time. Back and the toolbar's up arrow both leave with the same slide animations.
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

public class SettingsFileActivity extends AppCompatActivity {
    /**
     * Action bar view from the layout, recolored by applyToolbarColor once onCreate has found it.
     */
    Toolbar toolbar;
    /**
     * Gives enforceSessionTimeout the session map, which holds the timestamp, and the settings
     * map, which holds the timeout and lock choices.
     */
    private PrefsManager prefsManager;
    private ThemeManager themeManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefsManager = PrefsManager.getInstance();
        themeManager = ThemeManager.getInstance(Andrognito.appContext);
        // The theme must be set before setContentView so the inflated views take its attributes.
        setTheme(themeManager.getCurrentTheme());
        setContentView(R.layout.activity_settings_file);
        // Bar colors can only be set from Lollipop on, and the window paints them only when it
        // draws system bar backgrounds and the status bar is not translucent.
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

        getSupportActionBar().setTitle(getResources().getString(R.string.settings_files));
        getSupportActionBar().setIcon(getResources().getDrawable(R.drawable.set_file_white));
        getSupportActionBar().setElevation(20f);
        // Replaces whatever the container holds with a new fragment; the tag lets it be found
        // again by name.
        getFragmentManager().beginTransaction().replace(R.id.settings_file_container, new SettingsFileFragment(), "SETTINGS_FILE").commit();

        applyToolbarColor();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes this screen the way back does, with the same reverse slide.
                finish();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        return super.onOptionsItemSelected(item);
    }

    private void applyToolbarColor() {
        toolbar.setBackgroundColor(themeManager.getColorPrimary());
    }

    @Override
    protected void onResume() {
        super.onResume();
        enforceSessionTimeout();
    }

    /**
     * Compares the time since the stored stamp with the user's timeout. Example: a stored value of
     * 1,000,000 and LOGIN_SESSION "2" give 900,000 ms. A resume at 1,800,000 only refreshes the
     * stamp, while a resume at 2,000,000 opens the lock screen.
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
        // A missing or unparseable stamp becomes 0, so the check below always finds the session
        // expired.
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
        // With no saved choice, "1" is stored and the 10 minute default is kept. Unparseable text
        // counts as 1, and numbers outside 1 to 3 also keep 10 minutes.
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
        // A missing lock type is stored as "0". An unparseable one is reset to "0" and an error
        // message is shown. In both cases lock_type stays 0.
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
        // Nothing locks while Andrognito.isBusy is set. When locking, the stamp is left as it was.
        if (System.currentTimeMillis() > (reference_time + user_time) && !Andrognito.isBusy) {
            // Only lock type 2 selects the pattern login; every other value goes to LoginActivity.
            if (lock_type == 2) {
                Intent toLockPatternActivity2 = new Intent(Andrognito.appContext, MainPatternLogin.class);
                // NEW_TASK with CLEAR_TASK discards the current task, so back from the login
                // screen cannot return here.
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
            // Still inside the timeout, so the stamp moves to now and each resume restarts the
            // idle window.
            prefsManager.getSession().put("SESSION_TIMESTAMP", String.valueOf(System.currentTimeMillis()));
        }
    }
}
