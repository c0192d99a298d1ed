package app.core;

import android.net.Uri;

import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsTracker extends BaseResource<Object>
{
    /**
     * Volatile is required for the double-checked locking in getInstance(). Without it, another
     * thread could see a non-null reference before the constructor has finished.
     */
    private static volatile AnalyticsTracker singleton = null;
    private AnalyticsHub analyticsHub;

    private AnalyticsTracker()
    {
        // The field is only set after a successful construction in getInstance(). Any later
        // attempt to build a second instance fails here.
        if (null != singleton)
        {
            throw new RuntimeException("Cannot instantiate singleton object using constructor. Use its #getInstance() method");
        }

        try
        {
            // If either setup exception is thrown, analyticsHub stays null and every tracking call
            // becomes a no-op. The instance is still stored and never rebuilt, so the hub stays
            // unset for this instance's lifetime.
            analyticsHub = AnalyticsHub.getInstance(AndrognitoApplication.getAppContext());
        } catch (CleverTapMetaDataNotFoundException | CleverTapPermissionsNotSatisfied npe)
        {
            // Leave the hub unset; events are then skipped
        }
    }

    public static AnalyticsTracker getInstance()
    {
        // This unlocked check lets calls skip synchronization once the instance exists.
        if (singleton == null)
        {
            synchronized(AnalyticsTracker.class)
            {
                // Checked again under the lock so that two threads passing the first check create
                // only one instance.
                if (singleton == null)
                {
                    singleton = new AnalyticsTracker();
                }
            }
        }

        return singleton;
    }


    /**
     * Builds the profile map and hands it to the hub's sender. The map is built even when the hub
     * is unset; only the send is skipped.
     */
    public void reportUserProfile()
    {
        HashMap<String, Object> params = new HashMap<>();
        UserSession session = UserSession.getInstance();

        params.put("Name", session.getDisplayName());

        // Identity is only known for a signed-in Firebase user
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (null != firebaseUser)
        {
            // This is the only place "Identity" is added. With no signed-in user, the profile goes
            // out without that key.
            params.put("Identity", firebaseUser.ॱ());
        }

        params.put("Email", UserSession.getInstance().getEmail());

        Uri photoURI = UserSession.getInstance().getDefaultPhotoUri();
        params.put("Photo", photoURI);


        // Add premium state and purchased item name
        PremiumStore premiumStore = PremiumStore.getInstance();
        params.put("Premium Purchased", premiumStore.getPageSettings());
        String itemName = PremiumStore.getInstance().getName();
        params.put("Premium Status", itemName);


        // Send user profile data
        if (analyticsHub != null)
        {
            // Profile data goes through the sender, while other events go through the eventLogger.
            analyticsHub.sender.send(params);
        }
    }

    /**
     * Screen-type calls record only a screen name. They carry no properties and no event name.
     */
    private void setCurrentScreen(String screenName)
    {
        if (analyticsHub == null)
        {
            return;
        }

        analyticsHub.eventLogger.setScreenName(screenName);
    }

    // Used for logging to APIs
    private void logEvent(String event, Map<String, Object> properties)
    {
        // All property events pass through here, so the hub null check lives in one place.
        if (analyticsHub != null)
        {
            analyticsHub.eventLogger.logEvent(event, properties);
        }
    }

    /**
     * Call when user creating registration request
     * @param registerType To identify what type of registration for future storing or accessing to database
     */
    public void trackRegister(String registerType)
    {
        HashMap<String, Object> properties = new HashMap<>();

        properties.put("Type", registerType);
        logEvent("auth_register", properties);
    }

    /**
     * Call when user creating login request
     * @param loginType To identify what type of login for future storing or accessing to database
     */
    public void trackLogin(String loginType)
    {
        HashMap<String, Object> loginProperties = new HashMap<>();

        loginProperties.put("Type", loginType);
        logEvent("auth_login", loginProperties);
    }

    /**
     * Call when user registration request got respond from API
     * @param registerResult To identify what type of result for future storing or accessing to database
     */
    public void trackRegisterResult(String registerResult)
    {
        HashMap<String, Object> properties = new HashMap<>();

        properties.put("Result", registerResult);

        logEvent("auth_register_result", properties);
    }

    /**
     * Call when user login request got respond from API
     * @param loginResult To identify what type of result for future storing or accessing to database
     */
    public void trackLoginResult(String loginResult)
    {
        HashMap<String, Object> loginResultProperties = new HashMap<>();

        loginResultProperties.put("Result", loginResult);

        logEvent("auth_login_result", loginResultProperties);
    }

    /**
     * Call when user start an account migration
     */
    public void trackMigrationStart()
    {
        // Migration start is recorded as a screen name, while its result is a logged event.
        setCurrentScreen("migration_start");
    }

    /**
     * Call when user migration request got respond from API
     * @param migrationResult To identify what type of result for future storing or accessing to database
     */
    public void trackMigrationResult(String migrationResult)
    {
        HashMap<String, Object> migrationData = new HashMap<>();

        migrationData.put("Result", migrationResult);

        logEvent("migration_result", migrationData);
    }


    /**
     * Call when user selected a lock option and enabled lock in settings page
     * @param lockType To identify what type of lock for future storing or accessing to database
     */
    public void trackLockSelection(String lockType)
    {
        HashMap<String, Object> lockData = new HashMap<>();

        lockData.put("Type", lockType);
        logEvent("lock_selection", lockData);
    }

    /**
     * Sends the lock type under "opened_unlock_screen", using the same "Type" key as
     * lock_selection.
     */
    public void trackUnlockScreen(String lockType)
    {
        HashMap<String, Object> lockData = new HashMap<>();
        lockData.put("Type", lockType);

        logEvent("opened_unlock_screen", lockData);
    }

    /**
     * Call when user in main screen of the application
     */
    public void trackMainScreenOpened()
    {
        setCurrentScreen("opened_main_screen");
    }

    /**
     * Call when user selects file type on main screen
     * @param fileType To identify what type of result for future storing or accessing to database
     */
    public void trackFileSelectionOpened(String fileType)
    {
        HashMap<String, Object> fileData = new HashMap<>();

        fileData.put("Type", fileType);

        logEvent("opened_file_selection_screen", fileData);
    }

    /**
     * Call when user selects file type on main screen
     * and brought to cab selection fragment screen
     */
    public void trackFileSelectionCabOpened()
    {
        setCurrentScreen("file_selection_cab_opened");
    }

    /**
     * Call when user selects file type on main screen
     * and brought to cab selection fragment screen then
     * user proceeds
     * @param count To identify how many cab selected?
     */
    public void trackFileSelectionCabClosed(int count)
    {
        HashMap<String, Object> cabSelectionData = new HashMap<>();

        // The int is boxed so the map holds an Integer; a count of 3 becomes {"Count": 3}.
        cabSelectionData.put("Count", count);

        // Log event
        logEvent("file_selection_cab_closed", cabSelectionData);
    }


    /**
     * Call when user is view the cart items
     * @param count To identify how many items available in cart?
     */
    public void trackFileSelectionCartOpened(int count)
    {
        HashMap<String, Object> cartData = new HashMap<>();

        cartData.put("Count", count);

        // Log event
        logEvent("file_selection_cart_opened", cartData);
    }

    /**
     * Call when file encryption process has started
     * @param count To identify how many files are selected for encryption
     * @param dataSize To identify how large is the file data to encrypt?
     */
    public void trackEncryptionStarted(int count, long dataSize)
    {
        // Track file encryption start event
        HashMap<String, Object> encryptionData = new HashMap<>();

        // Count of files selected
        // Stored as an Integer under "Count", the same key the cab and cart events use.
        encryptionData.put("Count", count);

        // Size of files selected
        // Kept as a Long so sizes above the int limit of 2147483647 bytes are not truncated.
        encryptionData.put("Size", dataSize);

        logEvent("file_encryption_started", encryptionData);
    }

    /**
     * Call when user has successfully purchased an item
     * @param productId Item id of product purchased
     * @param productType Item type of product purchased
     * @param orderId Order id of product purchased
     * @param packageName Package name of product purchased
     * @param developerPayload Developer payload in response to transaction
     * @param purchaseToken Purchase token of product purchased
     * @param purchaseTime Purchase time of product purchased
     */
    public void trackInAppPurchase(String productId, String productType, String orderId, String packageName,
                                   String developerPayload, String purchaseToken, long purchaseTime)
    {
        // Build purchase tag which will stores every data of selected purchase
        HashMap<String, Object> purchaseTag = new HashMap<>();

        // Add purchase type
        purchaseTag.put("Purchase Type", "purchase_in_app");

        // Add purchase Product Id
        purchaseTag.put("Product Id", productId);

        // The three purchase methods share these key names and the "Charged" event name. Keep them
        // in step so purchases stay comparable.
        purchaseTag.put("Item Type", productType);

        purchaseTag.put("Order Id", orderId);

        purchaseTag.put("Package Name", packageName);

        purchaseTag.put("Developer Payload", developerPayload);

        purchaseTag.put("Purchase Token", purchaseToken);

        // The long is autoboxed to Long, the same type Long.valueOf gives in
        // trackSubscriptionUpgrade.
        purchaseTag.put("Purchase Time", purchaseTime);

        // Purchase events call the eventLogger directly instead of logEvent(), so each one repeats
        // the hub null check.
        if (analyticsHub != null)
        {
            // Log purchase event
            analyticsHub.eventLogger.logEvent("Charged", purchaseTag);
        }
    }

    /**
     * Call when user has successfully purchased an item at first time
     * @param productId Item id of product purchased
     * @param productType Item type of product purchased
     * @param orderId Order id of product purchased
     * @param packageName Package name of product purchased
     * @param developerPayload Developer payload in response to transaction
     * @param purchaseToken Purchase token of product purchased
     * @param purchaseTime Purchase time of product purchased
     */
    public void trackFirstSubscriptionPurchase(String productId, String productType, String orderId, String packageName,
                                               String developerPayload, String purchaseToken, long purchaseTime)
    {
        // Build purchase tag which will stores every data of selected purchase
        HashMap<String, Object> purchaseTag = new HashMap<>();

        // Add purchase type
        purchaseTag.put("Purchase Type", "purchase_subs");

        // Add subscription type
        purchaseTag.put("Subscription Type", "subs_first_time");

        // Only "Purchase Type" and "Subscription Type" tell this event apart from the other
        // "Charged" events.
        purchaseTag.put("Product Id", productId);

        purchaseTag.put("Item Type", productType);

        purchaseTag.put("Order Id", orderId);

        purchaseTag.put("Package Name", packageName);

        purchaseTag.put("Developer Payload", developerPayload);

        purchaseTag.put("Purchase Token", purchaseToken);

        purchaseTag.put("Purchase Time", purchaseTime);

        if (analyticsHub != null)
        {
            // Log purchase event
            analyticsHub.eventLogger.logEvent("Charged", purchaseTag);
        }
    }

    /**
     * Call when user has successfully upgrade/downgrade an item
     * @param productId Item id of product purchased
     * @param productType Item type of product purchased
     * @param orderId Order id of product purchased
     * @param packageName Package name of product purchased
     * @param developerPayload Developer payload in response to transaction
     * @param purchaseToken Purchase token of product purchased
     * @param purchaseTime Purchase time of product purchased
     */
    public void trackSubscriptionUpgrade(String productId, String productType, String orderId, String packageName,
                                         String developerPayload, String purchaseToken, long purchaseTime)
    {
        // Build purchase tag which will stores every data of selected purchase
        HashMap<String, Object> purchaseTag = new HashMap<>();

        // Add purchase type
        purchaseTag.put("Purchase Type", "purchase_subs");

        // Add subscription type
        purchaseTag.put("Subscription Type", "subs_upgrade");

        // Same key set as trackFirstSubscriptionPurchase; only "Subscription Type" differs.
        purchaseTag.put("Product Id", productId);

        purchaseTag.put("Item Type", productType);

        purchaseTag.put("Order Id", orderId);

        purchaseTag.put("Package Name", packageName);

        purchaseTag.put("Developer Payload", developerPayload);

        purchaseTag.put("Purchase Token", purchaseToken);

        // Explicit boxing here yields the same Long value type as the autoboxing in the other
        // purchase methods.
        purchaseTag.put("Purchase Time", Long.valueOf(purchaseTime));

        if (analyticsHub != null)
        {
            // Log purchase event
            analyticsHub.eventLogger.logEvent("Charged", purchaseTag);
        }
    }

    /**
     * Call when user failed purchase attempt
     * @param state To identify the failure state
     */
    public void trackPurchaseFailed(String state)
    {
        HashMap<String, Object> purchaseError = new HashMap<>();

        purchaseError.put("Type", state);

        logEvent("failed_purchased", purchaseError);
    }

    /**
     * Call when user has open a forgot credential form
     */
    public void trackForgotCredentialsOpened()
    {
        // User has opened the forgot credentials screen
        setCurrentScreen("opened_forgot_cred_screen");
    }

    /**
     * Call when user requests an access code
     */
    public void trackSendAccessCode()
    {
        // User has pressed send code button
        setCurrentScreen("send_access_code");
    }

    /**
     * Call when an access code has been verified
     * @param isValidCode Result of the verification
     */
    public void trackAccessCodeVerified(boolean isValidCode)
    {
        HashMap<String, Object> resultData = new HashMap<>();

        // Boxed to Boolean so the map stores true or false under "Result". This key holds strings
        // in the other result events.
        resultData.put("Result", isValidCode);
        logEvent("verify_access_code", resultData);
    }

    /**
     * Call when user is asked to rate the app
     */
    public void trackRateDialogShown()
    {
        // Recorded as a screen name; the user's answer arrives separately through
        // trackRateResult().
        setCurrentScreen("app_rate_dialog_shown");
    }

    /**
     * Call when user is already rated the app
     */
    public void trackRateResult(String result)
    {
        HashMap<String, Object> resultData = new HashMap<>();

        resultData.put("Result", result);

        logEvent("app_rate_result", resultData);
    }

    // Sync flags kept under the user's "cl" node
    private static volatile AnalyticsTracker instance;

    private static Object holder;

    private JsonNode prefs;

    // Flags variables
    private Boolean firstFlag = null;
    private Boolean secondFlag = null;
    private Boolean thirdFlag = null;


    // Opens the sync preferences of the signed-in user on the singleton
    private void openSyncPrefs() {

        // Obtain the backing store instance through reflection
        try {
            holder = ((Class) ClassLookup.find(32, 4, '\u6458')).getMethod("\u02cb", null).invoke(null, null);
        } catch (Throwable e) {
            // Reflection wraps exceptions thrown by the target in InvocationTargetException, so
            // the cause is rethrown to surface the original exception.
            Throwable cause = e.getCause();
            throw rethrow(cause != null ? cause : e);
        }
        FirebaseAuth mAuth17 = FirebaseAuth.getInstance();
        var cUser17 = mAuth17.getCurrentUser();
        if (cUser17 != null) {
            JsonNode root17;
            try {
                root17 = (JsonNode) ((Class) ClassLookup.find(32, 4, '\u6458')).getMethod("\u141d", null).invoke(holder, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                throw rethrow(cause != null ? cause : e);
            }
            // prefs stays null when no user is signed in, so the setters then change only the
            // in-memory flags and write nothing.
            prefs = root17.get("cl");
        } else {
            prefs = null;
            Logger.log("User is not logged in or registered");
        }

    }

    // Static method to create instance of Singleton class
    public static AnalyticsTracker getSyncPrefs() {

        // The volatile field and the second check inside the lock ensure only one instance is
        // built, even when threads race here.
        if (instance == null) {
            synchronized (AnalyticsTracker.class) {
                // double check locking
                if (instance == null) {
                    AnalyticsTracker tracker = getInstance();
                    tracker.openSyncPrefs();
                    instance = tracker;
                }
            }
        }
        return instance;
    }

    @Override
    public void parse(ParsedNode parsedNode17) {
        if (parsedNode17 != null) {
            // Loading of saved value in memory
            try {

                // If a later read throws, flags assigned before it keep their new values and the
                // rest keep their old ones.
                firstFlag = parsedNode17.get("f_a_s").as(Boolean.class);
                secondFlag = parsedNode17.get("s_o_w").as(Boolean.class);
                thirdFlag = parsedNode17.get("s_c_s").as(Boolean.class);

            } catch (Exception e) {
                ErrorHandler.handle(e);
                ErrorHandler.handle("Parsing failed. Malformed children in: " + AnalyticsTracker.class.getName());
                e.printStackTrace();
            }
        }
    }

    public void setFirstFlag(boolean toggle) {
        firstFlag = toggle;

        if (prefs != null) {
            prefs.get("f_a_s").set(firstFlag);
        }
    }

    /**
     * Reads false until a value is set or parsed.
     */
    public boolean getFirstFlag() {
        boolean trackable = false;

        if (firstFlag != null) {
            trackable = (boolean) firstFlag;
        }

        return trackable;
    }


    public void setSecondFlag(boolean toggle) {
        secondFlag = toggle;
        if (prefs == null) {
            return;
        }

        prefs.get("s_o_w").set(Boolean.valueOf(toggle));
    }

    // Defaults to true while no value has been loaded
    public boolean getSecondFlag() {
        boolean trackable = true;
        if (secondFlag != null) {
            trackable = (boolean) secondFlag;
        }

        return trackable;
    }

    public void setThirdFlag(boolean toggle) {
        thirdFlag = toggle;
        if (prefs == null) {
            return;
        }

        prefs.get("s_c_s").set(toggle);
    }

    public boolean getThirdFlag() {
        boolean trackable = false;
        if (thirdFlag != null) {
            trackable = (boolean) thirdFlag;
        }

        return trackable;
    }

    /**
     * The next getSyncPrefs call re-reads the signed-in user and starts with unset flags.
     */
    public static void reset() {
        if (instance != null) {
            instance.firstFlag = instance.secondFlag = instance.thirdFlag = null;
        }
        instance = null;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets checked exceptions pass undeclared; the return type lets callers
        // write "throw rethrow(...)".
        throw (T) thrown;
    }
}
