/*
 * Builds and shows a dialog when its text span is tapped, taking the body text from the given
 * ReportActivity's userInfoDir; dismissDialogSafely closes a dialog. Both methods read and update
 * this class's two static counters, which are separate from ClickableLinkSpan's even though they
 * share names.
 */
package app.core;

import com.lanvozo.andrognito.R;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * On click, shows a dialog with the terms-of-service title, the user info text of reportActivity,
 * and an OK button wired to PositiveDismissListener.BUTTONSTYLES_DEFAULT.
 */
class SecondLinkSpan extends ClickableSpan {

    /**
     * Supplies both the dialog's context and its userInfoDir body text.
     */
    final ReportActivity reportActivity;

    SecondLinkSpan(final ReportActivity reportActivity) {
        this.reportActivity = reportActivity;
    }

    // parity counters that choose between the normal path and a deliberate crash
    private static int branchSeed = 1;
    private static int branchCounter = 0;

    @Override
    public void onClick(View view) {
        final MaterialDialog dialog;
        final MaterialDialog.MaterialDialogBuilder builder =
                new MaterialDialog.MaterialDialogBuilder(reportActivity);
        final String title = ResourceUtils.getString(R.string.settings_tos_head);
        // With the starting values, a first click gives a state of 68, so branchCounter becomes
        // 68; the next step gives 103, so branchSeed becomes 103.
        int state = branchSeed + 67;
        branchCounter = state % 128;
        final MaterialDialog.MaterialDialogBuilder contentBuilder = builder.title(title)
                .content(reportActivity.userInfoDir);
        state = branchCounter + 35;
        branchSeed = state % 128;
        dialog = contentBuilder
                .positiveText(ResourceUtils.getString(R.string.material_dialog_ok))
                .onPositive(PositiveDismissListener.BUTTONSTYLES_DEFAULT).build();
        if (state % 2 == 0) {
            int crash = 39 / 0;
        }
        dialog.show();
        state = branchSeed + 101;
        branchCounter = state % 128;
    }

    /**
     * The which argument is not read, and the dialog is dismissed before the counters decide how
     * the method ends.
     */
    static void dismissDialogSafely(final MaterialDialog materialDialog,
                                    final DialogAction which) {
        int state = branchCounter + 63;
        branchSeed = state % 128;
        materialDialog.dismiss();
        state = branchSeed + 35;
        branchCounter = state % 128;
        if (state % 2 == 0) {
            return;
        }
        Object[] objArr = null;
        int length = objArr.length;
    }
}
