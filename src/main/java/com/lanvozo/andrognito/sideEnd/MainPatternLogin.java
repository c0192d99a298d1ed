/*
 * Shows a pattern lock screen that encodes each drawn pattern with PatternCodec and compares it
 * with three codes read from PrefsManager settings. The main code unlocks and may open a startup
 * vault, the stealth code unlocks in stealth state, and the fake code starts FakeCrashActivity.
 * Wrong patterns of five or more characters are counted in the BLOCK_COUNT state entry. Reaching
 * the configured limit sets BLOCKED and BLOCKED_TIME, and startBlockTimer then swaps the login
 * layout for a block layout with a countdown. onResume reloads the codes and flags and resumes any
 * active block, so the count and the block both survive a restart. Two recovery flows each build a
 * pattern dialog ahead of a chooser or question dialog and hand it to callback classes that show
 * it later.
 */
package com.lanvozo.andrognito.sideEnd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvozo.andrognito.Andrognito;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.backEnd.AppUtils;
import com.lanvozo.andrognito.backEnd.FakeCrashActivity;
import com.lanvozo.andrognito.backEnd.PrefsManager;
import com.lanvozo.andrognito.custom.patternLock.LockPatternView;
import app.core.PatternCodec;
import com.lanvozo.andrognito.sideEnd.timer.InactivityTimer;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.List;

/**
 * Acts as its own OnPatternListener for the main lock view only; the dialog pattern views are
 * given separate listener objects instead.
 */
public class MainPatternLogin extends Activity implements LockPatternView.OnPatternListener {

    /**
     * Held only so onDestroy can cancel the endless logo animation started in animateLogo.
     */
    private com.nineoldandroids.animation.ValueAnimator logoAnimator;

    ThemeManager themeManager;
    TextView infoText,dialogInfoText;
    private LockPatternView lockPatternView;
    /**
     * Shared by both recovery dialogs: whichever of showPatternDialog or
     * showSecurityQuestionDialog ran last owns this view and dialogInfoText.
     */
    LockPatternView dialogLockPattern;
    private TextView forgotPatternView;
    /**
     * Static, so the two-second exit window in onBackPressed carries across instances of this
     * activity within the same process.
     */
    private static long lastBackPressTime = 0;
    /**
     * Limit on counted failures, derived in onCreate from LOGIN_ATTEMPTS as 1 to 5, 2 to 6 and 3
     * to 7, and left at 0 for any other number.
     */
    private int maxAttempts;
    private boolean fakeFcOn,stealthOn,vaultSpoofOn,blocked;
    PrefsManager settingsStore;
    private String stealthPin,fakePin;
    /**
     * Mirror of the BLOCK_COUNT state entry; each change made below is written back so the count
     * survives restarts.
     */
    private int failedAttempts;
    private InactivityTimer idleTimer;
    RelativeLayout loginLayout,blockLayout;
    MaterialEditText answerEditText,pinEditText;
    /**
     * pin holds the main unlock code in PatternCodec string form and is reloaded in onResume
     * together with stealthPin and fakePin.
     */
    String pin,pendingInput;
    /**
     * recoveryStep and recoveryInput are reset to 0 and an empty string each time the
     * security-question flow starts.
     */
    int recoveryStep;
    String recoveryInput;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        settingsStore = PrefsManager.getInstance();

        // The theme must be applied before setContentView so that the inflated layout picks up its
        // attributes.
        themeManager = ThemeManager.getInstance(Andrognito.appContext);

        int theme = themeManager.getCurrentTheme();
        setTheme(theme);

        setContentView(R.layout.login_pattern);

