/*
 * Moves a file or folder tree to a target location as a background job, then posts a
 * DecryptionEvent with success or failure and asks for the resulting paths to be media-scanned.
 * process picks a free target name, copies only when the target's parent is writable, and judges
 * success by comparing sizes. The source is deleted only after that check passes. The DB model
 * taken from the container in the constructor gates the whole flow: without it, only a failure
 * event is posted.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvozo.andrognito.features.fileEncrypt.models.DecryptionUnit;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * This class is used to move the passed file from source to target and to post the result as an event
 *
 */
public class FileDecryptTask extends BaseTask2 {
    private File sourceFile;
    /**
     * process may replace this with a numbered sibling when the given target already exists.
     */
    private File targetFile;
    private EncryptedFileContainer container;
    /**
     * Stays null when container is null, which sends process straight to the failure branch.
     */
    private EncryptedFileDBModel dbModel;
    private DecryptionUnit unit;

    /**
     * Constructor for this class
     *
     * @param sourceFile source file to move. This file must exist
     * @param targetFile target file; if it exists, a numbered name is used instead
     * @param container  this container is used to get meta data about this file
     * @param unit       Used to pass this object into the event.
     */
    public FileDecryptTask(File sourceFile, File targetFile, EncryptedFileContainer container, DecryptionUnit unit) {
        super(new JobRequestBuilder(900));
        this.sourceFile = sourceFile;
        this.targetFile = targetFile;
        this.container = container;
        this.unit = unit;
        if (this.container != null) {
            this.dbModel = this.container.getEncryptedFileDBModel();
        }
    }


    @Override
    public void process() throws Throwable {
        if (this.dbModel != null) {
            // Starts as the source and switches to the target only after a verified copy, so the
            // scan covers whichever location holds the data.
            File fileToDecrypt = this.sourceFile;

            // Each candidate is built from the original name rather than the previous candidate,
            // so suffixes never stack: "report.pdf" taken gives "report.pdf_1", then
            // "report.pdf_2".
            int fileCounter = 0;

            // find a free name next to the target
            while ((this.targetFile.exists())) {
                String tempFileName = this.dbModel.getOriginalFileNameInternational();
                tempFileName += "_" + ++fileCounter;
                File tempFile = new File(this.targetFile.getParent(), tempFileName);
                this.targetFile = tempFile;
            }
            String absFilePath = this.sourceFile.getAbsolutePath();
            String tempFilePath = this.targetFile.getAbsolutePath();

            // Equal paths mean the data is already in place, so success is posted without copying
            // or deleting.
            if (StringUtils.equals(absFilePath, tempFilePath)) {
                EventBus.getDefault().post(new DecryptionEvent(this.container, this.unit, DecryptionEvent.TransferStatus.TRANSFER_SUCCESS));
            } else {
                // When the parent is not writable, no copy is made, the target is missing, and the
                // size check below reports failure.
                if (canWriteTo(this.targetFile.getParent(), AndrognitoApplication.getAppContext())) {
                    copyRecursively(this.sourceFile, this.targetFile);
                }
                // the copy counts as done when the target exists with the same size as the source
                boolean copied = this.targetFile.exists()
                        && FileSizes.getSize(this.sourceFile) == FileSizes.getSize(this.targetFile);
                if (copied) {
                    fileToDecrypt = this.targetFile;
                    // Deleting only inside this branch means a failed or partial copy never
                    // removes the source.
                    FileOps.delete(this.sourceFile, AndrognitoApplication.getAppContext());
                    EventBus.getDefault().post(new DecryptionEvent(this.container, this.unit, DecryptionEvent.TransferStatus.TRANSFER_SUCCESS));
                } else {
                    EventBus.getDefault().post(new DecryptionEvent(this.container, this.unit, DecryptionEvent.TransferStatus.TRANSFER_FAILED));
                }
            }
            // Files inside a directory are collected, and a single file is added by itself
            // for the scan.
            Collection paths = listFilePaths(fileToDecrypt);
            // listFilePaths returns an empty set for a plain file because listFiles gives null
            // there, so the file itself is added here.
            if (fileToDecrypt.isFile()) {
                paths.add(fileToDecrypt.getAbsolutePath());
            }
            int pathCount = paths.size();
            String[] pathArray = (String[]) paths.toArray(new String[pathCount]);

            // Runs after a failed copy too, then scanning the source paths.
            FileSizes.scanMediaFiles(pathArray, AndrognitoApplication.getAppContext());
        } else {
            EventBus.getDefault().post(new DecryptionEvent(this.container, this.unit, DecryptionEvent.TransferStatus.TRANSFER_FAILED));
        }
    }

