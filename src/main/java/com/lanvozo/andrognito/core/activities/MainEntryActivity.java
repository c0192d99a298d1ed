/*
 * Runs the main screen after sign-in. onCreate applies the theme, binds the views, registers on
 * the event bus, listens to the database connection flag and shows the files page; for non-premium
 * users it also loads an ad whose close action opens settings. Each onResume re-applies the system
 * bar styling for the API level, then re-checks the premium and subscription state cached in
 * PremiumStore. That check may start a billing inventory query, submit verification tasks or push
 * purchase records to a cloud API through Retrofit, and it reports results by posting ResultHolder
 * events on EventDispatcher. The static invoke* methods let helper classes reach private actions,
 * and onDestroy undoes the registration, the database listener and the billing setup.
 */
package com.lanvozo.andrognito.core.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.core.flow.authFlow.activities.AuthFlowActivity;
import com.lanvozo.andrognito.core.fragments.NavigationDrawerFragment;
import com.lanvozo.andrognito.core.fragments.NavigationMainMenuFragment;
import com.lanvozo.andrognito.features.fileEncrypt.fileCloudSync.CloudDetailsApiRepository;
import com.lanvozo.andrognito.features.fileEncrypt.fragments.FilesMainFragment;
import com.lanvozo.andrognito.premium.activities.UpgradeToProActivity;
import com.lanvozo.andrognito.premium.billing.util.IabHelper;
import com.lanvozo.andrognito.settings.activities.SettingsMainActivity;
import com.lanvozo.andrognito.utils.emailsender.models.BaseResponse;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import app.core.ActivityStartRunnable;
import app.core.AdManager;
import app.core.AdRequestParams;
import app.core.AnalyticsFlusher;
import app.core.AnalyticsTracker;
import app.core.UserSessionStore;
import app.core.AuthGuardActivity;
import app.core.AuthManager;
import app.core.BillingInventory;
import app.core.BillingResult;
import app.core.BillingResultListener;
import app.core.AuthUserRecord;
import app.core.CancelEvent;
import app.core.CloudDetailsRequest;
import app.core.AppDialog;
import app.core.ConfirmLogoutListener;
import app.core.th;
import app.core.ParsedNode;
import app.core.DataListener;
import app.core.DelayedFilesPageTask;
import app.core.DeleteButton;
import app.core.DialogButton;
import app.core.DialogHelper;
import app.core.DrawerActionController;
import app.core.EmailComposer;
import app.core.EmptyStub;
import app.core.EventDispatcher;
import org.greenrobot.eventbus.Subscribe;
import app.core.ExternalStorage;
import app.core.FirebaseDatabaseHelper;
import app.core.FragmentUtils;
import app.core.InAppPurchaseVerifyTask;
import app.core.Logger;
import app.core.AndrognitoApplication;
import app.core.MainEntryBillingListener;
import app.core.MainEntryLauncher;
import app.core.MainEntryRunnable;
import app.core.NetworkUtils;
import app.core.NoticeHelper;
import app.core.OpenUpgradeToProRunnable;
import app.core.PremiumStore;
import app.core.RecordCloudDetailsRequest;
import app.core.ReflectionLoader;
import app.core.ResourceUtils;
import app.core.ResultHolder;
import app.core.RewardedAdWrapper;
import app.core.StatusResetEvent;
import app.core.SubscriptionCheckEvent;
import app.core.SubscriptionRenewalTask;
import app.core.SubscriptionVerifyTask;
import app.core.SystemBarTinter;
import app.core.ThemeManager;
import app.core.ValidationRetryTask;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Implements DrawerActionController, so the drawer and menu code can call showFilesPage,
 * showLogoutDialog, handleNavigationBack and the closeDrawerThen* methods on this activity.
 * AuthGuardActivity supplies removeAuthListener, which the logout path uses.
 */
public class MainEntryActivity extends AuthGuardActivity implements DrawerActionController {

