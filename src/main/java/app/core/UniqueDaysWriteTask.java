/*
 * Background task that puts its string under "a_o_u_d" in the owner's SecurePreferences when
 * UserSessionStore.getPreferences returns one for the owner; otherwise it only updates the shared
 * static fields counter and sequence.
 */
package app.core;

import com.lanvozo.andrognito.utils.SecurePreferences;

class UniqueDaysWriteTask extends BackgroundTask {
   private static int counter;
   /**
    * Starts at 1, and every run leaves it odd, which keeps the parity checks below on the first
    * branch and the early return.
    */
   private static int sequence = 1;
   final UserSessionStore owner;
   final String value;

   UniqueDaysWriteTask(UserSessionStore owner, TaskPriority priority, String value) {
      super(priority);

      try {
         this.owner = owner;
      } catch (IllegalArgumentException e) {
         throw e;
      }

      try {
         this.value = value;
      } catch (NullPointerException e) {
         throw e;
      }
   }

   // Stores the value under "a_o_u_d" when the owner has preferences.
   @Override
   public void run() {
      try {
         int start = sequence;
         // The sum is start + 13, which is even for odd sequence, so hasPreferences comes from the
         // first branch; from 1, counter is 14.
         int next = (start & ~0xd | ~start & 0xd) + ((start & 0xd) << 1);
         counter = next % 128;
         boolean hasPreferences;
         if (next % 2 == 0) {
            hasPreferences = UserSessionStore.getPreferences(this.owner) != null;
         } else {
            SecurePreferences preferences = UserSessionStore.getPreferences(this.owner);
            ((UniqueDaysWriteTask) null).superHashCode();
            hasPreferences = preferences != null;
         }

         if (hasPreferences) {
            UserSessionStore.getPreferences(this.owner).put("a_o_u_d", this.value);
            int current = sequence;
            // This reduces to current + 69, which is even for odd sequence; from 1, counter
            // becomes 70.
            int step = ((current ^ 0x45 | current & 0x45) << 1) - ~-(~current & 0x45 | current & ~0x45) - 1;
            counter = step % 128;
            int stepParity = step % 2;
         }

         int last = counter;
         int shifted = ((last | 0x6e) << 1) - (last ^ 0x6e);
         // OR with -1 gives -1, so this is shifted - 1 and result is last + 109; from 70 that is
         // 179, so sequence is 51, which is odd, and run returns.
         int result = ((shifted | 0xffffffff) << 1) - ~shifted;
         sequence = result % 128;
         if (result % 2 != 0) {
            return;
         }

         ((UniqueDaysWriteTask) null).superHashCode();
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   private int superHashCode() {
      return super.hashCode();
   }
}
