/*
 * Checks a subscription's expiry with the backend and updates the stored subscription state. A
 * future expiry with status "success" marks it active. Only when that expiry is newer than the
 * stored one does it go to a reflectively resolved method and renew cloud purchase details for the
 * signed-in user. A past expiry or error code 4010 marks it cancelled, posts two events, cancels
 * cloud details and resets the plan id. The remaining outcomes store pending validation. Nested
 * calls record their results in PremiumStore flags.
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

public class SubscriptionRenewalTask extends BaseTask2 {

    /**
     * Sent as the first request field, followed by the sku and the purchase token.
     */
    private String packageName = "com.lanvozo.andrognito";
    private String sku;
    private String purchaseToken;
    private BillingRequestRepository billingRepository;
    private PremiumStore preferences;
    private EmailRecordRequestRepository emailRecordRepository;
    private CloudDetailsApiRepository cloudRepository;

    public SubscriptionRenewalTask(String purchaseToken, String sku) {
        super(new JobRequestBuilder(900).withGroup("subs_renewal"));
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        // One shared PremiumStore instance, read and written from every callback below, including
        // the nested ones.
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
        InAppProductRequest inAppProductRequest =  new InAppProductRequest(packageName,sku,purchaseToken);

        // Asynchronous: execute returns at once and all state changes happen in these callbacks.
        billingRepository.getSubscriptionDetails(inAppProductRequest).enqueue(new Callback<ExpiryResponse>() {
            @Override
            public void onResponse(Response<ExpiryResponse> response, Retrofit retrofit) {
                if (response != null && response.isSuccess()) {
                    ExpiryResponse expiryResponse = response.body();
                    if (expiryResponse != null) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // A missing expiry becomes 0, which is always before now, so it can only
                        // lead to the cancelled branch; a non-numeric string makes parseLong throw
                        // inside the callback.
                        long expiryDateTimeInMillis = (expiryResponse.getExpiryTimeMillis() != null) ?
                                Long.parseLong(expiryResponse.getExpiryTimeMillis()) : 0;
                        // Needs both status "success" and an expiry strictly after now; an expiry
                        // exactly equal to now fails both tests and, without error code 4010,
                        // falls through to pending validation.
                        if (StringUtils.equals(expiryResponse.getStatus(), "success")
                                && expiryDateTimeInMillis > currentTimeMillis) {
                            preferences.setLabel2("subs_type_active");
                            // The stored expiry must parse as a long; a null or non-numeric value
                            // throws NumberFormatException here.
                            long localExpiryDateTimeInMillis = Long.parseLong(preferences.getLabel());
                            // Only a strictly later expiry triggers the update: server 5000
                            // against stored 4000 proceeds, while 4000 against 5000 or 5000
                            // against 5000 stops after the active mark.
                            if (expiryDateTimeInMillis > localExpiryDateTimeInMillis) {
                                // Passes the new expiry to a method resolved at runtime by reflection
                                try {
                                    // The long is boxed into the argument array for a static call
                                    // with a null receiver; the Boolean result is unboxed and
                                    // discarded.
                                    Object[] invokeArgs = {expiryDateTimeInMillis};
                                    ((Boolean) ((Class) ClassResolver.resolve(8, 4, '\u4a51'))
                                            .getMethod("\u02cb", long.class).invoke(null, invokeArgs)).booleanValue();
                                } catch (Throwable e) {
                                    // The cause is rethrown when present so the invoked method's
                                    // own exception, not the reflection wrapper, leaves the
                                    // callback.
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw sneakyThrow(cause);
                                    }
                                    throw sneakyThrow(e);
                                }
                                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                                if (user != null) {
                                    // Built from the current user, the profile name from
                                    // UserSessionStore and five stored PremiumStore values.
                                    RecordCloudDetailsRequest cloudDetails = new RecordCloudDetailsRequest(user.ॱ(),user.ʼ(),
                                            UserSessionStore.getInstance23().getProfileName(),preferences.getCaption(),preferences.getToken(),
                                            preferences.getTitle(),preferences.getLabel(),preferences.getSubtitle());
                                    // Whether the renewal was accepted is stored as "true" or
                                    // "false" through setName2; network failure counts as "false".
                                    cloudRepository.renewCloudPurchaseDetails(cloudDetails).enqueue(new Callback<BaseResponse>() {
                                        @Override
                                        public void onResponse(Response<BaseResponse> response, Retrofit retrofit) {
                                            if (response != null && response.isSuccess()) {
                                                preferences.setName2("true");
                                            } else {
                                                preferences.setName2("false");
                                            }
                                        }

                                        @Override
                                        public void onFailure(Throwable t) {
                                            preferences.setName2("false");
                                        }
                                    });
                                }
                            }
                        } else if(expiryDateTimeInMillis < currentTimeMillis ||
                                (response.body().getErrorCode() == 4010)) {
                            // Reached after failing the active test when the expiry is strictly in
                            // the past or the body carries error code 4010.
                            preferences.setMessage("f00");
                            preferences.setLabel2("subs_type_cancelled");
                            // Cancellation is posted to two separate buses, each with its own
                            // event type.
                            bbr.ˏ().ॱ(new PremiumStatusChangedEvent());
                            AndrognitoApplication.getEventBus().post(new SubscriptionCancelledEvent());
                            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                            if (user != null) {
                                // The cancellation outcome is stored as "true" or "false" through
                                // setTitle, with network failure counted as "false".
                                cloudRepository.cancelCloudPurchaseDetails(new CloudDetailsRequest(user.ॱ())).enqueue(new Callback<BaseResponse>() {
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
                                // Sets the plan id in the email record to the same "f00" value
                                // stored through setMessage above; NoOpCallback ignores the reply.
                                EmailRecordRequest2 emailIdRequest = new EmailRecordRequest2(user.ॱ(),"f00");
                                emailRecordRepository.changeCloudPlanIdFromEmailRecord(emailIdRequest).enqueue(new NoOpCallback<>());
                            }
                        } else {
                            // A non-success status with a future expiry and no error code 4010
                            // lands here.
                            preferences.setLabel2("subs_type_pending_validation");
                        }
                    } else {
                        preferences.setLabel2("subs_type_pending_validation");
                    }
                } else {
                    preferences.setLabel2("subs_type_pending_validation");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Transport failures are logged and keep the subscription pending rather than
                // cancelling it.
                preferences.setLabel2("subs_type_pending_validation");
                ErrorLogger.log(t);
            }

            // Rethrows a checked throwable without declaring it
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // Needed because onResponse cannot declare checked exceptions; erasure makes the
                // cast a no-op, so the original throwable propagates.
                throw (T) thrown;
            }
        });
    }

    @Override
    public void onFinish() {

    }

    @Override
    protected int getMaxAttempts() {
        // Single attempt, and getErrorAction returns CANCEL, so job errors are not retried.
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
