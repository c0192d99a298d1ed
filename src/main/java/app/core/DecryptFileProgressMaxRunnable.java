/*
 * Runnable that, when run, calls setMaxProgress on the ProgressTracker given at construction.
 */
package app.core;

class DecryptFileProgressMaxRunnable implements Runnable {

  private final ProgressTracker progressTracker;

  public DecryptFileProgressMaxRunnable(ProgressTracker tracker) {
    this.progressTracker = tracker;
  }

  @Override
  public void run() {
    progressTracker.setMaxProgress();
  }
}
