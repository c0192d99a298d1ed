package app.core;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Process-wide singleton. Database root and current user are captured once, on first construction;
 * reset() forces both to be re-read.
 */
public class UploadManager
{
    /**
     * Volatile so the unlocked first check in getInstance sees a fully built instance.
     */
    private static volatile UploadManager instance;
    private static DbNode database;
    private static FirebaseUser currentUser;

    private UploadManager()
    {
        if (instance != null)
        {
            throw new RuntimeException("Cannot instantiate singleton object using constructor. Use its #getInstance() method");
        }
        database = Database.getInstance().getRoot();
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // Only logged. The instance is still created with a null user, and getCurrentUserRef then
        // fails on it.
        if (currentUser == null)
        {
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

    public DbNode getDatabase()
    {
        return database;
    }

    public DbNode getUsersRef()
    {
        return getDatabase().child("users");
    }

    public DbNode getCurrentUserRef()
    {
        // Uses the user captured at construction, not the one signed in now.
        return getUsersRef().child(currentUser.ॱ());
    }

    public DbNode getEncryptedFilesRef()
    {
        return getCurrentUserRef().child("encrypted_files");
    }

    /**
     * The next getInstance builds a new instance, which reloads the database root and user.
     */
    public static void reset()
    {
        instance = null;
    }
}
