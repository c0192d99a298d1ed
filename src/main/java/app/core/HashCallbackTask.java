/*
 * Hashes a string on whichever thread runs the task and hands the result to a callback on the main
 * thread. run hashes through PasswordHasher.createHash, then posts a DispatchRunnable holding the
 * callback and the result to a Handler on the main looper.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

final class HashCallbackTask extends BaseTask {

    final String name;
    final PasswordHasher.Callback2 callback;

    HashCallbackTask(
            TaskPriority priority,
            String name,
            PasswordHasher.Callback2 callback) {

        super(priority);

        this.name = name;
        this.callback = callback;
    }

    @Override
    public void run() {

        String hashed = null;

        // A null or empty name skips hashing, and a rejected algorithm or key spec also leaves
        // null, so the callback then receives null.
        if (!TextUtils.isEmpty(name)) {
            try {
                hashed = PasswordHasher.createHash(name.toCharArray());
            } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
                hashed = null;
            }
        }

        if (callback != null) {

            Looper mainLooper = Looper.getMainLooper();

            Handler handler = new Handler(
                    mainLooper);

            handler.post(
                    new DispatchRunnable(callback, hashed));
        }
    }

    static void notifyCallback(
            PasswordHasher.Callback2 callback,
            String hashed) {

        callback.onResult(hashed);
    }
}
