/*
 * Failure listener that hands each exception to the target LinkCallback through
 * LinkCallback.access$3400.
 */
package app.core;

class ForwardingFailureListener implements CompletionListener {
    private final LinkCallback target;

    public ForwardingFailureListener(LinkCallback target) {
        this.target = target;
    }

    @Override
    public void onFailure(Exception e) {
        LinkCallback.access$3400(target, e);
    }
}
