package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CloudTransferTest {

    public static class Transfers {
        final List<FileTransferState> events = Collections.synchronizedList(new ArrayList<FileTransferState>());

        @Subscribe
        public void on(FileTransferState state) {
            events.add(state);
        }
    }

    /** An encrypted file of two parts (the file and its header), as read from the vault's records. */
    private static EncryptedFileDBModel twoPartFile() {
        EncryptedFileDBModel file = new EncryptedFileDBModel();
        file.mFileId = "f1";
        file.mEncryptedFileName = "enc_photo";
        file.mFilePathInternational = "/vault/enc_photo";
        file.mFileSize = "300";
        file.mEncryptedFileTypes = new LinkedHashMap<>();
        file.mEncryptedFileTypes.put("ORIGINAL", 200L);
        file.mEncryptedFileTypes.put("ORIGINAL_HEADER", 100L);
        file.mEncryptedFileUploads = new LinkedHashMap<>();
        file.mEncryptedFileUploads.put("ORIGINAL", "");
        file.mEncryptedFileUploads.put("ORIGINAL_HEADER", "");
        return file;
    }

    private static VaultDBModel vault() {
        VaultDBModel vault = new VaultDBModel();
        vault.mVaultId = "v1";
        vault.mVaultInternalName = "vault_one";
        return vault;
    }

    /** The throwable is the ClassNotFoundException of the given hidden-name loader. */
    private static void assertHidden(Throwable thrown, Class<?> loader) {
        assertTrue(String.valueOf(thrown), thrown instanceof ClassNotFoundException);
        boolean fromLoader = false;
        for (StackTraceElement frame : thrown.getStackTrace()) {
            fromLoader |= frame.getClassName().equals(loader.getName());
        }
        assertTrue(loader.getName(), fromLoader);
    }

    @Test
    public void syncUploadAndDownloadStopAtTheirHiddenSteps() {
        CloudSyncTask sync = new CloudSyncTask(vault(), new ArrayList<EncryptedFileContainer>(), true);
        EncryptedFileUploadTask upload = new EncryptedFileUploadTask(twoPartFile(), vault());
        EncryptedFileDownloadTask download = new EncryptedFileDownloadTask(twoPartFile(), vault());
        try {
            sync.syncFiles();
            fail("the plan catalogue is hidden behind ClassLookup");
        } catch (Throwable t) {
            assertHidden(t, ClassLookup.class);
        }
        try {
            upload.runJob();
            fail("the uploaded-file check is hidden behind ClassResolver");
        } catch (Throwable t) {
            assertHidden(t, ClassResolver.class);
        }
        try {
            download.run();
            fail("the header file-name prefix is hidden behind ClassDecoder");
        } catch (Throwable t) {
            assertHidden(t, ClassDecoder.class);
        }
    }

    @Test
    public void transferWithoutVaultReportsFailedBothWays() throws Exception {
        Transfers transfers = new Transfers();
        EventBus.getDefault().register(transfers);
        try {
            AndrognitoApplication.getLargeCache().add(new EncryptedFileUploadTask(twoPartFile(), null));
            AndrognitoApplication.getLargeCache().add(new EncryptedFileDownloadTask(twoPartFile(), null));
            for (int i = 0; i < 100 && transfers.events.size() < 2; i++) {
                Thread.sleep(50);
            }
            assertEquals(2, transfers.events.size());
            for (FileTransferState state : transfers.events) {
                assertEquals(FileTransferState.TransferStatus.FAILED, state.getStatus());
            }
            assertTrue(transfers.events.get(0).getDirection() != transfers.events.get(1).getDirection());
        } finally {
            EventBus.getDefault().unregister(transfers);
        }
    }

    @Test
    public void vaultConfigUploadReachesTheBucketThenStopsAtTheHiddenStep() throws Exception {
        File config = new File(RuntimeEnvironment.getApplication().getFilesDir(), "vault_config");
        Files.write(config.toPath(), "config".getBytes("UTF-8"));
        StorageReference target = CloudStorage.getInstance().getReference().child("users/u1/vault_config");
        VaultUploadJob job = new VaultUploadJob(config, target, vault());
        AndrognitoApplication.getLargeCache().add(job);

        File stored = target.file();
        for (int i = 0; i < 100 && !stored.isFile(); i++) {
            Thread.sleep(50);
        }
        assertEquals("config", new String(Files.readAllBytes(stored.toPath()), "UTF-8"));
        try {
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            fail("storing the config url is hidden behind ResourceBootstrap");
        } catch (Throwable t) {
            assertHidden(t, ResourceBootstrap.class);
        }
    }
}
