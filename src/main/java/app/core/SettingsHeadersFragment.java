/*
 * Shows the settings header list and sends each header click to its screen. General, Security and
 * Vault go through launchWithLockCheck, which, when a lock flag is set, first shows a PIN,
 * password, pattern or fingerprint dialog chosen by the stored lock type; the other headers open
 * at once. The dialogs pass input to listeners and pool tasks that verify it off the main thread
 * and call back into this fragment, sharing passwordField, the fingerprint views and the time-code
 * fields. The fingerprint dialogs can hand over to a fallback PIN, password or pattern dialog.
 * loadTimeSettings and computeTimeCodes derive PINs from the current time or date, which the PIN
 * check can accept.
 */
package app.core;

import com.lanvozo.andrognito.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvozo.andrognito.custom.patternLock.LockPatternView;
import com.lanvozo.andrognito.settings.activities.SettingsCloudSyncActivity;
import com.lanvozo.andrognito.settings.activities.SettingsFileActivity;
import com.lanvozo.andrognito.settings.activities.SettingsOthersActivity;
import com.lanvozo.andrognito.settings.activities.SettingsVaultActivity;

import java.util.Calendar;

import org.apache.commons.lang3.StringUtils;

/*
 * Settings header screen. Protected sections ask for the configured lock before they are opened.
 */
public class SettingsHeadersFragment extends PreferenceFragment {
    /**
     * These singletons are cached in onActivityCreated. The dialogs use themeManager and
     * lockSettings, and the time-code methods use securityPrefs, so all of these may only run
     * after onActivityCreated.
     */
    private ThemeManager themeManager;
    private LockSettingsStore lockSettings;
    private SecurityPrefs securityPrefs;
    /**
     * Points at the field of whichever PIN or password dialog was built last; the check tasks set
     * error text on it.
     */
    PasswordEditText passwordField;
    /**
     * timeCodesEnabled, currentCode, nextCode and strictMode are written by loadTimeSettings on a
     * pool thread and read by PinCheckTask.showPinResult on the main thread.
     */
    boolean timeCodesEnabled;
    String currentCode;
    String nextCode;
    boolean strictMode;

    /**
     * Set by showFingerprintDialog so that FingerprintCallback can update the status text and the
     * indicator.
     */
    TextView fingerprintStatusText;
    FingerprintIndicator fingerprintIndicator;
    private TextView fallbackLink;

    /**
     * Read again in onResume, so a lock type changed in another screen applies on return;
     * launchWithLockCheck routes on this value.
     */
    private String lockType;
    /**
     * Only chooses which stored secret the PIN, password and pattern dialogs compare against.
     * Whether a lock is asked for at all is read separately in launchWithLockCheck.
     */
    private boolean lockEnabled;

    public static SettingsHeadersFragment newInstance() {
        return new SettingsHeadersFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_headers);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Wires each header below. Every key must exist in settings_headers, since a null from
        // findPreference would throw when the listener is set.
        super.onActivityCreated(savedInstanceState);
        themeManager = ThemeManager.getInstance();
        lockSettings = LockSettingsStore.getInstance();
        securityPrefs = SecurityPrefs.getInstance();

        lockType = LockSettingsStore.getInstance().getLastToken();

        // A missing value is treated as false, and setUserBearer receives "false". Any stored text
        // other than "true" (in any case) also parses to false.
        String password = SecurityPrefs.getInstance().getInstallAlias();
        if(password == null){
            lockEnabled = false;
            SecurityPrefs.getInstance().setUserBearer("false");
        }else {
            lockEnabled = Boolean.parseBoolean(password);
        }

