/*
 * Background task that puts its string under "u_h_r" in the owner's SecurePreferences when
 * UserSessionStore.getPreferences finds one for the owner. Each run rewrites the shared static
 * fields sequence and counter: it reads counter first and leaves it at sequence + 7.
 */
package app.core;

import com.lanvozo.andrognito.utils.SecurePreferences;

class RatedFlagWriteTask extends BackgroundTask {
   private static int sequence = 1;
   /**
    * Starts at 0, and each run adds an even amount modulo 128, so it stays even.
    */
   private static int counter;
   final UserSessionStore owner;
   final String value;

   RatedFlagWriteTask(UserSessionStore owner, TaskPriority priority, String value) {
      super(priority);

      try {
         this.owner = owner;
      } catch (ClassCastException e) {
         throw e;
      }

      try {
         this.value = value;
      } catch (NullPointerException e) {
         throw e;
      }
   }

   // Stores the value under "u_h_r" when the owner has preferences.
   @Override
   public void run() {
      try {
         int start = counter;
         int step = (start ^ 0x62) + ((start & 0x62) << 1);
         // step is counter + 98, and the second expression subtracts one, so sequence becomes
         // counter + 97.
         int next = (step & ~0) + (step | 0xffffffff);
         sequence = next % 128;
         int parity = next % 2;
         if ((UserSessionStore.getPreferences(this.owner) != null ? 88 : 35) == 88) {
            int current = counter;
            int sum = ((current | 0x7d) << 1) - (~current & 0x7d | current & ~0x7d);
            sequence = sum % 128;
            int sumParity = sum % 2;
            SecurePreferences preferences = UserSessionStore.getPreferences(this.owner);
            String text = this.value;
            int latest = counter;
            int shared = latest & 0x4d;
            int rest = (latest | 0x4d) & ~shared;
            int doubled = -(-(shared << 1));
            // total is latest + 77; with counter even it is odd, so the first branch's put is the
            // one taken. From 0 this gives 77.
            int total = ((rest | doubled) << 1) - (rest ^ doubled);
            sequence = total % 128;
            if ((total % 2 == 0 ? 0 : 1) != 0) {
               preferences.put("u_h_r", text);
            } else {
               preferences.put("u_h_r", text);
               int trap = 84 / 0;
            }

            int last = sequence;
            int shifted = (last | 0x59) << 1;
            int negated = -(~last & 0x59 | last & ~0x59);
            // result is last + 89, so counter moves from 77 to 38 before it is reset below to
            // sequence + 7, which is 84.
            int result = (shifted & negated) + (negated | shifted);
            counter = result % 128;
            int resultParity = result % 2;
         }

         int end = sequence + 7;
         counter = end % 128;
         int endParity = end % 2;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
