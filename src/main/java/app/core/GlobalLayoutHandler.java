/*
 * Layout listener that calls the captured fragment's document-tree opener on each global layout
 * notification it receives.
 */
package app.core;

import android.view.ViewTreeObserver;

class GlobalLayoutHandler implements ViewTreeObserver.OnGlobalLayoutListener {
    private final VideoSelectionFragment owner;

    public GlobalLayoutHandler(VideoSelectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        owner.openDocumentTree();
    }
}
