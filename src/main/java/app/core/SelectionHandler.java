package app.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.lanvozo.andrognito.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.LockdownChoiceCallback;

/**
 * The security settings screen whose listeners (pin dialogs, app lockdown choices) report back to
 * it: the fake force-close PIN and the fake vault (decoy) PIN, each kept as a hash in
 * SecurityPrefs and refused when it equals the lock's code or the other special PIN; what turning
 * the screen off does (home, lock, or open a chosen app); the failed attempts allowed and the
 * lock-out time; the time PIN and the intruder alarm switches, and the failed attempts before the
 * alarm sounds. The PIN dialogs take a 4-digit PIN, or a password when the app lock is one.
 */
public class SelectionHandler extends PreferenceFragment {

    /** The list dialog currently open on this screen, or null. */
    AlertDialogBuilder pendingDialog;

    SecurityPrefs loginSettings;
    LockSettingsStore appPrefs;
    ThemeManager settingsStore;
    PasswordEditText pinInput;
    PasswordEditText confirmPinInput;
    /** Password rules of the password dialogs' first field. */
    ValidatedField keyboardHelper;
    View rootLayout;
    PreferenceCategory stealthCat;
    CheckBoxPreference fakeFcPref;
    Preference fakeFcChange;
    CheckBoxPreference vaultSpoofPref;
    Preference vaultSpoofChange;

