package app.core;

import android.view.Gravity;

/**
 * Horizontal placement of dialog buttons, titles and list items.
 */
public enum GravityEnum {
    START(Gravity.START),
    CENTER(Gravity.CENTER_HORIZONTAL),
    END(Gravity.END);

    private final int flag;

    GravityEnum(int flag) {
        this.flag = flag;
    }

    /** The {@link Gravity} flag of this placement. */
    public int getFlag() {
        return flag;
    }
}
