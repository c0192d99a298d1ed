package app.core;

/** Posted by the vault migration job ({@link VaultMigrationTask}) as it starts and ends. */
public class TaskStatusEvent {

    public enum Status {
        STARTED,
        SUCCESS,
        FAILED
    }

    private final Status status;

    public TaskStatusEvent(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "TaskStatusEvent{" + status + '}';
    }
}
