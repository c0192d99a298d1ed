/*
 * Routes each failure exception to the owner's logError; ShowErrorListener is the counterpart that
 * calls showError.
 */
package app.core;

class LogErrorListener implements CompletionListener {
    private final LinkCallback owner;

    public LogErrorListener(LinkCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Exception e) {
        owner.logError(e);
    }
}
