/*
 * Runs the unlock step before files are added to a vault. It reads file items and a lock type from
 * the launch intent and shows the matching unlock fragment. After initSession, it checks the vault
 * list through VaultDataListener, VaultManager and VaultCheckHandler, which call back into
 * loadVault, showVaultPicker or abortUnlock. loadVault runs PrepareVaultTask, LoadVaultTask and
 * CheckWritableTask in turn, and a failed step ends in abortUnlock. CheckWritableTask's result
 * opens either the encryption dialog or a storage-access dialog, which can lead to the system
 * document-tree picker and onActivityResult. Several vault operations call static methods found by
 * reflection on a class from ClassDecoder.decode.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.R;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvozo.andrognito.core.flow.authFlow.activities.AuthFlowActivity;
import com.lanvozo.andrognito.core.flow.unlockFlow.fragments.FingerprintUnlockBackportFragment;
import com.lanvozo.andrognito.core.flow.unlockFlow.fragments.FingerprintUnlockFragment;
import com.lanvozo.andrognito.core.flow.unlockFlow.fragments.ForgotUnlockCredentialFragment;
import com.lanvozo.andrognito.core.flow.unlockFlow.fragments.PasswordResetFragment;
import com.lanvozo.andrognito.core.flow.unlockFlow.fragments.PasswordUnlockFragment;
import com.lanvozo.andrognito.core.flow.unlockFlow.fragments.PatternResetFragment;
import com.lanvozo.andrognito.core.flow.unlockFlow.fragments.PatternUnlockFragment;
import com.lanvozo.andrognito.core.flow.unlockFlow.fragments.PinResetFragment;
import com.lanvozo.andrognito.core.flow.unlockFlow.fragments.PinUnlockFragment;
import com.lanvozo.andrognito.features.fileEncrypt.fragments.FileEncryptionDialogFragment;
import com.lanvozo.andrognito.features.fileEncrypt.models.FileItem;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements UnlockFragmentListener for the unlock and reset fragments, and FileItemHolder, whose
 * list, counts and byte total are filled by CheckWritableTask.
 */
public class VaultUnlockActivity extends BaseCalligraphyActivity implements UnlockFragmentListener, FileItemHolder {
    /**
     * Replaced in onCreate by the bundle's list. CheckWritableTask copies its non-null entries
     * into selectedFiles.
     */
    private List<FileItem> fileItems = new ArrayList<>();
    private String lockType;
    private ThemeManager tracker;
    /**
     * Package-private; UnlockCallback and the picker's listener assign it directly. loadVault
     * treats a null model or null vault id as no vault chosen.
     */
    VaultDBModel vault;
    /**
     * Set on PrepareVaultTask's worker thread to the storage directory joined with the vault name.
     */
    private File vaultFile;
    /**
     * Result of the first successful LoadVaultTask. Later runs return it without unlocking again.
     */
    private Vault openVault;
    /**
     * Set only when a vault is picked in showVaultPicker. It is compared with selectedVaultAlias
     * on back press and on dialog dismissal.
     */
    private String vaultName;
    private Handler2 mainHandler;
    /**
     * Created by startVaultCheck and onVaultSelected, each replacing the reference. It is
     * dismissed by abortUnlock, refreshAfterCheck and CheckWritableTask, only while showing.
     */
    AppDialog progressDialog;
    /**
     * Written by initSession and read by VaultCheckHandler to choose between the reflective call
     * and the delayed runnable.
     */
    boolean syncEnabled;
    /**
     * Holds the string returned in PrepareVaultTask. The value "action_download" selects the
     * download path before LoadVaultTask.
     */
    private String action;
    /**
     * Alias of the vault that was current when the picker opened.
     */
    private String selectedVaultAlias;

    /**
     * Synchronized because CheckWritableTask fills it on a worker thread, while getFileItems hands
     * the same list to other callers.
     */
    private List<FileItem> selectedFiles = Collections.synchronizedList(new ArrayList<FileItem>());
    private SelectionBar.SelectionCounts itemStats;
    private long totalBytes;
    /**
     * Keeps the chosen document-tree URI as a string through its session token accessors.
     */
    private SessionManager2 treeUriStore;

    /**
     * Packs the items and lock type into one bundle under "file_bundle", which onCreate reads
     * back. The list is copied into an ArrayList because putParcelableArrayList requires one.
     */
    public static Intent createIntent(Context context, List<FileItem> fileItems, String lockType) {
        Intent intent = new Intent(AndrognitoApplication.getAppContext(), VaultUnlockActivity.class);
        // The class loader lets the FileItem parcelables in the extras be unmarshalled.
        intent.setExtrasClassLoader(VaultUnlockActivity.class.getClassLoader());
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("file_items_list", new ArrayList(fileItems));
        bundle.putString("file_lock_type", lockType);
        intent.putExtra("file_bundle", bundle);
        return intent;
    }

