package app.core;

import com.google.firebase.database.FirebaseDatabase;

/**
 * Entry point to the realtime database used by the main screen.
 */
public final class FirebaseDatabaseHelper {

    private FirebaseDatabaseHelper() {
    }

    public static FirebaseDatabase getInstance() {
        return FirebaseDatabase.getInstance();
    }
}
