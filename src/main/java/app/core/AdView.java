/*
 * Holds the state of one ad slot: its size, unit id, request tasks, mediation result, web view and
 * listeners. A state of 0 means loading and 1 means loaded. It implements the view-tree layout and
 * scroll listeners, and each callback runs updateLayoutState. That method reports the web view's
 * on-screen position through the mediation result and records whether the web view's visible top
 * or bottom edge ever differed from the content root's. getScrollState turns those flags into a
 * label, and the cancel and destroy methods tear down request tasks and parts of the mediation
 * result on demand.
 */
package app.core;

import android.content.Context;
import android.graphics.Rect;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.util.SimpleArrayMap;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.internal.ads.zzadh;
import com.google.android.gms.internal.ads.zzagx;
import com.google.android.gms.internal.ads.zzahe;
import com.google.android.gms.internal.ads.zzajh;
import com.google.android.gms.internal.ads.zzaji;
import com.google.android.gms.internal.ads.zzajj;
import com.google.android.gms.internal.ads.zzaju;
import com.google.android.gms.internal.ads.zzajx;
import com.google.android.gms.internal.ads.zzakb;
import com.google.android.gms.internal.ads.zzalc;
import com.google.android.gms.internal.ads.zzamj;
import com.google.android.gms.internal.ads.zzamu;
import com.google.android.gms.internal.ads.zzang;
import com.google.android.gms.internal.ads.zzce;
import com.google.android.gms.internal.ads.zzci;
import com.google.android.gms.internal.ads.zzjn;
import com.google.android.gms.internal.ads.zzkb;
import com.google.android.gms.internal.ads.zzke;
import com.google.android.gms.internal.ads.zzkh;
import com.google.android.gms.internal.ads.zzkx;
import com.google.android.gms.internal.ads.zzla;
import com.google.android.gms.internal.ads.zzlg;
import com.google.android.gms.internal.ads.zzlu;
import com.google.android.gms.internal.ads.zzmu;
import com.google.android.gms.internal.ads.zznk;
import com.google.android.gms.internal.ads.zzod;
import com.google.android.gms.internal.ads.zzpl;
import com.google.android.gms.internal.ads.zzqw;
import com.google.android.gms.internal.ads.zzqz;
import com.google.android.gms.internal.ads.zzrc;
import com.google.android.gms.internal.ads.zzrf;
import com.google.android.gms.internal.ads.zzri;
import com.google.android.gms.internal.ads.zzrl;

import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import javax.annotation.ParametersAreNonnullByDefault;

@zzadh
@ParametersAreNonnullByDefault
public final class AdView implements ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener {
    /**
     * isLoading is true only at 0 and isLoaded only at 1; any other value makes both false.
     */
    public int state = 0;
    public String adUnitId;
    public final zzang adRequestInfo;
    @Nullable
    public zzalc pendingRequest;
    @Nullable
    public zzajx adRequestTask;
    @Nullable
    public zzajj nativeAd;
    @Nullable
    zzla visibilityMonitor;
    @Nullable
    public zzajh mediationInfo;
    public zzjn adSize;
    @Nullable
    zzmu adInfo;
    @Nullable
    AdWebViewImpl webView;
    public zzaji adResponse;
    @Nullable
    View containerView = null;
    @Nullable
    zzqz adEventHelper;
    @Nullable
    zzkh pinger;
    @Nullable
    zzkx frameLayout;
    @Nullable
    public String contentUrl;
    @Nullable
    public zzaju interstitialInfo = null;
    @Nullable
    zzqw adLoader;
    @Nullable
    zzod renderer;
    @Nullable
    zzlu appEventListener;
    @Nullable
    zzahe pluginHandler;
    @Nullable
    zzke adRefresher;
    @Nullable
    List<String> testDeviceIds;
    @Nullable
    List<Integer> errorCodes;
    @Nullable
    zzlg uiHelper;
    @Nullable
    zzrl contentMetadata;
    @Nullable
    zzri contentInfo;
    SimpleArrayMap<String, zzrf> nativeComponents;
    SimpleArrayMap<String, zzrc> templateMap;
    zzpl adMetadata;
    final String uuid;
    @Nullable
    zzagx scheduledTask;
    final zzci impressionTracker;
    /**
     * Built with 200 in the constructor; updateLayoutState consults it only when the update came
     * from a scroll.
     */
    private zzamj rateLimiter;

