/*
 * Handles an ad event by casting the source to zzaqw and checking the event map's keys in order:
 * start, then stop, then cancel. Only the first key found acts, each by calling a different method
 * on the object from zzuf(); a map with none of them does nothing.
 */
package app.core;

import com.google.android.gms.internal.ads.zzaqw;

import java.util.Map;

final class VideoActionListener implements AdEventHandler {
    @Override
    public final void zza(Object videoEventEmitter, Map map) {
        zzaqw adView = (zzaqw) videoEventEmitter;
        if (map.keySet().contains("start")) {
            adView.zzuf().zzva();
        } else if (map.keySet().contains("stop")) {
            adView.zzuf().zzvb();
        } else if (map.keySet().contains("cancel")) {
            adView.zzuf().zzvc();
        }
    }
}
