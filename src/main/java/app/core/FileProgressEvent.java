/*
 * Immutable progress event for file transfers, carrying a status of STARTED, SUCCESS or FAILED
 * plus the current item and the total count, all fixed at construction.
 */
package app.core;

@SuppressWarnings("WeakerAccess")
public class FileProgressEvent {
    private TransferStatus state;
    private int current;
    private int total;

    public FileProgressEvent(TransferStatus transferStatus, int current, int total) {
        state = transferStatus;
        this.current = current;
        this.total = total;
    }

    public TransferStatus getState() {
        return state;
    }

    public int getCurrent() {
        return current;
    }

    public int getTotal() {
        return total;
    }

    public enum TransferStatus {STARTED, SUCCESS, FAILED}


}
