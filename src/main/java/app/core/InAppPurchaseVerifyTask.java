/*
 * Asks the backend to verify a one-time in-app purchase token and updates premium state in
 * PremiumStore from the reply. The constructor reads an API key through reflection and builds the
 * Retrofit services. execute enqueues the verification call. On a passing reply the callback marks
 * the purchase verified and reports premium status for the signed-in Firebase user. On error code
 * 4010 it marks verification failed, clears two flags and posts a PremiumStatusChangedEvent. Any
 * other reply leaves stored state untouched.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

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

public class InAppPurchaseVerifyTask extends BaseTask2 {

    /**
     * Filled in the constructor from the reflective lookup and sent as the second request field.
     */
    private String apiKey;
    private String packageName = "com.lanvozo.andrognito";
    private String purchaseToken;
    private BillingRequestRepository billingRepository;
    private PremiumStore preferences;
    private EmailRecordRequestRepository emailRecordRepository;


    public InAppPurchaseVerifyTask(String purchaseToken) {
        // Queued as a job in the "in_app_purchase_verify" group.
        super(new JobRequestBuilder(900).withGroup("in_app_purchase_verify"));
        // The value is obtained by reflection on a class resolved at runtime
        Object instance;
        try {
            // The first call obtains an object from a static no-argument method, and the second
            // reads the key string from that object, so the two must run in this order.
            instance = ((Class) ClassResolver.resolve(12, 4, '\u56ef')).getMethod("\u0971", null).invoke(null, null);
        } catch (Throwable e) {
            // Reflection wraps failures in InvocationTargetException, so the cause is rethrown
            // when present and the original exception leaves the constructor.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(e);
        }
        try {
            apiKey = (String) ((Class) ClassResolver.resolve(12, 4, '\u56ef')).getMethod("\u02ce", null).invoke(instance, null);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(e);
        }
        this.purchaseToken = purchaseToken;
        preferences = PremiumStore.getInstance27();

        OkHttpClient okHttpClient = new OkHttpClient();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Interceptors run in the order added, so the logger sees each request before the second
        // interceptor does.
        okHttpClient.interceptors().add(interceptor);
        okHttpClient.interceptors().add(new AppServerStandIn());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.vault-service.example/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        billingRepository = retrofit.create(BillingRequestRepository.class);
        emailRecordRepository = retrofit.create(EmailRecordRequestRepository.class);


    }

    @Override
    public void execute() throws Throwable {
        InAppProductRequest inAppProductRequest =  new InAppProductRequest(packageName,apiKey,purchaseToken);
        // enqueue returns immediately; the reply is handled only in this callback, after execute
        // has already returned.
        billingRepository.getInAppDetails(inAppProductRequest).enqueue(new Callback<InAppProductResponse>() {
            @Override
            public void onResponse(Response<InAppProductResponse> response, Retrofit retrofit) {
                if (response != null && response.isSuccess()) {
                    InAppProductResponse inAppProductResponse = response.body();
                    if (inAppProductResponse != null) {
                        // All three checks must hold: status "success", a developer payload equal
                        // to the value from getSummary3 (StringUtils.equals treats two nulls as
                        // equal), and purchase state 0.
                        if (StringUtils.equals(inAppProductResponse.getStatus(), "success")
                                && StringUtils.equals(preferences.getSummary3(), inAppProductResponse.getDeveloperPayload()) && inAppProductResponse.getPurchaseState() == 0) {
                            PremiumStore authService = PremiumStore.getInstance27();
                            if (authService != null) {
                                authService.setTitle3("files_premium_verify_success");
                              FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                                if (user != null) {
                                    // Builds the request from the current user and "true"; both
                                    // callbacks of this call are empty, so its outcome is ignored.
                                    ChangePremiumStatusRequest changeAds = new ChangePremiumStatusRequest(user.ॱ(),"true");
                                    emailRecordRepository.changePremiumStatusForEmailRecord(changeAds).enqueue(new Callback<BaseResponse>() {
                                        @Override
                                        public void onResponse(Response<BaseResponse> response, Retrofit retrofit) {
                                        }

                                        @Override
                                        public void onFailure(Throwable t) {
                                        }
                                    });

                                }
                            }
                        } else if(response.body().getErrorCode() == 4010){
                            // Reached only with a non-null body that failed the checks above and
                            // carries error code 4010; other mismatches store nothing.
                            PremiumStore authService = PremiumStore.getInstance27();
                            if (authService != null) {
                                authService.setTitle3("files_premium_verify_failed");
                                authService.setPageSettings("false");
                                authService.setName("false");
                                bbr.ˏ().ॱ(new PremiumStatusChangedEvent());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
               // Network failures are only printed; premium state stays as it was.
               t.printStackTrace();
            }
        });

    }

    @Override
    public void onFinish() {

    }

    @Override
    protected int getMaxAttempts() {
        // One attempt only, and getErrorAction always returns CANCEL, so a failing job is not
        // retried.
        return 1;
    }

    @Override
    protected void onError(int attempt, @Nullable Throwable t) {

    }

    @Override
    protected ErrorAction getErrorAction(@NonNull Throwable t, int attempt, int maxAttempts) {
        return ErrorAction.CANCEL;
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the original throwable propagates unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(...) to end the
        // branch.
        throw (T) thrown;
    }
}
