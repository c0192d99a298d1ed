/*
 * Wraps a Scheduler.Task as a Runnable so it can run wherever a Runnable is expected.
 */
package app.core;

class RunnableTask implements Runnable {
    private final Scheduler.Task target;

    public RunnableTask(Scheduler.Task jobRunner) {
        this.target = jobRunner;
    }

    @Override
    public void run() {
        target.run();
    }
}
