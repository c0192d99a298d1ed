/*
 * Shows the screen titled by settings_others: SettingsOthersFragment is placed in this activity's
 * container, and the toolbar and system bars are coloured from ThemeManager. Leaving by back or
 * the up arrow plays a reverse slide animation. Every resume runs enforceSessionLock, which reads
 * the session timestamp, timeout and lock-type values from PrefsManager. It then either opens a
 * login screen in a cleared task or refreshes the timestamp. Results for request code 6969 are
 * stored as the promo unlock state in the promo preferences and reported in a snackbar.
 */
package com.lanvozo.andrognito.sideEnd.settingsModule;

import android.app.Activity;
import android.content.Context;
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

public class SettingsOthersActivity extends AppCompatActivity {


    /**
     * Kept as a field so applyToolbarColor can reach the toolbar after onCreate has found it.
     */
    Toolbar toolbar;
    /**
     * Singleton theme source; it supplies the window theme, bar colours, toolbar colour and
     * snackbar colour.
     */
    private ThemeManager theme;
    /**
     * Singleton preferences; the SESSION_TIMESTAMP written here is the same key the other settings
     * activities read, so one timeout window spans all of them.
     */
    PrefsManager prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PrefsManager.getInstance();
        theme = ThemeManager.getInstance(Andrognito.appContext);
        // Must run before setContentView so the inflated views pick up the chosen theme.
        setTheme(theme.getCurrentTheme());

        setContentView(R.layout.activity_settings_others);

