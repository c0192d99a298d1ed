// Stand-in for Firebase Auth's action run on phone verification callbacks, bundled as app.core.CallbacksAction.
package app.core;

import com.google.firebase.auth.PhoneAuthProvider;

/** Tells one verification listener of an event. */
interface CallbacksAction {

    void notifyCompletion(PhoneAuthProvider.OnVerificationStateChangedCallbacks listener, Object... params);
}
