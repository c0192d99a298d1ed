/*
 * Submits a promo code with an email and token to the backend and turns the reply into one
 * PromoCodeResultEvent. Success carries the server message, validity, expiry and the code. Failure
 * paths carry only a message: the server's own, or the localized promo_code_error_msg string.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.premium.PromoCodeRequestRepository;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import org.apache.commons.lang3.StringUtils;

import org.greenrobot.eventbus.EventBus;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Redeems one promo code and reports the outcome as a PromoCodeResultEvent through EventBus.getDefault().post(...).
 */
public class RedeemPromoCodeTask extends BaseTask2 {

    /**
     * Set once in the constructor and sent unchanged in the request built by execute.
     */
    private String promoCode;
    private String email;
    private String token;
    private PromoCodeRequestRepository promoCodeRepository;



    public RedeemPromoCodeTask(String promoCode,String email,String token) {
        // Queued as a job in the "redeem_promo_code" group.
        super(new JobRequestBuilder(900).withGroup("redeem_promo_code"));
        this.promoCode = promoCode;
        this.email = email;
        this.token = token;


        OkHttpClient okHttpClient = new OkHttpClient();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        okHttpClient.interceptors().add(interceptor);
        // Added after the logger, so it runs second in the interceptor chain.
        okHttpClient.interceptors().add(new AppServerStandIn());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.vault-service.example/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        promoCodeRepository = retrofit.create(PromoCodeRequestRepository.class);
    }

    @Override
    public void execute() throws Throwable {
        RedeemPromoCodeRequest redeemPromoCodeRequest =  new RedeemPromoCodeRequest(promoCode,email,token);
        // The call is asynchronous; the result event is posted from this callback after execute
        // has returned.
        promoCodeRepository.redeemPromoCode(redeemPromoCodeRequest).enqueue(new Callback<PromoCodeResponse>() {
            @Override
            public void onResponse(Response<PromoCodeResponse> response, Retrofit retrofit) {
                if (response != null && response.isSuccess()) {
                    PromoCodeResponse promoCodeResponse = response.body();
                    // A successful HTTP reply with a null body posts nothing, so no result event
                    // is sent in that case.
                    if (promoCodeResponse != null) {
                        // A null status counts as failure, since StringUtils.equals(null,
                        // "success") is false.
                        if (StringUtils.equals(promoCodeResponse.getStatus(), "success")) {
                            EventBus.getDefault().post(new PromoCodeResultEvent(PromoCodeResultEvent.Status.SUCCESS,
                                    promoCodeResponse.getMessage(), promoCodeResponse.getValidity(),
                                    promoCodeResponse.getExpiryTimeMillis(), promoCode));
                        } else {
                            // Validity, expiry and code are left null on failure; only a SUCCESS
                            // event fills them.
                            EventBus.getDefault().post(new PromoCodeResultEvent(PromoCodeResultEvent.Status.FAIL, promoCodeResponse.getMessage(), null,null,null));
                        }
                    }
                } else {
                    // Non-2xx replies ignore any server body and use the local error string.
                    EventBus.getDefault().post(new PromoCodeResultEvent(PromoCodeResultEvent.Status.FAIL, ResourceUtils.getString(R.string.promo_code_error_msg),null,null,null));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Transport failures post the same generic failure event as non-2xx replies.
                EventBus.getDefault().post(new PromoCodeResultEvent(PromoCodeResultEvent.Status.FAIL,ResourceUtils.getString(R.string.promo_code_error_msg),null,null,null));
            }
        });
    }

    @Override
    public void onFinish() {

    }

    @Override
    protected int getMaxAttempts() {
        return 1;
    }

    @Override
    protected void onError(int attempt, @Nullable Throwable t) {
        // Job-level errors get the same generic failure event as network failures.
        EventBus.getDefault().post(new PromoCodeResultEvent(PromoCodeResultEvent.Status.FAIL,ResourceUtils.getString(R.string.promo_code_error_msg),null,null,null));
    }

    @Override
    protected ErrorAction getErrorAction(@NonNull Throwable t, int attempt, int maxAttempts) {
        // With a single attempt and CANCEL, a job error is not retried.
        return ErrorAction.CANCEL;
    }
}
