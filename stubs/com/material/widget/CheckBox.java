package com.material.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the material-widget library's CheckBox (com.material.widget, not on Maven
 * Central): a plain check box with the library's own change listener.
 */
public class CheckBox extends android.widget.CheckBox {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(CheckBox view, boolean isChecked);
    }

    public CheckBox(Context context) {
        super(context);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener == null ? null
                : (button, isChecked) -> listener.onCheckedChanged(CheckBox.this, isChecked));
    }
}
