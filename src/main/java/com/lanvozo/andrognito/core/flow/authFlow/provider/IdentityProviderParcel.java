/*
 * Parcelable holder for a provider id and a Bundle of extras. writeToParcel writes the id and then
 * the bundle, and CREATOR reads them back in that same order. Only the extras have a getter.
 */
package com.lanvozo.andrognito.core.flow.authFlow.provider;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class IdentityProviderParcel implements Parcelable {

    public static final Creator<IdentityProviderParcel> CREATOR =
            new Creator<IdentityProviderParcel>() {
                @Override
                public IdentityProviderParcel createFromParcel(Parcel in) {
                    // Reads must follow the order used in writeToParcel: id first, then the
                    // bundle.
                    String providerId = in.readString();
                    Bundle extras = in.readBundle();
                    return new IdentityProviderParcel(providerId, extras);
                }

                @Override
                public IdentityProviderParcel[] newArray(int size) {
                    return new IdentityProviderParcel[size];
                }
            };

    private final String providerId;
    private final Bundle extras;

    public IdentityProviderParcel(String providerId, Bundle extras) {
        this.providerId = providerId;
        this.extras = extras;
    }

    public Bundle getExtras() {
        return extras;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(providerId);
        dest.writeBundle(extras);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no special contents are flagged.
        return 0;
    }
}
