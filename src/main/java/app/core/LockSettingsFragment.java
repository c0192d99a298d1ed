/*
 * Builds the account and lock-screen settings page and runs the dialogs that set or change the
 * lock credential. onActivityCreated fills summaries from the stores and attaches click listeners.
 * Clicks open a PIN, pattern, password or fingerprint dialog, chosen from the stored lock type or,
 * for a fingerprint lock, from its fallback token. Each credential dialog checks the entry against
 * two hashes from SecurityPrefs on a pool thread, then posts back to the main looper to validate
 * it, save it into LockSettingsStore and add or remove entries in the lock category. Fields such
 * as pinInput, currentLockType and the fingerprint views carry state between these dialogs and the
 * helper classes in this package.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.annotation.NonNull;
import android.support.design.R;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvozo.andrognito.custom.patternLock.LockPatternView;
import com.lanvozo.andrognito.premium.activities.UpgradeToProActivity;
import com.lanvozo.andrognito.settings.activities.SettingsPatternActivity;
import com.lanvozo.andrognito.settings.adapter.DeviceListAdapter;
import com.lanvozo.andrognito.utils.WrapLinearLayoutManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.AppMaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

import org.apache.commons.lang3.StringUtils;

public class LockSettingsFragment extends PreferenceFragment {

    /**
     * Assigned when the account action starts; only its completion listener dismisses it, and only
     * if it is still showing.
     */
    private AppMaterialDialog progressDialog;
    /**
     * Store for the lock type, session and fallback codes, random PIN flag, pattern options and
     * unlock time; the PasswordVerifyResult helper writes to it through this package-visible
     * field.
     */
    LockSettingsStore lockSettings;
    /**
     * Copy of LockSettingsStore.getLastToken(). It is read in onActivityCreated, in onResume and
     * after every save, then compared with "pin", "pattern", "password" and "fingerprint" to
     * choose titles, dialogs and which entries are visible.
     */
    String currentLockType;
    /**
     * Labels for the full chooser. The fingerprint label is dropped unless SyncFacade reports
     * ready and the device runs API 23 or higher.
     */
    private List<String> lockTypesOptions;
    /**
     * The same labels with the fingerprint label always removed; used when the fallback credential
     * is picked after a fingerprint scan succeeds.
     */
    private List<String> lockTypesNoBiometric;
    /**
     * Either "change_pic" or "change_cover". It is set before the picker starts and read again
     * when the picker and crop results return, so it decides which profile image fields are
     * updated.
     */
    private String imageTarget;
    // 0 while the pattern is drawn the first time, then 1 while it is confirmed
    private int patternStep;
    /**
     * Name of the image stored before this pick; its file is deleted from storage only after the
     * crop succeeds.
     */
    private String previousImageName;
    /**
     * Generated file name that the crop writes to; it is saved into UserSessionStore only on a
     * successful crop.
     */
    private String newImageName;
    LockCategory lockCategory;
    /**
     * The credential, pattern-settings and random-PIN entries are added to or removed from
     * lockCategory as the lock type changes; the helper classes reach them through these
     * package-visible fields.
     */
    ClickablePreference lockCredentialPref;
    ClickablePreference patternSettingsPref;
    PreferenceKey randomPinPref;
    CoordinatorLayout snackbarContainer;
    ThemeManager themeManager;
    private FirebaseUser firebaseUser;
    /**
     * The hint text and pattern view of the pattern dialog, replaced each time that dialog is
     * built and read by its button and pattern listeners.
     */
    private TextView patternHintText;
    private LockPatternView patternView;
    /**
     * Encoded first drawing of the pattern dialog. It is compared with the second drawing and
     * saved as the credential; it is reset to "" whenever the dialog opens.
     */
    private String pendingPattern;
    /**
     * Text field of the profile name dialog, read by saveProfileName; it stays null until that
     * dialog has been built.
     */
    private FloatingEditText passwordInput;
    /**
     * Shared by the PIN and password dialogs. Each build replaces these fields, so the PIN
     * listener and PasswordSetupCallback read the fields of whichever dialog was built last.
     */
    PasswordEditText pinInput;
    PasswordEditText confirmPinInput;
    /**
     * Built by the password dialog around pinInput. PasswordVerifyResult asks it whether the
     * password is acceptable, and onDismiss detaches its text watcher.
     */
    ValidatedField fingerprintHelper;
    /**
     * Set only when fingerprint scanning is started; LockFingerprintCallback dismisses it and
     * clears it after a success.
     */
    AppMaterialDialog fingerprintDialog;
    /**
     * Views of the fingerprint dialog, assigned in showFingerprintDialog and updated later by
     * LockFingerprintCallback and setFingerprintIndicatorOn.
     */
    FingerprintIndicator fingerprintIndicator;
    TextView statusText;
    private UserSessionStore accountStore;
    private PremiumStore licenseStore;
    private SecurityPrefs authPrefs;
    /**
     * The single callback handed to SyncFacade.enqueue; onDestroy sets it to null after
     * SyncFacade.shutdown.
     */
    private AuthResultCallback2 fingerprintCallback = new LockFingerprintCallback(this);

    public static LockSettingsFragment newInstance() {
        return new LockSettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating here, before onActivityCreated, is what lets the findPreference calls there
        // find every key they cast.
        addPreferencesFromResource(com.lanvozo.andrognito.R.xml.prefs_lock);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        themeManager = ThemeManager.getInstance();
        lockSettings = LockSettingsStore.getInstance();
        authPrefs = SecurityPrefs.getInstance();
        licenseStore = PremiumStore.getInstance27();
        accountStore = UserSessionStore.getInstance23();

        // Stays null when the fragment has no activity; every snackbar in this class and in the
        // password helpers is shown in this container.
        if (getActivity() != null) {
            snackbarContainer = (CoordinatorLayout) getActivity().findViewById(com.lanvozo.andrognito.R.id.settings_coordinator);
        }

        // Both label lists are built only here, so a later change in SyncFacade readiness shows up
        // only when the fragment is created again.
        lockTypesOptions = buildLockTypeOptions();
        lockTypesNoBiometric = buildLockTypesWithoutFingerprint();
        currentLockType = lockSettings.getLastToken();

        LockCategory accountCategory = (LockCategory) getPreferenceScreen().findPreference("ACC_TYPE_CAT");
        ClickablePreference accountType = (ClickablePreference) getPreferenceScreen().findPreference("ACC_TYPE");
        // The premium flag is stored as text. "true" in any letter case means premium; null,
        // "false" or any other text means free. Only the free case gets the listener that opens
        // the upgrade screen.
        boolean isPro = licenseStore.getName() != null && Boolean.parseBoolean(licenseStore.getName());
        accountType.setSummary(isPro ? ResourceUtils.getString(com.lanvozo.andrognito.R.string.account_premium) : ResourceUtils.getString(com.lanvozo.andrognito.R.string.account_free));
        if (!isPro) {
            accountType.setOnPreferenceClickListener(new UpgradeClickListener(this));
        }

        // The signed-in user, or null when signed out; it decides whether the email and
        // verification entries below stay on the page.
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        ClickablePreference linkedEmail = (ClickablePreference) getPreferenceScreen().findPreference("LINKED_EMAIL");
        // With no signed-in user, the linked email entry is removed instead of being left blank.
        if (firebaseUser == null) {
            accountCategory.removePreference(linkedEmail);
        } else {
            linkedEmail.setSummary(firebaseUser.ʼ());
        }

        // Stays false with no user; in that case both verification entries have already been
        // removed.
        boolean isVerified = false;
        ClickablePreference verificationStatus = (ClickablePreference) getPreferenceScreen().findPreference("EMAIL_VER_STATUS");
        ClickablePreference sendVerificationMail = (ClickablePreference) getPreferenceScreen().findPreference("SEND_VERIFICATION_MAIL");
        if (firebaseUser == null) {
            accountCategory.removePreference(verificationStatus);
            accountCategory.removePreference(sendVerificationMail);
        } else {
            // The boolean returned by the user object chooses the status summary and, below,
            // whether the send entry is removed.
            isVerified = firebaseUser.ॱˎ();
            if (isVerified) {
                verificationStatus.setSummary(ResourceUtils.getString(com.lanvozo.andrognito.R.string.account_not_verified));
            } else {
                verificationStatus.setSummary(ResourceUtils.getString(com.lanvozo.andrognito.R.string.account_verified));
            }
        }

        // Runs after the summary is set, so a verified user keeps the status entry and loses only
        // the action entry.
        if (isVerified) {
            accountCategory.removePreference(sendVerificationMail);
        }
        sendVerificationMail.setOnPreferenceClickListener(this::onSendVerificationClick);

        ClickablePreference lockType = (ClickablePreference) getPreferenceScreen().findPreference("LOCK_TYPE");
        lockType.setOnPreferenceClickListener(new LockTypeClickListener(this));

        lockCredentialPref = (ClickablePreference) getPreferenceScreen().findPreference("LOCK_CREDENTIAL");
        // For a fingerprint lock the credential entry describes the fallback stored with it; for
        // any other type it describes that type. A null or unknown token leaves the title and
        // summary from the XML.
        if (StringUtils.equals(currentLockType, "fingerprint")) {
            String fallback = lockSettings.getFallbackToken();
            if (StringUtils.equals(fallback, "pin")) {
                lockCredentialPref.setTitle(ResourceUtils.getString(com.lanvozo.andrognito.R.string.lock_fingerprint_title));
                lockCredentialPref.setSummary(ResourceUtils.getString(com.lanvozo.andrognito.R.string.lock_fingerprint_summary));
            } else if (StringUtils.equals(fallback, "pattern")) {
                lockCredentialPref.setTitle(ResourceUtils.getString(com.lanvozo.andrognito.R.string.lock_pin_title));
                lockCredentialPref.setSummary(ResourceUtils.getString(com.lanvozo.andrognito.R.string.lock_pin_summary));
            } else if (StringUtils.equals(fallback, "password")) {
                lockCredentialPref.setTitle(ResourceUtils.getString(com.lanvozo.andrognito.R.string.lock_password_title));
                lockCredentialPref.setSummary(ResourceUtils.getString(com.lanvozo.andrognito.R.string.lock_password_summary));
            }
        } else {
            if (StringUtils.equals(currentLockType, "pin")) {
                lockCredentialPref.setTitle(ResourceUtils.getString(com.lanvozo.andrognito.R.string.change_pin_title));
                lockCredentialPref.setSummary(ResourceUtils.getString(com.lanvozo.andrognito.R.string.change_pin_summary));
            } else if (StringUtils.equals(currentLockType, "pattern")) {
                lockCredentialPref.setTitle(ResourceUtils.getString(com.lanvozo.andrognito.R.string.lock_pattern_title));
                lockCredentialPref.setSummary(ResourceUtils.getString(com.lanvozo.andrognito.R.string.lock_pattern_summary));
            } else if (StringUtils.equals(currentLockType, "password")) {
                lockCredentialPref.setTitle(ResourceUtils.getString(com.lanvozo.andrognito.R.string.change_password_title));
                lockCredentialPref.setSummary(ResourceUtils.getString(com.lanvozo.andrognito.R.string.change_password_summary));
            }
        }
        // The same listener object is attached again after each save; it reads currentLockType
        // when clicked, so it always acts on the latest type.
        lockCredentialPref.setOnPreferenceClickListener(lockCredentialClickListener);

        patternSettingsPref = (ClickablePreference) getPreferenceScreen().findPreference("PATTERN_SETTINGS");
        patternSettingsPref.setOnPreferenceClickListener(new SettingsClickListener(this));

        boolean isRandom = false;
        // Random PIN flag. Null is stored as "false" on first use; stored text is parsed, so only
        // "true" checks the box.
        String randomToken = lockSettings.getRefreshAuth();
        if (randomToken == null) {
            lockSettings.setRefreshAuth("false");
        } else {
            isRandom = Boolean.parseBoolean(randomToken);
        }

        randomPinPref = (PreferenceKey) getPreferenceScreen().findPreference("RANDOM_PIN");
        randomPinPref.setOnPreferenceClickListener(new SettingsClickListenerAlt(this));
        randomPinPref.setChecked(isRandom);

        // Visibility rule that the setup dialogs keep after each save: randomPinPref shows only
        // when the effective credential (a fingerprint lock's fallback, or the type itself) is a
        // PIN, and patternSettingsPref only when it is a pattern.
        lockCategory = (LockCategory) findPreference("LOCK_CAT");
        if (StringUtils.equals(currentLockType, "fingerprint")) {
            String fallback = lockSettings.getFallbackToken();
            if (StringUtils.equals(fallback, "pin")) {
                lockCategory.addPreference(randomPinPref);
            } else {
                lockCategory.removePreference(randomPinPref);
            }
            if (StringUtils.equals(fallback, "pattern")) {
                lockCategory.addPreference(patternSettingsPref);
            } else {
                lockCategory.removePreference(patternSettingsPref);
            }
        } else {
            if (StringUtils.equals(currentLockType, "pattern")) {
                lockCategory.addPreference(patternSettingsPref);
            } else {
                lockCategory.removePreference(patternSettingsPref);
            }
            if (StringUtils.equals(currentLockType, "pin")) {
                lockCategory.addPreference(randomPinPref);
            } else {
                lockCategory.removePreference(randomPinPref);
            }
        }

        ClickablePreference profileName = (ClickablePreference) getPreferenceScreen().findPreference("PROFILE_NAME");
        profileName.setOnPreferenceClickListener(new ProfileNameClickListener(this));

        ClickablePreference profilePic = (ClickablePreference) getPreferenceScreen().findPreference("PROFILE_PIC");
        profilePic.setOnPreferenceClickListener(new ProfilePicClickListener(this));

        ClickablePreference coverPic = (ClickablePreference) getPreferenceScreen().findPreference("PROFILE_COVER_PIC");
        coverPic.setOnPreferenceClickListener(this::onCoverPicClick);

        // The summary uses day precision and the click snackbar uses minutes. The unknown-device
        // text is kept when the device record or its name is null.
        long lastSync = accountStore.getRefreshTime();
        String formattedDate = MathUtils.formatDate(lastSync, "MMM d, yyyy");
        UserSessionStore.DeviceInfo remoteDevice = accountStore.getRemoteDevice();
        String remoteDeviceInfo = ResourceUtils.getString(com.lanvozo.andrognito.R.string.unknown_device);
        if (remoteDevice != null && remoteDevice.getDeviceName() != null) {
            remoteDeviceInfo = ResourceUtils.getFormattedString(com.lanvozo.andrognito.R.string.device_login_details, formattedDate, remoteDevice.getDeviceName());
        }

        ClickablePreference showRegistered = (ClickablePreference) getPreferenceScreen().findPreference("REGISTERED");
        showRegistered.setSummary(remoteDeviceInfo);
        // The listener captures the device and the time read now, so a click shows the values from
        // when the page was built, not the store's current contents.
        showRegistered.setOnPreferenceClickListener(new RegisteredClickListener(this, remoteDevice, lastSync));

        long lastLogin = accountStore.getLastTime();
        String lastLoginDate = MathUtils.formatDate(lastLogin, "MMM d, yyyy");
        // Same layout as the registered entry, but fed from the local device record and the last
        // login time.
        UserSessionStore.DeviceInfo localDevice = accountStore.getLocalDevice();
        String localDeviceInfo = ResourceUtils.getString(com.lanvozo.andrognito.R.string.unknown_device);
        if (localDevice != null && localDevice.getDeviceName() != null) {
            localDeviceInfo = ResourceUtils.getFormattedString(com.lanvozo.andrognito.R.string.device_login_details, lastLoginDate, localDevice.getDeviceName());
        }

        ClickablePreference lastLoginPref = (ClickablePreference) getPreferenceScreen().findPreference("SHOW_LAST_LOGIN");
        lastLoginPref.setSummary(localDeviceInfo);
        lastLoginPref.setOnPreferenceClickListener(new LastLoginClickListener(this, localDevice, lastLogin));

        // The last unlock time is stored as milliseconds in text. Null, or text that
        // Long.parseLong rejects such as "12a", is replaced by the current time, which is written
        // back and shown.
        long unlockTime;
        if (lockSettings.getRequestAuth() == null) {
            lockSettings.setRequestAuth(String.valueOf(System.currentTimeMillis()));
            unlockTime = System.currentTimeMillis();
        } else {
            try {
                unlockTime = Long.parseLong(lockSettings.getRequestAuth());
            } catch (NumberFormatException e) {
                lockSettings.setRequestAuth(String.valueOf(System.currentTimeMillis()));
                unlockTime = System.currentTimeMillis();
            }
        }
        String unlockDate = MathUtils.formatDate(unlockTime, "MMM d, yyyy");
        String unlockInfo = ResourceUtils.getFormattedString(com.lanvozo.andrognito.R.string.unlock_details, unlockDate);

        ClickablePreference lastUnlockPref = (ClickablePreference) getPreferenceScreen().findPreference("SHOW_LAST_UNLOCK");
        lastUnlockPref.setSummary(unlockInfo);
        // Boxed into a new local so the lambda captures an effectively final value.
        Long finalUnlockTime = unlockTime;
        lastUnlockPref.setOnPreferenceClickListener(preference -> onLastUnlockClick(finalUnlockTime, preference));

        ClickablePreference devicesPref = (ClickablePreference) getPreferenceScreen().findPreference("SHOW_DEVICES");
        // Method reference to the private device list dialog; access$7700 exposes the same call to
        // listener classes outside the fragment.
        devicesPref.setOnPreferenceClickListener(this::showDeviceList);
    }

    /** Click bridge of DevicesClickListener: the devices entry. */
    static boolean access$7700(LockSettingsFragment owner, Preference preference) {
        // Static bridge that passes the click to the private showDeviceList and returns its false
        // result.
        return owner.showDeviceList(preference);
    }

    boolean onUpgradeClick(Preference preference) {
        // The cast means the host activity must be a BaseCalligraphyActivity. Returning false
        // leaves the click unhandled, so the preference's default click handling still runs; every
        // click handler here returns false.
        startActivity(UpgradeToProActivity.newIntent(getActivity()));
        ((BaseCalligraphyActivity) getActivity()).slideInTransition(getActivity());
        return false;
    }

    boolean onSendVerificationClick(Preference preference) {

        // Shows a confirmation dialog with an error header. Only the positive button continues, to
        // sendVerificationMail; the negative button has no callback here and just closes the
        // dialog.
        new DialogHelper.DialogBuilder(getActivity())
                .setHeaderColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar))
                .setIcon(ResourceUtils.getDrawable(com.lanvozo.andrognito.R.drawable.ic_snackbar_alert))
                .setTitle(ResourceUtils.getString(com.lanvozo.andrognito.R.string.delete_account_title))
                .setMessage(ResourceUtils.getString(com.lanvozo.andrognito.R.string.delete_account_message))
                .setPositiveText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_delete_account))
                .setNegativeText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_no_thanks))
                .setPositiveCallback(this::sendVerificationMail)
                .show();
        return false;
    }

    void sendVerificationMail(AppMaterialDialog dialog, DialogAction which) {
        // Closes the confirmation, opens a progress dialog, then calls the user object's method
        // and listens for its completion, scoped to the activity so the listener goes away with
        // it.
        dialog.dismiss();
        progressDialog = NoticeHelper.createDialog(getActivity(), ResourceUtils.getString(com.lanvozo.andrognito.R.string.deleting_account));
        if (firebaseUser != null) {
            firebaseUser.ˏॱ().addCompletionListener(getActivity(), new CompletionListener<Void>() {
                @Override
                public void onComplete(@NonNull DeleteRequest<Void> request) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // A complete and successful task gives a themed snackbar. A complete but
                    // failed task and an incomplete one both show the same message in the header
                    // colour.
                    if (request.isComplete()) {
                        if (request.isSuccessful()) {
                            NoticeHelper.showSnackbar(snackbarContainer, ResourceUtils.getString(com.lanvozo.andrognito.R.string.lock_removed), themeManager.getSnackbarColor(), -1, null);
                        } else {
                            NoticeHelper.showSnackbar(snackbarContainer, ResourceUtils.getString(com.lanvozo.andrognito.R.string.lock_changed), ResourceUtils.getColor(com.lanvozo.andrognito.R.color.dialog_header), 0, null);
                        }
                    } else {
                        NoticeHelper.showSnackbar(snackbarContainer, ResourceUtils.getString(com.lanvozo.andrognito.R.string.lock_changed), ResourceUtils.getColor(com.lanvozo.andrognito.R.color.dialog_header), 0, null);
                    }
                }
            });
        }
    }

    Preference.OnPreferenceClickListener lockCredentialClickListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            if (StringUtils.equals(currentLockType, "fingerprint")) {
                String fallback = lockSettings.getFallbackToken();
                if (StringUtils.equals(fallback, "pin")) {
                    showPinSetupDialog(false, true);
                } else if (StringUtils.equals(fallback, "pattern")) {
                    showPatternSetupDialog(false, true);
                } else if (StringUtils.equals(fallback, "password")) {
                    showPasswordSetupDialog(false, true);
                }
            } else {
                if (StringUtils.equals(currentLockType, "pin")) {
                    showPinSetupDialog(false, false);
                } else if (StringUtils.equals(currentLockType, "pattern")) {
                    showPatternSetupDialog(false, false);
                } else if (StringUtils.equals(currentLockType, "password")) {
                    showPasswordSetupDialog(false, false);
                }
            }
            return false;
        }
    };
    
    boolean onChangeLockTypeClick(Preference preference) {
        // False selects the full list with fingerprint, if available, and marks the current type
        // so picking it again is refused.
        showLockTypeChooser(false);
        return false;
    }

    boolean onPatternSettingsClick(Preference preference) {
        // Opens the pattern options screen; the host must be a BaseCalligraphyActivity for the
        // transition cast.
        startActivity(SettingsPatternActivity.createIntent(getActivity()));
        ((BaseCalligraphyActivity) getActivity()).slideInTransition(getActivity());
        return false;
    }

    boolean onRandomPinClick(Preference preference) {
        // Stores the checkbox state as "true" or "false", the same text format that
        // onActivityCreated parses.
        lockSettings.setRefreshAuth(String.valueOf(randomPinPref.isChecked()));
        return false;
    }

    boolean onProfileNameClick(Preference preference) {
        showProfileNameDialog();
        return false;
    }

    boolean onProfilePicClick(Preference preference) {
        pickProfilePic();
        return false;
    }

    private boolean onCoverPicClick(Preference preference) {
        pickCoverPic();
        return false;
    }

    /**
     * With a known device, shows the sync time to the minute with the device name. A missing
     * device record or name shows the error snackbar in the header colour instead.
     */
    boolean onRegisteredClick(UserSessionStore.DeviceInfo remoteDevice, long lastSync, Preference preference) {
        if (remoteDevice == null || remoteDevice.getDeviceName() == null) {
            NoticeHelper.showSnackbar(snackbarContainer, ResourceUtils.getString(com.lanvozo.andrognito.R.string.login_error_title), ResourceUtils.getColor(com.lanvozo.andrognito.R.color.dialog_header), 0, null);
        } else {
            String formattedDate = MathUtils.formatDate(lastSync, "MMM d, yyyy HH:mm");
            String msg = ResourceUtils.getString(com.lanvozo.andrognito.R.string.last_sync_prefix) + " " + ResourceUtils.getFormattedString(com.lanvozo.andrognito.R.string.device_login_details, formattedDate, remoteDevice.getDeviceName());
            NoticeHelper.showSnackbar(snackbarContainer, msg, themeManager.getSnackbarColor(), 0, null);
        }
        return false;
    }

    /**
     * Same as onRegisteredClick, but for the local device and the last login time.
     */
    boolean onLastLoginClick(UserSessionStore.DeviceInfo localDevice, long lastLogin, Preference preference) {
        if (localDevice == null || localDevice.getDeviceName() == null) {
            NoticeHelper.showSnackbar(snackbarContainer, ResourceUtils.getString(com.lanvozo.andrognito.R.string.login_error_title), ResourceUtils.getColor(com.lanvozo.andrognito.R.color.dialog_header), 0, null);
        } else {
            String formattedDate = MathUtils.formatDate(lastLogin, "MMM d, yyyy HH:mm");
            String msg = ResourceUtils.getString(com.lanvozo.andrognito.R.string.last_login_prefix) + " " + ResourceUtils.getFormattedString(com.lanvozo.andrognito.R.string.device_login_details, formattedDate, localDevice.getDeviceName());
            NoticeHelper.showSnackbar(snackbarContainer, msg, themeManager.getSnackbarColor(), 0, null);
        }
        return false;
    }

    boolean onLastUnlockClick(Long finalUnlockTime, Preference preference) {
        // The time is always present: onActivityCreated replaces a missing or bad stored value
        // with the current time before the lambda captures it.
        String formattedDate = MathUtils.formatDate(finalUnlockTime, "MMM d, yyyy HH:mm");
        String msg = ResourceUtils.getString(com.lanvozo.andrognito.R.string.last_unlock_prefix) + " " + ResourceUtils.getFormattedString(com.lanvozo.andrognito.R.string.unlock_details, formattedDate);
        NoticeHelper.showSnackbar(snackbarContainer, msg, themeManager.getSnackbarColor(), 0, null);
        return false;
    }

    /**
     * Lists the stored devices in a dialog. View.OVER_SCROLL_NEVER removes the overscroll glow.
     */
    private boolean showDeviceList(Preference preference) {
        List<UserSessionStore.DeviceInfo> devices = accountStore.getDevices();
        AppMaterialDialog msg = new AppMaterialDialog.If(getActivity())
                .ˏ(com.lanvozo.andrognito.R.string.active_devices_title)
                .ॱ(new DeviceListAdapter(DeviceListMapper.mapDevices(devices)), new WrapLinearLayoutManager(getActivity())).ॱ();
        // The builder can return null, and the dialog's RecyclerView can be null; the dialog is
        // shown only when it was built, and the overscroll mode is changed only when the list
        // exists.
        if (msg != null) {
            RecyclerView recycler = msg.ʼ();
            if (recycler != null) {
                recycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
            msg.show();
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Needs an attached activity whose layout has android.R.id.list. The list dividers and
        // padding are cleared on every resume, and the lock type is read again so the chooser and
        // credential listener match the store.
        ListView listView = (ListView) (getActivity().findViewById(android.R.id.list));
        listView.setDividerHeight(0);
        listView.setPadding(0, 0, 0, 0);
        currentLockType = lockSettings.getLastToken();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an Intent are ignored, so a crop that returns no
        // data never reaches onCropResult.
        if (resultCode != Activity.RESULT_CANCELED && data != null) {
            // The picker result also needs RESULT_OK. Code 6709 is routed with any other result
            // code, so onCropResult also sees failure codes such as 404.
            if (requestCode == 9162 && resultCode == Activity.RESULT_OK) {
                onImagePicked(data.getData());
            } else if (requestCode == 6709) {
                onCropResult(resultCode, requestCode);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops SyncFacade before dropping the fingerprint callback.
        SyncFacade.shutdown();
        fingerprintCallback = null;
    }

    /**
     * True uses the list without fingerprint and the choose title, and marks no entry as current.
     * False uses the full list, preselects the label equal to currentLockType ignoring case, and
     * passes its index on so choosing it again is refused.
     */
    void showLockTypeChooser(boolean useFingerprint) {
        List<String> choices;
        int title;
        if (useFingerprint) {
            choices = lockTypesNoBiometric;
            title = com.lanvozo.andrognito.R.string.choose_lock_title;
        } else {
            choices = lockTypesOptions;
            title = com.lanvozo.andrognito.R.string.change_lock_title;
        }
        // Defaults used when nothing matches or useFingerprint is true: the first row is
        // preselected and -1 matches no row. For example, if the label at position 1 reads
        // "Pattern" and currentLockType is "pattern", both values become 1.
        int currentSelection = 0;
        int currentIndex = -1;
        if (!useFingerprint) {
            for (int i = 0; i < choices.size(); i++) {
                String selection = choices.get(i);
                if (StringUtils.equalsIgnoreCase(currentLockType, selection)) {
                    currentSelection = i;
                    currentIndex = i;
                    break;
                }
            }
        }
        new AppMaterialDialog.If(getActivity())
                .ˏ(title)
                .ˎ(choices)
                .ˎ(currentSelection, new LockTypeSelectListener(this, currentIndex, useFingerprint)).ˊ();
    }

    boolean onLockTypeSelected(int currentIndex, boolean useFingerprint, AppMaterialDialog dialog, View itemView, int which, CharSequence text) {
        // Choosing the current type in the full chooser only shows an error snackbar. In the
        // fallback chooser currentIndex is -1, so any row proceeds.
        if (which == currentIndex && !useFingerprint) {
            NoticeHelper.showSnackbar(snackbarContainer, ResourceUtils.getString(com.lanvozo.andrognito.R.string.account_delete_failed), ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar), 0, null);
        } else {
            // Rows map by position: 0 is PIN, 1 pattern, 2 password, 3 fingerprint, so the
            // resource array must stay in that order. showWarning is true here, so a warning
            // dialog may follow the save.
            if (which == 0) {
                showPinSetupDialog(true, useFingerprint);
            } else if (which == 1) {
                showPatternSetupDialog(true, useFingerprint);
            } else if (which == 2) {
                showPasswordSetupDialog(true, useFingerprint);
            } else if (which == 3) {
                showFingerprintDialog();
            }
        }
        return false;
    }

    private void showProfileNameDialog() {
        try {
            // Builds the profile name dialog: Save goes to saveProfileName and Cancel to
            // dismissProfileDialog. The text field is set up only if the dialog and its custom
            // view exist.
            AppMaterialDialog dialog = new AppMaterialDialog.If(getActivity())
                    .ˊ(ResourceUtils.getString(com.lanvozo.andrognito.R.string.profile_name_title))
                    .ॱ(com.lanvozo.andrognito.R.layout.dialog_text_input, false)
                    .ˎ(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_save))
                    .ॱ(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_cancel_label)).ˏ(false)
                    .ˋ(this::saveProfileName)
                    .ˊ(LockSettingsFragment::dismissProfileDialog)
                    .ॱ();
            if (dialog != null && dialog.ʻ() != null) {
                passwordInput = (FloatingEditText) dialog.ʻ().findViewById(com.lanvozo.andrognito.R.id.edit_text_input);
                passwordInput.setHint(getResources().getString(com.lanvozo.andrognito.R.string.profile_name_title));
                passwordInput.setPrimaryColor(themeManager.getPrimaryColor());
                passwordInput.setBaseColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.grey_text));
                passwordInput.setErrorColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar));
                // At least one character. The maximum below sets the counter, and a LengthFilter
                // with the same value stops input past it.
                passwordInput.setMinCharacters(1);
                // the maximum length is read reflectively from a class resolved at runtime
                Object limits;
                try {
                    // Each limit read resolves the class, calls its static no-argument method to
                    // get an instance, then calls an instance method for the number. When the call
                    // fails with a wrapped cause, the cause is thrown instead of the wrapper.
                    limits = ((Class) ClassResolver.resolve(28, 4, '\u94c4')).getMethod("\u02ce", null).invoke(null, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Integer maxLength;
                try {
                    maxLength = (Integer) ((Class) ClassResolver.resolve(28, 4, '\u94c4')).getMethod("\u02cf", null)
                            .invoke(limits, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                passwordInput.setMaxCharacters(maxLength);
                InputFilter[] filters = new InputFilter[1];
                Object limits2;
                try {
                    // Same two-step read as above, done again for the filter's copy of the
                    // maximum.
                    limits2 = ((Class) ClassResolver.resolve(28, 4, '\u94c4')).getMethod("\u02ce", null).invoke(null, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Integer maxLength2;
                try {
                    maxLength2 = (Integer) ((Class) ClassResolver.resolve(28, 4, '\u94c4')).getMethod("\u02cf", null)
                            .invoke(limits2, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                filters[0] = new InputFilter.LengthFilter(maxLength2);
                passwordInput.setFilters(filters);
                // Prefills the current display name and selects it on focus, so typing replaces it
                // at once.
                if (!TextUtils.isEmpty(UserSession.getInstance().getDisplayName())) {
                    passwordInput.setText(UserSession.getInstance().getDisplayName());
                    passwordInput.setSelectAllOnFocus(true);
                }
                dialog.show();
            }
        } catch (Throwable throwable) {
            // Any Throwable, including checked ones from the reflective calls, leaves unchanged
            // through rethrowUnchecked.
            throw rethrowUnchecked(throwable);
        }
    }

    void saveProfileName(AppMaterialDialog dialog, DialogAction which) {
        // Validation failure puts the validator's message on the field and keeps the dialog. A
        // valid name equal to the current one stores nothing and does not dismiss here. A
        // different valid name is saved through UserSessionStore, the dialog closes and a snackbar
        // follows.
        if (passwordInput != null) {
            String displayName = passwordInput.getText().toString();
            NameValidator nameValidator = new NameValidator();
            ValidationResult result = nameValidator.validate(displayName);
            if (!result.getValidationResult()) {
                passwordInput.setError(result.getValidationMessage());
            } else {
                String oldName = UserSession.getInstance().getDisplayName();
                if (!StringUtils.equals(displayName, oldName)) {
                    UserSessionStore.getInstance23().setProfileName(displayName);
                    dialog.dismiss();
                    NoticeHelper.showSnackbar(snackbarContainer, ResourceUtils.getString(com.lanvozo.andrognito.R.string.password_changed), themeManager.getSnackbarColor(), -1, null);
                }
            }
        }
    }

    static void dismissProfileDialog(AppMaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    private void pickProfilePic() {
        // The target must be set before the picker starts, because onImagePicked and onCropResult
        // read it when the results come back. requestLock is called on SessionWriter before the
        // app leaves for the picker.
        imageTarget = "change_pic";
        SessionWriter.getInstance().requestLock();
        ImagePicker.start(getActivity(), this);
    }

    private void pickCoverPic() {
        // Same as pickProfilePic but targets the cover image.
        imageTarget = "change_cover";
        SessionWriter.getInstance().requestLock();
        ImagePicker.start(getActivity(), this);
    }

    private void onImagePicked(Uri selectedImage) {
        // Remembers the stored name of the image being replaced, then builds a new name from the
        // prefix and the output of a RandomStringGenerator built with 5. The crop is written into
        // the directory from ExternalStorage.extractFile(): square for the profile picture, 16:9
        // for the cover. A null directory ends the flow without a crop.
        if (StringUtils.equals(imageTarget, "change_pic")) {
            previousImageName = UserSessionStore.getInstance23().getProfilePictureName();
            String prefix = "profile_pic_";
            RandomStringGenerator generator = new RandomStringGenerator(5);
            newImageName = prefix + generator.generate();
        } else {
            previousImageName = UserSessionStore.getInstance23().getCloudProfileName();
            String prefix = "cover_pic_";
            RandomStringGenerator generator = new RandomStringGenerator(5);
            newImageName = prefix + generator.generate();
        }
        File dest = ExternalStorage.extractFile();
        if (dest != null) {
            Uri destinationUri = Uri.fromFile(new File(dest, newImageName));
            if (StringUtils.equals(imageTarget, "change_pic")) {
                ImagePicker.cropTo(selectedImage, destinationUri)
                        .squareCrop().startCrop(getActivity(), this);
            } else {
                ImagePicker.cropTo(selectedImage, destinationUri)
                        .aspectRatio(16, 9).startCrop(getActivity(), this);
            }
        }
    }

    private void onCropResult(int resultCode, int requestCode) {
        // requestLock is called again when the crop returns. On success the new name and its flag
        // are stored before the old file, if it still exists, is deleted from the same directory.
        // Result code 404 shows an error snackbar; any other failure code gives no feedback.
        SessionWriter.getInstance().requestLock();
        if (resultCode == Activity.RESULT_OK && requestCode == 6709) {
            if (StringUtils.equals(imageTarget, "change_pic")) {
                UserSessionStore.getInstance23().setPushPermissionSet(true);
                UserSessionStore.getInstance23().setProfilePictureName(newImageName);
                // Only a non-empty previous name is deleted, so the first upload, with nothing
                // stored, deletes nothing.
                if (previousImageName != null && !TextUtils.isEmpty(previousImageName)) {
                    File dest = ExternalStorage.extractFile();
                    if (dest != null) {
                        File old = new File(dest, previousImageName);
                        if (old.exists()) {
                            old.delete();
                        }
                    }
                }
            } else {
                UserSessionStore.getInstance23().setCloudProfileSet(true);
                UserSessionStore.getInstance23().setCloudProfileName(newImageName);
                if (previousImageName != null && !TextUtils.isEmpty(previousImageName)) {
                    File dest = ExternalStorage.extractFile();
                    if (dest != null) {
                        File old = new File(dest, previousImageName);
                        if (old.exists()) {
                            old.delete();
                        }
                    }
                }
            }
            if (StringUtils.equals(imageTarget, "change_pic")) {
                NoticeHelper.showSnackbar(snackbarContainer, ResourceUtils.getString(com.lanvozo.andrognito.R.string.pin_changed), themeManager.getSnackbarColor(), -1, null);
            } else {
                NoticeHelper.showSnackbar(snackbarContainer, ResourceUtils.getString(com.lanvozo.andrognito.R.string.profile_name_saved), themeManager.getSnackbarColor(), -1, null);
            }
        } else if (resultCode == 404) {
            NoticeHelper.showSnackbar(snackbarContainer, ResourceUtils.getString(com.lanvozo.andrognito.R.string.lock_change_failed), ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar), 0, null);
        }

    }

    private List<String> buildLockTypeOptions() {
        // The fingerprint label is removed by text, so it must equal the array entry exactly.
        // List.remove drops only the first match and does nothing when there is none.
        List<String> options = new ArrayList<String>();
        options.addAll(Arrays.asList(ResourceUtils.getStringArray(com.lanvozo.andrognito.R.array.lock_types)));
        if (!SyncFacade.isReady() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            options.remove(ResourceUtils.getString(com.lanvozo.andrognito.R.string.lock_type_fingerprint));
        }
        return options;
    }

    private List<String> buildLockTypesWithoutFingerprint() {
        // Unlike buildLockTypeOptions, this removal does not depend on device or SyncFacade state.
        List<String> options = new ArrayList<String>();
        options.addAll(Arrays.asList(ResourceUtils.getStringArray(com.lanvozo.andrognito.R.array.lock_types)));
        options.remove(ResourceUtils.getString(com.lanvozo.andrognito.R.string.lock_type_fingerprint));
        return options;
    }

    /**
     * Opens the PIN dialog. showWarning picks the required-setup title and makes a warning follow
     * the save. fingerprint stores the PIN as the fallback of a fingerprint lock instead of as the
     * session code.
     */
    public void showPinSetupDialog(final boolean showWarning, final boolean fingerprint) {
        // A main-looper handler, so results from the pool thread touch views only on the main
        // thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Both stored hashes are captured when the dialog opens; a new PIN that matches either one
        // is rejected.
        final String primaryHash = authPrefs.getPasswordFlag();
        final String secondaryHash = authPrefs.getStatusCode();
        String title = showWarning ? ResourceUtils.getString(com.lanvozo.andrognito.R.string.set_pin_required_title) : (fingerprint ? ResourceUtils.getString(com.lanvozo.andrognito.R.string.lock_fingerprint_title) : ResourceUtils.getString(com.lanvozo.andrognito.R.string.change_pin_title));
        final AppMaterialDialog dialog = new AppMaterialDialog.If(getActivity())
                .ˊ(title)
                .ॱ(com.lanvozo.andrognito.R.layout.dialog_pin_setup, false)
                .ˎ(getResources().getString(com.lanvozo.andrognito.R.string.action_save))
                .ॱ(getResources().getString(com.lanvozo.andrognito.R.string.action_cancel_label))
                .ˏ(false)
                .ˋ(new AppMaterialDialog.ButtonListener() {
                    @Override
                    public void ˊ(@NonNull AppMaterialDialog dialog, @NonNull DialogAction action) {
                        // Both texts are read on the main thread before the hand-off; the pool
                        // task only hashes and then posts back.
                        final String pin = pinInput.getText().toString();
                        final String confirm = confirmPinInput.getText().toString();
                        ThreadPools executor = ThreadPools.getInstance();
                        executor.getPool().submit(new BaseTask(TaskPriority.DEFAULT) {
                            @Override
                            public void run() {
                                // Hash checks run on the pool thread, off the main thread; their
                                // results are final locals the posted Runnable reads.
                                final boolean matchesPin = PasswordHasher.verifyPassword(pin, primaryHash);
                                final boolean matchesAlt = PasswordHasher.verifyPassword(pin, secondaryHash);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Checks run in order: confirmation equals PIN, then no
                                        // match with a stored hash, then exactly four characters.
                                        // For example, "1234" with "1234" saves, "1234" with
                                        // "1243" flags the confirm field, and "123" with "123"
                                        // flags both fields.
                                        if (StringUtils.equals(pin, confirm)) {
                                            if (matchesPin || matchesAlt) {
                                                pinInput.setError(getString(com.lanvozo.andrognito.R.string.pin_must_be_four_digits));
                                            } else if (pin.length() == 4) {
                                                // A fingerprint lock stores the PIN as the fallback
                                                // code with token "pin"; otherwise the PIN becomes
                                                // the session code with type "pin". Both paths show
                                                // the credential entry and the random PIN box.
                                                if (fingerprint) {
                                                    lockSettings.setLockType("fingerprint");
                                                    lockSettings.setFallbackCode(pin);
                                                    lockSettings.setFallbackToken("pin");
                                                    lockCategory.addPreference(lockCredentialPref);
                                                    lockCategory.addPreference(randomPinPref);
                                                } else {
                                                    lockSettings.setSessionCode(pin);
                                                    lockSettings.setLockType("pin");
                                                    lockCategory.addPreference(lockCredentialPref);
                                                    lockCategory.addPreference(randomPinPref);
                                                }
                                                // Every save turns random PIN off in the store and
                                                // updates the box from the stored value.
                                                lockSettings.setRefreshAuth("false");
                                                randomPinPref.setChecked(Boolean.parseBoolean(lockSettings.getRefreshAuth()));
                                                // Read back from the store rather than set from the
                                                // local choice, so the titles follow what the store
                                                // reports.
                                                currentLockType = lockSettings.getLastToken();
                                                if (StringUtils.equals(currentLockType, "fingerprint")) {
                                                    lockCredentialPref.setTitle(ResourceUtils.getString(com.lanvozo.andrognito.R.string.lock_fingerprint_title));
                                                    lockCredentialPref.setSummary(ResourceUtils.getString(com.lanvozo.andrognito.R.string.lock_fingerprint_summary));
                                                } else {
                                                    lockCredentialPref.setTitle(ResourceUtils.getString(com.lanvozo.andrognito.R.string.change_pin_title));
                                                    lockCredentialPref.setSummary(ResourceUtils.getString(com.lanvozo.andrognito.R.string.change_pin_summary));
                                                }
                                                lockCredentialPref.setOnPreferenceClickListener(lockCredentialClickListener);
                                                // A PIN lock never shows pattern options, which
                                                // keeps the visibility rule from onActivityCreated.
                                                lockCategory.removePreference(patternSettingsPref);
                                                dialog.dismiss();
                                                // The follow-up warning waits until the snackbar is
                                                // dismissed and appears only when the dialog came
                                                // from the chooser: the disable warning for a
                                                // fingerprint fallback, the reset warning otherwise.
                                                NoticeHelper.showSnackbar(snackbarContainer, ResourceUtils.getString(com.lanvozo.andrognito.R.string.setting_saved), themeManager.getSnackbarColor(), -1, new Snackbar.Callback() {
                                                    @Override
                                                    public void onDismissed(Snackbar snackbar, int event) {
                                                        super.onDismissed(snackbar, event);
                                                        if (showWarning) {
                                                            if (fingerprint) {
                                                                showDisableLockWarning();
                                                            } else {
                                                                showResetLockWarning();
                                                            }
                                                        }
                                                    }
                                                });
                                            } else {
                                                pinInput.setError(ResourceUtils.getString(com.lanvozo.andrognito.R.string.validation_pin));
                                                confirmPinInput.setError(ResourceUtils.getString(com.lanvozo.andrognito.R.string.validation_pin));
                                            }
                                        } else {
                                            confirmPinInput.setError(ResourceUtils.getString(com.lanvozo.andrognito.R.string.pin_mismatch_error));
                                        }
                                    }
                                });
                            }
                        });
                    }
                })
                .ˊ(LockSettingsFragment::dismissPinDialog)
                .ॱ();
        // Views are set up only when the dialog and its custom view exist; the dialog is shown
        // only after setup.
        if (dialog != null && dialog.ʻ() != null) {
            RelativeLayout patternRow = (RelativeLayout) dialog.ʻ().findViewById(com.lanvozo.andrognito.R.id.confirm_row);
            patternRow.setVisibility(View.GONE);
            // The PIN fields use the id from the design support R class imported at the top, while
            // the other ids come from the app's R.
            pinInput = (PasswordEditText) dialog.ʻ().findViewById(R.id.pin);
            pinInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // The LengthFilter of 4 stops typing past four characters and setMaxCharacters(4)
            // drives the field's counter, both matching the length check on save.
            pinInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            pinInput.setHint(ResourceUtils.getString(com.lanvozo.andrognito.R.string.hint_enter_new_pin));
            pinInput.setPrimaryColor(themeManager.getPrimaryColor());
            pinInput.setTintColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.grey_text));
            pinInput.setAdditionalTouchTargetSizePixels((int) ResourceUtils.dpToPx(48));
            pinInput.setBaseColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.white_pure));
            pinInput.setErrorColor(themeManager.getErrorColor());
            pinInput.setMaxCharacters(4);
            // Numeric input without suggestions; the confirm field gets the same flags, and its
            // later call overrides the plain numeric type set first.
            pinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            confirmPinInput = (PasswordEditText) dialog.ʻ().findViewById(com.lanvozo.andrognito.R.id.pin_confirm);
            confirmPinInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            confirmPinInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            confirmPinInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            confirmPinInput.setHint(ResourceUtils.getString(com.lanvozo.andrognito.R.string.hint_confirm_new_pin));
            confirmPinInput.setTintColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.grey_text));
            confirmPinInput.setAdditionalTouchTargetSizePixels((int) ResourceUtils.dpToPx(48));
            confirmPinInput.setPrimaryColor(themeManager.getPrimaryColor());
            confirmPinInput.setBaseColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.white_pure));
            confirmPinInput.setErrorColor(themeManager.getErrorColor());
            confirmPinInput.setMaxCharacters(4);
            confirmPinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            dialog.show();
        }
    }

    static void dismissPinDialog(AppMaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    /**
     * Two-step pattern setup. The first drawing is checked for length and stored in
     * pendingPattern; the button then moves the dialog to step 1, where the second drawing must
     * match before the button saves.
     */
    private void showPatternSetupDialog(final boolean showWarning, final boolean fingerprint) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // Reset on every open, so a reopened dialog always starts at the first drawing with
        // nothing pending.
        patternStep = 0;
        pendingPattern = "";
        boolean _isTactile;
        // Tactile feedback defaults to on and stealth mode to off; a missing value is written back
        // with the default before it is applied to the view.
        if (lockSettings.getPrimaryOption() == null) {
            lockSettings.setPrimaryOption("true");
            _isTactile = true;
        } else {
            try {
                _isTactile = Boolean.parseBoolean(lockSettings.getPrimaryOption());
            } catch (Exception exc) {
                lockSettings.setPrimaryOption("true");
                _isTactile = true;
            }
        }

        boolean _isStealth;
        if (lockSettings.getSecondaryOption() == null) {
            lockSettings.setSecondaryOption("false");
            _isStealth = false;
        } else {
            try {
                _isStealth = Boolean.parseBoolean(lockSettings.getSecondaryOption());
            } catch (Exception exc) {
                lockSettings.setSecondaryOption("false");
                _isStealth = false;
            }
        }
        lockSettings.getSessionCode();
        final String primaryHash = authPrefs.getPasswordFlag();
        final String secondaryHash = authPrefs.getStatusCode();
        // The positive button starts disabled (see below) and is enabled only after an accepted
        // drawing.
        final AppMaterialDialog dialog = new AppMaterialDialog.If(getActivity())
                .ˊ(ResourceUtils.getString(com.lanvozo.andrognito.R.string.lock_pattern_title))
                .ॱ(com.lanvozo.andrognito.R.layout.dialog_pattern, false)
                .ˎ(ResourceUtils.getString(com.lanvozo.andrognito.R.string.image_preview_loading))
                .ॱ(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_cancel_label))
                .ˏ(false)
                .ˋ(new AppMaterialDialog.ButtonListener() {
                    @Override
                    public void ˊ(@NonNull AppMaterialDialog dialog, @NonNull DialogAction action) {
                        ThreadPools executor = ThreadPools.getInstance();
                        executor.getPool().submit(new BaseTask(TaskPriority.DEFAULT) {
                            @Override
                            public void run() {
                                // Hashes pendingPattern against both stored hashes on the pool
                                // thread at every button press; the main-thread Runnable then
                                // branches on patternStep.
                                final boolean matchesPrimary = PasswordHasher.verifyPassword(pendingPattern, primaryHash);
                                final boolean matchesSecondary = PasswordHasher.verifyPassword(pendingPattern, secondaryHash);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // In step 0 the button clears the grid for the
                                        // confirmation drawing, renames itself, disables itself
                                        // until a match, and moves to step 1.
                                        if (patternStep == 0) {
                                            if (patternView != null) {
                                                patternView.clearPattern();
                                                patternView.enableInput();
                                            }
                                            if (patternHintText != null) {
                                                patternHintText.setText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.pattern_recorded));
                                            }
                                            dialog.ˊ(DialogAction.POSITIVE, getString(com.lanvozo.andrognito.R.string.action_done));
                                            dialog.ˎ(DialogAction.POSITIVE).setEnabled(false);
                                            patternStep++;
                                        } else {
                                            // Reusing a stored credential closes the dialog with
                                            // an error snackbar and saves nothing.
                                            if (matchesPrimary || matchesSecondary) {
                                                dialog.dismiss();
                                                NoticeHelper.showSnackbar(snackbarContainer, ResourceUtils.getString(com.lanvozo.andrognito.R.string.pattern_incorrect), ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar), -1, null);
                                                return;
                                            }
                                            // A fingerprint lock stores the pattern as its
                                            // fallback with token "pattern"; otherwise it becomes
                                            // the session code with type "pattern". Both paths
                                            // show the credential and pattern-settings entries.
                                            if (fingerprint) {
                                                lockSettings.setLockType("fingerprint");
                                                lockSettings.setFallbackCode(pendingPattern);
                                                lockSettings.setFallbackToken("pattern");
                                                lockCategory.addPreference(lockCredentialPref);
                                                lockCategory.addPreference(patternSettingsPref);
                                            } else {
                                                lockSettings.setSessionCode(pendingPattern);
                                                lockSettings.setLockType("pattern");
                                                lockCategory.addPreference(lockCredentialPref);
                                                lockCategory.addPreference(patternSettingsPref);
                                            }
                                            // Random PIN does not apply to a pattern, so its entry
                                            // is hidden and the stored flag is reset to "false".
                                            lockCategory.removePreference(randomPinPref);
                                            currentLockType = lockSettings.getLastToken();
                                            lockSettings.setRefreshAuth("false");
                                            // The titles for the fingerprint-fallback case match
                                            // the ones onActivityCreated uses for a "pattern"
                                            // fallback, so both show the same text.
                                            if (StringUtils.equals(currentLockType, "fingerprint")) {
                                                lockCredentialPref.setTitle(getResources().getString(com.lanvozo.andrognito.R.string.lock_pin_title));
                                                lockCredentialPref.setSummary(getResources().getString(com.lanvozo.andrognito.R.string.lock_pin_summary));
                                            } else {
                                                lockCredentialPref.setTitle(getResources().getString(com.lanvozo.andrognito.R.string.lock_pattern_title));
                                                lockCredentialPref.setSummary(getResources().getString(com.lanvozo.andrognito.R.string.lock_pattern_summary));
                                            }
                                            lockCredentialPref.setOnPreferenceClickListener(lockCredentialClickListener);
                                            dialog.dismiss();
                                            // As in the PIN dialog, the warning comes after the
                                            // snackbar closes and only for a chooser-started
                                            // setup.
                                            NoticeHelper.showSnackbar(snackbarContainer, ResourceUtils.getString(com.lanvozo.andrognito.R.string.setting_saved), themeManager.getSnackbarColor(), -1, new Snackbar.Callback() {
                                                @Override
                                                public void onDismissed(Snackbar snackbar, int event) {
                                                    super.onDismissed(snackbar, event);
                                                    if (showWarning) {
                                                        if (fingerprint) {
                                                            showDisableLockWarning();
                                                        } else {
                                                            showResetLockWarning();
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        });
                    }
                })
                .ˊ(LockSettingsFragment::dismissPatternDialog).ॱ();
        if (dialog != null && dialog.ʻ() != null) {
            patternView = (LockPatternView) dialog.ʻ().findViewById(com.lanvozo.andrognito.R.id.lock_pattern_view);
            patternHintText = (TextView) dialog.ʻ().findViewById(com.lanvozo.andrognito.R.id.pattern_info);
            // Nothing can be saved until a drawing has been accepted.
            dialog.ˎ(DialogAction.POSITIVE).setEnabled(false);
            patternHintText.setText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.pattern_draw_unlock));
            patternView.setTactileFeedbackEnabled(_isTactile);
            patternView.setInStealthMode(_isStealth);
            patternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
                @Override
                public void onPatternStart() {
                    // Each new drawing resets the display to Correct and replaces the hint text.
                    patternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                    patternHintText.setText(getString(com.lanvozo.andrognito.R.string.pattern_confirmed));
                }

                @Override
                public void onPatternCleared() {
                }

                @Override
                public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
                }

                @Override
                public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                    try {
                        // In step 0 the drawing must have at least the minimum cell count. For
                        // example, with a minimum of 4 a three-cell drawing shows the too-short
                        // message with that limit and the Wrong display; input stays on for
                        // another try.
                        if (patternStep == 0) {
                            int size = pattern.size();
                            // the minimum cell count is read reflectively from a class resolved at runtime
                            Object limits;
                            // Same two-step reflective read as in the name dialog, here for the
                            // minimum cell count; it is read once for the check and again for the
                            // message argument.
                            try {
                                limits = ((Class) ClassResolver.resolve(28, 4, '\u94c4')).getMethod("\u02ce", null)
                                        .invoke(null, null);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            Integer minCells;
                            try {
                                minCells = (Integer) ((Class) ClassResolver.resolve(28, 4, '\u94c4'))
                                        .getMethod("\u0971\u02ca", null).invoke(limits, null);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            if (size < minCells.intValue()) {
                                TextView hintText = patternHintText;
                                Object[] formatArgs = new Object[1];
                                Object limits2;
                                try {
                                    limits2 = ((Class) ClassResolver.resolve(28, 4, '\u94c4')).getMethod("\u02ce", null)
                                            .invoke(null, null);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                Object minCells2;
                                try {
                                    minCells2 = ((Class) ClassResolver.resolve(28, 4, '\u94c4')).getMethod("\u0971\u02ca", null)
                                            .invoke(limits2, null);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                formatArgs[0] = minCells2;
                                hintText.setText(ResourceUtils.getFormattedString(com.lanvozo.andrognito.R.string.pattern_too_short, formatArgs));
                                patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                            } else {
                                // An accepted first drawing locks the grid, stores its encoding
                                // and enables the button that moves to step 1.
                                patternView.disableInput();
                                patternHintText.setText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.pattern_draw_again));
                                pendingPattern = PatternCodec.encodePattern(pattern);
                                dialog.ˎ(DialogAction.POSITIVE).setEnabled(true);
                            }
                        } else {
                            // In step 1 only an encoding equal to pendingPattern locks the grid
                            // and enables saving. A different drawing shows the Wrong display and
                            // keeps the button disabled.
                            final String drawnPattern = PatternCodec.encodePattern(pattern);
                            if (StringUtils.equals(drawnPattern, pendingPattern)) {
                                patternView.disableInput();
                                patternHintText.setText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.pattern_draw_again));
                                dialog.ˎ(DialogAction.POSITIVE).setEnabled(true);
                            } else {
                                patternHintText.setText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.pattern_draw_new));
                                patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                            }
                        }
                    } catch (Throwable throwable) {
                        throw rethrowUnchecked(throwable);
                    }
                }
            });
            dialog.show();
        }
    }

    static void dismissPatternDialog(AppMaterialDialog dialog, DialogAction which) {
        // Unlike the other dismiss helpers, this one tolerates a null dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Opens the password dialog. PasswordSetupCallback does the checks and saving on button press,
     * using the two hashes and the main-looper handler captured here. The length limits come from
     * the same reflective reads as elsewhere.
     */
    public void showPasswordSetupDialog(final boolean showWarning, final boolean fingerprint) {
        try {
            final Handler handler = new Handler(Looper.getMainLooper());
            lockSettings.getSessionCode();
            final String primaryHash = authPrefs.getPasswordFlag();
            final String secondaryHash = authPrefs.getStatusCode();
            final String title = showWarning ? ResourceUtils.getString(com.lanvozo.andrognito.R.string.set_password_required_title) : ResourceUtils.getString(com.lanvozo.andrognito.R.string.change_password_title);
            final AppMaterialDialog dialog = new AppMaterialDialog.If(getActivity())
                    .ˊ(title)
                    .ॱ(com.lanvozo.andrognito.R.layout.dialog_password_setup, false)
                    .ˎ(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_save))
                    .ॱ(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_cancel_label))
                    .ˏ(false)
                    .ˋ(new PasswordSetupCallback(this, primaryHash, secondaryHash, handler, fingerprint, showWarning))
                    .ˊ(LockSettingsFragment::dismissPasswordDialog)
                    .ˎ(this::onDismiss)
                    .ॱ();
            if (dialog != null && dialog.ʻ() != null) {
                RelativeLayout patternRow = (RelativeLayout) dialog.ʻ().findViewById(com.lanvozo.andrognito.R.id.confirm_row);
                patternRow.setVisibility(View.GONE);
                pinInput = (PasswordEditText) dialog.ʻ().findViewById(R.id.pin);
                pinInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // the length limits are read reflectively from a class resolved at runtime
                InputFilter[] filters = new InputFilter[1];
                Object limits;
                try {
                    limits = ((Class) ClassResolver.resolve(28, 4, '\u94c4')).getMethod("\u02ce", null).invoke(null, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Integer maxLength;
                try {
                    // The maximum length is read through a different accessor than the profile
                    // name limit and is applied both as a LengthFilter and as the counter maximum.
                    maxLength = (Integer) ((Class) ClassResolver.resolve(28, 4, '\u94c4')).getMethod("\u02bd", null)
                            .invoke(limits, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                filters[0] = new InputFilter.LengthFilter(maxLength);
                pinInput.setFilters(filters);
                pinInput.setPrimaryColor(themeManager.getPrimaryColor());
                pinInput.setBaseColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.white_pure));
                pinInput.setHint(ResourceUtils.getString(com.lanvozo.andrognito.R.string.hint_enter_pin));
                pinInput.setTintColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.grey_text));
                pinInput.setAdditionalTouchTargetSizePixels((int) ResourceUtils.dpToPx(48));
                Object limits2;
                try {
                    limits2 = ((Class) ClassResolver.resolve(28, 4, '\u94c4')).getMethod("\u02ce", null).invoke(null, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Integer minLength;
                try {
                    // Minimum length for the field counter; it is read again below for the confirm
                    // field.
                    minLength = (Integer) ((Class) ClassResolver.resolve(28, 4, '\u94c4')).getMethod("\u141d", null)
                            .invoke(limits2, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                pinInput.setMinCharacters(minLength);
                Object limits3;
                try {
                    limits3 = ((Class) ClassResolver.resolve(28, 4, '\u94c4')).getMethod("\u02ce", null).invoke(null, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Integer maxLength2;
                try {
                    maxLength2 = (Integer) ((Class) ClassResolver.resolve(28, 4, '\u94c4')).getMethod("\u02bd", null)
                            .invoke(limits3, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                pinInput.setMaxCharacters(maxLength2);
                pinInput.setErrorColor(themeManager.getErrorColor());
                // Text password input without suggestions, replacing the numeric setup used by the
                // PIN dialog on the same field type.
                pinInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                confirmPinInput = (PasswordEditText) dialog.ʻ().findViewById(com.lanvozo.andrognito.R.id.pin_confirm);
                confirmPinInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // The confirm field reuses the same filter array, so both fields share one
                // LengthFilter instance.
                confirmPinInput.setFilters(filters);
                confirmPinInput.setTintColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.grey_text));
                confirmPinInput.setAdditionalTouchTargetSizePixels((int) ResourceUtils.dpToPx(48));
                confirmPinInput.setHint(ResourceUtils.getString(com.lanvozo.andrognito.R.string.hint_confirm_pin));
                confirmPinInput.setPrimaryColor(themeManager.getPrimaryColor());
                confirmPinInput.setBaseColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.white_pure));
                Object limits4;
                try {
                    limits4 = ((Class) ClassResolver.resolve(28, 4, '\u94c4')).getMethod("\u02ce", null).invoke(null, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Integer minLength2;
                try {
                    minLength2 = (Integer) ((Class) ClassResolver.resolve(28, 4, '\u94c4')).getMethod("\u141d", null)
                            .invoke(limits4, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                confirmPinInput.setMinCharacters(minLength2);
                Object limits5;
                try {
                    limits5 = ((Class) ClassResolver.resolve(28, 4, '\u94c4')).getMethod("\u02ce", null).invoke(null, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Integer maxLength3;
                try {
                    maxLength3 = (Integer) ((Class) ClassResolver.resolve(28, 4, '\u94c4')).getMethod("\u02bd", null)
                            .invoke(limits5, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                confirmPinInput.setMaxCharacters(maxLength3);
                confirmPinInput.setErrorColor(themeManager.getErrorColor());
                confirmPinInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                View indicator = dialog.ʻ().findViewById(com.lanvozo.andrognito.R.id.pin_indicator);
                // Watches pinInput through the indicator view; PasswordVerifyResult calls isValid
                // on it before saving.
                fingerprintHelper = new ValidatedField(indicator, pinInput, true);
                fingerprintHelper.addTextWatcher();
                dialog.show();
            }
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    static void dismissPasswordDialog(AppMaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    private void onDismiss(DialogInterface dialogInterface) {
        // fingerprintHelper belongs to the last password dialog built, so it is checked for null
        // before the watcher is removed.
        if (fingerprintHelper != null) {
            fingerprintHelper.removeTextWatcher();
        }
    }

    public void showFingerprintDialog() {
        // The fingerprint dialog has only a cancel button. Scanning starts only if SyncFacade is
        // running; otherwise the indicator shows ERROR with a retry message, no callback is
        // queued, and the dialog is shown anyway.
        AppMaterialDialog dialog = new AppMaterialDialog.If(getActivity())
                .ˊ(getResources().getString(com.lanvozo.andrognito.R.string.action_verify))
                .ॱ(com.lanvozo.andrognito.R.layout.dialog_fingerprint_setup, false)
                .ॱ(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_cancel_label)).ˏ(false).ˊ(LockSettingsFragment::dismissFingerprintDialog)
                .ॱ();
        if (dialog != null && dialog.ʻ() != null) {
            fingerprintIndicator = (FingerprintIndicator) dialog.ʻ().findViewById(com.lanvozo.andrognito.R.id.fingerprint_status);
            statusText = (TextView) dialog.ʻ().findViewById(com.lanvozo.andrognito.R.id.fingerprint_status_text);
            if (!SyncFacade.isRunning()) {
                fingerprintIndicator.setState(FingerprintIndicator.IndicatorState.ERROR);
                statusText.setText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.fingerprint_try_again));
            } else {
                // A FingerprintStartRunnable holding this fragment runs 500 ms later.
                // fingerprintDialog is stored before the callback is queued, so a success can
                // dismiss it.
                new Handler().postDelayed(new FingerprintStartRunnable(this), 500);
                fingerprintDialog = dialog;
                SyncFacade.enqueue(fingerprintCallback);
            }
            dialog.show();
        }
    }

    static void dismissFingerprintDialog(AppMaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    void setFingerprintIndicatorOn() {
        // Needs fingerprintIndicator from showFingerprintDialog; it throws if called before that
        // dialog is built.
        fingerprintIndicator.setState(FingerprintIndicator.IndicatorState.ON);
    }

    public void showResetLockWarning() {
        // Needs an attached activity. A null flag is stored as "false" and shows nothing; only
        // "true" shows the dialog. The flag is left set, so the dialog can show again after a
        // later save.
        if (getActivity() != null) {
            boolean notifyEnabled = false;
            String notifyFlag = SecurityPrefs.getInstance().getUserAliasFlag();
            if (notifyFlag == null) {
                authPrefs.setUserAlias("false");
            } else {
                try {
                    notifyEnabled = Boolean.parseBoolean(authPrefs.getUserAliasFlag());
                } catch (NumberFormatException exc) {
                    authPrefs.setUserAlias("false");
                }
            }

            if (notifyEnabled) {
                new DialogHelper.DialogBuilder(getActivity())
                        .setCancelable(true)
                        .setHeaderColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar))
                        .setIcon(ResourceUtils.getDrawable(com.lanvozo.andrognito.R.drawable.ic_snackbar_alert))
                        .setTitle(ResourceUtils.getString(com.lanvozo.andrognito.R.string.logout_title))
                        .setMessage(ResourceUtils.getString(com.lanvozo.andrognito.R.string.logout_sync_message))
                        .setPositiveText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_allow))
                        .setNegativeText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_no_thanks))
                        .setPositiveCallback(new ScreenLockSettingsCallback(this))
                        .setNegativeCallback(LockSettingsFragment::dismissWarningDialog).show();
            }
        }
    }

    void openFingerprintSetup(AppMaterialDialog dialog, DialogAction which) {
        // Closes the warning, then opens the screen-lock intent with a slide transition; the host
        // must be a BaseCalligraphyActivity.
        dialog.dismiss();
        startActivity(ScreenLockIntents.screenLockIntent(getActivity()));
        ((BaseCalligraphyActivity) getActivity()).slideInTransition(getActivity());
    }

    static void dismissWarningDialog(AppMaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    public void showDisableLockWarning() {
        // Same flag test as showResetLockWarning, but the flag is cleared before the dialog shows,
        // so it appears at most once until the flag is set to "true" again.
        if (getActivity() != null) {
            boolean notifyEnabled = false;
            String notifyFlag = SecurityPrefs.getInstance().getUserAliasFlag();
            if (notifyFlag == null) {
                authPrefs.setUserAlias("false");
            } else {
                try {
                    notifyEnabled = Boolean.parseBoolean(authPrefs.getUserAliasFlag());
                } catch (NumberFormatException exc) {
                    authPrefs.setUserAlias("false");
                }
            }

            if (notifyEnabled) {
                authPrefs.setUserAlias("false");
                new DialogHelper.DialogBuilder(getActivity())
                        .setCancelable(true)
                        .setHeaderColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar))
                        .setIcon(ResourceUtils.getDrawable(com.lanvozo.andrognito.R.drawable.ic_snackbar_alert))
                        .setTitle(ResourceUtils.getString(com.lanvozo.andrognito.R.string.logout_title))
                        .setMessage(ResourceUtils.getString(com.lanvozo.andrognito.R.string.logout_confirm_message))
                        .setPositiveText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_sign_out))
                        .show();
            }
        }
    }

    /**
     * Casts to the type variable, which is erased to Throwable, so the original throwable, checked
     * or not, is thrown as it is. It never returns; the RuntimeException return type lets callers
     * write "throw rethrowUnchecked(x)".
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
