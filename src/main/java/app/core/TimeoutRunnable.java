/*
 * Runnable that binds a ProgressTracker and a timeoutUs value at construction and, when run, calls
 * updateProgress with that value.
 */
package app.core;

class TimeoutRunnable implements Runnable {

  private final ProgressTracker progressTracker;
  private final long timeoutUs;

  public TimeoutRunnable(ProgressTracker tracker, long timeoutUs) {
    this.progressTracker = tracker;
    this.timeoutUs = timeoutUs;
  }

  @Override
  public void run() {
    // Passes the captured timeoutUs value to updateProgress unchanged.
    progressTracker.updateProgress(timeoutUs);
  }
}
