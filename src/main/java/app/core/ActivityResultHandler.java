/*
 * Contract for handling an activity result; Factory.create returns a new
 * DefaultActivityResultHandler on every call.
 */
package app.core;

import android.content.Intent;

public interface ActivityResultHandler {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static ActivityResultHandler create() {
            return new DefaultActivityResultHandler();
        }
    }
}