    /**
     * Validates the launch extras and shows the unlock fragment. Each invalid case shows the same
     * error toast, calls MathUtils.finishWithError and returns before any fragment is added. The
     * invalid cases are: no intent, no bundle, a missing list or lock type, an empty list, or an
     * unknown lock type.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.tracker = ThemeManager.getInstance();
        this.tracker.apply(this);
        setContentView(com.lanvozo.andrognito.R.layout.activity_vault_unlock);
        // Created before any early return. abortUnlock and onNetworkRetry post through it.
        this.mainHandler = new Handler2(Looper.getMainLooper());
        if (getIntent() == null) {
            NoticeHelper.showToast(AndrognitoApplication.getAppContext(), ResourceUtils.getString(com.lanvozo.andrognito.R.string.login_error_title), 0);
            MathUtils.finishWithError(this);
            return;
        }
        Bundle bundle = getIntent().getBundleExtra("file_bundle");
        if (bundle == null) {
            NoticeHelper.showToast(AndrognitoApplication.getAppContext(), ResourceUtils.getString(com.lanvozo.andrognito.R.string.login_error_title), 0);
            MathUtils.finishWithError(this);
            return;
        }
        this.fileItems = bundle.getParcelableArrayList("file_items_list");
        this.lockType = bundle.getString("file_lock_type");
        getIntent().setExtrasClassLoader(getClassLoader());
        if (this.fileItems == null || this.lockType == null) {
            NoticeHelper.showToast(AndrognitoApplication.getAppContext(), ResourceUtils.getString(com.lanvozo.andrognito.R.string.login_error_title), 0);
            MathUtils.finishWithError(this);
            return;
        } else if (this.fileItems.size() == 0) {
            NoticeHelper.showToast(AndrognitoApplication.getAppContext(), ResourceUtils.getString(com.lanvozo.andrognito.R.string.login_error_title), 0);
            MathUtils.finishWithError(this);
            return;
        } else {
            this.treeUriStore = SessionManager2.getInstance();
            BaseUnlockFragment fragment = null;
            // StringUtils.equals is null-safe. Only "pin", "pattern", "password" and "fingerprint"
            // pick a fragment; any other value leaves fragment null.
            if (StringUtils.equals(this.lockType, "pin")) {
                fragment = PinUnlockFragment.newInstance(false);
            } else if (StringUtils.equals(this.lockType, "pattern")) {
                fragment = PatternUnlockFragment.newInstance(false);
            } else if (StringUtils.equals(this.lockType, "password")) {
                fragment = PasswordUnlockFragment.newInstance(false);
            } else if (StringUtils.equals(this.lockType, "fingerprint")) {
                // The platform fingerprint API starts at API 23. Older devices get the backport
                // fragment.
                if (Build.VERSION.SDK_INT >= 23) {
                    fragment = FingerprintUnlockFragment.newInstance();
                } else {
                    fragment = FingerprintUnlockBackportFragment.newInstance();
                }
            }
            if (fragment != null) {
                // The first fragment is not put on the back stack, so back from it leaves the
                // activity.
                replaceFragment(fragment, false, false);
                return;
            } else {
                NoticeHelper.showToast(AndrognitoApplication.getAppContext(), ResourceUtils.getString(com.lanvozo.andrognito.R.string.login_error_title), 0);
                MathUtils.finishWithError(this);
                return;
            }
        }
    }

    /**
     * Records a request timestamp and sets syncEnabled from the stored install alias, then starts
     * the vault check. A null value disables sync and stores "false". Otherwise
     * Boolean.parseBoolean is true only for "true" in any case; for example, "yes" also disables
     * sync.
     */
    @Override
    public void initSession() {
        LockSettingsStore.getInstance().setClientUserAgent("0");
        LockSettingsStore.getInstance().setRequestAuth(String.valueOf(System.currentTimeMillis()));
        String syncServer = SecurityPrefs.getInstance().getInstallAlias();
        if (syncServer == null) {
            this.syncEnabled = false;
            SecurityPrefs.getInstance().setUserBearer("false");
        } else {
            this.syncEnabled = Boolean.parseBoolean(syncServer);
        }
        startVaultCheck();
    }

    /**
     * The recovery and reset screens go on the back stack with the slide animation, so back
     * returns to the fragment they replaced.
     */
    @Override
    public void showForgotCredential(String type, boolean fromCarousel) {
        replaceFragment(ForgotUnlockCredentialFragment.newInstance(type, fromCarousel), true, true);
    }

    @Override
    public void showPasswordReset(boolean changePassword) {
        replaceFragment(PasswordResetFragment.newInstance(changePassword), true, true);
    }

    @Override
    public void showPatternReset(boolean changePattern) {
        replaceFragment(PatternResetFragment.newInstance(changePattern), true, true);
    }

    @Override
    public void showPinReset(boolean changePin) {
        replaceFragment(PinResetFragment.newInstance(changePin), true, true);
    }

