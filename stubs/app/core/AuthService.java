// Stand-in for the calls of Firebase Auth's IFirebaseAuthService that the bundled FirebaseAuthService lacks.
package app.core;

import android.os.RemoteException;

import com.google.android.gms.internal.firebase_auth.zzbf;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.PhoneAuthCredential;

/** The remote auth service as the bundled auth requests call it; declarations only. */
public interface AuthService extends FirebaseAuthService {

    void refreshToken(String refreshToken, FirebaseAuthCallbacks callbacks) throws RemoteException;

    void sendActionCode(String email, ActionCodeSettings settings, FirebaseAuthCallbacks callbacks)
            throws RemoteException;

    void fetchProviders(String email, FirebaseAuthCallbacks callbacks) throws RemoteException;

    void linkPhoneCredential(String idToken, PhoneAuthCredential credential, FirebaseAuthCallbacks callbacks)
            throws RemoteException;

    void signInWithCredential(zzbf credential, FirebaseAuthCallbacks callbacks) throws RemoteException;

    void signInWithEmailLink(EmailAuthCredential credential, FirebaseAuthCallbacks callbacks) throws RemoteException;

    void linkEmailPassword(String email, String password, String idToken, FirebaseAuthCallbacks callbacks)
            throws RemoteException;

    void signInWithPassword(String email, String password, FirebaseAuthCallbacks callbacks) throws RemoteException;
}
