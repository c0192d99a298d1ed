/*
 * Holds progress for an encryption run, with the same fields and shape as DecryptionUnit: a
 * current item and an item total, two sizes kept as long, and a folder compress status. The four
 * numbers come from the constructor. The status starts null until setFolderCompressStatus is
 * called. Setters store values without checks.
 */
package com.lanvozo.andrognito.features.fileEncrypt.models;

public class EncryptionUnit {

    private int mCurrentItem;
    private int mTotalItems;
    private long mPreviousSize;
    private long mTotalSize;
    /**
     * Null after construction, and changed only through setFolderCompressStatus.
     */
    private FolderCompressStatus mFolderCompressStatus;

    public EncryptionUnit(int mCurrentItem, int mTotalItems, long mPreviousSize, long mTotalSize) {
        this.mCurrentItem = mCurrentItem;
        this.mTotalItems = mTotalItems;
        this.mPreviousSize = mPreviousSize;
        this.mTotalSize = mTotalSize;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int currentItem) {
        this.mCurrentItem = currentItem;
    }

    public int getTotalItems() {
        return mTotalItems;
    }

    public void setTotalItems(int totalItems) {
        this.mTotalItems = totalItems;
    }

    public long getPreviousSize() {
        return mPreviousSize;
    }

    public void setPreviousSize(long previousSize) {
        this.mPreviousSize = previousSize;
    }

    public long getTotalSize() {
        return mTotalSize;
    }

    public void setTotalSize(long totalSize) {
        this.mTotalSize = totalSize;
    }

    public FolderCompressStatus getFolderCompressStatus() {
        return mFolderCompressStatus;
    }

    public void setFolderCompressStatus(FolderCompressStatus folderCompressStatus) {
        this.mFolderCompressStatus = folderCompressStatus;
    }

    /**
     * Has the states STARTED and COMPLETED. This is a separate type from the decompress status in
     * DecryptionUnit, so values of one cannot be passed where the other is expected.
     */
    public enum FolderCompressStatus {
        STARTED,
        COMPLETED
    }
}
