package app.core;

/**
 * Reports whether root access was granted once root mode has been switched on.
 */
class RootCheckCallback implements BackgroundCheckTask.ResultCallback {

    private final FileSettingsFragment fragment;

    public RootCheckCallback(FileSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean granted) {
        fragment.applyFileShred(granted);
    }
}
