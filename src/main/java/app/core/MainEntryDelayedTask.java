/*
 * Runnable that, when run, passes its captured MainEntryActivity$1$1 instance to that class's
 * static runDelayedTask.
 */
package app.core;

import com.lanvozo.andrognito.core.activities.MainEntryActivity$1$1;

public class MainEntryDelayedTask implements Runnable {


   private final MainEntryActivity$1$1 activity;

   public MainEntryDelayedTask(MainEntryActivity$1$1 callback) {
      this.activity = callback;
   }

   public void run() {
      MainEntryActivity$1$1.runDelayedTask(this.activity);
   }
}
