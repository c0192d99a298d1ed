package app.core;

/**
 * Turns root mode on or off by the outcome of the root check made when the root mode entry was
 * switched on.
 */
class ShredCheckCallback implements BackgroundCheckTask.ResultCallback {

    private final FileSettingsFragment fragment;

    public ShredCheckCallback(FileSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean rooted) {
        fragment.applyRootMode(rooted);
    }
}
