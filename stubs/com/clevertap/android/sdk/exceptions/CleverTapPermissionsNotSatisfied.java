// Stand-in for CleverTap's CleverTapPermissionsNotSatisfied: a required permission is not granted.
package com.clevertap.android.sdk.exceptions;

/** A permission the analytics code needs is not granted. */
public class CleverTapPermissionsNotSatisfied extends Exception {

    public CleverTapPermissionsNotSatisfied(String message) {
        super(message);
    }
}
