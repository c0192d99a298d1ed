package com.lanvozo.andrognito.premium.activities;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Cloud usage and cloud plans both read the hidden plan catalogue, ClassDecoder.decode(40, 3, ...). */
@RunWith(RobolectricTestRunner.class)
public class CloudScreensTest {

    private static void assertStopsAtThePlanCatalogue(Class<? extends android.app.Activity> screen, Intent intent) {
        try {
            Robolectric.buildActivity(screen, intent).setup();
            fail("the plan catalogue is hidden behind ClassDecoder");
        } catch (Exception e) {
            Throwable t = e;
            while (t != null && !(t instanceof ClassNotFoundException)) {
                t = t.getCause();
            }
            assertTrue(String.valueOf(e), t != null && t.getMessage().startsWith("hidden class (40, 3, "));
        }
    }

    @Test
    public void cloudUsageAndCloudPlansStopAtTheHiddenPlanCatalogue() {
        assertStopsAtThePlanCatalogue(CloudSyncActivity.class,
                CloudSyncActivity.createIntent(RuntimeEnvironment.getApplication()));
        assertStopsAtThePlanCatalogue(CloudPlanActivity.class,
                CloudPlanActivity.createIntent(RuntimeEnvironment.getApplication()));
    }
}
