package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvozo.andrognito.utils.emailrecorder.EmailRecordRequestRepository;
import com.lanvozo.andrognito.utils.emailsender.models.BaseResponse;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import retrofit.Call;
import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

/**
 * Sends one email record through a Retrofit call. The counters below are static, so every instance
 * shares them without synchronization.
 */
public class EmailRecordTask extends BaseTask2 {
    private String senderEmail;
    private String recipientEmail;
    private String messageBody;
    private EmailRecordRequestRepository requestRepository;

    // Rolling counters shared by the task's methods
    private static int nextIndex = 1;
    private static int lastIndex = 0;

    public EmailRecordTask(String senderEmail, String recipientEmail, String messageBody) {
        super(new JobParams(900).withTag("email_recorder"));
        this.senderEmail = senderEmail;
        this.recipientEmail = recipientEmail;
        this.messageBody = messageBody;
        OkHttpClient client = new OkHttpClient();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BODY level logs full request and response bodies, including the message text.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Added before the client is handed to Retrofit, so every call made through the repository
        // passes through it.
        client.interceptors().add(logging);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.vault-service.example/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        requestRepository = retrofit.create(EmailRecordRequestRepository.class);
    }

    @Override
    public void sendEmailRecord() throws Throwable {
        EmailRecordRequest request = new EmailRecordRequest(senderEmail, recipientEmail, messageBody);
        Call<BaseResponse> callback = requestRepository.recordEmail(request);
        // Both branches below enqueue this same callback, so the send is asynchronous and the
        // method returns before any response.
        EmailRecordCallback responseCallback = new EmailRecordCallback(this, callback, 3);
        int counter = nextIndex;
        // Example with nextIndex 1: mixed is 24, doubled is 50, negated is -24, so sum is 26,
        // lastIndex becomes 26 and the even branch runs.
        int mixed = counter ^ 25;
        int doubled = ((counter & 25) | mixed) << 1;
        int negated = -mixed;
        int sum = (doubled & negated) + (doubled | negated);
        lastIndex = sum % 128;
        if (sum % 2 != 0) {
            callback.enqueue(responseCallback);
            // Division by zero: this branch fails after enqueueing
            int trap = 81 / 0;
        } else {
            callback.enqueue(responseCallback);
        }
    }


    @Override
    protected ErrorAction buildError(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        int counter = nextIndex;
        int common = counter & 9;
        // Example with nextIndex 1: common is 1, so sum is 1 + 9 = 10.
        int sum = common + ((counter ^ 9) | common);
        lastIndex = sum % 128;
        // DEFAULT is the only action this method returns.
        ErrorAction action = ErrorAction.DEFAULT;
        if (sum % 2 != 0) {
            // Null dereference: this branch fails with a NullPointerException
            int length = ((Object[]) null).length;
        }
        return action;
    }

    @Override
    protected int getMaxRetries() {
        // Example with lastIndex 26: value is 91, nextIndex becomes 91 and 3 is returned.
        int value = lastIndex + 66 - 1;
        nextIndex = value % 128;
        if (value % 2 != 0) {
            return 3;
        }
        return 2;
    }

    @Override
    public void release() {
        int counter = lastIndex;
        int mixed = counter & ~99 | ~counter & 99;
        int carry = (counter & 99) << 1;
        // Example with lastIndex 26: mixed is 121 and carry is 4, so sum is 125 and nextIndex
        // becomes 125.
        int sum = (mixed ^ carry) + ((carry & mixed) << 1);
        nextIndex = sum % 128;
    }

    @Override
    protected void onError(int reason, @Nullable Throwable throwable) {
        int counter = nextIndex;
        int common = counter & 1;
        // Example with nextIndex 1: sum is 2, which is even, so the method returns early.
        int sum = common + ((counter ^ 1) | common);
        lastIndex = sum % 128;
        if (sum % 2 == 0) {
            return;
        }
        ((Object) null).hashCode();
    }
}
