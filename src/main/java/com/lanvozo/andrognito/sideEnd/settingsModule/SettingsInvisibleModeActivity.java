/*
 * Hosts the invisible mode settings fragment under a toolbar and a separate bar, both painted in
 * the theme's primary color. It also re-checks the login session whenever it comes to the front.
 * onCreate sets the ThemeManager theme, colors the status and navigation bars, and swaps
 * SettingsInvisibleModeFragment into its container before coloring the bars. onResume calls
 * enforceSessionTimeout. That method turns the stored timestamp, timeout choice and lock type into
 * one decision: open a login screen in a new task, or record the current time as the last
 * activity. Back and up share one exit animation.
 */
package com.lanvozo.andrognito.sideEnd.settingsModule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.lanvozo.andrognito.Andrognito;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.backEnd.AppUtils;
import com.lanvozo.andrognito.backEnd.PrefsManager;
import com.lanvozo.andrognito.sideEnd.LoginActivity;
import com.lanvozo.andrognito.sideEnd.MainPatternLogin;
import com.lanvozo.andrognito.sideEnd.ThemeManager;

public class SettingsInvisibleModeActivity extends AppCompatActivity {
    Toolbar toolbar;
    PrefsManager prefsManager;
    /**
     * Extra bar in this layout, colored like the toolbar. It is only usable after onCreate looks
     * it up.
     */
    private RelativeLayout invisibleModeBar;
    private ThemeManager themeManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefsManager = PrefsManager.getInstance();
        themeManager = ThemeManager.getInstance(Andrognito.appContext);
        // Set before the layout is inflated so the views use this theme's attributes.
        setTheme(themeManager.getCurrentTheme());
        setContentView(R.layout.activity_settings_invisible);
        // From Lollipop on, the window must draw system bar backgrounds and drop translucent
        // status for the colors below to show.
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
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle(getResources().getString(R.string.settings_invisible_mode));
        // The tag names the fragment so it can be found through the fragment manager later.
        getFragmentManager().beginTransaction().replace(R.id.settings_invisible_mode_container, new SettingsInvisibleModeFragment(), "SETTINGS_INVISIBLE_MODE").commit();
        invisibleModeBar = findViewById(R.id.invisible_mode_bar);
        // Must follow the lookup above, since applyToolbarColor also paints invisibleModeBar.
        applyToolbarColor();
    }

    private void applyToolbarColor() {
        toolbar.setBackgroundColor(themeManager.getColorPrimary());
        invisibleModeBar.setBackgroundColor(themeManager.getColorPrimary());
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
                // Up acts like back: this screen finishes and slides out to the right.
                finish();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Locks the app once the time since the last stamp exceeds the chosen timeout. Example: stamp
     * 5,000,000 with LOGIN_SESSION "3" gives 1,200,000 ms. A resume at 6,000,000 refreshes the
     * stamp; one at 6,300,000 opens a login screen.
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
        // Without a readable stamp the reference is 0, which always counts as expired.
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
        // A missing choice is saved as "1" and the 10 minute default stays. Bad text is treated as
        // 1, and any number outside 1 to 3 also leaves 10 minutes.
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
        // A missing lock type is written as "0". Unparseable text is overwritten with "0" and the
        // user sees an error message. Either way lock_type remains 0.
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
        // Andrognito.isBusy holds off the lock. The stamp is only rewritten when no lock happens.
        if (System.currentTimeMillis() > (reference_time + user_time) && !Andrognito.isBusy) {
            // Value 2 opens the pattern login; all other values use LoginActivity.
            if (lock_type == 2) {
                Intent toLockPatternActivity2 = new Intent(Andrognito.appContext, MainPatternLogin.class);
                // Clearing the task means back from the login screen cannot bring back these
                // settings.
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
            // Not expired, so the stamp becomes now and each resume extends the session.
            prefsManager.getSession().put("SESSION_TIMESTAMP", String.valueOf(System.currentTimeMillis()));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
