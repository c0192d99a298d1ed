// Stand-in for the Mobile Ads SDK's com.google.android.gms.internal.ads.zzqs (native custom template ad).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/** A native ad built from a custom template; no ad ever loads in this build. */
public interface zzqs {

    String getCustomTemplateId() throws RemoteException;
}
