// Stand-in for Firebase Storage (FirebaseStorage): the cloud bucket is a folder in the app's files
// on the device.
package app.core;

import android.app.ActivityThread;
import android.content.Context;

import java.io.File;

/**
 * Entry point of the file storage. Objects live under the folder "cloud_storage_standin" of the
 * app's files; {@link StorageReference}s name paths in it.
 */
public class CloudStorage {

    private static CloudStorage instance;

    private final File root;

    private CloudStorage(File root) {
        this.root = root;
    }

    public static synchronized CloudStorage getInstance() {
        if (instance == null) {
            Context app = ActivityThread.currentApplication();
            if (app == null) {
                throw new IllegalStateException("Storage used before the application started");
            }
            instance = new CloudStorage(new File(app.getFilesDir(), "cloud_storage_standin"));
        }
        return instance;
    }

    /** The root of the bucket. */
    public StorageReference getReference() {
        return new StorageReference(root, "");
    }
}
