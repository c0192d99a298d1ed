package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.lanvozo.andrognito.R;

/**
 * The PIN and password field of the lock dialogs: a floating-label field that, when it is shown
 * with its text masked by a PasswordTransformationMethod, gets an eye icon at its end to show or
 * hide the text. The icon takes the tint colour, and its touch area can be widened towards the
 * text.
 */
public class PasswordEditText extends FloatingEditText {

    private boolean passwordField;
    private boolean textShown;
    private boolean tinted;
    private int tintColor;
    private int additionalTouchTargetSize;

    public PasswordEditText(Context context) {
        super(context);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The dialogs make the field a password one after building it, so the mode is read when the
     * field is shown.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // While the toggle shows the text, the field stays a password one.
        if (!textShown) {
            passwordField = getTransformationMethod() instanceof PasswordTransformationMethod;
        }
        updateToggle();
    }

    public void setTintColor(int color) {
        tintColor = color;
        tinted = true;
        updateToggle();
    }

    /** Widens the toggle's touch area by this many pixels towards the start of the field. */
    public void setAdditionalTouchTargetSizePixels(int pixels) {
        additionalTouchTargetSize = Math.max(0, pixels);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable toggle = getCompoundDrawables()[2];
        if (passwordField && toggle != null) {
            int toggleStart = getWidth() - getPaddingRight() - toggle.getBounds().width() - additionalTouchTargetSize;
            if (event.getX() >= toggleStart) {
                // The whole gesture belongs to the toggle; it flips when the finger lifts.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    toggleTextShown();
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void toggleTextShown() {
        int selectionStart = getSelectionStart();
        int selectionEnd = getSelectionEnd();
        textShown = !textShown;
        setTransformationMethod(textShown ? null : PasswordTransformationMethod.getInstance());
        if (selectionStart >= 0 && selectionEnd >= 0) {
            setSelection(selectionStart, selectionEnd);
        }
        updateToggle();
    }

    private void updateToggle() {
        Drawable toggle = null;
        if (passwordField) {
            Drawable icon = ContextCompat.getDrawable(getContext(),
                    textShown ? R.drawable.design_ic_visibility_off : R.drawable.design_ic_visibility);
            if (icon != null) {
                toggle = DrawableCompat.wrap(icon.mutate());
                if (tinted) {
                    DrawableCompat.setTint(toggle, tintColor);
                }
            }
        }
        Drawable[] current = getCompoundDrawables();
        setCompoundDrawablesWithIntrinsicBounds(current[0], current[1], toggle, current[3]);
    }
}
