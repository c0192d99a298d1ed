package app.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationCancelServiceTest {

    @Test
    public void startedServiceClearsTheProgressNotificationOnly() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification.Builder(context).setSmallIcon(android.R.drawable.stat_sys_upload).build();
        manager.notify(AndrognitoApplication.PROGRESS_NOTIFICATION_ID, notification);
        manager.notify(7, notification);

        Robolectric.buildService(NotificationCancelService.class,
                new Intent(context, NotificationCancelService.class)).create().startCommand(0, 1);

        assertNull(shadowOf(manager).getNotification(AndrognitoApplication.PROGRESS_NOTIFICATION_ID));
        assertNotNull(shadowOf(manager).getNotification(7));
    }
}
