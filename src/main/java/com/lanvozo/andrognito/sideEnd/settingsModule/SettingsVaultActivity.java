/*
 * Shows the screen titled by settings_vault: SettingsVaultFragment is placed in its container, and
 * the toolbar and system bars use ThemeManager colours. Back and up-arrow exits play a reverse
 * slide animation. Each resume runs enforceSessionLock, which compares the shared session
 * timestamp in PrefsManager with the configured timeout. It then either opens the login screen for
 * the stored lock type in a cleared task or refreshes the timestamp.
 */
package com.lanvozo.andrognito.sideEnd.settingsModule;

import android.content.Intent;
import android.os.Build;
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

public class SettingsVaultActivity extends AppCompatActivity {


    Toolbar toolbar;
    /**
     * Singleton theme source; it supplies the theme resource, bar colours and toolbar colour.
     */
    private ThemeManager theme;
    /**
     * Singleton preferences; the SESSION_TIMESTAMP here is the same key the other settings screens
     * read and write.
     */
    PrefsManager prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PrefsManager.getInstance();
        theme = ThemeManager.getInstance(Andrognito.appContext);
        // Must come before setContentView or the layout inflates with the default theme.
        setTheme(theme.getCurrentTheme());

        setContentView(R.layout.activity_settings_vault);

        // From API 21 the bars are coloured. This needs the draw-system-bar flag and no
        // translucent status, or the status colour is not drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(theme.getColorPrimaryDark());
            window.setNavigationBarColor(theme.getNavBarColor());
        }


        toolbar = (Toolbar) findViewById(R.id.file_app_bar);
        // The toolbar becomes the action bar, so the following getSupportActionBar calls configure
        // it.
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        getSupportActionBar().setTitle(getResources().getString(R.string.settings_vault));
        getSupportActionBar().setIcon(getResources().getDrawable(R.drawable.set_vault_white));
        getSupportActionBar().setElevation(20);


        // replace leaves exactly one fragment in the container, even if one was already there.
        getFragmentManager().beginTransaction()
                .replace(R.id.settings_vault_container, new SettingsVaultFragment(), "SETTINGS_VAULT")
                .commit();

        applyToolbarColor();
    }

    private void applyToolbarColor() {
        toolbar.setBackgroundColor(theme.getColorPrimary());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super so the left-to-right slide replaces the default exit animation.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /*Handle the back button in the Actionbar*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes the screen with the same animation as back; super still gets
                // the item afterwards.
                finish();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back after the idle timeout forces a login.
        enforceSessionLock();
    }

    /**
     * Sends the user to login when now is past the stored timestamp plus the timeout. Example:
     * timestamp 2,000,000 with LOGIN_SESSION "2" (900,000 ms). A resume at 2,900,001 locks, while
     * a resume at 2,500,000 moves the timestamp to 2,500,000.
     */
    private void enforceSessionLock() {
        /*Check whether session is valid, if not display login activity*/
        long mSessionStartTime;

        // A missing or non-numeric timestamp becomes 0, so the session always counts as expired
        // unless Andrognito.isBusy is set.
        if (prefs.getSessionPrefs().get("SESSION_TIMESTAMP") == null) {
            mSessionStartTime = 0;
        } else {
            try{
                mSessionStartTime = Long.parseLong(prefs.getSessionPrefs().get("SESSION_TIMESTAMP"));
            }catch (NumberFormatException e){
                mSessionStartTime=0;
            }
        }

        long timeOut;
        // A missing value is stored as "1" (10 minutes). "2" gives 15 minutes and "3" gives 20.
        // Anything else, including unparsable text, gives 10 minutes without being rewritten.
        if (prefs.getSettingsPrefs().get("LOGIN_SESSION") == null) {
            prefs.getSettingsPrefs().put("LOGIN_SESSION", "1");
            timeOut = 10 * 60 * 1000;
        } else {
            int sessionPref;
            try{
                sessionPref = Integer.parseInt(prefs.getSettingsPrefs().get("LOGIN_SESSION"));
            }catch (NumberFormatException ne){
                sessionPref=1;
            }

            if (sessionPref == 1) {
                timeOut = 10 * 60 * 1000;
            } else {
                if (sessionPref == 2) {
                    timeOut = 15 * 60 * 1000;
                } else {
                    if (sessionPref == 3) {
                        timeOut = 20 * 60 * 1000;
                    } else {
                        timeOut = 10 * 60 * 1000;
                    }
                }
            }
        }

        int mLockType;
        // A missing LOCK_TYPE is stored as "0". An unparsable value is reset to "0" and an error
        // message is shown before continuing with 0.
        if (prefs.getSettingsPrefs().get("LOCK_TYPE") == null) {
            prefs.getSettingsPrefs().put("LOCK_TYPE", "0");
            mLockType = 0;
        } else {
            try {
                mLockType = Integer.parseInt(prefs.getSettingsPrefs().get("LOCK_TYPE"));
            } catch(NumberFormatException ne) {
                prefs.getSettingsPrefs().put("LOCK_TYPE", "0");
                AppUtils.showMessage(SettingsVaultActivity.this,getString(R.string.something_wrong),1);
                mLockType=0;
            }
        }


        // While Andrognito.isBusy is true an expired session does not lock; the timestamp is
        // refreshed instead.
        if (System.currentTimeMillis() > (mSessionStartTime + timeOut) && !Andrognito.isBusy) {
            // Only type 2 opens MainPatternLogin; other types open LoginActivity. Clearing the
            // task keeps back from returning to this screen.
            if (mLockType == 2) {
                Intent intent = new Intent(Andrognito.appContext, MainPatternLogin.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            } else {
                Intent intent = new Intent(Andrognito.appContext, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        } else {

            // The session is still valid, so the idle window restarts now.
            prefs.getSessionPrefs().put("SESSION_TIMESTAMP", String.valueOf(System.currentTimeMillis()));
        }
    }
}
