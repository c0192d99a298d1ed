/*
 * Forwards a view click to RateManager.onRateClicked along with the activity fixed at
 * construction, so each instance is tied to one activity.
 */
package app.core;

import android.app.Activity;
import android.view.View;

class ActivityClickListener implements View.OnClickListener
{
	private final RateManager owner;
	private final Activity activity;

	public ActivityClickListener(RateManager owner, Activity activity)
	{
		this.owner = owner;
		this.activity = activity;
	}

	@Override public void onClick(View view)
	{
		owner.onRateClicked(activity, view);
	}
}
