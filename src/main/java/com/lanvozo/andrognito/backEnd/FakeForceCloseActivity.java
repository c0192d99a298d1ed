package com.lanvozo.andrognito.backEnd;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.lanvozo.andrognito.R;

/**
 * The fake force-close: entered with the fake PIN, it shows the system's "has stopped" message
 * and closes the app when it is acknowledged.
 */
public class FakeForceCloseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.fake_fc_message, getString(R.string.app_name)))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> finishAffinity())
                .setOnCancelListener(dialog -> finishAffinity())
                .show();
    }
}
