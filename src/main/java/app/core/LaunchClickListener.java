/*
 * Click listener that hands its captured dialog and launch intent, plus the clicked view, to
 * SettingsHeadersFragment.confirmLockAndProceed; every decision is made there.
 */
package app.core;

import android.content.Intent;
import android.view.View;

class LaunchClickListener implements View.OnClickListener {

    private final SettingsHeadersFragment handler;
    private final MaterialDialog fragment;
    private final Intent launchIntent;

    public LaunchClickListener(SettingsHeadersFragment handler, MaterialDialog fragment, Intent launchIntent) {
        this.handler = handler;
        this.fragment = fragment;
        this.launchIntent = launchIntent;
    }

    @Override
    public void onClick(View v) {
        handler.confirmLockAndProceed(fragment,launchIntent, v);
    }
}
