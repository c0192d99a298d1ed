/*
 * Background task that puts its string under "a_m_s_o_c" in the owner's SecurePreferences,
 * skipping the write when UserSessionStore.getPreferences returns null, while stepping the shared
 * static fields sequence and counter.
 */
package app.core;

class OpenCountWriteTask extends BackgroundTask {
   /**
    * Starts at 1, and every run leaves it odd, so the final check never takes its branch.
    */
   private static int sequence = 1;
   private static int counter;
   final UserSessionStore owner;
   final String value;

   OpenCountWriteTask(UserSessionStore owner, TaskPriority priority, String value) {
      super(priority);

      try {
         this.owner = owner;
      } catch (IndexOutOfBoundsException e) {
         throw e;
      }

      try {
         this.value = value;
      } catch (IndexOutOfBoundsException e) {
         throw e;
      }
   }

   // Stores the value under "a_m_s_o_c" when the owner has preferences.
   @Override
   public void run() {
      int start = sequence;
      int shifted = (start | 0x29) << 1;
      int negated = -(~start & 0x29 | start & ~0x29);
      // Twice the OR minus the XOR is addition, so counter is sequence + 41, which is 42 on the
      // first run.
      int sum = ((shifted | negated) << 1) - (negated ^ shifted);
      counter = sum % 128;
      int parity = sum % 2;

      try {
         if (UserSessionStore.getPreferences(this.owner) != null) {
            int current = counter;
            // next is counter + 47, which is 89 from 42; the lines after the put then set counter
            // to sequence + 55, which is 16.
            int next = (current & 0x30) + (current | 0x30) - 1;
            sequence = next % 128;
            int nextParity = next % 2;
            UserSessionStore.getPreferences(this.owner).put("a_m_s_o_c", this.value);
            int latest = sequence;
            int shared = latest & 0x37;
            int merged = latest ^ 0x37 | shared;
            int total = ((shared | merged) << 1) - (merged ^ shared);
            counter = total % 128;
            int totalParity = total % 2;
         }

         int last = counter;
         int common = last & 0x45;
         // result is last + 69, which is odd because counter is even, so sequence ends odd.
         int result = ((last ^ 0x45 | common) << 1) - ((last | 0x45) & ~common);
         sequence = result % 128;
         if ((result % 2 != 0 ? 1 : 0) != 1) {
            ((OpenCountWriteTask) null).superHashCode();
         }
      } catch (UnsupportedOperationException e) {
         throw e;
      }
   }

   private int superHashCode() {
      return super.hashCode();
   }
}
