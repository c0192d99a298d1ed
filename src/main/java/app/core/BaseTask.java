package app.core;

/** A unit of work for the app's thread pools, with the priority it was created with. */
public abstract class BaseTask implements Runnable {

    protected final TaskPriority priority;

    public BaseTask(TaskPriority priority) {
        this.priority = priority;
    }
}
