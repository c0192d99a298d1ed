/*
 * Routes each failure exception to the owner's showError; LogErrorListener is the counterpart that
 * calls logError.
 */
package app.core;

class ShowErrorListener implements CompletionListener {
    private final LinkCallback owner;

    public ShowErrorListener(LinkCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Exception e) {
        owner.showError(e);
    }
}
