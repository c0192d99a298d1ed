/*
 * Runnable that, when run, calls SplashActivity.onInitTimeout with the activity captured at
 * construction.
 */
package app.core;

import com.lanvozo.andrognito.core.activities.SplashActivity;

public class SplashInitTask implements Runnable {

	private final SplashActivity activity;

	public SplashInitTask(SplashActivity splashActivity) {
		this.activity = splashActivity;
	}

	public void run() {
		SplashActivity.onInitTimeout(this.activity);
	}
}
