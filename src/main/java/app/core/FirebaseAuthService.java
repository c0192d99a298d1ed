/*
 * Declares the remote auth service. Each method takes its request data and a FirebaseAuthCallbacks
 * as the last argument and returns void, so outcomes reach the caller only through that callbacks
 * object. FirebaseAuthServiceProxy implements it over binder.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.firebase_auth.zzbf;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.UserProfileChangeRequest;

public interface FirebaseAuthService extends IInterface {
	void signInWithEmail(EmailAuthCredential emailCredential, FirebaseAuthCallbacks callbacks) throws RemoteException;

	void signInWithPhone(PhoneAuthCredential phoneCredential, FirebaseAuthCallbacks callbacks) throws RemoteException;

	void sendSignInLink(String email, ActionCodeSettings settings, FirebaseAuthCallbacks callbacks) throws RemoteException;

	void signInWithCustomToken(zzbf request, FirebaseAuthCallbacks callbacks) throws RemoteException;

	void sendPasswordReset(String code, FirebaseAuthCallbacks callbacks) throws RemoteException;

	void verifyEmailLink(String email, String code, String securityCode, FirebaseAuthCallbacks callbacks) throws RemoteException;

	/**
	 * The methods that act on an existing account all take an idToken string as their first
	 * argument.
	 */
	void linkCredential(String idToken, zzbf request, FirebaseAuthCallbacks callbacks) throws RemoteException;

	void sendVerificationEmail(String idToken, ActionCodeSettings settings, FirebaseAuthCallbacks callbacks) throws RemoteException;

	void fetchAccountInfo(String idToken, FirebaseAuthCallbacks callbacks) throws RemoteException;

	void updateProfile(String idToken, UserProfileChangeRequest request, FirebaseAuthCallbacks callbacks) throws RemoteException;

	void updatePhoneCredential(String idToken, PhoneAuthCredential phoneCredential, FirebaseAuthCallbacks callbacks) throws RemoteException;

	void signInWithEmailAndPassword(String email, String password, FirebaseAuthCallbacks callbacks) throws RemoteException;

	void changePassword(String idToken, String newPassword, FirebaseAuthCallbacks callbacks) throws RemoteException;
}
