package com.lanvozo.andrognito.premium.activities;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloudPlanActivityTest {

    @Test
    public void cloudPlansStopAtTheHiddenPlanCatalogue() {
        try {
            Robolectric.buildActivity(CloudPlanActivity.class,
                    CloudPlanActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
            fail("the plan catalogue is hidden behind ClassDecoder");
        } catch (Exception e) {
            assertTrue(String.valueOf(e), CloudSyncActivityTest.hiddenStep(e));
        }
    }
}
