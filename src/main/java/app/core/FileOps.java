package app.core;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * File operations that also work on removable storage: writability checks, copying, deleting,
 * creating and emptying folders, opening output streams and media scans.
 */
public final class FileOps {

    private FileOps() {
    }

    /** Whether the file lies on a removable volume (not the primary external storage). */
    public static boolean isOnExtSdCard(File file, Context context) {
        String path = file.getAbsolutePath();
        String primary = Environment.getExternalStorageDirectory().getAbsolutePath();
        List<String> roots = ExternalStorage.getStorageDirectories();
        for (String root : roots) {
            if (!root.equals(primary) && (path.equals(root) || path.startsWith(root + File.separator))) {
                return true;
            }
        }
        return false;
    }

    /** Whether the file lies on any shared storage volume (primary or removable). */
    public static boolean isOnExternalStorage(File file, Context context) {
        String path = file.getAbsolutePath();
        for (String root : ExternalStorage.getStorageDirectories()) {
            if (path.equals(root) || path.startsWith(root + File.separator)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether a file can be written there: an existing file is opened for appending, a new one is
     * created and removed again.
     */
    public static boolean isWritable(File file) {
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            return isWritable(new File(file, "DummyFile"));
        }
        boolean existed = file.exists();
        try (FileOutputStream ignored = new FileOutputStream(file, true)) {
            // Opening is the test.
        } catch (IOException e) {
            return false;
        }
        if (!existed) {
            file.delete();
        }
        return true;
    }

    /** Whether files can be written into the folder. */
    public static boolean isWritable(File folder, Context context) {
        return isWritable(folder);
    }

    /** Whether the folder can be written, by plain file access. */
    public static boolean isWritableNormalOrSaf(File folder, Context context) {
        if (folder == null || !folder.exists() || !folder.isDirectory()) {
            return false;
        }
        return isWritable(new File(folder, "DummyFile"));
    }

    /** Whether the app may write into the folder. */
    public static boolean hasWriteAccess(File folder, Context context) {
        return isWritableNormalOrSaf(folder, context);
    }

    /** Creates the folder with its parents; true if it exists afterwards. */
    public static boolean mkdir(File folder, Context context) {
        return folder.isDirectory() || folder.mkdirs();
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean delete(File file, Context context) {
        if (file == null || !file.exists()) {
            return true;
        }
        return FileUtils.deleteQuietly(file);
    }

    /** Empties the folder, creating it if it is missing. */
    public static void resetDirectory(File folder, Context context) {
        if (folder == null) {
            return;
        }
        delete(folder, context);
        mkdir(folder, context);
    }

    /** Copies the folder's content into the target folder. */
    public static void copyDirectory(File source, File target) throws IOException {
        FileUtils.copyDirectory(source, target);
    }

    /** Opens a stream that writes the file, creating its folder if needed. */
    public static OutputStream openOutputStream(File target, Context context) throws IOException {
        File parent = target.getParentFile();
        if (parent != null) {
            mkdir(parent, context);
        }
        return new FileOutputStream(target);
    }

    /** Tells the media store about the file, or about every file in the folder. */
    public static void scanFile(File file, Context context) {
        if (file == null) {
            return;
        }
        String[] paths;
        if (file.isDirectory()) {
            java.util.Collection<File> files = FileUtils.listFiles(file, null, true);
            paths = new String[files.size()];
            int i = 0;
            for (File f : files) {
                paths[i++] = f.getAbsolutePath();
            }
        } else {
            paths = new String[]{file.getAbsolutePath()};
        }
        if (paths.length > 0) {
            MediaScannerConnection.scanFile(context.getApplicationContext(), paths, null, null);
        }
    }
}
