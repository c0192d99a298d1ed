/*
 * Keeps one shared, in-memory set of session strings, each kept in step with a backing store.
 * getInstance builds the instance, and loadFromJson then fills the fields from a parsed node tree,
 * except sessionToken, refreshAt, profileName and passwordSalt, which come from two preference
 * stores. Most setters assign the field and, when the static rootNode is non-null, write the same
 * key into it. The setters for those four preference-backed fields instead queue a high-priority
 * pool task that writes the store. Getters only return fields and never read a store again, and
 * clearInstance drops both statics so the next getInstance starts fresh.
 */
package app.core;

import android.support.annotation.Nullable;

import com.lanvozo.andrognito.utils.SecurePreferences;
import com.google.firebase.auth.FirebaseAuth;

public class SessionManager2 extends BaseResource<Object> {

    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed object.
     */
    private static volatile SessionManager2 instance;
    /**
     * Static, set by a constructor that finds a signed-in user and cleared by clearInstance; while it is null, the
     * node-backed setters update the field alone.
     */
    private static JsonNode rootNode;

    private app.PreferencesManager prefsHolder;
    /**
     * securePrefs backs refreshAt, profileName and passwordSalt, and backupPrefs backs
     * sessionToken only. Both are assigned at the end of every constructor run that does not
     * throw, whatever the sign-in state.
     */
    SecurePreferences securePrefs, backupPrefs;

    private String sessionToken;
    private String cachedEmail;
    private String accountName;
    private String authKey;
    private String sessionSecret;
    private String itemGroupId;
    private String valueGroup;
    private String avatarUrl;
    private String installId;
    private String deviceId;
    private String deviceToken;
    private String serverId;
    private String cachedAvatar;
    private String emailVerified;
    private String refreshAt;
    private String firebaseShareId;
    private String profileName;
    private String passwordSalt;
    private String fcmToken;
    private String firebaseHandle;


    private SessionManager2() {
        // A second construction after the singleton exists is rejected; within this class the
        // private constructor is otherwise reached only from getInstance.
        if (instance!= null){
            throw new RuntimeException("Cannot instantiate singleton object using constructor. Use its #getInstance() method");
        } else if (FirebaseAuth.getInstance().ˏ() == null){
            Logger2.log("User is not logged in or registered");
        } else {
            // The root node is obtained through reflection
            try {

                // The class comes from ReflectionLoader, and its no-argument method is invoked
                // with a null receiver, so it must be static; the returned object is the receiver
                // for the second call.
                Object  vo = ((Class) ReflectionLoader.invokeCharMethod(32, 4, '\u6458'))
                        .getMethod("\u02cb", null)
                        .invoke(null, null);

                // The second method's result is cast to JsonNode, so a result of another type
                // throws ClassCastException, which the catch below rethrows.
                rootNode = (JsonNode) ((Class) ReflectionLoader.invokeCharMethod(32, 4, '\u6458'))
                                .getMethod("\u0971\u02ce", null)
                                .invoke(vo, null);

            } catch (Throwable e) {
                // Reflective invoke wraps an exception thrown inside the method in
                // InvocationTargetException, so the cause is rethrown when present and e itself
                // otherwise. The throw keyword only satisfies the compiler, since sneakyThrow
                // never returns.
                Throwable cause = e.getCause();
                throw sneakyThrow(cause != null ? cause : e);
            }


        }

        // Preferences are fetched even when no user is signed in, so the preference-backed setters
        // work while rootNode is null.
        prefsHolder = app.PreferencesManager.getInstance();
        securePrefs = prefsHolder.getGeneralPreferences();
        backupPrefs = prefsHolder.getSafPreferences();


    }

    public static SessionManager2 getInstance() {
        if (instance == null) {
            synchronized (SessionManager2.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building an instance. Without it, the second thread's constructor call would hit
                // the instance check and throw.
                if (instance == null) {
                    instance = new SessionManager2();
                }

            }
        }
        return instance;
    }


