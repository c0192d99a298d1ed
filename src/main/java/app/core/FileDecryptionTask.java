/*
 * Transfers a file from a source path to a target path as a single-step background task and
 * reports the outcome with a DecryptionEvent carrying the container and unit. process first picks
 * a target name that does not exist yet, then moves or copies depending on whether the target
 * folder is writable and whether the source is to be deleted. It checks the result by existence
 * and size, posts a success or failure event, and hands the path now holding the file to a media
 * scan. If process throws, onFailure posts a failed event.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvozo.andrognito.features.fileEncrypt.models.DecryptionUnit;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

public class FileDecryptionTask extends BaseTask2 {
    private File sourceFile;
    private File targetFile;
    private EncryptedFileContainer container;
    private DecryptionUnit unit;
    private boolean deleteSource;
    private boolean overwrite;

    public FileDecryptionTask(File src, File target, EncryptedFileContainer container, DecryptionUnit unit, boolean del, boolean overwrite) {
        super(new JobRequestBuilder(900));
        this.sourceFile = src;
        this.targetFile = target;
        this.container = container;
        this.unit = unit;
        this.deleteSource = del;
        this.overwrite = overwrite;
    }

    @Override
    public void process() throws Throwable {
        String sourcePath = sourceFile.getAbsolutePath();
        File target = targetFile;
        // The suffix is taken once from the original name and reused for every candidate below.
        String uniqueSuffix = FileSizes.getDottedExtension(target.getName());

        // Find a free name next to the target: "name_1.ext", "name_2.ext", ...
        int counter = 0;
        // Each round strips the extension from the current candidate and appends "_" and the
        // counter, so names compound: "a.txt" becomes "a_1" plus the suffix, and if that exists,
        // "a_1_2" plus the suffix.
        while (targetFile.exists()) {
            String targetNameWithoutExtension = FilenameUtils.removeExtension(targetFile.getName());
            StringBuilder nameBuilder = new StringBuilder();
            nameBuilder.append(targetNameWithoutExtension).append("_");
            counter++;
            nameBuilder.append(counter);

            String newTargetName = nameBuilder.toString();
            targetFile = new File(targetFile.getParent(), newTargetName + uniqueSuffix);
        }

        // Identical paths mean there is nothing to transfer, so success is reported straight away.
        if (!StringUtils.equals(sourceFile.getAbsolutePath(), targetFile.getAbsolutePath())) {
            long sourceSize = FileSizes.getSize(sourceFile);
            boolean status;
            if (isWritableLocation(targetFile.getParent(), AndrognitoApplication.getAppContext())) {
                // The move path is taken only when the source is to be deleted and the target is
                // not readable; otherwise the source is copied and kept until the check below
                // passes.
                if (!targetFile.canRead() && deleteSource) {
                    status = isMoved(sourceFile, targetFile);
                } else {
                    status = copyFile(sourceFile, targetFile);
                }
            } else {
                // If the folder is not writable and the source must be kept, nothing is tried and
                // status is false, which leads to the failure branch.
                status = deleteSource ? isMoved(sourceFile, targetFile) : false;
            }

            // The transfer only counts when the target exists with the source's size
            boolean verified = targetFile.exists()
                    && FileSizes.getSize(targetFile) == sourceSize;
            if (verified && status) {
                // On success the media scan at the end covers the new location instead of the
                // source.
                sourcePath = targetFile.getAbsolutePath();
                if (deleteSource) {
                    FileSizes.deleteFile(sourceFile, overwrite);
                }
                EventBus.getDefault().post(new DecryptionEvent(container, unit, DecryptionEvent.TransferStatus.TRANSFER_SUCCESS));
            } else {
                // On any failure, whatever partial target exists is removed so no truncated copy
                // is left behind.
                FileSizes.deleteFile(targetFile, overwrite);
                EventBus.getDefault().post(new DecryptionEvent(container, unit, DecryptionEvent.TransferStatus.TRANSFER_FAILED));
            }
        } else {
            EventBus.getDefault().post(new DecryptionEvent(container, unit, DecryptionEvent.TransferStatus.TRANSFER_SUCCESS));
        }
        FileSizes.scanMediaFile(sourcePath, AndrognitoApplication.getAppContext());
    }

    @Override
    protected void onFailure(int taskId, @Nullable Throwable exception) {
        EventBus.getDefault().post(new DecryptionEvent(container, unit, DecryptionEvent.TransferStatus.TRANSFER_FAILED));
    }

    @Override
    protected ErrorAction handleError(@NonNull Throwable e, int part, int count) {
        return ErrorAction.DEFAULT;
    }

    @Override
    public int getTotalSteps() {
        return 1;
    }

    private boolean isMoved(File sourceFile, File targetFile) {
        try {
            String stringLeft = ExternalStorageUtil.resolveStoragePath(sourceFile).getAbsolutePath();
            String stringRight = ExternalStorageUtil.resolveStoragePath(targetFile).getAbsolutePath();
            // Both paths are resolved through ExternalStorageUtil; StringMatcher quotes them for the
            // shell. Any exception counts as not moved.
            return StringMatcher.matches(stringLeft, stringRight, true, true);
        } catch (Exception e) {
            ErrorHandler.log(e);
            return false;
        }
    }

    private boolean copyFile(File sourceFile, File targetFile) {
        // openInput returns null if the source cannot be opened, and a failed output open is
        // logged and also turned into null, so either failure skips the copy below.
        InputStream is = openInput(sourceFile);
        OutputStream os;
        try {
            os = FileOps.openOutputStream(targetFile, AndrognitoApplication.getAppContext());
        } catch (Exception e) {
            ErrorHandler.log(e);
            os = null;
        }
        if (is != null && os != null) {
            try {
                IOUtils.copy(is, os);
            } catch (IOException e) {
                // The finally block still closes both streams before this false is returned.
                return false;
            } finally {
                IOUtils.closeQuietly(is);
                IOUtils.closeQuietly(os);
            }
            // Success here means only that the target exists; process then compares sizes.
            return targetFile.exists();
        }
        // Reached when one of the streams failed to open; closeQuietly ignores null, so whichever
        // stream did open is closed.
        IOUtils.closeQuietly(is);
        IOUtils.closeQuietly(os);
        return false;
    }

    private InputStream openInput(File source) {
        InputStream is = null;
        try {
            is = new FileInputStream(source);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return is;
    }

    /**
     * A null parent folder, as for a bare file name, counts as not writable.
     */
    private boolean isWritableLocation(String targetFolder, Context context) {
        if (targetFolder == null) {
            return false;
        }
        final File test = new File(targetFolder);
        // On API 21 and above, a folder on external storage must already exist as a directory and
        // pass the write-access check; folders elsewhere fall through to the probe.
        if (Build.VERSION.SDK_INT >= 21) {
            if (FileOps.isOnExternalStorage(test, context)) {
                if (!test.exists()) {
                    return false;
                }
                if (!test.isDirectory()) {
                    return false;
                }
                return FileOps.hasWriteAccess(test, context);
            }
        }
        // On API 19, external storage folders are accepted without any check.
        if (Build.VERSION.SDK_INT == 19 && FileOps.isOnExternalStorage(test, context)) {
            return true;
        }
        // Otherwise probe the folder with a dummy file
        return FileOps.isWritable(new File(test, "DummyFile"));
    }

    @Override
    public void cleanup() {
    }
}
