/*
 * Parcelable result from an identity provider, holding a provider id, a token and a Bundle of
 * extras, all final and exposed through getters. writeToParcel writes them as id, token, extras,
 * and CREATOR reads them back in that order to rebuild an equal object.
 */
package com.lanvozo.andrognito.core.flow.authFlow.provider;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class IdentityProviderResponse implements Parcelable {

    public static final Creator<IdentityProviderResponse> CREATOR =
            new Creator<IdentityProviderResponse>() {
                @Override
                public IdentityProviderResponse createFromParcel(Parcel in) {
                    // The two strings are read in the order they were written. Swapping these
                    // reads would quietly swap the id and the token with no error, since both are
                    // plain strings.
                    String providerId = in.readString();
                    String token = in.readString();
                    Bundle extras = in.readBundle();
                    return new IdentityProviderResponse(providerId, token, extras);
                }

                @Override
                public IdentityProviderResponse[] newArray(int size) {
                    return new IdentityProviderResponse[size];
                }
            };

    private final String providerId;
    private final Bundle extras;
    private final String token;

    /**
     * The parameter order (id, token, extras) follows the parcel order, not the field declaration
     * order.
     */
    public IdentityProviderResponse(String providerId, String token, Bundle extras) {
        this.providerId = providerId;
        this.token = token;
        this.extras = extras;
    }

    public String getProviderId() {
        return providerId;
    }

    public Bundle getExtras() {
        return extras;
    }

    public String getToken() {
        return token;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(providerId);
        dest.writeString(token);
        dest.writeBundle(extras);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no special contents are flagged.
        return 0;
    }
}
