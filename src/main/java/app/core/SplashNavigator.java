/*
 * Runnable that, when run, calls checkStoragePermission on the SplashActivity captured at
 * construction.
 */
package app.core;

import com.lanvozo.andrognito.core.activities.SplashActivity;

public class SplashNavigator implements Runnable {


	private final SplashActivity activity;

	public SplashNavigator(SplashActivity splashActivity) {
		this.activity = splashActivity;
	}

	public void run() {
		this.activity.checkStoragePermission();
	}
}
