// Stand-in for the Mobile Ads SDK's com.google.android.gms.internal.ads.zzyc (mediated native ad mapper).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import app.core.ObjectWrapper;

/** Maps a mediated native ad; no ad ever loads in this build. */
public interface zzyc {

    boolean getOverrideClickHandling() throws RemoteException;

    void zzj(ObjectWrapper view) throws RemoteException;
}
