/*
 * Runnable that tells the given ImageLoadTask to hide its refreshing indicator, so the call can be
 * posted and run later.
 */
package app.core;

class CallbackRunner implements Runnable {

    private final ImagePickerFragment.ImageLoadTask callback;

    public CallbackRunner(ImagePickerFragment.ImageLoadTask callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.hideRefreshing();
    }
}
