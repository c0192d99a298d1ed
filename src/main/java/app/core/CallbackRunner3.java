package app.core;

class CallbackRunner3 implements Runnable {

  private final ProgressTracker progressTracker;

  public CallbackRunner3(ProgressTracker tracker) {
    this.progressTracker = tracker;
  }

  @Override
  public void run() {
    // Defers setMaxProgress on the captured tracker until run, so it can be posted or queued.
    progressTracker.setMaxProgress();
  }
}
