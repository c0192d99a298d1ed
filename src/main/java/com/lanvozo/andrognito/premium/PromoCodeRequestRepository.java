/*
 * Retrofit endpoint declaration that POSTs a RedeemPromoCodeRequest body and returns the
 * PromoCodeResponse for the redeemed code.
 */
package com.lanvozo.andrognito.premium;

import app.core.PromoCodeResponse;
import app.core.RedeemPromoCodeRequest;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

public interface PromoCodeRequestRepository {
    @POST("v1/promo/activatePromoCode")
    Call<PromoCodeResponse> redeemPromoCode(@Body RedeemPromoCodeRequest request);
}
