package app.core;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Account helpers of the sign-in flows: the time a device is listed with, and saving the
 * account data of {@link UserSessionStore} to the user's node.
 */
public final class AccountUtils {

    private AccountUtils() {
    }

    /** This device's time now, in milliseconds. */
    public static long getDeviceTime() {
        return System.currentTimeMillis();
    }

    /** Writes the profile name and devices of {@link UserSessionStore} to the user's "me" node. */
    public static void saveUser(FirebaseUser user) {
        UserSessionStore.getInstance().writeToNode(FirebaseDatabase.getInstance().getReference("users").child(user.ॱ()).child("me"));
    }
}
