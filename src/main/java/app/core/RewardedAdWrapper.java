/*
 * Wraps one ad service object, created from the context, and forwards each call to it: listeners,
 * immersive mode, the auto-load flag, metadata, the ad unit id, loading and showing. The wrapper
 * keeps no state of its own beyond that object. Its only added logic is the extra listener
 * registration in setAdListener.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.RequiresPermission;

import com.google.android.gms.internal.ads.zzjd;
import com.google.android.gms.internal.ads.zzma;

public final class RewardedAdWrapper {
    private final zzma adService;

    public RewardedAdWrapper(Context context) {
        this.adService = new zzma(context);
        // The context is passed to the service before it is checked, so the check guards the
        // wrapper only after construction has been attempted.
        Preconditions.checkNotNull(context, "Context cannot be null");
    }

    public final void setListener(PlaceholderCallback callback) {
        this.adService.zza(callback);
    }

    public final void setImmersiveMode(boolean enabled) {
        this.adService.setImmersiveMode(enabled);
    }

    public final void enableAutoLoad(boolean enabled) {
        this.adService.zza(enabled);
    }

    public final Bundle getMetadata() {
        return this.adService.zzba();
    }

    @RequiresPermission("android.permission.INTERNET")
    public final void loadAd(AdRequestWrapper request) {
        // Unwraps the inner ad request before passing it on, so the request argument must not be
        // null.
        this.adService.zza(request.getAdRequest());
    }

    public final void setRewardListener(RewardListener listener) {
        this.adService.setRewardedVideoAdListener(listener);
    }

    public final boolean isLoaded() {
        return this.adService.isLoaded();
    }

    public final void show() {
        this.adService.show();
    }

    public final void setAdUnitId(String adUnitId) {
        this.adService.setAdUnitId(adUnitId);
    }

    /**
     * The listener is always set on the service. If it is also a zzjd, it is registered a second
     * time through that overload. A null listener clears both registrations. A non-null listener
     * that is not a zzjd leaves the second registration unchanged.
     */
    public final void setAdListener(AdRequestParams listener) {
        this.adService.setAdListener(listener);
        if (listener != null && (listener instanceof zzjd)) {
            this.adService.zza((zzjd) listener);
        } else if (listener == null) {
            this.adService.zza((zzjd) null);
        }
    }
}
