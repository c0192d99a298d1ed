// Stand-in for Firebase Auth's FirebaseUser: an account of the on-device store.
package com.google.firebase.auth;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;

import app.core.TokenResult;
import app.core.xy;

/** A signed-in account; its fields are read from the on-device store. */
public abstract class FirebaseUser {

    private final String uid;

    protected FirebaseUser(String uid) {
        this.uid = uid;
    }

    private JSONObject account() {
        JSONObject account = AccountStore.get().account(uid);
        return account != null ? account : new JSONObject();
    }

    /** The uid. */
    public String ॱ() {
        return uid;
    }

    /** The session token of the on-device store, the one {@link #getIdToken(boolean)} hands out. */
    public String getToken() {
        return FirebaseAuth.getInstance().token(uid);
    }

    /** Same as {@link #getToken()}. */
    public String getIdTokenString() {
        return getToken();
    }

    /** The display name, or null. */
    public String ʻ() {
        String name = account().optString("name", null);
        return TextUtils.isEmpty(name) ? null : name;
    }

    /** The e-mail. */
    public String ʼ() {
        return account().optString("email", null);
    }

    /** Whether the e-mail is verified (always for provider sign-ups). */
    public boolean ॱˎ() {
        return account().optBoolean("verified", false);
    }

    /**
     * Sending a verification e-mail needs a mail server, which the on-device store has none of:
     * the task fails with FirebaseApiNotAvailableException.
     */
    public xy<Void> ˏॱ() {
        return xy.forException(new com.google.firebase.FirebaseApiNotAvailableException(
                "Verification e-mails cannot be sent by the on-device account store."));
    }

    /** Same as {@link #linkWithCredential(AuthCredential)}. */
    public xy<AuthResult> ˊ(AuthCredential credential) {
        return linkWithCredential(credential);
    }

    /** Adds the credential's provider to this account. */
    public xy<AuthResult> linkWithCredential(AuthCredential credential) {
        return FirebaseAuth.getInstance().link(this, credential);
    }

    /** Same as {@link #getIdToken(boolean)}. */
    public xy<TokenResult> ˊ(boolean forceRefresh) {
        return getIdToken(forceRefresh);
    }

    /**
     * The session token. Fails with FirebaseAuthInvalidUserException once the account is gone from
     * the store, as Firebase does for a deleted account.
     */
    public xy<TokenResult> getIdToken(boolean forceRefresh) {
        if (AccountStore.get().account(uid) == null) {
            return xy.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                    "The user account no longer exists."));
        }
        return xy.forResult(new TokenResult(FirebaseAuth.getInstance().token(uid), new HashMap<String, Object>()));
    }

    /** Applies a profile change (the display name). */
    public xy<Void> ˎ(UserProfileChangeRequest request) {
        if (AccountStore.get().account(uid) == null) {
            return xy.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                    "The user account no longer exists."));
        }
        AccountStore.get().update(uid, "name", request.getDisplayName() == null ? JSONObject.NULL : request.getDisplayName());
        return xy.forResult(null);
    }
}