        // setStatusBarColor and setNavigationBarColor exist only from API 21. The draw-system-bar
        // flag has to be set and translucent status cleared, or the window ignores the status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(theme.getColorPrimaryDark());
            window.setNavigationBarColor(theme.getNavBarColor());
        }

        toolbar = (Toolbar) findViewById(R.id.file_app_bar);
        // Makes the toolbar the action bar, so the getSupportActionBar calls below configure this
        // toolbar.
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            // The up arrow's taps arrive in onOptionsItemSelected as android.R.id.home.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        getSupportActionBar().setTitle(getResources().getString(R.string.settings_others));
        getSupportActionBar().setIcon(getResources().getDrawable(R.drawable.set_other_white));
        getSupportActionBar().setElevation(20);

        // replace rather than add, so a fresh fragment swaps out whatever the container already
        // holds instead of stacking on top of it.
        getFragmentManager().beginTransaction()
                .replace(R.id.settings_others_container, new SettingsOthersFragment(), "SETTINGS_OTHERS")
                .commit();

        // Gives the toolbar the theme's primary colour, while the status bar above gets the dark
        // variant.
        applyToolbarColor();
    }

    private void applyToolbarColor() {
        toolbar.setBackgroundColor(theme.getColorPrimary());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the timeout counts from the last time any
        // screen refreshed the shared timestamp.
        enforceSessionLock();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the left-to-right slide replaces the default exit animation.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /*Handle the back button in the Actionbar*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes the screen with the same slide as the back key.
                finish();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                break;
        }

        // Still delegates to super for every item, including home, and returns its result.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Locks the app when the session has been idle longer than the chosen timeout. Example: the
     * timestamp is 1,000,000 and LOGIN_SESSION is "1", giving 600,000 ms. A resume at 1,600,001
     * opens a login screen. A resume at 1,500,000 instead moves the timestamp to 1,500,000, so the
     * window slides forward on each visit.
     */
    private void enforceSessionLock() {
        /*Check whether session is valid, if not display login activity*/
        long mSessionStartTime;

        // A missing or unparsable timestamp becomes 0, so the expiry test below is true for any
        // real clock and the user is sent to login unless Andrognito.isBusy is set.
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
        // A missing value is written back as "1" and gives 10 minutes. "2" gives 15 minutes
        // (900,000 ms) and "3" gives 20 minutes. Any other number, or an unparsable string, falls
        // back to 10 minutes; an unparsable value is not rewritten.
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
        // A missing LOCK_TYPE is stored as "0". An unparsable one is reset to "0" and an error
        // message is shown. Either way the code continues with 0.
        if (prefs.getSettingsPrefs().get("LOCK_TYPE") == null) {
            prefs.getSettingsPrefs().put("LOCK_TYPE", "0");
            mLockType = 0;
        } else {
            try {
                mLockType = Integer.parseInt(prefs.getSettingsPrefs().get("LOCK_TYPE"));
            } catch(NumberFormatException ne) {
                prefs.getSettingsPrefs().put("LOCK_TYPE", "0");
                AppUtils.showMessage(SettingsOthersActivity.this,getString(R.string.something_wrong),1);
                mLockType=0;
            }
        }


        // When Andrognito.isBusy is true no login is shown, even after expiry, and the timestamp
        // is refreshed instead.
        if (System.currentTimeMillis() > (mSessionStartTime + timeOut) && !Andrognito.isBusy) {
            // Only lock type 2 opens MainPatternLogin; 0 and every other value open LoginActivity.
            if (mLockType == 2) {
                Intent intent = new Intent(Andrognito.appContext, MainPatternLogin.class);
                // NEW_TASK with CLEAR_TASK wipes the current task, so back from the login screen
                // cannot return to this settings screen. CLEAR_TASK only takes effect together
                // with NEW_TASK.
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

            // The session is still valid, so the current time becomes the new start of the timeout
            // window.
            prefs.getSessionPrefs().put("SESSION_TIMESTAMP", String.valueOf(System.currentTimeMillis()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Acts only on request code 6969 with RESULT_OK and a non-null intent; any other result is
        // ignored and the promo preferences are left unchanged.
        if (requestCode == 6969) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                String returnedResult = intent.getStringExtra("UNLOCK_STATUS");

                // "APP_PROMO_ACTIVATED" and "APP_PROMO_VERIFIED" both store ACTIVATED_FROM_PROMO
                // as "true" and PROMO_CHECK_TIME as the current millis; they differ only in the
                // message shown.
                if (returnedResult.equals("APP_PROMO_ACTIVATED")) {
                    prefs.getPromoPrefs().put("ACTIVATED_FROM_PROMO", "true");
                    prefs.getPromoPrefs().put("PROMO_CHECK_TIME", ""+System.currentTimeMillis());
                    com.nispok.snackbar.SnackbarManager.show(com.nispok.snackbar.Snackbar.with((Context) this).type(com.nispok.snackbar.enums.SnackbarType.SINGLE_LINE).text(getString(R.string.unlocker_activated)).color(theme.getColorPrimaryDark()).duration(com.nispok.snackbar.Snackbar.SnackbarDuration.LENGTH_SHORT));

                } else if(returnedResult.equals("APP_PROMO_VERIFIED")){
                    prefs.getPromoPrefs().put("ACTIVATED_FROM_PROMO", "true");
                    prefs.getPromoPrefs().put("PROMO_CHECK_TIME", ""+System.currentTimeMillis());
                    com.nispok.snackbar.SnackbarManager.show(com.nispok.snackbar.Snackbar.with((Context) this).type(com.nispok.snackbar.enums.SnackbarType.SINGLE_LINE).text(getString(R.string.unlocker_verified)).color(theme.getColorPrimaryDark()).duration(com.nispok.snackbar.Snackbar.SnackbarDuration.LENGTH_SHORT));

                } else if (returnedResult.equals("APP_PROMO_NOT_VERIFIED")) {
                    // Every non-success branch stores "false" and leaves PROMO_CHECK_TIME as it
                    // was. Only "APP_PROMO_EXPIRED" gets its own message; the rest show
                    // unlocker_invalid.
                    prefs.getPromoPrefs().put("ACTIVATED_FROM_PROMO", "false");
                    com.nispok.snackbar.SnackbarManager.show(com.nispok.snackbar.Snackbar.with((Context) this).type(com.nispok.snackbar.enums.SnackbarType.SINGLE_LINE).text(getString(R.string.unlocker_invalid)).color(theme.getColorPrimaryDark()).duration(com.nispok.snackbar.Snackbar.SnackbarDuration.LENGTH_SHORT));

                } else if (returnedResult.equals("APP_PROMO_EXPIRED")) {
                    prefs.getPromoPrefs().put("ACTIVATED_FROM_PROMO", "false");
                    com.nispok.snackbar.SnackbarManager.show(com.nispok.snackbar.Snackbar.with((Context) this).type(com.nispok.snackbar.enums.SnackbarType.SINGLE_LINE).text(getString(R.string.unlocker_expired)).color(theme.getColorPrimaryDark()).duration(com.nispok.snackbar.Snackbar.SnackbarDuration.LENGTH_SHORT));

                } else if(returnedResult.equals("APP_PROMO_INVALID")) {
                    prefs.getPromoPrefs().put("ACTIVATED_FROM_PROMO", "false");
                    com.nispok.snackbar.SnackbarManager.show(com.nispok.snackbar.Snackbar.with((Context) this).type(com.nispok.snackbar.enums.SnackbarType.SINGLE_LINE).text(getString(R.string.unlocker_invalid)).color(theme.getColorPrimaryDark()).duration(com.nispok.snackbar.Snackbar.SnackbarDuration.LENGTH_SHORT));

                } else {
                    // Any status not matched above is also treated as invalid.
                    prefs.getPromoPrefs().put("ACTIVATED_FROM_PROMO", "false");
                    com.nispok.snackbar.SnackbarManager.show(com.nispok.snackbar.Snackbar.with((Context) this).type(com.nispok.snackbar.enums.SnackbarType.SINGLE_LINE).text(getString(R.string.unlocker_invalid)).color(theme.getColorPrimaryDark()).duration(com.nispok.snackbar.Snackbar.SnackbarDuration.LENGTH_SHORT));
                }
            }
        }
    }
}
