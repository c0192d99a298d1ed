package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.features.fileEncrypt.activities.FolderPreviewActivity;
import com.lanvozo.andrognito.features.fileEncrypt.activities.VideoPlaybackActivity;
import com.lanvozo.andrognito.features.fileEncrypt.encryptionEngine.exceptions.AndrognitoCipherStreamException;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** The files screen's jobs on a vault's encrypted files, each from the entry point the screen uses. */
@RunWith(RobolectricTestRunner.class)
public class EncryptedFileJobsTest {

    private final List<Throwable> backgroundFailures = new ArrayList<>();

    @Before
    @After
    public void freshState() throws Exception {
        forgetFileProviderRoots();
        SessionManager2.clearInstance();
        FirebaseAuth.getInstance().signOut();
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** FileProvider keeps the first test's storage roots in a static cache; later tests have other roots. */
    static void forgetFileProviderRoots() throws Exception {
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    static File vaultFile(String name) throws Exception {
        File folder = new File(ExternalStorage.getStorageFile(), "Personal");
        folder.mkdirs();
        File stored = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(stored)) {
            out.write(new byte[32]);
        }
        return stored;
    }

    /** A vault file with its record, as the files screen pairs them; the vault's cipher is hidden. */
    public static EncryptedFileContainer container(String stored, String original, String type) throws Exception {
        CipherFactory hiddenCipher = new CipherFactory() {
            @Override public CipherInputStream decrypt(File file) throws AndrognitoCipherStreamException {
                throw new AndrognitoCipherStreamException("the vault cipher's table is hidden");
            }
            @Override public String getFileName(File file) {
                return original;
            }
        };
        File file = vaultFile(stored);
        return new EncryptedFileContainer(new EncryptedFile2(file, hiddenCipher, null), new EncryptedFileDBModel(
                stored, original, stored, file.getPath(), type, file.lastModified(), "32 B"));
    }

    /** The messages of the errors the code reported to its log. */
    private static List<String> reported() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.throwable != null) {
                messages.add(item.throwable.getMessage());
            }
        }
        return messages;
    }

    /** Runs AsyncTasks in place and keeps what their background step threw. */
    private void runTasksInPlace() {
        ShadowPausedAsyncTask.overrideExecutor(command -> {
            try {
                command.run();
            } catch (RuntimeException e) {
                backgroundFailures.add(e.getCause() != null ? e.getCause() : e);
            }
        });
    }

    @Test
    public void previewingAnEncryptedImageStopsAtTheHiddenCurrentVault() throws Exception {
        runTasksInPlace();
        File photo = vaultFile("photo.jpg.enc");
        EncryptedImagePreviewActivity activity = Robolectric.buildActivity(EncryptedImagePreviewActivity.class,
                EncryptedImagePreviewActivity.newSingleIntent(RuntimeEnvironment.getApplication(),
                        photo.getAbsolutePath(), false)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("encrypted_image_fragment"));
        assertEquals(1, backgroundFailures.size());
        assertEquals("hidden class (43, 4, 7758)", backgroundFailures.get(0).getMessage());
    }

    @Test
    public void openingAndPlayingShowTheDecryptedCopyOrStopAtTheHiddenBufferSizes() throws Exception {
        runTasksInPlace();
        SessionManager2.getInstance();
        FirebaseAuth.getInstance().ˎ("opener@example.com", "secret1");
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WeakReference<CoordinatorLayout> layout = new WeakReference<>(new CoordinatorLayout(screen));
        File decrypted = new File(ExternalStorage.createMediaDir(), "Trip");
        decrypted.mkdirs();
        new File(decrypted, "day one.txt").createNewFile();
        File video = new File(ExternalStorage.createMediaDir(), "movie.mp4");
        video.createNewFile();

        new DecryptFileTask(new WeakReference<>(screen), layout, container("a1", "Trip", "dir"))
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        shadowOf(Looper.getMainLooper()).idle();
        Intent folder = shadowOf(screen).getNextStartedActivity();
        assertEquals(FolderPreviewActivity.class.getName(), folder.getComponent().getClassName());
        assertEquals(decrypted.getAbsolutePath(), folder.getStringExtra("extra_path"));
        FolderPreviewActivity preview = Robolectric.buildActivity(FolderPreviewActivity.class, folder).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v7.widget.RecyclerView rows = preview.findViewById(R.id.all_files_recycler);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals("day one.txt", ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.file_name)).getText().toString());

        new DecryptAndOpenTask(new WeakReference<>(screen), layout, container("a2", "movie.mp4", "vid"), true)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        shadowOf(Looper.getMainLooper()).idle();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoPlaybackActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(Uri.fromFile(video).toString(), play.getStringExtra("extra_video_uri"));
        assertFalse(Robolectric.buildActivity(VideoPlaybackActivity.class, play).setup().get().isFinishing());

        // Not yet decrypted: the copy stops at the hidden buffer sizes (28, 4, ...) before the cipher.
        new DecryptAndOpenTask(new WeakReference<>(screen), layout, container("a3", "clip.mp4", "vid"), true)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        assertTrue(reported().contains("hidden class (28, 4, 38084)"));
        assertFalse(new File(ExternalStorage.createMediaDir(), "clip.mp4").exists());
    }

    @Test
    public void exportSharesTheDecryptedCopiesAndDropsTheOneStoppedAtTheHiddenBufferSizes() throws Exception {
        runTasksInPlace();
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        File decrypted = new File(ExternalStorage.createMediaDir(), "notes.txt");
        decrypted.createNewFile();
        List<EncryptedFileContainer> chosen = new ArrayList<>();
        chosen.add(container("b1", "notes.txt", "doc"));
        chosen.add(container("b2", "photo.jpg", "image"));

        new DecryptExportTask(new WeakReference<>(screen), new WeakReference<>(new CoordinatorLayout(screen)), chosen)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(String.valueOf(share.getParcelableExtra(Intent.EXTRA_STREAM)).endsWith("/notes.txt"));
    }

    @Test
    public void exportOfAFolderThatCannotBeDecryptedSharesNothing() throws Exception {
        runTasksInPlace();
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<EncryptedFileContainer> chosen = new ArrayList<>();
        chosen.add(container("b3", "Trip", "dir"));

        new DecryptExportTask(new WeakReference<>(screen), new WeakReference<>(new CoordinatorLayout(screen)), chosen)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
