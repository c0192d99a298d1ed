/*
 * Defines a feature flag with a numeric id, a name and a default value, and each flag adds itself
 * to the shared registry as it is constructed. getValue asks the shared FlagStore for the current
 * value. BooleanFlag reads its value from a FlagReader using the name, the default and the id.
 */
package app.core;

import android.os.RemoteException;

public abstract class Flag<T> {
    private final int flagId;
    private final String flagName;
    private final T defaultValue;

    /**
     * The constructor is private, so only nested classes can extend Flag. Because registration
     * runs on every construction, two flags with the same id are both added to the registry.
     */
    private Flag(int flagid, String flagName, T defaultValue) {
        this.flagId = flagid;
        this.flagName = flagName;
        this.defaultValue = defaultValue;
        FlagManager.getRegistry().register(this);
    }

    public static BooleanFlag createBooleanFlag(int id, String name, Boolean defaultValue) {
        return new BooleanFlag(id, name, defaultValue);
    }

    public int getFlagId() {
        return this.flagId;
    }

    public String getFlagName() {
        return this.flagName;
    }

    public T getDefaultValue() {
        return this.defaultValue;
    }

    protected abstract T fromFlags(FlagReader flagReader);

    public T getValue() {
        return FlagManager.getStore().getFlagValue(this);
    }

    /**
     * Extends the raw Flag type, so getDefaultValue returns Object and must be cast to Boolean.
     */
    public static class BooleanFlag extends Flag {
        public BooleanFlag(int id, String name, Boolean defaultValue) {
            super(id, name, defaultValue);
        }

        // Falls back to the default value when the reader fails.
        public Boolean getBooleanFlag(FlagReader flagReader) {
            try {
                return flagReader.getBooleanFlagValue(getFlagName(), (Boolean) getDefaultValue(), getFlagId());
            } catch (RemoteException e) {
                return (Boolean) getDefaultValue();
            }
        }

        @Override
        public Object fromFlags(FlagReader flagReader) {
            return getBooleanFlag(flagReader);
        }
    }
}
