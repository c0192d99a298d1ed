/*
 * Static helpers that tint radio buttons, check boxes, progress bars and edit texts with a given
 * color. On API 21 and above they use the platform tint-list setters; below that they swap in
 * appcompat drawables tinted through DrawableCompat, or they set color filters. The color methods
 * build a ColorStateList from the color, the theme's colorControlNormal and the disabled color,
 * then call the matching tint method. setEditTextColor also replaces the text cursor drawables
 * through reflection on TextView internals.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatEditText;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import java.lang.reflect.Field;

import com.afollestad.materialdialogs.util.DialogUtils;
import com.lanvozo.andrognito.R;

@SuppressWarnings("WeakerAccess")
public class TintUtils {
    public static void setRadioButtonTint(@NonNull RadioButton view,
                                          @NonNull ColorStateList colorStateList) {
        if (Build.VERSION.SDK_INT >= 21) {
            view.setButtonTintList(colorStateList);
        } else {
            // Below API 21 the button drawable is replaced with the appcompat radio drawable,
            // wrapped so its tint list can be applied; any custom button drawable is lost.
            Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(view.getContext(), R.drawable.abc_btn_radio_material));
            DrawableCompat.setTintList(drawable, colorStateList);
            view.setButtonDrawable(drawable);
        }
    }

    public static void setRadioButtonColor(@NonNull RadioButton view, @ColorInt int color) {
        int disabledColor = DialogUtils.getDisabledColor(view.getContext());

        // ColorStateList uses the first row that matches, and a negated attribute means that state
        // must be absent. An enabled, checked button gets color, an enabled, unchecked one gets
        // colorControlNormal, and a disabled one gets the disabled color either way.
        final ColorStateList colorStateList = new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
                new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
                new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked},
                new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}},
                new int[]{DialogUtils.resolveColor(view.getContext(), R.attr.colorControlNormal), color, disabledColor, disabledColor}
        );

        setRadioButtonTint(view, colorStateList);
    }

    public static void setCheckBoxTint(@NonNull CheckBox view, @NonNull ColorStateList colorStateList) {
        if (Build.VERSION.SDK_INT >= 21) {
            view.setButtonTintList(colorStateList);
        } else {
            // Same compat path as for radio buttons, using the appcompat check box drawable.
            Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(view.getContext(), R.drawable.abc_btn_check_material));
            DrawableCompat.setTintList(drawable, colorStateList);
            view.setButtonDrawable(drawable);
        }
    }

    public static void setCheckBoxColor(@NonNull CheckBox view, @ColorInt int color) {
        int disabledColor = DialogUtils.getDisabledColor(view.getContext());

        // Same four-state table as in setRadioButtonColor.
        final ColorStateList colorStateList = new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
                new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
                new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked},
                new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}},
                new int[]{DialogUtils.resolveColor(view.getContext(), R.attr.colorControlNormal), color, disabledColor, disabledColor}
        );
        setCheckBoxTint(view, colorStateList);
    }

    public static void setProgressColor(@NonNull ProgressBar view, @ColorInt int color) {
        // Passes false, so the indeterminate drawable is tinted along with the progress drawables.
        applyProgressTint(view, color, false);
    }

    private static void applyProgressTint(@NonNull ProgressBar view, @ColorInt int color, boolean skipIndeterminate) {
        ColorStateList stateList = ColorStateList.valueOf(color);

        // API 21 and above tint primary and secondary progress through tint lists; older versions
        // only get color filters on the indeterminate and progress drawables.
        if (Build.VERSION.SDK_INT >= 21) {
            view.setProgressTintList(stateList);
            view.setSecondaryProgressTintList(stateList);
            if (!skipIndeterminate) {
                view.setIndeterminateTintList(stateList);
            }
        } else {
            // MULTIPLY blends the color with the drawable's own pixels, while SRC_IN replaces
            // their color and keeps their alpha; API 10 and below get MULTIPLY.
            PorterDuff.Mode mode = Build.VERSION.SDK_INT <= 10 ? PorterDuff.Mode.MULTIPLY : PorterDuff.Mode.SRC_IN;

            if (!skipIndeterminate && view.getIndeterminateDrawable() != null) {
                view.getIndeterminateDrawable().setColorFilter(color, mode);
            }

            if (view.getProgressDrawable() != null) {
                view.getProgressDrawable().setColorFilter(color, mode);
            }
        }
    }

    private static ColorStateList buildColorStateList(@NonNull Context context, @ColorInt int color) {
        // The empty last row matches any state, so it catches what the first two rows miss. A
        // disabled view, or one neither pressed nor focused, gets colorControlNormal; an enabled
        // view that is focused or pressed gets color.
        @SuppressWarnings("SpellCheckingInspection") ColorStateList colorStateList = new ColorStateList(new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_pressed, -android.R.attr.state_focused},
                new int[]{}},
                new int[]{DialogUtils.resolveColor(context, R.attr.colorControlNormal),
                        DialogUtils.resolveColor(context, R.attr.colorControlNormal),
                        color
                });

        return colorStateList;
    }

    public static void setEditTextColor(@NonNull EditText editText, @ColorInt int color) {
        ColorStateList stateList = buildColorStateList(editText.getContext(), color);
        // AppCompatEditText accepts a background tint list on every API level; a plain EditText is
        // tinted only from API 21, and below that its background keeps its colors.
        if (editText instanceof AppCompatEditText) {
            ((AppCompatEditText) editText).setSupportBackgroundTintList(stateList);
        } else if (Build.VERSION.SDK_INT >= 21) {
            editText.setBackgroundTintList(stateList);
        }

        // The cursor is tinted for both kinds of EditText.
        tintCursor(editText, color);
    }

    /**
     * Relies on the private TextView fields mCursorDrawableRes and mEditor and on the editor's
     * mCursorDrawable. Any failure, such as one of these fields missing on the running platform,
     * is printed and leaves the cursor as it was, because the field is written only in the last
     * step.
     */
    private static void tintCursor(@NonNull EditText editText, @ColorInt int color) {
        try {
            // Get the cursor resource id
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            int drawableResId = field.getInt(editText);

            // Get the editor
            field = TextView.class.getDeclaredField("mEditor");
            field.setAccessible(true);
            Object editor = field.get(editText);

            // Get the drawable
            field = editor.getClass().getDeclaredField("mCursorDrawable");
            field.setAccessible(true);
            Drawable[] drawables = new Drawable[2];
            drawables[0] = ContextCompat.getDrawable(editText.getContext(), drawableResId);
            drawables[1] = ContextCompat.getDrawable(editText.getContext(), drawableResId);
            drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            field.set(editor, drawables);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }
}
