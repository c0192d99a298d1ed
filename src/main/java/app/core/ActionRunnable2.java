package app.core;

/**
 * Lets target.prepareProgress run later, on whichever thread runs this Runnable.
 */
class ActionRunnable2 implements Runnable {
    private final FileProgressListener target;

    public ActionRunnable2(FileProgressListener target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.prepareProgress();
    }
}
