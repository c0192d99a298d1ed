package app.core;

import android.os.Handler;
import android.os.Looper;

import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The encrypted-file list of one vault: where it lives in the database ("&lt;vault id&gt;/fi_lt"
 * below the root reference) and the files last loaded from it. One instance exists at a time,
 * for the vault last asked for.
 */
public class FileVaultManager {

    /** Told when a load has finished. */
    public interface Callback2 {

        void onComplete();
    }

    /** Told on the main thread when {@link #loadVault} has parsed the files. */
    public interface LoadCallback extends Callback2 {
    }

    private static FileVaultManager instance;

    private final String vaultId;
    private final List<EncryptedFileDBModel> encryptedFiles =
            Collections.synchronizedList(new ArrayList<EncryptedFileDBModel>());

    private FileVaultManager(String vaultId) {
        this.vaultId = vaultId;
    }

    /** The instance for the vault; a new, empty one when another vault was held before. */
    public static synchronized FileVaultManager getInstance(String vaultId) {
        if (instance == null || !instance.vaultId.equals(vaultId)) {
            instance = new FileVaultManager(vaultId);
        }
        return instance;
    }

    /** Drops the instance, so the next {@link #getInstance} starts empty. */
    public static synchronized void clearInstance() {
        instance = null;
    }

    /** The database location of this vault's file list; null before the vault references exist. */
    public JsonNode getSession() {
        JsonNode root = VaultManager.getInstance().getRootRef();
        return root == null ? null : root.child(vaultId).child("fi_lt");
    }

    /**
     * Replaces the held files with the children of the snapshot, parsed on a pool thread, then
     * tells the callback on the main thread. Children that can't be parsed are left out.
     */
    public void loadVault(final ParsedNode snapshot, final LoadCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        ThreadPools.getInstance().getPool().submit(new Runnable() {
            @Override
            public void run() {
                List<EncryptedFileDBModel> parsed = new ArrayList<>();
                for (ParsedNode child : snapshot.getChildren()) {
                    try {
                        EncryptedFileDBModel model = child.getValue(EncryptedFileDBModel.class);
                        if (model != null) {
                            parsed.add(model);
                        }
                    } catch (Exception e) {
                        ErrorHandler.logException(e);
                        ErrorHandler.logMessage("Parsing failed. Malformed children in: " + FileVaultManager.class.getName());
                    }
                }
                synchronized (encryptedFiles) {
                    encryptedFiles.clear();
                    encryptedFiles.addAll(parsed);
                }
                if (callback != null) {
                    mainHandler.post(new VaultLoadedRunnable(callback));
                }
            }
        });
    }

    /** The files last loaded; the live list. */
    public List<EncryptedFileDBModel> getEncryptedFiles() {
        return encryptedFiles;
    }
}