        // Status and navigation bar colours can only be set from API 21 on; the translucent-status
        // flag is cleared so the chosen colour shows.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.flat_dark));
            window.setNavigationBarColor(getResources().getColor(R.color.flat));
        }

        lockPatternView = (LockPatternView) findViewById(R.id.lockPattern);
        infoText = (TextView) findViewById(R.id.patternTextInfo);
        forgotPatternView = (TextView) findViewById(R.id.forgotPattern);
        ImageView logo = (ImageView) findViewById(R.id.logo);

        loginLayout = (RelativeLayout) findViewById(R.id.loginLayout);
        blockLayout = (RelativeLayout) findViewById(R.id.blockLayout);

        // Boolean.parseBoolean returns false for a missing key, so any unset flag below counts as
        // off, BLOCKED included.
        pin = settingsStore.getSettings().get("PIN");
        stealthPin = settingsStore.getSettings().get("PIN_STEALTH");
        fakePin = settingsStore.getSettings().get("PIN_FAKEFC");
        vaultSpoofOn = Boolean.parseBoolean(settingsStore.getSettings().get("VAULTSPOOF_ON"));
        fakeFcOn = Boolean.parseBoolean(settingsStore.getSettings().get("FAKEFC_ON"));
        stealthOn = Boolean.parseBoolean(settingsStore.getSettings().get("STEALTH_ON"));
        blocked = Boolean.parseBoolean(settingsStore.getState().get("BLOCKED"));

        infoText.setText(getString(R.string.msg_draw_pattern_to_unlock));
        lockPatternView.setOnPatternListener(this);

        // A missing TACTILE_ON key is written back as "true" so later reads find a value,
        // including the two dialog builders that repeat this block; PATTERN_STEALTH likewise
        // defaults to "false".
        boolean tactile;
        if (settingsStore.getSettings().get("TACTILE_ON") == null){
            tactile = true;
            settingsStore.getSettings().put("TACTILE_ON","true");
        }else tactile = Boolean.parseBoolean(settingsStore.getSettings().get("TACTILE_ON"));

        boolean stl;
        if (settingsStore.getSettings().get("PATTERN_STEALTH") == null){
            stl = false;
            settingsStore.getSettings().put("PATTERN_STEALTH","false");
        }else stl = Boolean.parseBoolean(settingsStore.getSettings().get("PATTERN_STEALTH"));

        lockPatternView.setTactileFeedbackEnabled(tactile);
        lockPatternView.setInStealthMode(stl);

        int loginLimit;
        // Integer.parseInt throws NumberFormatException on null as well as on a malformed value,
        // so a missing LOGIN_ATTEMPTS also falls back to 1 and is stored.
        try {
            loginLimit = Integer.parseInt(settingsStore.getSettings().get("LOGIN_ATTEMPTS"));
        } catch (NumberFormatException ignored) {
            loginLimit = 1;
            settingsStore.getSettings().put("LOGIN_ATTEMPTS", "1");
        }
        // Example: LOGIN_ATTEMPTS "2" gives 6 tries. A value such as "4" parses but matches no
        // branch, so maxAttempts stays 0 and the first counted failure already blocks.
        maxAttempts = 0;
        if (loginLimit == 1)
            maxAttempts = 5;
        else if (loginLimit == 2)
            maxAttempts = 6;
        else if (loginLimit == 3)
            maxAttempts = 7;

        // Restores the count saved by earlier failures; a missing or unreadable entry is reset to
        // "0" in state.
        String failedAtt = settingsStore.getState().get("BLOCK_COUNT");
        if (failedAtt == null) {
            settingsStore.getState().put("BLOCK_COUNT", "0");
            failedAttempts = 0;
        } else {
            try {
                failedAttempts = Integer.parseInt(failedAtt);
            } catch (NumberFormatException ignored) {
                failedAttempts = 0;
                settingsStore.getState().put("BLOCK_COUNT", "0");
            }
        }

        // The prompt starts hidden while the pattern grid grows in over 600 ms with an overshoot;
        // LoginAnimationListener receives that animation's events together with this activity.
        infoText.setVisibility(View.INVISIBLE);

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.fab_grow);
        anim.setDuration(600);
        anim.setAnimationListener(new LoginAnimationListener(this));
        anim.setInterpolator(new OvershootInterpolator());
        lockPatternView.startAnimation(anim);

        forgotPatternView.setOnClickListener(new ForgotPatternClickListener(this));
        setupHooks();

        animateLogo(logo);
    }

    /**
     * Builds the recovery pattern dialog first but does not show it. The built dialog goes to
     * RecoveryOptionCallback, which receives the item picked in the recovery list shown at the
     * end.
     */
    public void showPatternDialog() {

        boolean tactile;
        if (settingsStore.getSettings().get("TACTILE_ON") == null){
            tactile = true;
            settingsStore.getSettings().put("TACTILE_ON","true");
        }else tactile = Boolean.parseBoolean(settingsStore.getSettings().get("TACTILE_ON"));

        boolean stl;
        if (settingsStore.getSettings().get("PATTERN_STEALTH") == null){
            stl = false;
            settingsStore.getSettings().put("PATTERN_STEALTH","false");
        }else stl = Boolean.parseBoolean(settingsStore.getSettings().get("PATTERN_STEALTH"));

        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(getResources().getString(R.string.settings_profile_pattern))
                .customView(R.layout.settings_pattern, false)
                .positiveText(getResources().getString(R.string.cmd_continue))
                .negativeText(getResources().getString(R.string.cancel))
                .autoDismiss(false)
                .callback(new PatternDialogCallback(this))
                .build();

        // Views come from the dialog's custom layout and overwrite the shared dialog fields, so
        // RecoveryPatternListener and this activity refer to the same view.
        dialogLockPattern = (LockPatternView) dialog.getCustomView().findViewById(R.id.lockPattern);
        dialogInfoText = (TextView) dialog.getCustomView().findViewById(R.id.patternTextInfo);
        // Continue starts disabled, and nothing in this method enables it.
        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
        dialogInfoText.setText(getString(R.string.msg_draw_an_unlock_pattern));
        dialogLockPattern.setTactileFeedbackEnabled(tactile);
        dialogLockPattern.setInStealthMode(stl);
        dialogLockPattern.setOnPatternListener(new RecoveryPatternListener(this,dialog));

        // The pattern dialog is shown from the chosen recovery option.
        new MaterialDialog.Builder(this)
                .title(R.string.settings_profile_recovery)
                .items(R.array.forgot_pin_pass_main)
                .itemsCallbackSingleChoice(0, new RecoveryOptionCallback(this, dialog))
                .positiveText(getResources().getString(R.string.settings_security_timepin_choose))
                .show();

    }

    /**
     * Follows the same two-dialog chain as showPatternDialog, but the entry point is a question
     * dialog. SecurityAnswerCallback gets the stored SEC_ANS and the pattern dialog built
     * beforehand.
     */
    final void showSecurityQuestionDialog() {
        String securityQuestion = settingsStore.getSettings().get("SEC_QUEST");
        String securityAnswer = settingsStore.getSettings().get("SEC_ANS");

        // Cleared on each start so that input from an earlier recovery attempt is not carried into
        // this one.
        recoveryStep = 0;
        recoveryInput = "";

        boolean tactile;
        if (settingsStore.getSettings().get("TACTILE_ON") == null){
            tactile = true;
            settingsStore.getSettings().put("TACTILE_ON","true");
        }else tactile = Boolean.parseBoolean(settingsStore.getSettings().get("TACTILE_ON"));

        boolean stl;
        if (settingsStore.getSettings().get("PATTERN_STEALTH") == null){
            stl = false;
            settingsStore.getSettings().put("PATTERN_STEALTH","false");
        }else stl = Boolean.parseBoolean(settingsStore.getSettings().get("PATTERN_STEALTH"));

        MaterialDialog dialogPattern = new MaterialDialog.Builder(this)
                .title(getResources().getString(R.string.settings_profile_pattern))
                .customView(R.layout.settings_pattern, false)
                .positiveText(getResources().getString(R.string.cmd_continue))
                .negativeText(getResources().getString(R.string.cancel))
                .autoDismiss(false)
                .callback(new SecurityPatternDialogCallback(this))
                .build();

        dialogLockPattern = (LockPatternView) dialogPattern.getCustomView().findViewById(R.id.lockPattern);
        dialogInfoText = (TextView) dialogPattern.getCustomView().findViewById(R.id.patternTextInfo);
        dialogPattern.getActionButton(DialogAction.POSITIVE).setEnabled(false);
        dialogInfoText.setText(getString(R.string.msg_draw_an_unlock_pattern));
        dialogLockPattern.setTactileFeedbackEnabled(tactile);
        dialogLockPattern.setInStealthMode(stl);
        dialogLockPattern.setOnPatternListener(new SecurityPatternListener(this,dialogPattern));

        // The pattern dialog is shown once the security answer is accepted.
        MaterialDialog dialogQuestion = new MaterialDialog.Builder(this)
                .title(getResources().getString(R.string.cmd_forgot_pattern))
                .customView(R.layout.layout_sec_quest_ans, false)
                .autoDismiss(false)
                .positiveText(getResources().getString(R.string.done))
                .negativeText(getResources().getString(R.string.cancel))
                .callback(new SecurityAnswerCallback(this, securityAnswer, dialogPattern))
                .build();

        TextView questionView = (TextView) dialogQuestion.getCustomView().findViewById(R.id.text_view);
        answerEditText = (MaterialEditText) dialogQuestion.getCustomView().findViewById(R.id.edit_text);
        questionView.setText(securityQuestion);
        answerEditText.setHint(getResources().getString(R.string.forgot_pin_dialog_ans_hint));
        answerEditText.setFloatingLabelText(getResources().getString(R.string.forgot_pin_dialog_ans_hint));
        answerEditText.setErrorColor(themeManager.getColorAccent());
        answerEditText.setPrimaryColor(themeManager.getColorPrimary());
        answerEditText.setBaseColor(getResources().getColor(R.color.flat_light));
        // Both the counter and the LengthFilter use 100: the counter only displays the limit,
        // while the filter stops input beyond 100 characters.
        answerEditText.setMaxCharacters(100);
        InputFilter[] filters = {new InputFilter.LengthFilter(100)};
        answerEditText.setFilters(filters);
        dialogQuestion.show();
    }

    private void setupHooks() {}

    /**
     * Runs a 0-to-1 float over 4000 ms forever (repeat count -1) and reverses direction each cycle
     * (mode 2), so the value swings back and forth. PatternLogoColorAnimatorListener receives each
     * value along with the shared ColorMatrix and the logo view.
     */
    public void animateLogo(ImageView view) {
        final ColorMatrix matrixA = new ColorMatrix();
        final com.nineoldandroids.animation.ValueAnimator animator = com.nineoldandroids.animation.ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(4000L);
        animator.addUpdateListener(new PatternLogoColorAnimatorListener(this, matrixA, view));
        animator.setRepeatCount(-1);
        animator.setRepeatMode(2);
        logoAnimator = animator;
        animator.start();
    }

    /**
     * Runs on every return to the screen, so codes changed elsewhere take effect without
     * recreating the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // A new InactivityTimer is created on each resume and reset at once; dispatchTouchEvent
        // resets it again on every touch.
        idleTimer = new InactivityTimer(this, 3, 0);
        idleTimer.reset();

        pin = settingsStore.getSettings().get("PIN");
        stealthPin = settingsStore.getSettings().get("PIN_STEALTH");
        fakePin = settingsStore.getSettings().get("PIN_FAKEFC");
        vaultSpoofOn = Boolean.parseBoolean(settingsStore.getSettings().get("VAULTSPOOF_ON"));
        fakeFcOn = Boolean.parseBoolean(settingsStore.getSettings().get("FAKEFC_ON"));
        stealthOn = Boolean.parseBoolean(settingsStore.getSettings().get("STEALTH_ON"));
        blocked = Boolean.parseBoolean(settingsStore.getState().get("BLOCKED"));

        // A block set before the activity stopped resumes from its stored start time. An
        // unreadable BLOCKED_TIME restarts the block from now and is saved.
        if (blocked) {
            long blockedTime;
            try {
                blockedTime = Long.parseLong(settingsStore.getState().get("BLOCKED_TIME"));
            } catch (NumberFormatException ignored) {
                blockedTime = System.currentTimeMillis();
                settingsStore.getState().put("BLOCKED_TIME", "" + System.currentTimeMillis());
            }
            startBlockTimer(blockedTime);
        }
    }

    /**
     * Either lifts an expired block or shows the block layout with a countdown of the remaining
     * wait. Example: LOGIN_TIME "2" gives 30 min; if the block began 10 min ago,
     * BlockCountDownTimer counts down 20 min in one-second ticks into blockSubtitle2.
     */
    private void startBlockTimer(long blockedStartTime){

        long currentTime = System.currentTimeMillis();
        TextView subtitle2 = (TextView) findViewById(R.id.blockSubtitle2);
        int blkTime;
        long timeToWait;

        try {
            blkTime = Integer.parseInt(settingsStore.getSettings().get("LOGIN_TIME"));
        } catch (NumberFormatException ignored) {
            blkTime = 1;
            settingsStore.getSettings().put("LOGIN_TIME", "1");
        }

        // LOGIN_TIME values 1, 2 and 3 map to 15, 30 and 60 minutes in milliseconds; any other
        // number gives 0, which ends the block at the first check.
        if (blkTime == 1)
            timeToWait = 15 * 60000;
        else if (blkTime == 2)
            timeToWait = 30 * 60000;
        else if (blkTime == 3)
            timeToWait = 60 * 60000;
        else
            timeToWait = 0;

        // Once the wait has passed, the stored and in-memory BLOCKED flags are cleared here and the
        // layouts stay as they are.
        if (currentTime - blockedStartTime >= timeToWait) {
            settingsStore.getState().put("BLOCKED", "false");
            blocked = false;
        } else {
            loginLayout.setVisibility(View.GONE);
            blockLayout.setVisibility(View.VISIBLE);

            long started;

            try {
                // The start is read again from state rather than taken from blockedStartTime; both
                // callers pass the stored value, so the two agree.
                started = Long.parseLong(settingsStore.getState().get("BLOCKED_TIME"));
            } catch (NumberFormatException ignored) {
                started = System.currentTimeMillis();
                settingsStore.getState().put("BLOCKED_TIME", "" + System.currentTimeMillis());
            }

            currentTime = System.currentTimeMillis();
            long duration = timeToWait - (currentTime - started);

            new BlockCountDownTimer(this, duration, 1000, subtitle2).start();
        }
    }


    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
        // super first delivers the event to the views; the idle timer is then reset for every
        // touch, and false is returned whether or not a view consumed the event.
        super.dispatchTouchEvent(event);
        idleTimer.reset();
        return false;
    }

    // Pressing back button behaviour.
    @Override
    public void onBackPressed() {
        // Exit needs two presses within 2000 ms. The time is updated after either outcome, so each
        // press opens a fresh window.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) super.onBackPressed();
        else Toast.makeText(getBaseContext(), getResources().getString(R.string.back_exit_toast), Toast.LENGTH_SHORT).show();
        lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    public void onPatternStarted() {
        // Clears any Wrong display left by a failed attempt as soon as a new pattern begins.
        lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
        infoText.setText(getString(R.string.msg_release_finger_when_done));
    }

    @Override
    public void onPatternCleared() {}

    @Override
    public void onPatternCellAdded(List pattern)
    {

    }

    @Override
    public void onPatternDetected(List pattern)
    {
        // The checks run in order, so the main code wins if the stealth or fake code is the same
        // string, and all three need no active block. equals against a null stored code is simply
        // false.
        String s = PatternCodec.patternToString(pattern);

        // Success clears STEALTH and the failure count and records the session start. Input is
        // disabled before the shrink animation so that no second pattern is handled meanwhile.
        if (s.equals(pin) && !blocked) {
            settingsStore.getState().put("STEALTH", "false");
            settingsStore.getState().put("BLOCK_COUNT", "0");
            settingsStore.getState().put("SESSION_TIMESTAMP", "" + System.currentTimeMillis());
            forgotPatternView.setVisibility(View.GONE);
            openStartupVault();

            Animation animSlide = AnimationUtils.loadAnimation(this, R.anim.slide_up);
            animSlide.setDuration(300);
            animSlide.setAnimationListener(new SlideUpListener(this));
            infoText.startAnimation(animSlide);

            lockPatternView.disableInput();
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.fab_shrink);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setAnimationListener(new FadeShrinkListener(this));
            lockPatternView.startAnimation(anim);
        }

        else if (s.equals(stealthPin) && !blocked && vaultSpoofOn && stealthOn) {
            // Stealth unlock needs both VAULTSPOOF_ON and STEALTH_ON; BLOCK_COUNT is not reset on
            // this path.
            forgotPatternView.setVisibility(View.GONE);

            settingsStore.getState().put("STEALTH", "true");
            settingsStore.getState().put("SESSION_TIMESTAMP", "" + System.currentTimeMillis());

            Animation animSlide = AnimationUtils.loadAnimation(this, R.anim.slide_up);
            animSlide.setDuration(300);
            animSlide.setAnimationListener(new StealthSlideUpListener(this));
            infoText.startAnimation(animSlide);
            openStartupVault();

            lockPatternView.disableInput();
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.fab_shrink);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setAnimationListener(new StealthFadeShrinkListener(this));
            lockPatternView.startAnimation(anim);
        }

        else if (s.equals(fakePin) && !blocked && fakeFcOn && stealthOn) {
            // The fake code needs FAKEFC_ON and STEALTH_ON; here it only starts FakeCrashActivity
            // and changes no stored state.
            Intent i = new Intent(Andrognito.appContext, FakeCrashActivity.class);
            startActivity(i);
        }

        else {
            // Patterns shorter than five characters are ignored entirely, so short accidental
            // strokes cost no attempt.
            if (s.length() >= 5) {
                failedAttempts++;

                String attemptVar = getResources().getString(R.string.attempts_toast);

                // Uses the singular wording when exactly one try is left. Example: with
                // maxAttempts 5 and failedAttempts 4, the message reports 1 remaining.
                if (failedAttempts == maxAttempts - 1)
                    attemptVar = getResources().getString(R.string.attempt_toast);

                String msg = getResources().getString(R.string.wrong_pattern) + " " +
                        (maxAttempts - failedAttempts) + " " + attemptVar + " " +
                        getResources().getString(R.string.remaining_toast);

                if (failedAttempts < maxAttempts) {
                    settingsStore.getState().put("BLOCK_COUNT", "" + failedAttempts);
                    infoText.setText(msg);
                    lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                } else {
                    // Reaching the limit saves the block and its start time and resets the count,
                    // so counting after the block starts again from zero failures.
                    settingsStore.getState().put("BLOCKED", "true");
                    settingsStore.getState().put("BLOCKED_TIME", "" + System.currentTimeMillis());
                    settingsStore.getState().put("BLOCK_COUNT", "0");
                    failedAttempts = 0;

                    long startTime;
                    try {
                        // The start time is read back from state so that the countdown uses the
                        // exact value stored above.
                        startTime = Long.parseLong(settingsStore.getState().get("BLOCKED_TIME"));
                    } catch (NumberFormatException ignored) {
                        startTime = System.currentTimeMillis();
                        settingsStore.getState().put("BLOCKED_TIME", "" + System.currentTimeMillis());
                    }

                    startBlockTimer(startTime);
                }
            }
        }
    }

    private void openStartupVault(){
        String vaultToOpen = settingsStore.getState().get("VAULT_STARTUP");

        // A missing VAULT_STARTUP or the value VAULT_LAST_USED opens nothing here; any other value
        // is passed unchanged to AppUtils.openVault.
        if (vaultToOpen == null || vaultToOpen.equals("VAULT_LAST_USED")) {
            return;
        }
        else {
            AppUtils.openVault(vaultToOpen);
        }
    }

    @Override
    protected void onDestroy() {
        // The repeating animator never ends on its own, so it is cancelled here; logoAnimator is
        // null only if animateLogo never ran.
        if (logoAnimator != null) {
            logoAnimator.cancel();
        }
        super.onDestroy();
    }
}
