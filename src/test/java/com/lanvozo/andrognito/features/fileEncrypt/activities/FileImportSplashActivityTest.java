package com.lanvozo.andrognito.features.fileEncrypt.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import com.lanvozo.andrognito.features.fileEncrypt.models.FileItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.core.TaskPriority;
import app.core.VaultUnlockActivity;

@RunWith(RobolectricTestRunner.class)
public class FileImportSplashActivityTest {

    static File write(String name, int size) throws Exception {
        File dir = Environment.getExternalStorageDirectory();
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** What another app sends: SEND_MULTIPLE with the files' uris, plus one empty file. */
    private static Intent shareIntent() throws Exception {
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(Uri.fromFile(write("notes.txt", 12)));
        uris.add(Uri.fromFile(write("photo.jpg", 40)));
        uris.add(Uri.fromFile(write("empty.bin", 0)));
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.setClassName(RuntimeEnvironment.getApplication(), FileImportSplashActivity.class.getName());
        return intent;
    }

    @Test
    public void shareIntentRunsToTheHiddenRemoteConfigStep() throws Exception {
        Intent share = shareIntent();
        assertEquals(FileImportSplashActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(new Intent(share).setComponent(null)
                        .setPackage(RuntimeEnvironment.getApplication().getPackageName()), 0).activityInfo.name);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try {
            Robolectric.buildActivity(FileImportSplashActivity.class, share).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            fail("the remote-config service is hidden behind ReflectionLoader");
        } catch (Exception e) {
            assertTrue(String.valueOf(e), e instanceof ClassNotFoundException);
        }
    }

    @Test
    public void sharedFilesAreHandedToVaultUnlockWithoutEmptyOnes() throws Exception {
        FileImportSplashActivity activity = Robolectric.buildActivity(FileImportSplashActivity.class, shareIntent())
                .setup().get();

        new SharedFilesLoadTask(activity, TaskPriority.HIGH).run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VaultUnlockActivity.class.getName(), next.getComponent().getClassName());
        Bundle bundle = next.getBundleExtra("file_bundle");
        List<FileItem> files = bundle.getParcelableArrayList("file_items_list");
        assertEquals(2, files.size());
        assertEquals("notes.txt", files.get(0).getFileName());
        assertEquals("photo.jpg", files.get(1).getFileName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sendMultipleWithoutStreamsHandsOnNoFiles() {
        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*");
        share.setClassName(RuntimeEnvironment.getApplication(), FileImportSplashActivity.class.getName());
        FileImportSplashActivity activity = Robolectric.buildActivity(FileImportSplashActivity.class, share).setup().get();

        new SharedFilesLoadTask(activity, TaskPriority.HIGH).run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        Bundle bundle = shadowOf(activity).getNextStartedActivity().getBundleExtra("file_bundle");
        assertTrue(bundle.getParcelableArrayList("file_items_list").isEmpty());
    }
}
