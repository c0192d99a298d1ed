package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.auth.FirebaseAuth;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.core.activities.MainEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AuthGateActivityTest {

    private static void signUp() {
        FirebaseAuth.getInstance().ˎ("user@example.com", "secret123");
    }

    private static void typePin(AuthGateActivity activity, String pin) {
        PinLockView pad = activity.findViewById(R.id.pin_lock_view);
        for (char c : pin.toCharArray()) {
            int d = c - '0';
            int idx = d == 0 ? 10 : d - 1;
            ViewGroup row = (ViewGroup) pad.getChildAt(idx / 3);
            row.getChildAt(idx % 3).performClick();
        }
    }

    private static void settle() throws Exception {
        ThreadPools.getInstance().getPool().submit(() -> { }).get(10, TimeUnit.SECONDS);
        for (int i = 0; i < 50 && ThreadPools.getInstance().getPool().getActiveCount() > 0; i++) Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void rightPinUnlocks() throws Exception {
        signUp();
        LockSettingsStore.getInstance20().storeLastToken("pin");
        LockSettingsStore.getInstance().setSessionCode("1234");
        Context context = RuntimeEnvironment.getApplication();
        AuthGateActivity activity = Robolectric.buildActivity(AuthGateActivity.class,
                AuthGateActivity.createGateIntent(context, LockSettingsStore.getInstance().getLastToken(), false)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        typePin(activity, "1234");
        settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainEntryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
