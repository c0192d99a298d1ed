/*
 * Receives calls from the remote auth service. It registers under the callbacks interface
 * descriptor and decodes each incoming transaction's parcel into the arguments of one
 * FirebaseAuthCallbacks method. Subclasses supply what each callback does.
 */
package app.core;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth.zzaj;
import com.google.android.gms.internal.firebase_auth.zzao;
import com.google.android.gms.internal.firebase_auth.zzav;
import com.google.android.gms.internal.firebase_auth.zzb;
import com.google.android.gms.internal.firebase_auth.zzc;
import com.google.android.gms.internal.firebase_auth.zzx;
import com.google.firebase.auth.PhoneAuthCredential;

public abstract class FirebaseAuthCallbacksStub extends zzb implements FirebaseAuthCallbacks {
	public FirebaseAuthCallbacksStub() {
		// This descriptor string has to equal the one the sending side uses for this interface, or
		// the binder transactions won't match.
		super("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
	}

	// Routes each incoming binder transaction code to its callback method.
	public final boolean dispatchTransaction(int what, Parcel data, Parcel reply, int flags) throws RemoteException {
		// Arguments are read in the order the sender wrote them. For example, code 2 reads the
		// account before the user info, and code 12 reads the status before the credential. Any
		// code outside 1 to 13 returns false, and no callback runs.
		switch (what) {
			case 1:
				onAccount(zzc.zza(data, zzao.CREATOR));
				return true;
			case 2:
				onAccountWithInfo(zzc.zza(data, zzao.CREATOR), zzc.zza(data, zzaj.CREATOR));
				return true;
			case 3:
				onUserInfo(zzc.zza(data, zzx.CREATOR));
				return true;
			case 4:
				onProfile(zzc.zza(data, zzav.CREATOR));
				return true;
			case 5:
				onStatus(zzc.zza(data, Status.CREATOR));
				return true;
			case 6:
				onSuccess();
				return true;
			case 7:
				onCancel();
				return true;
			case 8:
				// Codes 8, 9 and 11 carry a single plain string read directly from the parcel.
				onToken(data.readString());
				return true;
			case 9:
				onMessage(data.readString());
				return true;
			case 10:
				onCredential(zzc.zza(data, PhoneAuthCredential.CREATOR));
				return true;
			case 11:
				onString(data.readString());
				return true;
			case 12:
				onStatusWithCredential(zzc.zza(data, Status.CREATOR), zzc.zza(data, PhoneAuthCredential.CREATOR));
				return true;
			case 13:
				onComplete();
				return true;
			default:
				return false;
		}
	}
}
