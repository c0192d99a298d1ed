package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.lanvozo.andrognito.settings.activities.SettingsMainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SelectionHandlerTest {

    private static SelectionHandler open() {
        Activity activity = Robolectric.buildActivity(IntentFactory.class,
                IntentFactory.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        return (SelectionHandler) activity.getFragmentManager()
                .findFragmentByTag(SelectionHandler.class.getSimpleName());
    }

    private static void choose(SelectionHandler fragment, String key, int item) {
        SettingsMainActivityTest.click(fragment, key);
        ListView list = fragment.pendingDialog.getListView();
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The time PIN and intruder alarm switches and the alarm's attempts are kept where the unlock screens read them. */
    @Test
    public void timePinAndIntruderAlarmAreStoredForTheUnlockScreens() {
        SettingsMainActivityTest.signIn();
        SecurityPrefs prefs = SecurityPrefs.getInstance();
        prefs.setRoot("false");
        prefs.setAccountAlias("false");
        prefs.setPasswordFlagValue("0");
        SelectionHandler fragment = open();
        assertFalse(fragment.findPreference("ALARM_ATTEMPTS").isEnabled());

        SettingsMainActivityTest.click(fragment, "TIMEPIN_ON");
        assertEquals("true", prefs.getOwnerId());
        SettingsMainActivityTest.click(fragment, "ALARM_ON");
        assertEquals("true", prefs.getPasswordAccount());
        assertTrue(fragment.findPreference("ALARM_ATTEMPTS").isEnabled());

        choose(fragment, "ALARM_ATTEMPTS", 2);
        assertEquals("2", prefs.getInstallAliasToken());

        SettingsMainActivityTest.click(fragment, "TIMEPIN_ON");
        assertEquals("false", prefs.getOwnerId());
    }

    /** The screen-off action chosen here runs when the screen turns off with the app in front. */
    @Test
    public void chosenScreenOffActionRunsWhenTheScreenTurnsOff() {
        SettingsMainActivityTest.signIn();
        SelectionHandler fragment = open();
        try {
            choose(fragment, "SCREEN_OFF", 0);
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent started = Shadows.shadowOf(fragment.getActivity()).getNextStartedActivity();
            assertTrue(started.hasCategory(Intent.CATEGORY_HOME));
        } finally {
            ScreenOffActionManager.getInstance().setEnabled(false);
        }
    }
}
