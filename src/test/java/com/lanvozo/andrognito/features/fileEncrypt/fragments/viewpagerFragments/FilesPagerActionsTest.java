package com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.app.AppCompatActivity;

import com.lanvozo.andrognito.features.fileEncrypt.adapters.EncryptedFilesAdapter;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.DeleteEncryptedFileTask;
import app.core.EncryptedFileDeleteTask;
import app.core.EncryptedFileJobsTest;
import app.core.FileDetailsHelper;
import app.core.FileOptionsView;
import app.core.ProgressEvent;

/** Delete, move, star and details on a page of the files screen, from the classes the page creates. */
@RunWith(RobolectricTestRunner.class)
public class FilesPagerActionsTest {

    private AppCompatActivity screen;
    private FilesPagerChildFragment page;
    private List<EncryptedFileContainer> files;
    private final VaultDBModel vault = new VaultDBModel();

    /** Two vault files and a page of the files screen (its list adapter cannot be made: see the move test). */
    @Before
    public void pageWithTwoFiles() throws Exception {
        // As the database replacement reads a vault record: fields filled by name.
        vault.mVaultId = "v1";
        vault.mVaultInternalName = "Personal";
        screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        files = new ArrayList<>();
        files.add(EncryptedFileJobsTest.container("d1", "photo.jpg", "image"));
        files.add(EncryptedFileJobsTest.container("d2", "notes.txt", "doc"));
        page = FilesPagerChildFragment.newInstance(0);
    }

    /** The page on a screen without its list, whose adapter needs the hidden settings (see the move test). */
    public static class PageWithoutList extends FilesPagerChildFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return null;
        }
    }

    private static String stop(ThrowingRunnable step) {
        return assertThrows(ClassNotFoundException.class, step).getMessage();
    }

    @Test
    public void deletingStopsAtTheHiddenRemoteCopyCheckOrTheHiddenHeaderPrefix() {
        EncryptedFileContainer photo = files.get(0);
        page = new PageWithoutList();
        screen.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        FilesPagerOptionsListener sheet = new FilesPagerOptionsListener(page);
        ShowConfirmDialogRunnable asked = new ShowConfirmDialogRunnable(sheet, photo.getEncryptedFileDBModel(), vault, photo);
        asked.run();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ConfirmDialogCallback confirm = new ConfirmDialogCallback(asked);
        assertEquals("hidden class (8, 4, 19025)", stop(() -> confirm.onClick(null, app.core.Response2.POSITIVE)));

        // The queue runs the delete tasks; each ends failed at its hidden step.
        List<Throwable> failures = new ArrayList<>();
        assertFalse(new DeleteEncryptedFileTask(null, vault, photo, 1, 1) {
            @Override protected void onJobError(int reason, Throwable error) {
                failures.add(error);
                super.onJobError(reason, error);
            }
        }.perform());
        EncryptedFileDBModel uploaded = photo.getEncryptedFileDBModel();
        Map<String, Long> parts = new HashMap<>();
        parts.put("ORIGINAL", 32L);
        parts.put("ORIGINAL_HEADER", 16L);
        uploaded.setEncryptedFileTypes(parts);
        Map<String, String> uploads = new HashMap<>();
        uploads.put("ORIGINAL", "d1");
        uploaded.setEncryptedFileUploads(uploads);
        assertFalse(new EncryptedFileDeleteTask(uploaded, vault, 1, 1, false) {
            @Override protected void onJobError(int reason, Throwable error) {
                failures.add(error);
                super.onJobError(reason, error);
            }
        }.perform());
        assertEquals("hidden class (8, 4, 19025)", failures.get(0).getMessage());
        assertEquals("hidden class (28, 4, 38084)", failures.get(1).getMessage());
        assertTrue(photo.getEncryptedFile().getFile().exists());
    }

    @Test
    public void movingStopsAtThePagesSelectionWhoseAdapterNeedsTheHiddenSettings() {
        // The selection bar (FilesPagerCabCallback) and MoveFilesTask take the selected files from
        // the page's adapter; making it reads the thumbnail size from the hidden settings class.
        assertEquals("hidden class (28, 4, 38084)", stop(() -> new EncryptedFilesAdapter(screen, files)));
    }

    @Test
    public void starRenameAndDetailsRunToTheirHiddenStepsOrShowTheDetails() {
        EncryptedFileContainer photo = files.get(0);
        FileOptionsView options = new FileOptionsView(screen, 0, new ProgressEvent(screen));
        assertEquals("hidden class (8, 4, 19025)", stop(() -> options.bindContainer(photo)));

        // The sheet's star option posts this runnable with the current vault's id.
        FilesPagerOptionsListener sheet = new FilesPagerOptionsListener(page);
        assertEquals("hidden class (36, 4, 0)", stop(() -> new SaveFileRunnable(sheet, photo, "v1").run()));

        FileDetailsHelper.showEncryptedFileDetails(new WeakReference<>(screen), photo.getEncryptedFileDBModel());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
