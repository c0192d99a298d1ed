/*
 * Gates the app behind a lock screen. The stored LOCK_TYPE picks between a 4-digit PIN and a 6 to
 * 15 character password. onCreate and onResume load the secrets and switches from PrefsManager's
 * main and block maps. In PIN mode every text change is checked once four digits are typed; in
 * password mode attemptLogin runs from the login button or the keyboard action. Both paths try the
 * main secret, then the stealth secret, then the fake force-close secret, and otherwise count a
 * failure; reaching maxAttempts persists BLOCKED and BLOCKED_TIME, and startBlockCountdown
 * replaces the login screen with the block screen. When the time pin is on, the PIN is replaced by
 * a code built from the clock or the date.
 */
package com.lanvozo.andrognito.sideEnd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvozo.andrognito.Andrognito;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.backEnd.AppUtils;
import com.lanvozo.andrognito.backEnd.FakeForceCloseActivity;
import com.lanvozo.andrognito.backEnd.PrefsManager;
import com.lanvozo.andrognito.sideEnd.timer.InactivityTimer;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.github.jorgecastilloprz.FABProgressCircle;
import com.material.widget.CheckBox;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Calendar;

/**
 * Serves as its own TextWatcher for PIN mode, its own click listener for the login button and its
 * own editor-action listener for password mode; onCreate attaches only one of the watcher and the
 * editor listener, depending on lockType.
 */
