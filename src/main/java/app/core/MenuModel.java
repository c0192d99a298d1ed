/*
 * Value object for one menu entry: a name, a drawable resource id and an optional count text, with
 * equality and hashing over all three.
 */
package app.core;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class MenuModel {
    @NonNull
    private String menuName;
    @DrawableRes
    private int iconRes;
    @Nullable
    private String menuCount;

    public MenuModel(String menuName, int iconRes, String menuCount, boolean flag) {
        this.menuName = menuName;
        this.iconRes = iconRes;
        this.menuCount = menuCount;
    }
    /**
     * Leaves menuCount null, so getMenuCount returns null for entries built this way.
     */
    public MenuModel(String menuName, int iconRes, boolean flag) {
        this.menuName = menuName;
        this.iconRes = iconRes;
    }

    public MenuModel() {
    }

    public String getMenuName() {
        return menuName;
    }

    public int getIconRes() {
        return iconRes;
    }

    @Nullable
    public String getMenuCount() {
        return menuCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means an instance of a subclass never equals a plain MenuModel.
        if (o == null || getClass() != o.getClass()) return false;

        MenuModel menuModel = (MenuModel) o;

        if (iconRes != menuModel.iconRes) return false;
        if (!menuName.equals(menuModel.menuName)) return false;
        // Counts are equal when both are null or both hold equal strings.
        return menuCount != null ? menuCount.equals(menuModel.menuCount) : menuModel.menuCount == null;

    }

    @Override
    public int hashCode() {
        int result = menuName.hashCode();
        result = 31 * result + iconRes;
        // A null count adds 0: with a name hash h, icon 5 and no count, the result is (31h + 5) *
        // 31 = 961h + 155.
        result = 31 * result + (menuCount != null ? menuCount.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MenuModel{" +
                "mMenuName='" + menuName + '\'' +
                ", mIconRes=" + iconRes +
                ", mMenuCount='" + menuCount + '\'' +
                '}';
    }
}
