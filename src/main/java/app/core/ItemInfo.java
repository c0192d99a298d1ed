/*
 * Holds a mutable icon, title and summary for one item; each field stays null until set, and the
 * getters return the stored references directly.
 */
package app.core;

import android.graphics.drawable.Drawable;

public class ItemInfo {
    private Drawable icon;
    private String title;
    private String summary;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable i) {
        icon = i;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String s) {
        title = s;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String s) {
        summary = s;
    }

}
