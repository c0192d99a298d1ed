package app.core;

/**
 * Posted while the video picker is set up: shows the refresh spinner until the videos are
 * listed.
 */
class LayoutReadyRunnable implements Runnable {
    private final VideoSelectionFragment fragment;

    LayoutReadyRunnable(VideoSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showLoading();
    }
}
