/*
 * Tracks whether the device has a connected active network and reports changes to a StateListener.
 * onStart registers a connectivity broadcast receiver and onStop removes it; the registered flag
 * makes repeated calls harmless. The last known state is seeded at registration, so the listener
 * hears only transitions, not every broadcast.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class NetworkStateMonitor implements ToggleListener {
    private final Context context;
    private final ToggleListener.StateListener listener;
    private boolean connected;
    private boolean registered;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Keep the previous value so broadcasts that leave connectivity unchanged are not
            // forwarded.
            boolean isAnyOnline = connected;
            connected = isOnline(context);
            if (isAnyOnline != connected) {
                listener.onStateChanged( connected);
            }
        }
    };

    public NetworkStateMonitor(Context applicationContext, ToggleListener.StateListener stateListener) {
        // Keeping the application context means the registration is not tied to whatever context
        // was passed in.
        context = applicationContext.getApplicationContext();
        listener = stateListener;
    }

    private void register() {
        if (registered) {
            return;
        }
        // Seeding before registering means a first broadcast with the same state reports nothing.
        connected = isOnline(context);
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registered = true;
    }

    private void unregister() {
        if (!registered) {
            return;
        }
        context.unregisterReceiver(receiver);
        registered = false;
    }

    private boolean isOnline(Context context) {
        ConnectivityManager cm =(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE );
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    @Override
    public void onStart() {
        register();
    }

    @Override
    public void onStop() {
        unregister();
    }

    @Override
    public void onDestroy() {

    }
}
