package com.lanvozo.andrognito.backEnd;

/**
 * Billing settings of the premium screen.
 */
public class BillingConfig {

    // RSA public key provided by google play for in app purchase (the same as Config's)
    public static String billingKey = Config.base64EncodedPublicKey;
}
