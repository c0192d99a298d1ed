// Stand-in for the Mobile Ads SDK's com.google.android.gms.internal.ads.zzlw (built ad request).
package com.google.android.gms.internal.ads;

import android.location.Location;
import android.os.Bundle;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.core.AdNetworkAdapter;

/** An ad request fixed from a {@link zzlx}; nothing sends it, since no ad ever loads here. */
public final class zzlw {

    private final Set<String> testDevices;
    private final Set<String> emulatorLiveAdDevices;
    private final Map<Class<? extends AdNetworkAdapter>, Bundle> networkExtras;
    private final Date birthday;
    private final String contentUrl;
    private final int gender;
    private final Location location;
    private final int childDirected;
    private final boolean testing;

    public zzlw(zzlx builder) {
        this.testDevices = Collections.unmodifiableSet(new HashSet<>(builder.testDevices));
        this.emulatorLiveAdDevices = Collections.unmodifiableSet(new HashSet<>(builder.emulatorLiveAdDevices));
        this.networkExtras = Collections.unmodifiableMap(new HashMap<>(builder.networkExtras));
        this.birthday = builder.birthday;
        this.contentUrl = builder.contentUrl;
        this.gender = builder.gender;
        this.location = builder.location;
        this.childDirected = builder.childDirected;
        this.testing = builder.testing;
    }
}
