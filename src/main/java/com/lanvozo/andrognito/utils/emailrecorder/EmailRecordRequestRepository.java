package com.lanvozo.andrognito.utils.emailrecorder;

import com.lanvozo.andrognito.utils.emailsender.models.BaseResponse;

import app.core.ChangePremiumStatusRequest;
import app.core.EmailRecordRequest;
import app.core.EmailRecordRequest2;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Retrofit service of the app's server for the user's e-mail record: recording the e-mail and
 * changing its premium status.
 */
public interface EmailRecordRequestRepository {
    @POST("v1/emailRecord/recordEmail")
    Call<BaseResponse> recordEmail(@Body EmailRecordRequest request);

    @POST("v1/emailRecord/changePremiumStatus")
    Call<BaseResponse> changePremiumStatusForEmailRecord(@Body ChangePremiumStatusRequest request);

    @POST("v1/emailRecord/changeCloudPlanId")
    Call<BaseResponse> changeCloudPlanIdFromEmailRecord(@Body EmailRecordRequest2 request);
}
