/*
 * Builds and shows an information dialog when its text span is tapped, taking the body text from
 * the given ReportActivity; dismissDialog closes the dialog it is passed. Both methods read and
 * update the same two static counters, so the order of calls across all instances decides which
 * branches run.
 */
package app.core;

import com.lanvozo.andrognito.R;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * On click, shows a dialog with the app-info title, the device info text of reportActivity, and an
 * OK button wired to DispatchListener.INSTANCE.
 */
class ClickableLinkSpan extends ClickableSpan {

    /**
     * Supplies both the dialog's context and its deviceInfoDir body text; it is set once in the
     * constructor.
     */
    final ReportActivity reportActivity;

    ClickableLinkSpan(final ReportActivity reportActivity) {
        this.reportActivity = reportActivity;
    }

    // parity counters that choose between the normal path and a deliberate crash
    private static int branchSeed = 0;
    private static int branchCounter = 1;

    @Override
    public void onClick(View view) {
        final MaterialDialog dialog;
        final MaterialDialog.MaterialDialogBuilder builder =
                new MaterialDialog.MaterialDialogBuilder(reportActivity);
        final String title = ResourceUtils.getString(R.string.settings_report_appInfo);
        // These counters are static and are shared with dismissDialog; with the starting values, a
        // first click gives a state of 47, so branchCounter becomes 47.
        int state = branchSeed + 47;
        branchCounter = state % 128;
        final MaterialDialog.MaterialDialogBuilder contentBuilder = builder.title(title)
                .content(reportActivity.deviceInfoDir);
        if (state % 2 == 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
        // The OK button's press goes to DispatchListener.INSTANCE, and build() comes after every
        // builder call.
        dialog = contentBuilder
                .positiveText(ResourceUtils.getString(R.string.material_dialog_ok))
                .onPositive(DispatchListener.INSTANCE).build();
        state = branchCounter + 31;
        branchSeed = state % 128;
        dialog.show();
        state = branchCounter + 27;
        branchSeed = state % 128;
        if (state % 2 != 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
    }

    /**
     * The which argument is not read, and every path dismisses the dialog before anything else
     * happens.
     */
    static void dismissDialog(final MaterialDialog materialDialog,
                               final DialogAction which) {
        int state = branchCounter + 89;
        branchSeed = state % 128;
        if (state % 2 != 0) {
            materialDialog.dismiss();
            Object[] objArr = null;
            int length = objArr.length;
            return;
        }
        materialDialog.dismiss();
    }
}
