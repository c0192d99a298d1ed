package app.core;

/**
 * Wraps owner.reloadMedia() as a Runnable so it can run later.
 */
class DeferredRunnable2 implements Runnable {
    private final VideoSelectionFragment owner;

    public DeferredRunnable2(VideoSelectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.reloadMedia();
    }
}
