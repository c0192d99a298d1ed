package app.core;

import com.lanvozo.andrognito.premium.activities.CloudPlanActivity$5;

/**
 * Forwards every button click, with its dialog and action, to CloudPlanActivity$5.onExitClicked
 * for the held instance.
 */
public class CloudPlanListener implements MaterialDialog.SingleButtonCallback
{
	private final CloudPlanActivity$5 activity;

	public CloudPlanListener(CloudPlanActivity$5 activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(MaterialDialog dialog, DialogAction action)
	{
		CloudPlanActivity$5.onExitClicked(activity, dialog, action);
	}
}
