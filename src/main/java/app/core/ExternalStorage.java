package app.core;

import android.content.Context;
import android.os.Environment;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Storage locations of the app (vaults, profile, temporary folders) and the storage volumes of the
 * device; the size and file helpers are those of {@link FileSizes}.
 */
public final class ExternalStorage {

    private ExternalStorage() {
    }

    /** The folder holding one sub-folder per vault. */
    public static File getStorageFile() {
        return FileSizes.getStorageFile();
    }

    /** The folder holding the profile data (e.g. the profile picture); null if it can't be made. */
    public static File extractFile() {
        return FileSizes.ensureDir(new File(FileSizes.getRootDir(), "profile"));
    }

    /** The app's own root folder, which the file browser hides. */
    public static File getHiddenDirectory() {
        return FileSizes.getRootDir();
    }

    public static File createMediaDir() {
        return FileSizes.createMediaDir();
    }

    public static File getTempDir() {
        return FileSizes.getTempDir();
    }

    /** The app's cache folder. */
    public static File getCacheFile() {
        return AndrognitoApplication.getAppContext().getCacheDir();
    }

    public static long getAvailableStorage() {
        return FileSizes.getAvailableStorage();
    }

    /** Bytes of everything inside the folder; 0 if it does not exist. */
    public static long getDirectorySize(File dir) {
        return dir != null && dir.isDirectory() ? FileUtils.sizeOfDirectory(dir) : 0L;
    }

    public static long getSize(File file) {
        return FileSizes.getSize(file);
    }

    public static String formatSize(long bytes) {
        return FileSizes.formatSize(bytes);
    }

    public static String getFileType(File file) {
        return FileSizes.getFileType(file);
    }

    /** True for names starting with a dot. */
    public static boolean isHiddenFile(String fileName) {
        return fileName != null && fileName.startsWith(".");
    }

    public static void deleteFiles(List<File> files, boolean overwrite) {
        FileSizes.deleteFiles(files, overwrite);
    }

    public static void openFile(String path, Context context, boolean chooser) {
        FileSizes.openFile(path, context, chooser);
    }

    public static void scheduleCleanup() {
        FileSizes.scheduleCleanup();
    }

    /**
     * Root paths of the mounted storage volumes: the primary external storage first, then each
     * secondary volume (e.g. an SD card).
     */
    public static List<String> getStorageDirectories() {
        List<String> paths = new ArrayList<>();
        paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        File[] appDirs = AndrognitoApplication.getAppContext().getExternalFilesDirs(null);
        if (appDirs != null) {
            for (File appDir : appDirs) {
                if (appDir == null) {
                    continue;
                }
                String path = appDir.getAbsolutePath();
                int androidIndex = path.indexOf("/Android/data/");
                if (androidIndex > 0) {
                    String root = path.substring(0, androidIndex);
                    if (!paths.contains(root)) {
                        paths.add(root);
                    }
                }
            }
        }
        return paths;
    }
}
