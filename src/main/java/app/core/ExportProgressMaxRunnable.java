/*
 * Runnable that, when run, calls prepareProgress on the FileProgressListener it was constructed
 * with.
 */
package app.core;

class ExportProgressMaxRunnable implements Runnable {
    private final FileProgressListener target;

    public ExportProgressMaxRunnable(FileProgressListener target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.prepareProgress();
    }
}
