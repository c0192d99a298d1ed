package app.core;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.zzadh;
import com.google.android.gms.internal.ads.zzael;
import com.google.android.gms.internal.ads.zzait;
import com.google.android.gms.internal.ads.zzakk;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Service signals recording tracker.
 */
@zzadh
@ParametersAreNonnullByDefault
public final class AdClickTracker {
    private final Context context;
    private zzait response;
    private zzael clickConfig;
    private boolean clicked;

    public AdClickTracker(Context context, zzait response, zzael clickConfig) {
        this.context = context;
        this.response = response;
        this.clickConfig = clickConfig;
        // A null config is replaced with a default so later field reads need no null checks.
        if (this.clickConfig == null) {
            this.clickConfig = new zzael();
        }
    }

    /**
     * Whether the current ad should record the user's clicks.
     *
     * @return boolean indicating whether the user's ad clicks should be recorded.
     */
    private final boolean shouldTrackClicks() {
        // Tracking is on if either the response or the config enables it; a null response defers
        // to the config alone.
        return (this.response != null && this.response.zzpg().zzcni) || this.clickConfig.zzcfr;
    }

    /**
     * Query whether the user can currently register a click on this ad.
     *
     * @return true if the user can currently click on this ad.
     */
    public final boolean canRecordClick() {
        // With tracking off, clicks are always allowed; with it on, only after markClicked.
        return !shouldTrackClicks() || this.clicked;
    }

    /**
     * Indicate that the current ad has been clicked.
     */
    public final void markClicked() {
        this.clicked = true;
    }

    /**
     * Indicates that the ad has registered a click, and should record the click with the AdService.
     *
     * @param clickString click signals
     */
    public final void recordClick(@Nullable String clickString) {
        if (!shouldTrackClicks()) {
            return;
        }
        // A null click string becomes empty so encoding and substitution get a value.
        if (clickString == null) {
            clickString = "";
        }
        // A response takes precedence; the config's URLs are used only when there is no response.
        if (this.response != null) {
            this.response.zza(clickString, null, 3);
        } else if (this.clickConfig.zzcfr && this.clickConfig.zzcfs != null) {
            for (String clickUrl : this.clickConfig.zzcfs) {
                if (!TextUtils.isEmpty(clickUrl)) {
                    // Each non-empty URL gets the URL-encoded click string in place of the
                    // placeholder and is sent separately.
                    clickUrl = clickUrl.replace("{NAVIGATION_URL}", Uri.encode(clickString));
                    AdServiceRegistry.getMemoryCache();
                    zzakk.zzd(this.context, "", clickUrl);
                }
            }
        }
    }
}