    public void loadFromJson(ParsedNode parsedRootNode) {
        // A null tree leaves every field as it was.
        if (parsedRootNode == null) {
            return;
        }
        try {
            // sessionToken is read from backupPrefs rather than the tree; refreshAt, profileName
            // and passwordSalt below likewise come from securePrefs.
            sessionToken = backupPrefs.getString("s_u");
            cachedEmail= parsedRootNode.child("b_f_s_o").as(String.class);
            accountName= parsedRootNode.child("b_i_s_o").as(String.class);
            authKey= parsedRootNode.child("b_v_s_o").as(String.class);
            sessionSecret= parsedRootNode.child("s_f_s").as(String.class);
            itemGroupId= parsedRootNode.child("i_g_s").as(String.class);
            valueGroup= parsedRootNode.child("v_g_s").as(String.class);
            serverId= parsedRootNode.child("s_s_o").as(String.class);
            avatarUrl =  parsedRootNode.child("a_f_s_o").as(String.class);
            installId= parsedRootNode.child("i_s_o").as(String.class);
            deviceId= parsedRootNode.child("v_s_o").as(String.class);
            deviceToken= parsedRootNode.child("d_s_o").as(String.class);
            cachedAvatar= parsedRootNode.child("e_i_g_s").as(String.class);
            emailVerified= parsedRootNode.child("e_v_g_s").as(String.class);
            refreshAt= securePrefs.getString("r_a_g");
            firebaseShareId= parsedRootNode.child("f_sh_o").as(String.class);
            profileName= securePrefs.getString("r_p_n");
            passwordSalt= securePrefs.getString("r_p_s_c");
            fcmToken= parsedRootNode.child("s_f_f").as(String.class);
            firebaseHandle= parsedRootNode.child("s_f_h").as(String.class);

        } catch (Exception e) {
            // Assignments run in order, so a failure part-way keeps the values already assigned.
            // For example, if reading "s_s_o" throws, sessionToken through valueGroup hold new
            // values while serverId and every later field keep their old ones.
            ErrorHandler.report(e);
            ErrorHandler.report("Parsing failed. Malformed children in: " + SessionManager2.class.getName());
            e.printStackTrace();
        }
    }



    public void setSessionToken(String sessionToken) {
        // The field is updated on the caller's thread, so getSessionToken sees the value at once,
        // while the write to backupPrefs happens later on a pool thread.
        this.sessionToken = sessionToken;
        ThreadPools.getInstance().getPool().submit(
                new BaseTask(TaskPriority.HIGH) {
                    @Override
                    public void run() {
                        backupPrefs.putString("s_u", sessionToken);
                    }
                });
    }


    @Nullable
    public String getSessionToken() {
        return sessionToken;
    }


    public void setCachedEmail(String cachedEmail) {
        this.cachedEmail = cachedEmail;
        // The key matches the one loadFromJson reads into this field; each node-backed setter
        // below pairs its field with the same key loadFromJson uses for it.
        if (rootNode != null){ rootNode.get("b_f_s_o").set(cachedEmail);}
    }

    @Nullable
    public String getCachedEmail() {
        return cachedEmail;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
        if (rootNode != null){ rootNode.get("b_i_s_o").set(accountName); }
    }

    @Nullable
    public String getAccountName() {
        return accountName;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
        if (rootNode != null){ rootNode.get("b_v_s_o").set(authKey); }
    }
    @Nullable
    public String getAuthKey() {
        return authKey;
    }

    public void setSessionSecret(String sessionSecret) {
        this.sessionSecret = sessionSecret;
        if (rootNode != null){ rootNode.get("s_f_s").set(sessionSecret); }
    }

    @Nullable
    public String getSessionSecret() {
        return sessionSecret;
    }

    public void setItemGroupId(String itemGroupId) {
        this.itemGroupId = itemGroupId;
        if (rootNode != null){ rootNode.get("i_g_s").set(itemGroupId); }
    }
    @Nullable
    public String getItemGroupId() {
        return itemGroupId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        if (rootNode != null){ rootNode.get("a_f_s_o").set(avatarUrl); }
    }

