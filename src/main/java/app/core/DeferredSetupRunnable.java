package app.core;

/**
 * Posted while the image picker is set up: shows the refresh spinner until the images are
 * listed.
 */
class DeferredSetupRunnable implements Runnable {
    private final ImagePickerFragment fragment;

    DeferredSetupRunnable(ImagePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showRefreshing();
    }
}
