/*
 * Holds a mutable set of dialog appearance values in public fields that callers read and write
 * directly: colors, color state lists, drawables, drawable resource ids and gravities. Zero colors
 * and ids and null lists or drawables mean unset. Buttons and lists default to START gravity,
 * except the neutral button, which defaults to END. One shared instance is kept lazily in a static
 * field.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;

public class DialogStyle {
    public boolean enabled = false;

    @ColorInt public int labelColor = 0;
    @ColorInt public int hintColor = 0;
    public ColorStateList buttonTint = null;
    public ColorStateList textColor = null;
    public ColorStateList backgroundTint = null;

    @ColorInt public int borderColor = 0;
    @ColorInt public int dividerColor = 0;

    public Drawable background = null;
    @ColorInt public int accentColor = 0;
    @ColorInt public int errorColor = 0;
    public ColorStateList rippleColor = null;
    @DrawableRes public int iconRes = 0;
    @DrawableRes public int checkedIconRes = 0;
    @DrawableRes public int uncheckedIconRes = 0;
    @DrawableRes public int backgroundRes = 0;
    @DrawableRes public int dividerRes = 0;
    public GravityEnum positiveGravity = GravityEnum.START;
    public GravityEnum negativeGravity = GravityEnum.START;
    public GravityEnum neutralGravity = GravityEnum.END;
    public GravityEnum listGravity = GravityEnum.START;
    public GravityEnum itemGravity = GravityEnum.START;


    private static DialogStyle instance;
    /**
     * Convenience method to retrieve the shared instance, creating it if needed.
     */
    public static DialogStyle getDefaultInstance() {
        return getInstance(true);
    }

    /*
     * Returns the shared instance; creates it first only when createIfNotExisting is set
     */
    public static DialogStyle getInstance(boolean createIfNotExisting) {
        // With createIfNotExisting false and no instance created yet, this returns null.
        if(instance==null && createIfNotExisting) instance = new DialogStyle();
        return instance;
    }
}
