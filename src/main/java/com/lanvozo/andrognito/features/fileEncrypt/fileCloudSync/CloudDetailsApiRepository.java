/*
 * Retrofit interface declaring three POST endpoints for cloud purchase details, each sending its
 * request object as the body and returning an un-executed Call of BaseResponse. Cancel takes a
 * CloudDetailsRequest, while record and renew both take a RecordCloudDetailsRequest.
 */
package com.lanvozo.andrognito.features.fileEncrypt.fileCloudSync;

import com.lanvozo.andrognito.utils.emailsender.models.BaseResponse;

import app.core.CloudDetailsRequest;
import app.core.RecordCloudDetailsRequest;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

public interface CloudDetailsApiRepository {
    @POST("v1/cloudDetails/cancelCloudPurchaseDetails")
    Call<BaseResponse> cancelCloudPurchaseDetails(@Body CloudDetailsRequest cloudDetailsRequest);
    @POST("v1/cloudDetails/recordCloudPurchaseDetails")
    Call<BaseResponse> recordCloudPurchaseDetails(@Body RecordCloudDetailsRequest cloudDetailsRequest);
    @POST("v1/cloudDetails/renewCloudPurchaseDetails")
    Call<BaseResponse> renewCloudPurchaseDetails(@Body RecordCloudDetailsRequest cloudDetailsRequest);
}
