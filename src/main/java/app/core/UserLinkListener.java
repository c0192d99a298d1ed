/*
 * Completes syncUserData by loading the session from the snapshot and stamping the last-access
 * time. It then asynchronously looks up this device and appends it to the stored device list.
 * Success saves the user and reports onSuccess. A missing device list reports onFailure(null),
 * while a failed lookup or cancellation passes the underlying exception.
 */
package app.core;

import com.google.firebase.auth.FirebaseUser;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/* package */ class UserLinkListener implements DataListener
{
   final AccountSyncHelper helper;
   final UserSessionStore userSessionStore;
   final FirebaseUser user;
   final AccountSyncHelper.Callback2 callback2;
   
   UserLinkListener(AccountSyncHelper helper, UserSessionStore userSessionStore, FirebaseUser user, AccountSyncHelper.Callback2 callback2) {
      this.helper = helper;
      this.userSessionStore = userSessionStore;
      this.user = user;
      this.callback2 = callback2;
   }
   
   @Override
   public void onDataChange(ParsedNode snapshot) {
      userSessionStore.parseFromNode(snapshot);
      userSessionStore.updateLastTime(ServerConstants.TIMESTAMP);
      DeviceIdentifier.with(AndrognitoApplication.getAppContext()).fetch((result, e) -> {
         if (e != null || result == null) {
            if (callback2 != null) {
               callback2.onFailure(e);
            }
            return;
         }
         UserSessionStore.DeviceInfo device = new UserSessionStore.DeviceInfo(result.id, result.name, AccountUtils.getDeviceTime());
         List devices = UserSessionStore.getInstance().getDevices();
         // A null list leaves the new device unstored and the current device unchanged, and the
         // user is not saved.
         if (devices != null) {
            devices.add(device);
            // drop duplicate devices while keeping their order
            Set deduplicated = new LinkedHashSet<>();
            deduplicated.addAll(devices);
            devices.clear();
            devices.addAll(deduplicated);
            // The fetched device becomes current even when an equal entry already existed and the
            // new one was dropped.
            userSessionStore.setCurrentDevice(device);
            userSessionStore.setDevices(devices);
            AccountUtils.saveUser(user);
            if (callback2 != null) {
               callback2.onSuccess();
            }
         } else if (callback2 != null) {
            callback2.onFailure(null);
         }
      });
   }
   
   @Override
   public void onCancelled(final CancelEvent error) {
      if (callback2 != null) {
         callback2.onFailure(error.getException());
      }
   }
}
