/*
 * Immutable value carrying one step of a cloud delete: a type string, the affected encrypted file
 * model, and that file's position currentFile out of totalFiles.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;

public class CloudDeleteEvent {

    private String type;
    private EncryptedFileDBModel fileModel;
    /**
     * Both counts are stored as given; nothing checks that currentFile lies between 0 and
     * totalFiles.
     */
    private int currentFile;
    private int totalFiles;

    public CloudDeleteEvent(String type, EncryptedFileDBModel fileModel, int currentFile, int totalFiles) {
        this.type = type;
        this.fileModel = fileModel;
        this.currentFile = currentFile;
        this.totalFiles = totalFiles;
    }

    public String getType() {
        return type;
    }

    public EncryptedFileDBModel getFileModel() {
        return fileModel;
    }

    public int getCurrentFile() {
        return currentFile;
    }

    public int getTotalFiles() {
        return totalFiles;
    }

    @Override
    public String toString() {
        // The debug text uses its own label and m-prefixed field names rather than this class's
        // names.
        return "EncryptedFileCloudDeleteEvent{" +
                "mType='" + type + '\'' +
                ", mEncryptedFileModel=" + fileModel +
                ", mCurrentFile=" + currentFile +
                ", mTotalFiles=" + totalFiles +
                '}';
    }
}
