/*
 * Process-wide holder for one shared instance of each ad service helper, reached only through
 * static getters. The static initializer builds the single instance when the class loads. Every
 * public getter reads that instance through getInstance and returns one of its fields, so all
 * callers share the same helper objects. Field initializers create every helper eagerly;
 * platformUtils alone is assigned in the constructor body, chosen by the device's API level.
 */
package app.core;

import android.os.Build;

import com.google.android.gms.internal.ads.zzaan;
import com.google.android.gms.internal.ads.zzabl;
import com.google.android.gms.internal.ads.zzadh;
import com.google.android.gms.internal.ads.zzadi;
import com.google.android.gms.internal.ads.zzagc;
import com.google.android.gms.internal.ads.zzaiy;
import com.google.android.gms.internal.ads.zzajm;
import com.google.android.gms.internal.ads.zzajv;
import com.google.android.gms.internal.ads.zzakk;
import com.google.android.gms.internal.ads.zzakq;
import com.google.android.gms.internal.ads.zzakv;
import com.google.android.gms.internal.ads.zzakw;
import com.google.android.gms.internal.ads.zzakx;
import com.google.android.gms.internal.ads.zzaky;
import com.google.android.gms.internal.ads.zzakz;
import com.google.android.gms.internal.ads.zzala;
import com.google.android.gms.internal.ads.zzalb;
import com.google.android.gms.internal.ads.zzalk;
import com.google.android.gms.internal.ads.zzamg;
import com.google.android.gms.internal.ads.zzamh;
import com.google.android.gms.internal.ads.zzamq;
import com.google.android.gms.internal.ads.zzaok;
import com.google.android.gms.internal.ads.zzaor;
import com.google.android.gms.internal.ads.zzaqg;
import com.google.android.gms.internal.ads.zzarc;
import com.google.android.gms.internal.ads.zzgg;
import com.google.android.gms.internal.ads.zzhc;
import com.google.android.gms.internal.ads.zzhd;
import com.google.android.gms.internal.ads.zzhr;
import com.google.android.gms.internal.ads.zznp;
import com.google.android.gms.internal.ads.zztw;
import com.google.android.gms.internal.ads.zzuq;
import com.google.android.gms.internal.ads.zzwg;
import com.google.android.gms.internal.ads.zzxg;

@zzadh
public final class AdServiceRegistry {
    /**
     * Guards both the write of instance in the static block and every read of it in getInstance.
     */
    private static final Object LOCK = new Object();
    /**
     * Assigned once by the static initializer and never reassigned anywhere in this class.
     */
    private static AdServiceRegistry instance;

    /**
     * Field initializers run in declaration order before the constructor body, so every helper
     * already exists when platformUtils is picked.
     */
    private final ContentFetcher contentFetcher = new ContentFetcher();

    private final zzadi adRequestFactory = new zzadi();
    private final ConsentManager consentHelper = new ConsentManager();
    private final zzabl analytics = new zzabl();

    private final zzakk sdkInfo = new zzakk();

    /**
     * The only field without an initializer; the constructor's API-level ladder assigns it exactly
     * once.
     */
    private final zzakq platformUtils;

    private final zzgg configProvider = new zzgg();
    private final zzajm scriptRunner = new zzajm();

    private final zzajv resourceLoader = new zzajv();

    private final zzhc storageHelper = new zzhc();
    private final zzhd timeProvider = new zzhd();
    /**
     * Obtained from PreferenceStoreFactory.create rather than a constructor, so the concrete store
     * type is decided there.
     */
    private final PreferenceStore preferences = PreferenceStoreFactory.create();
    private final KeyStoreHelper keyStore = new KeyStoreHelper();
    private final zznp eventBus = new zznp();
    private final zzalk layoutHelper = new zzalk();
    private final zzagc appMeta = new zzagc();
    private final zzuq networkMonitor = new zzuq();
    private final zzaok cookieManager = new zzaok();
    private final zztw locationHelper = new zztw();
    private final zzwg cacheManager = new zzwg();
    private final zzarc webSettings = new zzarc();
    private final zzamg uriHandler = new zzamg();
    private final SessionTracker sessionTracker = new SessionTracker();
    private final ContextUtils intentHelper = new ContextUtils();
    private final zzxg dateFormatter = new zzxg();
    private final zzamh shareHelper = new zzamh();
    private final TextFormatter textFormatter = new TextFormatter();
    private final zzaan deviceInfo = new zzaan();
    private final zzhr bitmapLoader = new zzhr();
    private final zzaiy reportSender = new zzaiy();
    private final zzaqg pluginRegistry = new zzaqg();
    private final zzaor fileHelper = new zzaor();
    private final zzalb threadPool = new zzalb();
    private final zzamq memoryCache = new zzamq();

