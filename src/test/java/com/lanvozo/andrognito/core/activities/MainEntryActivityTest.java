package com.lanvozo.andrognito.core.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.core.flow.authFlow.activities.AuthFlowActivity;
import com.lanvozo.andrognito.features.fileEncrypt.fragments.FilesMainFragment;
import com.lanvozo.andrognito.settings.activities.SettingsMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.core.EventDispatcher;
import app.core.PremiumStore;
import app.core.ReportActivity;
import app.core.SubscriptionCheckEvent;

@RunWith(RobolectricTestRunner.class)
public class MainEntryActivityTest {

    private MainEntryActivity activity;

    @Before
    public void signIn() {
        // Signs up, or in when an earlier test made the account.
        FirebaseAuth.getInstance().ˎ("ann@example.com", "secret12");
        FirebaseAuth.getInstance().ˏ("ann@example.com", "secret12");
    }

    /** The event bus outlives the test; a home screen stopped at the hidden step cannot be destroyed. */
    @After
    public void closeHome() {
        EventDispatcher.getDefault().unregister(activity);
    }

    /** The hosted files screen reads the vaults' database references through the hidden loader. */
    private static void assertHiddenVaultStep(Throwable t) {
        assertTrue(String.valueOf(t), t instanceof ClassNotFoundException);
        assertTrue(t.getMessage(), t.getMessage().contains("(32, 4, "));
    }

    /** Starts the home screen as the unlock flow does; it stops at the files screen's hidden step. */
    private ActivityController<MainEntryActivity> home() {
        ActivityController<MainEntryActivity> controller = Robolectric.buildActivity(MainEntryActivity.class,
                MainEntryActivity.newIntent(RuntimeEnvironment.getApplication()));
        activity = controller.get();
        return controller;
    }

    /**
     * The drawer's actions on the home screen, once created: its menus themselves are built by the
     * files screen, which stops at the hidden step when shown.
     */
    private MainEntryActivity createdHome() {
        home().create();
        return activity;
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeScreenHostsFilesAndDrawerThenStopsAtHiddenVaultStep() {
        try {
            home().setup();
            fail("the files screen's vault references are hidden");
        } catch (Exception e) {
            assertHiddenVaultStep(e);
        }
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_host)
                instanceof FilesMainFragment);
        // The database replacement reports a connection.
        assertEquals(activity.getString(R.string.online),
                ((TextView) activity.findViewById(R.id.presence_status)).getText().toString());
    }

    @Test
    public void drawerSettingsOpensSettings() {
        createdHome();
        activity.handleNavigationBack();
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(SettingsMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void drawerFeedbackOpensReportWithDeviceInfo() {
        createdHome();
        activity.openAbout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent report = nextStarted();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("feedback@support.example", report.getStringExtra("email"));
        assertTrue(report.getBooleanExtra("with_info", false));
    }

    @Test
    public void drawerLogoutConfirmedSignsOutAndReturnsToAuthFlow() {
        createdHome();
        activity.openLogout();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        Intent auth = nextStarted();
        assertEquals(AuthFlowActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals("user_logout", auth.getStringExtra("logout_mode"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutOfflineKeepsTheSession() {
        createdHome();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.openLogout();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("ann@example.com", FirebaseAuth.getInstance().getCurrentUser().ʼ());
        assertNull(nextStarted());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void expiredSubscriptionOfflineWaitsForValidation() {
        createdHome();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PremiumStore store = PremiumStore.getInstance();
        store.setMessage("c01");
        store.setSubscriptionState("subs_type_active");
        store.setLabel(String.valueOf(System.currentTimeMillis() - 1000));
        store.setCloudRecordSent("true");
        try {
            EventDispatcher.getDefault().post(new SubscriptionCheckEvent());
            assertEquals("subs_type_pending_validation", store.getSubscriptionState());
        } finally {
            store.setMessage(null);
            store.setSubscriptionState(null);
            store.setLabel(null);
            store.setCloudRecordSent(null);
        }
    }

    @Test
    public void backAsksAgainThenLeaves() {
        createdHome();
        activity.onBackPressed();
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
