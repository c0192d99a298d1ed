/*
 * Keeps the registered flags in a list and passes context initialization on to the shared flag
 * store.
 */
package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;

public class FlagRegistry {
    private final Collection<Flag> flagList = new ArrayList();
    private final Collection<Object> objectList = new ArrayList();
    private final Collection<Object> extraObjectList = new ArrayList();

    public static void initialize(Context context) {
        FlagManager.getStore().initialize(context);
    }

    /**
     * Appends the flag with no check for duplicates or null.
     */
    public void register(Flag flag) {
        this.flagList.add(flag);
    }
}