public class LoginActivity extends Activity implements TextWatcher, View.OnClickListener,
		TextView.OnEditorActionListener {

	/**
	 * Secret compared with the typed text. It is loaded from PIN, but when the time pin is on
	 * onResume overwrites it with the computed code.
	 */
	String pin;
	/**
	 * Loaded from PIN_STEALTH and honoured only when VAULTSPOOF_ON and STEALTH_ON are both true;
	 * an unset key gives null, which no typed string equals.
	 */
	private String stealthPin;
	/**
	 * Loaded from PIN_FAKEFC and honoured only when FAKEFC_ON and STEALTH_ON are both true.
	 */
	private String fakeFcPin;
	/**
	 * Time pin for one minute after now, accepted next to pin in PIN mode; for example, at 09:05
	 * with mod 1 it holds 0906.
	 */
	private String timePinVariant;
	/**
	 * While true, every touch restarts the inactivity timer in dispatchTouchEvent.
	 */
	boolean touchTimerEnabled = true;
	/**
	 * 0 selects PIN mode and 1 selects password mode; any other parsed value configures neither
	 * input path, which leaves only the login button to start a check.
	 */
	int lockType;
	ImageView logoView, visibilityToggle;
	MaterialEditText pinField, pinDialogField, secAnswerField, confirmPinField, spareField;
	FloatingActionButton loginButton;
	FABProgressCircle loginProgressCircle;
	TextView forgotButton;
	PrefsManager prefs;
	com.afollestad.materialdialogs.MaterialDialog dialog;
	RelativeLayout loginLayout, blockLayout;
	LinearLayout pinProgressLayout;
	/**
	 * Consecutive failures. The count is mirrored into BLOCK_COUNT after each miss so that a
	 * restart resumes it, and it is reset to 0 when a block starts or the main secret matches.
	 */
	private int blockCount = 0;
	boolean sessionFlag = false;
	ThemeManager theme;
	/**
	 * True while a lockout is active. Every success branch requires it to be false, and
	 * startBlockCountdown clears it once the delay has passed.
	 */
	private boolean blocked;
	private boolean timePinOn;
	private boolean vaultSpoofOn;
	private boolean fakeFcOn;
	private boolean stealthOn;
	InactivityTimer inactivityTimer;
	/**
	 * Static, so every instance shares it and it starts at 0; the first back press therefore only
	 * shows the toast.
	 */
	private static long lastBackPressTime;
	/**
	 * Number of failures allowed before a block, derived from LOGIN_ATTEMPTS in onCreate.
	 */
	private int maxAttempts;
	/**
	 * Pauses in milliseconds before the success runnable fires; one is picked at random for each
	 * login, so the handoff takes 1 to 3 seconds.
	 */
	public static final long[] delays = {1000L, 1500L, 2000L, 2500L, 3000L};
	String savedText;
	private String toastText;
	/**
	 * Held so that onDestroy can cancel the endlessly repeating logo animation.
	 */
	private com.nineoldandroids.animation.ValueAnimator logoAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		com.cengalabs.flatui.FlatUI.initDefaultValues(this);
		com.cengalabs.flatui.FlatUI.setDefaultTheme(com.cengalabs.flatui.FlatUI.DEEP);
		prefs = PrefsManager.getInstance();
		theme = ThemeManager.getInstance(Andrognito.appContext);
		// The theme must be applied before setContentView, because the layout is inflated with the
		// current theme's attributes.
		setTheme(theme.getCurrentTheme());
        setContentView(R.layout.activity_login);
		// The status bar and navigation bar colour calls exist only from API 21, hence the version
		// check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.flat_dark));
			window.setNavigationBarColor(getResources().getColor(R.color.flat));
		}
		pinField = (MaterialEditText) findViewById(R.id.loginPin);
		loginProgressCircle = (FABProgressCircle) findViewById(R.id.loginProgress);
		forgotButton = (TextView) findViewById(R.id.buttonForgotPin);
		loginLayout = (RelativeLayout) findViewById(R.id.loginLayout);
		blockLayout = (RelativeLayout) findViewById(R.id.blockLayout);
		pinProgressLayout = (LinearLayout) findViewById(R.id.loginPINProgress);
		logoView = (ImageView) findViewById(R.id.logo);
		visibilityToggle = (ImageView) findViewById(R.id.passwordVisibility);
		loginButton = (FloatingActionButton) findViewById(R.id.login_button);
		loginButton.setOnClickListener(this);
		forgotButton.setOnClickListener(new ForgotPinListener(this));
		// First load of the secrets and switches. Boolean.parseBoolean returns false for a missing
		// key, so unset switches read as off.
		pin = prefs.getMainPrefs().get("PIN");
		stealthPin = prefs.getMainPrefs().get("PIN_STEALTH");
		fakeFcPin = prefs.getMainPrefs().get("PIN_FAKEFC");
		timePinOn = Boolean.parseBoolean(prefs.getMainPrefs().get("TIMEPIN_ON"));
		vaultSpoofOn = Boolean.parseBoolean(prefs.getMainPrefs().get("VAULTSPOOF_ON"));
		fakeFcOn = Boolean.parseBoolean(prefs.getMainPrefs().get("FAKEFC_ON"));
		stealthOn = Boolean.parseBoolean(prefs.getMainPrefs().get("STEALTH_ON"));
		blocked = Boolean.parseBoolean(prefs.getBlockPrefs().get("BLOCKED"));
		// A missing LOCK_TYPE is written back as 0, so later reads find PIN mode. An unparsable
		// value is also reset to 0, and an error message is shown.
		if (prefs.getMainPrefs().get("LOCK_TYPE") == null) {
			prefs.getMainPrefs().put("LOCK_TYPE", "0");
			lockType = 0;
		} else {
			try {
				lockType = Integer.parseInt(prefs.getMainPrefs().get("LOCK_TYPE"));
			} catch (NumberFormatException e) {
				lockType = 0;
				prefs.getMainPrefs().put("LOCK_TYPE", "0");
				AppUtils.showMessage(this, getString(R.string.something_wrong), 1);
			}
		}
		// PIN mode: digits only, masked, limited to 4 characters and checked automatically through
		// this activity's onTextChanged.
		if (lockType == 0) {
			pinField.addTextChangedListener(this);
			forgotButton.setText(getResources().getString(R.string.forgot_pin_quest_title));
			pinField.setInputType(InputType.TYPE_CLASS_NUMBER);
			pinField.setTransformationMethod(PasswordTransformationMethod.getInstance());
			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(4);
			pinField.setFilters(FilterArray);
			pinField.setHint(getResources().getString(R.string.pin_entry_hint));
			pinField.setFloatingLabelText(getResources().getString(R.string.pin_entry_hint));
		} else if (lockType == 1) {
			Animation fabGrowAnim = AnimationUtils.loadAnimation(this, R.anim.fab_grow);
			fabGrowAnim.setDuration(300);
			pinField.setTransformationMethod(PasswordTransformationMethod.getInstance());
			loginProgressCircle.startAnimation(fabGrowAnim);
			pinField.setOnEditorActionListener(this);
			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(15);
			pinField.setFilters(FilterArray);
			forgotButton.setText(getResources().getString(R.string.forgot_pass_quest_title));
			pinField.setHint(getResources().getString(R.string.pass_entry_hint));
			pinField.setFloatingLabelText(getResources().getString(R.string.pass_entry_hint));
		}
		// Integer.parseInt throws NumberFormatException for null as well as for bad text, so a
		// missing LOGIN_ATTEMPTS also falls back to 1 and is written back.
		int login_attempts;
		try {
			login_attempts = Integer.parseInt(prefs.getMainPrefs().get("LOGIN_ATTEMPTS"));
		} catch (NumberFormatException e) {
			login_attempts = 1;
			prefs.getMainPrefs().put("LOGIN_ATTEMPTS", "1");
		}
		// LOGIN_ATTEMPTS 1, 2 and 3 map to 3, 4 and 5 attempts; for example, "2" gives 4. Any
		// other value leaves 0, so the first failure already blocks, because 1 is not below 0.
		maxAttempts = 0;
		if (login_attempts == 1) {
			maxAttempts = 3;
		} else if (login_attempts == 2) {
			maxAttempts = 4;
		} else if (login_attempts == 3) {
			maxAttempts = 5;
		}
		// Restores the failure count left by earlier attempts. A missing or corrupt value restarts
		// the count at 0 and is written back.
		String tempBlockCount = prefs.getBlockPrefs().get("BLOCK_COUNT");
		if (tempBlockCount == null) {
			prefs.getBlockPrefs().put("BLOCK_COUNT", "0");
			blockCount = 0;
		} else {
			try {
				blockCount = Integer.parseInt(tempBlockCount);
			} catch (NumberFormatException e) {
				blockCount = 0;
				prefs.getBlockPrefs().put("BLOCK_COUNT", "0");
			}
		}
		visibilityToggle.setOnClickListener(new VisibilityToggleListener(this));
		// applyTheme reads lockType, so it has to run after lockType is parsed above.
		applyTheme();
		animateLogo(logoView);
    }

	@Override
	public void onClick(View v) {
		// Only the login button registers this listener, so any click here is a login attempt.
		attemptLogin();
	}

	// HANDLER FOR LOGIN BUTTON
	public void attemptLogin() {
		// The checks run in the order main, stealth, fake force-close. If two secrets are equal,
		// the earlier branch wins.
		String enteredPin = pinField.getText().toString();
		// On success the field is disabled so that no second attempt can start, a non-stealth
		// session is recorded with a fresh timestamp, the failures are cleared, and the handoff is
		// delayed at random.
		if (enteredPin.equals(pin) && !blocked) {
			pinField.setEnabled(false);
			prefs.getBlockPrefs().put("STEALTH", "false");
			prefs.getBlockPrefs().put("BLOCK_COUNT", "0");
			prefs.getBlockPrefs().put("SESSION_TIMESTAMP", "" + System.currentTimeMillis());
			// Math.random() is below 1, so the index runs from 0 to 4. For example, 0.63 × 5 =
			// 3.15 gives index 3, which is 2500 ms.
			int interval = (int) (Math.random() * delays.length);
			loginProgressCircle.show();
			loginButton.setClickable(false);
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_up);
			anim.setInterpolator(new DecelerateInterpolator());
			anim.setDuration(500);
			anim.setAnimationListener(new PinSuccessAnimationListener(this));
			forgotButton.startAnimation(anim);
			// Removes the password visibility toggle's listener for the rest of this activity's
			// life.
			visibilityToggle.setOnClickListener(null);
			// The startup vault is launched at once, before the delayed success runnable runs.
			launchStartupVault();
			new Handler().postDelayed(new PinSuccessRunnable(this), delays[interval]);
		} else if (enteredPin.equals(stealthPin) && !blocked && vaultSpoofOn && stealthOn) {
			pinField.setEnabled(false);
			forgotButton.setVisibility(View.GONE);
			prefs.getBlockPrefs().put("STEALTH", "true");
			prefs.getBlockPrefs().put("SESSION_TIMESTAMP", "" + System.currentTimeMillis());
			int interval = (int) (Math.random() * delays.length);
			loginProgressCircle.show();
			loginButton.setClickable(false);
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_up);
			anim.setInterpolator(new DecelerateInterpolator());
			anim.setDuration(500);
			anim.setAnimationListener(new StealthSuccessAnimationListener(this));
			forgotButton.startAnimation(anim);
			visibilityToggle.setOnClickListener(null);
			launchStartupVault();
			new Handler().postDelayed(new StealthSuccessRunnable(this), delays[interval]);
		} else if (enteredPin.equals(fakeFcPin) && !blocked && fakeFcOn && stealthOn) {
			startActivity(new Intent(Andrognito.appContext, FakeForceCloseActivity.class));
		} else {
				// Failure: the field is shaken, the failure is counted and the remaining-attempts
				// message is built.
				com.daimajia.androidanimations.library.YoYo.with(com.daimajia.androidanimations.library.Techniques.Tada).delay(400).duration(400).playOn(pinField);
				blockCount += 1;
				// With 3 attempts, the first miss gives blockCount 1 and the message says 2 with
				// the plural string. The second miss gives 2, which equals maxAttempts - 1, so the
				// message says 1 with the singular string.
				if (blockCount == maxAttempts - 1) {
					toastText = getResources().getString(R.string.attempt_toast);
				} else {
					toastText = getResources().getString(R.string.attempts_toast);
				}
				String wrongPassToast = getResources().getString(R.string.wrong_pass_toast) + " " + (maxAttempts - blockCount) + " " + toastText + " " + getResources().getString(R.string.remaining_toast);
				// Below the limit, the new count is persisted and a snackbar with a retry action
				// is shown; at the limit, the block starts.
				if (blockCount < maxAttempts) {
					prefs.getBlockPrefs().put("BLOCK_COUNT", "" + blockCount);
					com.nispok.snackbar.SnackbarManager.show(com.nispok.snackbar.Snackbar.with(Andrognito.appContext).type(com.nispok.snackbar.enums.SnackbarType.MULTI_LINE).text(wrongPassToast).duration(com.nispok.snackbar.Snackbar.SnackbarDuration.LENGTH_LONG).eventListener(new SnackbarShownListener(this)).actionLabel(getResources().getString(R.string.try_again_login_msg)).actionListener(new SnackbarRetryListener(this)).color(getResources().getColor(R.color.flat)), this);
				} else {
					long blockedTime;
					// The block state is written before the countdown starts, so a restart during
					// the lockout still finds BLOCKED and its start time. The count is reset so
					// that the next window starts from zero.
					prefs.getBlockPrefs().put("BLOCKED", "true");
					prefs.getBlockPrefs().put("BLOCKED_TIME", "" + System.currentTimeMillis());
					prefs.getBlockPrefs().put("BLOCK_COUNT", "0");
					blockCount = 0;
					pinField.setEnabled(false);
					try {
						// Reads back the timestamp just written; the fallback applies only if the
						// stored value cannot be parsed.
						blockedTime = Long.parseLong(prefs.getBlockPrefs().get("BLOCKED_TIME"));
					} catch (NumberFormatException e) {
						blockedTime = System.currentTimeMillis();
						prefs.getBlockPrefs().put("BLOCKED_TIME", "" + System.currentTimeMillis());
					}
					startBlockCountdown(blockedTime);
				}
		}}

	// APPLY THEME WHEN ACTIVITY STARTS
	public void applyTheme() {
		// The colours come from ThemeManager. The character bounds match the length filters set in
		// onCreate: 4 for a PIN, 6 to 15 for a password.
		loginButton.setColorNormal(theme.getColorAccent());
		loginButton.setColorPressed(theme.getColorAccentDark());
		pinField.setPrimaryColor(theme.getColorPrimary());
		pinField.setBaseColor(getResources().getColor(R.color.flat_light));
		if (lockType == 0) {
			pinField.setMaxCharacters(4);
		} else if (lockType == 1) {
			pinField.setMinCharacters(6);
			pinField.setMaxCharacters(15);
		}
	}

	// ANIMATE LOGO WHEN ACTIVITY STARTS
	public void animateLogo(final ImageView logo) {
		// The same ColorMatrix instance goes to the update listener, which receives each animated
		// value between 0 and 1.
		final ColorMatrix matrix = new ColorMatrix();
		final com.nineoldandroids.animation.ValueAnimator anim = com.nineoldandroids.animation.ValueAnimator.ofFloat(0f, 1f);
		anim.setDuration(4000);
		anim.addUpdateListener(new LogoColorAnimatorListener(this, matrix, logo));
		// A repeat count of -1 means infinite, and mode 2 reverses each cycle, so the value runs
		// 0→1→0 every 8 seconds until it is cancelled.
		anim.setRepeatCount(-1);
		anim.setRepeatMode(2);
		logoAnimator = anim;
		anim.start();
	}

	@Override
	protected void onDestroy() {
		// Cancelling the infinite animator stops further updates to the logo once the activity is
		// destroyed.
		if (logoAnimator != null) {
			logoAnimator.cancel();
		}
		super.onDestroy();
	}

	// PREPARE NEW PIN DIALOG AND SHOW SECURITY QUESTION DIALOG
	final void showPinSetupDialog() {
		// The stored question is shown in the question dialog. The stored answer is passed to that
		// dialog's callback.
		final String secQuestion = prefs.getMainPrefs().get("SEC_QUEST");
		String secAnswer = prefs.getMainPrefs().get("SEC_ANS");
		// The new-PIN dialog is built into the dialog member, together with pinDialogField and
		// confirmPinField, but it is not shown here; only dialog1 is shown at the end.
		// autoDismiss(false) means a button press does not close the dialog by itself.
		dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
				.title(getResources().getString(R.string.settings_profile_pin))
				.customView(R.layout.settings_edittext_2, false)
				.positiveText(getResources().getString(R.string.done))
				.negativeText(getResources().getString(R.string.cancel))
				.autoDismiss(false)
				.callback(new PinSetupDialogCallback(this))
				.build();
		pinDialogField = (MaterialEditText) dialog.getCustomView().findViewById(R.id.edit_text);
		pinDialogField.setInputType(InputType.TYPE_CLASS_NUMBER);
		pinDialogField.setTransformationMethod(PasswordTransformationMethod.getInstance());
		// One length-4 filter array is shared by both entry fields, so the new PIN and its
		// confirmation have the same limit.
		InputFilter[] FilterArray1 = new InputFilter[1];
		FilterArray1[0] = new InputFilter.LengthFilter(4);
		pinDialogField.setFilters(FilterArray1);
		pinDialogField.setPrimaryColor(theme.getColorPrimary());
		pinDialogField.setBaseColor(getResources().getColor(R.color.flat_light));
		pinDialogField.setMaxCharacters(4);
		confirmPinField = (MaterialEditText) dialog.getCustomView().findViewById(R.id.edit_text_confirm);
		confirmPinField.setInputType(InputType.TYPE_CLASS_NUMBER);
		confirmPinField.setTransformationMethod(PasswordTransformationMethod.getInstance());
		confirmPinField.setFilters(FilterArray1);
		confirmPinField.setPrimaryColor(theme.getColorPrimary());
		confirmPinField.setBaseColor(getResources().getColor(R.color.flat_light));
		confirmPinField.setMaxCharacters(4);
		pinDialogField.setErrorColor(theme.getColorAccent());
		confirmPinField.setErrorColor(theme.getColorAccent());
		((TextView) dialog.getCustomView().findViewById(R.id.title1)).setText(getResources().getString(R.string.register_pin_hint));
		((TextView) dialog.getCustomView().findViewById(R.id.title2)).setText(getResources().getString(R.string.register_pin_confirm_hint));
		com.afollestad.materialdialogs.MaterialDialog dialog1 = new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
				.title(getResources().getString(R.string.forgot_pin_quest_title))
				.customView(R.layout.layout_sec_quest_ans, false)
				.positiveText(getResources().getString(R.string.done))
				.negativeText(getResources().getString(R.string.cancel))
				.autoDismiss(false)
				.callback(new PinSecurityAnswerCallback(this, secAnswer))
				.build();
		TextView tV = (TextView) dialog1.getCustomView().findViewById(R.id.text_view);
		secAnswerField = (MaterialEditText) dialog1.getCustomView().findViewById(R.id.edit_text);
		tV.setText(secQuestion);
		secAnswerField.setHint(getString(R.string.forgot_pin_dialog_ans_hint));
		secAnswerField.setFloatingLabelText(getString(R.string.forgot_pin_dialog_ans_hint));
		secAnswerField.setPrimaryColor(theme.getColorPrimary());
		secAnswerField.setErrorColor(theme.getColorAccent());
		secAnswerField.setBaseColor(getResources().getColor(R.color.flat_light));
		secAnswerField.setMaxCharacters(100);
		InputFilter[] FilterArray2 = new InputFilter[1];
		FilterArray2[0] = new InputFilter.LengthFilter(100);
		secAnswerField.setFilters(FilterArray2);
		// The show-PIN checkbox belongs to the new-PIN dialog, not to the question dialog.
		CheckBox checkBox = (CheckBox) dialog.getCustomView().findViewById(R.id.visibilityCheckbox);
		TextView checkBoxLabel = (TextView) dialog.getCustomView().findViewById(R.id.visibilityText);
		checkBoxLabel.setText(getString(R.string.show_pin));
		checkBox.setOnCheckedChangeListener(new PinVisibilityListener(this, checkBox));
		dialog1.show();
	}

	// PREPARE NEW PASSWORD DIALOG AND SHOW SECURITY QUESTION DIALOG
	final void showPasswordSetupDialog() {
		// Same flow as showPinSetupDialog, but for a 6 to 15 character password. The entry fields
		// keep their default input type instead of being limited to numbers.
		final String secQuestion = prefs.getMainPrefs().get("SEC_QUEST");
		String secAnswer = prefs.getMainPrefs().get("SEC_ANS");
		dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
				.title(getResources().getString(R.string.settings_profile_pass))
				.customView(R.layout.settings_edittext_2, false)
				.positiveText(getResources().getString(R.string.done))
				.negativeText(getResources().getString(R.string.cancel))
				.autoDismiss(false)
				.callback(new PasswordSetupDialogCallback(this))
				.build();
		pinDialogField = (MaterialEditText) dialog.getCustomView().findViewById(R.id.edit_text);
		pinDialogField.setTransformationMethod(PasswordTransformationMethod.getInstance());
		InputFilter[] FilterArray1 = new InputFilter[1];
		FilterArray1[0] = new InputFilter.LengthFilter(15);
		pinDialogField.setFilters(FilterArray1);
		pinDialogField.setPrimaryColor(theme.getColorPrimary());
		pinDialogField.setBaseColor(getResources().getColor(R.color.flat_light));
		pinDialogField.setMinCharacters(6);
		pinDialogField.setMaxCharacters(15);
		confirmPinField = (MaterialEditText) dialog.getCustomView().findViewById(R.id.edit_text_confirm);
		confirmPinField.setTransformationMethod(PasswordTransformationMethod.getInstance());
		confirmPinField.setFilters(FilterArray1);
		confirmPinField.setPrimaryColor(theme.getColorPrimary());
		confirmPinField.setBaseColor(getResources().getColor(R.color.flat_light));
		confirmPinField.setMinCharacters(6);
		confirmPinField.setMaxCharacters(15);
		pinDialogField.setErrorColor(theme.getColorAccent());
		confirmPinField.setErrorColor(theme.getColorAccent());
		((TextView) dialog.getCustomView().findViewById(R.id.title1)).setText(getResources().getString(R.string.register_pass_hint));
		((TextView) dialog.getCustomView().findViewById(R.id.title2)).setText(getResources().getString(R.string.register_pass_confirm_hint));
		com.afollestad.materialdialogs.MaterialDialog dialog1 = new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
				.title(getResources().getString(R.string.forgot_pass_quest_title))
				.customView(R.layout.layout_sec_quest_ans, false)
				.positiveText(getResources().getString(R.string.done))
				.negativeText(getResources().getString(R.string.cancel))
				.autoDismiss(false)
				.callback(new PasswordSecurityAnswerCallback(this, secAnswer))
				.build();
		TextView tV = (TextView) dialog1.getCustomView().findViewById(R.id.text_view);
		secAnswerField = (MaterialEditText) dialog1.getCustomView().findViewById(R.id.edit_text);
		tV.setText(secQuestion);
		secAnswerField.setHint(getResources().getString(R.string.forgot_pin_dialog_ans_hint));
		secAnswerField.setFloatingLabelText(getResources().getString(R.string.forgot_pin_dialog_ans_hint));
		secAnswerField.setPrimaryColor(theme.getColorPrimary());
		secAnswerField.setBaseColor(getResources().getColor(R.color.flat_light));
		secAnswerField.setErrorColor(theme.getColorAccent());
		secAnswerField.setMaxCharacters(100);
		InputFilter[] FilterArray2 = new InputFilter[1];
		FilterArray2[0] = new InputFilter.LengthFilter(100);
		secAnswerField.setFilters(FilterArray2);
		CheckBox checkBox = (CheckBox) dialog.getCustomView().findViewById(R.id.visibilityCheckbox);
		TextView checkBoxLabel = (TextView) dialog.getCustomView().findViewById(R.id.visibilityText);
		checkBoxLabel.setText(getString(R.string.show_pass));
		checkBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this, checkBox));
		dialog1.show();
	}

	// SHOW DIALOG TO CHANGE PIN
	final void showPinChangeDialog() {
		// Unlike the setup variant, this asks no security question and shows the new-PIN dialog
		// directly; it still fills the shared dialog and field members.
		dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
				.title(getResources().getString(R.string.settings_profile_pin))
				.customView(R.layout.settings_edittext_2, false)
				.positiveText(getResources().getString(R.string.done))
				.negativeText(getResources().getString(R.string.cancel))
				.autoDismiss(false)
				.callback(new PinChangeDialogCallback(this))
				.build();
		pinDialogField = (MaterialEditText) dialog.getCustomView().findViewById(R.id.edit_text);
		pinDialogField.setInputType(InputType.TYPE_CLASS_NUMBER);
		pinDialogField.setTransformationMethod(PasswordTransformationMethod.getInstance());
		InputFilter[] FilterArray1 = new InputFilter[1];
		FilterArray1[0] = new InputFilter.LengthFilter(4);
		pinDialogField.setFilters(FilterArray1);
		pinDialogField.setPrimaryColor(theme.getColorPrimary());
		pinDialogField.setBaseColor(getResources().getColor(R.color.flat_light));
		pinDialogField.setMaxCharacters(4);
		confirmPinField = (MaterialEditText) dialog.getCustomView().findViewById(R.id.edit_text_confirm);
		confirmPinField.setInputType(InputType.TYPE_CLASS_NUMBER);
		confirmPinField.setTransformationMethod(PasswordTransformationMethod.getInstance());
		confirmPinField.setFilters(FilterArray1);
		confirmPinField.setPrimaryColor(theme.getColorPrimary());
		confirmPinField.setBaseColor(getResources().getColor(R.color.flat_light));
		confirmPinField.setMaxCharacters(4);
		pinDialogField.setErrorColor(theme.getColorAccent());
		confirmPinField.setErrorColor(theme.getColorAccent());
		((TextView) dialog.getCustomView().findViewById(R.id.title1)).setText(getResources().getString(R.string.register_pin_hint));
		((TextView) dialog.getCustomView().findViewById(R.id.title2)).setText(getResources().getString(R.string.register_pin_confirm_hint));
		CheckBox checkBox = (CheckBox) dialog.getCustomView().findViewById(R.id.visibilityCheckbox);
		TextView checkBoxLabel = (TextView) dialog.getCustomView().findViewById(R.id.visibilityText);
		checkBoxLabel.setText(getString(R.string.show_pin));
		checkBox.setOnCheckedChangeListener(new PinChangeVisibilityListener(this, checkBox));
		dialog.show();
	}

	// SHOW DIALOG TO CHANGE PASSWORD
	final void showPasswordChangeDialog() {
		// Password counterpart of showPinChangeDialog, with a shared length-15 filter and a
		// minimum of 6 characters on both fields.
		dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
				.title(getResources().getString(R.string.settings_profile_pass))
				.customView(R.layout.settings_edittext_2, false)
				.positiveText(getResources().getString(R.string.done))
				.negativeText(getResources().getString(R.string.cancel))
				.autoDismiss(false)
				.callback(new PasswordChangeDialogCallback(this))
				.build();
		pinDialogField = (MaterialEditText) dialog.getCustomView().findViewById(R.id.edit_text);
		pinDialogField.setTransformationMethod(PasswordTransformationMethod.getInstance());
		InputFilter[] FilterArray1 = new InputFilter[1];
		FilterArray1[0] = new InputFilter.LengthFilter(15);
		pinDialogField.setFilters(FilterArray1);
		pinDialogField.setPrimaryColor(theme.getColorPrimary());
		pinDialogField.setBaseColor(getResources().getColor(R.color.flat_light));
		pinDialogField.setMinCharacters(6);
		pinDialogField.setMaxCharacters(15);
		confirmPinField = (MaterialEditText) dialog.getCustomView().findViewById(R.id.edit_text_confirm);
		confirmPinField.setTransformationMethod(PasswordTransformationMethod.getInstance());
		confirmPinField.setFilters(FilterArray1);
		confirmPinField.setPrimaryColor(theme.getColorPrimary());
		confirmPinField.setBaseColor(getResources().getColor(R.color.flat_light));
		confirmPinField.setMinCharacters(6);
		confirmPinField.setMaxCharacters(15);
		pinDialogField.setErrorColor(theme.getColorAccent());
		confirmPinField.setErrorColor(theme.getColorAccent());
		((TextView) dialog.getCustomView().findViewById(R.id.title1)).setText(getResources().getString(R.string.register_pass_hint));
		((TextView) dialog.getCustomView().findViewById(R.id.title2)).setText(getResources().getString(R.string.register_pass_confirm_hint));
		CheckBox checkBox = (CheckBox) dialog.getCustomView().findViewById(R.id.visibilityCheckbox);
		TextView checkBoxLabel = (TextView) dialog.getCustomView().findViewById(R.id.visibilityText);
		checkBoxLabel.setText(getString(R.string.show_pass));
		checkBox.setOnCheckedChangeListener(new PasswordChangeVisibilityListener(this, checkBox));
		dialog.show();
	}

	// SHOW RECOVERY OPTIONS DIALOG
	public void showRecoveryDialog() {
		// Shows a single-choice list from forgot_pin_pass_main with the first item preselected;
		// RecoveryOptionCallback receives the choice.
		new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
				.title(R.string.settings_profile_recovery)
				.items(R.array.forgot_pin_pass_main)
				.itemsCallbackSingleChoice(0, new RecoveryOptionCallback(this))
				.positiveText(getResources()
						.getString(R.string.settings_security_timepin_choose))
				.show();
	}

	// EVENTS TO DO ON START/RESUME OF ACTIVITY
	@Override
	protected void onResume() {
		// A new InactivityTimer is created on each resume and reset at once; dispatchTouchEvent
		// uses it, so touches only restart a timer after this has run.
		super.onResume();
		inactivityTimer = new InactivityTimer(this, 3, 0);
		inactivityTimer.reset();
		// Reloads the secrets and switches, so values changed while the activity was paused take
		// effect.
		pin = prefs.getMainPrefs().get("PIN");
		stealthPin = prefs.getMainPrefs().get("PIN_STEALTH");
		fakeFcPin = prefs.getMainPrefs().get("PIN_FAKEFC");
		timePinOn = Boolean.parseBoolean(prefs.getMainPrefs().get("TIMEPIN_ON"));
		vaultSpoofOn = Boolean.parseBoolean(prefs.getMainPrefs().get("VAULTSPOOF_ON"));
		fakeFcOn = Boolean.parseBoolean(prefs.getMainPrefs().get("FAKEFC_ON"));
		stealthOn = Boolean.parseBoolean(prefs.getMainPrefs().get("STEALTH_ON"));
		blocked = Boolean.parseBoolean(prefs.getBlockPrefs().get("BLOCKED"));
		// Runs after the reload, so the time-based code replaces the PIN read just above.
		if (timePinOn) {
			String timePinPattern = prefs.getMainPrefs().get("TIMEPIN_PATTERN");
			String timePinMod = prefs.getMainPrefs().get("TIMEPIN_MOD");
			String timePinFormat = prefs.getMainPrefs().get("TIMEPIN_FORMAT");
			updateTimePin(timePinPattern, timePinMod, timePinFormat);
		}
		// Resumes a lockout persisted earlier. startBlockCountdown either lifts it, if the delay
		// has passed, or shows the block screen for the remaining time.
		if (blocked) {
			long blockedTime;
			try {
				blockedTime = Long.parseLong(prefs.getBlockPrefs().get("BLOCKED_TIME"));
			} catch (NumberFormatException e) {
				blockedTime = System.currentTimeMillis();
				prefs.getBlockPrefs().put("BLOCKED_TIME", "" + System.currentTimeMillis());
			}
			startBlockCountdown(blockedTime);
		}
	}

	// REPLACE PIN WITH THE CURRENT TIME PIN (AND ITS NEXT-MINUTE VARIANT)
	private void updateTimePin(String timePinPattern, String timePinMod, String timePinFormat) {
		// Each setting is parsed to an int, and any failure, including a missing key, falls back
		// to 1 and is written back to prefs.
		int pattern;
		try {
			pattern = Integer.parseInt(timePinPattern);
		} catch (NumberFormatException e) {
			pattern = 1;
			prefs.getMainPrefs().put("TIMEPIN_PATTERN", "1");
		}
		int mod;
		try {
			mod = Integer.parseInt(timePinMod);
		} catch (NumberFormatException e) {
			mod = 1;
			prefs.getMainPrefs().put("TIMEPIN_MOD", "1");
		}
		int format;
		try {
			format = Integer.parseInt(timePinFormat);
		} catch (NumberFormatException e) {
			format = 1;
			prefs.getMainPrefs().put("TIMEPIN_FORMAT", "1");
		}
		// Time
		if (pattern == 1) {
			// Pattern 1 builds an HHMM-style code from the clock for now (pin) and for one minute
			// later (timePinVariant). Format 1 uses 12-hour time and any other value uses 24-hour
			// time.
			Calendar c = Calendar.getInstance();
			int hours, mins;
			if (format == 1) {
				hours = c.get(Calendar.HOUR);
			} else {
				hours = c.get(Calendar.HOUR_OF_DAY);
			}
			mins = c.get(Calendar.MINUTE);
			// Working on a clone and adding a minute lets Calendar roll the hour and day over; for
			// example, 12:59 becomes 01:00 in 12-hour form.
			Calendar c2 = (Calendar) c.clone();
			c2.add(Calendar.MINUTE, 1);
			int hours2 = (format == 1) ? c2.get(Calendar.HOUR) : c2.get(Calendar.HOUR_OF_DAY);
			int mins2 = c2.get(Calendar.MINUTE);
			String hourString = String.valueOf(hours);
			String hourString2 = String.valueOf(hours2);
			String minString = String.valueOf(mins);
			String minString2 = String.valueOf(mins2);
			// Calendar.HOUR returns 0 for noon and midnight, and 12-hour form shows that as 12.
			if (hours == 0 && format == 1) {
				hourString = "12";
			}
			if (hours2 == 0 && format == 1) {
				hourString2 = "12";
			}
			// Zero padding makes every part exactly two characters, so the code has 4 digits and
			// charAt(1) exists for mod 4.
			if (hourString.length() == 1) {
				hourString = "0" + hourString;
			}
			if (hourString2.length() == 1) {
				hourString2 = "0" + hourString2;
			}
			if (minString.length() == 1) {
				minString = "0" + minString;
			}
			if (minString2.length() == 1) {
				minString2 = "0" + minString2;
			}
			// At 9:05 PM with format 1, the hour is 09 and the minute 05. Mod 1 gives 0905, mod 2
			// reverses it to 5090, mod 3 swaps it to 0509 and mod 4 interleaves the digits to
			// 0095. Format 2 makes the hour 21, so mod 1 gives 2105. Any other mod leaves pin
			// unchanged.
			if (mod == 1) {
				pin = hourString + minString;
				timePinVariant = hourString2 + minString2;
			} else if (mod == 2) {
				pin = hourString + minString;
				StringBuffer sb = new StringBuffer(pin);
				sb.reverse();
				pin = sb.toString();
				timePinVariant = hourString2 + minString2;
				StringBuffer sb2 = new StringBuffer(timePinVariant);
				sb2.reverse();
				timePinVariant = sb2.toString();
			} else if (mod == 3) {
				pin = minString + hourString;
				timePinVariant = minString2 + hourString2;
			} else if (mod == 4) {
				pin = "" + hourString.charAt(0) + minString.charAt(0) + hourString.charAt(1) + minString.charAt(1);
				timePinVariant = "" + hourString2.charAt(0) + minString2.charAt(0) + hourString2.charAt(1) + minString2.charAt(1);
			}
		}
		// Date
		else if (pattern == 2) {
			// Pattern 2 uses day and month and sets only pin, not timePinVariant. Calendar.MONTH
			// counts from 0, hence the +1.
			Calendar c = Calendar.getInstance();
			int date, month;
			date = c.get(Calendar.DAY_OF_MONTH);
			month = c.get(Calendar.MONTH);
			month += 1;
			String dateString = String.valueOf(date);
			String monthString = String.valueOf(month);
			if (dateString.length() == 1) {
				dateString = "0" + dateString;
			}
			if (monthString.length() == 1) {
				monthString = "0" + monthString;
			}
			// For 7 March, the day is 07 and the month 03. Mod 1 gives 0703, mod 2 gives 3070, mod
			// 3 gives 0307 and mod 4 gives 0073.
			if (mod == 1) {
				pin = dateString + monthString;
			} else if (mod == 2) {
				pin = dateString + monthString;
				StringBuffer sb = new StringBuffer(pin);
				sb.reverse();
				pin = sb.toString();
			} else if (mod == 3) {
				pin = monthString + dateString;
			} else if (mod == 4) {
				pin = "" + dateString.charAt(0) + monthString.charAt(0) + dateString.charAt(1) + monthString.charAt(1);
			}
		}
	}

	// START COUNTDOWN TO RESTRICT LOGIN ATTEMPTS
	private void startBlockCountdown(long blockedTime) {
		long curTime = System.currentTimeMillis();
		TextView remainTime = (TextView) findViewById(R.id.blockSubtitle2);
		long blockDelay;
		int loginTime;
		try {
			loginTime = Integer.parseInt(prefs.getMainPrefs().get("LOGIN_TIME"));
		} catch (NumberFormatException e) {
			loginTime = 1;
			prefs.getMainPrefs().put("LOGIN_TIME", "1");
		}
		// LOGIN_TIME 1, 2 and 3 map to 15, 30 and 60 minutes in milliseconds. Any other value
		// gives 0, which lifts the block immediately.
		if (loginTime == 1) {
			blockDelay = 900000;
		} else if (loginTime == 2) {
			blockDelay = 1800000;
		} else if (loginTime == 3) {
			blockDelay = 3600000;
		} else {
			blockDelay = 0;
		}
		// Once the elapsed time reaches the delay, the block is cleared both in memory and in
		// prefs, and the login screen stays as it is.
		if ((curTime - blockedTime) >= blockDelay) {
			prefs.getBlockPrefs().put("BLOCKED", "false");
			blocked = false;
		} else {
			// Otherwise the block layout replaces the login layout, and the remaining time counts
			// down in 1-second ticks.
			loginLayout.setVisibility(View.GONE);
			blockLayout.setVisibility(View.VISIBLE);
			long blockedTime2;
			try {
				blockedTime2 = Long.parseLong(prefs.getBlockPrefs().get("BLOCKED_TIME"));
			} catch (NumberFormatException e) {
				blockedTime2 = System.currentTimeMillis();
				prefs.getBlockPrefs().put("BLOCKED_TIME", "" + System.currentTimeMillis());
			}
			// The remaining time is measured from the stored BLOCKED_TIME. For example, a
			// 15-minute delay blocked 5 minutes ago leaves 900000 − 300000 = 600000 ms.
			long newDelay = (blockDelay - (System.currentTimeMillis() - blockedTime2));
			BlockCountdownTimer timer = new BlockCountdownTimer(this, newDelay, 1000, remainTime);
			timer.start();
		}
	}

	// LAUNCH VAULT SET AS STARTUP ON LOGIN
	private void launchStartupVault() {
		// VAULT_STARTUP names the vault to open on login. A null value or the VAULT_LAST_USED
		// marker launches nothing here.
		String startVault = prefs.getBlockPrefs().get("VAULT_STARTUP");
		if (startVault != null && !startVault.equals("VAULT_LAST_USED")) {
			AppUtils.launchVault(startVault);
		}
	}

	// EVENTS TO DO IF ANY TOUCH IS DETECTED ON SCREEN
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The event goes to the views first so that touches still reach them; then the inactivity
		// timer restarts. The method returns false whatever the views did with the event.
		super.dispatchTouchEvent(ev);
		if (touchTimerEnabled) {
			inactivityTimer.reset();
		}
		return false;
	}

	// EVENTS TO DO IF ANYTHING IS MODIFIED ON THE PIN EDITTEXT
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the whole field rather than the changed range. Only a 4-character value triggers a
		// check, so shorter input is ignored.
		String enteredPin = pinField.getText().toString();
		if (enteredPin.length() == 4) {
			// With the time pin on, either the current code or the next-minute code passes.
			if ((enteredPin.equals(pin) && !blocked) || (enteredPin.equals(timePinVariant) && timePinOn && !blocked)) {
				pinField.setEnabled(false);
				prefs.getBlockPrefs().put("STEALTH", "false");
				prefs.getBlockPrefs().put("BLOCK_COUNT", "0");
				prefs.getBlockPrefs().put("SESSION_TIMESTAMP", "" + System.currentTimeMillis());
				int interval = (int) (Math.random() * delays.length);
				Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_up);
				anim.setInterpolator(new DecelerateInterpolator());
				anim.setDuration(500);
				// The slide animation starts halfway through the random delay; for example, a 2000
				// ms delay gives a 1000 ms offset. The progress layout is made visible right after
				// the animation is started.
				anim.setStartOffset(delays[interval] / 2);
				anim.setAnimationListener(new PinEntrySuccessAnimationListener(this));
				pinProgressLayout.startAnimation(anim);
				visibilityToggle.setOnClickListener(null);
				launchStartupVault();
				new Handler().postDelayed(new PinEntrySuccessRunnable(this), delays[interval]);
				pinProgressLayout.setVisibility(View.VISIBLE);
				forgotButton.setVisibility(View.GONE);
			} else if (enteredPin.equals(stealthPin) && !blocked && vaultSpoofOn && stealthOn) {
				pinField.setEnabled(false);
				forgotButton.setVisibility(View.GONE);
				prefs.getBlockPrefs().put("STEALTH", "true");
				prefs.getBlockPrefs().put("SESSION_TIMESTAMP", "" + System.currentTimeMillis());
				int interval = (int) (Math.random() * delays.length);
				Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_up);
				anim.setInterpolator(new DecelerateInterpolator());
				anim.setDuration(500);
				anim.setStartOffset(delays[interval] / 2);
				anim.setAnimationListener(new StealthPinSuccessAnimationListener(this));
				pinProgressLayout.startAnimation(anim);
				visibilityToggle.setOnClickListener(null);
				launchStartupVault();
				new Handler().postDelayed(new StealthPinSuccessRunnable(this), delays[interval]);
				pinProgressLayout.setVisibility(View.VISIBLE);
			} else if (enteredPin.equals(fakeFcPin) && !blocked && fakeFcOn && stealthOn) {
				startActivity(new Intent(Andrognito.appContext, FakeForceCloseActivity.class));
			} else {
					com.daimajia.androidanimations.library.YoYo.with(com.daimajia.androidanimations.library.Techniques.Tada).delay(400).duration(400).playOn(pinField);
					// Same counting, message and block logic as in attemptLogin, but with the
					// wrong-PIN text and its own snackbar listeners.
					blockCount += 1;
					if (blockCount == maxAttempts - 1) {
						toastText = getResources().getString(R.string.attempt_toast);
					} else {
						toastText = getResources().getString(R.string.attempts_toast);
					}
					String wrongPassToast = getResources().getString(R.string.wrong_pin_toast) + " " + (maxAttempts - blockCount) + " " + toastText + " " + getResources().getString(R.string.remaining_toast);
					if (blockCount < maxAttempts) {
						prefs.getBlockPrefs().put("BLOCK_COUNT", "" + blockCount);
						com.nispok.snackbar.SnackbarManager.show(com.nispok.snackbar.Snackbar.with(Andrognito.appContext).type(com.nispok.snackbar.enums.SnackbarType.MULTI_LINE).text(wrongPassToast).duration(com.nispok.snackbar.Snackbar.SnackbarDuration.LENGTH_LONG).eventListener(new WrongPinSnackbarShownListener(this)).actionLabel(getResources().getString(R.string.try_again_login_msg)).actionListener(new WrongPinSnackbarRetryListener(this)).color(getResources().getColor(R.color.flat)), this);
					} else {
						long blockedTime;
						prefs.getBlockPrefs().put("BLOCKED", "true");
						prefs.getBlockPrefs().put("BLOCKED_TIME", "" + System.currentTimeMillis());
						prefs.getBlockPrefs().put("BLOCK_COUNT", "0");
						blockCount = 0;
						pinField.setEnabled(false);
						try {
							blockedTime = Long.parseLong(prefs.getBlockPrefs().get("BLOCKED_TIME"));
						} catch (NumberFormatException e) {
							blockedTime = System.currentTimeMillis();
							prefs.getBlockPrefs().put("BLOCKED_TIME", "" + System.currentTimeMillis());
						}
						startBlockCountdown(blockedTime);
					}
				}
		} else if (enteredPin.length() > 4) {
			pinField.setText(enteredPin.substring(0, 4));
			pinField.setSelection(4);
		}
	}
	@Override
	public void afterTextChanged(Editable s) { }

	// ON PRESSING BACK
	@Override
	public void onBackPressed() {
		// The activity exits only on a second press within 2000 ms of the previous one. Every
		// press, whether it exits or not, restarts that window.
		if (lastBackPressTime + 2000 > System.currentTimeMillis())
			super.onBackPressed();
		else {
			Toast.makeText(getBaseContext(), getResources().getString(R.string.back_exit_toast), Toast.LENGTH_SHORT).show();
		}
		lastBackPressTime = System.currentTimeMillis();
	}

	// SHOW PASSWORD GUIDE
	public void showPasswordGuide() {
		com.afollestad.materialdialogs.MaterialDialog guideDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
				.title(R.string.settings_security_pass_failed)
				.customView(R.layout.settings_textview, true)
				.positiveText(getString(R.string.settings_security_timepin_ok))
				.build();
		TextView guideText = (TextView) guideDialog.getCustomView().findViewById(R.id.settings_textview);
		// The password_guide string is parsed as HTML with Html.fromHtml before it is placed in
		// the dialog's text view.
		guideText.setText(Html.fromHtml(getResources().getString(R.string.password_guide)));
		guideDialog.show();
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
		// Registered only in password mode. attemptLogin runs for the Next action or for IME_NULL,
		// the Enter key on a hardware keyboard. Since ACTION_UP is skipped, each key press
		// triggers one attempt. handled stays false, so the event is never reported as consumed.
		boolean handled = false;
		if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_NULL) {
				attemptLogin();
			}
		}
		return handled;
	}
}
