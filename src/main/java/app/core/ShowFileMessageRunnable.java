package app.core;

/**
 * Shows, on the thread it is posted to, the message of the file being decrypted
 * ({@link DecryptExportTask#startSecondPhase(String)}).
 */
class ShowFileMessageRunnable implements Runnable {

    private final DecryptExportTask target;
    private final String message;

    ShowFileMessageRunnable(DecryptExportTask target, String message) {
        this.target = target;
        this.message = message;
    }

    @Override
    public void run() {
        target.startSecondPhase(message);
    }
}
