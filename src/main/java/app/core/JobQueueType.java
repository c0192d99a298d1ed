package app.core;

/**
 * The kinds of message a job queue passes between its threads.
 */
public enum JobQueueType {
    CALLBACK,
    CANCEL_RESULT_CALLBACK,
    CONSTRAINT_CHANGE,
    JOB_CONSUMER_IDLE
}
