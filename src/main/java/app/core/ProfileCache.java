/*
 * Keeps one shared cache holding a session node and a list of encrypted-file models. getInstance
 * builds it once from a JSON string, and the constructor gets the session through reflective calls
 * and creates an empty synchronized list. loadVault hands a ParsedNode to a VaultLoadTask on a
 * shared thread pool. That task calls parseChildren to refill the list with copied, validated
 * models, then posts the callback to the main thread. clearInstance drops the instance, so the
 * next getInstance builds a new one.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

public class ProfileCache {

    /**
     * Volatile so that the unlocked first check in getInstance sees only a fully constructed
     * instance.
     */
    private static volatile ProfileCache instance;
    /**
     * Static and reassigned by every constructor run, so a new instance created after
     * clearInstance replaces the session for all callers.
     */
    private static JsonNode session;
    private List<EncryptedFileDBModel> encryptedFiles;

    /**
     * The json argument is used only when no instance exists yet. For example, getInstance("a")
     * followed by getInstance("b") returns the cache built from "a".
     */
    public static ProfileCache getInstance(String json) {
        if (null == instance) {
            synchronized (ProfileCache.class) {
                if (null == instance) {
                    instance = new ProfileCache(json);
                }
            }
        }
        return instance;
    }

    public JsonNode getSession() {
        return session;
    }

    /**
     * Does nothing if the node is null or the list was never created. Synchronized so that two
     * loads cannot interleave their clear and add steps.
     */
    final synchronized void parseChildren(ParsedNode parsedNode) {
        if (null == parsedNode || null == encryptedFiles) {
            return;
        }
        // Cleared first so that the list holds only the children of this node, not entries left
        // from an earlier load.
        encryptedFiles.clear();
        Iterable<ParsedNode> children = parsedNode.getChildren();
        for (ParsedNode read : children) {
            // A child that fails to convert or copy is logged and skipped, and the loop goes on
            // with the remaining children.
            try {
                EncryptedFileDBModel copy = copyModel(read.getAs(EncryptedFileDBModel.class));
                if (null != copy && copy.isValidModel()) {
                    encryptedFiles.add(copy);
                }
            } catch (Exception e) {
                ErrorLogger.logException(e);
                ErrorLogger.log("Parsing failed. Malformed children in: " + ProfileCache.class.getName());
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the vault data asynchronously and notifies the callback on the main thread
     *
     * @param parsedNode mData
     * @param callback   callback
     */
    public void loadVault(ParsedNode parsedNode, Callback2 callback) {
        // Bound to the main looper, so the callback runs on the UI thread whatever thread calls
        // loadVault.
        Handler handler = new Handler(Looper.getMainLooper());
        ThreadPoolExecutor executor = ThreadPools.getInstance().getPool();
        executor.submit(
            new VaultLoadTask(this, TaskPriority.DEFAULT, parsedNode, callback, handler));
    }

    /**
     * Copies encrypted file model
     *
     * @return Copied model, or null when the given model is null
     */
    public static EncryptedFileDBModel copyModel(EncryptedFileDBModel model) {
        if (null == model) {
            return null;
        }
        // Builds a new model field by field. The name and path go through SizeFormatter.format.
        // Each international variant falls back to the formatted value when it is null, so if the
        // source has no international name, the copy's international name equals its formatted
        // name.
        EncryptedFileDBModel encryptedFileDBModel = new EncryptedFileDBModel();
        encryptedFileDBModel.setFileId(model.getFileId());
        String str = SizeFormatter.format(model.getOriginalFileName());
        encryptedFileDBModel.setOriginalFileName(str);
        String originalFileNameInternational = model.getOriginalFileNameInternational();
        if (null == originalFileNameInternational) {
            originalFileNameInternational = str;
        }
        encryptedFileDBModel.setOriginalFileNameInternational(originalFileNameInternational);
        encryptedFileDBModel.setEncryptedFileName(model.getEncryptedFileName());
        String formattedFilePath = SizeFormatter.format(
            model.getFilePath());
        encryptedFileDBModel.setFilePath(formattedFilePath);
        String filePathInternational = model.getFilePathInternational();
        if (null == filePathInternational) {
            filePathInternational = formattedFilePath;
        }
        encryptedFileDBModel.setFilePathInternational(filePathInternational);
        encryptedFileDBModel.setFileType(model.getFileType());
        encryptedFileDBModel.setFileLastModified(model.getFileLastModified());
        encryptedFileDBModel.setFileSize(model.getFileSize());
        encryptedFileDBModel.setIsFav(model.getIsFav());
        encryptedFileDBModel.setIsExcludedFromSync(model.getIsExcludedFromSync());
        encryptedFileDBModel.setEncryptedFileTypes(model.getEncryptedFileTypes());
        encryptedFileDBModel.setEncryptedFileUploads(model.getEncryptedFileUploads());
        return encryptedFileDBModel;
    }

    /**
     * Clears the singleton instance of this {@link ProfileCache}
     */
    public static void clearInstance() {
        // Not synchronized. The next getInstance call constructs a new cache.
        instance = null;
    }

    public List<EncryptedFileDBModel> getEncryptedFiles() {
        return encryptedFiles;
    }

    private ProfileCache(String json) {
        try {
            // Stops a second construction while an instance already exists.
            if (null != instance) {
                throw new RuntimeException(
                    "Cannot instantiate singleton object using constructor. Use its #getInstance() method");
            }
            // The session reference is obtained through reflection; failures surface their cause
            Object database;
            try {
                database = ((Class) ReflectionLoader.invokeCharMethod(32, 4, '\u6458'))
                    .getMethod("\u02cb", (Class[]) null).invoke(null, (Object[]) null);
            } catch (Throwable throwable) {
                // If the reflective call wrapped an exception thrown inside the invoked method,
                // that underlying cause is rethrown instead of the wrapper.
                Throwable cause = throwable.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw throwable;
            }
            try {
                session = (JsonNode) ((Class) ReflectionLoader.invokeCharMethod(32, 4, '\u6458'))
                    .getMethod("\u02cf", String.class).invoke(database, new Object[]{json});
            } catch (Throwable throwable) {
                Throwable cause = throwable.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw throwable;
            }
            // Created only after both reflective steps succeed. If either step fails, construction
            // throws before this point.
            encryptedFiles = Collections.synchronizedList(new ArrayList<>());
            FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
            // Only logs; the cache is still built when there is no signed-in user.
            if (firebaseUser == null) {
                Logger.logInfo("User is not logged in or registered");
            }
        } catch (Throwable throwable) {
            // Rethrows any throwable, including checked ones, unchanged and unwrapped from the
            // constructor.
            throw sneakyThrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public interface Callback2 {
        void onComplete();
    }

}