    static {
        // The instance is built outside the lock, and only its assignment to instance is
        // synchronized.
        AdServiceRegistry adServiceRegistry = new AdServiceRegistry();
        synchronized (LOCK) {
            instance = adServiceRegistry;
        }
    }

    /**
     * Picks platformUtils from the first threshold the running API level meets, checking from
     * highest to lowest. For example, API level 20 fails the 21 check and gets zzakz, while level
     * 15 or lower falls through to zzakv.
     */
    protected AdServiceRegistry() {
        if (Build.VERSION.SDK_INT >= 21) {
            this.platformUtils = new zzala();
        } else if (Build.VERSION.SDK_INT >= 19) {
            this.platformUtils = new zzakz();
        } else if (Build.VERSION.SDK_INT >= 18) {
            this.platformUtils = new zzakx();
        } else if (Build.VERSION.SDK_INT >= 17) {
            this.platformUtils = new zzakw();
        } else if (Build.VERSION.SDK_INT >= 16) {
            this.platformUtils = new zzaky();
        } else {
            // Reached only for API levels below 16.
            this.platformUtils = new zzakv();
        }
    }

    /**
     * Each getter returns the same object on every call, so any state a helper keeps is shared by
     * all callers.
     */
    public static zzakq getPlatformUtils() {
        return getInstance().platformUtils;
    }

    public static zzagc getAppMeta() {
        return getInstance().appMeta;
    }

    public static zzgg getConfigProvider() {
        return getInstance().configProvider;
    }

    public static ContextUtils getIntentHelper() {
        return getInstance().intentHelper;
    }

    public static zzajv getResourceLoader() {
        return getInstance().resourceLoader;
    }

    public static SessionTracker getSessionTracker() {
        return getInstance().sessionTracker;
    }

    public static zzaan getDeviceInfo() {
        return getInstance().deviceInfo;
    }

    public static zzamh getShareHelper() {
        return getInstance().shareHelper;
    }

    public static zzxg getDateFormatter() {
        return getInstance().dateFormatter;
    }

    public static zzuq getNetworkMonitor() {
        return getInstance().networkMonitor;
    }

    public static zzabl getAnalytics() {
        return getInstance().analytics;
    }

    public static zzalb getThreadPool() {
        return getInstance().threadPool;
    }

    public static zzaqg getPluginRegistry() {
        return getInstance().pluginRegistry;
    }

    public static zzalk getLayoutHelper() {
        return getInstance().layoutHelper;
    }

    public static zzaor getFileHelper() {
        return getInstance().fileHelper;
    }

    public static ConsentManager getConsentHelper() {
        return getInstance().consentHelper;
    }

    public static zzaiy getReportSender() {
        return getInstance().reportSender;
    }

    public static KeyStoreHelper getKeyStore() {
        return getInstance().keyStore;
    }

    /**
     * Reads instance under LOCK, pairing with the locked write in the static block. It never
     * creates an instance itself, so it relies on that block having run.
     */
    private static AdServiceRegistry getInstance() {
        AdServiceRegistry adServiceRegistry;
        synchronized (LOCK) {
            adServiceRegistry = instance;
        }
        return adServiceRegistry;
    }

    public static ContentFetcher getContentFetcher() {
        return getInstance().contentFetcher;
    }

    public static zzamq getMemoryCache() {
        return getInstance().memoryCache;
    }

    public static zzadi getAdRequestFactory() {
        return getInstance().adRequestFactory;
    }

    public static zznp getEventBus() {
        return getInstance().eventBus;
    }

    public static PreferenceStore getPreferences() {
        return getInstance().preferences;
    }

    public static zzakk getSdkInfo() {
        return getInstance().sdkInfo;
    }

    public static zzhd getTimeProvider() {
        return getInstance().timeProvider;
    }

    public static zztw getLocationHelper() {
        return getInstance().locationHelper;
    }

    public static zzamg getUriHandler() {
        return getInstance().uriHandler;
    }

    public static zzajm getScriptRunner() {
        return getInstance().scriptRunner;
    }

    public static zzwg getCacheManager() {
        return getInstance().cacheManager;
    }

    public static zzarc getWebSettings() {
        return getInstance().webSettings;
    }

    public static zzaok getCookieManager() {
        return getInstance().cookieManager;
    }
}
