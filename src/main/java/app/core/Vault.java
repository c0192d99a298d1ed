package app.core;

import android.content.Context;
import android.net.Uri;

import com.lanvozo.andrognito.features.fileEncrypt.encryptionEngine.exceptions.AndrognitoCipherStreamException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * An open vault: its folder under the app's storage and the PIN it was opened with
 * ({@link AppBootstrap#unlockVault}). The file cipher that turns the PIN into the vault's key and
 * encrypts or decrypts file content and names is hidden code (see the README), so the steps that
 * need it stop there: importing writes nothing and returns null, and decrypting fails with
 * {@link AndrognitoCipherStreamException}.
 */
public class Vault implements CipherFactory {

    private final File folder;
    /** Key material for the hidden file cipher. */
    private final String pin;

    public Vault(String path, String pin) {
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
     * Encrypts the content at the uri into the vault. This needs the hidden file cipher: nothing
     * is written, the listener is not called, and null is returned.
     */
    public EncryptedFile importFile(Context context, Uri uri, ProgressListener listener) {
        return null;
    }

    /** Needs the hidden file cipher: always fails. */
    @Override
    public CipherInputStream decrypt(File file) throws AndrognitoCipherStreamException {
        throw new AndrognitoCipherStreamException("The vault's file cipher is not available: " + file.getName());
    }

    /** Needs the hidden file cipher: always fails. */
    @Override
    public String getFileName(File file) throws AndrognitoCipherStreamException {
        throw new AndrognitoCipherStreamException("The vault's file cipher is not available: " + file.getName());
    }

    @Override
    public String toString() {
        return "Vault{" + folder + '}';
    }
}
