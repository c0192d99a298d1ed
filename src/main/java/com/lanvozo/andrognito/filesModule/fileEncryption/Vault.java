package com.lanvozo.andrognito.filesModule.fileEncryption;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.lanvozo.andrognito.backEnd.Config;
import com.lanvozo.andrognito.backEnd.FileUtil;
import com.lanvozo.andrognito.backEnd.Utils;
import com.lanvozo.andrognito.filesModule.fileEncryption.Exceptions.AndrognitoFileException;

import java.io.File;
import java.io.FileNotFoundException;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.List;

/**
 * A vault folder (named as in the vault database) opened with its PIN. wrongPass is set when the
 * PIN does not open it.
 */
public class Vault {

    public boolean wrongPass = false;

    private final String name;
    private final String path;
    private Crypter crypter;

    public Vault(String name, String password) {
        this.name = name;
        this.path = new File(Utils.getVaultMain(), name).getPath();
        try {
            crypter = new AES_CTR_Crypter(path, password);
        } catch (InvalidKeyException e) {
            Log.d("Andrognito", "Vault not opened: " + e.getMessage());
            wrongPass = true;
        }
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    /** Encrypts the file behind the uri into this vault. */
    public EncryptedFile addFile(Context context, Uri uri, CryptStateListener listener) throws AndrognitoFileException {
        String source = FileUtil.getPath(context, uri);
        if (source == null) throw new AndrognitoFileException("File not found!");
        return EncryptionFactory.getInstance().createNewEncryptedFile(new File(source), crypter, this, listener);
    }

    /** The vault's encrypted files (not its headers and thumbnails). */
    public List<EncryptedFile> addListFiles() {
        List<EncryptedFile> files = new ArrayList<>();
        File[] list = new File(path).listFiles();
        if (list == null) return files;
        for (File file : list) {
            if (file.getName().startsWith(".")) continue;
            try {
                files.add(EncryptionFactory.getInstance().loadEncryptedFile(file, crypter));
            } catch (FileNotFoundException e) {
                Log.d("Andrognito", "Skipping " + file.getName() + ": " + e.getMessage());
            }
        }
        return files;
    }

    /** The encrypted file with its header, its thumbnail and the thumbnail's header. */
    public File[] getMetaFromVault(EncryptedFile encryptedFile) {
        File file = encryptedFile.getFile();
        String parent = file.getParent();
        return new File[]{file,
                new File(parent + Config.FILE_HEADER_PREFIX + file.getName()),
                new File(parent + Config.THUMBNAIL_PREFIX + file.getName()),
                new File(parent + Config.FILE_HEADER_PREFIX + Config.THUMBNAIL_PREFIX.substring(1) + file.getName())};
    }
}