    @Nullable
    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setInstallId(String installId) {
        this.installId = installId;
        if (rootNode != null){ rootNode.get("i_s_o").set(installId); }
    }

    @Nullable
    public String getInstallId() {
        return installId;
    }

    public void setCachedAvatar(String cachedAvatar) {
        this.cachedAvatar = cachedAvatar;
        if (rootNode != null){ rootNode.get("e_i_g_s").set(cachedAvatar); }
    }

    @Nullable
    public String getCachedAvatar() {
        return cachedAvatar;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        if (rootNode != null){ rootNode.get("v_s_o").set(deviceId); }
    }
    @Nullable
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
        if (rootNode != null){ rootNode.get("d_s_o").set(deviceToken); }
    }
    @Nullable
    public String getDeviceToken() {
        return deviceToken;
    }

    public void setFirebaseShareId(String firebaseShareId) {
        this.firebaseShareId = firebaseShareId;
        if (rootNode != null){ rootNode.get("f_sh_o").set(firebaseShareId); }
    }
    @Nullable
    public String getFirebaseShareId() {
        return firebaseShareId;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
        // profileName is written only to securePrefs and never to rootNode, through the same
        // pool-task pattern as sessionToken.
        ThreadPools.getInstance().getPool().submit(new BaseTask(TaskPriority.HIGH) {
            @Override
            public void run() {
                securePrefs.putString("r_p_n", profileName);
            }
        });
    }

    @Nullable
    public String getRefreshAt() {
        return refreshAt;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
        if (rootNode != null){ rootNode.get("s_f_f").set(fcmToken); }
    }
    @Nullable
    public String getProfileName() {
        return profileName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
        if (rootNode != null){ rootNode.get("s_s_o").set(serverId); }
    }

    @Nullable
    public String getServerId() {
        return serverId;
    }

    public void setPasswordSalt(String newPasswordSalt) {
        this.passwordSalt = newPasswordSalt;
        // The field changes immediately, and "r_p_s_c" in securePrefs is written only when the
        // task runs, so a store read before then still returns the previous salt.
        ThreadPools.getInstance().getPool().submit(new BaseTask(TaskPriority.HIGH) {
            @Override
            public void run() {
                securePrefs.putString("r_p_s_c", newPasswordSalt);
            }
        });
    }
    @Nullable
    public String getFcmToken() {
        return fcmToken;
    }

    @Nullable
    public String getPasswordSalt() {
        return passwordSalt;
    }

    public void setFirebaseHandle(String firebaseHandle) {
        this.firebaseHandle = firebaseHandle;
        if (rootNode != null){ rootNode.get("s_f_h").set(firebaseHandle); }
    }

    @Nullable
    public String getFirebaseHandle() {
        return firebaseHandle;
    }

    @Nullable
    public String getValueGroup() {
        return valueGroup;
    }
    public void setValueGroup(String valueGroup) {
        this.valueGroup = valueGroup;
        if (rootNode != null){ rootNode.get("v_g_s").set(valueGroup); }
    }

    @Nullable
    public String getEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(String emailVerified) {
        this.emailVerified = emailVerified;
        if (rootNode != null){ rootNode.get("e_v_g_s").set(emailVerified); }
    }

    public void setRefreshAt(String refreshAt) {
        this.refreshAt = refreshAt;
        // refreshAt is written to securePrefs under "r_a_g", the key loadFromJson reads it back
        // from.
        ThreadPools.getInstance().getPool().submit(new BaseTask(TaskPriority.HIGH){
            @Override
            public void run() {
                securePrefs.putString("r_a_g", refreshAt);
            }
        });
    }

    public static void clearInstance(){
        // The next getInstance call builds a new instance. rootNode is static and is reset
        // here; it is set again only if that constructor finds a signed-in user.
        rootNode = null;
        instance = null;
    }

    // Rethrows any throwable without wrapping it or declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so any Throwable, checked or not, leaves as itself.
        // The RuntimeException return type only lets callers write throw before the call.
        throw (T) thrown;
    }

}
