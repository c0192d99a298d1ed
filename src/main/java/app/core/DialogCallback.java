/*
 * Callback interface that receives the MaterialDialog that has just been shown.
 */
package app.core;

public interface DialogCallback {
    void onShow(MaterialDialog dialog);
}
