/*
 * Synchronizes a signed-in Firebase user with the remote store held by the UserSessionStore
 * singleton. syncUser stamps refresh and last times, fetches nodes through reflective calls and
 * registers a UserDataListener that finishes the work. syncUserData registers a UserLinkListener
 * directly on the store's remote node instead. Both paths report through Callback2, and both fail
 * at once with a null error when the store has no remote node. updateUser is syncUser with no
 * profile name.
 */
package app.core;

import com.google.firebase.auth.FirebaseUser;

public abstract class AccountSyncHelper {
    
    protected void updateUser(FirebaseUser user, boolean exit, Callback2 callback2) {
        syncUser(user, null, exit, callback2);
    }
    
    protected void syncUser(FirebaseUser user, String profileName, boolean exit, Callback2 callback2) {
        final UserSessionStore userSessionStore = UserSessionStore.getInstance();
        
        // A null remote store is the only case handled here without a listener; the timestamps
        // below are left untouched then.
        if (userSessionStore.getRemoteStore() != null) {
            userSessionStore.updateRefreshTime(ServerConstants.TIMESTAMP);
            userSessionStore.updateLastTime(ServerConstants.TIMESTAMP);
            // Provisional name; UserDataListener replaces it when a non-null profileName was
            // passed.
            userSessionStore.setProfileName(user.ʻ());

            final UserSessionHolder userSessionHolder = UserSessionHolder.getInstance();
            
            // The same resolved class and collector feed both node lookups, so the kept-synced
            // node and the listened node come from one source.
            final Object userDataCollector = invokeHidden(ClassResolver.resolve(24, 4, '\u20af'), "\u02ca", null, null);
            JsonNode syncedNode = (JsonNode) invokeHidden(ClassResolver.resolve(24, 4, '\u20af'), "\u0971", null, userDataCollector);
            syncedNode.setKeepSynced(true);
            JsonNode listenedNode = (JsonNode) invokeHidden(ClassResolver.resolve(24, 4, '\u20af'), "\u0971", null, userDataCollector);
            // Everything after this, including the callback, happens later inside the listener, so
            // syncUser returns before the sync completes.
            listenedNode.addSingleListener(new UserDataListener(this, userDataCollector, userSessionHolder, user, userSessionStore, profileName, exit, callback2));
        } else if (callback2 != null) {
            callback2.onFailure(null);
        }
    }
    
    protected void syncUserData(FirebaseUser user, Callback2 callback2) {
        final UserSessionStore userSessionStore = UserSessionStore.getInstance();
        
        if (userSessionStore.getRemoteStore() != null) {
            userSessionStore.getRemoteStore().setKeepSynced(true);
            // The listener gets this helper and the store, and reads devices back from the store
            // singleton once the snapshot arrives.
            userSessionStore.getRemoteStore().addSingleListener(new UserLinkListener(this, userSessionStore, user, callback2));
        } else if (callback2 != null) {
            callback2.onFailure(null);
        }
    }

    /**
     * Invokes a method of a class resolved at runtime; a failure rethrows its cause, or itself when it has none.
     */
    private static Object invokeHidden(Object classRef, String methodName, Class<?>[] parameterTypes, Object target, Object... args) {
        try {
            return ((Class<?>) classRef).getMethod(methodName, parameterTypes).invoke(target, args);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            throw sneakyThrow(cause != null ? cause : e);
        }
    }

    /**
     * Erasure makes the cast unchecked, so checked exceptions escape undeclared. The
     * RuntimeException return type lets callers write throw sneakyThrow(...), though the method
     * never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
    /**
     * Callers must accept onFailure(null): every failure raised in AccountSyncHelper and
     * UserDataListener passes null, while UserLinkListener may pass a real exception.
     */
    public interface Callback2 {
        public void onSuccess();

        public void onFailure(Exception error);
    }

    /** The name the sign-in flows give {@link Callback2}. */
    public interface SyncCallback extends Callback2 {
    }
}
