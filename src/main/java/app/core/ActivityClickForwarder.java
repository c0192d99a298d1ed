/*
 * Forwards a view click to RateManager.onFeedbackClicked along with the activity captured at
 * construction, so each instance serves one activity.
 */
package app.core;

import android.app.Activity;
import android.view.View;

class ActivityClickForwarder implements View.OnClickListener
{
	private final RateManager owner;
	private final Activity activity;

	public ActivityClickForwarder(RateManager owner, Activity activity)
	{
		this.owner = owner;
		this.activity = activity;
	}

	@Override public void onClick(View view)
	{
		owner.onFeedbackClicked(activity, view);
	}
}
