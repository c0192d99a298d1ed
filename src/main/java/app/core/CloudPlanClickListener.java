/*
 * Stateless dialog action callback that passes the dialog and response to the activity's static
 * dismiss handler, so one shared instance serves every dialog.
 */
package app.core;

import com.lanvozo.andrognito.premium.activities.CloudPlanActivity;

public class CloudPlanClickListener implements AlertDialogBuilder.ActionCallback {

    public static final CloudPlanClickListener INSTANCE = new CloudPlanClickListener();

    @Override
    public void onClick(AlertDialogBuilder builder, Response2 response) {
        CloudPlanActivity.onDismissClicked(builder, response);
    }
}
