package com.lanvozo.andrognito.settings.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.SessionManager2;

/**
 * The vault, file and sync settings screens reach a step whose class the code hides behind
 * ReflectionLoader; they stop there.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsHiddenStepsTest {

    @Before
    public void signIn() {
        SettingsMainActivityTest.signIn();
        SessionManager2.clearInstance();
    }

    private static void assertStopsAtHiddenClass(Class<? extends Activity> screen, Intent intent, String numbers) {
        try {
            Robolectric.buildActivity(screen, intent).setup();
            fail(screen.getSimpleName() + " passed its hidden step");
        } catch (Exception e) {
            assertEquals(ClassNotFoundException.class, e.getClass());
            assertEquals("hidden class " + numbers, e.getMessage());
        }
    }

    @Test
    public void vaultSettingsStopAtTheCurrentVaultLookup() {
        assertStopsAtHiddenClass(SettingsVaultActivity.class,
                SettingsVaultActivity.newIntent(RuntimeEnvironment.getApplication()), "(43, 4, 7758)");
    }

    @Test
    public void fileAndSyncSettingsStopAtTheDatabaseRoot() {
        assertStopsAtHiddenClass(SettingsFileActivity.class,
                SettingsFileActivity.createIntent(RuntimeEnvironment.getApplication()), "(32, 4, 25688)");
        assertStopsAtHiddenClass(SettingsCloudSyncActivity.class,
                SettingsCloudSyncActivity.createIntent(RuntimeEnvironment.getApplication()), "(32, 4, 25688)");
    }
}