        ((HeaderPreference) getPreferenceScreen().findPreference("GENERAL")).setOnPreferenceClickListener(new GeneralClickListener(this));
        ((HeaderPreference) getPreferenceScreen().findPreference("SECURITY")).setOnPreferenceClickListener(new SecurityClickListener(this));
        ((HeaderPreference) getPreferenceScreen().findPreference("VAULT")).setOnPreferenceClickListener(new VaultClickListener(this));
        ((HeaderPreference) getPreferenceScreen().findPreference("FILE")).setOnPreferenceClickListener(new FileClickListener(this));
        ((HeaderPreference) getPreferenceScreen().findPreference("CLOUD_SYNC")).setOnPreferenceClickListener(new CloudSyncClickListener(this));
        ((HeaderPreference) getPreferenceScreen().findPreference("THEME")).setOnPreferenceClickListener(new ThemeClickHandler(this));
        ((HeaderPreference) getPreferenceScreen().findPreference("OTHERS")).setOnPreferenceClickListener(new OthersClickListener(this));
    }

    /**
     * General, Security and Vault pass through the lock check. Returning false reports the click
     * as not consumed.
     */
    final boolean onGeneralClick(Preference preference) {
        launchWithLockCheck(ContextUtils.createIntent((Context) getActivity()), lockType);
        return false;
    }

    final boolean onSecurityClick(Preference preference) {
        launchWithLockCheck(IntentFactory.createIntent(getActivity()), lockType);
        return false;
    }

    final boolean onVaultClick(Preference preference) {
        launchWithLockCheck(SettingsVaultActivity.newIntent((Context) getActivity()), lockType);
        return false;
    }

    /**
     * File, Cloud sync, Theme and Others open directly with no lock check, followed by the
     * activity's slide-in transition.
     */
    boolean onFileClick(Preference preference) {
        startActivity(SettingsFileActivity.createIntent(getActivity()));
        ((ActivityTransitions) getActivity()).slideInTransition(getActivity());
        return false;
    }

    final boolean onCloudSyncClick(Preference preference) {
        startActivity(SettingsCloudSyncActivity.createIntent((Context) getActivity()));
        ((ActivityTransitions) getActivity()).slideInTransition(getActivity());
        return false;
    }

    final boolean onThemeClick(Preference preference) {
        startActivity(CloudSyncIntents.createIntent(getActivity()));
        ((ActivityTransitions) getActivity()).slideInTransition(getActivity());
        return false;
    }

    boolean onOthersClick(Preference preference) {
        startActivity(SettingsOthersActivity.createIntent((Context) getActivity()));
        ((ActivityTransitions) getActivity()).slideInTransition(getActivity());
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        lockType = LockSettingsStore.getInstance().getLastToken();
        // Unlike onActivityCreated, a missing value here just parses to false without writing a
        // default.
        lockEnabled = Boolean.parseBoolean(SecurityPrefs.getInstance().getInstallAlias());

        // Strips dividers and padding from the preference list. android.R.id.list must be present
        // in the activity's layout, or these calls fail.
        ListView preferenceListView = (ListView) getActivity().findViewById(android.R.id.list);
        preferenceListView.setDividerHeight(0);
        preferenceListView.setPadding(0, 0, 0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // SyncFacade is what the fingerprint dialogs check for readiness and enqueue callbacks on;
        // it is shut down when this fragment is destroyed.
        SyncFacade.shutdown();
    }

    /**
     * Opens intent at once when no lock is enabled; otherwise it shows the dialog for the lock
     * type. Example: flag "true" with lockType "pattern" shows the pattern dialog. Flag "true"
     * with any type other than pin, password or pattern, null included, goes to a fingerprint
     * dialog. A flag that is absent or not "true" starts the activity directly.
     */
    private void launchWithLockCheck(Intent intent, String lockType) {
        String password = SecurityPrefs.getInstance().getUserAlias();
        boolean lockEnabled = false;
        // A missing flag counts as off, and "false" is written through setPasswordAccount.
        if(password == null){
            SecurityPrefs.getInstance().setPasswordAccount("false");
        }else {
            lockEnabled = Boolean.parseBoolean(password);
        }
        if (lockEnabled) {
            if (StringUtils.equals(lockType, "pin")) {
                showPinDialog(intent, false);
            } else if (StringUtils.equals(lockType, "password")) {
                showPasswordDialog(intent, false);
            } else if (StringUtils.equals(lockType, "pattern")) {
                showPatternDialog(intent, false);
            } else {
                // Android 6.0 (API 23) and later get the dialog with the animated indicator; older
                // versions get the plain prompt.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    showFingerprintDialog(intent);
                } else {
                    showFingerprintPrompt(intent);
                }
            }
        } else {
            startActivity(intent);
            ((ActivityTransitions) getActivity()).slideInTransition(getActivity());
        }
    }

    /**
     * Builds a four-character PIN dialog; every edit of its field starts a PinCheckTask through
     * PinTextWatcher.
     */
    private void showPinDialog(Intent intent, boolean isFallback) {
        // Bound to the main looper, so posts from pool threads run on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        // isFallback is true only when called from confirmLockAndProceed or
        // confirmLockAndProceedPrivate, and then the fallback code is compared. Otherwise the
        // password flag value is used when lockEnabled is true, and the session code when it is
        // false.
        final String password = isFallback ? LockSettingsStore.getInstance().getFallbackCode() :
                (!lockEnabled ? LockSettingsStore.getInstance().getSessionCode() : SecurityPrefs.getInstance().getPasswordFlag());

        AlertDialogBuilder pinDialog = new AlertDialogBuilder.MaterialDialogBuilder(getActivity())
                .title(ResourceUtils.getString(R.string.enter_pin))
                .customView(R.layout.pindialog, false)
                .autoDismiss(true)
                .cancelable(true)
                .onNegative(PinCallbacks.CANCEL)
                .build();

        // If the dialog or its custom view is missing, nothing is shown and the click has no
        // visible effect.
        if (pinDialog != null && pinDialog.getCustomView() != null) {
            passwordField = (PasswordEditText) pinDialog.getCustomView().findViewById(R.id.pin_password);
            passwordField.setHint(getResources().getString(R.string.enter_pin));
            passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordField.setPrimaryColor(themeManager.getPrimaryColor());
            passwordField.setBaseColor(ResourceUtils.getColor(R.color.black));
            passwordField.setErrorColor(ResourceUtils.getColor(R.color.red));
            passwordField.setTintColor(ResourceUtils.getColor(R.color.black));
            passwordField.setAdditionalTouchTargetSizePixels((int) ResourceUtils.dpToPx(48));
            // The counter limit and the LengthFilter both use 4. The filter is what drops a fifth
            // character, and setFilters replaces any filters the field already had.
            passwordField.setMaxCharacters(4);
            InputFilter[] FilterArrayPassword = new InputFilter[1];
            FilterArrayPassword[0] = new InputFilter.LengthFilter(4);
            passwordField.setFilters(FilterArrayPassword);

            // The watcher carries the chosen secret, the main-thread handler, this dialog and the
            // target intent to each check.
            passwordField.addTextChangedListener(new PinTextWatcher(this, password, handler, pinDialog, intent));
            pinDialog.show();
        }
    }

    static void dismissPinDialog(AlertDialogBuilder dialog, Response2 which) {
        dialog.dismiss();
    }

    /**
     * Submit hands control to PasswordSubmitCallback together with the secret, the handler and the
     * intent. showPasswordResult dismisses the dialog on a match and leaves it open with an error
     * otherwise.
     */
    private void showPasswordDialog(Intent intent, boolean isFallback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // Uses the same secret selection as the PIN dialog.
        final String password = isFallback ? LockSettingsStore.getInstance().getFallbackCode() :
                (!lockEnabled ? LockSettingsStore.getInstance().getSessionCode() : SecurityPrefs.getInstance().getPasswordFlag());

        Activity activity = getActivity();
        AlertDialogBuilder.Builder passDialogBuilder = new AlertDialogBuilder.MaterialDialogBuilder(activity)
                .title(ResourceUtils.getString(R.string.enter_password))
                .customView(R.layout.pindialog, false)
                .positiveText(ResourceUtils.getString(R.string.submit))
                .negativeText(ResourceUtils.getString(R.string.cancel))
                .autoDismiss(false)
                .onPositive(new PasswordSubmitCallback(this, password, handler, intent))
                .onNegative(PasswordCallbacks.CANCEL);
        AlertDialogBuilder passwordDialog = passDialogBuilder.build();

        if (passwordDialog != null && passwordDialog.getCustomView() != null) {
            passwordField = (PasswordEditText) passwordDialog.getCustomView().findViewById(R.id.pin_password);
            passwordField.setHint(getResources().getString(R.string.enter_password));
            passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());

            // Colors
            passwordField.setPrimaryColor(themeManager.getPrimaryColor());
            passwordField.setBaseColor(ResourceUtils.getColor(R.color.black));
            passwordField.setErrorColor(ResourceUtils.getColor(R.color.red));
            passwordField.setTintColor(ResourceUtils.getColor(R.color.black));
            passwordField.setAdditionalTouchTargetSizePixels((int) ResourceUtils.dpToPx(48));

            // Minimum and maximum lengths come from readPasswordLimit; the maximum is read again
            // below for the filter.
            passwordField.setMinCharacters(readPasswordLimit("\u141d"));
            passwordField.setMaxCharacters(readPasswordLimit("\u02bd"));
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

            // Keep hardware keyboard input within the maximum length
            InputFilter[] FilterArrayPassword = new InputFilter[1];
            // The filter cuts typed or pasted text to the same maximum that the counter shows.
            FilterArrayPassword[0] = new InputFilter.LengthFilter(readPasswordLimit("\u02bd"));
            passwordField.setFilters(FilterArrayPassword);

            passwordDialog.show();
        }
    }

    // Reads a password length limit from a class resolved and called through reflection
    private static Integer readPasswordLimit(String getterName) {
        // Gets an instance from a static no-argument method of the resolved class. It then calls
        // the getter named by getterName on that instance and casts the result to Integer.
        try {
            Object holder;
            try {
                // Reflection wraps errors thrown by the target in InvocationTargetException;
                // rethrowing the cause lets callers see the original exception.
                holder = ((Class<?>) ClassResolver.resolve(28, 4, '\u94c4')).getMethod("\u02ce").invoke(null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            try {
                return (Integer) ((Class<?>) ClassResolver.resolve(28, 4, '\u94c4')).getMethod(getterName).invoke(holder);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable thrown) {
            // Anything thrown, checked or not, leaves the method unchanged through sneakyThrow;
            // there is no default limit.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time and the original throwable propagates.
        // The RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Reads the password field on the calling thread and queues a PasswordCheckTask. If no field
     * has been created yet, the submit does nothing.
     */
    final void checkPasswordInput(final String password, final Handler handler, final Intent intent, final AlertDialogBuilder dialog, Response2 which) {
        if (passwordField != null) {
            String input = passwordField.getText().toString();
            ThreadPools.getInstance().getPool().submit(new PasswordCheckTask(this, TaskPriority.NORMAL, input, password,
                    handler, dialog, intent));
        }
    }

    static void dismissPasswordDialog(AlertDialogBuilder dialog, Response2 which) {
        dialog.dismiss();
    }

    private void showPatternDialog(Intent intent, boolean isFallback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // The secret chosen here is passed into PatternListener's lockType slot and compared with
        // the encoded pattern.
        final String password = isFallback ? LockSettingsStore.getInstance().getFallbackCode() :
                (!lockEnabled ? LockSettingsStore.getInstance().getSessionCode() : SecurityPrefs.getInstance().getPasswordFlag());

        AlertDialogBuilder.Builder patternDialogBuilder = new AlertDialogBuilder.MaterialDialogBuilder(getActivity())
                .title(ResourceUtils.getString(R.string.enter_pattern))
                .customView(R.layout.parrtern_dialog, false)
                .autoDismiss(false);
        AlertDialogBuilder patternDialog = patternDialogBuilder.build();

        if (patternDialog != null && patternDialog.getCustomView() != null) {
            final LockPatternView patternView = (LockPatternView) patternDialog.getCustomView().findViewById(R.id.lock_pattern_view);
            final TextView messageText = (TextView) patternDialog.getCustomView().findViewById(R.id.text_pattern_message);
            messageText.setText(getString(R.string.pattern_first_draw));

            boolean inTactileFeedback;
            boolean inStealth;

            // Tactile feedback defaults to on; a missing option is stored as "true" so that later
            // reads find it.
            String tactileFeedBack = lockSettings.getPrimaryOption();
            if (tactileFeedBack == null) {
                lockSettings.setPrimaryOption("true");
                inTactileFeedback = true;
            } else {
                try {
                    inTactileFeedback = Boolean.parseBoolean(lockSettings.getPrimaryOption());
                } catch (Exception e) {
                    lockSettings.setPrimaryOption("true");
                    inTactileFeedback = true;
                }
            }
            // Stealth mode defaults to off; a missing option is stored as "false".
            String stealthFeedback = lockSettings.getSecondaryOption();
            if (stealthFeedback == null) {
                lockSettings.setSecondaryOption("false");
                inStealth = false;
            } else {
                try {
                    inStealth = Boolean.parseBoolean(lockSettings.getSecondaryOption());
                } catch (Exception e) {
                    lockSettings.setSecondaryOption("false");
                    inStealth = false;
                }
            }

            // Set the pattern lock view features
            patternView.setTactileFeedbackEnabled(inTactileFeedback);
            patternView.setInStealthMode(inStealth);

            // Set the callback for pattern lock view
            patternView.setOnPatternListener(new PatternListener(this, patternView, messageText, password, handler, patternDialog, intent));
            patternDialog.show();
        }
    }

    /**
     * Fingerprint dialog for Android 6.0 and later, with an animated indicator and a link to the
     * fallback lock.
     */
    public void showFingerprintDialog(Intent intent) {
        AlertDialogBuilder.Builder fingerprintDialogBuilder = new AlertDialogBuilder.MaterialDialogBuilder(getActivity())
                .customView(R.layout.fingerprint_dialog, false)
                .autoDismiss(false)
                .onNegative(FingerprintCallbacks.CANCEL);
        AlertDialogBuilder fingerprintDialog = fingerprintDialogBuilder.build();

        if (fingerprintDialog != null && fingerprintDialog.getCustomView() != null) {
            // Stored in fields because FingerprintCallback and resetFingerprintIndicator update
            // them after the dialog is built.
            fingerprintIndicator = (FingerprintIndicator) fingerprintDialog.getCustomView().findViewById(R.id.fp_icon_view);
            fingerprintStatusText = (TextView) fingerprintDialog.getCustomView().findViewById(R.id.fp_status_text);
            fallbackLink = (TextView) fingerprintDialog.getCustomView().findViewById(R.id.fp_fallback);

            // FingerprintStartRunnable runs half a second later on the calling thread's looper,
            // whatever the state checks below find.
            new Handler().postDelayed(new FingerprintStartRunnable(this), 500);

            // A FingerprintCallback is enqueued only when SyncFacade is both ready and running.
            // Otherwise the indicator shows ERROR with a reason, and the fallback link is the only
            // way forward.
            if (!SyncFacade.isReady()) {
                fingerprintIndicator.setState(FingerprintIndicator.IndicatorState.ERROR);
                fingerprintStatusText.setText(ResourceUtils.getString(R.string.finger_print_status_no_hardware));
            } else if (!SyncFacade.isRunning()) {
                fingerprintIndicator.setState(FingerprintIndicator.IndicatorState.ERROR);
                fingerprintStatusText.setText(ResourceUtils.getString(R.string.finger_print_status_not_initialized));
            } else {
                SyncFacade.enqueue(new FingerprintCallback(this, fingerprintDialog, intent));
            }

            fallbackLink.setOnClickListener(new LaunchClickListener(this, (MaterialDialog) fingerprintDialog, intent));
            fingerprintDialog.show();
        }
    }

    static void dismissFingerprintDialog(AlertDialogBuilder dialog, Response2 which) {
        dialog.dismiss();
    }

    /**
     * Sets the indicator back to ON. The field stays null until showFingerprintDialog has found
     * the view.
     */
    final void resetFingerprintIndicator() {
        fingerprintIndicator.setState(FingerprintIndicator.IndicatorState.ON);
    }

    /**
     * Closes the fingerprint dialog and opens the fallback lock with isFallback set to true, so
     * the fallback code is checked. A fallback token other than pin, password or pattern, null
     * included, leaves nothing on screen after the dismiss.
     */
    final void confirmLockAndProceed(AlertDialogBuilder dialog, Intent intent, View view) {
        dialog.dismiss();
        String lockType = LockSettingsStore.getInstance().getFallbackToken();
        if (StringUtils.equals(lockType, "pin")) {
            showPinDialog(intent, true);
        } else if (StringUtils.equals(lockType, "password")) {
            showPasswordDialog(intent, true);
        } else if (StringUtils.equals(lockType, "pattern")) {
            showPatternDialog(intent, true);
        }
    }

    /**
     * Fingerprint prompt for versions before Android 6.0. It has no indicator, and errors only
     * replace the status text with a slide-in animation.
     */
    public void showFingerprintPrompt(final Intent intent) {
        AlertDialogBuilder.Builder fingerprintDialogBuilder = new AlertDialogBuilder.MaterialDialogBuilder(getActivity())
                .customView(R.layout.fingerprint_prompt, false)
                .autoDismiss(false)
                .onNegative(ActionForwarder.INSTANCE);
        AlertDialogBuilder fingerprintDialog = fingerprintDialogBuilder.build();

        if (fingerprintDialog != null && fingerprintDialog.getCustomView() != null) {
            final TextView statusText = (TextView) fingerprintDialog.getCustomView().findViewById(R.id.fp_status_text);
            TextView fallbackLink = (TextView) fingerprintDialog.getCustomView().findViewById(R.id.fp_fallback);

            if (!SyncFacade.isReady()) {
                statusText.setText(ResourceUtils.getString(R.string.finger_print_status_no_hardware));
            } else if (!SyncFacade.isRunning()) {
                statusText.setText(ResourceUtils.getString(R.string.finger_print_status_not_initialized));
            } else {
                // The anonymous callback reads fingerprintDialog, statusText and intent from this
                // method, since the prompt stores nothing in fields.
                SyncFacade.enqueue(new AuthResultCallback2() {
                    @Override
                    public void onSuccess(int resultCode) {
                        // Fingerprint accepted
                        fingerprintDialog.dismiss();
                        startActivity(intent);
                        ((ActivityTransitions) getActivity()).slideInTransition(getActivity());
                    }

                    @Override
                    public void onErrorMessage(FileEntry reason,
                                       boolean retryLimitExceeded, CharSequence errString,
                                       int numAttemptsLeft, int lockoutDuration) {
                        // Show the failure message
                        statusText.setText(errString);
                        statusText.startAnimation(AnimationUtils2.slideInSet(1f, 500, 0));
                    }
                });
            }

            fallbackLink.setOnClickListener(new PromptClickListener(this, fingerprintDialog, intent));
            fingerprintDialog.show();
        }
    }

    static void dismissNoop(AlertDialogBuilder dialog, Response2 which) {
        dialog.dismiss();
    }

    /**
     * Follows the same steps as confirmLockAndProceed.
     */
    void confirmLockAndProceedPrivate(AlertDialogBuilder dialog, Intent intent, View view) {
        dialog.dismiss();
        String lockType = LockSettingsStore.getInstance().getFallbackToken();
        if (StringUtils.equals(lockType, "pin")) {
            showPinDialog(intent, true);
        } else if (StringUtils.equals(lockType, "password")) {
            showPasswordDialog(intent, true);
        } else if (StringUtils.equals(lockType, "pattern")) {
            showPatternDialog(intent, true);
        }
    }

    /**
     * Called by PinCheckTask on a pool thread before each comparison. When time codes are on,
     * missing mode, order and format values default to "1" and computeTimeCodes refreshes the
     * codes. When they are off, nothing is recomputed and showPinResult ignores the codes.
     */
    final void loadTimeSettings() {
        String company = securityPrefs.getOwnerId();
        // A missing switch counts as off, and "false" is written through setRoot.
        if (company == null) {
            timeCodesEnabled = false;
            securityPrefs.setRoot("false");
        } else {
            timeCodesEnabled = Boolean.parseBoolean(company);
        }
        if (timeCodesEnabled) {
            String decoyMode = securityPrefs.getPhotoPath();
            String order = securityPrefs.getMediaUrl();
            String timeFormat = securityPrefs.getFolderId();

            if (decoyMode == null) {
                securityPrefs.setFolderId("1");
                decoyMode = "1";
            }
            if (order == null) {
                securityPrefs.setOwnerId("1");
                order = "1";
            }
            if (timeFormat == null) {
                securityPrefs.setPhotoPath("1");
                timeFormat = "1";
            }
            computeTimeCodes(decoyMode, order, timeFormat);
        }
    }

    /**
     * Builds four-digit PIN candidates from the clock. Mode 1 uses hour and minute for currentCode
     * and the next minute for nextCode; mode 2 uses day and month for currentCode only. Format 1
     * means a 12-hour clock and any other value means 24-hour; order 1 to 4 sets the digit layout.
     * Any other mode or order leaves both codes as they were, which is null on first use.
     */
    private void computeTimeCodes(String mode, String number, String format) {
        Integer modeUsed;
        Integer formatUsed;
        Integer orderUsed;

        // Text that is not a number falls back to 1 and is written back as "1".
        try {
            modeUsed = Integer.parseInt(mode);
        } catch (NumberFormatException nfe) {
            modeUsed = 1;
            securityPrefs.setFolderId("1");
        }

        try {
            formatUsed = Integer.parseInt(format);
        } catch (NumberFormatException nfe) {
            formatUsed = 1;
            securityPrefs.setPhotoPath("1");
        }

        try {
            orderUsed = Integer.parseInt(number);
        } catch (NumberFormatException nfe) {
            orderUsed = 1;
            securityPrefs.setOwnerId("1");
        }

        // A missing value turns strictMode on and stores "true"; any stored text other than "true"
        // turns it off.
        String sRelax = securityPrefs.getWebToken();
        if (sRelax == null) {
            strictMode = true;
            securityPrefs.setVerifyState("true");
        } else {
            try {
                strictMode = Boolean.parseBoolean(sRelax);
            } catch (Exception nfe) {
                strictMode = true;
                securityPrefs.setVerifyState("true");
            }
        }

        if (modeUsed == 1) {
            Calendar instance = Calendar.getInstance();
            // Calendar.HOUR runs from 0 to 11, which is why 0 is shown as 12 below; HOUR_OF_DAY
            // runs from 0 to 23. Example at 15:07 with format 1: the hour is 3 and the minute is
            // 7.
            int day = instance.get(formatUsed == 1 ? Calendar.HOUR : Calendar.HOUR_OF_DAY);
            int month = instance.get(Calendar.MINUTE);
            // The next code reads the clock one minute ahead, so at 3:59 it uses 4:00.
            Calendar next = (Calendar) instance.clone();
            next.add(Calendar.MINUTE, 1);
            int nextHour = next.get(formatUsed == 1 ? Calendar.HOUR : Calendar.HOUR_OF_DAY);
            int year = next.get(Calendar.MINUTE);

            // Midnight and noon read as 12 on the 12-hour clock.
            String s1 = formatUsed == 1 ? String.valueOf(day == 0 ? 12 : day) : String.valueOf(day);
            String s2 = String.valueOf(month);
            String s3 = String.valueOf(year);
            String s4 = formatUsed == 1 ? String.valueOf(nextHour == 0 ? 12 : nextHour) : String.valueOf(nextHour);

            // Padding to two digits keeps every code four characters long. The order 4 interleave
            // relies on this, and it matches the four-character PIN field.
            if (s1.length() == 1) {
                s1 = "0" + s1;
            }

            if (s2.length() == 1) {
                s2 = "0" + s2;
            }

            if (s3.length() == 1) {
                s3 = "0" + s3;
            }

            if (s4.length() == 1) {
                s4 = "0" + s4;
            }

            // Example at 15:07 with format 1, padded to 03 and 07, with the next minute giving 03
            // and 08. Order 1 gives 0307 and 0308, and order 2 reverses them to 7030 and 8030.
            // Order 3 swaps to 0703 and 0803, and order 4 interleaves to 0037 and 0038.
            if (orderUsed == 1) {
                currentCode = s1 + s2;
                nextCode = s4 + s3;
            } else if (orderUsed == 2) {
                currentCode = s1 + s2;
                StringBuilder stringBuilder = new StringBuilder(currentCode);
                stringBuilder.reverse();
                currentCode = stringBuilder.toString();

                nextCode = s4 + s3;
                stringBuilder = new StringBuilder(nextCode);
                stringBuilder.reverse();
                nextCode = stringBuilder.toString();
            } else if (orderUsed == 3) {
                currentCode = s2 + s1;
                nextCode = s3 + s4;
            } else if (orderUsed == 4) {
                currentCode = s1.charAt(0) + "" + s2.charAt(0) + "" + s1.charAt(1) + "" + s2.charAt(1);
                nextCode = s4.charAt(0) + "" + s3.charAt(0) + "" + s4.charAt(1) + "" + s3.charAt(1);
            }

        } else if (modeUsed == 2) {
            // Date mode sets only currentCode; nextCode keeps its earlier value, which is null if
            // mode 1 never ran.
            Calendar instance = Calendar.getInstance();
            int day = instance.get(Calendar.DAY_OF_MONTH);
            int month = instance.get(Calendar.MONTH);

            // Calendar.MONTH counts from 0, so March becomes 3. Example for 5 March: day 05 and
            // month 03. Order 1 gives 0503, order 2 gives 3050, order 3 gives 0305 and order 4
            // gives 0053.
            month++;

            String s1 = String.valueOf(day);
            String s2 = String.valueOf(month);

            if (s1.length() == 1) {
                s1 = "0" + s1;
            }

            if (s2.length() == 1) {
                s2 = "0" + s2;
            }

            if (orderUsed == 1) {
                currentCode = s1 + s2;
            } else if (orderUsed == 2) {
                currentCode = s1 + s2;
                StringBuilder stringBuilder = new StringBuilder(currentCode);
                stringBuilder.reverse();
                currentCode = stringBuilder.toString();
            } else if (orderUsed == 3) {
                currentCode = s2 + s1;
            } else if (orderUsed == 4) {
                currentCode = s1.charAt(0) + "" + s2.charAt(0) + "" + s1.charAt(1) + "" + s2.charAt(1);
            }
        }
    }

}
