/*
 * Completes syncUser once the remote data arrives. The snapshot is fed into the collector, then a
 * key and secret pair is taken from its cache or freshly read. A fresh pair is also written under
 * "u_k" and "u_s" when a user node exists. The pair goes to a credential store before the user is
 * bound. An asynchronous device lookup then resets the session to that single device, saves the
 * user, updates the app account and resets PremiumStore to fixed initial values before reporting
 * success. A failed lookup or a cancelled read reports onFailure(null).
 */
package app.core;

import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.List;

/* package */ class UserDataListener implements DataListener
{
   final AccountSyncHelper helper;
   final Object userDataCollector;
   final UserSessionHolder userSessionHolder;
   final FirebaseUser user;
   final UserSessionStore userSessionStore;
   final String profileName;
   final boolean exit;
   final AccountSyncHelper.Callback2 callback2;
   
   UserDataListener(AccountSyncHelper helper, Object userDataCollector, UserSessionHolder userSessionHolder, FirebaseUser user, UserSessionStore userSessionStore, String profileName, boolean exit, AccountSyncHelper.Callback2 callback2) {
      this.helper = helper;
      this.userDataCollector = userDataCollector;
      this.userSessionHolder = userSessionHolder;
      this.user = user;
      this.userSessionStore = userSessionStore;
      this.profileName = profileName;
      this.exit = exit;
      this.callback2 = callback2;
   }
   
   @Override
   public void onDataChange(ParsedNode snapshot) {
      // Must run first: the cached key and secret read next come from the collector after it has
      // taken this snapshot.
      invokeHidden(ClassResolver.resolve(24, 4, '\u20af'), "\u0971", new Class<?>[] {ParsedNode.class}, userDataCollector, snapshot);
      final Object cachedKey = invokeHidden(ClassResolver.resolve(24, 4, '\u20af'), "\u02cb", null, userDataCollector);
      final Object cachedSecret = invokeHidden(ClassResolver.resolve(24, 4, '\u20af'), "\u02cf", null, userDataCollector);
      // A fresh pair is read only when both cached values are null. If just one is null, the else
      // branch hands that null to the credential store.
      if (cachedKey == null && cachedSecret == null) {
         
         String userKey = (String) invokeHidden(ClassResolver.resolve(24, 4, '\u20af'), "\u02ce", null, userDataCollector);
         String userSecret = (String) invokeHidden(ClassResolver.resolve(24, 4, '\u20af'), "\u0971\u0971", null, userDataCollector);

         Object nodeProvider = invokeHidden(ClassResolver.resolve(32, 4, '\u6458'), "\u02cb", null, null);
         Object userNode = invokeHidden(ClassResolver.resolve(32, 4, '\u6458'), "\u02bc", null, nodeProvider);
         // With no user node the remote writes are skipped, but the credential store still
         // receives the pair.
         if (userNode != null) {
            // Each write fetches its own provider and node rather than reusing userNode.
            Object keyNodeProvider = invokeHidden(ClassResolver.resolve(32, 4, '\u6458'), "\u02cb", null, null);
            JsonNode keyNode = (JsonNode) invokeHidden(ClassResolver.resolve(32, 4, '\u6458'), "\u02bc", null, keyNodeProvider);
            keyNode.child("u_k").setValue(userKey);
            Object secretNodeProvider = invokeHidden(ClassResolver.resolve(32, 4, '\u6458'), "\u02cb", null, null);
            JsonNode secretNode = (JsonNode) invokeHidden(ClassResolver.resolve(32, 4, '\u6458'), "\u02bc", null, secretNodeProvider);
            secretNode.child("u_s").setValue(userSecret);
         }
         
         final Object credentialStore = invokeHidden(ClassResolver.resolve(20, 4, '\ue64f'), "\u0971", null, null);
         invokeHidden(ClassResolver.resolve(20, 4, '\ue64f'), "\u02cf", new Class<?>[] {String.class, String.class}, credentialStore, userKey, userSecret);
         // Binding follows the credential store call in both branches, so the store is set before
         // the user is bound.
         userSessionHolder.bindUser(user.ʼ());
      } else {
         final Object credentialStore = invokeHidden(ClassResolver.resolve(20, 4, '\ue64f'), "\u0971", null, null);
         invokeHidden(ClassResolver.resolve(20, 4, '\ue64f'), "\u02cf", new Class<?>[] {String.class, String.class}, credentialStore, cachedKey, cachedSecret);
         userSessionHolder.bindUser(user.ʼ());
      }
      // The device error is discarded; callers only ever see onFailure(null) from this lookup.
      DeviceIdentifier.with(AndrognitoApplication.getAppContext()).fetch((result, e) -> {
         if (e != null || result == null) {
            if (callback2 != null) {
               callback2.onFailure(null);
            }
            return;
         }
         UserSessionStore.DeviceInfo device = new UserSessionStore.DeviceInfo(result.id, result.name, AccountUtils.getDeviceTime());
         List<UserSessionStore.DeviceInfo> devices = new ArrayList<>();
         devices.add(device);
         // The one-element list replaces any stored device list, unlike UserLinkListener, which
         // appends to it.
         userSessionStore.setInitialDevice(device);
         userSessionStore.setCurrentDevice(device);
         userSessionStore.setDevices(devices);
         // Overrides the name set from the user in syncUser only when a name was supplied.
         if (profileName != null) {
            userSessionStore.setProfileName(profileName);
         }
         AccountUtils.saveUser(user);
         AndrognitoApplication.getInstance().updateAccount(new AccountInfo(user.ॱ(), user.ʻ(), user.ʼ()));
         PremiumStore premiumPrefs = PremiumStore.getInstance();
         // Every premium field is stored as a string, numeric ones included, such as "0".
         premiumPrefs.setPremium("false");
         premiumPrefs.setVerifyState("files_premium_verify_none");
         premiumPrefs.setPlan("f00");
         premiumPrefs.setSubscriptionType("subs_type_none");
         premiumPrefs.setExpireTime("0");
         premiumPrefs.setStartTime("0");
         premiumPrefs.setRenewTime("0");
         premiumPrefs.setUsedQuota("0");
         premiumPrefs.setTotalQuota("0");
         premiumPrefs.setFileCount("0");
         PremiumStore.getInstance().setUsage("0");
         // Runs after the account and premium state are written but before success is reported.
         if (exit) {
            user.ˏॱ();
         }
         if (callback2 != null) {
            callback2.onSuccess();
         }
      });
   }
   
   @Override
   public void onCancelled(final CancelEvent error) {
      // The cancellation detail is dropped and null is passed on.
      if (callback2 != null) {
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
    * Same unchecked-rethrow helper as in AccountSyncHelper, giving this class its own copy.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
