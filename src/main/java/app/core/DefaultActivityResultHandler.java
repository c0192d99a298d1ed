package app.core;

import android.content.Intent;

/**
 * The {@link ActivityResultHandler} that {@link ActivityResultHandler.Factory#create()} makes. No
 * code registers a callback for a request code with it, so it handles no result.
 */
class DefaultActivityResultHandler implements ActivityResultHandler {

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
