package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lanvozo.andrognito.core.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SessionWriterTest {

    private static ActivityController<SplashActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(context, SplashActivity.class);
        return Robolectric.buildActivity(SplashActivity.class, main).setup();
    }

    @Test
    public void appBroughtBackReachesTheHiddenRelockDelayStep() {
        ActivityController<SplashActivity> controller = launch();
        assertTrue(SessionWriter.getInstance().isInForeground());

        controller.pause().stop();
        assertFalse(SessionWriter.getInstance().isInForeground());

        try {
            controller.restart().resume();
            fail("the re-lock delay is read from a class hidden behind ReflectionLoader");
        } catch (Exception e) {
            assertTrue(String.valueOf(e), e instanceof ClassNotFoundException);
            boolean fromSessionWriter = false;
            for (StackTraceElement frame : e.getStackTrace()) {
                fromSessionWriter |= frame.getClassName().equals(SessionWriter.class.getName());
            }
            assertTrue(fromSessionWriter);
        }
    }

    @Test
    public void screenOffRunsTheChosenActionOnlyOverScreensThatAreNotExcluded() {
        ScreenOffActionManager manager = ScreenOffActionManager.getInstance();
        manager.setEnabled(true);
        manager.setMode(1);
        try {
            Activity splash = launch().get();
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(splash).clearNextStartedActivities();
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(splash).getNextStartedActivity());

            Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals(AuthGateActivity.class.getName(), started.getComponent().getClassName());
        } finally {
            manager.setEnabled(false);
        }
    }
}
