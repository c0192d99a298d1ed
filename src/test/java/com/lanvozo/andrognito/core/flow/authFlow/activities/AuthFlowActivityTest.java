package com.lanvozo.andrognito.core.flow.authFlow.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.core.flow.authFlow.fragments.FingerprintSelectionFragment;
import com.lanvozo.andrognito.core.flow.authFlow.fragments.FirstTimeSelectionFragment;
import com.lanvozo.andrognito.core.flow.authFlow.fragments.FlowCompleteFragment;
import com.lanvozo.andrognito.core.flow.authFlow.fragments.LoginOAuthFragment;
import com.lanvozo.andrognito.core.flow.authFlow.fragments.PinSelectionFragment;
import com.lanvozo.andrognito.core.flow.authFlow.fragments.RegisterOAuthFragment;
import com.lanvozo.andrognito.custom.patternLock.LockPatternView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.core.LockSettingsStore;
import app.core.PasswordHasher;
import app.core.SyncFacade;

@RunWith(RobolectricTestRunner.class)
public class AuthFlowActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        GoogleSignIn.setChosenAccount(null);
        LoginManager.setChosenAccount(null);
        FirebaseAuth.getInstance().signOut();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static AuthFlowActivity start(Intent intent) {
        AuthFlowActivity activity = Robolectric.buildActivity(AuthFlowActivity.class, intent).setup().get();
        idle(500);
        return activity;
    }

    /** Lock selection, as SplashActivity opens it for a signed-in user without a lock. */
    private AuthFlowActivity startLockSelection(String email) {
        FirebaseAuth.getInstance().ˎ(email, "secret12");
        return start(AuthFlowActivity.createIntentWithStatus(app, false, false));
    }

    private static Fragment top(AuthFlowActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    private static void click(AuthFlowActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle(500);
    }

    /** Picks an entry of the drop-down list that is open. */
    private void pick(String label) {
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                idle(500);
                return;
            }
        }
        throw new AssertionError("no entry " + label);
    }

    /** Types the PIN; the main looper is not run after the last digit. */
    private static void typePin(AuthFlowActivity activity, String pin) {
        for (char digit : pin.toCharArray()) {
            ArrayList<View> keys = new ArrayList<>();
            activity.findViewById(R.id.pin_lock_view).findViewsWithText(keys, String.valueOf(digit),
                    View.FIND_VIEWS_WITH_TEXT);
            keys.get(0).performClick();
        }
    }

    private static String text(AuthFlowActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertHidden(Throwable e) {
        assertTrue(String.valueOf(e), e instanceof ClassNotFoundException);
    }

    @Test
    public void firstScreenOpensRegisterOrLogIn() {
        AuthFlowActivity activity = start(AuthFlowActivity.createIntent(app));
        assertTrue(top(activity) instanceof FirstTimeSelectionFragment);
        click(activity, R.id.register_email);
        assertTrue(top(activity) instanceof RegisterOAuthFragment);
        activity.onBackPressed();
        idle(500);
        click(activity, R.id.login);
        assertTrue(top(activity) instanceof LoginOAuthFragment);
    }

    /** The text views of the dialog on screen. */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        StringBuilder all = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void registerWithGoogleCreatesTheAccountThenStopsAtTheHiddenProfileSetup() {
        GoogleSignIn.setChosenAccount("new.user@example.com");
        AuthFlowActivity activity = start(AuthFlowActivity.createIntent(app));
        click(activity, R.id.register_email);
        try {
            click(activity, R.id.mBtnGoogle);
            fail("the new account's profile setup is hidden");
        } catch (Exception e) {
            assertHidden(e);
        }
        assertEquals("new.user@example.com", FirebaseAuth.getInstance().getCurrentUser().ʼ());
    }

    @Test
    public void providerSignInFailuresAreShownAndSignNobodyIn() {
        // Google picker cancelled: the generic error, nobody signed in.
        AuthFlowActivity activity = start(AuthFlowActivity.createIntent(app));
        click(activity, R.id.register_email);
        click(activity, R.id.mBtnGoogle);
        assertTrue(dialogText().contains(app.getString(R.string.alert_config_error)));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Facebook account whose e-mail has a password account: the e-mail screen is asked to
        // link it, which stops at its hidden length limits.
        FirebaseAuth.getInstance().ˎ("taken@example.com", "secret12");
        FirebaseAuth.getInstance().signOut();
        LoginManager.setChosenAccount("taken@example.com");
        try {
            click(activity, R.id.mBtnFacebook);
            fail("linking goes on in LoginEmailFragment");
        } catch (Exception e) {
            assertHidden(e);
        }
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("taken@example.com", activity.getPhoneNumber());
    }

    @Test
    public void providerOfAnotherAccountIsLinkedAfterSigningInWithItsProvider() {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("both@example.com", null));
        FirebaseAuth.getInstance().signOut();
        GoogleSignIn.setChosenAccount("both@example.com");
        LoginManager.setChosenAccount("both@example.com");
        AuthFlowActivity activity = start(AuthFlowActivity.createIntent(app));
        click(activity, R.id.register_email);
        click(activity, R.id.mBtnFacebook);
        try {
            // "Continue" on the merge dialog: Google sign-in, then Facebook is linked.
            ShadowDialog.getLatestDialog().findViewById(R.id.buttonDefaultPositive).performClick();
            idle(2500);
            fail("the profile sync is hidden");
        } catch (Exception e) {
            assertHidden(e);
        }
        assertEquals(Arrays.asList("google.com", "facebook.com"),
                FirebaseAuth.getInstance().fetchProvidersForEmail("both@example.com").getResult().getProviders());
    }

    @Test
    public void registerWithEmailStopsAtTheHiddenLengthLimits() {
        AuthFlowActivity activity = start(AuthFlowActivity.createIntent(app));
        click(activity, R.id.register_email);
        try {
            click(activity, R.id.mBtnEmail);
            fail("the field limits are hidden");
        } catch (Exception e) {
            assertHidden(e);
        }
    }

    @Test
    public void logInWithFacebookRunsToTheHiddenProfileSync() {
        FirebaseAuth.getInstance().signInWithCredential(FacebookAuthProvider.getCredential("fb@example.com"));
        FirebaseAuth.getInstance().signOut();
        LoginManager.setChosenAccount("fb@example.com");
        AuthFlowActivity activity = start(AuthFlowActivity.createIntent(app));
        click(activity, R.id.login);
        activity.findViewById(R.id.button_login_facebook).performClick();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("fb@example.com", FirebaseAuth.getInstance().getCurrentUser().ʼ());
            assertTrue(top(activity) instanceof FlowCompleteFragment);
            assertEquals(app.getString(R.string.flow_complete_login_title), text(activity, R.id.tv_title));
            idle(2500);
            fail("the profile sync is hidden");
        } catch (Exception e) {
            assertHidden(e);
        }
    }

    @Test
    public void logInWithEmailAndForgotPasswordStopAtTheHiddenLengthLimits() {
        AuthFlowActivity activity = start(AuthFlowActivity.createIntent(app));
        click(activity, R.id.login);
        try {
            click(activity, R.id.button_login_email);
            fail("the field limits are hidden");
        } catch (Exception e) {
            assertHidden(e);
        }
        // The e-mail screen's "forgot password" link calls showLoading.
        activity = start(AuthFlowActivity.createIntent(app));
        try {
            activity.showLoading();
            idle(500);
            fail("the field limit is hidden");
        } catch (Exception e) {
            assertHidden(e);
        }
    }

    @Test
    public void pinChosenTwiceIsStoredThenSetupStopsAtTheHiddenDefaultVault() {
        AuthFlowActivity activity = startLockSelection("pin@example.com");
        pick(app.getString(R.string.lock_type_pin));
        assertTrue(top(activity) instanceof PinSelectionFragment);
        typePin(activity, "2580");
        idle(600);
        assertEquals(app.getString(R.string.pin_step_2), text(activity, R.id.pin_info));
        typePin(activity, "2580");
        assertEquals("pin", LockSettingsStore.getInstance().getLastToken());
        assertTrue(PasswordHasher.verifyPassword("2580", LockSettingsStore.getInstance().getSessionCode()));
        try {
            idle(3000);
            fail("the default vault is created by hidden code");
        } catch (Exception e) {
            assertHidden(e);
        }
    }

    @Test
    public void mismatchingPinConfirmationIsRejected() {
        AuthFlowActivity activity = startLockSelection("mismatch@example.com");
        pick(app.getString(R.string.lock_type_pin));
        LockSettingsStore.getInstance().setSessionCode(null);
        typePin(activity, "1111");
        idle(600);
        typePin(activity, "2222");
        idle(600);
        assertEquals(app.getString(R.string.pin_step_3_mismatch), text(activity, R.id.pin_info));
        assertNull(LockSettingsStore.getInstance().getSessionCode());
        assertTrue(top(activity) instanceof PinSelectionFragment);
        // The next entry is still checked against the first PIN.
        typePin(activity, "1111");
        assertTrue(PasswordHasher.verifyPassword("1111", LockSettingsStore.getInstance().getSessionCode()));
    }

    @Test
    public void patternStopsAtTheHiddenMinimumLength() {
        AuthFlowActivity activity = startLockSelection("pattern@example.com");
        pick(app.getString(R.string.lock_type_pattern));
        assertEquals("pattern", LockSettingsStore.getInstance().getLastToken());
        LockPatternView view = (LockPatternView) activity.findViewById(R.id.lock_pattern);
        float w = view.getWidth(), h = view.getHeight();
        assertTrue(w > 0 && h > 0);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w / 6, h / 6, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, w / 2, h / 6, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5 * w / 6, h / 6, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5 * w / 6, h / 2, 0));
        try {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5 * w / 6, h / 2, 0));
            fail("the minimum pattern length is hidden");
        } catch (Exception e) {
            assertHidden(e);
        }
    }

    @Test
    public void passwordStopsAtTheHiddenMaximumLength() {
        startLockSelection("password@example.com");
        try {
            pick(app.getString(R.string.lock_type_password));
            fail("the maximum password length is hidden");
        } catch (Exception e) {
            assertHidden(e);
        }
        assertEquals("password", LockSettingsStore.getInstance().getLastToken());
    }

    @Test
    public void fingerprintWithAPinFallback() {
        ShadowFingerprintManager manager = Shadow.extract(app.getSystemService(FingerprintManager.class));
        manager.setIsHardwareDetected(true);
        manager.setDefaultFingerprints(1);
        SyncFacade.init(app, null);
        AuthFlowActivity activity = startLockSelection("finger@example.com");
        pick(app.getString(R.string.lock_type_fingerprint));
        assertTrue(top(activity) instanceof FingerprintSelectionFragment);
        assertEquals("fingerprint", LockSettingsStore.getInstance().getLastToken());
        manager.authenticationSucceeds();
        idle(1500);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.alternate_lock_layout).getVisibility());
        activity.findViewById(R.id.alternate_lock_spinner).performClick();
        pick(app.getString(R.string.lock_type_pin));
        assertEquals("pin", LockSettingsStore.getInstance().getFallbackToken());
        typePin(activity, "4321");
        idle(600);
        typePin(activity, "4321");
        assertTrue(PasswordHasher.verifyPassword("4321", LockSettingsStore.getInstance().getFallbackCode()));
        assertEquals("fingerprint", LockSettingsStore.getInstance().getLastToken());
    }
}
