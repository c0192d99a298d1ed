package app.core;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Media scan of the folder that receives files decrypted and restored out of the vault, so that
 * gallery and music apps list them. It walks the folder in the background and hands every file
 * found to the system's media scanner. The listener hears when the scan starts, when it is done,
 * and of a failure; nothing is scanned if the screen has gone.
 */
public class FileScanTask extends AsyncTask<Void, Void, Boolean> {

    /** Told how the scan goes; all calls come on the main thread. */
    public interface ScanListener {

        void onStart();

        void onDone();

        void onError();
    }

    private final WeakReference<Activity> activityRef;
    private final ScanListener listener;

    public FileScanTask(WeakReference<Activity> activityRef, ScanListener listener) {
        this.activityRef = activityRef;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity == null) {
            return true;
        }
        try {
            File folder = FileSizes.getExistingFile();
            if (folder == null) {
                return true;
            }
            List<String> paths = new ArrayList<>();
            collectFiles(folder, paths);
            FileSizes.scanMediaFiles(paths.toArray(new String[0]), activity);
            return true;
        } catch (Exception e) {
            ErrorLogger.logException(e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean scanned) {
        if (listener == null) {
            return;
        }
        if (scanned == null || !scanned) {
            listener.onError();
        }
        listener.onDone();
    }

    private static void collectFiles(File dir, List<String> paths) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collectFiles(child, paths);
            } else if (child.isFile()) {
                paths.add(child.getAbsolutePath());
            }
        }
    }
}
