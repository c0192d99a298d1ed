/*
 * Runs a one-shot background restore of backed-up vaults. It resets the storage and extract
 * directories, restores databases and preferences through BackupManager, records the size and file
 * count of each backed-up "ADG_" vault directory, copies the backup into storage, and checks the
 * copy against those records. If the check passes, each legacy vault record and its file entries
 * are handed to methods loaded at runtime, account settings are copied from AppPrefs into the
 * newer stores, and the profile folder is copied. The outcome is stored as migration code "true"
 * or "false" and posted as a TaskStatusEvent.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvozo.andrognito.utils.emailrecorder.EmailRecordRequestRepository;
import com.lanvozo.andrognito.utils.emailsender.models.BaseResponse;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class VaultMigrationTask extends BaseJob {
    /**
     * Total size of each backed-up vault directory, keyed by directory name; it holds values from
     * ExternalStorage.getDirectorySize. indexDirectories fills this map and fileCounts, and
     * isVaultIntact reads both, so indexing must come first.
     */
    private Map<String, Long> dirChecksums = new HashMap<>();
    /**
     * Number of direct children of each indexed vault directory, keyed by the same names as
     * dirChecksums.
     */
    private Map<String, Integer> dirFileCounts = new HashMap<>();

    public VaultMigrationTask() {
        // Builds the job request with the tag "migration"; the 900 argument is passed on as given.
        super(new JobRequestBuilder(900).tag("migration"));
    }

    @Override
    public void run() throws Throwable {
        // STARTED is posted before any file work, so listeners hear of the job even if a later
        // step throws.
        EventDispatcher.getDefault().post(new TaskStatusEvent(TaskStatusEvent.Status.STARTED));
        FileOps.resetDirectory(ExternalStorage.getStorageFile(), AndrognitoApplication.getAppContext());
        FileOps.resetDirectory(ExternalStorage.extractFile(), AndrognitoApplication.getAppContext());
        BackupManager backupManager = BackupManager.getInstance();
        VaultRepository vaultRepo = VaultRepository.getInstance();
        // Both restores run before the combined check, so preferences are restored even when the
        // database restore reports failure.
        boolean restoreDb = backupManager.restoreDatabases();
        boolean restorePrefs = backupManager.restorePreferences();
        if (restoreDb && restorePrefs) {
            List<VaultLegacyModel> vaultsList = vaultRepo.getAllVaults();
            // An empty vault list ends in the FAILED branch, after the directories have already
            // been reset.
            if (vaultsList.size() > 0) {
                File backupVaultsFolder = BackupManager.getVaultsDir();
                File storageDir = ExternalStorage.getStorageFile();
                if (storageDir != null) {
                    // Records sizes and counts from the backup before copying, which gives
                    // isVaultIntact its reference values.
                    indexDirectories(backupVaultsFolder);
                    FileOps.resetDirectory(storageDir, AndrognitoApplication.getAppContext());
                    FileOps.copyDirectory(backupVaultsFolder, storageDir);
                    // The copy is checked before any vault is migrated, so a mismatch leaves no
                    // vault records processed.
                    boolean vaultIntact = isVaultIntact(storageDir);
                    if (vaultIntact) {
                        for (VaultLegacyModel vault : vaultsList) {
                            Logger2.debug("Vault: %s", vault);
                            String passCheckValue = vault.getVaultPassCheck();
                            String activeValue = vault.getActive();
                            // Missing strings default to false. Boolean.parseBoolean accepts only
                            // "true" ignoring case: "TRUE" gives true, "yes" gives false.
                            boolean passCheck = false;
                            if (passCheckValue != null) {
                                passCheck = Boolean.parseBoolean(passCheckValue);
                            }
                            boolean active = false;
                            if (activeValue != null) {
                                active = Boolean.parseBoolean(activeValue);
                            }
                            Object[] args = new Object[6];
                            args[0] = vault.getVaultName();
                            args[1] = vault.getVaultNameAlias();
                            args[2] = vault.getVaultPass();
                            args[3] = vault.getVaultPassAlias();
                            // The negation of the stored flag is passed, so a stored "true"
                            // becomes false in the call.
                            args[4] = !passCheck;
                            args[5] = active;
                            Object result = null;
                            try {
                                // The class and method are resolved at runtime and invoked
                                // statically with a null receiver; the six arguments must match
                                // the declared parameter types in order.
                                Class cls = (Class) ResourceBootstrap.invokeCharMethod(43, 4, '\u1e4e');
                                Method method = cls.getMethod("\u02ce", String.class, String.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE);
                                result = method.invoke(null, args);
                            } catch (Throwable e) {
                                // Reflection wraps the target's exception, so its cause is
                                // rethrown to surface the original error out of run; lookup errors
                                // without a cause are rethrown as they are.
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            // The file calls receive the first call's return value as their first,
                            // String-typed argument, so that value must be a String or null.
                            List<EncryptedEntry> filesList = vaultRepo.getFilesForVault(vault.getVaultName());
                            for (EncryptedEntry file : filesList) {
                                Logger2.debug("Encrypted File: %s", file);
                                String flagValue = file.getFlag();
                                boolean flag = false;
                                if (flagValue != null) {
                                    flag = Boolean.parseBoolean(flagValue);
                                }
                                String fileName;
                                String fileIvPart;
                                // For "dir" entries every ".adg" is removed from both names, not
                                // only a trailing one: "Photos.adg" becomes "Photos", and
                                // "a.adgb.adg" becomes "ab".
                                if (StringUtils.equals(file.getType(), "dir")) {
                                    fileName = file.getName().replace(".adg", "");
                                    fileIvPart = file.getAltName().replace(".adg", "");
                                } else {
                                    fileName = file.getName();
                                    fileIvPart = file.getAltName();
                                }
                                // The eight arguments must stay in the order of the parameter list
                                // looked up below.
                                args = new Object[8];
                                args[0] = result;
                                args[1] = vault.getVaultName();
                                args[2] = fileName;
                                args[3] = file.getPath();
                                args[4] = fileIvPart;
                                args[5] = file.getType();
                                args[6] = file.getExtra();
                                args[7] = flag;
                                try {
                                    Class cls = (Class) ResourceBootstrap.invokeCharMethod(36, 4, (char) 0);
                                    Method method = cls.getMethod("\u02cb", String.class, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE);
                                    method.invoke(null, args);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                            }
                            // Runs inside the vault loop, so the account settings and the profile
                            // copy are repeated once per vault.
                            applyAccountSettings();
                            File profileBackupFolder = BackupManager.getProfileDir();
                            File profilePictureFolder = ExternalStorage.extractFile();
                            // The profile copy is skipped when the backup has no profile folder.
                            if (profileBackupFolder.exists()) {
                                FileOps.copyDirectory(profileBackupFolder, profilePictureFolder);
                            }
                        }
                        // Reached only when every vault and file call returned normally; an
                        // exception thrown in the loop leaves the migration code unset by this
                        // method.
                        UserSessionStore.getInstance().setMigrationCode("true");
                        EventDispatcher.getDefault().post(new TaskStatusEvent(TaskStatusEvent.Status.SUCCESS));
                    } else {
                        // The restored copy did not match the recorded sizes or counts.
                        UserSessionStore.getInstance().setMigrationCode("false");
                        EventDispatcher.getDefault().post(new TaskStatusEvent(TaskStatusEvent.Status.FAILED));
                    }
                } else {
                    // No storage directory is available.
                    UserSessionStore.getInstance().setMigrationCode("false");
                    EventDispatcher.getDefault().post(new TaskStatusEvent(TaskStatusEvent.Status.FAILED));
                }
            } else {
                // The restored database lists no vaults.
                UserSessionStore.getInstance().setMigrationCode("false");
                EventDispatcher.getDefault().post(new TaskStatusEvent(TaskStatusEvent.Status.FAILED));
            }
        } else {
            // The database restore, the preference restore or both reported failure.
            UserSessionStore.getInstance().setMigrationCode("false");
            EventDispatcher.getDefault().post(new TaskStatusEvent(TaskStatusEvent.Status.FAILED));
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    protected void onError(int statusCode, @Nullable Throwable throwable) {
        EventDispatcher.getDefault().post(new TaskStatusEvent(TaskStatusEvent.Status.FAILED));
    }

    @Override
    public int getMaxAttempts() {
        // A single attempt; combined with onRetryDecision the job never runs twice.
        return 1;
    }

    @Override
    protected ErrorAction onRetryDecision(@NonNull Throwable throwable, int count, int maxRetryCount) {
        // Every error fails the job at once, whatever the attempt count.
        return ErrorAction.FAIL;
    }

    /**
     * Rebuilds both maps from scratch on each call, so no entries from an earlier run remain. If
     * listFiles returns null, nothing is indexed and both maps stay empty.
     */
    private void indexDirectories(File backupFolder) {
        File[] vaultDirs = backupFolder.listFiles();
        dirChecksums = new HashMap<>();
        dirFileCounts = new HashMap<>();
        if (vaultDirs != null) {
            for (File vaultDir : vaultDirs) {
                if (vaultDir != null) {
                    String vaultDirName = vaultDir.getName();
                    File[] vaultContent = vaultDir.listFiles();
                    int fileCount = 0;
                    if (vaultContent != null) {
                        fileCount = vaultContent.length;
                    }
                    // Only non-empty directories whose names start with "ADG_" are recorded; other
                    // entries are never checked later. For example, ADG_Photos holding 3 files is
                    // recorded with count 3.
                    boolean isVaultDirectory = vaultDir.isDirectory() &&
                            StringUtils.startsWith(vaultDirName, "ADG_") &&
                            fileCount > 0;
                    if (isVaultDirectory) {
                        long dirSize = ExternalStorage.getDirectorySize(vaultDir);
                        dirChecksums.put(vaultDirName, dirSize);
                        dirFileCounts.put(vaultDirName, fileCount);
                    }
                }
            }
        }
    }

    /**
     * Counts the restored directories whose size and direct child count both equal the recorded
     * values, and succeeds when that count equals the number recorded. Directories that were never
     * indexed are ignored. With two indexed vaults and an extra "tmp" folder in storage, two
     * matches give 2 == 2 and true; one differing size gives 1 != 2 and false. With nothing
     * indexed the result is true (0 == 0).
     */
    private boolean isVaultIntact(File vaultsFolder) {
        File[] restoredVaultFolder = vaultsFolder.listFiles();
        int totalVerifiedPerVault = 0;
        if (restoredVaultFolder != null) {
            for (File vaultDir : restoredVaultFolder) {
                if (vaultDir != null) {
                    String vaultDirName = vaultDir.getName();
                    Long sizeFromChecksums = dirChecksums.get(vaultDirName);
                    Integer sizeFromCount = dirFileCounts.get(vaultDirName);
                    File[] vaultContent = vaultDir.listFiles();
                    int vaultRestoredFileCount = 0;
                    if (vaultContent != null) {
                        vaultRestoredFileCount = vaultContent.length;
                    }
                    // The null checks come first, so the Long and Integer values unbox safely and
                    // == compares numbers, not references.
                    boolean vaultAndContentVerified = sizeFromChecksums != null &&
                            sizeFromCount != null &&
                            ExternalStorage.getDirectorySize(vaultDir) == sizeFromChecksums &&
                            vaultRestoredFileCount == sizeFromCount;
                    if (vaultAndContentVerified) {
                        totalVerifiedPerVault++;
                    }
                }
            }
        }
        return totalVerifiedPerVault == dirChecksums.size();
    }

    /**
     * Copies preferences from AppPrefs into UserSessionStore, PremiumStore, LockSettingsStore,
     * SecurityPrefs, SyncEncoder and SessionManager2. Setter names do not match the getter names,
     * so each pairing is kept exactly as written.
     */
    private void applyAccountSettings() {
        AppPrefs appPrefs = AppPrefs.getInstance();
        UserSessionStore userSessionStore = UserSessionStore.getInstance();
        // TextUtils.isEmpty treats both null and "" as empty, so the flag is true only for a
        // non-empty name.
        userSessionStore.setPushPermissionSet(!TextUtils.isEmpty(appPrefs.getProfilePicName()));
        userSessionStore.setProfilePictureName(appPrefs.getProfilePicName());
        userSessionStore.setCloudProfileSet(!TextUtils.isEmpty(appPrefs.getProfileCoverName()));
        userSessionStore.setCloudProfileName(appPrefs.getProfileCoverName());
        PremiumStore authManager = PremiumStore.getInstance();
        authManager.setName(appPrefs.getFilesPremiumPurchased());
        authManager.setPageSettings(appPrefs.getFilesPremiumPurchased());
        String premiumPurchased = appPrefs.getFilesPremiumPurchased();
        // A null value gives "files_premium_verify_none". "true" in any case gives success and,
        // with a signed-in user, a status request. Any other value gives none.
        if (premiumPurchased == null) {
            authManager.setPremiumVerifyState("files_premium_verify_none");
        } else {
            boolean p = Boolean.parseBoolean(premiumPurchased);
            if (p) {
                authManager.setPremiumVerifyState("files_premium_verify_success");
                FirebaseUser user = FirebaseAuth.getInstance().ˏ();
                // With no user from FirebaseAuth, no premium status request is sent.
                if (user != null) {
                    changePremiumStatus(user.ॱ());
                }
            } else {
                authManager.setPremiumVerifyState("files_premium_verify_none");
            }
        }
        // Integer.parseInt throws NumberFormatException on null or non-numeric text, which
        // propagates out of run before any lock settings are stored. 0 maps to "pin", 1 to
        // "password", and any other number, such as 2 or -1, to "pattern".
        int lock = Integer.parseInt(appPrefs.getLockType());
        String lockType;
        if (lock == 0) {
            lockType = "pin";
        } else if (lock == 1) {
            lockType = "password";
        } else {
            lockType = "pattern";
        }
        LockSettingsStore lockSettingsStore = LockSettingsStore.getInstance();
        lockSettingsStore.storeLastToken(lockType);
        lockSettingsStore.setSessionCode(appPrefs.getPin());
        lockSettingsStore.setPrimaryOption(appPrefs.getTactileOn());
        lockSettingsStore.setSecondaryOption(appPrefs.getPatternStealth());
        lockSettingsStore.setInstallId(appPrefs.getStealthOn());
        lockSettingsStore.setClientUserAgent(appPrefs.getStealth());
        lockSettingsStore.setRequestAuth(appPrefs.getPinFakefc());
        lockSettingsStore.setBootTimestamp(appPrefs.getPinStealth());
        SecurityPrefs securityPrefs = SecurityPrefs.getInstance();
        securityPrefs.setRoot(appPrefs.getTimepinOn());
        securityPrefs.setPhotoPath(appPrefs.getTimepinFormat());
        securityPrefs.setOwnerId(appPrefs.getTimepinMod());
        securityPrefs.setFolderId(appPrefs.getTimepinPattern());
        securityPrefs.setMediaUrl(appPrefs.getLoginAttempts());
        securityPrefs.setWebToken(appPrefs.getVaultspoofOn());
        securityPrefs.setUserAlias(appPrefs.getLoginTime());
        securityPrefs.setUserBearer(appPrefs.getBlocked());
        securityPrefs.setPasswordKey(appPrefs.getBlockedTime());
        securityPrefs.setFcmCode(appPrefs.getBlockCount());
        securityPrefs.setPasswordFlag(appPrefs.getFakefcOn());
        securityPrefs.setSmsOrigin(appPrefs.getLastLogin());
        SyncEncoder theme = SyncEncoder.getInstance();
        theme.setCurrentTheme(appPrefs.getCurrentTheme());
        theme.setSmartTheme(appPrefs.getSmartTheme());
        theme.setSmartType(appPrefs.getSmartType());
        theme.setSmartTime(appPrefs.getSmartTime());
        theme.setNavColor(appPrefs.getNavColor());
        theme.setPrevTheme(appPrefs.getPrevTheme());
        SessionManager2 sortPrefs = SessionManager2.getInstance();
        sortPrefs.setCachedEmail(appPrefs.getBrowFileSort());
        sortPrefs.setAccountName(appPrefs.getBrowImgSort());
        sortPrefs.setAuthKey(appPrefs.getBrowVidSort());
        sortPrefs.setItemGroupId(appPrefs.getGridBrowImage());
        sortPrefs.setValueGroup(appPrefs.getGridBrowVid());
        sortPrefs.setServerId(appPrefs.getFavSort());
        sortPrefs.setAvatarUrl(appPrefs.getAllSort());
        sortPrefs.setInstallId(appPrefs.getImgSort());
        sortPrefs.setDeviceId(appPrefs.getVidSort());
        sortPrefs.setDeviceToken(appPrefs.getDocSort());
        sortPrefs.setCachedAvatar(appPrefs.getGridEncImage());
        sortPrefs.setRefreshAt(appPrefs.getGridEncVid());
    }

    /**
     * Builds a new OkHttp client and Retrofit instance on each call and sends a request marking
     * the given e-mail record's premium status "true".
     */
    private void changePremiumStatus(String emailRecord) {
        OkHttpClient client = new OkHttpClient();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs request and response headers and bodies, including the e-mail record.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        client.interceptors().add(loggingInterceptor);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.vaultapp.example/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        EmailRecordRequestRepository repo = retrofit.create(EmailRecordRequestRepository.class);
        ChangePremiumStatusRequest request = new ChangePremiumStatusRequest(emailRecord, "true");
        // enqueue sends the request asynchronously, and both callbacks are empty. The migration
        // neither waits for the reply nor reacts to a failure.
        repo.changePremiumStatusForEmailRecord(request).enqueue(new Callback<BaseResponse>() {

            @Override
            public void onResponse(Response<BaseResponse> response, Retrofit retrofit) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }
}
