/*
 * Callable that returns what CookieManager.getCookie gives for googleads.g.doubleclick.net, but
 * only when the zzd check on zznk.zzbdj passes and zzax returns a CookieManager.
 */
package app.core;

import android.webkit.CookieManager;

import com.google.android.gms.internal.ads.zzkb;
import com.google.android.gms.internal.ads.zznk;

import java.util.concurrent.Callable;

final class CookieFetchTask implements Callable {
    private final AdRequestHolder info;

    CookieFetchTask(AdRequestHolder info) {
        this.info = info;
    }

    @Override
    public final Object call() throws Exception {
        // Stays empty when either check fails; a null from getCookie is returned as it is.
        String cookie = "";
        if (zzkb.zzik().zzd(zznk.zzbdj)) {
            CookieManager cookieManager = AdServiceRegistry.getPlatformUtils().zzax(this.info.contextHolder.context);
            if (cookieManager != null) {
                cookie = cookieManager.getCookie("googleads.g.doubleclick.net");
            }
        }

        return cookie;
    }
}
