/*
 * Runnable that asks the captured fragment to reload its media each time it runs.
 */
package app.core;

class MediaReloadRunnable implements Runnable {
    private final VideoSelectionFragment owner;

    public MediaReloadRunnable(VideoSelectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.reloadMedia();
    }
}
