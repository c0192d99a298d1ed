/*
 * Holds progress for a decryption run: a current item and an item total, two sizes kept as long,
 * and a folder decompress status. The constructor sets the four numbers. The status starts null
 * and changes only through setFolderDecompressStatus. No setter checks its input, so a value such
 * as a current item above the total is stored as given.
 */
package com.lanvozo.andrognito.features.fileEncrypt.models;

public class DecryptionUnit {

    private int mCurrentItem;
    private int mTotalItems;
    private long mPreviousSize;
    private long mTotalSize;
    /**
     * Backs getFolderDecompressStatus and setFolderDecompressStatus, and is null after
     * construction.
     */
    private FolderDecompressStatus mFolderCompressStatus;

    public DecryptionUnit(int mCurrentItem, int mTotalItems, long mPreviousSize, long mTotalSize) {
        this.mCurrentItem = mCurrentItem;
        this.mTotalItems = mTotalItems;
        this.mPreviousSize = mPreviousSize;
        this.mTotalSize = mTotalSize;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int m_currentItem) {
        this.mCurrentItem = m_currentItem;
    }

    public int getTotalItems() {
        return mTotalItems;
    }

    public void setTotalItems(int m_totalItems) {
        this.mTotalItems = m_totalItems;
    }

    public long getPreviousSize() {
        return mPreviousSize;
    }

    public void setPreviousSize(long m_previousSize) {
        this.mPreviousSize = m_previousSize;
    }

    public long getTotalSize() {
        return mTotalSize;
    }

    public void setTotalSize(long m_totalSize) {
        this.mTotalSize = m_totalSize;
    }

    public FolderDecompressStatus getFolderDecompressStatus() {
        return mFolderCompressStatus;
    }

    public void setFolderDecompressStatus(FolderDecompressStatus folderCompressStatus) {
        this.mFolderCompressStatus = folderCompressStatus;
    }

    /**
     * Has two states, STARTED and COMPLETED. A null field means neither has been set yet.
     */
    public enum FolderDecompressStatus {
        STARTED,
        COMPLETED
    }
}
