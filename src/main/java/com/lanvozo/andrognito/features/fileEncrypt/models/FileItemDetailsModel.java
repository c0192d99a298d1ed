/*
 * Holds a title and subtitle pair of strings, both changeable after construction, with a toString
 * that wraps each value in single quotes.
 */
package com.lanvozo.andrognito.features.fileEncrypt.models;

public class FileItemDetailsModel {

    private String mDetailsTitle;
    private String mDetailsSubtitle;

    public FileItemDetailsModel(String mDetailsTitle, String mDetailsSubtitle) {
        this.mDetailsTitle = mDetailsTitle;
        this.mDetailsSubtitle = mDetailsSubtitle;
    }

    public String getDetailsTitle() {
        return mDetailsTitle;
    }

    public void setDetailsTitle(String mDetailsTitle) {
        this.mDetailsTitle = mDetailsTitle;
    }

    public String getDetailsSubtitle() {
        return mDetailsSubtitle;
    }

    public void setDetailsSubtitle(String mDetailsSubtitle) {
        this.mDetailsSubtitle = mDetailsSubtitle;
    }

    /**
     * A null field is printed as the word null inside the quotes, for example
     * mDetailsTitle='null'.
     */
    @Override
    public String toString() {
        return "FileItemModel{" +
                "mDetailsTitle='" + mDetailsTitle + '\'' +
                ", mDetailsSubtitle='" + mDetailsSubtitle + '\'' +
                '}';
    }
}
