/*
 * Pairs an encrypted file with its database model and a flag for local availability. It defines
 * value equality and hashing over all three. The nested Sort enum gives each sort choice an order
 * number that differs from its declaration position.
 */
package com.lanvozo.andrognito.features.fileEncrypt.models;

import app.core.EncryptedFile2;

/**
 * Wraps an encrypted file together with its database model.
 */
public class EncryptedFileContainer {

    private EncryptedFile2 mEncryptedFile;
    private EncryptedFileDBModel mEncryptedFileDBModel;
    /**
     * Not set by the constructor, so it stays false until setAvailableLocally is called.
     */
    private boolean mIsAvailableLocally;

    public EncryptedFileContainer(EncryptedFile2 mEncryptedFile, EncryptedFileDBModel mEncryptedFileDBModel) {
        this.mEncryptedFile = mEncryptedFile;
        this.mEncryptedFileDBModel = mEncryptedFileDBModel;
    }

    public EncryptedFile2 getEncryptedFile() {
        return mEncryptedFile;
    }

    public void setEncryptedFile(EncryptedFile2 mEncryptedFile) {
        this.mEncryptedFile = mEncryptedFile;
    }

    public EncryptedFileDBModel getEncryptedFileDBModel() {
        return mEncryptedFileDBModel;
    }

    public void setEncryptedFileDBModel(EncryptedFileDBModel mEncryptedFileDBModel) {
        this.mEncryptedFileDBModel = mEncryptedFileDBModel;
    }

    public boolean isAvailableLocally() {
        return mIsAvailableLocally;
    }

    public void setAvailableLocally(boolean availableLocally) {
        this.mIsAvailableLocally = availableLocally;
    }

    @Override
    public boolean equals(Object o1) {
        if (this == o1) return true;
        if (o1 == null || getClass() != o1.getClass()) return false;

        EncryptedFileContainer that = (EncryptedFileContainer) o1;

        // Equality needs the availability flag to match as well as both wrapped objects. Each
        // wrapped object is compared with its own equals, and two nulls count as equal.
        if (mIsAvailableLocally != that.mIsAvailableLocally) return false;
        if (mEncryptedFile != null ? !mEncryptedFile.equals(that.mEncryptedFile) : that.mEncryptedFile != null)
            return false;
        return mEncryptedFileDBModel != null ? mEncryptedFileDBModel.equals(that.mEncryptedFileDBModel) : that.mEncryptedFileDBModel == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals uses, with 0 for a null field. Because setters
        // change these fields, a container changed while it sits in a hash-based set or map can no
        // longer be found there.
        int result = mEncryptedFile != null ? mEncryptedFile.hashCode() : 0;
        result = 31 * result + (mEncryptedFileDBModel != null ? mEncryptedFileDBModel.hashCode() : 0);
        result = 31 * result + (mIsAvailableLocally ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "EncryptedFileContainer{" +
                "mEncryptedFile=" + mEncryptedFile +
                ", mEncryptedFileDBModel=" + mEncryptedFileDBModel +
                ", mIsAvailableLocally=" + mIsAvailableLocally +
                '}';
    }

    /**
     * Each constant carries an explicit order value that does not follow declaration order. TYPE
     * is declared first yet returns 6 from getOrder, while NAME_ASC returns 0. The seven constants
     * use the values 0 to 6 once each.
     */
    public enum Sort {

        TYPE(6),
        NAME_ASC(0),
        NAME_DES(4),
        SIZE_ASC(2),
        SIZE_DES(3),
        DATE_ASC(1),
        DATE_DES(5);

        int order;

        Sort(int precedence) {
            this.order = precedence;
        }

        public int getOrder() {
            return order;
        }
    }
}
