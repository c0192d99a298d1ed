package com.lanvozo.andrognito.premium.activities;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloudSyncActivityTest {

    /** Finds the ClassNotFoundException among the causes of what construction threw. */
    static boolean hiddenStep(Throwable thrown) {
        for (Throwable t = thrown; t != null; t = t.getCause()) {
            if (t instanceof ClassNotFoundException) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void cloudUsageStopsAtTheHiddenPlanCatalogue() {
        try {
            Robolectric.buildActivity(CloudSyncActivity.class,
                    CloudSyncActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
            fail("the plan catalogue is hidden behind ClassDecoder");
        } catch (Exception e) {
            assertTrue(String.valueOf(e), hiddenStep(e));
        }
    }
}
