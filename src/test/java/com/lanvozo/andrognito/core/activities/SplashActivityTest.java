package com.lanvozo.andrognito.core.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.lanvozo.andrognito.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import app.core.AndrognitoApplication;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static SplashActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher,
                new Intent(main).setClassName(context, info.activityInfo.name));
        return (SplashActivity) controller.setup().get();
    }

    @Test
    public void startShowsSplashThenAsksForStorage() throws Exception {
        SplashActivity activity = launch();
        assertTrue(activity.getApplication() instanceof AndrognitoApplication);
        assertEquals(activity.getString(R.string.app_name),
                ((TextView) activity.findViewById(R.id.splash_app_name)).getText().toString());
        assertEquals(activity.getString(R.string.splash_caption),
                ((TextView) activity.findViewById(R.id.splash_caption)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash_logo).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash_progress_view).getVisibility());
        // Navigation waits for the entrance animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(199, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
    }

    @Test
    public void grantedStorageRunsToTheHiddenRemoteConfigStep() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        try {
            launch();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            fail("the remote-config service is hidden behind ReflectionLoader");
        } catch (Exception e) {
            assertTrue(String.valueOf(e), e instanceof ClassNotFoundException);
        }
    }

    @Test
    public void storageDeniedForGoodOpensAppSettingsAndAsksAgainOnReturn() throws Exception {
        SplashActivity activity = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();

        activity.onRequestPermissionsResult(199, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});

        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(activity.getPackageName(), settings.intent.getData().getSchemeSpecificPart());

        activity.onActivityResult(settings.requestCode, Activity.RESULT_CANCELED, null);
        ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        assertTrue(again != first);
        assertArrayEquals(STORAGE, again.requestedPermissions);
    }

    @Test
    public void cancelOnTheExplanationIsHandledAsADenial() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(STORAGE[0], true);
        SplashActivity activity = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        AlertDialog explanation = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.permission_rationale_message),
                shadowOf(explanation).getMessage().toString());

        explanation.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen's denial handling: a denial that may still be asked about asks again.
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again != explanation && again.isShowing());
        assertEquals(shadowOf(explanation).getMessage(), shadowOf(again).getMessage());
    }
}
