package app.core;

import android.os.RemoteException;

/**
 * Stand-in for Google Play services' flag provider interface: reads a flag's value from the
 * Play services process.
 */
public interface FlagReader {

    boolean getBooleanFlagValue(String name, boolean defaultValue, int source) throws RemoteException;
}
