package com.lanvozo.andrognito.settings.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.widget.ListView;

import com.google.firebase.auth.FirebaseAuth;
import com.lanvozo.andrognito.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.ContextUtils;
import app.core.IntentFactory;
import app.core.CloudSyncIntents;
import app.core.LockSettingsStore;
import app.core.PasswordEditText;
import app.core.SecurityPrefs;
import app.core.SelectionHandler;
import app.core.SettingsHeadersFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsMainActivityTest {

    /** Signs in the test's account, creating it the first time. */
    public static void signIn() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        if (!auth.ˎ("settings@example.com", "secret1").isSuccessful()) {
            assertTrue(auth.ˏ("settings@example.com", "secret1").isSuccessful());
        }
    }

    /** Clicks the preference the way its list row does. */
    public static void click(PreferenceFragment fragment, String key) {
        PreferenceScreen screen = fragment.getPreferenceScreen();
        Preference preference = screen.findPreference(key);
        for (int i = 0; i < screen.getRootAdapter().getCount(); i++) {
            if (screen.getRootAdapter().getItem(i) == preference) {
                screen.onItemClick((ListView) fragment.getView().findViewById(android.R.id.list), null, i, 0);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(key + " is not shown");
    }

    private SettingsHeadersFragment headers;
    private Activity activity;

    @Before
    public void openSettings() {
        signIn();
        activity = Robolectric.buildActivity(SettingsMainActivity.class,
                SettingsMainActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        headers = (SettingsHeadersFragment) activity.getFragmentManager()
                .findFragmentByTag(SettingsHeadersFragment.class.getSimpleName());
    }

    @Test
    public void eachHeaderOpensItsScreenWhileTheSettingsLockIsOff() {
        SecurityPrefs.getInstance().setSettingsLock("false");
        String[][] routes = {
                {"GENERAL", ContextUtils.class.getName()},
                {"SECURITY", IntentFactory.class.getName()},
                {"VAULT", SettingsVaultActivity.class.getName()},
                {"FILE", SettingsFileActivity.class.getName()},
                {"CLOUD_SYNC", SettingsCloudSyncActivity.class.getName()},
                {"THEME", CloudSyncIntents.class.getName()},
                {"OTHERS", SettingsOthersActivity.class.getName()}};
        for (String[] route : routes) {
            click(headers, route[0]);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(route[0], route[1], next.getComponent().getClassName());
        }
    }

    @Test
    public void settingsLockAsksForThePinBeforeOpeningTheScreen() throws Exception {
        SecurityPrefs.getInstance().setSettingsLock("true");
        LockSettingsStore.getInstance().storeLastToken("pin");
        LockSettingsStore.getInstance().setSessionCode("1234");
        headers.onResume();

        click(headers, "SECURITY");
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        PasswordEditText pin = (PasswordEditText) dialog.findViewById(R.id.pin_password);

        pin.setText("0000");
        assertNull(awaitStarted());
        pin.setText("1234");
        Intent next = awaitStarted();
        assertEquals(IntentFactory.class.getName(), next.getComponent().getClassName());
        Activity security = Robolectric.buildActivity(IntentFactory.class, next).setup().get();
        assertTrue(security.getFragmentManager().findFragmentByTag(SelectionHandler.class.getSimpleName()) != null);
    }

    /** Waits for the PIN check that runs on the pool thread to post its result. */
    private Intent awaitStarted() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }
}
