/*
 * Background task that puts its string under "a_f_t_op" in the owner's SecurePreferences, found
 * through UserSessionStore.getPreferences, and skips the write when that lookup returns null. The
 * static fields sequence and counter are shared by all instances.
 */
package app.core;

import com.lanvozo.andrognito.utils.SecurePreferences;

class FirstOpenWriteTask extends BackgroundTask {
   /**
    * Never assigned in this class, so it stays 0 and each run follows the same path.
    */
   private static int sequence;
   private static int counter = 1;
   final UserSessionStore owner;
   final String value;

   FirstOpenWriteTask(UserSessionStore owner, TaskPriority priority, String value) {
      super(priority);

      try {
         this.owner = owner;
      } catch (Exception e) {
         throw e;
      }

      try {
         this.value = value;
      } catch (Exception e) {
         throw e;
      }
   }

   // Stores the value under "a_f_t_op" when the owner has preferences.
   @Override
   public void run() {
      try {
         int start = sequence;
         // The two terms below add up to start + 37, so counter becomes 37.
         int shared = start & 0x25;
         int merged = -(-(start ^ 0x25 | shared));
         int sum = (shared & merged) + (merged | shared);
         counter = sum % 128;
         int parity = sum % 2;
         if (UserSessionStore.getPreferences(this.owner) != null) {
            int current = sequence;
            int common = current & 0x17;
            // This reduces to current + 23, so next is 23; because that is odd, the first branch's
            // put is the one taken.
            int next = ((current | 0x17) & ~common) - ~-(-(common << 1)) - 1;
            counter = next % 128;
            if ((next % 2 == 0 ? 1 : 0) != 1) {
               UserSessionStore.getPreferences(this.owner).put("a_f_t_op", this.value);
            } else {
               SecurePreferences preferences = UserSessionStore.getPreferences(this.owner);
               preferences.put("a_f_t_op", this.value);
               int trap = 10 / 0;
            }
         }

         int last = sequence;
         int shifted = (last ^ 0x13 | last & 0x13) << 1;
         int negated = -(~last & 0x13 | last & ~0x13);
         // total is last + 19, here 19; because it is odd, 94 is chosen and run returns.
         int total = (shifted & negated) + (negated | shifted);
         counter = total % 128;
         if ((total % 2 == 0 ? 39 : 94) == 94) {
            return;
         }

         ((FirstOpenWriteTask) null).superHashCode();
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * The cast to an erased type parameter is unchecked, so any Throwable, checked or not, leaves
    * run() unchanged and undeclared.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   private int superHashCode() {
      return super.hashCode();
   }
}
