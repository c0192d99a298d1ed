// Stand-in for CleverTap's CleverTapMetaDataNotFoundException: a manifest meta-data entry is missing.
package com.clevertap.android.sdk.exceptions;

/** A required manifest meta-data entry is missing. */
public class CleverTapMetaDataNotFoundException extends Exception {

    public CleverTapMetaDataNotFoundException(String message) {
        super(message);
    }
}