    @Override
    protected void onError(int errorId, @Nullable Throwable error) {
        // Errors raised from process still produce a failure event, so listeners get a result in
        // every outcome.
        EventBus.getDefault().post(new DecryptionEvent(this.container, this.unit, DecryptionEvent.TransferStatus.TRANSFER_FAILED));
    }

    @Override
    protected ErrorAction handleError(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // Every throwable maps to CANCEL, whatever runCount is.
        return ErrorAction.CANCEL;
    }

    @Override
    public int getRetryLimit() {
        return 1;
    }

    /**
     * Collects absolute paths of regular files at any depth; folders themselves are left out. A
     * null argument or a plain file yields an empty set, and the HashSet drops duplicates without
     * keeping order.
     */
    private static Collection<String> listFilePaths(File file) {
        Set<String> absolutePaths = new HashSet<>();
        if (file != null) {
            File[] files = file.listFiles();
            if (files != null) {
                for (int index = 0; index < files.length; index++) {
                    File f = files[index];
                    if (f.isFile()) {
                        absolutePaths.add(f.getAbsolutePath());
                    } else {
                        absolutePaths.addAll(listFilePaths(f));
                    }
                }
            }
        }
        return absolutePaths;
    }

    /**
     * A null parent path counts as not writable.
     */
    private boolean canWriteTo(String path, Context context) {
        if (path == null) {
            return false;
        }
        File f = new File(path);

        final int apiVersion = Build.VERSION.SDK_INT;

        // On Lollipop and later, a path on the external SD card counts only if it is an existing
        // folder that passes the normal or SAF write check.
        if (apiVersion >= Build.VERSION_CODES.LOLLIPOP && FileOps.isOnExtSdCard(f, context)) {
            // only an existing, writable folder counts here
            if (f.exists() && f.isDirectory()) {
                return FileOps.isWritableNormalOrSaf(f, context);
            }
            return false;
        }
        // On API 19, an external SD card path is accepted without any probe.
        if (Build.VERSION.SDK_INT == 19 && FileOps.isOnExtSdCard(f, context)) {
            return true;
        }
        // Elsewhere, writability is probed through a child named "DummyFile" inside the folder.
        File knownFile = new File(f, "DummyFile");
        return FileOps.isWritable(knownFile);
    }

    /**
     * Mirrors the tree: a missing target folder is created, then each child is copied under the
     * same name. Success is judged afterwards by the size check in process.
     */
    private void copyRecursively(File source, File target) throws IOException {
        if (source.isDirectory()) {
            if (!target.exists()) {
                FileOps.mkdir(target, AndrognitoApplication.getAppContext());
            }
            String[] names = source.list();
            File[] children = source.listFiles();
            if (children != null) {
                for (int index = 0; index < children.length; index++) {
                    copyRecursively(new File(source, names[index]), new File(target, names[index]));
                }
            }
        } else {
            copyFile(source, target);
        }
    }


    /**
     * Both streams must open; if either fails, whichever one opened is closed and false is
     * returned.
     */
    private boolean copyFile(File source, File target) {
        InputStream inputStream = openStream(source);
        OutputStream outputStream;
        try {
            outputStream = FileOps.openOutputStream(target, AndrognitoApplication.getAppContext());
        } catch (Exception e) {
            ErrorHandler.handle(e);
            outputStream = null;
        }
        if (inputStream == null || outputStream == null) {
            IOUtils.closeQuietly(inputStream);
            IOUtils.closeQuietly(outputStream);
            return false;
        }
        try {
            // A failed copy returns false, and the finally block still closes both streams.
            IOUtils.copy(inputStream, outputStream);
        } catch (IOException e) {
            return false;
        } finally {
            IOUtils.closeQuietly(inputStream);
            IOUtils.closeQuietly(outputStream);
        }
        // True when the target exists after copying.
        return target.exists();
    }

    /**
     * Returns null instead of throwing when the file cannot be opened, after logging the stack
     * trace.
     */
    private InputStream openStream(File f) {
        InputStream stream;
        try {
            stream = new FileInputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            stream = null;
        }
        return stream;
    }

    /**
     * Nothing to release, since copyFile closes its own streams.
     */
    @Override
    public void cleanup() {
    }
}
