package app.core;

/**
 * Told by a {@link FabSheetController} about its sheet; override what is needed.
 */
public abstract class FabSheetListener {

    /** The sheet starts to show. */
    public void onShow() {
    }
}
