/*
 * Shows the app's version on a splash-style screen: the logo plays the fab_grow animation, a
 * ripple runs while it plays and a short while after, and a text view shows the package's version
 * name. It extends plain Activity and takes its bar colours from fixed colour resources instead of
 * ThemeManager. Each resume runs enforceSessionLock against the same session timestamp and
 * LOCK_TYPE preferences, here with timeouts of 15, 30 or 60 minutes. After that check it resets a
 * newly built InactivityTimer. Entry and exit both play slide transitions.
 */
package com.lanvozo.andrognito.sideEnd.settingsModule;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvozo.andrognito.Andrognito;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.backEnd.AppUtils;
import com.lanvozo.andrognito.backEnd.PrefsManager;
import com.lanvozo.andrognito.sideEnd.LoginActivity;
import com.lanvozo.andrognito.sideEnd.MainPatternLogin;
import com.lanvozo.andrognito.sideEnd.timer.InactivityTimer;
import com.skyfishjy.library.RippleBackground;

public class VersionActivity extends Activity {

    private ImageView splashImage;
    /**
     * Starts as null and is assigned in onCreate, before the animation listener that uses it is
     * attached.
     */
    RippleBackground splashRipple = null;
    TextView versionText;
    /**
     * Singleton preferences holding the session timestamp shared with the settings activities.
     */
    PrefsManager prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PrefsManager.getInstance();
        setContentView(R.layout.activity_version);

        // From API 21 the bars get the fixed flat_dark and flat colours. This needs the
        // draw-system-bar flag and translucent status cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.flat_dark));
            window.setNavigationBarColor(getResources().getColor(R.color.flat));
        }

        splashImage = (ImageView) findViewById(R.id.splashImage);

        // Animations are loaded with the application context, which is enough since only resources
        // are read.
        Animation bouncer = AnimationUtils.loadAnimation(Andrognito.appContext, R.anim.fab_grow);
        splashImage.startAnimation(bouncer);

        splashRipple = (RippleBackground) findViewById(R.id.splashImageRipple);


        bouncer.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The ripple is hidden until the logo animation starts, then becomes visible and
                // begins rippling.
                splashRipple.setVisibility(View.VISIBLE);
                splashRipple.startRippleAnimation();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A Handler created on the main thread posts to it, so the ripple stops and is
                // removed from layout 1000 ms after the logo animation ends.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        splashRipple.stopRippleAnimation();
                        splashRipple.setVisibility(View.GONE);
                    }
                }, 1000); // delay in milliseconds
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        versionText = (TextView) findViewById(R.id.textVersion);

        // GET_CONFIGURATIONS only changes which extra fields are filled in; versionName is part of
        // the returned PackageInfo either way.
        try {
            String versionName = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
            versionText.setText("Version " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the text view keeps whatever the layout gave it.
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The session check comes first, then a fresh InactivityTimer is built and reset on every
        // resume.
        enforceSessionLock();
        new InactivityTimer(VersionActivity.this, 3, 0).reset();
    }

    /**
     * Locks the app when now is past the stored timestamp plus the timeout. Example: LOGIN_SESSION
     * "2" gives 30 × 60 × 1000 = 1,800,000 ms. With a timestamp of 1,000,000, a resume after
     * 2,800,000 opens a login screen; an earlier one moves the timestamp to now.
     */
    private void enforceSessionLock() {
        /*Check whether session is valid, if not display login activity*/
        long mSessionStartTime;

        // A missing or non-numeric timestamp becomes 0, so the session counts as expired unless
        // Andrognito.isBusy is set.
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
        // A missing value is written as "1" and gives 15 minutes. "2" gives 30 minutes and "3"
        // gives 60. Any other or unparsable value gives 15 minutes and is not rewritten.
        if (prefs.getSettingsPrefs().get("LOGIN_SESSION") == null) {
            prefs.getSettingsPrefs().put("LOGIN_SESSION", "1");
            timeOut = 15 * 60 * 1000;
        } else {
            int sessionPref;
            try{
                sessionPref = Integer.parseInt(prefs.getSettingsPrefs().get("LOGIN_SESSION"));
            }catch (NumberFormatException ne){
                sessionPref=1;
            }

            if (sessionPref == 1) {
                timeOut = 15 * 60 * 1000;
            } else {
                if (sessionPref == 2) {
                    timeOut = 30 * 60 * 1000;
                } else {
                    if (sessionPref == 3) {
                        timeOut = 60 * 60 * 1000;
                    } else {
                        timeOut = 15 * 60 * 1000;
                    }
                }
            }
        }

        int mLockType;
        // A missing LOCK_TYPE is stored as "0". An unparsable one is reset to "0" with an error
        // message, and the check continues with 0.
        if (prefs.getSettingsPrefs().get("LOCK_TYPE") == null) {
            prefs.getSettingsPrefs().put("LOCK_TYPE", "0");
            mLockType = 0;
        } else {
            try {
                mLockType = Integer.parseInt(prefs.getSettingsPrefs().get("LOCK_TYPE"));
            } catch(NumberFormatException ne) {
                prefs.getSettingsPrefs().put("LOCK_TYPE", "0");
                AppUtils.showMessage(VersionActivity.this,getString(R.string.something_wrong),1);
                mLockType=0;
            }
        }


        // While Andrognito.isBusy is true no login is shown; the timestamp is refreshed instead.
        if (System.currentTimeMillis() > (mSessionStartTime + timeOut) && !Andrognito.isBusy) {
            // Type 2 opens MainPatternLogin and every other type opens LoginActivity. Both clear
            // the task, so back cannot return here.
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

            // The session is still valid, so the idle window restarts from the current time.
            prefs.getSessionPrefs().put("SESSION_TIMESTAMP", String.valueOf(System.currentTimeMillis()));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applied on every start, including returns from the background, not only the first
        // launch.
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the reverse slide replaces the default exit animation.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

}
