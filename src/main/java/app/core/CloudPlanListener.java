package app.core;

import com.lanvozo.andrognito.premium.activities.CloudPlanBillingSetupListener;

/**
 * Forwards every button click, with its dialog and action, to CloudPlanBillingSetupListener.onExitClicked
 * for the held instance.
 */
public class CloudPlanListener implements MaterialDialog.SingleButtonCallback
{
	private final CloudPlanBillingSetupListener activity;

	public CloudPlanListener(CloudPlanBillingSetupListener activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(MaterialDialog dialog, DialogAction action)
	{
		CloudPlanBillingSetupListener.onExitClicked(activity, dialog, action);
	}
}
