/*
 * Shows a themed form for a security question and its answer, with a next button whose clicks go
 * to SecQuestNextClickListener. This activity reads and stores no input itself. It runs the same
 * reversing logo animation as the other setup screens, resets an inactivity timer on resume and on
 * every touch, and needs two back presses within two seconds to leave. The logo animator is
 * cancelled in onDestroy.
 */
package com.lanvozo.andrognito.sideEnd;

import android.app.Activity;
import android.graphics.ColorMatrix;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanvozo.andrognito.Andrognito;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.backEnd.PrefsManager;
import com.lanvozo.andrognito.sideEnd.timer.InactivityTimer;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;

public class SecurityQuestionActivity extends Activity {

    private com.nineoldandroids.animation.ValueAnimator logoAnimator;

    FloatingActionButton nextButton;
    PrefsManager prefs;
    MaterialEditText questionInput = null;
    MaterialEditText answerInput = null;
    InactivityTimer inactivityTimer;
    private ImageView logoView;
    private static long lastBackPressTime;
    private ThemeManager themeHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.cengalabs.flatui.FlatUI.initDefaultValues(SecurityQuestionActivity.this);
        com.cengalabs.flatui.FlatUI.setDefaultTheme(com.cengalabs.flatui.FlatUI.DEEP);
        prefs = PrefsManager.getInstance();
        themeHelper = ThemeManager.getInstance(Andrognito.appContext);
        // The theme must be applied before setContentView so the layout is inflated with it.
        setTheme(themeHelper.getCurrentTheme());
        setContentView(R.layout.activity_security_question);

        // The bar colour calls only exist from API 21, so older devices skip them.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.flat_dark));
            window.setNavigationBarColor(getResources().getColor(R.color.flat));
        }

        questionInput = (MaterialEditText) findViewById(R.id.secQuest);
        answerInput = (MaterialEditText) findViewById(R.id.secAns);
        logoView = (ImageView) findViewById(R.id.logo);

        nextButton = (FloatingActionButton) findViewById(R.id.secQuestNext);
        nextButton.setOnClickListener(new SecQuestNextClickListener(SecurityQuestionActivity.this));

        animateLogo(logoView);
        applyTheme();
    }

    private void applyTheme() {
        nextButton.setColorNormal(themeHelper.getColorAccent());
        nextButton.setColorPressed(themeHelper.getColorAccentDark());
        questionInput.setPrimaryColor(themeHelper.getColorPrimary());
        questionInput.setBaseColor(getResources().getColor(R.color.flat_light));
        answerInput.setPrimaryColor(themeHelper.getColorPrimary());
        answerInput.setBaseColor(getResources().getColor(R.color.flat_light));
        // Counter limits of 100 characters for the question and 50 for the answer.
        questionInput.setMaxCharacters(100);
        answerInput.setMaxCharacters(50);
    }

    public void animateLogo(final ImageView Img) {
        final ColorMatrix matrix = new ColorMatrix();
        final com.nineoldandroids.animation.ValueAnimator animator = com.nineoldandroids.animation.ValueAnimator.ofFloat(0.0F, 1.0F);

        // Each direction takes 4000 ms, and with REVERSE mode a full back-and-forth cycle takes 8
        // seconds.
        animator.setDuration(4000L);
        animator.addUpdateListener(new SecurityLogoUpdateListener(SecurityQuestionActivity.this, matrix, Img));
        // repeat forever, reversing direction each time
        animator.setRepeatCount(-1);
        animator.setRepeatMode(2);
        logoAnimator = animator;
        animator.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Animation animation = AnimationUtils.loadAnimation(Andrognito.appContext, R.anim.fab_grow);
        nextButton.startAnimation(animation);
        // A new timer is created and reset on every resume, so each return to the screen starts
        // the idle count again.
        inactivityTimer = new InactivityTimer(SecurityQuestionActivity.this, 3, 0);
        inactivityTimer.reset();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch, including moves, resets the inactivity timer after normal dispatch.
        super.dispatchTouchEvent(ev);
        inactivityTimer.reset();
        return false;
    }

    @Override
    public void onBackPressed() {
        // The static timestamp is shared across instances. A second press within 2000 ms of the
        // last one exits, and otherwise the toast appears and the time is recorded.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(getBaseContext(), getResources().getString(R.string.back_exit_toast), Toast.LENGTH_SHORT).show();
        }
        lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        // Cancelling ends the infinite animator so it stops touching the logo after destroy.
        if (logoAnimator != null) {
            logoAnimator.cancel();
        }
        super.onDestroy();
    }
}
