/*
 * Runs the vault migration step of an auth flow and reacts to its outcome. The migrate button
 * compares the vaults directory size with free storage and either starts a VaultMigrationTask on
 * the preview cache executor or shows a space warning. TaskStatusEvent posts arrive on the main
 * thread through EventBus: STARTED opens a progress dialog, and any other status is handled one
 * second later by closing that dialog and showing a success or error dialog. Success marks the
 * user registered and enables phone sign-in through the inherited controller. After an error, the
 * user can retry (clear stored settings, rescan storage files in the background, then migrate
 * again) or give up (clear settings, rescan, disable phone sign-in).
 */
package com.lanvozo.andrognito.migration;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvozo.andrognito.R;

import java.io.File;

import app.core.AndrognitoApplication;
import app.core.AnalyticsTracker;
import app.core.PremiumStore;
import app.core.AuthUserRecord;
import app.core.BackupManager;
import app.core.AuthFlowFragment;
import app.core.BaseTask;
import app.core.DialogButton;
import app.core.DialogHelper;
import app.core.ExternalStorage;
import app.core.FileOps;
import app.core.TaskStatusEvent;
import app.core.NoticeHelper;
import app.core.AppDialog;
import app.core.VaultManager;
import app.core.ResourceUtils;
import app.core.SessionManager2;
import app.core.SyncEncoder;
import app.core.ThreadPools;
import app.core.TaskPriority;
import app.core.SecurityPrefs;
import app.core.LockSettingsStore;
import app.core.UserSessionStore;
import app.core.VaultMigrationTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MigrationFragment extends AuthFlowFragment {

    /**
     * Set in onResume and cleared in onStop, so onBackPressed finishes the activity only while the
     * fragment is in the foreground.
     */
    private boolean resumed;

    // Progress dialogs shown while the migration runs or is re-initialized
    private AppDialog startDialog;
    /**
     * Created by onRetryMigration while storage is rescanned, and dismissed by dismissAndMigrate
     * once that rescan reports back.
     */
    private AppDialog restoreDialog;

    // Handler on the main looper
    private Handler mainHandler;

    public MigrationFragment() {
        // Required empty constructor
    }

    public static MigrationFragment newInstance() {
        MigrationFragment fragment = new MigrationFragment();
        return fragment;
    }

    @Override
    public int getOrder() {
        return 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_migration, container, false);
        // The generated MigrationFragment_ViewBinding routes debounced clicks on migrate_btn and
        // skip_btn to onMigrateClicked and onMigrationSkipped.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used by onRestartClicked to defer cancelMigration to a later pass of the main loop.
        mainHandler = new Handler(Looper.getMainLooper());
        // EventBus throws if the same subscriber registers twice, hence the guard; the
        // registration lasts until onDestroy, so events still arrive after onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar(false, true, null, null);
        // The user is treated as verified on entering this step; success and the give-up path both
        // set this back to false.
        AuthUserRecord.getInstance().setVerified(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
    }

    @OnClick(R.id.migrate_btn)
    public void onMigrateClicked() {
        // Pre-check available space: calculate folder size and compare with available
        File dir = BackupManager.getVaultsDir();
        long availableBytes = ExternalStorage.getAvailableStorage();
        long folderBytes = ExternalStorage.getDirectorySize(dir);

        // Strictly less than: equal sizes also count as a shortage. Example: a 500 MB folder with
        // 2 GB free starts the task; a 3 GB folder with 2 GB free opens the dialog, which formats
        // the free space first and the folder size second.
        if (folderBytes < availableBytes) {
            VaultMigrationTask migrationTask = new VaultMigrationTask();
            // Nothing else happens here; the task's progress and result are handled in onEvent.
            AndrognitoApplication.getPreviewCache().execute(migrationTask);
        } else {
            // Informational only: the single button has no listener, so closing it leaves the user
            // on this step without migrating.
            new DialogHelper.DialogBuilder(getActivity())
                    .setCancelable(true)
                    .setColor(ResourceUtils.getColor(R.color.native_red))
                    .setIcon(ResourceUtils.getDrawable(R.drawable.ic_warning_white_48dp))
                    .setTitle(ResourceUtils.getString(R.string.title_space_shortage))
                    .setMessage(ResourceUtils.getFormattedString(R.string.error_space_shortage,
                            ExternalStorage.formatSize(availableBytes), ExternalStorage.formatSize(folderBytes)))
                    .setPositiveButton(ResourceUtils.getString(R.string.action_cancel))
                    .show();
        }
    }

    @OnClick(R.id.skip_btn)
    public void onMigrationSkipped() {
        // Not cancelable, so the user must pick a button. Confirm calls onDialogCancelled, which
        // disables phone sign-in; the restore-labelled button calls onMigrateConfirmed, which runs
        // the normal migrate path.
        new DialogHelper.DialogBuilder(getActivity())
                .setCancelable(false)
                .setColor(ResourceUtils.getColor(R.color.orange_500))
                .setIcon(ResourceUtils.getDrawable(R.drawable.ic_warning_white_48dp))
                .setTitle(ResourceUtils.getString(R.string.title_warning))
                .setMessage(ResourceUtils.getString(R.string.warning_migration_skip))
                .setPositiveButton(ResourceUtils.getString(R.string.label_confirm))
                .setNegativeButton(ResourceUtils.getString(R.string.label_restore))
                .setButtonColor(ResourceUtils.getColor(R.color.class_red))
                .setPositiveListener(this::onDialogCancelled)
                .setNegativeListener(this::onMigrateConfirmed)
                .show();
    }

    private void onMigrateConfirmed(AppDialog dialog, DialogButton action) {
        // Goes through the same space check, so a shortage still stops the migration here.
        onMigrateClicked();
    }

    /**
     * controller comes from AuthFlowFragment and may be null here.
     */
    private void onDialogCancelled(AppDialog dialog, DialogButton action) {
        if (controller != null) {
            controller.setPhoneSignInEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the guarded registration in onCreate so no events reach a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning true tells the caller the press was consumed; when paused or detached it
        // returns false and leaves handling to the caller.
        if (resumed && getActivity() != null) {
            getActivity().finish();
            return true;
        }
        return false;
    }

    /**
     * Handles events on migration task's lifecycle
     * Runs on MAIN
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TaskStatusEvent e) {
        // STARTED opens the progress dialog at most once, since a non-null startDialog is kept and
        // a detached fragment has no activity. Every other status goes to handleMigrationStatus on
        // the main looper about 1000 ms later.
        if (e.getStatus() == TaskStatusEvent.Status.STARTED) {
            if (startDialog == null && getActivity() != null) {
                startDialog = NoticeHelper.createDialog(getActivity(),
                        ResourceUtils.getString(R.string.migration_progress_message));
            }
        } else {
            // Handle the final status after a one second delay
            new Handler(Looper.getMainLooper()).postDelayed(() -> handleMigrationStatus(e), 1000);
        }
    }

    private void handleMigrationStatus(TaskStatusEvent e) {
        // Nulling the field lets a later STARTED event, for example after a retry, open a fresh
        // progress dialog.
        if (startDialog != null && startDialog.isShowing()) {
            startDialog.dismiss();
            startDialog = null;
        }
        // Any status other than SUCCESS reaching this method is treated as a failure.
        if (e.getStatus() == TaskStatusEvent.Status.SUCCESS) {
            // Ends the verified state set in onViewCreated and records the user as registered,
            // clearing the registration message and account name.
            AuthUserRecord.getInstance().setVerified(false);
            AuthUserRecord.getInstance().setRegistered(true);
            AuthUserRecord.getInstance().setRegistrationMessage(null);
            AuthUserRecord.getInstance().setAccountName(null);

            if (getActivity() != null) {
                new DialogHelper.DialogBuilder(getActivity())
                        .setCancelable(false)
                        .setColor(ResourceUtils.getColor(R.color.native_green))
                        .setIcon(ResourceUtils.getDrawable(R.drawable.ic_check_circle_white_48dp))
                        .setTitle(ResourceUtils.getString(R.string.title_success))
                        .setMessage(ResourceUtils.getString(R.string.migration_success_message))
                        .setPositiveButton(ResourceUtils.getString(R.string.label_ok))
                        .setPositiveListener(this::onDialogContinue)
                        .show();
            }
            // Recorded even when the fragment is detached and no dialog could be shown.
            AnalyticsTracker.getInstance().trackMigrationResult("success");
        } else {
            AnalyticsTracker.getInstance().trackMigrationResult("failed");
            if (getActivity() != null) {
                // Cancelable. Restart runs onRetryMigration; exit runs onRestartClicked, which
                // clears data and disables phone sign-in instead of migrating.
                new DialogHelper.DialogBuilder(getActivity())
                        .setCancelable(true)
                        .setColor(ResourceUtils.getColor(R.color.orange_500))
                        .setIcon(ResourceUtils.getDrawable(R.drawable.ic_warning_white_48dp))
                        .setTitle(ResourceUtils.getString(R.string.title_error))
                        .setMessage(ResourceUtils.getString(R.string.migration_error_message))
                        .setPositiveButton(ResourceUtils.getString(R.string.label_restart))
                        .setNegativeButton(ResourceUtils.getString(R.string.label_exit))
                        .setPositiveListener(this::onRetryMigration)
                        .setNegativeListener(this::onRestartClicked)
                        .show();
            }
        }
    }

    /**
     * Listener for the success dialog's OK button; it closes the dialog and enables phone sign-in
     * when a controller is present.
     */
    public void onDialogContinue(AppDialog dialog, DialogButton action) {
        dialog.dismiss();
        if (controller != null) {
            controller.setPhoneSignInEnabled(true);
        }
    }

    /**
     * Clears session data, rescans the storage files and leaves the migration step
     */
    private void onRestartClicked(AppDialog dialog, DialogButton action) {
        // The rescan is started without a callback and runs on a pool thread, so the posted
        // cancelMigration does not wait for it to finish.
        dialog.dismiss();
        AuthUserRecord.getInstance().setVerified(false);
        resetSettings();
        prepareMigration(null);
        mainHandler.post(this::cancelMigration);
    }

    /**
     * Same effect as onDialogCancelled, but without dialog arguments, so it can be posted as a
     * Runnable.
     */
    private void cancelMigration() {
        if (controller != null) {
            controller.setPhoneSignInEnabled(false);
        }
    }

    /**
     * Every value below is set to null or false. The vault root is cleared only when getRootRef
     * returns a reference, since there may be none.
     */
    private void resetSettings() {
        // Clear stored session, profile and account data
        if(VaultManager.getInstance().getRootRef() != null)
            VaultManager.getInstance().getRootRef().set(null);
        UserSessionStore.getInstance().setPushPermissionSet(false);
        UserSessionStore.getInstance().setProfilePictureName(null);
        UserSessionStore.getInstance().setCloudProfileSet(false);
        UserSessionStore.getInstance().setCloudProfileName(null);
        PremiumStore.getInstance().setName(null);
        PremiumStore.getInstance().setPageSettings(null);
        LockSettingsStore.getInstance().storeLastToken(null);
        LockSettingsStore.getInstance().setSessionCode(null);
        LockSettingsStore.getInstance().setPrimaryOption(null);
        LockSettingsStore.getInstance().setSecondaryOption(null);
        LockSettingsStore.getInstance().setInstallId(null);
        LockSettingsStore.getInstance().setClientUserAgent(null);
        LockSettingsStore.getInstance().setRequestAuth(null);
        LockSettingsStore.getInstance().setBootTimestamp(null);
        SecurityPrefs.getInstance().setRoot(null);
        SecurityPrefs.getInstance().setPhotoPath(null);
        SecurityPrefs.getInstance().setOwnerId(null);
        SecurityPrefs.getInstance().setFolderId(null);
        SecurityPrefs.getInstance().setMediaUrl(null);
        SecurityPrefs.getInstance().setWebToken(null);
        SecurityPrefs.getInstance().setUserAlias(null);
        SecurityPrefs.getInstance().setUserBearer(null);
        SecurityPrefs.getInstance().setPasswordKey(null);
        SecurityPrefs.getInstance().setFcmCode(null);
        SecurityPrefs.getInstance().setPasswordFlag(null);
        SecurityPrefs.getInstance().setSmsOrigin(null);
        SyncEncoder.getInstance().setCurrentTheme(null);
        SyncEncoder.getInstance().setSmartTheme(null);
        SyncEncoder.getInstance().setSmartType(null);
        SyncEncoder.getInstance().setSmartTime(null);
        SyncEncoder.getInstance().setNavColor(null);
        SyncEncoder.getInstance().setPrevTheme(null);
        SessionManager2.getInstance().setCachedEmail(null);
        SessionManager2.getInstance().setAccountName(null);
        SessionManager2.getInstance().setAuthKey(null);
        SessionManager2.getInstance().setItemGroupId(null);
        SessionManager2.getInstance().setValueGroup(null);
        SessionManager2.getInstance().setServerId(null);
        SessionManager2.getInstance().setAvatarUrl(null);
        SessionManager2.getInstance().setInstallId(null);
        SessionManager2.getInstance().setDeviceId(null);
        SessionManager2.getInstance().setDeviceToken(null);
        SessionManager2.getInstance().setCachedAvatar(null);
        SessionManager2.getInstance().setRefreshAt(null);
    }

    public interface CompletionCallback {
        void onComplete();
    }

    /**
     * The Handler is bound to the main looper, so the callback runs on the UI thread even though
     * the scan runs on a pool thread. A null callback means the scan simply runs with no
     * notification.
     */
    private void prepareMigration(CompletionCallback callback) {
        // Rescan the storage files in the background, then notify on the main thread
        final Handler uiHandler = new Handler(Looper.getMainLooper());
        // Submitted with default priority to the shared pool; the caller returns at once.
        ThreadPools.getInstance().getPool().submit(new BaseTask(TaskPriority.DEFAULT) {
            @Override
            public void run() {
                // If either storage file is null, nothing is scanned, but the callback is still
                // posted.
                if (ExternalStorage.getStorageFile() != null && ExternalStorage.extractFile() != null) {
                    // Both file getters are called again here rather than reused from the null
                    // check, so each scan uses whatever the getter returns at that moment.
                    FileOps.scanFile(ExternalStorage.getStorageFile(), AndrognitoApplication.getAppContext());
                    FileOps.scanFile(ExternalStorage.extractFile(), AndrognitoApplication.getAppContext());
                }
                if (callback != null) {
                    uiHandler.post(callback::onComplete);
                }
            }
        });
    }

    /**
     * Order matters: settings are cleared and the initializing dialog is shown before the rescan
     * starts, and the migration itself begins only from the rescan's callback.
     */
    private void onRetryMigration(AppDialog dialog, DialogButton action) {
        dialog.dismiss();
        resetSettings();
        if (getActivity() != null) {
            restoreDialog = NoticeHelper.createDialog(getActivity(), ResourceUtils.getString(R.string.migration_initialize_message));
        }
        prepareMigration(this::dismissAndMigrate);
    }

    private void dismissAndMigrate() {
        // isShowing covers the case where the dialog was already closed; the field is not reset,
        // so a later retry replaces it.
        if (restoreDialog != null && restoreDialog.isShowing()) {
            restoreDialog.dismiss();
        }
        // The migration starts only through the space check, so a shortage found after the rescan
        // shows the warning instead.
        onMigrateClicked();
    }
}
