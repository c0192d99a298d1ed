/*
 * Runnable that captures an ImagePickerFragment and a position so the fragment's scrollToPosition2
 * call can be posted and run later with that index.
 */
package app.core;

class DeferredCall implements Runnable {

    private final ImagePickerFragment owner;
    private final int index;

    public DeferredCall(ImagePickerFragment owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        owner.scrollToPosition2(this.index);
    }
}
