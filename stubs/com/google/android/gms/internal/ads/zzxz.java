// Stand-in for the Mobile Ads SDK's com.google.android.gms.internal.ads.zzxz (mediated native ad mapper).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import app.core.ObjectWrapper;

/** Maps a mediated native ad; no ad ever loads in this build. */
public interface zzxz {

    boolean getOverrideClickHandling() throws RemoteException;

    void zzj(ObjectWrapper view) throws RemoteException;
}
