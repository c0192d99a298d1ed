package app.core;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class VaultTest {

    @Test
    public void openingAVaultStopsAtItsCiphersHiddenStringTable() throws Exception {
        File folder = new File(ExternalStorage.getStorageFile(), "Personal");
        folder.mkdirs();
        File stored = new File(folder, "notes.txt");
        try (FileOutputStream out = new FileOutputStream(stored)) {
            out.write(new byte[16]);
        }
        try {
            Vault vault = AppBootstrap.getInstance().unlockVault("Personal", "1234");
            vault.decrypt(stored);
            fail("AbstractFileDecrypter's strings are hidden in an empty table");
        } catch (LinkageError e) {
            // The first load fails on the empty table; later ones name that first failure.
            StringBuilder chain = new StringBuilder();
            for (Throwable t = e; t != null; t = t.getCause()) {
                chain.append(t).append('\n');
            }
            assertTrue(chain.toString(), chain.toString().contains("java.nio.BufferUnderflowException"));
        }
    }
}
