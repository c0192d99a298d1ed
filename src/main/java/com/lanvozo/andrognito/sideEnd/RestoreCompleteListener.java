package com.lanvozo.andrognito.sideEnd;

import android.content.Intent;
import com.afollestad.materialdialogs.MaterialDialog;

/** OK once restored: the app starts again from its splash screen with the restored data. */
class RestoreCompleteListener extends MaterialDialog.ButtonCallback {
    private final RegisterActivity activity;

    RestoreCompleteListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }
}
