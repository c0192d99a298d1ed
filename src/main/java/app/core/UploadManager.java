/*
 * Lazily created singleton that hands out Firebase storage references under users, then the
 * signed-in user's id, then encrypted_files. getInstance uses double-checked locking on a volatile
 * field, so only one instance is built. The storage root and the user are kept in static fields
 * filled by the constructor.
 */
package app.core;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Process-wide singleton. Storage root and current user are captured once, on first construction;
 * reset() forces both to be re-read.
 */
public class UploadManager
{
    private static volatile UploadManager instance;
    private static StorageReference database;
    private static FirebaseUser currentUser;

    private UploadManager()
    {
        if (instance != null)
        {
            // Only reachable if the constructor runs while an instance already exists. The normal
            // path through getInstance always sees instance as null here.
            throw new RuntimeException("Cannot instantiate singleton object using constructor. Use its #getInstance() method");
        }
        database = CloudStorage.getInstance().getReference();
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser == null)
        {
            // A missing user is only logged. getCurrentUserRef still needs a user signed in when
            // the instance was built.
            Logger.log("Current user can not be null to access the database");
        }
    }

    public static UploadManager getInstance()
    {
        if (instance == null)
        {
            synchronized (UploadManager.class)
            {
                if (instance == null)
                {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }

    public StorageReference getDatabase()
    {
        return database;
    }

    public StorageReference getUsersRef()
    {
        return getDatabase().child("users");
    }

    public StorageReference getCurrentUserRef()
    {
        return getUsersRef().child(currentUser.ॱ());
    }

    public StorageReference getEncryptedFilesRef()
    {
        return getCurrentUserRef().child("encrypted_files");
    }

    public static void reset()
    {
        instance = null;
    }
}
