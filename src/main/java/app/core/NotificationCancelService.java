/*
 * Service whose creation cancels the progress notification identified by
 * AndrognitoApplication.PROGRESS_NOTIFICATION_ID. Binding returns a LocalBinder that exposes this
 * service instance.
 */
package app.core;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

@SuppressWarnings("WeakerAccess")
public class NotificationCancelService extends Service {
    private IBinder binder;

    @Override
    public IBinder onBind(final Intent intent) {
        return this.binder;
    }

    @Override
    public void onCreate() {
        final NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService may return null, in which case nothing is cancelled.
        if (notificationManager != null) {
            notificationManager.cancel(AndrognitoApplication.PROGRESS_NOTIFICATION_ID);
        }
    }

    @Override
    public int onStartCommand(final Intent intent, final int n, final int n2) {
        // START_STICKY asks the system to recreate the service after it is killed; recreation runs
        // onCreate again, which cancels the notification once more.
        return Service.START_STICKY;
    }

    public NotificationCancelService() {
        this.binder = new LocalBinder(this);
    }

    public class LocalBinder extends Binder {
        public final Service service;

        public LocalBinder(final Service s) {
            this.service = s;
        }
    }
}
