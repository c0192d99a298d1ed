/*
 * Checked exception that carries a BillingResult. Every constructor funnels into the one taking a
 * result and a cause, which uses the result's message as the exception message and keeps the
 * result for getResult.
 */
package com.lanvozo.andrognito.premium.billing.util;

import app.core.BillingResult;

public class IabException extends Exception {
    BillingResult result;

    public IabException(BillingResult r) {
        this(r, (Exception)null);
    }

    public IabException(int response, String message) {
        this(new BillingResult(response, message));
    }

    public IabException(BillingResult r, Exception cause) {
        super(r.getMessage(), cause);
        this.result = r;
    }

    public IabException(int response, String message, Exception cause) {
        this(new BillingResult(response, message), cause);
    }

    public BillingResult getResult() {
        return this.result;
    }
}
