// Stand-in for the Mobile Ads SDK's com.google.android.gms.internal.ads.zzlx (ad request builder).
package com.google.android.gms.internal.ads;

import android.location.Location;
import android.os.Bundle;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.core.AdNetworkAdapter;

/** Collects the targeting of an ad request; {@link zzlw} takes a copy. No request is ever sent. */
public final class zzlx {

    final Set<String> testDevices = new HashSet<>();
    final Set<String> emulatorLiveAdDevices = new HashSet<>();
    final Map<Class<? extends AdNetworkAdapter>, Bundle> networkExtras = new HashMap<>();
    Date birthday;
    String contentUrl;
    int gender = -1;
    Location location;
    int childDirected = -1;
    boolean testing;

    /** Adds a test device id. */
    public void zzad(String deviceId) {
        testDevices.add(deviceId);
    }

    /** Adds a device allowed to get live ads on an emulator. */
    public void zzae(String deviceId) {
        emulatorLiveAdDevices.add(deviceId);
    }

    /** Sets the user's birthday. */
    public void zza(Date birthday) {
        this.birthday = birthday;
    }

    /** Sets whether the request is child-directed (1) or not (0). */
    public void zzj(boolean childDirected) {
        this.childDirected = childDirected ? 1 : 0;
    }

    /** Sets the URL of the content around the ad. */
    public void zzac(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    /** Sets the user's gender code. */
    public void zzt(int gender) {
        this.gender = gender;
    }

    /** Sets the user's location. */
    public void zzb(Location location) {
        this.location = location;
    }

    /** Marks the request as a test request. */
    public void zzk(boolean testing) {
        this.testing = testing;
    }

    /** Sets the extras passed to one ad network adapter. */
    public void zza(Class<? extends AdNetworkAdapter> adapterClass, Bundle extras) {
        networkExtras.put(adapterClass, extras);
    }
}
