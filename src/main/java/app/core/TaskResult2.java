/*
 * Pooled, reusable record of a task's progress or outcome: callers fill it through one of three
 * setters and read it back through the getters.
 */
package app.core;

import android.support.annotation.Nullable;

public class TaskResult2 extends PooledItem {
    private BaseTask2 task;
    private boolean success;
    private int index;
    private int total;
    @Nullable
    private Throwable error;

    public TaskResult2() {
        super(JobQueueType.CALLBACK);
    }

    /**
     * Clears only the references, task and error, so a pooled instance does not keep them alive;
     * index, total and success keep their old values until a setter overwrites them.
     */
    @Override
    protected void onReset() {
        task = null;
        error = null;
    }

    /**
     * Leaves total and success as they were from earlier use.
     */
    public void setTaskIndex(BaseTask2 task, int i) {
        index = i;
        this.task = task;
    }

    public void setTaskRange(BaseTask2 task, int i, int total) {
        index = i;
        this.total = total;
        this.task = task;
    }

    public void finish(BaseTask2 task, int i, boolean success,
                       @Nullable Throwable error) {
        index = i;
        this.success = success;
        this.task = task;
        this.error = error;
    }

    public int getIndex() {
        return index;
    }

    public int getTotal() {
        return total;
    }

    public boolean isSuccess() {
        return success;
    }
    public BaseTask2 getTask() {
        return task;
    }

    @Nullable
    public Throwable getError() {
        return error;
    }
}
