/*
 * Deprecated ExtrasProvider that returns its private extras Bundle; nothing in this class assigns
 * it.
 */
package app.core;

import android.os.Bundle;

@Deprecated
public final class ExtrasHolder implements ExtrasProvider {
    private Bundle extras;

    public final Bundle getExtras() {
        return extras;
    }
}
