package app.core;

import android.content.DialogInterface;

import com.lanvozo.andrognito.core.activities.SplashActivity;

/**
 * When the dialog is cancelled, hands both the dialog and the activity to
 * SplashActivity.onServicesDialogCancelled.
 */
public class SplashCancelListener implements DialogInterface.OnCancelListener {


	private final SplashActivity activity;

	public SplashCancelListener(SplashActivity splashActivity) {
		this.activity = splashActivity;
	}

	public void onCancel(DialogInterface dialog) {
		SplashActivity.onServicesDialogCancelled(this.activity, dialog);
	}
}
