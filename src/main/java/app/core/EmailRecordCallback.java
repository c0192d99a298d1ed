package app.core;

import com.lanvozo.andrognito.utils.emailsender.models.BaseResponse;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Only updates the shared counters. Neither method reads the response or the task.
 */
class EmailRecordCallback extends RetrofitCallback<BaseResponse> {
    private static int callbackIndex = 0;
    private static int nextIndex = 1;
    final EmailRecordTask task;

    EmailRecordCallback(EmailRecordTask emailRecordTask, Call<BaseResponse> call, int i) {
        super(call, i);
        this.task = emailRecordTask;
    }

    @Override
    public void onFailure(Throwable throwable) {
        int counter = nextIndex;
        int common = counter & 31;
        // Example with nextIndex 1: sum is 32.
        int sum = ((counter | 31) & ~common) + (common << 1);
        callbackIndex = sum % 128;
    }

    @Override
    public void onResponse(Response<BaseResponse> response, Retrofit retrofit) {
        int counter = callbackIndex;
        // Example with callbackIndex 0: sum is 90 - 45 = 45.
        int sum = ((counter | 45) << 1) - (counter ^ 45);
        nextIndex = sum % 128;
    }
}
