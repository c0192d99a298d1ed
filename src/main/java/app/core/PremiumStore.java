package app.core;

import app.PreferencesManager;

import com.lanvozo.andrognito.utils.SecurePreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's premium and cloud-plan state: the Pro purchase and its server check, the
 * promo-code premium, the cloud subscription and its usage, and which subscription records were
 * sent to the server. Values are strings kept in the user's general SecurePreferences and cached
 * in memory; the synced user record can bring them too ({@link #parse(ParsedNode)}, same keys). Nothing counts as paid until it is stored: the flags read null (not premium) and the
 * plan reads the free plan "f00" until set.
 * <p>
 * Several accessors carry more than one name (the code that calls them was renamed per caller);
 * each says which value it reads or writes.
 */
public class PremiumStore extends BaseResource<Object> {

    /** Id of the free cloud plan. */
    private static final String FREE_PLAN = "f00";

    // Pro (in-app purchase) and promo-code premium
    private static final String KEY_PREMIUM = "f_p_s";
    private static final String KEY_PURCHASED = "f_p_p";
    private static final String KEY_VERIFY_STATE = "f_p_v_s";
    private static final String KEY_PURCHASE_TOKEN = "f_p_t";
    private static final String KEY_PAYLOAD = "f_p_d_p";
    private static final String KEY_LICENSE_CHECK = "f_p_l_c";
    private static final String KEY_PROMO_PREMIUM = "p_c_p";
    private static final String KEY_PROMO_VALIDITY = "p_c_v";
    // Cloud subscription
    private static final String KEY_PLAN_ID = "c_p_i";
    private static final String KEY_SUBS_STATE = "c_s_s";
    private static final String KEY_SUBS_SKU = "c_s_k";
    private static final String KEY_SUBS_TOKEN = "c_s_t";
    private static final String KEY_RENEWAL_DATE = "c_r_d";
    private static final String KEY_AUTO_RENEW = "c_a_r";
    private static final String KEY_VALIDITY_DAYS = "c_v_d";
    private static final String KEY_RECORD_SENT = "c_rec_s";
    private static final String KEY_RENEWAL_SENT = "c_ren_s";
    private static final String KEY_CANCEL_SENT = "c_can_s";
    // Cloud usage of the plan
    private static final String KEY_USED_STORAGE = "c_u_s";
    private static final String KEY_USED_BANDWIDTH = "c_u_b";
    private static final String KEY_USED_TRANSFERS = "c_u_t";
    private static final String KEY_USAGE_4 = "c_u_4";
    private static final String KEY_USAGE_5 = "c_u_5";
    private static final String KEY_USAGE_6 = "c_u_6";

    private static final String[] KEYS = {
            KEY_PREMIUM, KEY_PURCHASED, KEY_VERIFY_STATE, KEY_PURCHASE_TOKEN, KEY_PAYLOAD,
            KEY_LICENSE_CHECK, KEY_PROMO_PREMIUM, KEY_PROMO_VALIDITY, KEY_PLAN_ID, KEY_SUBS_STATE,
            KEY_SUBS_SKU, KEY_SUBS_TOKEN, KEY_RENEWAL_DATE, KEY_AUTO_RENEW, KEY_VALIDITY_DAYS,
            KEY_RECORD_SENT, KEY_RENEWAL_SENT, KEY_CANCEL_SENT, KEY_USED_STORAGE,
            KEY_USED_BANDWIDTH, KEY_USED_TRANSFERS, KEY_USAGE_4, KEY_USAGE_5, KEY_USAGE_6};

    private static volatile PremiumStore instance;

    private final SecurePreferences preferences;
    private final Map<String, String> cache = new HashMap<>();
    private volatile boolean connected;

    private PremiumStore() {
        if (instance != null) {
            throw new RuntimeException("Cannot instantiate singleton object using constructor. Use its #getInstance() method");
        }
        preferences = PreferencesManager.getInstance().getGeneralPreferences();
    }

    public static PremiumStore getInstance() {
        if (instance == null) {
            synchronized (PremiumStore.class) {
                if (instance == null) {
                    instance = new PremiumStore();
                }
            }
        }
        return instance;
    }

    /** Same instance as {@link #getInstance()}. */
    public static PremiumStore getInstance27() {
        return getInstance();
    }

    /**
     * Takes the values found in a node of the synced user record, kept there under the same keys;
     * keys missing from the node keep their current values.
     */
    @Override
    public synchronized void parse(ParsedNode node) {
        if (node == null) {
            return;
        }
        for (String key : KEYS) {
            ParsedNode child = node.child(key);
            String value = child == null ? null : child.as(String.class);
            if (value != null) {
                put(key, value);
            }
        }
    }

    private synchronized String get(String key) {
        if (!cache.containsKey(key)) {
            cache.put(key, preferences == null ? null : preferences.getString(key));
        }
        return cache.get(key);
    }

    private synchronized void put(String key, String value) {
        cache.put(key, value);
        if (preferences != null) {
            preferences.put(key, value);
        }
    }

    // ---- Pro purchase ----

    /** "true" while the user has premium; null or "false" otherwise. */
    public String getName() {
        return get(KEY_PREMIUM);
    }

    public void setName(String premium) {
        put(KEY_PREMIUM, premium);
    }

    /** "true" once the Pro item was bought in the app. */
    public String getPageSettings() {
        return get(KEY_PURCHASED);
    }

    public void setPageSettings(String purchased) {
        put(KEY_PURCHASED, purchased);
    }

    /** The store's preferences, as its background tasks write them. */
    static SecurePreferences getPageSettings(PremiumStore store) {
        return store.preferences;
    }

    /** State of the server check of the Pro purchase: "files_premium_verify_..." */
    public String getVerifyStatus() {
        return get(KEY_VERIFY_STATE);
    }

    public void setVerifyState(String state) {
        put(KEY_VERIFY_STATE, state);
    }

    /** Same as {@link #setVerifyState(String)}. */
    public void setTitle3(String state) {
        setVerifyState(state);
    }

    /** Same as {@link #setVerifyState(String)}. */
    public void setPremiumVerifyState(String state) {
        setVerifyState(state);
    }

    /** Purchase token of the Pro item, sent to the server check. */
    public String getInAppPurchaseToken() {
        return get(KEY_PURCHASE_TOKEN);
    }

    public void setPurchaseToken(String token) {
        put(KEY_PURCHASE_TOKEN, token);
    }

    /** Stores the developer payload given with the Pro purchase. */
    public void setSummary(String payload) {
        put(KEY_PAYLOAD, payload);
    }

    /** The developer payload of the Pro purchase; the server's reply must carry the same. */
    public String getSummary3() {
        return get(KEY_PAYLOAD);
    }

    /** Time of the last Play Store license check, in milliseconds, as a string. */
    public String getLicenseCheckTime() {
        return get(KEY_LICENSE_CHECK);
    }

    public void setLicenseCheckTime(String time) {
        put(KEY_LICENSE_CHECK, time);
    }

    // ---- Promo-code premium ----

    /** "true" while premium is granted by a promo code until {@link #getSummary()}. */
    public String getDescription() {
        return get(KEY_PROMO_PREMIUM);
    }

    public void setDescription(String active) {
        put(KEY_PROMO_PREMIUM, active);
    }

    /** End of the promo-code premium, in milliseconds, as a string. */
    public String getSummary() {
        return get(KEY_PROMO_VALIDITY);
    }

    // ---- Cloud subscription ----

    /** Id of the subscribed cloud plan; the free plan "f00" when none is stored. */
    public String getCaption() {
        String planId = get(KEY_PLAN_ID);
        return planId == null ? FREE_PLAN : planId;
    }

    /** Stores the subscribed cloud plan id. */
    public void setMessage(String planId) {
        put(KEY_PLAN_ID, planId);
    }

    /** State of the cloud subscription: "subs_type_none", "_active", "_pending_validation" or "_cancelled". */
    public String getSubscriptionState() {
        return get(KEY_SUBS_STATE);
    }

    /** Same as {@link #getSubscriptionState()}. */
    public String getSubscriptionType() {
        return getSubscriptionState();
    }

    public void setSubscriptionState(String state) {
        put(KEY_SUBS_STATE, state);
    }

    /** Same as {@link #setSubscriptionState(String)}. */
    public void setLabel2(String state) {
        setSubscriptionState(state);
    }

    /** Sku of the cloud subscription. */
    public String getToken() {
        return get(KEY_SUBS_SKU);
    }

    /** Purchase token of the cloud subscription. */
    public String getTitle() {
        return get(KEY_SUBS_TOKEN);
    }

    /** Renewal (expiry) time of the cloud subscription, in milliseconds, as a string. */
    public String getLabel() {
        return get(KEY_RENEWAL_DATE);
    }

    public void setLabel(String renewalTime) {
        put(KEY_RENEWAL_DATE, renewalTime);
    }

    /** Whether the cloud subscription renews itself, as a string. */
    public String getSubtitle() {
        return get(KEY_AUTO_RENEW);
    }

    /** Length of the subscribed plan in days (30 or 365), as a string. */
    public String getPageUrl() {
        return get(KEY_VALIDITY_DAYS);
    }

    /** "true" once the subscription record reached the server. */
    public String getCloudRecordSent() {
        return get(KEY_RECORD_SENT);
    }

    public void setCloudRecordSent(String sent) {
        put(KEY_RECORD_SENT, sent);
    }

    /** Same as {@link #setCloudRecordSent(String)}. */
    public void setToken2(String sent) {
        setCloudRecordSent(sent);
    }

    /** "true" once the renewal of the subscription reached the server. */
    public String getCloudRenewalSent() {
        return get(KEY_RENEWAL_SENT);
    }

    public void setCloudRenewalSent(String sent) {
        put(KEY_RENEWAL_SENT, sent);
    }

    /** Same as {@link #setCloudRenewalSent(String)}. */
    public void setName2(String sent) {
        setCloudRenewalSent(sent);
    }

    /** "true" once the cancellation of the subscription reached the server. */
    public String getCloudCancelSent() {
        return get(KEY_CANCEL_SENT);
    }

    /** Stores whether the cancellation reached the server. */
    public void setTitle(String sent) {
        put(KEY_CANCEL_SENT, sent);
    }

    // ---- Cloud usage ----

    /** Cloud storage used, in bytes, as a string. */
    public String getLabel5() {
        return get(KEY_USED_STORAGE);
    }

    /** Same as {@link #getLabel5()}. */
    public String getUsedStorage() {
        return getLabel5();
    }

    public void setLabel5(String bytes) {
        put(KEY_USED_STORAGE, bytes);
    }

    /** Cloud bandwidth used, in bytes, as a string. */
    public String getUrl() {
        return get(KEY_USED_BANDWIDTH);
    }

    public void setUrl2(String bytes) {
        put(KEY_USED_BANDWIDTH, bytes);
    }

    /** Number of cloud transfers used, as a string. */
    public String getPageBody() {
        return get(KEY_USED_TRANSFERS);
    }

    public void setPageBody(String count) {
        put(KEY_USED_TRANSFERS, count);
    }

    /** Further usage counters of the plan, reset together with the ones above. */
    public void dispatchValue(String value) {
        put(KEY_USAGE_4, value);
    }

    public void setPageTitle(String value) {
        put(KEY_USAGE_5, value);
    }

    public void setQuery(String value) {
        put(KEY_USAGE_6, value);
    }

    // ---- Connection ----

    /** Records whether the synced database is reachable now; kept in memory only. */
    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * The signed-in user's node of the synced record, where the values are stored under the same
     * keys; found, as SessionManager2 finds it, through the hidden database class.
     */
    static JsonNode getRootNode() {
        try {
            Object database = ((Class) ReflectionLoader.invokeCharMethod(32, 4, '\u6458'))
                    .getMethod("\u02cb", (Class[]) null).invoke(null, (Object[]) null);
            return (JsonNode) ((Class) ReflectionLoader.invokeCharMethod(32, 4, '\u6458'))
                    .getMethod("\u0971\u02ce", (Class[]) null).invoke(database, (Object[]) null);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            throw sneakyThrow(cause != null ? cause : e);
        }
    }

    /** The node the settings values are written to: the same user node as {@link #getRootNode()}. */
    static JsonNode getSettingsNode() {
        return getRootNode();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    // ---- Reset of a new account's plan state (UserDataListener) ----

    /** Same as {@link #setName(String)}: whether Pro was bought, as a string. */
    public void setPremium(String premium) {
        setName(premium);
    }

    /** Same as {@link #setMessage(String)}. */
    public void setPlan(String planId) {
        setMessage(planId);
    }

    /** Same as {@link #setSubscriptionState(String)}. */
    public void setSubscriptionType(String state) {
        setSubscriptionState(state);
    }

    /** Same as {@link #setLabel(String)}. */
    public void setRenewTime(String renewalTime) {
        setLabel(renewalTime);
    }

    /** Same as {@link #setLabel5(String)}. */
    public void setUsedQuota(String bytes) {
        setLabel5(bytes);
    }

    /** Expiry time of the cloud plan in milliseconds, as a string. */
    public void setExpireTime(String time) {
        put("c_e_ts", time);
    }

    /** Start time of the cloud plan in milliseconds, as a string. */
    public void setStartTime(String time) {
        put("c_s_ts", time);
    }

    /** Cloud storage of the plan, in bytes, as a string. */
    public void setTotalQuota(String bytes) {
        put("c_t_q", bytes);
    }

    /** Count of files in the cloud, as a string. */
    public void setFileCount(String count) {
        put("c_f_c", count);
    }

    /** Cloud usage of the current period, as a string. */
    public void setUsage(String usage) {
        put("c_u", usage);
    }
}
