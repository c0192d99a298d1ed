/*
 * Background task that puts its string under "l_s_u_t" in the owner's SecurePreferences when
 * UserSessionStore.getPreferences returns one for the owner. Each run also steps the shared static
 * fields sequence and counter, and the write happens at most once per run.
 */
package app.core;

import com.lanvozo.andrognito.utils.SecurePreferences;

class LastDayTimeWriteTask extends BackgroundTask {
   private static int sequence = 1;
   /**
    * Starts at 0 and is even after every run, which keeps both parity checks below on their first
    * choice.
    */
   private static int counter;
   final UserSessionStore owner;
   final String value;

   LastDayTimeWriteTask(UserSessionStore owner, TaskPriority priority, String value) {
      super(priority);

      try {
         this.owner = owner;
      } catch (RuntimeException e) {
         throw e;
      }

      try {
         this.value = value;
      } catch (UnsupportedOperationException e) {
         throw e;
      }
   }

   // Stores the value under "l_s_u_t" when the owner has preferences.
   @Override
   public void run() {
      try {
         int start = counter + 121 - 1;
         // OR with -1 gives -1, so this subtracts one and next is counter + 119; from 0, sequence
         // becomes 119.
         int next = (start & ~0) + (start | 0xffffffff);
         sequence = next % 128;
         int parity = next % 2;
         if ((UserSessionStore.getPreferences(this.owner) != null ? 73 : 35) == 73) {
            int current = sequence;
            int shared = current & 0x6b;
            int merged = current ^ 0x6b | shared;
            // XOR plus doubled AND is plain addition, so sum is current + 107; from 119 that is
            // 226, and counter becomes 98.
            int sum = (shared ^ merged) + ((merged & shared) << 1);
            counter = sum % 128;
            SecurePreferences preferences;
            if ((sum % 2 != 0 ? 75 : 5) != 75) {
               preferences = UserSessionStore.getPreferences(this.owner);
            } else {
               preferences = UserSessionStore.getPreferences(this.owner);
               int length = ((Object[]) null).length;
            }

            preferences.put("l_s_u_t", this.value);
            int last = counter;
            int lastShared = last & 0x39;
            int lastMerged = last ^ 0x39 | lastShared;
            // total is last + 57, so sequence goes from counter 98 to 27.
            int total = (lastShared & lastMerged) + (lastMerged | lastShared);
            sequence = total % 128;
            int lastParity = total % 2;
         }

         int current = sequence;
         int shared = current & 0x25;
         int merged = -(-(current | 0x25));
         // sum is current + 37; from 27 it is 64, which is even, so 36 is chosen and run returns.
         int sum = (shared & merged) + (merged | shared);
         counter = sum % 128;
         if ((sum % 2 != 0 ? 30 : 36) != 30) {
            return;
         }

         int trap = 28 / 0;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
