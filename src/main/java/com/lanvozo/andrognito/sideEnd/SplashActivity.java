/*
 * Shows the launch screen: it tints the system bars, plays slide and grow animations on the title,
 * loading text and logo, and after a 5 second delay sends the user to registration, pattern login
 * or the standard login screen based on stored preferences. The activity is itself the Runnable
 * posted to splashHandler. onStop cancels the pending run, and onRestart posts it again unless the
 * navigated flag shows it already ran. Each onResume builds a new InactivityTimer, and every touch
 * event resets it.
 */
package com.lanvozo.andrognito.sideEnd;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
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
import com.lanvozo.andrognito.sideEnd.timer.InactivityTimer;
import com.skyfishjy.library.RippleBackground;

/* Splash Activity - Animations
* */

public class SplashActivity extends Activity implements Runnable {
    ImageView splashImage;
    TextView loadingText, splashTitle;
    RippleBackground rippleBackground = null;
    private PrefsManager prefs;
    ThemeManager themeHelper;
    InactivityTimer sessionTimer;
    private final Handler splashHandler = new Handler();
    /**
     * Set once run() begins navigating. onRestart checks it so that coming back to this screen
     * does not open the next screen a second time.
     */
    private boolean navigated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Status and navigation bar colors need API 21. Older devices keep the theme's default
        // bars.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.flat_dark));
            window.setNavigationBarColor(getResources().getColor(R.color.flat));
        }
        this.prefs = PrefsManager.getInstance();
        themeHelper = ThemeManager.getInstance(Andrognito.appContext);
        themeHelper.init();
        splashImage = (ImageView) findViewById(R.id.splashImage);
        splashTitle = (TextView) findViewById(R.id.splashTitle);
        loadingText = (TextView) findViewById(R.id.textLoading);
        rippleBackground = (RippleBackground) findViewById(R.id.splashImageRipple);

        //Loading the animations and starting them
        Animation slideInLeft = AnimationUtils.loadAnimation(Andrognito.appContext, R.anim.slide_in_left);
        // The fixed 600 ms overrides the duration in the slide resources, so the title and the
        // loading text slide in over the same time.
        slideInLeft.setDuration(600);
        splashTitle.startAnimation(slideInLeft);

        Animation slideInRight = AnimationUtils.loadAnimation(Andrognito.appContext, R.anim.slide_in_right);
        slideInRight.setDuration(600);
        loadingText.startAnimation(slideInRight);

        Animation grow = AnimationUtils.loadAnimation(Andrognito.appContext, R.anim.fab_grow);
        splashImage.startAnimation(grow);
        grow.setAnimationListener(new SplashAnimationListener(this));
        // Navigation runs 5 seconds after creation, or after returning before it ran, whether or
        // not the animations have finished. The Handler posts to the main thread, where onCreate runs.
        splashHandler.postDelayed(this, 5000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume replaces any earlier timer with a new one, which is reset at once.
        sessionTimer = new InactivityTimer(this, 3, 0);
        sessionTimer.reset();
    }

    @Override
    public void run() {
        navigated = true;
        // Boolean.parseBoolean returns true only for the text "true" in any letter case. A missing
        // (null) or any other CHECK value therefore leads to RegisterActivity.
        String loggedIn = prefs.getSettings().getString("CHECK");
        if(!Boolean.parseBoolean(loggedIn)) {
            Intent intent = new Intent(Andrognito.appContext, RegisterActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
        else {
            int lockType = 0;
            // A missing LOCK_TYPE is written back as "0" and lockType stays 0, so LoginActivity
            // opens.
            if(prefs.getLockPrefs().getString("LOCK_TYPE") == null)
                prefs.getLockPrefs().putString("LOCK_TYPE", "0");
            else
                try {
                    // For example, a stored "2" parses to 2 and opens MainPatternLogin. A stored
                    // "abc" throws, "0" is written back, an error message is shown and lockType
                    // stays 0, so LoginActivity opens.
                    lockType = Integer.parseInt(prefs.getLockPrefs().getString("LOCK_TYPE"));
                } catch (NumberFormatException e) {
                    prefs.getLockPrefs().putString("LOCK_TYPE", "0");
                    AppUtils.showMessage(SplashActivity.this, getString(R.string.something_wrong), 1);
                }
            //Opening the login screen that matches the lock type
            if(lockType == 2) {
                Intent intent = new Intent(Andrognito.appContext, MainPatternLogin.class);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
            else {
                Intent intent = new Intent(Andrognito.appContext, LoginActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // Touches still reach the views through super, and each one also resets the inactivity
        // timer. The method returns false whatever super reported.
        super.dispatchTouchEvent(ev);
        sessionTimer.reset();
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applies the same slide transition every time the activity becomes visible.
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!navigated) splashHandler.postDelayed(this, 5000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops the pending delayed run so that navigation does not fire while the screen is
        // hidden. onRestart posts it again with a full 5 second delay.
        splashHandler.removeCallbacks(this);
    }
}
