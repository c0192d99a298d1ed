/*
 * Single-method contract whose implementations receive an Android Context through initialize.
 */
package app.core;

import android.content.Context;

public interface ContextInitializer {

    void initialize(Context context);

}
