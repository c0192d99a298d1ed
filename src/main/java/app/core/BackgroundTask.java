package app.core;

/** The name most of the app's pool tasks use for {@link BaseTask}. */
public abstract class BackgroundTask extends BaseTask {

    public BackgroundTask(TaskPriority priority) {
        super(priority);
    }
}
