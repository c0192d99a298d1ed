/*
 * Adapts a dialog single-button callback: each click passes the stored listener, the dialog and
 * the action to UpgradeToProPurchaseListener.finishAfterDialogOf.
 */
package app.core;

import com.lanvozo.andrognito.premium.activities.UpgradeToProPurchaseListener;

import app.core.AppMaterialDialog;

public class UpgradeCallbackAdapter implements MaterialDialog.SingleButtonCallback {

    private final UpgradeToProPurchaseListener listener;

    public UpgradeCallbackAdapter(UpgradeToProPurchaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        UpgradeToProPurchaseListener.finishAfterDialogOf( listener, dialog, action );
    }
}
