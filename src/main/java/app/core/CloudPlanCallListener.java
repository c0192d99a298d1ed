/*
 * Stateless dialog action callback that passes the dialog and response to the activity's static
 * close handler, so one shared instance serves every dialog.
 */
package app.core;

import com.lanvozo.andrognito.premium.activities.CloudPlanActivity;

public class CloudPlanCallListener implements AlertDialogBuilder.ActionCallback {

    public static final CloudPlanCallListener INSTANCE = new CloudPlanCallListener();

    @Override
    public void onClick(AlertDialogBuilder builder, Response2 response) {
        CloudPlanActivity.onCloseClicked(builder, response);
    }
}
