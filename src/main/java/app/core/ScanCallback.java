package app.core;

/**
 * Shows the outcome of the root check started from the check-root entry.
 */
class ScanCallback implements BackgroundCheckTask.ResultCallback {

    private final FileSettingsFragment fragment;

    public ScanCallback(FileSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean rooted) {
        fragment.showRootModeMessage(rooted);
    }
}
