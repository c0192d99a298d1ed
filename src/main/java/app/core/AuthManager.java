package app.core;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

import app.PreferencesManager;

/**
 * Loads the signed-in user's data from the database into the per-user stores (through
 * {@link ProfileSyncListener}) and ends the session on logout.
 */
public class AuthManager {

    private static volatile AuthManager instance;

    private AuthManager() {
    }

    public static AuthManager getInstance() {
        if (instance == null) {
            synchronized (AuthManager.class) {
                if (instance == null) {
                    instance = new AuthManager();
                }
            }
        }
        return instance;
    }

    /** Drops the instance; the next getInstance starts afresh. */
    public static void shutdown() {
        instance = null;
    }

    /**
     * Reads the user's node once and fills the stores; the callback (may be null) hears of a
     * cancelled read. Without a signed-in user the callback gets an error at once.
     */
    public void dispatch(ResultCallback callback) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            if (callback != null) {
                callback.onError(new CancelEvent(-3, "User is not signed in"));
            }
            return;
        }
        FirebaseDatabase.getInstance().getReference("users").child(user.ॱ()).addListener(new ProfileSyncListener(this, callback));
    }

    /** Reloads the user's data in the background. */
    public void refreshSession() {
        ThreadPools.getInstance().getPool().execute(
                new RelayTask(this, TaskPriority.BACKGROUND, null, new Handler(Looper.getMainLooper())));
    }

    /** Signs out and forgets the per-user stores, so the next user's are opened. */
    public void clearSession() {
        FirebaseAuth.getInstance().signOut();
        PreferencesManager.reset();
        UploadManager.reset();
        VaultManager.resetInstance();
    }

    /** Result of loading the user's data. */
    public interface ResultCallback {
        void onSuccess(ParsedNode snapshot);

        void onError(CancelEvent error);
    }
}
