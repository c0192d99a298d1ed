package com.lanvozo.andrognito.features.fileEncrypt.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * A device file offered for encryption: the File, whether it is a folder (type 1) or a file
 * (type 0), its size text (a formatted size, or an item count for folders) and its date modified.
 * Parcelable so a list of items survives in a saved instance state.
 */
public class FileItem implements Parcelable {

    public static final Creator<FileItem> CREATOR = new Creator<FileItem>() {
        @Override
        public FileItem createFromParcel(Parcel in) {
            return new FileItem(in);
        }

        @Override
        public FileItem[] newArray(int size) {
            return new FileItem[size];
        }
    };

    private final File file;
    private final int type;
    private final String size;
    private final String dateModified;
    private boolean selected;
    /** Whether the file's folder can be written; true until a check says otherwise. */
    private boolean writable = true;

    public FileItem(File file, int type, String size, String dateModified) {
        this.file = file;
        this.type = type;
        this.size = size;
        this.dateModified = dateModified;
    }

    private FileItem(Parcel in) {
        String path = in.readString();
        this.file = path != null ? new File(path) : null;
        this.type = in.readInt();
        this.size = in.readString();
        this.dateModified = in.readString();
        this.selected = in.readInt() != 0;
        this.writable = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(file != null ? file.getPath() : null);
        dest.writeInt(type);
        dest.writeString(size);
        dest.writeString(dateModified);
        dest.writeInt(selected ? 1 : 0);
        dest.writeInt(writable ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public File getFile() {
        return file;
    }

    /** The file's name, or null without a file. */
    public String getFileName() {
        return file != null ? file.getName() : null;
    }

    /** 1 for a folder, 0 for a file. */
    public int getType() {
        return type;
    }

    public String getSize() {
        return size;
    }

    public String getDateModified() {
        return dateModified;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isWritable() {
        return writable;
    }

    public void setWritable(boolean writable) {
        this.writable = writable;
    }

    /**
     * Sort orders offered for files; getOrder is the value kept in the preferences (the same values
     * as {@link EncryptedFileContainer.Sort}).
     */
    public enum Sort {

        TYPE(6),
        NAME_ASC(0),
        NAME_DES(4),
        SIZE_ASC(2),
        SIZE_DES(3),
        DATE_ASC(1),
        DATE_DES(5);

        private final int order;

        Sort(int order) {
            this.order = order;
        }

        public int getOrder() {
            return order;
        }
    }
}