    public static SelectionHandler newInstance() {
        return new SelectionHandler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_security_options);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loginSettings = SecurityPrefs.getInstance();
        appPrefs = LockSettingsStore.getInstance();
        settingsStore = ThemeManager.getInstance();
        rootLayout = getActivity().findViewById(android.R.id.content);
        stealthCat = (PreferenceCategory) findPreference("STEALTH_CAT");
        fakeFcPref = (CheckBoxPreference) findPreference("FAKEFC_ON");
        fakeFcChange = findPreference("FAKEFC_CHANGE");
        vaultSpoofPref = (CheckBoxPreference) findPreference("VAULTSPOOF_ON");
        vaultSpoofChange = findPreference("VAULTSPOOF_CHANGE");
        // A change entry shows only while its option is on.
        boolean fakeFcOn = Boolean.parseBoolean(loginSettings.getFcmCode());
        boolean vaultSpoofOn = Boolean.parseBoolean(loginSettings.getSmsOrigin());
        fakeFcPref.setChecked(fakeFcOn);
        vaultSpoofPref.setChecked(vaultSpoofOn);
        if (!fakeFcOn) {
            stealthCat.removePreference(fakeFcChange);
        }
        if (!vaultSpoofOn) {
            stealthCat.removePreference(vaultSpoofChange);
        }
        fakeFcPref.setOnPreferenceClickListener(new FakeFcClickListener(this));
        fakeFcChange.setOnPreferenceClickListener(new PreferenceClickForwarder(this));
        vaultSpoofPref.setOnPreferenceClickListener(new VaultSpoofClickListener(this));
        vaultSpoofChange.setOnPreferenceClickListener(new PreferenceClickForwarder(this));
        findPreference("SCREEN_OFF").setOnPreferenceClickListener(new ScreenOffClickListener(this));
        findPreference("LOCKDOWN").setOnPreferenceClickListener(new LockdownPreferenceClickListener(this));
        findPreference("LOCKDOWN_TIME").setOnPreferenceClickListener(new LockdownTimeClickListener(this));
        CheckBoxPreference timePinPref = (CheckBoxPreference) findPreference("TIMEPIN_ON");
        timePinPref.setChecked(Boolean.parseBoolean(loginSettings.getOwnerId()));
        timePinPref.setOnPreferenceClickListener(new TimePinClickListener(this));
        PreferenceKey alarmPref = (PreferenceKey) findPreference("ALARM_ON");
        ClickablePreference alarmAttempts = (ClickablePreference) findPreference("ALARM_ATTEMPTS");
        alarmPref.setToggled(Boolean.parseBoolean(loginSettings.getPasswordAccount()));
        alarmAttempts.setEnabled(alarmPref.isToggled());
        alarmPref.setOnPreferenceClickListener(new IntruderAlarmClickListener(this, alarmPref, alarmAttempts));
        alarmAttempts.setOnPreferenceClickListener(new AlarmAttemptsClickListener(this));
    }

    /** Time PIN switch: the PIN unlock screen then takes the PIN made from the clock. */
    final boolean onTimePinToggled(Preference preference) {
        loginSettings.setRoot(String.valueOf(((CheckBoxPreference) preference).isChecked()));
        showFailureMessage();
        return false;
    }

    /** Intruder alarm switch; its attempts entry can be opened only while the alarm is on. */
    final boolean onIntruderAlarmToggled(PreferenceKey alarm, ClickablePreference attempts, Preference preference) {
        loginSettings.setAccountAlias(String.valueOf(alarm.isToggled()));
        attempts.setEnabled(alarm.isToggled());
        showFailureMessage();
        return false;
    }

    /** Failed attempts before the alarm sounds: "0", "1" or "2" for 2, 3 or 4. */
    final boolean handlePreferenceClick(Preference preference) {
        showList(preference, R.array.security_options_alarm_attempts, parse(loginSettings.getInstallAliasToken(), 0),
                (dialog, view, which, text) -> {
                    loginSettings.setPasswordFlagValue(String.valueOf(which));
                    showFailureMessage();
                    return true;
                });
        return false;
    }

    /** Fake force-close switch: while off it asks for the PIN, while on it asks to turn it off. */
    final boolean onFakeFcClicked(Preference preference) {
        if (!Boolean.parseBoolean(loginSettings.getFcmCode())) {
            showPinDialog(false, false);
        } else {
            fakeFcPref.setChecked(true);
            showTurnOffDialog(false);
        }
        return false;
    }

    /** Fake vault switch, as {@link #onFakeFcClicked}. */
    static boolean access$6800(SelectionHandler owner, Preference preference) {
        if (!Boolean.parseBoolean(owner.loginSettings.getSmsOrigin())) {
            owner.showPinDialog(true, false);
        } else {
            owner.vaultSpoofPref.setChecked(true);
            owner.showTurnOffDialog(true);
        }
        return false;
    }

    /** A change entry: asks for a new PIN of its option, which stays on. */
    final boolean onSetPinClicked(Preference preference) {
        showPinDialog(preference == vaultSpoofChange, true);
        return false;
    }

    /** What turning the screen off does. */
    final boolean onSetLockClicked(Preference preference) {
        int mode = parse(loginSettings.getSelectionMode(), 0);
        showList(preference, R.array.security_options_screen_off, mode, new ItemSelectionDelegate(this));
        return false;
    }

    /** Failed unlock attempts allowed ("1" to "3"). */
    final boolean onPreferenceClick(Preference preference) {
        int attempts = parse(loginSettings.getUserBearer(), 1) - 1;
        showList(preference, R.array.security_options_attempts, attempts, new LockdownChoiceCallback(this));
        return false;
    }

    /** Lock-out length after too many failed attempts ("1" to "3"). */
    final boolean onLockdownTimeClicked(Preference preference) {
        int time = parse(loginSettings.getPasswordKey(), 1) - 1;
        showList(preference, R.array.security_options_lockout_time, time, new ForwardingListener(this));
        return false;
    }

    /** Screen-off list: home and lock are kept at once; an app is chosen from the app list. */
    public boolean onItemSelected(AlertDialogBuilder dialog, View view, int which, CharSequence text) {
        if (which == 2) {
            dialog.dismiss();
            loadAppList();
        } else {
            loginSettings.setSelectionMode(String.valueOf(which));
            showFailureMessage();
        }
        return true;
    }

    /** Same as {@link #onItemSelected}. */
    public boolean onLongSelect(AlertDialogBuilder dialog, View view, int which, CharSequence text) {
        return onItemSelected(dialog, view, which, text);
    }

    public boolean onLockdownChoiceSelected(AlertDialogBuilder dialog, View view, int which, CharSequence text) {
        loginSettings.setMediaUrl(String.valueOf(which + 1));
        showFailureMessage();
        return true;
    }

    public boolean onChoiceSelected(AlertDialogBuilder dialog, View view, int which, CharSequence text) {
        loginSettings.setWebToken(String.valueOf(which + 1));
        showFailureMessage();
        return true;
    }

    /** Reports that a setting was saved; the switches show the stored state again. */
    void showFailureMessage() {
        fakeFcPref.setChecked(Boolean.parseBoolean(loginSettings.getFcmCode()));
        vaultSpoofPref.setChecked(Boolean.parseBoolean(loginSettings.getSmsOrigin()));
        NoticeHelper.showSnackbar(rootLayout, ResourceUtils.getString(R.string.setting_saved), settingsStore.getThemeColor(), -1, null);
    }

    /** Activity results handed on by ActivityResultForwarder. */
    static void access$8900(SelectionHandler owner, ActivityResult result) {
        owner.onActivityResult(result.getRequestCode(), result.getResultCode(), result.getData());
    }

    /** Dismiss listener of this screen's dialogs (reached from {@link DismissListener}). */
    static void access$8200(SelectionHandler owner, DialogInterface dialog) {
        owner.onDialogDismissed(dialog);
    }

    private void onDialogDismissed(DialogInterface dialog) {
        if (pendingDialog == dialog) {
            pendingDialog = null;
        }
        if (keyboardHelper != null) {
            keyboardHelper.removeTextWatcher();
            keyboardHelper = null;
        }
    }

    private void showList(Preference preference, int items, int selected, AlertDialogBuilder.SelectionCallback callback) {
        pendingDialog = new AlertDialogBuilder.DialogBuilder(getActivity())
                .title(preference.getTitle())
                .items(getResources().getStringArray(items))
                .itemsCallbackSingleChoice(selected, callback)
                .dismissListener(new OwnerDismissListener(this))
                .build();
        pendingDialog.show();
    }

    private void showTurnOffDialog(boolean vaultSpoof) {
        new AlertDialogBuilder.DialogBuilder(getActivity())
                .title((vaultSpoof ? vaultSpoofPref : fakeFcPref).getTitle())
                .positiveText(R.string.security_options_turn_off)
                .negativeText(R.string.action_cancel_label)
                .onPositive(new PinClearCallback(this, vaultSpoof))
                .build().show();
    }

    /**
     * Asks for the fake vault's or the fake force-close PIN; a password when the app lock is a
     * password. The stored codes a new PIN must differ from are read here.
     */
    private void showPinDialog(boolean vaultSpoof, boolean pinEnabled) {
        Handler handler = new Handler(Looper.getMainLooper());
        String type = appPrefs.getLastToken();
        boolean password = "password".equals(type)
                || ("fingerprint".equals(type) && "password".equals(appPrefs.getFallbackToken()));
        String storedPin = appPrefs.getSessionCode();
        String storedAltPin = vaultSpoof ? loginSettings.getAltPin() : loginSettings.getPasswordFlag();
        AlertDialogBuilder.ActionCallback callback;
        if (vaultSpoof) {
            callback = password ? new PinDialogCallbackThree(this, storedPin, storedAltPin, handler, pinEnabled)
                    : new PinDialogCallbackFour(this, handler, pinEnabled);
        } else {
            callback = password ? new PinDialogCallback(this, storedPin, storedAltPin, handler, pinEnabled)
                    : new PinDialogCallbackTwo(this, storedPin, storedAltPin, handler, pinEnabled);
        }
        MaterialDialog dialog = new AlertDialogBuilder.DialogBuilder(getActivity())
                .title((vaultSpoof ? vaultSpoofPref : fakeFcPref).getTitle())
                .customView(password ? R.layout.dialog_password_setup : R.layout.dialog_pin_setup, false)
                .positiveText(R.string.action_save)
                .negativeText(R.string.action_cancel_label)
                .autoDismiss(false)
                .cancelable(false)
                .onPositive(callback)
                .onNegative((AppMaterialDialog.ButtonListener) (d, which) -> onPinDialogCancelled(d, vaultSpoof, pinEnabled))
                .dismissListener(new DismissListener(this))
                .build();
        View view = dialog.ʻ();
        view.findViewById(R.id.confirm_row).setVisibility(View.GONE);
        pinInput = (PasswordEditText) view.findViewById(R.id.pin);
        confirmPinInput = (PasswordEditText) view.findViewById(R.id.pin_confirm);
        for (PasswordEditText field : new PasswordEditText[]{pinInput, confirmPinInput}) {
            field.setTransformationMethod(PasswordTransformationMethod.getInstance());
            field.setPrimaryColor(settingsStore.getPrimaryColor());
            field.setErrorColor(settingsStore.getErrorColor());
            if (!password) {
                field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            }
        }
        pinInput.setHint(ResourceUtils.getString(R.string.hint_enter_new_pin));
        confirmPinInput.setHint(ResourceUtils.getString(R.string.hint_confirm_new_pin));
        if (password) {
            keyboardHelper = new ValidatedField(view.findViewById(R.id.pin_indicator), pinInput, true);
            keyboardHelper.addTextWatcher();
        }
        dialog.show();
    }

    /** Cancelling the first PIN leaves its option off. */
    private void onPinDialogCancelled(AppMaterialDialog dialog, boolean vaultSpoof, boolean pinEnabled) {
        if (!pinEnabled) {
            (vaultSpoof ? vaultSpoofPref : fakeFcPref).setChecked(false);
        }
        dialog.dismiss();
    }

    /** Lists the launchable apps off the main thread and hands them to AppListCallback. */
    private void loadAppList() {
        AlertDialogBuilder loadingDialog = NoticeHelper.createDialog(getActivity(), ResourceUtils.getString(R.string.message_loading_dialog));
        loadingDialog.show();
        AppListCallback callback = new AppListCallback(this, loadingDialog);
        PackageManager packageManager = getActivity().getPackageManager();
        Handler handler = new Handler(Looper.getMainLooper());
        ThreadPools.getInstance().getPool().submit(new BackgroundTask(TaskPriority.DEFAULT) {
            @Override
            public void run() {
                try {
                    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
                    List<ItemInfo> apps = new ArrayList<>();
                    for (ResolveInfo info : packageManager.queryIntentActivities(launcher, 0)) {
                        ItemInfo item = new ItemInfo();
                        item.setIcon(info.loadIcon(packageManager));
                        item.setTitle(String.valueOf(info.loadLabel(packageManager)));
                        item.setSummary(info.activityInfo.packageName);
                        apps.add(item);
                    }
                    Collections.sort(apps, (a, b) -> a.getTitle().compareToIgnoreCase(b.getTitle()));
                    handler.post(() -> callback.onSuccess(apps));
                } catch (RuntimeException e) {
                    handler.post(() -> callback.onFailure(e));
                }
            }
        });
    }

    private static int parse(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
