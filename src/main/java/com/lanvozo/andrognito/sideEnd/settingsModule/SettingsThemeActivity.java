/*
 * Shows the theme settings fragment with a toolbar, status bar and navigation bar colored from
 * ThemeManager, and checks the idle timeout each time the screen resumes. onCreate sets the
 * current theme first, then inflates the layout, colors the bars and swaps in
 * SettingsThemeFragment. enforceSessionTimeout combines the stored last-activity time, the timeout
 * option and the lock type to either launch a login screen in a cleared task or update the stored
 * time. Unlike the up arrow, back also navigates up to the declared parent activity.
 */
package com.lanvozo.andrognito.sideEnd.settingsModule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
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

public class SettingsThemeActivity extends AppCompatActivity {
    Toolbar toolbar;
    /**
     * Source of the session timestamp and the login settings used on resume.
     */
    PrefsManager prefsManager;
    private ThemeManager themeManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefsManager = PrefsManager.getInstance();
        themeManager = ThemeManager.getInstance(Andrognito.appContext);
        // Needs to precede setContentView so the inflated layout uses the current theme.
        setTheme(themeManager.getCurrentTheme());
        setContentView(R.layout.activity_settings_theme);
        // Bar coloring is Lollipop-only and needs system bar backgrounds drawn and translucent
        // status cleared.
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
        getSupportActionBar().setTitle(getResources().getString(R.string.settings_theme));
        getSupportActionBar().setIcon(getResources().getDrawable(R.drawable.set_theme_white));
        getSupportActionBar().setElevation(20f);
        // Puts a new fragment in the container in place of any current one, under a tag that can
        // be searched for later.
        getFragmentManager().beginTransaction().replace(R.id.settings_theme_container, new SettingsThemeFragment(), "SETTINGS_THEME").commit();
        applyToolbarColor();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up finishes the screen with the same reverse slide used for back.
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
     * Decides on resume whether the session expired. Example: stamp 10,000,000 and LOGIN_SESSION
     * "2" give 900,000 ms. At 10,800,000 the stamp is refreshed; at 11,000,000 a login screen
     * opens.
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
        // A stamp that is absent or not a number is read as 0, so expiry always follows.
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
        // A missing choice is stored as "1" with 10 minutes used. Non-numeric text maps to 1, and
        // unknown numbers fall through the switch to the 10 minute default.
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
        // Absent lock type: "0" is stored. Unreadable lock type: "0" is stored and an error
        // message shown. lock_type keeps its 0 default for both.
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
        // While Andrognito.isBusy is set, the check is skipped. When the lock fires, the stamp
        // stays unchanged.
        if (System.currentTimeMillis() > (reference_time + user_time) && !Andrognito.isBusy) {
            // Lock type 2 opens the pattern login; any other value opens LoginActivity.
            if (lock_type == 2) {
                Intent toLockPatternActivity2 = new Intent(Andrognito.appContext, MainPatternLogin.class);
                // NEW_TASK plus CLEAR_TASK replaces the whole task, so these settings are gone
                // from the back stack.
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
            // Not yet expired: the stamp is set to now, restarting the timeout.
            prefsManager.getSession().put("SESSION_TIMESTAMP", String.valueOf(System.currentTimeMillis()));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        // After the default back handling and animation, NavUtils also navigates up to the parent
        // activity declared for this one.
        NavUtils.navigateUpFromSameTask(this);
    }
}
