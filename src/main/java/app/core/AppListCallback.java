/*
 * Receives an asynchronous result that holds a list of ItemInfo, closes the loading dialog, and
 * shows the list in a chooser dialog that it stores on the shared SelectionHandler as
 * pendingDialog. Picking a row closes that dialog, writes selection mode "2" and the chosen item's
 * summary into loginSettings, then calls showFailureMessage on the handler. On failure only the
 * loading dialog is closed, and nothing else is shown.
 */
package app.core;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.settings.adapter.AppListAdapter;
import com.lanvozo.andrognito.utils.WrapLinearLayoutManager;

import java.util.List;

class AppListCallback implements ResponseCallback {
    final AlertDialogBuilder loadingDialog;
    final SelectionHandler selectionHandler;
    AppListCallback(SelectionHandler selectionHandler, AlertDialogBuilder loadingDialog){
        this.selectionHandler= selectionHandler;
        this.loadingDialog = loadingDialog;
    }
    @Override
    public void onSuccess(Object result) {
        // The raw cast assumes the producer delivers a List of ItemInfo; any other element type
        // fails later, when onAppSelected casts the picked element.
        this.showAppList((List)result);
    }
    @Override
    public void onFailure(Throwable error) {
        // The null and isShowing checks let this run when no loading dialog was passed or when it
        // was already closed.
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }

    }
    @Override
    public void onComplete() {
    }
    public void showAppList(List<ItemInfo> apps) {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }

        // The adapter gets the currently saved app so the existing choice can be marked in the
        // list.
        AppListAdapter adapter = new AppListAdapter(apps, this.selectionHandler.loginSettings.getSelectedApp());
        this.selectionHandler.pendingDialog = (new AlertDialogBuilder.DialogBuilder(this.selectionHandler.getActivity())).title(R.string.choose_app_title).adapter(adapter, new WrapLinearLayoutManager(this.selectionHandler.getActivity())).build();
        // The lambda captures the same apps list the adapter shows, so a row position indexes
        // straight into it.
        adapter.setListener(position -> onAppSelected(apps, position));
        // build() may return null; in that case no dialog is shown and the listener set above is
        // never reached.
        if (this.selectionHandler.pendingDialog != null) {
            RecyclerView recyclerView = this.selectionHandler.pendingDialog.getRecyclerView();
            if (recyclerView != null) {
                recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }

            this.selectionHandler.pendingDialog.show();
        }
    }
    final void onAppSelected(List apps, int position) {
        // pendingDialog is shared handler state, so it is checked again here rather than assuming
        // it is still the dialog built above.
        if (this.selectionHandler.pendingDialog != null && this.selectionHandler.pendingDialog.isShowing()) {
            this.selectionHandler.pendingDialog.dismiss();
        }
        this.selectionHandler.loginSettings.setSelectionMode("2");
        // The summary of the picked item, not its position, is what gets saved as the selected
        // app.
        this.selectionHandler.loginSettings.setSelectedApp(((ItemInfo)apps.get(position)).getSummary());
        this.selectionHandler.showFailureMessage();
    }
}
