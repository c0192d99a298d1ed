/*
 * Callback that receives a status together with a phone credential, both marked @NonNull; it may
 * throw RemoteException.
 */
package app.core;

import android.os.RemoteException;
import android.support.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.PhoneAuthCredential;

interface PhoneCredentialCallback {
	void onCredential(@NonNull Status status, @NonNull PhoneAuthCredential credential) throws RemoteException;
}
