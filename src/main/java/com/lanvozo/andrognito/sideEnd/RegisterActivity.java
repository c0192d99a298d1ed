/*
 * First-run registration: takes a name and a four-digit PIN, checks them, then asks for the PIN
 * again. When the second PIN matches, confirmPin writes the account and a set of default settings
 * and state, then creates the app directory. validateAndProceed stores nameValue and pinValue,
 * which confirmPin reads, so the two must run in that order through the button listeners. If
 * AppUtils reports an internal backup, a restore dialog appears on top of the form when it opens.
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanvozo.andrognito.Andrognito;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.backEnd.AppUtils;
import com.lanvozo.andrognito.backEnd.PrefsManager;
import com.lanvozo.andrognito.sideEnd.timer.InactivityTimer;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Random;

public class RegisterActivity extends Activity {

    private com.nineoldandroids.animation.ValueAnimator logoAnimator;

    /**
     * Set by validateAndProceed and compared or saved by confirmPin.
     */
    String nameValue, pinValue;
    MaterialEditText nameInput = null;
    MaterialEditText pinInput = null;
    MaterialEditText pinConfirmInput = null;
    FloatingActionButton nextButton, nextConfirmButton;
    InactivityTimer inactivityTimer;
    com.afollestad.materialdialogs.MaterialDialog restoreDialog, restoreCompleteDialog;
    private static long lastBackPressTime;
    private ThemeManager themeHelper;
    private PrefsManager prefs;
    private ImageView logoView;
    RelativeLayout registerLayout, registerConfirmLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FlatUI defaults are set before the theme and layout so that the views pick them up when
        // inflated.
        com.cengalabs.flatui.FlatUI.initDefaultValues(RegisterActivity.this);
        com.cengalabs.flatui.FlatUI.setDefaultTheme(com.cengalabs.flatui.FlatUI.DEEP);

        prefs = PrefsManager.getInstance();
        themeHelper = ThemeManager.getInstance(Andrognito.appContext);
        setTheme(themeHelper.getCurrentTheme());
        setContentView(R.layout.activity_register);

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.flat_dark));
            window.setNavigationBarColor(getResources().getColor(R.color.flat));
        }

        nameInput = (MaterialEditText) findViewById(R.id.registerName);
        pinInput = (MaterialEditText) findViewById(R.id.registerPin);
        pinConfirmInput = (MaterialEditText) findViewById(R.id.registerPinConfirm);
        registerLayout = (RelativeLayout) findViewById(R.id.register);
        registerConfirmLayout = (RelativeLayout) findViewById(R.id.registerConfirm);
        logoView = (ImageView) findViewById(R.id.logo);

        nextButton = (FloatingActionButton) findViewById(R.id.registerNext);
        nextConfirmButton = (FloatingActionButton) findViewById(R.id.registerNextConfirm);
        nextButton.setOnClickListener(new RegisterNextClickListener(RegisterActivity.this));
        nextConfirmButton.setOnClickListener(new RegisterConfirmClickListener(RegisterActivity.this));

        // The backup check happens once, in onCreate, and the dialog is shown only after the logo
        // and theme are set up.
        boolean internal_restore = AppUtils.hasInternalBackup();

        animateLogo(logoView);
        applyTheme();
        if (internal_restore) {
            showRestoreDialog();
        }
    }

    private void applyTheme() {
        nextButton.setColorNormal(themeHelper.getColorAccent());
        nextButton.setColorPressed(themeHelper.getColorAccentDark());
        nextConfirmButton.setColorNormal(themeHelper.getColorAccent());
        nextConfirmButton.setColorPressed(themeHelper.getColorAccentDark());
        nameInput.setPrimaryColor(themeHelper.getColorPrimary());
        nameInput.setBaseColor(getResources().getColor(R.color.flat_light));
        pinInput.setPrimaryColor(themeHelper.getColorPrimary());
        pinInput.setBaseColor(getResources().getColor(R.color.flat_light));
        pinConfirmInput.setPrimaryColor(themeHelper.getColorPrimary());
        pinConfirmInput.setBaseColor(getResources().getColor(R.color.flat_light));
        // The limit of 30 matches the upper bound in isValidName.
        nameInput.setMaxCharacters(30);
        pinInput.setMaxCharacters(4);
        pinConfirmInput.setMaxCharacters(4);
    }

    public void animateLogo(final ImageView Img) {
        final ColorMatrix matrix = new ColorMatrix();
        final com.nineoldandroids.animation.ValueAnimator animator = com.nineoldandroids.animation.ValueAnimator.ofFloat(0.0F, 1.0F);

        animator.setDuration(4000L);
        animator.addUpdateListener(new RegisterLogoUpdateListener(RegisterActivity.this, matrix, Img));
        // repeat forever, reversing direction each time
        animator.setRepeatCount(-1);
        animator.setRepeatMode(2);
        logoAnimator = animator;
        animator.start();
    }

    /**
     * Saves the settings only when both PINs match exactly. Otherwise the confirm field shakes and
     * nothing is written.
     */
    final void confirmPin() {
        String confirmPinValue = pinConfirmInput.getText().toString();

        if (pinValue.equals(confirmPinValue)) {
            prefs.getSettings().put("NAME", nameValue);
            prefs.getSettings().put("PIN", pinValue);
            prefs.getSettings().put("PIN_STEALTH", "99999");
            prefs.getSettings().put("PIN_FAKEFC", "99999");
            prefs.getSettings().put("TIMEPIN_FORMAT", "1");
            prefs.getSettings().put("TIMEPIN_PATTERN", "1");
            prefs.getSettings().put("TIMEPIN_MOD", "1");
            prefs.getSettings().put("LOGIN_ATTEMPTS", "1");
            prefs.getSettings().put("LOGIN_TIME", "1");
            prefs.getSettings().put("STEALTH_ON", "false");
            prefs.getSettings().put("VAULTSPOOF_ON", "false");
            prefs.getSettings().put("INVISIBLE_ON", "false");
            prefs.getSettings().put("FAKEFC_ON", "false");
            prefs.getSettings().put("TIMEPIN_ON", "false");
            // randomInRange(0, 2) stores "0", "1" or "2".
            prefs.getSettings().put("RANDOM_NO", "" + randomInRange(0, 2));
            prefs.getSettings().put("PROFILE_PIC_NAME", "");
            prefs.getSettings().put("PROFILE_COVER_NAME", "");
            // These three keys go into the state store, while the settings keys above go into the
            // settings store.
            prefs.getState().put("BLOCKED", "false");
            prefs.getState().put("BLOCKED_TIME", "0");
            prefs.getState().put("FILES_USAGE", "0");

            // The app directory is created only after the settings are written, just before the
            // confirm button shrinks away.
            AppUtils.getAppDir().mkdirs();
            com.nineoldandroids.view.ViewPropertyAnimator.animate(nextConfirmButton).scaleX(0.0F).scaleY(0.0F).setListener(
                    new RegisterFadeOutListener(RegisterActivity.this)).setDuration(400L).start();
        } else {
            com.daimajia.androidanimations.library.YoYo.with(com.daimajia.androidanimations.library.Techniques.Tada)
                    .delay(400L)
                    .duration(400L)
                    .withListener(new RegisterConfirmShakeListener(RegisterActivity.this))
                    .playOn(pinConfirmInput);

        }

    }

    /**
     * Both checks are computed before any branch runs, so a bad name and a bad PIN can shake
     * together. The next step only starts when both pass.
     */
    final void validateAndProceed() {
        nameValue = nameInput.getText().toString();
        pinValue = pinInput.getText().toString();

        boolean is_validName = RegisterActivity.isValidName(nameValue);
        boolean is_validPin = RegisterActivity.isValidPin(pinValue);

        if (is_validName && is_validPin) {
            com.nineoldandroids.view.ViewPropertyAnimator.animate(nextButton).scaleX(0.0F).scaleY(0.0F).setDuration(400L).setListener(
                    new RegisterFadeListener(RegisterActivity.this)).start();
        }

        if (!is_validName) {
            com.daimajia.androidanimations.library.YoYo.with(com.daimajia.androidanimations.library.Techniques.Tada).delay(400L)
                    .duration(400L).withListener(new RegisterNameShakeListener(RegisterActivity.this))
                    .playOn(nameInput);
        }

        if (!is_validPin) {
            com.daimajia.androidanimations.library.YoYo.with(com.daimajia.androidanimations.library.Techniques.Tada).delay(400L)
                    .duration(400L).withListener(new RegisterPinShakeListener(RegisterActivity.this))
                    .playOn(pinInput);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unlike the vault screen, this resume runs no session check. It only regrows the button
        // and restarts the inactivity timer.
        Animation animation = AnimationUtils.loadAnimation(Andrognito.appContext, R.anim.fab_grow);
        nextButton.startAnimation(animation);
        inactivityTimer = new InactivityTimer(RegisterActivity.this, 3, 0);
        inactivityTimer.reset();
    }

    /**
     * Needs 2 to 30 characters, each a letter or a space character. For example "Ann Lee" passes,
     * "R2" fails on the digit, and "A" fails on length.
     */
    public static final boolean isValidName(String name) {
        boolean b = name.length() > 1 && name.length() <= 30;

        for (int i = 0; i < name.length(); i++) {
            char ch = name.charAt(i);

            if (!(Character.isLetter(ch)) && !(Character.isSpaceChar(ch))) {
                b = false;
                break;
            }
        }
        return b;
    }

    /**
     * Needs at least four characters, all digits. There is no checkbox override here, so "12 3"
     * fails at the space.
     */
    public static final boolean isValidPin(String pin) {
        boolean b = pin.length() >= 4;

        for (int i = 0; i < pin.length(); i++) {
            char ch = pin.charAt(i);

            if (!Character.isDigit(ch)) {
                b = false;
                break;
            }
        }
        return b;
    }

    @Override
    public void onBackPressed() {
        // Always requires two presses within 2000 ms to leave. The first press only shows the
        // toast and records its time.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(getBaseContext(), getResources().getString(R.string.back_exit_toast), Toast.LENGTH_SHORT).show();
        }
        lastBackPressTime = System.currentTimeMillis();
    }

    /**
     * Builds both the restore dialog and the completion dialog, each with its own listener, but
     * shows only the restore dialog. The completion dialog is kept in a field.
     */
    public void showRestoreDialog() {

        restoreDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                .title(R.string.restore_title)
                .content(R.string.restore_content)
                .positiveText(R.string.restore_positive)
                .negativeText(R.string.restore_negative)
                .callback(new RestoreDialogListener(RegisterActivity.this))
                .build();

        restoreCompleteDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                .title(R.string.restore_comp_title)
                .content(R.string.restore_comp_content)
                .positiveText(R.string.restore_comp_positive)
                .callback(new RestoreCompleteListener(RegisterActivity.this))
                .build();

        restoreDialog.show();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch resets the inactivity timer after normal dispatch.
        super.dispatchTouchEvent(ev);
        inactivityTimer.reset();

        return false;
    }

    /**
     * Static version of the inclusive range helper. For (0, 2) it evaluates nextInt(3) + 0, which
     * gives 0, 1 or 2.
     */
    public static int randomInRange(int min, int max) {
        Random rand = new Random();
        int randomNum = rand.nextInt((max - min) + 1) + min;
        return randomNum;
    }

    @Override
    protected void onDestroy() {
        // Stops the endlessly repeating logo animator when the activity goes away.
        if (logoAnimator != null) {
            logoAnimator.cancel();
        }
        super.onDestroy();
    }
}
