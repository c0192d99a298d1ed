package app.core;

import android.net.Uri;

import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptionUnit;
import com.lanvozo.andrognito.features.fileEncrypt.models.FileItem;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

import org.apache.commons.io.IOUtils;
import org.greenrobot.eventbus.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Encrypts a whole folder into the vault: the folder is first compressed into one zip archive
 * (named like the folder, in the temp folder; the unit reports the compression as STARTED, then
 * COMPLETED), and the archive is then encrypted like a single file, with every event carrying the
 * folder's item. Decrypting it gives the folder back as "name.zip".
 */
public class FolderEncryptionTask extends EncryptionTask {

    public FolderEncryptionTask(Vault vault, VaultDBModel dbModel, FileItem folderItem, EncryptionUnit unit,
                                boolean encrypting, boolean deleteFolder) {
        super(vault, dbModel, folderItem, unit, encrypting, deleteFolder);
    }

    @Override
    public void runTask() throws Throwable {
        File folder = fileItem != null ? fileItem.getFile() : null;
        if (folder == null || !folder.isDirectory()) {
            super.runTask();
            return;
        }
        unit.setFolderCompressStatus(EncryptionUnit.FolderCompressStatus.STARTED);
        EventBus.getDefault().post(new FileEvent(fileItem, unit, FileEvent.State.STARTED));
        File archive = new File(ExternalStorage.getTempDir(), folder.getName());
        FileSizes.deleteFile(archive, false);
        try {
            zipFolder(folder, archive);
            unit.setFolderCompressStatus(EncryptionUnit.FolderCompressStatus.COMPLETED);
            // The archive is what gets encrypted; the folder itself is removed afterwards when the
            // originals are not kept.
            uri = Uri.fromFile(archive);
            super.runTask();
        } finally {
            FileSizes.deleteFile(archive, false);
        }
    }

    /**
     * Writes the folder and everything under it into a zip archive, with paths starting at the
     * folder's own name.
     */
    private static void zipFolder(File folder, File archive) throws Exception {
        ZipOutputStream zip = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(archive)));
        try {
            addToZip(zip, folder, folder.getName());
        } finally {
            zip.close();
        }
    }

    private static void addToZip(ZipOutputStream zip, File file, String entryName) throws Exception {
        if (file.isDirectory()) {
            zip.putNextEntry(new ZipEntry(entryName + "/"));
            zip.closeEntry();
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    addToZip(zip, child, entryName + "/" + child.getName());
                }
            }
        } else {
            ZipEntry entry = new ZipEntry(entryName);
            entry.setTime(file.lastModified());
            zip.putNextEntry(entry);
            InputStream in = new FileInputStream(file);
            try {
                IOUtils.copy(in, zip);
            } finally {
                in.close();
            }
            zip.closeEntry();
        }
    }
}
