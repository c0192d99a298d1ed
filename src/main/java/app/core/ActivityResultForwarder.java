/*
 * Adapts an Action1 callback to SelectionHandler by casting each incoming object to ActivityResult
 * and handing it to the owner.
 */
package app.core;

class ActivityResultForwarder implements Action1 {
    private final SelectionHandler owner;

    public ActivityResultForwarder(SelectionHandler selectionHandler) {
        this.owner = selectionHandler;
    }

    @Override
    public void call(Object o) {
        SelectionHandler.access$8900(owner,(ActivityResult)o);
    }
}