    /**
     * Swaps the fragment in main_fragment_container. The four slide animations cover enter, exit,
     * pop-enter and pop-exit. The back-stack entry is named after the fragment's class. A null
     * fragment is ignored.
     */
    public void replaceFragment(Fragment fragment, boolean addToBackStack, boolean showAnimation) {
        if (getSupportFragmentManager() != null && fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (showAnimation) {
                transaction.setCustomAnimations(com.lanvozo.andrognito.R.anim.slide_in_right, com.lanvozo.andrognito.R.anim.slide_out_left, com.lanvozo.andrognito.R.anim.slide_in_left, com.lanvozo.andrognito.R.anim.slide_out_right);
            }
            transaction.replace(com.lanvozo.andrognito.R.id.main_fragment_container, fragment);
            if (addToBackStack) {
                transaction.addToBackStack(fragment.getClass().getName());
            }
            // Unlike the commitAllowingStateLoss in showEncryptionDialog, commit throws if the
            // activity's state has already been saved.
            transaction.commit();
        }
    }

    /**
     * Shows the unlocking dialog and registers a VaultDataListener, whose data leads through
     * fetchVaults and VaultCheckHandler to loadVault or abortUnlock. onRetryClicked calls this
     * again, and each call adds a new listener. With a null reference nothing is registered, so no
     * callback follows.
     */
    private void startVaultCheck() {
        this.progressDialog = NoticeHelper.createDialog(this, ResourceUtils.getString(com.lanvozo.andrognito.R.string.unlocking));
        JsonNode vaultsRef = VaultManager.getInstance().getVaultsRef();
        if (vaultsRef != null) {
            vaultsRef.setKeepSynced(true);
            vaultsRef.addValueListener(new VaultDataListener(this));
        }
    }

    /**
     * Runs after a successful vault check. Without a vault or vault id it falls back to
     * unlockFirstVault. Otherwise PrepareVaultTask starts the background chain.
     */
    final void loadVault() {
        if (this.vault == null || this.vault.getVaultId() == null) {
            unlockFirstVault();
        } else {
            new PrepareVaultTask().execute(new Void[0]);
        }
    }

    /**
     * Uses the first vault in VaultManager's list. Its alias goes to a reflective static method
     * with a listener: success starts PrepareVaultTask, failure aborts. A null or empty list
     * aborts at once.
     */
    private void unlockFirstVault() {
        List<VaultDBModel> vaults = VaultManager.getInstance().getVaults();
        if (vaults == null || vaults.size() <= 0) {
            abortUnlock();
            return;
        }
        // Index 0 exists because the size check above returned on an empty list.
        String firstAlias = vaults.get(0).getVaultNameAlias();
        DialogCallbacks.VaultListener listener = new DialogCallbacks.VaultListener() {
            @Override
            public void onSuccess() {
                new PrepareVaultTask().execute(new Void[0]);
            }

            @Override
            public void onFailure() {
                VaultUnlockActivity.this.abortUnlock();
            }
        };
        // target class and method are resolved at runtime
        try {
            ((Class) ClassDecoder.decode(43, 4, '\u1e4e')).getMethod("\u02ca", String.class, DialogCallbacks.VaultListener.class)
                    .invoke(null, firstAlias, listener);
        } catch (Throwable e) {
            // invoke wraps the callee's exception in an InvocationTargetException, and its cause
            // is rethrown unchecked. Lookup failures, which carry no cause, are rethrown as they
            // are.
            Throwable cause = e.getCause();
            throw rethrow(cause != null ? cause : e);
        }
    }

