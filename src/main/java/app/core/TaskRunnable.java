/*
 * A Runnable that calls showFinishing on its ProgressTracker, on whichever thread runs it.
 */
package app.core;

class TaskRunnable implements Runnable
{
    private final ProgressTracker task;

    public TaskRunnable(ProgressTracker task)
    {
        this.task = task;
    }

    public void run()
    {
        this.task.showFinishing();
    }
}
