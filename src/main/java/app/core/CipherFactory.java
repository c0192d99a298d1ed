package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.encryptionEngine.exceptions.AndrognitoCipherStreamException;

import java.io.File;
import java.io.FileNotFoundException;

/** Opens the encrypted files of a vault with the vault's key. */
public interface CipherFactory {

    /** A stream of the file's decrypted content. */
    CipherInputStream decrypt(File file) throws AndrognitoCipherStreamException, FileNotFoundException;

    /** The file's original name, kept encrypted in its header. */
    String getFileName(File file) throws AndrognitoCipherStreamException, FileNotFoundException;
}
