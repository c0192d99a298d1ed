package app.core;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the screen for the whole app: the screen broadcasts can only be received by a receiver
 * registered at run time, so it is attached to the Application. Each listener added is told when
 * the screen turns off and on.
 */
public class ListenerRegistry extends BroadcastReceiver {

    private static ListenerRegistry instance;

    private final List<CallbackHub.Listener> listeners = new CopyOnWriteArrayList<>();
    private Application application;

    public static synchronized ListenerRegistry getInstance() {
        if (instance == null) {
            instance = new ListenerRegistry();
        }
        return instance;
    }

    /** Receives the screen broadcasts in this application; attaching it again changes nothing. */
    public void attach(Application application) {
        if (this.application == application) {
            return;
        }
        this.application = application;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        application.registerReceiver(this, filter);
    }

    public void add(CallbackHub.Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        for (CallbackHub.Listener listener : listeners) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                listener.onReady();
            } else {
                listener.onDismiss();
            }
        }
    }
}
