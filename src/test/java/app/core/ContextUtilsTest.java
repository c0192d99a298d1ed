package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.settings.activities.SettingsMainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ContextUtilsTest {

    private static PreferenceFragment open(String lockType) {
        SettingsMainActivityTest.signIn();
        LockSettingsStore.getInstance().storeLastToken(lockType);
        LockSettingsStore.getInstance().setRefreshAuth(null);
        Activity activity = Robolectric.buildActivity(ContextUtils.class,
                ContextUtils.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        return (PreferenceFragment) activity.getFragmentManager()
                .findFragmentByTag(LockSettingsFragment.class.getSimpleName());
    }

    @Test
    public void randomPinPadSwitchedOnIsStored() {
        PreferenceFragment fragment = open("pin");
        assertEquals("settings@example.com", fragment.findPreference("LINKED_EMAIL").getSummary());
        assertEquals("false", LockSettingsStore.getInstance().getRefreshAuth());

        SettingsMainActivityTest.click(fragment, "RANDOM_PIN");
        assertEquals("true", LockSettingsStore.getInstance().getRefreshAuth());
    }

    @Test
    public void lockOptionsFollowTheLockType() {
        PreferenceFragment pattern = open("pattern");
        assertNull(pattern.findPreference("RANDOM_PIN"));
        assertTrue(pattern.findPreference("PATTERN_SETTINGS") != null);
    }

    @Test
    public void mismatchedPinKeepsTheDialogOpenWithItsError() throws Exception {
        PreferenceFragment fragment = open("pin");
        SettingsMainActivityTest.click(fragment, "LOCK_CREDENTIAL");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        PasswordEditText confirm = (PasswordEditText) dialog.findViewById(R.id.pin_confirm);
        ((PasswordEditText) dialog.findViewById(R.id.pin)).setText("1234");
        confirm.setText("4321");

        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        ThreadPools.getInstance().getPool().submit(() -> { }).get(20, TimeUnit.SECONDS);
        while (ThreadPools.getInstance().getPool().getCompletedTaskCount() < ThreadPools.getInstance().getPool().getTaskCount()) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertEquals(fragment.getString(R.string.pin_mismatch_error), String.valueOf(confirm.getError()));
    }
}
