/*
 * Runs as a prioritized background task that writes one string into the secure preferences
 * obtained from the store, under the "f_p_s_c" key. The write is skipped when the store returns no
 * preferences object. Two static counters, kept modulo 128, advance on each run and are shared by
 * all instances.
 */
package app.core;

import com.lanvozo.andrognito.utils.SecurePreferences;

/**
 * Background task that stores the value under the "f_p_s_c" key in the secure preferences.
 */
class StringSaveTask extends BackgroundTask {

    private static int lastRunIndex = 1;
    final PremiumStore store;
    final String value;

    private static int pendingRunIndex;

    /**
     * The priority goes to the superclass, and the store and value are kept for the later run.
     */
    StringSaveTask(PremiumStore store, TaskPriority priority, String value) {

        super(priority);
        this.store = store;

        this.value = value;
    }

    @Override
    public void run() {

        int i = lastRunIndex;
        int i2 = i + 35;
        pendingRunIndex = i2 % 128;

        boolean hasPageSettings;
        if (i2 % 2 != 0) {
            SecurePreferences preferences = PremiumStore.getPageSettings(store);
            // an odd counter deliberately fails with an ArithmeticException
            int quotient = 25 / 0;
            hasPageSettings = preferences != null;
        } else {
            hasPageSettings = PremiumStore.getPageSettings(store) != null;
        }

        if (hasPageSettings) {
            // The preferences are fetched again here rather than reused from the null check.
            PremiumStore.getPageSettings(store).ˎ("f_p_s_c", value);

            int i3 = lastRunIndex;
            pendingRunIndex = (i3 + 17) % 128;
        }

        int i4 = pendingRunIndex;
        // Example: with lastRunIndex 1, i2 is 36, so the even branch runs. If preferences exist,
        // pendingRunIndex becomes 18 and lastRunIndex ends at 19; otherwise it ends at 37.
        lastRunIndex = (i4 + 1) % 128;
    }
}
