package app.core;

/**
 * Status is fixed at construction and has no setter. The constructor accepts null without
 * checking.
 */
public class ResultHolder {

    public enum Status {
        SKIPPED, SUCCESS, FAILED
    }

    private Status status;

    public ResultHolder(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
