package app.core;

/**
 * A row of the old app's file table (FILES_MAIN), read for the migration of its vaults
 * ({@link VaultRepository#getFilesForVault}). Every value is the raw column string.
 */
public class EncryptedEntry {

    private final String id;
    private final String vaultName;
    private final String name;
    private final String altName;
    private final String path;
    private final String type;
    private final String extra;
    private final String flag;

    /**
     * @param id        _id
     * @param vaultName VAULT_NAME
     * @param name      FILE_ORIGINAL_NAME, the file's name before encryption
     * @param altName   FILE_ENC_NAME, the name of the encrypted file in the vault folder
     * @param path      FILE_PATH, where the original file was
     * @param type      FILE_TYPE ("dir" for a folder)
     * @param extra     FILE_SIZE
     * @param flag      IS_FAV, "true" for a favourite
     */
    public EncryptedEntry(String id, String vaultName, String name, String altName, String path,
                          String type, String extra, String flag) {
        this.id = id;
        this.vaultName = vaultName;
        this.name = name;
        this.altName = altName;
        this.path = path;
        this.type = type;
        this.extra = extra;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public String getAltName() {
        return altName;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }

    public String getExtra() {
        return extra;
    }

    public String getFlag() {
        return flag;
    }

    @Override
    public String toString() {
        return "EncryptedEntry{id=" + id + ", vaultName=" + vaultName + ", name=" + name
                + ", altName=" + altName + ", path=" + path + ", type=" + type + ", size=" + extra
                + ", fav=" + flag + '}';
    }
}
