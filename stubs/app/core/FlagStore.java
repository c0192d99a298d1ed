package app.core;

import android.content.Context;

/**
 * Stand-in for Google Play services' flag value store: there is no Play services process to read
 * flags from, so every flag keeps its default value.
 */
public class FlagStore {

    public void initialize(Context context) {
    }

    public <T> T getFlagValue(Flag<T> flag) {
        return flag.getDefaultValue();
    }
}
