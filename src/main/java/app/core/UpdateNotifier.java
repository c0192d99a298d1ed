/*
 * Checks at most once every three days for a published app version and, when it differs from the
 * installed versionName, posts a notification that opens the store page. A lazily created
 * singleton holds the notification manager, builder and id. The time of the last check is read and
 * written through UserSessionStore's auth-created-time entry. checkForUpdate parses and clamps
 * that time, then, once the window has passed, records now and subscribes to AppInfoProvider's
 * software version; the observer's ˋ callback passes that value to showUpdateNotification.
 */
package app.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.NotificationCompat;

import com.lanvozo.andrognito.R;

import org.apache.commons.lang3.StringUtils;

import java.util.concurrent.TimeUnit;

public class UpdateNotifier {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile UpdateNotifier instance;
    private UserSessionStore storage;
    /**
     * Holds the last check time in milliseconds, not an expiry.
     */
    private long expiryTime;
    NotificationManager notificationManager;
    /**
     * Taken once per instance, so each update notification posted replaces the earlier one with
     * the same id.
     */
    int notificationId;
    NotificationCompat.Builder notificationBuilder;

    private UpdateNotifier() {
        notificationId = IdGenerator.nextId();
        if (instance != null) {
            throw new RuntimeException("Cannot instantiate singleton object using constructor. Use its #getInstance() method");
        }
        notificationManager = (NotificationManager) AndrognitoApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);

        notificationBuilder = new NotificationCompat.Builder(AndrognitoApplication.getAppContext(), "id_channel_andrognito_info");
        storage = UserSessionStore.getInstance();
    }

    public static UpdateNotifier getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each creating an instance.
            synchronized (UpdateNotifier.class) {
                if (instance == null) {
                    instance = new UpdateNotifier();
                }
            }
        }
        return instance;
    }

    public void checkForUpdate() {
        long currentTimeMillis = java.lang.System.currentTimeMillis();
        String authCreatedTime = storage.getAuthCreatedTime();
        // A missing or unparsable value becomes 0 and is written back, so the window check below
        // passes at once.
        if (authCreatedTime != null) {
            try {
                expiryTime = Long.parseLong(authCreatedTime);
            } catch (Exception e) {
                expiryTime = 0;
                storage.setAuthCreatedTime("0");
            }
        } else {
            expiryTime = 0;
            storage.setAuthCreatedTime("0");
        }

        // A stored time in the future is reset to now
        if (expiryTime > currentTimeMillis) {
            expiryTime = currentTimeMillis;
            storage.setAuthCreatedTime(String.valueOf(currentTimeMillis));
        }

        // Ask for the latest version at most once every three days
        long timeLimit = expiryTime + TimeUnit.DAYS.toMillis(3);
        // For example, a stored 1,000,000,000 gives a limit of 1,259,200,000, and a check runs
        // only once now exceeds it. Now is saved before subscribing, so the next window starts
        // here whatever the request returns.
        if (!(currentTimeMillis <= timeLimit)) {
            storage.setAuthCreatedTime(String.valueOf(currentTimeMillis));
            AppInfoProvider.getInstance()
                    .getSoftwareVersion()
                    .ˋ(IoScheduler.ॱ())
                    .ॱ(MainThreadScheduler.ˊ())
                    .ˊ(new Observer() {

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void ॱ(Throwable error) {
                        }

                        @Override
                        public void ˋ(Object versionOnServer) {
                            // The cast assumes the emitted version is a String.
                            showUpdateNotification((String) versionOnServer);
                        }

                        public void showUpdateNotification(String versionOnServer) {
                            PackageInfo info;
                            try {
                                info = AndrognitoApplication.getAppContext().getPackageManager()
                                        .getPackageInfo(AndrognitoApplication.getAppContext().getPackageName(),
                                                PackageManager.GET_CONFIGURATIONS);
                            } catch (PackageManager.NameNotFoundException e) {
                                info = null;
                            }
                            String currentVersion;
                            if (info != null) {
                                currentVersion = info.versionName;
                            } else {
                                currentVersion = null;
                            }
                            // Null-safe: null against null posts nothing, while null against "2.1"
                            // posts. Any difference triggers it, not only a newer version.
                            if (!StringUtils.equals(currentVersion, versionOnServer)) {
                                // FLAG_CANCEL_CURRENT replaces any pending intent that already
                                // exists for request code 0.
                                PendingIntent resultPendingIntent = PendingIntent.getActivity(AndrognitoApplication.getAppContext(), 0,
                                        IntentUtils.getPlayStoreIntent(AndrognitoApplication.getAppContext()), PendingIntent.FLAG_CANCEL_CURRENT);
                                notificationBuilder.setContentTitle(ResourceUtils.getString(R.string.lbl_an_update_is_available))
                                        .setContentText(ResourceUtils.getFormattedString(R.string.format_lbl_update_version_now_available, versionOnServer))
                                        .setSmallIcon(android.R.drawable.stat_sys_download_done);
                                // The builder is shared across calls; auto-cancel dismisses the
                                // notification when tapped.
                                notificationBuilder = notificationBuilder.setContentIntent(resultPendingIntent)
                                        .setDefaults(Notification.DEFAULT_VIBRATE)
                                        .setAutoCancel(true)
                                        .setPriority(NotificationCompat.PRIORITY_MAX);
                                notificationManager.notify(notificationId, notificationBuilder.build());
                            }
                        }
                    });
        }
    }
}
