/*
 * Verifies a newly bought subscription with the backend and stores the outcome in PremiumStore. A
 * future expiry with status "success" marks it active and stores the expiry string. For the
 * signed-in Firebase user it also records cloud purchase details and sets the plan id. A past
 * expiry or error code 4010 marks it cancelled and posts two events. Unsuccessful replies, empty
 * bodies, network failures and job errors store pending validation.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvozo.andrognito.features.fileEncrypt.fileCloudSync.CloudDetailsApiRepository;
import com.lanvozo.andrognito.premium.BillingRequestRepository;
import com.lanvozo.andrognito.utils.emailrecorder.EmailRecordRequestRepository;
import com.lanvozo.andrognito.utils.emailsender.models.BaseResponse;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import org.apache.commons.lang3.StringUtils;

import app.core.bbr;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class SubscriptionVerifyTask extends BaseTask2 {

    private String packageName = "com.lanvozo.andrognito";
    private String sku;
    private String purchaseToken;
    /**
     * Sent as the new cloud plan id once the subscription is confirmed active.
     */
    private String planId;
    private BillingRequestRepository billingRepository;
    private PremiumStore preferences;
    private EmailRecordRequestRepository emailRecordRepository;
    private CloudDetailsApiRepository cloudRepository;

    public SubscriptionVerifyTask(String purchaseToken, String sku, String planId) {
        super(new JobRequestBuilder(900).withGroup("subs_verify"));
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.planId = planId;
        // Shared instance written from the callbacks, including the nested cloud-details callback.
        preferences = PremiumStore.getInstance27();

        OkHttpClient okHttpClient = new OkHttpClient();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        okHttpClient.interceptors().add(interceptor);
        okHttpClient.interceptors().add(new AppServerStandIn());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.vault-service.example/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        billingRepository = retrofit.create(BillingRequestRepository.class);
        emailRecordRepository = retrofit.create(EmailRecordRequestRepository.class);
        cloudRepository = retrofit.create(CloudDetailsApiRepository.class);
    }

    @Override
    public void execute() throws Throwable {
        // The sku fills the second request field, as in SubscriptionRenewalTask.
        InAppProductRequest inAppProductRequest =  new InAppProductRequest(packageName,sku,purchaseToken);

        billingRepository.getSubscriptionDetails(inAppProductRequest).enqueue(new Callback<ExpiryResponse>() {
            @Override
            public void onResponse(Response<ExpiryResponse> response, Retrofit retrofit) {
                if (response != null && response.isSuccess()) {
                    ExpiryResponse expiryResponse = response.body();
                    if (expiryResponse != null) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // A missing expiry becomes 0, so it never passes the active test and
                        // counts as past; a non-numeric string throws NumberFormatException inside
                        // the callback.
                        long expiryDateTimeInMillis = (expiryResponse.getExpiryTimeMillis() != null) ?
                                Long.parseLong(expiryResponse.getExpiryTimeMillis()) : 0;
                        if (StringUtils.equals(expiryResponse.getStatus(), "success")
                                && expiryDateTimeInMillis > currentTimeMillis) {
                            preferences.setLabel2("subs_type_active");
                            // Stores the server's expiry string without comparing it to the stored
                            // one; this runs before the request below reads getLabel.
                            preferences.setLabel(expiryResponse.getExpiryTimeMillis());
                            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                            if (user != null) {
                                // Built from the current user, the profile name and five
                                // PremiumStore values, read after the expiry was stored.
                                RecordCloudDetailsRequest cloudDetails = new RecordCloudDetailsRequest(user.ॱ(),user.ʼ(),
                                        UserSessionStore.getInstance23().getProfileName(),preferences.getCaption(),preferences.getToken(),
                                        preferences.getTitle(),preferences.getLabel(),preferences.getSubtitle());
                                // The outcome is stored as "true" or "false" through setToken2,
                                // with network failure counted as "false".
                                cloudRepository.recordCloudPurchaseDetails(cloudDetails).enqueue(new Callback<BaseResponse>() {
                                    @Override
                                    public void onResponse(Response<BaseResponse> response, Retrofit retrofit) {
                                        if (response != null && response.isSuccess()) {
                                            preferences.setToken2("true");
                                        } else {
                                            preferences.setToken2("false");
                                        }
                                    }

                                    @Override
                                    public void onFailure(Throwable t) {
                                        preferences.setToken2("false");
                                    }
                                });
                                EmailRecordRequest2 emailIdRequest = new EmailRecordRequest2(user.ॱ(),planId);
                                // Sent without waiting for the cloud-details call above;
                                // NoOpCallback ignores the reply.
                                emailRecordRepository.changeCloudPlanIdFromEmailRecord(emailIdRequest).enqueue(new NoOpCallback<>());
                            }
                        } else if((response.body().getErrorCode() == 4010) || (expiryDateTimeInMillis < currentTimeMillis)) {
                            // Checked only after the active test fails; if neither holds, for
                            // example a non-success status with a future expiry, no branch runs
                            // and stored state stays as it was.
                            preferences.setMessage("f00");
                            preferences.setLabel2("subs_type_cancelled");
                            bbr.ˏ().ॱ(new PremiumStatusChangedEvent());
                            // Unlike the renewal task, cancellation here does not contact the
                            // cloud-details or email-record services.
                            AndrognitoApplication.getEventBus().post(new SubscriptionCancelledEvent());
                        }
                    } else {
                        preferences.setLabel2("subs_type_pending_validation");
                    }
                } else {
                    // Non-2xx replies keep the subscription pending rather than cancelled.
                    preferences.setLabel2("subs_type_pending_validation");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                ErrorLogger.log(t);
                // Logged first, then marked pending; a network failure never cancels.
                preferences.setLabel2("subs_type_pending_validation");
            }
        });
    }

    @Override
    public void onFinish() {

    }

    @Override
    protected int getMaxAttempts() {
        // One attempt, and getErrorAction returns CANCEL, so failures are not retried.
        return 1;
    }

    @Override
    protected void onError(int attempt, @Nullable Throwable t) {
        ErrorLogger.log(t);
        preferences.setLabel2("subs_type_pending_validation");
    }

    @Override
    protected ErrorAction getErrorAction(@NonNull Throwable t, int attempt, int maxAttempts) {
        return ErrorAction.CANCEL;
    }
}