    boolean isRecorded = false;
    private HashSet<zzajj> pendingEvents = null;
    /**
     * Both start at -1, so the first position read is forwarded unless it is exactly (-1, -1).
     * After that, only a change in x or y is forwarded.
     */
    private int lastX = -1;
    private int lastY = -1;
    /**
     * Both flags start true and are only ever cleared, never reset, so once an edge mismatch is
     * seen it persists for the life of this instance.
     */
    private boolean topLocked = true;
    private boolean bottomLocked = true;
    /**
     * Set by the first scroll callback and never cleared; it switches getScrollState between the
     * -locked and -scrollable labels.
     */
    private boolean isScrolled = false;
    public final Context context;

    /**
     * Example: the top edges matched on every check but the bottoms differed once. topLocked then
     * stays true and bottomLocked is false, which yields "top-locked", or "top-scrollable" after
     * any scroll. Flags that are both true or both false give an empty string.
     */
    public final String getScrollState() {
        if (topLocked && bottomLocked) {
            return "";
        }
        if (topLocked) {
            return isScrolled ? "top-scrollable" : "top-locked";
        } else {
            if (bottomLocked) {
                return isScrolled ? "bottom-scrollable" : "bottom-locked";
            } else {
                return "";
            }
        }
    }

    // Scroll events are rate limited; layout events always update the position
    private final void updateLayoutState(boolean fromScroll) {
        // Nothing happens until the web view, the mediation info, its zzbyo and zzbyo.zzuf() all
        // exist.
        if (this.webView != null && this.mediationInfo != null && this.mediationInfo.zzbyo != null && this.mediationInfo.zzbyo.zzuf() != null) {
            // Layout calls pass unconditionally; scroll calls proceed only when tryAcquire returns
            // true.
            if (!fromScroll || this.rateLimiter.tryAcquire()) {
                if (this.mediationInfo.zzbyo.zzuf().zzfz()) {
                    int[] location = new int[2];
                    this.webView.getLocationOnScreen(location);
                    zzkb.zzif();
                    // Each screen coordinate goes through zzamu.zzb with the context before
                    // comparison, so lastX and lastY hold converted values, not raw pixels.
                    int x = zzamu.zzb(this.context, location[0]);
                    zzkb.zzif();
                    int y = zzamu.zzb(this.context, location[1]);
                    if (x != this.lastX || y != this.lastY) {
                        this.lastX = x;
                        this.lastY = y;
                        // The last argument is true for layout-driven updates and false for
                        // scroll-driven ones.
                        this.mediationInfo.zzbyo.zzuf().zza(this.lastX, this.lastY, !fromScroll);
                    }
                }
                if (this.webView != null) {
                    // Compares the web view's visible rectangle with that of the
                    // android.R.id.content view in its root. If no such view exists, the edge
                    // flags stay as they are.
                    View contentView = this.webView.getRootView().findViewById(android.R.id.content);
                    if (contentView != null) {
                        Rect rect = new Rect();
                        Rect rect2 = new Rect();
                        this.webView.getGlobalVisibleRect(rect);
                        contentView.getGlobalVisibleRect(rect2);
                        if (rect.top != rect2.top) {
                            this.topLocked = false;
                        }
                        if (rect.bottom != rect2.bottom) {
                            this.bottomLocked = false;
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onGlobalLayout() {
        updateLayoutState(false);
    }

    @Override
    public final void onScrollChanged() {
        updateLayoutState(true);
        this.isScrolled = true;
    }

    public AdView(Context context, zzjn adSize, String str, zzang adRequestInfo) {
        this(context, adSize, str, adRequestInfo, null);
    }

    private AdView(Context context, zzjn adSize, String str, zzang adRequestInfo, zzci tracker) {
        // zznk.initialize runs before any other setup reads from zznk.
        zznk.initialize(context);
        if (AdServiceRegistry.getScriptRunner().zzpy() != null) {
            List<String> list = zznk.zzjc();
            // A nonzero zzcve is appended to the list as a decimal string before the list is
            // handed to zzg; zero adds nothing.
            if (adRequestInfo.zzcve != 0) {
                list.add(Integer.toString(adRequestInfo.zzcve));
            }
            AdServiceRegistry.getScriptRunner().zzpy().zzg(list);
        }
        this.uuid = UUID.randomUUID().toString();
        // When either zzarc or zzare is set, no web view is created, and updateLayoutState does
        // nothing until webView is assigned.
        if (adSize.zzarc || adSize.zzare) {
            this.webView = null;
        } else {
            this.webView = new AdWebViewImpl(context, str, adRequestInfo.zzcw, this, this);
            this.webView.setMinimumWidth(adSize.widthPixels);
            this.webView.setMinimumHeight(adSize.heightPixels);
            // 4 is View.INVISIBLE: the view keeps its minimum size in layout but is not drawn.
            this.webView.setVisibility(4);
        }
        this.adSize = adSize;
        this.adUnitId = str;
        this.context = context;
        this.adRequestInfo = adRequestInfo;
        this.impressionTracker = new zzci(new AdEventForwarder(this));
        this.rateLimiter = new zzamj(200);
        this.nativeComponents = new SimpleArrayMap<>();
    }

    public final boolean isLoading() {
        return this.state == 0;
    }

    public final boolean isLoaded() {
        return this.state == 1;
    }

    public final void destroyAdapter() {
        // A RemoteException from destroy is logged and swallowed, so callers never see it.
        if (this.mediationInfo != null && this.mediationInfo.zzbtx != null) {
            try {
                this.mediationInfo.zzbtx.destroy();
            } catch (RemoteException e) {
                zzakb.zzdk("Could not destroy mediation adapter.");
            }
        }
    }

    public final void cancelRequests(boolean clearMediationInfo) {
        // Loading is stopped only while state is 0; the tasks are cancelled in every state.
        if (this.state == 0 && this.mediationInfo != null && this.mediationInfo.zzbyo != null) {
            this.mediationInfo.zzbyo.stopLoading();
        }
        if (this.adRequestTask != null) {
            this.adRequestTask.cancel();
        }
        if (this.pendingRequest != null) {
            this.pendingRequest.cancel();
        }
        // Clearing comes last, after the stopLoading call above has used mediationInfo.
        if (clearMediationInfo) {
            this.mediationInfo = null;
        }
    }

    public final void destroyWebView() {
        if (this.mediationInfo != null && this.mediationInfo.zzbyo != null) {
            this.mediationInfo.zzbyo.destroy();
        }
    }

    public final HashSet<zzajj> getPendingEvents() {
        // Returns the stored set itself, not a copy, and returns null until setPendingEvents is
        // called.
        return this.pendingEvents;
    }

    public final void setPendingEvents(HashSet<zzajj> hashSet) {
        this.pendingEvents = hashSet;
    }

    final void trackView(View view) {
        // Tracking runs only while the zznk.zzbat flag read through zzkb.zzik() is true and the
        // tracker returns a non-null zzce.
        if (zzkb.zzik().zzd(zznk.zzbat).booleanValue()) {
            zzce viewTracker = this.impressionTracker.zzaa();
            if (viewTracker != null) {
                viewTracker.zzb(view);
            }
        }
    }
}
