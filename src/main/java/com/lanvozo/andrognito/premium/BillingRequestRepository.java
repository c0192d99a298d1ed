/*
 * Retrofit endpoint declarations for billing lookups: both POST the same InAppProductRequest body,
 * one returning in-app product details and the other subscription expiry data.
 */
package com.lanvozo.andrognito.premium;

import app.core.ExpiryResponse;
import app.core.InAppProductRequest;
import app.core.InAppProductResponse;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

public interface BillingRequestRepository {
    @POST("v1/billing/products")
    Call<InAppProductResponse> getInAppDetails(@Body InAppProductRequest request);

    @POST("v1/billing/subs")
    Call<ExpiryResponse> getSubscriptionDetails(@Body InAppProductRequest request);
}
