/*
 * Declares the binder callback interface through which the remote auth service reports outcomes.
 * It covers account and user data, profile data, status, strings, phone credentials, success,
 * cancel and completion. Each method can throw RemoteException.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth.zzaj;
import com.google.android.gms.internal.firebase_auth.zzao;
import com.google.android.gms.internal.firebase_auth.zzav;
import com.google.android.gms.internal.firebase_auth.zzx;
import com.google.firebase.auth.PhoneAuthCredential;

public interface FirebaseAuthCallbacks extends IInterface {
	/**
	 * FirebaseAuthCallbacksStub maps transaction codes 1 to 13 onto these methods in declaration
	 * order, so reordering or inserting methods here does not change the wire mapping.
	 */
	void onAccount(zzao account) throws RemoteException;

	void onAccountWithInfo(zzao account, zzaj userInfo) throws RemoteException;

	void onUserInfo(zzx userInfo) throws RemoteException;

	void onProfile(zzav profile) throws RemoteException;

	void onStatus(Status status) throws RemoteException;

	void onSuccess() throws RemoteException;

	void onCancel() throws RemoteException;

	void onToken(String token) throws RemoteException;

	void onMessage(String message) throws RemoteException;

	void onCredential(PhoneAuthCredential credential) throws RemoteException;

	void onString(String email) throws RemoteException;

	void onStatusWithCredential(Status status, PhoneAuthCredential credential) throws RemoteException;

	void onComplete() throws RemoteException;
}
