/*
 * Holds one process-wide FlagManager, created in a static initializer, which owns a flag registry
 * and a flag store. The static getters read the current instance under the class lock, and
 * setInstance can replace it.
 */
package app.core;

public final class FlagManager {
    private static FlagManager instance;
    private final FlagRegistry registry = new FlagRegistry();
    private final FlagStore store = new FlagStore();

    static {
        setInstance(new FlagManager());
    }

    private FlagManager() {
    }

    public static FlagRegistry getRegistry() {
        return getInstance().registry;
    }

    /**
     * Replacing the instance redirects later getRegistry and getStore calls, but flags that were
     * already registered stay in the old registry.
     */
    protected static void setInstance(FlagManager flagManager) {
        synchronized (FlagManager.class) {
            instance = flagManager;
        }
    }

    public static FlagStore getStore() {
        return getInstance().store;
    }

    private static FlagManager getInstance() {
        FlagManager flagManager;
        synchronized (FlagManager.class) {
            flagManager = instance;
        }
        return flagManager;
    }
}
