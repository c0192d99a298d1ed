package app.core;

import android.net.Uri;
import android.text.TextUtils;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.io.File;

/**
 * The profile of the signed-in user as the screens show it: the name and pictures kept in
 * {@link UserSessionStore}, the id and e-mail of the signed-in account. Every call reads the
 * current values.
 */
public class UserSession {

    private static volatile UserSession instance;

    private UserSession() {
    }

    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    private static FirebaseUser currentUser() {
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    /** The profile name, else the account's display name; null when neither is known. */
    public String getDisplayName() {
        String name = UserSessionStore.getInstance().getProfileName();
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        FirebaseUser user = currentUser();
        return user == null ? null : user.ʻ();
    }

    /** The account id; null when nobody is signed in. */
    public String getUid() {
        FirebaseUser user = currentUser();
        return user == null ? null : user.ॱ();
    }

    /** The account e-mail; null when nobody is signed in. */
    public String getEmail() {
        FirebaseUser user = currentUser();
        return user == null ? null : user.ʼ();
    }

    /** The profile picture file; null when none was chosen or the file is gone. */
    public Uri getPhotoUri() {
        return profileFile(UserSessionStore.getInstance().getProfilePictureName());
    }

    /** The cover picture file; null when none was chosen or the file is gone. */
    public Uri getDefaultPhotoUri() {
        return profileFile(UserSessionStore.getInstance().getCloudProfileName());
    }

    private static Uri profileFile(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        File dir = ExternalStorage.extractFile();
        if (dir == null) {
            return null;
        }
        File file = new File(dir, name);
        return file.exists() ? Uri.fromFile(file) : null;
    }
}
