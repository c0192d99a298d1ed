package com.lanvozo.andrognito.util;

import app.core.BillingResult;

/**
 * A billing result, as the older version's file browser reads it.
 */
public class IabResult {

    final BillingResult result;

    IabResult(BillingResult result) {
        this.result = result;
    }

    public boolean isSuccess() {
        return result.isSuccess();
    }

    public boolean isFailure() {
        return !result.isSuccess();
    }

    @Override
    public String toString() {
        return result.toString();
    }
}
