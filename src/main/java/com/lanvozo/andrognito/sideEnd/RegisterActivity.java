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

    String nameValue, pinValue;
    MaterialEditText nameInput = null;
    MaterialEditText pinInput = null;
    MaterialEditText pinConfirmInput = null;
    FloatingActionButton nextButton, nextConfirmButton;
    InactivityTimer inactivityTimer;
    com.afollestad.materialdialogs.f restoreDialog, restoreCompleteDialog;
    private static long lastBackPressTime;
    private ThemeManager themeHelper;
    private PrefsManager prefs;
    private ImageView logoView;
    RelativeLayout registerLayout, registerConfirmLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.c.a.b_2.a(RegisterActivity.this);
        com.c.a.b_2.a(com.c.a.b_2.f);

        prefs = PrefsManager.getInstance();
        themeHelper = ThemeManager.getInstance(Andrognito.appContext);
        setTheme(themeHelper.getThemeId());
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

        boolean internal_restore = AppUtils.hasInternalBackup();

        animateLogo(logoView);
        applyTheme();
        if (internal_restore) {
            showRestoreDialog();
        }
    }

    private void applyTheme() {
        nextButton.setColorNormal(themeHelper.getAccentColor());
        nextButton.setColorPressed(themeHelper.getAccentPressedColor());
        nextConfirmButton.setColorNormal(themeHelper.getAccentColor());
        nextConfirmButton.setColorPressed(themeHelper.getAccentPressedColor());
        nameInput.setPrimaryColor(themeHelper.getPrimaryColor());
        nameInput.setBaseColor(getResources().getColor(R.color.flat_light));
        pinInput.setPrimaryColor(themeHelper.getPrimaryColor());
        pinInput.setBaseColor(getResources().getColor(R.color.flat_light));
        pinConfirmInput.setPrimaryColor(themeHelper.getPrimaryColor());
        pinConfirmInput.setBaseColor(getResources().getColor(R.color.flat_light));
        nameInput.setMaxCharacters(30);
        pinInput.setMaxCharacters(4);
        pinConfirmInput.setMaxCharacters(4);
    }

    public void animateLogo(final ImageView Img) {
        final ColorMatrix matrix = new ColorMatrix();
        final com.f.a.ap animator = com.f.a.ap.b(0.0F, 1.0F);

        animator.b(4000L);
        animator.a(new RegisterLogoUpdateListener(RegisterActivity.this, matrix, Img));
        // repeat forever, reversing direction each time
        animator.a(-1);
        animator.b(2);
        animator.start();
    }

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
            prefs.getSettings().put("RANDOM_NO", "" + randomInRange(0, 2));
            prefs.getSettings().put("PROFILE_PIC_NAME", "");
            prefs.getSettings().put("PROFILE_COVER_NAME", "");
            prefs.getState().put("BLOCKED", "false");
            prefs.getState().put("BLOCKED_TIME", "0");
            prefs.getState().put("FILES_USAGE", "0");

            AppUtils.getAppDir().mkdirs();
            com.f.c.c_2.a(nextConfirmButton).d(0.0F).f(0.0F).a(
                    new RegisterFadeOutListener(RegisterActivity.this)).a(400L).a();
        } else {
            com.daimajia.a.a.c_2.a(com.daimajia.a.a.b_2.Tada)
                    .b(400L)
                    .a(400L)
                    .a(new RegisterConfirmShakeListener(RegisterActivity.this))
                    .a(pinConfirmInput);

        }

    }

    final void validateAndProceed() {
        nameValue = nameInput.getText().toString();
        pinValue = pinInput.getText().toString();

        boolean is_validName = RegisterActivity.isValidName(nameValue);
        boolean is_validPin = RegisterActivity.isValidPin(pinValue);

        if (is_validName && is_validPin) {
            com.f.c.c_2.a(nextButton).d(0.0F).f(0.0F).a(400L).a(
                    new RegisterFadeListener(RegisterActivity.this)).a();
        }

        if (!is_validName) {
            com.daimajia.a.a.c_2.a(com.daimajia.a.a.b_2.Tada).b(400L)
                    .a(400L).a(new RegisterNameShakeListener(RegisterActivity.this))
                    .a(nameInput);
        }

        if (!is_validPin) {
            com.daimajia.a.a.c_2.a(com.daimajia.a.a.b_2.Tada).b(400L)
                    .a(400L).a(new RegisterPinShakeListener(RegisterActivity.this))
                    .a(pinInput);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Animation animation = AnimationUtils.loadAnimation(Andrognito.appContext, R.anim.fab_grow);
        nextButton.startAnimation(animation);
        inactivityTimer = new InactivityTimer(RegisterActivity.this, 3, 0);
        inactivityTimer.reset();
    }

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
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(getBaseContext(), getResources().getString(R.string.back_exit_toast), Toast.LENGTH_SHORT).show();
        }
        lastBackPressTime = System.currentTimeMillis();
    }

    public void showRestoreDialog() {

        restoreDialog = new com.afollestad.materialdialogs.k(this)
                .a(R.string.restore_title)
                .b(R.string.restore_content)
                .d(R.string.restore_positive)
                .f(R.string.restore_negative)
                .a(new RestoreDialogListener(RegisterActivity.this))
                .e();

        restoreCompleteDialog = new com.afollestad.materialdialogs.k(this)
                .a(R.string.restore_comp_title)
                .b(R.string.restore_comp_content)
                .d(R.string.restore_comp_positive)
                .a(new RestoreCompleteListener(RegisterActivity.this))
                .e();

        restoreDialog.show();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        inactivityTimer.reset();

        return false;
    }

    public static int randomInRange(int min, int max) {
        Random rand = new Random();
        int randomNum = rand.nextInt((max - min) + 1) + min;
        return randomNum;
    }

}
