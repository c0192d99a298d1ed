// Stand-in for Firebase Auth: accounts kept on the device.
package com.google.firebase.auth;

import android.util.Patterns;

import com.google.firebase.FirebaseApiNotAvailableException;
import com.google.firebase.auth.internal.zzf;
import com.google.firebase.auth.internal.zzl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.ProviderList;
import app.core.xy;

/**
 * Sign-up, sign-in, current user and sign-out against the accounts in {@link AccountStore}.
 * E-mail/password is checked for real; a Google or Facebook credential signs in (or creates) the
 * account of the e-mail the user chose. Tasks end at once with the outcome.
 */
public class FirebaseAuth {

    private static FirebaseAuth instance;

    private final Map<String, String> tokens = new HashMap<>();

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** The signed-in user, or null. */
    public FirebaseUser getCurrentUser() {
        String uid = AccountStore.get().currentUid();
        return uid == null ? null : new zzl(uid);
    }

    /** Same as {@link #getCurrentUser()}. */
    public FirebaseUser ˏ() {
        return getCurrentUser();
    }

    public void signOut() {
        String uid = AccountStore.get().currentUid();
        synchronized (tokens) {
            tokens.remove(uid);
        }
        AccountStore.get().setCurrent(null);
    }

    /** Same as {@link #signOut()}. */
    public void ॱ() {
        signOut();
    }

    /** The providers linked to the e-mail's account; an empty list when there is none. */
    public xy<ProviderList> fetchProvidersForEmail(String email) {
        if (!validEmail(email)) {
            return xy.forException(invalidEmail());
        }
        String uid = AccountStore.get().uidForEmail(email);
        final List<String> providers = uid == null
                ? Collections.<String>emptyList() : AccountStore.get().providers(uid);
        return xy.<ProviderList>forResult(new ProviderList() {
            @Override
            public List<String> getProviders() {
                return providers;
            }
        });
    }

    /** Same as {@link #fetchProvidersForEmail(String)}. */
    public xy<ProviderList> ˏ(String email) {
        return fetchProvidersForEmail(email);
    }

    /** Signs in with e-mail and password; unknown e-mail or wrong password fails. */
    public xy<AuthResult> ˏ(String email, String password) {
        try {
            return signedIn(AccountStore.get().checkPassword(email, password));
        } catch (FirebaseAuthException e) {
            return xy.forException(e);
        }
    }

    /** Creates an e-mail/password account and signs it in; a used e-mail fails. */
    public xy<AuthResult> ˎ(String email, String password) {
        if (!validEmail(email)) {
            return xy.forException(invalidEmail());
        }
        if (password == null || password.length() < 6) {
            return xy.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WEAK_PASSWORD",
                    "The given password is invalid. [ Password should be at least 6 characters ]"));
        }
        try {
            return signedIn(AccountStore.get().create(email, password, "password"));
        } catch (FirebaseAuthException e) {
            return xy.forException(e);
        }
    }

    /** Same as {@link #signInWithCredential(AuthCredential)}. */
    public xy<AuthResult> ˏ(AuthCredential credential) {
        return signInWithCredential(credential);
    }

    /**
     * E-mail credentials sign in as {@link #ˏ(String, String)}. A provider credential signs in the
     * account of its e-mail when that account has the provider, creates one when there is no
     * account, and fails with a collision when the e-mail's account uses other providers only.
     */
    public xy<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential instanceof EmailAuthCredential) {
            EmailAuthCredential email = (EmailAuthCredential) credential;
            return ˏ(email.ॱ(), email.ˊ());
        }
        if (!(credential instanceof ProviderAuthCredential)) {
            return xy.forException(new FirebaseApiNotAvailableException(
                    "Sign-in with provider " + (credential == null ? null : credential.getProvider())
                            + " is not available on the device."));
        }
        ProviderAuthCredential provider = (ProviderAuthCredential) credential;
        if (!validEmail(provider.getEmail())) {
            return xy.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is malformed."));
        }
        AccountStore store = AccountStore.get();
        String uid = store.uidForEmail(provider.getEmail());
        try {
            if (uid == null) {
                uid = store.create(provider.getEmail(), null, provider.getProvider());
            } else if (!store.providers(uid).contains(provider.getProvider())) {
                throw new FirebaseAuthUserCollisionException("ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL",
                        "An account already exists with the same email address but different sign-in credentials.");
            }
            return signedIn(uid);
        } catch (FirebaseAuthException e) {
            return xy.forException(e);
        }
    }

    /**
     * A password-reset e-mail needs a mail server: for a known e-mail the task fails with
     * FirebaseApiNotAvailableException, for an unknown one with FirebaseAuthInvalidUserException.
     */
    public xy<Void> ˊ(String email) {
        if (!validEmail(email)) {
            return xy.forException(invalidEmail());
        }
        if (AccountStore.get().uidForEmail(email) == null) {
            return xy.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        return xy.forException(new FirebaseApiNotAvailableException(
                "Password reset e-mails cannot be sent by the on-device account store."));
    }

    xy<AuthResult> link(FirebaseUser user, AuthCredential credential) {
        AccountStore store = AccountStore.get();
        String uid = user.ॱ();
        try {
            if (credential instanceof EmailAuthCredential) {
                EmailAuthCredential email = (EmailAuthCredential) credential;
                String owner = store.uidForEmail(email.ॱ());
                if (owner != null && !owner.equals(uid)) {
                    throw new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                            "The email address is already in use by another account.");
                }
                if (email.ˊ() == null || email.ˊ().length() < 6) {
                    throw new FirebaseAuthInvalidCredentialsException("ERROR_WEAK_PASSWORD",
                            "The given password is invalid. [ Password should be at least 6 characters ]");
                }
                store.link(uid, "password", email.ˊ());
            } else if (credential instanceof ProviderAuthCredential) {
                ProviderAuthCredential provider = (ProviderAuthCredential) credential;
                String owner = store.uidForEmail(provider.getEmail());
                if (owner != null && !owner.equals(uid)) {
                    throw new FirebaseAuthUserCollisionException("ERROR_CREDENTIAL_ALREADY_IN_USE",
                            "This credential is already associated with a different user account.");
                }
                store.link(uid, provider.getProvider(), null);
            } else {
                throw new FirebaseApiNotAvailableException("Linking provider "
                        + (credential == null ? null : credential.getProvider()) + " is not available on the device.");
            }
            return xy.<AuthResult>forResult(new zzf(new zzl(uid)));
        } catch (Exception e) {
            return xy.forException(e);
        }
    }

    String token(String uid) {
        synchronized (tokens) {
            String token = tokens.get(uid);
            if (token == null) {
                token = AccountStore.get().newToken(uid);
                tokens.put(uid, token);
            }
            return token;
        }
    }

    private xy<AuthResult> signedIn(String uid) {
        AccountStore.get().setCurrent(uid);
        return xy.<AuthResult>forResult(new zzf(new zzl(uid)));
    }

    private static boolean validEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    private static FirebaseAuthInvalidCredentialsException invalidEmail() {
        return new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL",
                "The email address is badly formatted.");
    }
}
