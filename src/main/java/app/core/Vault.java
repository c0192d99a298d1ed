package app.core;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * An open vault: its folder under the app's storage and the PIN it was opened with
 * ({@link AppBootstrap#unlockVault}), with the project's file cipher ({@link AbstractFileDecrypter}:
 * decrypting file content and names). That class loads its hidden string table first, so no vault
 * is made while the table is empty (see the README).
 */
public class Vault extends AbstractFileDecrypter {

    private final File folder;
    /** Key material for the hidden file cipher. */
    private final String pin;

    public Vault(String path, String pin) {
        // The cipher's algorithm and transformation are named by hidden code, not shown here.
        super(null, null);
        this.folder = new File(path);
        this.pin = pin;
    }

    /**
     * The encrypted files in the vault folder, sorted by name; empty when the folder is not there.
     * Each is opened with this vault as its cipher.
     */
    public List<EncryptedFile2> encryptFiles() throws FileNotFoundException {
        File[] files = folder.listFiles();
        if (files == null) {
            return new ArrayList<>();
        }
        Arrays.sort(files);
        List<EncryptedFile2> result = new ArrayList<>();
        for (File file : files) {
            if (file.isFile()) {
                result.add(new EncryptedFile2(file, this, null));
            }
        }
        return Collections.unmodifiableList(result);
    }

    /**
     * The files kept beside an encrypted file for it (its header, thumbnail and thumbnail header,
     * each named with a prefix before the encrypted file's name); empty when there are none.
     */
    public List<File> buildBackupPaths(EncryptedFile2 encryptedFile) {
        List<File> result = new ArrayList<>();
        File file = encryptedFile != null ? encryptedFile.getFile() : null;
        File dir = file != null ? file.getParentFile() : null;
        File[] siblings = dir != null ? dir.listFiles() : null;
        if (siblings == null) {
            return result;
        }
        Arrays.sort(siblings);
        for (File sibling : siblings) {
            if (sibling.isFile() && !sibling.equals(file) && sibling.getName().endsWith(file.getName())) {
                result.add(sibling);
            }
        }
        return result;
    }

    /**
     * True for an entry of a vault folder listing that {@link #encryptFiles} takes as a vault file:
     * a plain file, not a folder.
     */
    public boolean isUserFile(File file) {
        return file.isFile();
    }

    /**
     * Encrypts the content at the uri into the vault. The code holds only the decrypting half of
     * the vault's cipher ({@link AbstractFileDecrypter}), and no vault is made while that class's
     * hidden string table is empty, so no run gets here.
     */
    public EncryptedFile importFile(Context context, Uri uri, ProgressListener listener) {
        throw new UnsupportedOperationException("The encrypting half of the vault's cipher is not in the code");
    }

    @Override
    public String toString() {
        return "Vault{" + folder + '}';
    }
}
