package com.lanvozo.andrognito.settings.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.LockSettingsStore;
import app.core.SecuritySettingsFragment;
import app.core.SyncPreference;

@RunWith(RobolectricTestRunner.class)
public class SettingsPatternActivityTest {

    @Test
    public void tactileFeedbackTurnedOffIsStored() {
        SettingsMainActivityTest.signIn();
        LockSettingsStore.getInstance().setPrimaryOption(null);
        Activity activity = Robolectric.buildActivity(SettingsPatternActivity.class,
                SettingsPatternActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager()
                .findFragmentByTag(SecuritySettingsFragment.class.getSimpleName());
        // Tactile feedback is on until the user turns it off; stealth pattern is off.
        assertTrue(((SyncPreference) fragment.findPreference("TACTILE")).isToggled());
        assertEquals("true", LockSettingsStore.getInstance().getPrimaryOption());
        assertFalse(((SyncPreference) fragment.findPreference("STEALTH_PATTERN")).isToggled());

        SettingsMainActivityTest.click(fragment, "TACTILE");
        assertEquals("false", LockSettingsStore.getInstance().getPrimaryOption());
        SettingsMainActivityTest.click(fragment, "STEALTH_PATTERN");
        assertEquals("true", LockSettingsStore.getInstance().getSecondaryOption());
    }
}
