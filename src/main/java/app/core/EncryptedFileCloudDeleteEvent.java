/*
 * Immutable event describing one step of deleting encrypted files from the cloud: a type string,
 * the file model concerned and its position as currentFile of totalFiles. All fields are set once
 * in the constructor.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;

@SuppressWarnings("WeakerAccess")
public class EncryptedFileCloudDeleteEvent {
    private String mType;
    private EncryptedFileDBModel mEncryptedFileModel;
    private int mCurrentFile;
    private int mTotalFiles;

    public EncryptedFileCloudDeleteEvent(String type, EncryptedFileDBModel encryptedFileModel, int currentFile, int totalFiles) {
        mType = type;
        mEncryptedFileModel = encryptedFileModel;
        mCurrentFile = currentFile;
        mTotalFiles = totalFiles;
    }

    public String getType() {
        return mType;
    }

    public int getCurrentFile() {
        return mCurrentFile;
    }

    public int getTotalFiles() {
        return mTotalFiles;
    }


    @Override
    public String toString() {
        // Includes the file model, which has no getter, so toString is the only place the model is
        // read.
        return "EncryptedFileCloudDeleteEvent{" +
                "mType='" + mType + '\'' +
                ", mEncryptedFileModel=" + mEncryptedFileModel +
                ", mCurrentFile=" + mCurrentFile +
                ", mTotalFiles=" + mTotalFiles +
                '}';
    }
}