    /**
     * This handler is bound to the main looper and runs the 250 ms delayed navigation steps.
     * onCreate creates it, and the ad close callback and the delayed paths of showFilesPage and
     * handleNavigationBack use it afterwards.
     */
    Handler handler;
    AdManager navigator;
    /**
     * navigator is the AdManager singleton. navigationHandle is assigned only after an ad load
     * completes for a non-premium user, so for premium users it stays null when
     * handleNavigationBack hands it to canRequest.
     */
    RewardedAdWrapper navigationHandle;
    private ThemeManager settings;
    private PremiumStore preferences;
    private IabHelper billingHelper;
    /**
     * onCreate stores the reference it obtains for ".info/connected" here, so that onDestroy can
     * remove the same connectionListener it added.
     */
    private th connectionRef;
    /**
     * Holds the time of the last back press that showed the "press again" toast. It starts at 0,
     * so the first back press always shows the toast instead of leaving.
     */
    private long lastBackPressTime;
    /**
     * ButterKnife binds these views in onCreate, and they stay null until then. The listeners
     * guard mPresenceStatus and mDrawerLayout against null for that reason.
     */
    @BindView(R.id.nav_header_container)
    FrameLayout mNavHeader;
    @BindView(R.id.presence_status)
    TextView mPresenceStatus;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.toggle_arrow)
    DeleteButton mToggleArrow;

    /**
     * Handles the result of queryInventoryAsync. A null result, a failed result or a null
     * inventory each post FAILED and leave the stored premium flag as it was. Only a complete
     * success rewrites the flag and the license check time.
     */
    private IabHelper.InventoryListener billingListener = new IabHelper.InventoryListener() {
        @Override
        public void onInventoryFinished(BillingResult billingResult, BillingInventory inventory) {
            if (billingResult == null) {
                EventDispatcher.getDefault().post(new ResultHolder(ResultHolder.Status.FAILED));
                return;
            }

            if (!billingResult.isSuccess()) {
                EventDispatcher.getDefault().post(new ResultHolder(ResultHolder.Status.FAILED));
                return;
            }

            if (inventory == null) {
                EventDispatcher.getDefault().post(new ResultHolder(ResultHolder.Status.FAILED));
                return;
            }

            // The key is resolved reflectively from a class loaded at runtime
            String licenseKey;
            try {
                Object keyProvider;
                try {
                    keyProvider = ((Class) ReflectionLoader.loadClass(12, 4, '\u56ef')).getMethod("\u0971", null)
                            .invoke(null, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    licenseKey = (String) ((Class) ReflectionLoader.loadClass(12, 4, '\u56ef')).getMethod("\u02ce", null)
                            .invoke(keyProvider, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
            // The stored flag becomes the string "true" or "false". Stamping the current time here
            // restarts the seven-day window that verifyPremiumStatus measures from the license
            // check time.
            boolean isPremium = inventory.hasPurchase(licenseKey);
            preferences.setName(String.valueOf(isPremium));
            preferences.setLicenseCheckTime(String.valueOf(System.currentTimeMillis()));
            EventDispatcher.getDefault().post(new ResultHolder(ResultHolder.Status.SUCCESS));
            Logger.info("License check successful. Premium: %s", preferences.getName());
        }
    };

    /**
     * Mirrors the database connection flag into PremiumStore and updates the presence label.
     * Online shows the yellow dot with the online text; offline shows the gray dot with the
     * offline text.
     */
    private DataListener connectionListener = new DataListener() {
        @Override
        public void onDataChange(ParsedNode snapshot) {
            boolean connected = snapshot.getValue(Boolean.class);
            // update the connection status
            PremiumStore.getInstance().setConnected(connected);
            if (connected) {
                if (mPresenceStatus != null) {
                    mPresenceStatus.setText(ResourceUtils.getString(R.string.online));
                    Drawable drawable = ResourceUtils.getDrawable(R.drawable.status_yellow_circle);
                    mPresenceStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
            } else {
                // disconnected
                if (mPresenceStatus != null) {
                    mPresenceStatus.setText(ResourceUtils.getString(R.string.offline));
                    Drawable drawable = ResourceUtils.getDrawable(R.drawable.status_gray_circle);
                    mPresenceStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
            }
        }

        // A cancelled listener is treated exactly like a disconnect, so the stored flag and the
        // label both fall back to offline.
        @Override
        public void onCancelled(CancelEvent event) {
            // disconnected
            PremiumStore.getInstance().setConnected(false);
            if (mPresenceStatus != null) {
                mPresenceStatus.setText(ResourceUtils.getString(R.string.offline));
                Drawable drawable = ResourceUtils.getDrawable(R.drawable.status_gray_circle);
                mPresenceStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        }
    };

    public static Intent newIntent(Context context) {
        return new Intent(context, MainEntryActivity.class);
    }

    /**
     * The auto-sync flag travels as the boolean extra "trigger_auto_sync" on an otherwise plain
     * intent for this activity.
     */
    public static Intent newIntentWithAutoSync(Context context, boolean autoSyncPending) {
        Intent intent = new Intent(context, MainEntryActivity.class);
        intent.putExtra("trigger_auto_sync", autoSyncPending);
        return intent;
    }

    /**
     * The order of steps matters here. The theme is applied before setContentView so the layout
     * inflates with it, and ButterKnife binds the views before the connection listener is added,
     * because that listener writes to mPresenceStatus.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        settings = ThemeManager.getInstance();
        preferences = PremiumStore.getInstance();
        navigator = AdManager.getInstance();

        settings.applyTheme(this);
        setContentView(R.layout.activity_main_entry);
        ButterKnife.bind(this);

        if (!EventDispatcher.getDefault().isRegistered(this)) {
            EventDispatcher.getDefault().register(this);
        }

        // Clearing the invalid-token flag here stops the onResume that follows from recreating the
        // freshly built activity.
        AuthUserRecord.getInstance().setInvalidToken(false);
        connectionRef = FirebaseDatabaseHelper.getInstance().getReference(".info/connected");
        connectionRef.addValueEventListener(connectionListener);

        handler = new Handler(Looper.getMainLooper());
        showFilesPage(false);

        String premium = preferences.getName();
        // A null value, or any value other than "true" ignoring case, counts as not premium; only
        // then is an ad loaded.
        boolean isPremiumUser = premium != null && Boolean.parseBoolean(premium);
        if (!isPremiumUser) {
            navigator.load(new AdManager.LoadCallback() {
                @Override
                public void onComplete() {
                    // When the ad closes, the drawers close, settings opens 250 ms later, and the
                    // same request is attached again so that handleNavigationBack can show another
                    // ad.
                    navigationHandle = navigator.createDefaultRequest(new AdRequestParams() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            mDrawerLayout.closeDrawers();
                            handler.postDelayed(() -> openSettingsScreen(), 250);
                            navigator.attachRequest(navigationHandle);
                        }

                        private void openSettingsScreen() {
                            MainEntryActivity.this.startActivity(SettingsMainActivity.createIntent(MainEntryActivity.this));
                            slideInTransition(MainEntryActivity.this);
                        }
                    });
                }
            });
        }

        AnalyticsTracker.getInstance().trackMainScreenOpened();
    }

    /**
     * If another component marked the token invalid, the activity is recreated. The rest of this
     * method still runs in the current call after recreate is requested.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AuthUserRecord.getInstance().getInvalidToken()) {
            recreate();
        }

        // On Lollipop and later the window draws its own bar backgrounds, with a transparent
        // status bar and a themed navigation bar. On KitKat the status bar is made translucent and
        // tinted, and auth_background gets a top margin equal to the status bar height so the
        // content is not drawn under it. Below KitKat nothing is changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ResourceUtils.getColor(android.R.color.transparent));
            window.setNavigationBarColor(settings.getNavigationBarColor());
            mToggleArrow.setForegroundResource(R.drawable.ripple_effect);
            mNavHeader.setForeground(ResourceUtils.getDrawable(R.drawable.ripple_effect));
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTinter tinter = new SystemBarTinter(this);
            tinter.setStatusBarEnabled(true);
            tinter.setStatusBarTintColor(settings.getStatusBarColor());
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) findViewById(R.id.auth_background).getLayoutParams();
            int statusBarHeight = tinter.getConfig().getStatusBarHeight();
            params.setMargins(0, statusBarHeight, 0, 0);
        }

        // Both checks run on every resume, so cached premium and subscription state is
        // re-evaluated each time the user comes back to the screen.
        verifyPremiumStatus();
        checkSubscriptionStatus();
    }

    /**
     * onDestroy undoes what onCreate and verifyPremiumStatus set up. Nulling billingHelper here
     * makes a late onBillingSetupFinished return without querying.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventDispatcher.getDefault().isRegistered(this)) EventDispatcher.getDefault().unregister(this);
        if (connectionRef != null) connectionRef.removeEventListener(connectionListener);
        if (billingHelper != null) {
            billingHelper.dispose();
            billingHelper = null;
        }
    }

    /**
     * Puts a fresh main menu fragment into frame_history, tagged with its simple class name. It
     * then connects the layout's drawer fragment to the drawer and the given toolbar, if that
     * fragment exists.
     */
    public void setupDrawerFragment(Toolbar toolbar) {
        if (getSupportFragmentManager() != null) {
            NavigationMainMenuFragment mainMenuFragment = new NavigationMainMenuFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame_history, mainMenuFragment, NavigationMainMenuFragment.class.getSimpleName())
                    .commit();

            NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
            if (drawerFragment != null) {
                drawerFragment.setUp(mDrawerLayout, toolbar);
            }
        }
    }

    // Check premium status and validate if required
    private void verifyPremiumStatus() {

        String premiumStr = preferences.getPageSettings();
        String verifyStatus = preferences.getVerifyStatus();

        if (Boolean.parseBoolean(premiumStr)) {
            Logger.info("Verifications status: %s", verifyStatus);
            if (StringUtils.equals(verifyStatus, "files_premium_verify_pending")) {
                Logger.info("Verifying from Andrognito Billing Server");
                String purchaseTokenString = preferences.getInAppPurchaseToken();
                if (purchaseTokenString != null) {
                    boolean isConnected = NetworkUtils.isConnected(AndrognitoApplication.getAppContext());
                    if (isConnected)
                        AndrognitoApplication.getPreviewCache().submit(new InAppPurchaseVerifyTask(purchaseTokenString));
                }
            } else if (StringUtils.equals(verifyStatus, "files_premium_verify_success")) {
                Logger.info("Verifying from Play Store");
                String licenseCheckTimeString = preferences.getLicenseCheckTime();
                // A missing or unparseable check time is stored as "0" and treated as 0, so the
                // inventory check runs at once.
                long licenseCheckTime = 0;
                if (licenseCheckTimeString == null) {
                    preferences.setLicenseCheckTime("0");
                } else {
                    try {
                        licenseCheckTime = Long.parseLong(licenseCheckTimeString);
                    } catch (NumberFormatException ex) {
                        preferences.setLicenseCheckTime("0");
                    }
                }
                // Check license after 7 days
                long refreshDelay = TimeUnit.DAYS.toMillis(7);
                // Worked example: with a stored check time of 1,000,000 ms and a delay of
                // 604,800,000 ms, a new check starts only once the current time passes
                // 605,800,000.
                if (System.currentTimeMillis() > licenseCheckTime + refreshDelay) {
                    // The key is resolved reflectively from a class loaded at runtime
                    String licenseKey;
                    try {
                        Object keyProvider;
                        try {
                            keyProvider = ((Class) ReflectionLoader.loadClass(12, 4, '\u56ef')).getMethod("\u0971", null)
                                    .invoke(null, null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        try {
                            // This call uses a different method name from the one in
                            // billingListener; its result is the key that IabHelper is built with.
                            licenseKey = (String) ((Class) ReflectionLoader.loadClass(12, 4, '\u56ef')).getMethod("\u02cb", null)
                                    .invoke(keyProvider, null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    } catch (Throwable t) {
                        throw sneakyThrow(t);
                    }
                    // The helper is kept in a field so that onBillingSetupFinished can query
                    // through it and onDestroy can dispose of it. The setup result comes back
                    // through the listener that is given this activity.
                    billingHelper = new IabHelper(this, licenseKey);
                    billingHelper.startSetup(new BillingResultListener(this));
                } else {
                    // Posting SKIPPED keeps ResultHolder subscribers informed even when no network
                    // check runs.
                    EventDispatcher.getDefault().post(new ResultHolder(ResultHolder.Status.SKIPPED));
                    Logger.info("Skipping check. Premium: %s", preferences.getName());
                }
            }
        }

        // When auto-renew is flagged, getSummary holds an expiry time in milliseconds. For
        // example, an expiry of 5,000 with the current time at 6,000 resets both the auto-renew
        // flag and the premium flag to "false".
        String autoRenewString = preferences.getDescription();
        if (Boolean.parseBoolean(autoRenewString)) {
            String subsValidityString = preferences.getSummary();
            if (subsValidityString != null) {
                long subsValidityTime = Long.parseLong(subsValidityString);
                if (System.currentTimeMillis() > subsValidityTime) {
                    // Reset premium properties
                    preferences.setDescription("false");
                    preferences.setName("false");
                }
            }
        }
    }

    /**
     * Proceeds only when setup succeeded and the helper has not been disposed in the meantime. It
     * turns on debug logging and starts the asynchronous inventory query that billingListener
     * receives.
     */
    private void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult == null) {
            Logger.error("In-app Billing setup failed");
            return;
        }

        if (!billingResult.isSuccess()) {
            Logger.error("In-app Billing setup failed: %s", billingResult);
            return;
        }

        if (billingHelper == null) return;

        Logger.info("In-app Billing is set up successful");
        billingHelper.enableDebugLogging(true, AndrognitoApplication.class.getSimpleName());
        // If a query is already in progress, or the helper is in the wrong state, the exception is
        // only printed. No ResultHolder is posted for that attempt.
        try {
            // Async operations
            billingHelper.queryInventoryAsync(billingListener);
        } catch (IllegalStateException | IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }

    /**
     * A caption of "f00" marks a user without a subscription, and the method returns at once; any
     * other value, including null, counts as a subscriber. The pending state is verified while
     * online. The active state is renewed once its validity time in getLabel has passed. Offline,
     * either state is set to pending and ValidationRetryTask is posted after 2000 ms.
     */
    private void checkSubscriptionStatus() {
        String subsStatus = preferences.getCaption();
        boolean isSubscriptionUser = !StringUtils.equals(subsStatus, "f00");
        if (!isSubscriptionUser) return;

        String subsState = preferences.getSubscriptionState();
        if (StringUtils.equals(subsState, "subs_type_pending_validation")) {
            String purchaseId = preferences.getTitle();
            String purchaseToken = preferences.getToken();
            boolean isConnected = NetworkUtils.isConnected(AndrognitoApplication.getAppContext());
            if (isConnected) {
                AndrognitoApplication.getPreviewCache().submit(new SubscriptionVerifyTask(purchaseId, purchaseToken, subsStatus));
            } else {
                preferences.setSubscriptionState("subs_type_pending_validation");
                // Schedule validation at later time
                new Handler().postDelayed(ValidationRetryTask.INSTANCE, 2000);
            }
        } else if (StringUtils.equals(subsState, "subs_type_active")) {
            String validityTimeString = preferences.getLabel();
            if (validityTimeString != null) {
                long validityTime = Long.parseLong(validityTimeString);
                if (System.currentTimeMillis() > validityTime) {
                    String purchaseId = preferences.getTitle();
                    String purchaseToken = preferences.getToken();
                    boolean isConnected = NetworkUtils.isConnected(AndrognitoApplication.getAppContext());
                    if (isConnected) {
                        AndrognitoApplication.getPreviewCache().submit(new SubscriptionRenewalTask(purchaseId, purchaseToken));
                    } else {
                        preferences.setSubscriptionState("subs_type_pending_validation");
                        // Schedule validation at later time
                        new Handler().postDelayed(ValidationRetryTask.INSTANCE, 2000);
                    }
                }
            }
        }

        // Push cloud purchase details
        syncCloudPurchases();
    }

    /**
     * Both reset helpers post the same StatusResetEvent.
     */
    private static void postSubscriptionResetEvent() {
        EventDispatcher.getDefault().post(new StatusResetEvent());
    }

    private static void postPremiumResetEvent() {
        EventDispatcher.getDefault().post(new StatusResetEvent());
    }

    // Check all relevant subscription and share data to Cloud
    private void syncCloudPurchases() {
        // Set up interceptor
        OkHttpClient okHttpClient = new OkHttpClient();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        okHttpClient.interceptors().add(loggingInterceptor);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.cloud.example/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        CloudDetailsApiRepository repository = retrofit.create(CloudDetailsApiRepository.class);

        String recordSent = preferences.getCloudRecordSent();
        // The first record is sent when its flag is missing or is anything but "true".
        if (!(recordSent != null && Boolean.parseBoolean(recordSent))) {
            FirebaseUser firebaseUser = FirebaseAuth.getInstance().ˏ();
            if (firebaseUser != null) {
                RecordCloudDetailsRequest requestBody = new RecordCloudDetailsRequest(
                        firebaseUser.ॱ(),
                        firebaseUser.ʼ(),
                        UserSessionStore.getInstance().getProfileName(),
                        preferences.getCaption(),
                        preferences.getToken(),
                        preferences.getTitle(),
                        preferences.getLabel(),
                        preferences.getSubtitle());
                Call<BaseResponse> call = repository.recordCloudPurchaseDetails(requestBody);
                call.enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Response<BaseResponse> response, Retrofit retrofit) {
                        if (response != null && response.isSuccess()) {
                            preferences.setCloudRecordSent("true");
                        } else {
                            preferences.setCloudRecordSent("false");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        preferences.setCloudRecordSent("false");
                    }
                });
            }
        }

        String recordRenewed = preferences.getCloudRenewalSent();
        // Unlike the first record, a missing renewal flag means nothing is sent; only a stored
        // value other than "true" triggers the upload.
        if (recordRenewed != null && !Boolean.parseBoolean(recordRenewed)) {
            FirebaseUser firebaseUser = FirebaseAuth.getInstance().ˏ();
            if (firebaseUser != null) {
                RecordCloudDetailsRequest requestBody = new RecordCloudDetailsRequest(
                        firebaseUser.ॱ(),
                        firebaseUser.ʼ(),
                        UserSessionStore.getInstance().getProfileName(),
                        preferences.getCaption(),
                        preferences.getToken(),
                        preferences.getTitle(),
                        preferences.getLabel(),
                        preferences.getSubtitle());
                Call<BaseResponse> call = repository.renewCloudPurchaseDetails(requestBody);
                call.enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Response<BaseResponse> response, Retrofit retrofit) {
                        if (response != null && response.isSuccess()) {
                            preferences.setCloudRenewalSent("true");
                        } else {
                            preferences.setCloudRenewalSent("false");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        preferences.setCloudRenewalSent("false");
                    }
                });
            }
        }

        String recordCancelled = preferences.getCloudCancelSent();
        // The cancel upload follows the same rule as the renewal: it runs only when a stored value
        // exists and is not "true". Its request is built from a single value taken from the user.
        if (recordCancelled != null && !Boolean.parseBoolean(recordCancelled)) {
            FirebaseUser firebaseUser = FirebaseAuth.getInstance().ˏ();
            if (firebaseUser != null) {
                CloudDetailsRequest requestBody = new CloudDetailsRequest(firebaseUser.ॱ());
                Call<BaseResponse> call = repository.cancelCloudPurchaseDetails(requestBody);
                call.enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Response<BaseResponse> response, Retrofit retrofit) {
                        if (response != null && response.isSuccess()) {
                            preferences.setTitle("true");
                        } else {
                            preferences.setTitle("false");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        preferences.setTitle("false");
                    }
                });
            }
        }
    }

    /**
     * With delay set, the drawer is closed first and DelayedFilesPageTask swaps in the files
     * fragment 250 ms later. Without delay, the swap happens immediately, as onCreate requests.
     */
    @Override
    public void showFilesPage(boolean delay) {
        closeNavigationDrawer();
        if (delay) {
            handler.postDelayed(new DelayedFilesPageTask(this), 250);
        } else {
            replaceFragment(R.id.content_host, FilesMainFragment.newInstance());
        }
    }

    private void showFilesFragment() {
        replaceFragment(R.id.content_host, FilesMainFragment.newInstance());
    }

    /**
     * The positive button goes to ConfirmLogoutListener and the negative button to
     * MainEntryBillingListener, and both receive this activity.
     */
    @Override
    public void showLogoutDialog() {
        new DialogHelper.DialogBuilder(this)
                .setColor(ResourceUtils.getColor(R.color.theme_accent))
                .setIcon(ResourceUtils.getDrawable(R.drawable.ic_logout))
                .setTitle(ResourceUtils.getString(R.string.logout))
                .setMessage(ResourceUtils.getString(R.string.logout_message))
                .setPositiveText(ResourceUtils.getString(R.string.ok))
                .setNegativeText(ResourceUtils.getString(R.string.cancel))
                .setPositiveListener(new ConfirmLogoutListener(this))
                .setNegativeListener(new MainEntryBillingListener(this))
                .show();
    }

    /**
     * Logout goes ahead only while online. It clears the session, shuts down AuthManager, removes
     * the auth listener and starts the auth flow in a new, cleared task. Offline, the drawers
     * close and an EmptyStub event is posted for its subscribers instead.
     */
    private void onLogoutConfirmed(AppDialog dialog, DialogButton which) {
        dialog.dismiss();
        if (NetworkUtils.isConnected(this)) {
            AuthManager.getInstance().clearSession();
            AuthManager.shutdown();
            removeAuthListener();
            Intent intent = AuthFlowActivity.createLogoutIntent(this, "user_logout");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            mDrawerLayout.closeDrawers();
            EventDispatcher.getDefault().post(new EmptyStub());
        }
    }

    private void openDelayedScreen(AppDialog dialog, DialogButton which) {
        new Handler().postDelayed(new MainEntryLauncher(this), 250);
    }

    private void closeDrawer() {
        mDrawerLayout.closeDrawers();
    }

    /**
     * If the ad request can be shown, it is dispatched, and settings then opens from onAdClosed.
     * Otherwise the drawer closes and ActivityStartRunnable runs 250 ms later.
     */
    @Override
    public void handleNavigationBack() {
        boolean canRequest = navigator.canRequest(navigationHandle);
        if (canRequest) {
            navigator.dispatchRequest(navigationHandle);
        } else {
            mDrawerLayout.closeDrawers();
            handler.postDelayed(new ActivityStartRunnable(this), 250);
        }
    }

    private void openSettings() {
        startActivity(SettingsMainActivity.createIntent(this));
        slideInTransition(this);
    }

    @Override
    public void closeNavigationDrawer() {
        if (mDrawerLayout != null)
            mDrawerLayout.closeDrawers();
    }

    /**
     * Waits 300 ms after closing the drawers before MainEntryRunnable runs on the main looper.
     */
    @Override
    public void closeDrawerThenOpen() {
        mDrawerLayout.closeDrawers();
        new Handler(Looper.getMainLooper()).postDelayed(new MainEntryRunnable(this), 300);
    }

    private void sendFeedback() {
        new EmailComposer.Builder(this).setEmail("feedback@support.example").setWithInfo().build().sendEmail();
        slideInTransition(this);
    }

    /**
     * Closes the drawer, then opens the upgrade screen through OpenUpgradeToProRunnable 250 ms
     * later.
     */
    @Override
    public void closeDrawerThenOpenPage() {
        closeNavigationDrawer();
        new Handler(Looper.getMainLooper()).postDelayed(new OpenUpgradeToProRunnable(this), 250);
    }

    private void openUpgradeToPro() {
        startActivity(UpgradeToProActivity.newIntent(this));
        slideInTransition(this);
    }

    /**
     * Fragments get the first chance to handle back, then an open drawer is closed. Otherwise a
     * second press within 2000 ms leaves the app. For example, a press at 10,000 shows the toast;
     * a press at 11,500 exits, because 12,000 is greater than 11,500, while a press at 12,500
     * shows the toast again and restarts the window.
     */
    @Override
    public void onBackPressed() {
        boolean consumed = FragmentUtils.checkFragments(this);
        if (consumed) return;

        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.START))
            mDrawerLayout.closeDrawers();
        else {
            // Prompt user to click back again if he wants to leave
            if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                super.onBackPressed();
                // After leaving, analytics are flushed, the application's current-activity
                // reference is cleared and a storage cleanup is scheduled.
                AnalyticsFlusher.flush(AndrognitoApplication.getAppContext());
                ((AndrognitoApplication) getApplication()).clearCurrentActivity();
                ExternalStorage.scheduleCleanup();
            } else {
                NoticeHelper.showColoredToast(AndrognitoApplication.getAppContext(), ResourceUtils.getString(R.string.press_again), settings.getToastColor(), 0);
                lastBackPressTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Runs on the main thread, so any SubscriptionCheckEvent posted on the bus repeats the
     * subscription check and the cloud sync.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SubscriptionCheckEvent event) {
        checkSubscriptionStatus();
    }

    /**
     * The static invoke* bridges expose private actions to helper classes that hold this activity,
     * such as listeners and runnables.
     */
    public static void invokeCloseDrawer(MainEntryActivity mainEntryActivity) { mainEntryActivity.closeDrawer(); }

    public static void invokeOpenSettings(MainEntryActivity mainEntryActivity) { mainEntryActivity.openSettings(); }

    public static void invokeDelayedDialogAction(MainEntryActivity mainEntryActivity, AppDialog dialog, DialogButton dialogAction) { mainEntryActivity.openDelayedScreen(dialog, dialogAction); }

    public static void invokeBillingSetupFinished(MainEntryActivity mainEntryActivity, BillingResult result ) { mainEntryActivity.onBillingSetupFinished(result); }

    public static void invokeShowFiles(MainEntryActivity mainEntryActivity) { mainEntryActivity.showFilesFragment(); }

    public static void invokeLogoutConfirmed(MainEntryActivity mainEntryActivity, AppDialog dialog, DialogButton dialogAction ) { mainEntryActivity.onLogoutConfirmed(dialog, dialogAction); }

    public static void invokePremiumResetEvent() { postPremiumResetEvent(); }

    public static void invokeSendFeedback(MainEntryActivity mainEntryActivity) { mainEntryActivity.sendFeedback(); }

    public static void invokeSubscriptionResetEvent() { postSubscriptionResetEvent(); }

    public static void invokeUpgradeToPro(MainEntryActivity mainEntryActivity) { mainEntryActivity.openUpgradeToPro(); }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
