package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.settings.activities.SettingsMainActivityTest;
import com.lanvozo.andrognito.settings.activities.SettingsPatternActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SelectionHandlerTest {

    /** The time PIN and intruder alarm switches and the alarm's attempts are kept where the unlock screens read them. */
    @Test
    public void timePinAndIntruderAlarmAreStoredForTheUnlockScreens() {
        SettingsMainActivityTest.signIn();
        SecurityPrefs prefs = SecurityPrefs.getInstance();
        prefs.setRoot("false");
        prefs.setAccountAlias("false");
        prefs.setPasswordFlagValue("0");
        // No route opens the security-options screen: it is shown in a settings activity's container.
        Activity activity = Robolectric.buildActivity(SettingsPatternActivity.class,
                SettingsPatternActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        SelectionHandler fragment = SelectionHandler.newInstance();
        activity.getFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitNow();
        assertFalse(fragment.findPreference("ALARM_ATTEMPTS").isEnabled());

        SettingsMainActivityTest.click(fragment, "TIMEPIN_ON");
        assertEquals("true", prefs.getOwnerId());
        SettingsMainActivityTest.click(fragment, "ALARM_ON");
        assertEquals("true", prefs.getPasswordAccount());
        assertTrue(fragment.findPreference("ALARM_ATTEMPTS").isEnabled());

        SettingsMainActivityTest.click(fragment, "ALARM_ATTEMPTS");
        ListView list = fragment.pendingDialog.getListView();
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", prefs.getInstallAliasToken());

        SettingsMainActivityTest.click(fragment, "TIMEPIN_ON");
        assertEquals("false", prefs.getOwnerId());
    }
}
