package com.lanvozo.andrognito.features.fileEncrypt.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.features.fileEncrypt.fragments.FileEncryptionDialogFragment;
import com.lanvozo.andrognito.features.fileEncrypt.models.FileItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.support.v7.widget.RecyclerView;

import app.core.SessionManager2;

@RunWith(RobolectricTestRunner.class)
public class FileSelectionActivityTest {

    @Before
    public void freshPreferenceStore() {
        SessionManager2.clearInstance();
        FirebaseAuth.getInstance().signOut();
    }

    private static void waitForLoad() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void pickerListsTheFilesAndHandsOnThePickedOnes() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The preference store was first made while nobody was signed in, as on a fresh install.
        SessionManager2.getInstance();
        FirebaseAuth.getInstance().ˎ("bob@example.com", "secret1");
        FileImportSplashActivityTest.write("notes.txt", 10);
        FileImportSplashActivityTest.write("photo.jpg", 20);
        FileImportSplashActivityTest.write("empty.bin", 0);
        FileSelectionActivity activity = Robolectric.buildActivity(FileSelectionActivity.class,
                FileSelectionActivity.createIntent(RuntimeEnvironment.getApplication(), "type_all_files")).setup().get();
        waitForLoad();

        RecyclerView list = activity.findViewById(2131296326);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            names.add(((TextView) row.findViewById(R.id.file_name)).getText().toString());
        }
        assertEquals(Arrays.asList("notes.txt", "photo.jpg"), names);

        // A tap on an image, with nothing picked, opens it in the preview.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        app.core.ImagePreviewActivity previewScreen = Robolectric.buildActivity(app.core.ImagePreviewActivity.class,
                preview).setup().get();
        assertTrue(previewScreen.getSupportFragmentManager().findFragmentByTag("image_fragment") != null);

        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        for (int i = 0; i < 2; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(View.VISIBLE, row.findViewById(R.id.file_selected).getVisibility());
        }

        // The selection bar opened; its "add" item hands the picked files on to the activity.
        android.support.v7.widget.Toolbar cab = activity.findViewById(R.id.mcab_toolbar);
        assertEquals(View.VISIBLE, cab.getVisibility());
        assertTrue(cab.getMenu().performIdentifierAction(R.id.action_select_item, 0));
        waitForLoad();
        List<String> picked = new ArrayList<>();
        for (FileItem item : activity.getSelectedFiles()) {
            picked.add(item.getFile().getName());
        }
        assertEquals(Arrays.asList("notes.txt", "photo.jpg"), picked);
        assertEquals(View.GONE, cab.getVisibility());
    }

    @Test
    public void pickerOfASignedInUserRunsToTheHiddenDatabaseRoot() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FirebaseAuth.getInstance().ˎ("picker@example.com", "secret1");
        FileImportSplashActivityTest.write("notes.txt", 10);
        FileImportSplashActivityTest.write("photo.jpg", 20);
        Intent intent = FileSelectionActivity.createIntent(RuntimeEnvironment.getApplication(), "type_all_files");
        try {
            Robolectric.buildActivity(FileSelectionActivity.class, intent).setup();
            fail("the user's database root is hidden behind ReflectionLoader");
        } catch (Exception e) {
            assertTrue(String.valueOf(e), e instanceof ClassNotFoundException);
            assertEquals("hidden class (32, 4, 25688)", e.getMessage());
        }
    }

    @Test
    public void encryptingThePickedFilesRunsToTheHiddenCurrentVaultStep() throws Exception {
        SessionManager2.getInstance();
        File notes = FileImportSplashActivityTest.write("notes.txt", 10);
        File photo = FileImportSplashActivityTest.write("photo.jpg", 20);
        ActivityController<FileSelectionActivity> controller = Robolectric.buildActivity(FileSelectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FileSelectionActivity.class)).create().start();
        FileSelectionActivity activity = controller.get();
        activity.addSelectedFile(new FileItem(notes, 0, "10 B", String.valueOf(notes.lastModified())));
        activity.addSelectedFile(new FileItem(photo, 0, "20 B", String.valueOf(photo.lastModified())));
        FileEncryptionDialogFragment dialog = FileEncryptionDialogFragment.newInstance("file");
        activity.getFragmentManager().beginTransaction().add(dialog, "encrypt").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((android.support.v7.widget.RecyclerView) dialog.getView().findViewById(R.id.files)).getAdapter().getItemCount());

        dialog.addToVault();
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            fail("the current vault is hidden behind ReflectionLoader");
        } catch (Exception e) {
            assertEquals("hidden class (43, 4, 7758)", e.getMessage());
        }
    }
}
