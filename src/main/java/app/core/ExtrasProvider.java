package app.core;

import android.os.Bundle;

/**
 * Holds a Bundle of extras.
 */
public interface ExtrasProvider {

    Bundle getExtras();
}
