// Stand-in for the Firebase Auth backend: the accounts kept on the device.
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Accounts in the app's SharedPreferences: per uid the e-mail, a salted PBKDF2 hash of the
 * password (if any), display name, verified flag and linked providers; plus the signed-in uid.
 */
final class AccountStore {

    private static final String PREFS = "firebase_auth_standin";
    private static final String KEY_ACCOUNTS = "accounts";
    private static final String KEY_CURRENT = "current_uid";
    private static final int ITERATIONS = 10000;

    private static AccountStore instance;

    private final SharedPreferences prefs;
    private final SecureRandom random = new SecureRandom();

    private AccountStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static synchronized AccountStore get() {
        if (instance == null) {
            Context app = ActivityThread.currentApplication();
            if (app == null) {
                throw new IllegalStateException("FirebaseAuth used before the application started");
            }
            instance = new AccountStore(app);
        }
        return instance;
    }

    private JSONObject accounts() {
        try {
            return new JSONObject(prefs.getString(KEY_ACCOUNTS, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private void save(JSONObject accounts) {
        prefs.edit().putString(KEY_ACCOUNTS, accounts.toString()).apply();
    }

    private static String normalize(String email) {
        return email == null ? null : email.trim().toLowerCase(Locale.US);
    }

    synchronized JSONObject account(String uid) {
        return uid == null ? null : accounts().optJSONObject(uid);
    }

    synchronized String uidForEmail(String email) {
        String wanted = normalize(email);
        JSONObject all = accounts();
        Iterator<String> keys = all.keys();
        while (keys.hasNext()) {
            String uid = keys.next();
            JSONObject account = all.optJSONObject(uid);
            if (account != null && wanted != null && wanted.equals(account.optString("email"))) {
                return uid;
            }
        }
        return null;
    }

    synchronized List<String> providers(String uid) {
        List<String> list = new ArrayList<>();
        JSONObject account = account(uid);
        if (account != null) {
            JSONArray array = account.optJSONArray("providers");
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }

    synchronized String currentUid() {
        String uid = prefs.getString(KEY_CURRENT, null);
        return account(uid) != null ? uid : null;
    }

    synchronized void setCurrent(String uid) {
        prefs.edit().putString(KEY_CURRENT, uid).apply();
    }

    /** Creates an account; returns its uid. */
    synchronized String create(String email, String password, String provider) throws FirebaseAuthException {
        if (uidForEmail(email) != null) {
            throw new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                    "The email address is already in use by another account.");
        }
        String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
        try {
            JSONObject account = new JSONObject();
            account.put("email", normalize(email));
            account.put("verified", !"password".equals(provider));
            account.put("providers", new JSONArray().put(provider));
            if (password != null) {
                putPassword(account, password);
            }
            JSONObject all = accounts();
            all.put(uid, account);
            save(all);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return uid;
    }

    /** Checks e-mail and password; returns the uid. */
    synchronized String checkPassword(String email, String password) throws FirebaseAuthException {
        String uid = uidForEmail(email);
        if (uid == null) {
            throw new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier. The user may have been deleted.");
        }
        JSONObject account = account(uid);
        String salt = account.optString("salt", null);
        if (salt == null || password == null
                || !MessageDigest.isEqual(Base64.decode(account.optString("hash"), Base64.NO_WRAP),
                        hash(password, Base64.decode(salt, Base64.NO_WRAP)))) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                    "The password is invalid or the user does not have a password.");
        }
        return uid;
    }

    /** Adds a provider (and for "password" the password) to an account. */
    synchronized void link(String uid, String provider, String password) throws FirebaseAuthException {
        JSONObject all = accounts();
        JSONObject account = all.optJSONObject(uid);
        if (account == null) {
            throw new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "The user no longer exists.");
        }
        if (providers(uid).contains(provider)) {
            throw new FirebaseAuthException("ERROR_PROVIDER_ALREADY_LINKED",
                    "User has already been linked to the given provider.");
        }
        try {
            account.getJSONArray("providers").put(provider);
            if (password != null) {
                putPassword(account, password);
            }
            save(all);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized void update(String uid, String key, Object value) {
        JSONObject all = accounts();
        JSONObject account = all.optJSONObject(uid);
        if (account != null) {
            try {
                account.put(key, value);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            save(all);
        }
    }

    private void putPassword(JSONObject account, String password) throws JSONException {
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        account.put("salt", Base64.encodeToString(salt, Base64.NO_WRAP));
        account.put("hash", Base64.encodeToString(hash(password, salt), Base64.NO_WRAP));
    }

    private static byte[] hash(String password, byte[] salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, 256);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A fresh opaque token for the signed-in session; it means nothing outside this device. */
    synchronized String newToken(String uid) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return "local." + uid + "." + Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
