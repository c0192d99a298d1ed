/*
 * Describes one option entry: a display name, a drawable resource ID, a FileAction type, and
 * whether the entry shows a switch and in which state. The constructor sets only the name, icon
 * and type. Equality, hashing and toString use only those three, so the switch fields never affect
 * them.
 */
package com.lanvozo.andrognito.features.fileEncrypt.models;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import app.core.FileOptionsView.FileAction;

public class OptionsModel {

    @NonNull
    private String mOptionName;
    @DrawableRes
    private int mOptionIconRes;
    private FileAction mOptionType;
    /**
     * Both switch flags default to false and change only through their setters.
     */
    private boolean mIsSwitch;
    private boolean mSwitchStatus;

    public OptionsModel(@NonNull String option, int optionIconRes, FileAction type) {
        this.mOptionName = option;
        this.mOptionIconRes = optionIconRes;
        this.mOptionType = type;
    }

    @NonNull
    public String getOptionName() {
        return mOptionName;
    }

    public void setOptionName(@NonNull String option) {
        this.mOptionName = option;
    }

    public int getOptionIconRes() {
        return mOptionIconRes;
    }

    public void setOptionIconRes(int optionIconRes) {
        this.mOptionIconRes = optionIconRes;
    }

    public FileAction getOptionType() {
        return mOptionType;
    }

    public void setOptionType(FileAction type) {
        this.mOptionType = type;
    }

    public boolean getIsSwitch() {
        return mIsSwitch;
    }

    public void setIsSwitch(boolean isSwitch) {
        this.mIsSwitch = isSwitch;
    }

    public boolean getSwitchStatus() {
        return mSwitchStatus;
    }

    public void setSwitchStatus(boolean switchStatus) {
        this.mSwitchStatus = switchStatus;
    }

    @Override
    public boolean equals(Object o1) {
        if (this == o1) return true;
        if (o1 == null || getClass() != o1.getClass()) return false;

        OptionsModel that = (OptionsModel) o1;

        if (mOptionIconRes != that.mOptionIconRes) return false;
        if (!mOptionName.equals(that.mOptionName)) return false;
        // The type is compared by reference identity, not with equals.
        return mOptionType == that.mOptionType;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals uses. Two options that differ only in their
        // switch flags hash alike and compare equal, so a set keeps just one of them.
        int result = mOptionName.hashCode();
        result = 31 * result + mOptionIconRes;
        result = 31 * result + (mOptionType != null ? mOptionType.hashCode() : 0);
        return result;
    }

    /**
     * Leaves out both switch fields, so two entries with different switch states print the same
     * text.
     */
    @Override
    public String toString() {
        return "OptionsModel{" +
                "mOptionName='" + mOptionName + '\'' +
                ", mOptionIconRes=" + mOptionIconRes +
                ", mOptionType=" + mOptionType +
                '}';
    }
}
