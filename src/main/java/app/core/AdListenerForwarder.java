/*
 * Takes a Bundle from ˎ() on the adapter's zzb object and passes it to zzc on its zza object, and
 * does nothing when either object is null.
 */
package app.core;

import android.os.Bundle;

import com.google.ads.mediation.AbstractAdViewAdapter;

/**
 * Internal wrapper for ad listener.
 */
public final class AdListenerForwarder extends PlaceholderCallback {
    private final AbstractAdViewAdapter adapter;

    public AdListenerForwarder(AbstractAdViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void execute() {
        if (AbstractAdViewAdapter.zzb(adapter) != null && AbstractAdViewAdapter.zza(adapter) != null) {
            Bundle extras = AbstractAdViewAdapter.zzb(adapter).ˎ();
            AbstractAdViewAdapter.zza(adapter).zzc(extras);
        }
    }
}
