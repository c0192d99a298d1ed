package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceFragment;

import com.lanvozo.andrognito.settings.activities.SettingsMainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContextUtilsTest {

    private static PreferenceFragment open(String lockType) {
        SettingsMainActivityTest.signIn();
        LockSettingsStore.getInstance20().storeLastToken(lockType);
        LockSettingsStore.getInstance20().setRefreshAuth(null);
        Activity activity = Robolectric.buildActivity(ContextUtils.class,
                ContextUtils.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        return (PreferenceFragment) activity.getFragmentManager()
                .findFragmentByTag(LockSettingsFragment.class.getSimpleName());
    }

    @Test
    public void randomPinPadSwitchedOnIsStored() {
        PreferenceFragment fragment = open("pin");
        assertEquals("settings@example.com", fragment.findPreference("LINKED_EMAIL").getSummary());
        assertEquals("false", LockSettingsStore.getInstance20().getRefreshAuth());

        SettingsMainActivityTest.click(fragment, "RANDOM_PIN");
        assertEquals("true", LockSettingsStore.getInstance20().getRefreshAuth());
    }

    @Test
    public void lockOptionsFollowTheLockType() {
        PreferenceFragment pattern = open("pattern");
        assertNull(pattern.findPreference("RANDOM_PIN"));
        assertTrue(pattern.findPreference("PATTERN_SETTINGS") != null);
    }
}
