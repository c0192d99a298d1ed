package app.core;

/**
 * When run, calls owner.reloadMedia(), and it keeps a strong reference to the owner.
 */
class DeferredRunnable implements Runnable {
    private final ImagePickerFragment owner;

    public DeferredRunnable(ImagePickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.reloadMedia();
    }
}
