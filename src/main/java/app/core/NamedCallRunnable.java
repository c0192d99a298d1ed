/*
 * Runnable that, when run, calls startFirstPhase on the captured DecryptExportTask with the
 * captured name, so that call can be queued.
 */
package app.core;

class NamedCallRunnable implements Runnable {

    private final DecryptExportTask target;
    private final String name;

    public NamedCallRunnable(DecryptExportTask target, String name) {
        super();
        this.target = target;
        this.name = name;
    }

    @Override
    public void run() {
        this.target.startFirstPhase(this.name);
    }
}
