/*
 * Click listener that forwards each clicked view to toggleSheet on the FileOptionsView it was
 * built with.
 */
package app.core;

import android.view.View;

class ViewClickListener implements View.OnClickListener {

    private final FileOptionsView currentHandler;

    public ViewClickListener(FileOptionsView currentHandler) {
        this.currentHandler = currentHandler;
    }

    @Override
    public void onClick(View v) {
        currentHandler.toggleSheet(v);
    }
}
