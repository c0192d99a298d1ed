/*
 * Client-side binder proxy for the auth service. Each method obtains a request parcel, writes its
 * arguments in parameter order with the callbacks object always last, and sends one transaction
 * under a method-specific code with no return value. Results come back later through the callbacks
 * the service receives. Because the service reads fields in write order, reordering the writes in
 * any method would shift every argument on the far side.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.firebase_auth.zza;
import com.google.android.gms.internal.firebase_auth.zzbf;
import com.google.android.gms.internal.firebase_auth.zzc;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.UserProfileChangeRequest;

public final class FirebaseAuthServiceProxy extends zza implements FirebaseAuthService {
	FirebaseAuthServiceProxy(IBinder wrapped) {
		super(wrapped, "com.google.firebase.auth.api.internal.IFirebaseAuthService");
	}

	@Override
	public final void signInWithPhone(PhoneAuthCredential credential, FirebaseAuthCallbacks callbacks) throws RemoteException {
		Parcel data = obtainAndWriteInterfaceToken();
		zzc.zza(data, credential);
		zzc.zza(data, callbacks);
		// Code 23 identifies this method to the service; every code in this class must match the
		// service side's dispatch.
		transactAndReadExceptionReturnVoid(23, data);
	}

	public final void updateProfile(String idToken, UserProfileChangeRequest request, FirebaseAuthCallbacks callbacks) throws RemoteException {
		Parcel data = obtainAndWriteInterfaceToken();
		// The token goes first, then the change request, then the callbacks.
		data.writeString(idToken);
		zzc.zza(data, request);
		zzc.zza(data, callbacks);
		transactAndReadExceptionReturnVoid(4, data);
	}

	public final void fetchAccountInfo(String idToken, FirebaseAuthCallbacks callbacks) throws RemoteException {
		Parcel data = obtainAndWriteInterfaceToken();
		data.writeString(idToken);
		zzc.zza(data, callbacks);
		// Sent under code 9 with only the token and the callbacks.
		transactAndReadExceptionReturnVoid(9, data);
	}

	public final void signInWithEmail(EmailAuthCredential credential, FirebaseAuthCallbacks callbacks) throws RemoteException {
		Parcel data = obtainAndWriteInterfaceToken();
		zzc.zza(data, credential);
		zzc.zza(data, callbacks);
		// The credential is sent under code 29, a different code from the phone sign-in.
		transactAndReadExceptionReturnVoid(29, data);
	}

	public final void verifyEmailLink(String code, String password, String securityCode, FirebaseAuthCallbacks callbacks) throws RemoteException {
		Parcel data = obtainAndWriteInterfaceToken();
		// Three strings are written in parameter order before the callbacks, under code 11.
		data.writeString(code);
		data.writeString(password);
		data.writeString(securityCode);
		zzc.zza(data, callbacks);
		transactAndReadExceptionReturnVoid(11, data);
	}

	@Override
	public final void signInWithCustomToken(zzbf request, FirebaseAuthCallbacks callbacks) throws RemoteException {
		Parcel data = obtainAndWriteInterfaceToken();
		zzc.zza(data, request);
		zzc.zza(data, callbacks);
		// Code 3 carries a single zzbf request followed by the callbacks.
		transactAndReadExceptionReturnVoid(3, data);
	}

	public final void linkCredential(String idToken, zzbf credential, FirebaseAuthCallbacks callbacks) throws RemoteException {
		Parcel data = obtainAndWriteInterfaceToken();
		// The same zzbf type as custom-token sign-in, but preceded by the token and sent under
		// code 12.
		data.writeString(idToken);
		zzc.zza(data, credential);
		zzc.zza(data, callbacks);
		transactAndReadExceptionReturnVoid(12, data);
	}

	@Override
	public final void changePassword(String idToken, String newEmail, FirebaseAuthCallbacks callbacks) throws RemoteException {
		Parcel data = obtainAndWriteInterfaceToken();
		// The token is written first, then newEmail, under code 8.
		data.writeString(idToken);
		data.writeString(newEmail);
		zzc.zza(data, callbacks);
		transactAndReadExceptionReturnVoid(8, data);
	}

	public final void sendPasswordReset(String code, FirebaseAuthCallbacks callbacks) throws RemoteException {
		Parcel data = obtainAndWriteInterfaceToken();
		// The only method here sent under code 1; it carries a single string.
		data.writeString(code);
		zzc.zza(data, callbacks);
		transactAndReadExceptionReturnVoid(1, data);
	}

	public final void sendSignInLink(String email, ActionCodeSettings settings, FirebaseAuthCallbacks callbacks) throws RemoteException {
		Parcel data = obtainAndWriteInterfaceToken();
		// The email string comes before the settings object, under code 26.
		data.writeString(email);
		zzc.zza(data, settings);
		zzc.zza(data, callbacks);
		transactAndReadExceptionReturnVoid(26, data);
	}

	public final void sendVerificationEmail(String idToken, ActionCodeSettings settings, FirebaseAuthCallbacks callbacks) throws RemoteException {
		Parcel data = obtainAndWriteInterfaceToken();
		// Same layout as sendSignInLink but with a token instead of an email, under code 28.
		data.writeString(idToken);
		zzc.zza(data, settings);
		zzc.zza(data, callbacks);
		transactAndReadExceptionReturnVoid(28, data);
	}

	public final void updatePhoneCredential(String idToken, PhoneAuthCredential credential, FirebaseAuthCallbacks callbacks) throws RemoteException {
		Parcel data = obtainAndWriteInterfaceToken();
		// The token precedes the credential, under code 24.
		data.writeString(idToken);
		zzc.zza(data, credential);
		zzc.zza(data, callbacks);
		transactAndReadExceptionReturnVoid(24, data);
	}

	@Override
	public final void signInWithEmailAndPassword(String email, String password, FirebaseAuthCallbacks callbacks) throws RemoteException {
		Parcel data = obtainAndWriteInterfaceToken();
		// Email then password, under code 7; the service reads them in that order.
		data.writeString(email);
		data.writeString(password);
		zzc.zza(data, callbacks);
		transactAndReadExceptionReturnVoid(7, data);
	}
}