    /**
     * Lists vault aliases in a single-choice dialog. A null current vault or a null list aborts
     * the unlock. Entries with a null model or null alias are dropped, as is any entry whose alias
     * equals a CharSequence read from a reflectively obtained instance. If no names remain, no
     * dialog is shown.
     */
    final void showVaultPicker() {
        List<VaultDBModel> vaults = VaultManager.getInstance().getVaults();
        List<VaultDBModel> filteredVaults = new ArrayList<>();
        VaultDBModel currentVault = VaultManager.getInstance().getCurrentVault();
        if (currentVault == null) {
            abortUnlock();
        } else if (vaults != null) {
            for (VaultDBModel vault : vaults) {
                if (!(vault == null || vault.getVaultNameAlias() == null)) {
                    String alias = vault.getVaultNameAlias();
                    Object instance;
                    try {
                        // The instance and the alias to exclude are fetched again on each pass of
                        // the loop.
                        instance = ((Class) ClassDecoder.decode(28, 4, '\u94c4')).getMethod("\u02ce").invoke(null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        throw rethrow(cause != null ? cause : e);
                    }
                    CharSequence ignoredAlias;
                    try {
                        ignoredAlias = (CharSequence) ((Class) ClassDecoder.decode(28, 4, '\u94c4')).getMethod("\u02c9")
                                .invoke(instance);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        throw rethrow(cause != null ? cause : e);
                    }
                    // StringUtils.equals compares the String and the CharSequence by content and
                    // accepts nulls.
                    if (!StringUtils.equals(alias, ignoredAlias)) {
                        filteredVaults.add(vault);
                    }
                }
            }
            List<String> vaultNames = new ArrayList<>();
            for (VaultDBModel vault2 : filteredVaults) {
                if (!(vault2 == null || vault2.getVaultNameAlias() == null)) {
                    vaultNames.add(vault2.getVaultNameAlias());
                }
            }
            if (vaultNames.size() > 0) {
                String currentName = currentVault.getVaultNameAlias();
                // The current vault's alias is preselected; for example, names ["A","B","C"] with
                // current "B" give checkedItem 1. If the alias is missing, the first entry stays
                // checked.
                int checkedItem = 0;
                for (int i = 0; i < vaultNames.size(); i++) {
                    if (StringUtils.equals((CharSequence) vaultNames.get(i), currentName)) {
                        checkedItem = i;
                        break;
                    }
                }
                // Kept so that onBackPressed and encryptionListener can pass this alias back if
                // another vault gets picked.
                this.selectedVaultAlias = currentName;
                // VaultPickListener receives vaultNames so that a chosen index can be mapped back
                // to its alias.
                new AppDialog.Builder(this).setTitle(com.lanvozo.andrognito.R.string.switch_vault_title).setItems(vaultNames).setCancelable(true).setSingleChoiceItems(checkedItem, new VaultPickListener(this, vaultNames)).setPositiveText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.select_lock)).setNegativeText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_cancel_label)).show();
            }
        } else {
            abortUnlock();
        }
    }

    /**
     * Passes the alias at index to a reflective static method with a listener. On success it reads
     * the resulting model, records its name in vaultName, shows an opening-vault dialog and calls
     * loadVault. A null model or a failure aborts. Returns false once the call is made.
     */
    final boolean onVaultSelected(List<String> vaultNames, AppDialog dialog, View view, int index, CharSequence realName) {
        // index must be within vaultNames, or get throws IndexOutOfBoundsException.
        String alias = (String) vaultNames.get(index);
        DialogCallbacks.VaultListener listener = new DialogCallbacks.VaultListener() {
            @Override
            public void onSuccess() {
                VaultDBModel currentVault;
                try {
                    currentVault = (VaultDBModel) ((Class) ClassDecoder.decode(43, 4, '\u1e4e')).getMethod("\u02ce")
                            .invoke(null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    throw rethrow(cause != null ? cause : e);
                }
                VaultUnlockActivity.this.vault = currentVault;
                if (VaultUnlockActivity.this.vault != null) {
                    // vaultName comes from getVaultName, while selectedVaultAlias came from
                    // getVaultNameAlias. The later comparisons match them as plain strings.
                    VaultUnlockActivity.this.vaultName = VaultUnlockActivity.this.vault.getVaultName();
                    VaultUnlockActivity.this.progressDialog = NoticeHelper.createDialog(VaultUnlockActivity.this, ResourceUtils.getString(com.lanvozo.andrognito.R.string.opening_vault));
                    VaultUnlockActivity.this.loadVault();
                    return;
                }
                VaultUnlockActivity.this.abortUnlock();
            }

            @Override
            public void onFailure() {
                VaultUnlockActivity.this.abortUnlock();
            }
        };
        try {
            ((Class) ClassDecoder.decode(43, 4, '\u1e4e')).getMethod("\u02ca", String.class, DialogCallbacks.VaultListener.class)
                    .invoke(null, alias, listener);
            return false;
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            throw rethrow(cause != null ? cause : e);
        }
    }

    /**
     * Adds the dialog through the framework FragmentManager, with commitAllowingStateLoss, so the
     * add does not throw after state is saved. encryptionListener receives the dismissal.
     */
    private void showEncryptionDialog() {
        FileEncryptionDialogFragment fragment = FileEncryptionDialogFragment.newInstance("file");
        fragment.setDismissListener(this.encryptionListener);
        getFragmentManager().beginTransaction().add(fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    @Override
    public List<FileItem> getFileItems() {
        // Returns the live synchronized list, not a copy. Iterating it needs a lock on the list,
        // which is why CheckWritableTask copies it first.
        return this.selectedFiles;
    }

    @Override
    public void addFileItem(FileItem fileItem) {
        // Recreates the list if it was cleared to null, keeping it synchronized.
        if (this.selectedFiles == null) {
            this.selectedFiles = Collections.synchronizedList(new ArrayList());
        }
        this.selectedFiles.add(fileItem);
    }

    @Override
    public void removeFileItem(FileItem fileItem) {
        if (this.selectedFiles != null) {
            // remove drops only the first element equal to fileItem.
            this.selectedFiles.remove(fileItem);
        }
    }

    @Override
    public void clearFileItems() {
        if (this.selectedFiles != null) {
            this.selectedFiles.clear();
        }
    }

    @Override
    public void setItemStats(SelectionBar.SelectionCounts stats) {
        this.itemStats = stats;
    }

    @Override
    public SelectionBar.SelectionCounts getItemStats() {
        return this.itemStats;
    }

    @Override
    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    @Override
    public long getTotalBytes() {
        return this.totalBytes;
    }

    /**
     * If a vault other than the one current at picker time was chosen, selectedVaultAlias is
     * passed back to the reflective method with a null listener before normal back handling. For
     * example, "A" then picking "B" restores "A". Equal or null values skip this.
     */
    @Override
    public void onBackPressed() {
        if (!(this.selectedVaultAlias == null || this.vaultName == null || StringUtils.equals(this.selectedVaultAlias, this.vaultName))) {
            try {
                ((Class) ClassDecoder.decode(43, 4, '\u1e4e')).getMethod("\u02ca", String.class, DialogCallbacks.VaultListener.class)
                        .invoke(null, this.selectedVaultAlias, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                throw rethrow(cause != null ? cause : e);
            }
        }
        super.onBackPressed();
    }

    /**
     * The progress dialog is dismissed at once. UnlockErrorDialogRunnable (error dialog) goes to the main looper so it
     * runs after the current callback returns.
     */
    final void abortUnlock() {
        // A dialog that is not showing is left alone.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        if (this.mainHandler != null) {
            // If mainHandler is null, no error dialog appears.
            this.mainHandler.post(new UnlockErrorDialogRunnable(this));
        }
    }

    /**
     * Non-cancelable error dialog with the vault_limit_message text. Retry goes to
     * DelegatingActionListener and exit to ConfirmNegativeListener.
     */
    final void showConfirmDialog() {
        new StandardDialog.Builder(this).setCancelable(false).setTitleColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar)).setIcon(ResourceUtils.getDrawable(com.lanvozo.andrognito.R.drawable.ic_snackbar_alert)).setTitle(ResourceUtils.getString(com.lanvozo.andrognito.R.string.login_error_title)).setMessage(ResourceUtils.getString(com.lanvozo.andrognito.R.string.vault_limit_message)).setPositiveText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_retry_label)).setNeutralText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_exit)).setPositiveCallback(new DelegatingActionListener(this)).setNeutralCallback(new ConfirmNegativeListener(this)).show();
    }

    /**
     * Restarts the whole check, with a fresh progress dialog and data listener.
     */
    final void onRetryClicked(AppDialog materialDialog, DialogButton dialogAction) {
        startVaultCheck();
    }

    /**
     * Dismisses the dialog first. Only when the device is online is a DelayedRetryRunnable posted,
     * 300 ms later; otherwise a sync_failed toast is shown.
     */
    final void onNetworkRetry(AppDialog materialDialog, DialogButton dialogAction) {
        materialDialog.dismiss();
        if (NetworkUtils.isOnline(AndrognitoApplication.getAppContext())) {
            this.mainHandler.postDelayed(new DelayedRetryRunnable(this), 300L);
        } else {
            NoticeHelper.showToast(AndrognitoApplication.getAppContext(), ResourceUtils.getString(com.lanvozo.andrognito.R.string.sync_failed), 1);
        }
    }

    /**
     * Opens the auth flow with a logout intent tagged "user_logout".
     */
    final void logoutToAuth() {
        Intent authIntent = AuthFlowActivity.createLogoutIntent(this, "user_logout");
        // The auth screen starts in a fresh task with earlier activities removed.
        authIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(authIntent);
        slideOutTransition(this);
    }

    /**
     * Shown when CheckWritableTask finds an item in a non-writable directory. From API 21, where
     * OPEN_DOCUMENT_TREE exists, it offers grant or not-now buttons. Below 21 only not-now is
     * offered.
     */
    private void showStoragePermissionDialog() {
        if (Build.VERSION.SDK_INT >= 21) {
            new StandardDialog.Builder(this).setTitleColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar)).setIcon(ResourceUtils.getDrawable(com.lanvozo.andrognito.R.drawable.ic_snackbar_alert)).setTitle(ResourceUtils.getString(com.lanvozo.andrognito.R.string.encrypt_confirm_title)).setMessage(ResourceUtils.getString(com.lanvozo.andrognito.R.string.encrypt_confirm_message)).setPositiveText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_grant)).setNegativeText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_not_now)).setPositiveCallback(new MediaActionListener(this)).setNegativeCallback(new ResponseListenerAdapter(this)).show();
        } else {
            new StandardDialog.Builder(this).setTitleColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar)).setIcon(ResourceUtils.getDrawable(com.lanvozo.andrognito.R.drawable.ic_snackbar_alert)).setTitle(ResourceUtils.getString(com.lanvozo.andrognito.R.string.encrypt_confirm_title)).setMessage(ResourceUtils.getString(com.lanvozo.andrognito.R.string.encrypt_confirm_message)).setPositiveText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_not_now)).setPositiveCallback(new NoAccessCancelListener(this)).show();
        }
    }

    /**
     * Granting goes through an explanation dialog before the picker.
     */
    final void onGrantAccessClicked(AppDialog materialDialog, DialogButton dialogAction) {
        materialDialog.dismiss();
        showHelpDialog();
    }

    /**
     * Choosing files or a folder both open the same encryption dialog.
     */
    final void onChooseFilesClicked(AppDialog materialDialog, DialogButton dialogAction) {
        materialDialog.dismiss();
        showEncryptionDialog();
    }

    final void onChooseFolderClicked(AppDialog materialDialog, DialogButton dialogAction) {
        materialDialog.dismiss();
        showEncryptionDialog();
    }

    /**
     * Builds the storage-permission explanation from a custom layout. The positive button goes to
     * HelpPositiveListener and the negative one to DelegatingResultListener.
     */
    private void showHelpDialog() {
        AppDialog.Builder builder = new AppDialog.Builder(this);
        builder.setTitle(com.lanvozo.andrognito.R.string.permission_storage_title);
        View contentView = getLayoutInflater().inflate(com.lanvozo.andrognito.R.layout.dialog_permission, null);
        builder.setCustomView(contentView, true);
        TextView messageText = (TextView) contentView.findViewById(com.lanvozo.andrognito.R.id.dialog_message);
        messageText.setText(getString(com.lanvozo.andrognito.R.string.permission_storage_needed));
        messageText.setTypeface(FontLoader.load("Roboto-Light.ttf"));
        messageText.setTextColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.grey_icon));
        ((ImageView) contentView.findViewById(R.id.icon)).setImageResource(com.lanvozo.andrognito.R.drawable.ic_permission_storage);
        builder.setPositiveText(com.lanvozo.andrognito.R.string.permission_storage_message);
        builder.setNegativeText(com.lanvozo.andrognito.R.string.action_cancel_label);
        builder.setPositiveCallback(new HelpPositiveListener(this));
        builder.setNegativeCallback(new DelegatingResultListener(this));
        builder.build().show();
    }

    /**
     * Starts the document-tree request; it shows no toast itself.
     */
    void showAccessDeniedToast(AppDialog materialDialog, DialogButton dialogAction) {
        requestTreeAccess();
    }

    void onAccessDenied(AppDialog materialDialog, DialogButton dialogAction) {
        NoticeHelper.showActivitySnackbar(this, ResourceUtils.getString(com.lanvozo.andrognito.R.string.permission_denied), ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar), 0, null);
    }

    /**
     * Calls SessionWriter.requestLock, then launches the system tree picker with request code 3,
     * which onActivityResult matches. Any exception from the launch, such as no app handling the
     * action, becomes an error toast.
     */
    @TargetApi(21)
    private void requestTreeAccess() {
        SessionWriter.getInstance().requestLock();
        Intent openTreeIntent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
        try {
            startActivityForResult(openTreeIntent, 3);
        } catch (Exception e) {
            NoticeHelper.showToast(this, ResourceUtils.getString(com.lanvozo.andrognito.R.string.login_error_title), 1);
        }
    }

    /**
     * Handles request code 3 only. A null data intent gives a permission_denied toast. RESULT_OK
     * stores the new URI, confirms it and persists its permission. A cancel with an earlier stored
     * URI keeps that URI and shows a denial snackbar. A cancel without one ends silently.
     */
    @Override
    @TargetApi(21)
    public void onActivityResult(int requestCode, int result, Intent data) {
        if (requestCode == 3) {
            if (data != null) {
                Uri existingUri;
                Uri treeUri = null;
                // The stored string, if any, is parsed back to a Uri so that it can be restored on
                // cancel.
                String treeUriString = this.treeUriStore.getSessionToken();
                if (treeUriString != null) {
                    existingUri = Uri.parse(treeUriString);
                } else {
                    existingUri = null;
                }
                // Only with RESULT_OK is the new tree URI stored and a confirmation shown.
                if (result == RESULT_OK) {
                    treeUri = data.getData();
                    if (treeUri != null) {
                        this.treeUriStore.setSessionToken(treeUri.toString());
                    }
                    NoticeHelper.showActivitySnackbar(this, ResourceUtils.getString(com.lanvozo.andrognito.R.string.files_added_to_vault), this.tracker.getAccentColor(), -1, null);
                }
                // The mask keeps only FLAG_GRANT_READ_URI_PERMISSION and
                // FLAG_GRANT_WRITE_URI_PERMISSION, the only flags takePersistableUriPermission
                // accepts. Persisting keeps access across restarts.
                if (result == RESULT_OK || existingUri == null) {
                    int flags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    if (treeUri != null) {
                        getContentResolver().takePersistableUriPermission(treeUri, flags);
                        return;
                    }
                    // A cancel with no earlier URI leaves treeUri null and ends here without a
                    // message.
                    return;
                }
                // Reached only on a cancel with an earlier URI; that URI is written back
                // unchanged.
                this.treeUriStore.setSessionToken(existingUri.toString());
                NoticeHelper.showActivitySnackbar(this, ResourceUtils.getString(com.lanvozo.andrognito.R.string.permission_denied), ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar), 0, null);
                return;
            }
            // A null result intent counts as denial, whatever the result code.
            NoticeHelper.showToast(this, ResourceUtils.getString(com.lanvozo.andrognito.R.string.permission_denied), 1);
        }
    }

    /**
     * On dismissal it restores the pre-picker vault the same way onBackPressed does. It finishes
     * the activity when extractMode is true or no selected items remain; for example, with three
     * items and no extract mode, the activity stays.
     */
    private FileEncryptionDialogFragment.DismissListener encryptionListener = new FileEncryptionDialogFragment.DismissListener() {
        @Override
        public void onDismissed(boolean userCancelled, boolean extractMode) {
            if (!(VaultUnlockActivity.this.selectedVaultAlias == null || VaultUnlockActivity.this.vaultName == null || StringUtils.equals(VaultUnlockActivity.this.selectedVaultAlias, VaultUnlockActivity.this.vaultName))) {
                try {
                    ((Class) ClassDecoder.decode(43, 4, '\u1e4e')).getMethod("\u02ca", String.class, DialogCallbacks.VaultListener.class)
                            .invoke(null, VaultUnlockActivity.this.selectedVaultAlias, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    throw rethrow(cause != null ? cause : e);
                }
            }
            if (extractMode || VaultUnlockActivity.this.getFileItems().size() == 0) {
                MathUtils.finishWithError(VaultUnlockActivity.this);
            }
        }
    };

    // rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so javac's checked-exception rule is met while
        // the throwable keeps its real type. The RuntimeException return type lets callers write
        // throw rethrow(...).
        throw (T) thrown;
    }

    /**
     * First background step. It builds vaultFile and asks a reflective method for an action
     * string. For "action_download" it runs another reflective call and starts the download in
     * onPostExecute. Otherwise it posts LoadVaultTask to the main looper.
     */
    class PrepareVaultTask extends AsyncTask<Void, Void, Boolean> {
        PrepareVaultTask() {
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            File destDir = ExternalStorage.getStorageFile();
            // A missing storage directory, vault or vault name returns false, which onPostExecute
            // turns into abortUnlock.
            if (destDir == null || VaultUnlockActivity.this.vault == null || VaultUnlockActivity.this.vault.getVaultName() == null) {
                return Boolean.valueOf(false);
            }
            // For example, a vault named "notes" gives the file notes inside the storage
            // directory.
            VaultUnlockActivity.this.vaultFile = new File(destDir, VaultUnlockActivity.this.vault.getVaultName());
            String vaultAction;
            try {
                vaultAction = (String) ((Class) ClassDecoder.decode(43, 4, '\u1e4e'))
                        .getMethod("\u02ca", File.class, VaultDBModel.class)
                        .invoke(null, VaultUnlockActivity.this.vaultFile, VaultUnlockActivity.this.vault);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                throw rethrow(cause != null ? cause : e);
            }
            // AsyncTask makes this worker-thread write visible to onPostExecute on the main
            // thread.
            VaultUnlockActivity.this.action = vaultAction;
            Logger.info("Action: %s", VaultUnlockActivity.this.action);
            if (StringUtils.equals(VaultUnlockActivity.this.action, "action_download")) {
                try {
                    ((Class) ClassDecoder.decode(4, 4, '\0')).getMethod("\u02cb", File.class)
                            .invoke(null, VaultUnlockActivity.this.vaultFile);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    throw rethrow(cause != null ? cause : e);
                }
            } else {
                // AsyncTask.execute must run on the main thread, so the next task is posted there
                // rather than started on this worker thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        new LoadVaultTask().execute(new Void[0]);
                    }
                });
            }
            // True is returned on both paths; only the download path needs onPostExecute to start
            // LoadVaultTask.
            return Boolean.valueOf(true);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // result is never null, because doInBackground either returns a Boolean or throws.
            if (!result.booleanValue()) {
                VaultUnlockActivity.this.abortUnlock();
            } else if (StringUtils.equals(VaultUnlockActivity.this.action, "action_download")) {
                Object runner;
                try {
                    // Gets an instance reflectively; the download method is then invoked on it,
                    // not statically.
                    runner = ((Class) ClassDecoder.decode(8, 4, '\u4a51')).getMethod("\u02cb").invoke(null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    throw rethrow(cause != null ? cause : e);
                }
                File file = VaultUnlockActivity.this.vaultFile;
                VaultDBModel model = VaultUnlockActivity.this.vault;
                // Download success chains LoadVaultTask, and failure aborts the unlock.
                FileTasks.FileTaskListener listener = new FileTasks.FileTaskListener() {
                    @Override
                    public void onSuccess() {
                        new LoadVaultTask().execute(new Void[0]);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        VaultUnlockActivity.this.abortUnlock();
                    }
                };
                try {
                    ((Class) ClassDecoder.decode(8, 4, '\u4a51'))
                            .getMethod("\u02ca", File.class, VaultDBModel.class, FileTasks.FileTaskListener.class)
                            .invoke(runner, file, model, listener);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    throw rethrow(cause != null ? cause : e);
                }
            }
        }
    }

    /**
     * Opens the vault with AppBootstrap.unlockVault, using the model's name and pin. An empty name
     * or pin, or any Exception (logged), yields null, which aborts. A non-null vault is cached in
     * openVault, and CheckWritableTask starts.
     */
    class LoadVaultTask extends AsyncTask<Void, Void, Vault> {
        LoadVaultTask() {
        }

        @Override
        protected Vault doInBackground(Void... voids) {
            Vault vault = null;
            if (VaultUnlockActivity.this.openVault != null) {
                // A vault opened by an earlier run is reused without a second unlock.
                return VaultUnlockActivity.this.openVault;
            }
            try {
                if (!(VaultUnlockActivity.this.vault == null || TextUtils.isEmpty(VaultUnlockActivity.this.vault.getVaultName()) || TextUtils.isEmpty(VaultUnlockActivity.this.vault.getVaultPin()))) {
                    vault = AppBootstrap.getInstance().unlockVault(VaultUnlockActivity.this.vault.getVaultName(), VaultUnlockActivity.this.vault.getVaultPin());
                }
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
            return vault;
        }

        @Override
        protected void onPostExecute(Vault vault) {
            onSessionLoaded(vault);
        }

        protected void onSessionLoaded(Vault vault) {
            if (vault != null) {
                VaultUnlockActivity.this.openVault = vault;
                // onPostExecute runs on the main thread, so the next task can be started directly.
                new CheckWritableTask().execute(new Void[0]);
                return;
            }
            VaultUnlockActivity.this.abortUnlock();
        }
    }

    /**
     * Rebuilds selectedFiles from fileItems and stores item counts and total bytes. It then marks
     * each item writable by testing its parent directory with AndrognitoApplication.canWrite.
     * Returns true only when every selected item is writable.
     */
    class CheckWritableTask extends AsyncTask<Void, Void, Boolean> {
        CheckWritableTask() {
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean allNotLocked;
            // Clearing first keeps a rerun from adding the items twice.
            VaultUnlockActivity.this.clearFileItems();
            for (FileItem fileItem : VaultUnlockActivity.this.fileItems) {
                if (fileItem != null) {
                    VaultUnlockActivity.this.addFileItem(fileItem);
                }
            }
            SelectionBar.SelectionCounts stats = SelectionBar.countItems(VaultUnlockActivity.this.getFileItems());
            long totalBytes = SelectionBar.totalSize(VaultUnlockActivity.this.getFileItems());
            VaultUnlockActivity.this.setItemStats(stats);
            VaultUnlockActivity.this.setTotalBytes(totalBytes);
            // Counts items whose file is null; they never become available, so any such item makes
            // the result false.
            int totalItems = VaultUnlockActivity.this.getFileItems().size();
            int availableItems = 0;
            // The copy lets the loop iterate without holding the synchronized list's lock.
            List<FileItem> tempItems = new ArrayList(VaultUnlockActivity.this.getFileItems());
            HashMap<String, Boolean> parentItems = new HashMap();
            for (FileItem tempFileItem : tempItems) {
                if (!(tempFileItem == null || tempFileItem.getFile() == null)) {
                    boolean parentItem;
                    File file = tempFileItem.getFile();
                    // Answers are cached per parent path; for example, /a/x and /a/y trigger one
                    // canWrite call for /a, and the second item reuses it.
                    if (parentItems.get(file.getParent()) != null) {
                        parentItem = true;
                    } else {
                        parentItem = false;
                    }
                    boolean availableItem;
                    if (parentItem) {
                        availableItem = ((Boolean) parentItems.get(file.getParent())).booleanValue();
                        tempFileItem.setWritable(availableItem);
                        if (availableItem) {
                            availableItems++;
                        }
                    } else {
                        availableItem = AndrognitoApplication.canWrite(new File(file.getParent()), AndrognitoApplication.getAppContext());
                        tempFileItem.setWritable(availableItem);
                        parentItems.put(file.getParent(), Boolean.valueOf(availableItem));
                        if (availableItem) {
                            availableItems++;
                        }
                    }
                }
            }
            // For example, 3 items with 2 writable give 2 != 3, so false.
            if (availableItems == totalItems) {
                allNotLocked = true;
            } else {
                allNotLocked = false;
            }
            return Boolean.valueOf(allNotLocked);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onWritableChecked(result);
        }

        /**
         * Closes a showing progress dialog, then opens the encryption dialog when all items are
         * writable, or the storage-access dialog otherwise.
         */
        protected void onWritableChecked(Boolean result) {
            super.onPostExecute(result);
            if (VaultUnlockActivity.this.progressDialog != null && VaultUnlockActivity.this.progressDialog.isShowing()) {
                VaultUnlockActivity.this.progressDialog.dismiss();
            }
            if (result.booleanValue()) {
                VaultUnlockActivity.this.showEncryptionDialog();
            } else {
                VaultUnlockActivity.this.showStoragePermissionDialog();
            }
        }
    }
}
