package app.core;

import android.support.annotation.NonNull;

/**
 * A background job whose body is {@link #run()} and whose retry answer is
 * {@link #onRetryDecision}: the last names of the {@link BaseTask2} hook chains for jobs such as
 * the vault migration ({@link VaultMigrationTask}).
 */
public abstract class BaseJob extends BaseTask2 {

    protected BaseJob(JobRequestBuilder params) {
        super(params);
    }

    @Override
    public void syncFiles() throws Throwable {
        run();
    }

    /** The work of the job; throwing counts as a failed run. */
    public abstract void run() throws Throwable;

    @Override
    protected ErrorAction decideRetry(@NonNull Throwable error, int runCount, int maxRunCount) {
        return onRetryDecision(error, runCount, maxRunCount);
    }

    /** Whether a failed run is run again; by default while the retry limit allows. */
    protected ErrorAction onRetryDecision(@NonNull Throwable error, int runCount, int maxRunCount) {
        return ErrorAction.DEFAULT;
    }
}
