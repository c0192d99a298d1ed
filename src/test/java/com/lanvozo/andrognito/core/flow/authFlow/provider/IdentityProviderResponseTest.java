package com.lanvozo.andrognito.core.flow.authFlow.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A provider's sign-in result travels between screens inside an Intent. */
@RunWith(RobolectricTestRunner.class)
public class IdentityProviderResponseTest {

    private static IdentityProviderResponse throughIntent(IdentityProviderResponse response) {
        Intent intent = new Intent().putExtra("response", response);
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        received.setExtrasClassLoader(IdentityProviderResponse.class.getClassLoader());
        return received.getParcelableExtra("response");
    }

    @Test
    public void providerIdTokenAndExtrasSurviveTheIntent() {
        Bundle extras = new Bundle();
        extras.putString("email", "ann@example.com");
        IdentityProviderResponse back = throughIntent(
                new IdentityProviderResponse("google.com", "id-token-1", extras));
        assertEquals("google.com", back.getProviderId());
        assertEquals("id-token-1", back.getToken());
        assertEquals("ann@example.com", back.getExtras().getString("email"));
    }

    @Test
    public void missingTokenAndExtrasStayMissing() {
        IdentityProviderResponse back = throughIntent(
                new IdentityProviderResponse("facebook.com", null, null));
        assertEquals("facebook.com", back.getProviderId());
        assertNull(back.getToken());
        assertNull(back.getExtras());
    }
}
