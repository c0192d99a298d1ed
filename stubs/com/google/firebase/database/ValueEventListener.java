// Stand-in for Firebase Realtime Database's ValueEventListener, as the app's files screen uses it.
package com.google.firebase.database;

import app.core.te;
import app.core.tg;
import app.core.tu;

/**
 * Told the value at a location, on attach and after each change, or that the read failed. It is
 * the database's own listener ({@link tu}) with the error seen as a {@link DatabaseError}.
 */
public interface ValueEventListener extends tu {

    @Override
    void onDataChange(te snapshot);

    void onCancelled(DatabaseError error);

    @Override
    default void onCancelled(tg error) {
        onCancelled((DatabaseError) error);
    }
}
