package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A background job of the app's job queue, made with its {@link JobRequestBuilder} settings. The
 * queue calls {@link #notifyAdded()} once the job is queued and {@link #perform()} to run it:
 * each failed run asks the job whether to run again, up to its retry limit, and a job given up
 * is told why.
 * <p>
 * The subclasses name their hooks differently, so each hook is a chain of names: the first one
 * calls the next, and the last does the default. A subclass overrides one name of each chain.
 */
public abstract class BaseTask2 {

    /** Reason given to the cancel hook: the retry limit was reached. */
    public static final int REASON_RETRY_LIMIT = 1;
    /** Reason given to the cancel hook: the job answered that it is not to run again. */
    public static final int REASON_NOT_RETRIED = 2;

    private static final int DEFAULT_RETRY_LIMIT = 20;

    private final JobRequestBuilder params;

    protected BaseTask2(JobRequestBuilder params) {
        this.params = params;
    }

    /** Called by the queue once the job is queued. */
    public final void notifyAdded() {
        onFinish();
    }

    /**
     * Runs the job until a run ends without throwing, the retry limit is reached or the job
     * answers not to run again; in the last two cases the cancel hook gets the reason and the last
     * error. Returns whether a run succeeded.
     */
    public final boolean perform() {
        int limit = Math.max(1, getMaxAttempts());
        for (int run = 1; ; run++) {
            try {
                execute();
                return true;
            } catch (Throwable t) {
                if (run >= limit) {
                    onError(REASON_RETRY_LIMIT, t);
                    return false;
                }
                ErrorAction action = getErrorAction(t, run, limit);
                if (action == null || !action.shouldRetry()) {
                    onError(REASON_NOT_RETRIED, t);
                    return false;
                }
            }
        }
    }

    // Queued hook: onFinish -> onAdded -> onStart -> onStop -> reset -> onFinished -> cleanup
    // (does nothing).

    public void onFinish() {
        onAdded();
    }

    public void onAdded() {
        onStart();
    }

    public void onStart() {
        onStop();
    }

    public void onStop() {
        reset();
    }

    public void reset() {
        onFinished();
    }

    public void onFinished() {
        cleanup();
    }

    public void cleanup() {
    }

    // Body of the job: execute -> runTask -> deleteFiles -> syncFiles -> doInBackground -> run
    // -> upload -> process (does nothing).

    public void execute() throws Throwable {
        runTask();
    }

    public void runTask() throws Throwable {
        deleteFiles();
    }

    public void deleteFiles() throws Throwable {
        syncFiles();
    }

    public void syncFiles() throws Throwable {
        doInBackground();
    }

    public void doInBackground() throws Throwable {
        run();
    }

    public void run() throws Throwable {
        upload();
    }

    public void upload() throws Throwable {
        process();
    }

    public void process() throws Throwable {
    }

    // Cancel hook, with a REASON_ constant and the last error:
    // onError -> onJobError -> onRetryFailed -> onFailure -> onCancel (does nothing).

    protected void onError(int reason, @Nullable Throwable error) {
        onJobError(reason, error);
    }

    protected void onJobError(int reason, @Nullable Throwable error) {
        onRetryFailed(reason, error);
    }

    protected void onRetryFailed(int reason, @Nullable Throwable error) {
        onFailure(reason, error);
    }

    protected void onFailure(int reason, @Nullable Throwable error) {
        onCancel();
    }

    public void onCancel() {
    }

    // Whether a failed run is run again, given the error, the runs so far and the retry limit:
    // getErrorAction -> buildResult -> shouldRetry -> decideRetry -> createError -> onsiteRetry2
    // -> onRetryDecision -> handleError (ErrorAction.DEFAULT).

    protected ErrorAction getErrorAction(@NonNull Throwable error, int runCount, int maxRunCount) {
        return buildResult(error, runCount, maxRunCount);
    }

    protected ErrorAction buildResult(@NonNull Throwable error, int runCount, int maxRunCount) {
        return shouldRetry(error, runCount, maxRunCount);
    }

    protected ErrorAction shouldRetry(@NonNull Throwable error, int runCount, int maxRunCount) {
        return decideRetry(error, runCount, maxRunCount);
    }

    protected ErrorAction decideRetry(@NonNull Throwable error, int runCount, int maxRunCount) {
        return createError(error, runCount, maxRunCount);
    }

    protected ErrorAction createError(@NonNull Throwable error, int runCount, int maxRunCount) {
        return onsiteRetry2(error, runCount, maxRunCount);
    }

    protected ErrorAction onsiteRetry2(@NonNull Throwable error, int runCount, int maxRunCount) {
        return onRetryDecision(error, runCount, maxRunCount);
    }

    protected ErrorAction onRetryDecision(@NonNull Throwable error, int runCount, int maxRunCount) {
        return handleError(error, runCount, maxRunCount);
    }

    protected ErrorAction handleError(@NonNull Throwable error, int runCount, int maxRunCount) {
        return ErrorAction.DEFAULT;
    }

    // Retry limit (most runs of the job): getMaxAttempts -> getTotalSteps -> getPriority ->
    // getResultCode -> getRetryLimit (20).

    protected int getMaxAttempts() {
        return getTotalSteps();
    }

    protected int getTotalSteps() {
        return getPriority();
    }

    public int getPriority() {
        return getResultCode();
    }

    protected int getResultCode() {
        return getRetryLimit();
    }

    public int getRetryLimit() {
        return DEFAULT_RETRY_LIMIT;
    }
}
