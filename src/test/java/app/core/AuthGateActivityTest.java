package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.core.activities.MainEntryActivity;
import com.lanvozo.andrognito.core.flow.unlockFlow.fragments.PinUnlockFragment;
import com.lanvozo.andrognito.custom.patternLock.LockPatternView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import app.PreferencesManager;

/** The lock screen at start: unlock with the lock chosen in the auth flow, lock-out, fallbacks, resets. */
@RunWith(RobolectricTestRunner.class)
public class AuthGateActivityTest {

    private static int accounts;

    /** Fresh per-user stores and a signed-in account, as after the auth flow. */
    @Before
    public void signUp() throws Exception {
        for (Class<?> store : new Class<?>[]{LockSettingsStore.class, SecurityPrefs.class}) {
            Field instance = store.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        PreferencesManager.reset();
        FirebaseAuth.getInstance().ˎ("user" + (++accounts) + "@example.com", "secret123");
    }

    /** The lock as LockSelectionFragment and Pin/Pattern/PasswordSelectionFragment store it. */
    private static void chooseLock(String type, String code) {
        LockSettingsStore.getInstance().storeLastToken(type);
        LockSettingsStore.getInstance().setSessionCode(code);
    }

    private static AuthGateActivity openGate() {
        Intent intent = AuthGateActivity.createGateIntent(RuntimeEnvironment.getApplication(),
                LockSettingsStore.getInstance().getLastToken(), false);
        AuthGateActivity activity = Robolectric.buildActivity(AuthGateActivity.class, intent).setup().get();
        idle(0);
        return activity;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the background checks on the shared pool finish, then runs their posted results. */
    private static void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            ThreadPools.getInstance().getPool().submit(() -> { }).get(20, TimeUnit.SECONDS);
            while (ThreadPools.getInstance().getPool().getCompletedTaskCount() < ThreadPools.getInstance().getPool().getTaskCount()) {
                Thread.sleep(20);
            }
            idle(600);
        }
    }

    private static void typePin(AuthGateActivity activity, int padId, String pin) throws Exception {
        PinLockView pad = activity.findViewById(padId);
        for (char c : pin.toCharArray()) {
            int key = c == '0' ? 10 : c - '1';
            ((ViewGroup) pad.getChildAt(key / 3)).getChildAt(key % 3).performClick();
        }
        settle();
    }

