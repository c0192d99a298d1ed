package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanvozo.andrognito.R;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * File helpers of the vault: its folders, sizes, extensions and types, deleting (optionally
 * overwriting first), media scans, icons, and opening or sharing files with other apps.
 */
public final class FileSizes {

    /** Hidden folder on the shared storage holding the vaults and the profile. */
    private static final String ROOT_DIR = ".andrognito";
    /** Visible folder on the shared storage that receives decrypted files. */
    private static final String DECRYPTED_DIR = "Andrognito" + File.separator + "Decrypted";
    /** Folder in the app's cache for media decrypted to preview or share. */
    private static final String MEDIA_DIR = "media";
    /** Folder in the app's cache for temporary files. */
    private static final String TEMP_DIR = "temp";

    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};

    private FileSizes() {
    }

    // Folders

    /**
     * The app's hidden root folder (vaults and profile). The older app version kept its data in
     * {@link BackupManager#getRootDir()}, which migration reads from.
     */
    static File getRootDir() {
        return new File(Environment.getExternalStorageDirectory(), ROOT_DIR);
    }

    /** The folder holding one sub-folder per vault; null if it can't be made. */
    public static File getStorageFile() {
        return ensureDir(new File(getRootDir(), "vaults"));
    }

    /** The folder decrypted files are written to, created if needed; null if it can't be made. */
    public static File getExistingFile() {
        return ensureDir(new File(Environment.getExternalStorageDirectory(), DECRYPTED_DIR));
    }

    /** The private folder for media decrypted for preview or sharing; null if it can't be made. */
    public static File createMediaDir() {
        return ensureDir(new File(AndrognitoApplication.getAppContext().getCacheDir(), MEDIA_DIR));
    }

    /** The private folder for temporary files; null if it can't be made. */
    static File getTempDir() {
        return ensureDir(new File(AndrognitoApplication.getAppContext().getCacheDir(), TEMP_DIR));
    }

    /** Free bytes on the storage holding the vaults. */
    public static long getAvailableStorage() {
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }

    /** Empties the temporary media and temp folders on a background thread. */
    public static void scheduleCleanup() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                cleanDir(createMediaDir());
                cleanDir(getTempDir());
            }
        }, "FileSizes-cleanup").start();
    }

    private static void cleanDir(File dir) {
        if (dir == null) {
            return;
        }
        try {
            FileUtils.cleanDirectory(dir);
        } catch (IOException | IllegalArgumentException e) {
            ErrorHandler.log(e);
        }
    }

    static File ensureDir(File dir) {
        if (dir.isDirectory() || dir.mkdirs()) {
            return dir;
        }
        return null;
    }

    // Names and sizes

    /** The extension without the dot, or "" if the name has none. */
    public static String getFileExtension(String fileName) {
        return fileName == null ? "" : FilenameUtils.getExtension(fileName);
    }

    /** The extension with its dot (".pdf"), or "" if the name has none. */
    public static String getDottedExtension(String fileName) {
        String extension = getFileExtension(fileName);
        return extension.isEmpty() ? "" : "." + extension;
    }

    /** Bytes of a file, or of everything inside a folder; 0 if it does not exist. */
    public static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        return file.isDirectory() ? FileUtils.sizeOfDirectory(file) : file.length();
    }

    /** A readable size such as "1.5 MB". */
    public static String formatSize(long bytes) {
        if (bytes <= 0) {
            return "0 B";
        }
        int unit = Math.min((int) (Math.log10(bytes) / Math.log10(1024)), SIZE_UNITS.length - 1);
        return new DecimalFormat("#,##0.#").format(bytes / Math.pow(1024, unit)) + " " + SIZE_UNITS[unit];
    }

    /**
     * "dir" for folders, "image", "vid", "audio" or "text" after the MIME type of the extension,
     * null when the type is unknown.
     */
    public static String getFileType(File file) {
        if (file == null) {
            return null;
        }
        if (file.isDirectory()) {
            return "dir";
        }
        String mime = getMimeType(file.getName());
        if (mime == null) {
            return null;
        }
        if (mime.startsWith("image/")) {
            return "image";
        }
        if (mime.startsWith("video/")) {
            return "vid";
        }
        if (mime.startsWith("audio/")) {
            return "audio";
        }
        if (mime.startsWith("text/")) {
            return "text";
        }
        return null;
    }

    private static String getMimeType(String fileName) {
        String extension = getFileExtension(fileName).toLowerCase(Locale.US);
        if (extension.isEmpty()) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    // Deleting

    /**
     * Deletes a file or a folder with its content. With {@code overwrite} the bytes of each file
     * are first overwritten with zeros.
     */
    public static boolean deleteFile(File file, boolean overwrite) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child, overwrite);
                }
            }
        } else if (overwrite) {
            overwriteWithZeros(file);
        }
        return file.delete();
    }

    public static void deleteFiles(List<File> files, boolean overwrite) {
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteFile(file, overwrite);
        }
    }

    /** Same as {@link #deleteFiles(List, boolean)}. */
    public static void deletePaths(List<File> files, boolean overwrite) {
        deleteFiles(files, overwrite);
    }

    private static void overwriteWithZeros(File file) {
        byte[] zeros = new byte[8192];
        try (RandomAccessFile raf = new RandomAccessFile(file, "rws")) {
            long remaining = raf.length();
            raf.seek(0);
            while (remaining > 0) {
                int n = (int) Math.min(zeros.length, remaining);
                raf.write(zeros, 0, n);
                remaining -= n;
            }
        } catch (IOException e) {
            ErrorHandler.log(e);
        }
    }

    /**
     * After a file was encrypted: deletes the original when {@code deleteAfter} is set and, when
     * encrypting, tells the media store that it is gone.
     */
    public static void handleOriginal(File original, boolean encrypting, boolean deleteAfter) {
        if (original == null || !deleteAfter) {
            return;
        }
        deleteFile(original, false);
        if (encrypting) {
            scanMediaFile(original.getAbsolutePath(), AndrognitoApplication.getAppContext());
        }
    }

    // Media store

    public static void scanMediaFile(String path, Context context) {
        scanMediaFiles(new String[]{path}, context);
    }

    public static void scanMediaFiles(String[] paths, Context context) {
        if (paths == null || paths.length == 0 || context == null) {
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), paths, null, null);
    }

    // Icons

    /** Shows a thumbnail for images and videos, and an icon after the extension for the rest. */
    public static void loadFileIcon(Context context, File file, int type, ImageView iconView) {
        if (type == 1 || file.isDirectory()) {
            iconView.setImageResource(R.drawable.ic_folder_yellow);
            return;
        }
        String fileType = getFileType(file);
        String extension = getFileExtension(file.getName()).toLowerCase(Locale.US);
        if ("image".equals(fileType) || "vid".equals(fileType)) {
            int fallback = "image".equals(fileType) ? R.drawable.ic_file_image_preview : R.drawable.ic_default_video_thumb;
            Glide.with(context).load(file).centerCrop().placeholder(R.drawable.lightgrey).error(fallback).into(iconView);
        } else if ("apk".equals(extension)) {
            iconView.setImageResource(R.drawable.ic_apk_blue);
        } else if ("audio".equals(fileType)) {
            iconView.setImageResource(R.drawable.ic_music_file_preview);
        } else if (StringUtils.equalsAny(extension, "html", "htm", "java", "xml", "c", "cpp", "asp", "php", "jsp", "js", "py")) {
            iconView.setImageResource(R.drawable.ic_codefile);
        } else if (StringUtils.equalsAny(extension, "doc", "docx", "odt", "rtf", "sxw")) {
            iconView.setImageResource(R.drawable.ic_word_file);
        } else if ("txt".equals(extension)) {
            iconView.setImageResource(R.drawable.ic_txt_file);
        } else if ("pdf".equals(extension)) {
            iconView.setImageResource(R.drawable.ic_pdf_file);
        } else if (StringUtils.equalsAny(extension, "xls", "xlsx", "csv", "tsv", "ods", "sxc")) {
            iconView.setImageResource(R.drawable.ic_sheet_file);
        } else if (StringUtils.equalsAny(extension, "zip", "7zip", "rar")) {
            iconView.setImageResource(R.drawable.ic_package);
        } else if (StringUtils.equalsAny(extension, "ppt", "pptx", "odp")) {
            iconView.setImageResource(R.drawable.ic_ppt_file);
        } else {
            iconView.setImageResource(R.drawable.ic_generic_file);
        }
    }

    // Opening and sharing

    private static Uri uriFor(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    /**
     * Opens the file with an app that views its MIME type; with {@code chooser} the user picks the
     * app. Throws ActivityNotFoundException when no app can open it.
     */
    public static void openFile(String path, Context context, boolean chooser) {
        File file = new File(path);
        String mime = getMimeType(file.getName());
        startView(context, file, mime != null ? mime : "*/*", chooser);
    }

    /**
     * Opens the file as the kind picked in the "open as" list: the picked text names the kind
     * (image, video, audio, text), anything else lets every app offer itself.
     */
    public static void openFileInApp(Context context, File file, AlertDialogBuilder dialog, android.view.View view,
                                     int which, CharSequence text) {
        String kind = text == null ? "" : text.toString().toLowerCase(Locale.US);
        String mime;
        if (kind.contains("image")) {
            mime = "image/*";
        } else if (kind.contains("video")) {
            mime = "video/*";
        } else if (kind.contains("audio")) {
            mime = "audio/*";
        } else if (kind.contains("text")) {
            mime = "text/plain";
        } else {
            mime = "*/*";
        }
        startView(context, file, mime, true);
    }

    private static void startView(Context context, File file, String mime, boolean chooser) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uriFor(context, file), mime);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent toStart = chooser ? Intent.createChooser(intent, file.getName()) : intent;
        toStart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(toStart);
    }

    /** Opens the folder in a file manager, if one is installed. */
    public static void openFolder(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "resource/folder");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(Intent.createChooser(intent, path).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            ErrorHandler.log(e);
        }
    }

    /** Offers the files to other apps through the share sheet. */
    public static void shareFiles(Context context, List<File> files) {
        if (files == null || files.isEmpty()) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : files) {
            uris.add(uriFor(context, file));
        }
        Intent intent;
        if (uris.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType("*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