    private static void drawPattern(LockPatternView view, int... cells) {
        float side = view.getWidth() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action,
                    (cells[i] % 3 + 0.5f) * side, (cells[i] / 3 + 0.5f) * side, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + cells.length, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static void assertOpensHome(AuthGateActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainEntryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static void assertHiddenStep(Throwable e) {
        while (e.getCause() != null && !(e instanceof ClassNotFoundException)) {
            e = e.getCause();
        }
        assertTrue(String.valueOf(e), e instanceof ClassNotFoundException);
    }

    @Test
    public void rightPinUnlocksToHome() throws Exception {
        chooseLock("pin", "1234");
        AuthGateActivity activity = openGate();
        typePin(activity, R.id.pin_lock_view, "1234");
        assertOpensHome(activity);
    }

    @Test
    public void wrongPinsAreCountedThenLockOutForFifteenMinutes() throws Exception {
        chooseLock("pin", "1234");
        AuthGateActivity activity = openGate();
        typePin(activity, R.id.pin_lock_view, "1111");
        assertEquals("Wrong PIN. You have 2 attempts left.", ((TextView) activity.getWindow().getDecorView()
                .findViewById(R.id.snackbar_text)).getText().toString());
        idle(5000);
        typePin(activity, R.id.pin_lock_view, "2222");
        idle(5000);
        assertEquals("2", LockSettingsStore.getInstance().getClientUserAgent());
        assertFalse(activity.isFinishing());

        typePin(activity, R.id.pin_lock_view, "3333");
        assertEquals("true", LockSettingsStore.getInstance().getInstallId());
        assertEquals(View.GONE, activity.findViewById(R.id.fingerprint_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pinLayout).getVisibility());
        idle(1000);
        assertTrue(((TextView) activity.findViewById(R.id.hint_text)).getText().toString().startsWith("14:"));

        // Reopened during the lock-out, even the right PIN only restarts it.
        AuthGateActivity again = openGate();
        typePin(again, R.id.pin_lock_view, "1234");
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals("true", LockSettingsStore.getInstance().getInstallId());

        idle(TimeUnit.MINUTES.toMillis(15));
        assertEquals("false", LockSettingsStore.getInstance().getInstallId());
        assertEquals(View.VISIBLE, again.findViewById(R.id.fingerprint_layout).getVisibility());
        ViewGroup lastRow = (ViewGroup) ((ViewGroup) again.findViewById(R.id.pin_lock_view)).getChildAt(3);
        for (int i = 0; i < 4; i++) {
            lastRow.getChildAt(2).performClick(); // delete key
        }
        typePin(again, R.id.pin_lock_view, "1234");
        assertOpensHome(again);
    }

    @Test
    public void patternRunsToTheHiddenMinimumLengthStep() throws Exception {
        chooseLock("pattern", "01258");
        AuthGateActivity activity = openGate();
        LockPatternView view = activity.findViewById(R.id.pattern_unlock_view);
        assertTrue(view.getWidth() > 0);
        drawPattern(view, 0, 1, 2, 5, 8);
        try {
            settle();
            fail("the minimum pattern length is hidden behind ReflectionLoader");
        } catch (Exception e) {
            assertHiddenStep(e);
        }
    }

    @Test
    public void passwordScreenStopsAtTheHiddenMaximumLengthStep() {
        chooseLock("password", "correct horse");
        try {
            openGate();
            fail("the maximum password length is hidden behind ResourceBootstrap");
        } catch (Exception e) {
            assertHiddenStep(e);
        }
    }

    private static ShadowFingerprintManager fingerprints(FingerprintManager manager) {
        return Shadow.extract(manager);
    }

    /** Fingerprint hardware with an enrolled finger, there before the app starts (as on a device). */
    public static class FingerprintDevice extends AndrognitoApplication {
        @Override
        public void onCreate() {
            shadowOf(getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
            fingerprints(getSystemService(FingerprintManager.class)).setIsHardwareDetected(true);
            fingerprints(getSystemService(FingerprintManager.class)).setDefaultFingerprints(1);
            super.onCreate();
        }
    }

    /** FingerprintSelectionFragment with PIN as the fallback chosen in PinSelectionFragment. */
    private static void chooseFingerprintWithPinFallback() {
        LockSettingsStore.getInstance().storeLastToken("fingerprint");
        LockSettingsStore.getInstance().setFallbackToken("pin");
        LockSettingsStore.getInstance().setFallbackCode("4321");
    }

    @Test
    @Config(application = FingerprintDevice.class)
    public void fingerprintUnlocksToHome() throws Exception {
        chooseFingerprintWithPinFallback();
        AuthGateActivity activity = openGate();
        fingerprints(activity.getSystemService(FingerprintManager.class)).authenticationSucceeds();
        idle(0);
        assertOpensHome(activity);
    }

    @Test
    @Config(application = FingerprintDevice.class)
    public void fingerprintFallsBackToThePinChosenForIt() throws Exception {
        chooseFingerprintWithPinFallback();
        AuthGateActivity activity = openGate();
        activity.findViewById(R.id.use_fallback_unlock).performClick();
        idle(1000);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        assertTrue(String.valueOf(shown), shown instanceof PinUnlockFragment);
        typePin(activity, R.id.pin_lock_view, "4321");
        assertOpensHome(activity);
    }

    @Test
    public void forgotPinStopsAtTheHiddenAccessCodeSettings() {
        chooseLock("pin", "1234");
        AuthGateActivity activity = openGate();
        try {
            activity.findViewById(R.id.forgot_pin_text).performClick();
            idle(1000);
            fail("the access-code settings are hidden behind ResourceBootstrap");
        } catch (Exception e) {
            assertHiddenStep(e);
        }
    }

    /** After a verified access code the forgot screen asks the host for the reset screen. */
    @Test
    public void pinResetStoresTheNewPinAndLetsThrough() throws Exception {
        chooseLock("pin", "1234");
        AuthGateActivity activity = openGate();
        activity.showPinReset(false);
        idle(1000);
        typePin(activity, R.id.pin_unlock_view, "5678");
        typePin(activity, R.id.pin_unlock_view, "5678");
        idle(5000);
        assertTrue(PasswordHasher.verifyPassword("5678", LockSettingsStore.getInstance().getSessionCode()));
        assertOpensHome(activity);
    }

    @Test
    public void patternResetStopsAtTheHiddenMinimumLengthStep() {
        chooseLock("pattern", "01258");
        AuthGateActivity activity;
        try {
            activity = openGate();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        activity.showPatternReset(false);
        idle(1000);
        try {
            drawPattern(activity.findViewById(R.id.pattern_main), 0, 3, 6, 7, 8);
            fail("the minimum pattern length is hidden behind ReflectionLoader");
        } catch (Exception e) {
            assertHiddenStep(e);
        }
    }

    @Test
    public void passwordResetStopsAtTheHiddenMaximumLengthStep() {
        chooseLock("pin", "1234");
        AuthGateActivity activity = openGate();
        activity.showPasswordReset(false);
        try {
            idle(1000);
            fail("the maximum password length is hidden behind ResourceBootstrap");
        } catch (Exception e) {
            assertHiddenStep(e);
        }
    }
}
