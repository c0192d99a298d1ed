package app.core;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.IOUtils;

/**
 * Puts a decrypted folder back in place. An encrypted folder is a zip archive whose entries start
 * with the folder's name ({@link FolderEncryptionTask}); once decrypted, its content is written to
 * a folder of the given name and the archive is removed.
 */
public class FolderArchiveExtractor {

    private FolderArchiveExtractor() {
    }

    /**
     * Moves the folder held by the archive at archivePath to destDir/name: every entry goes below
     * that folder, with the archive's own top folder left out. Entries that would land outside it
     * are skipped. Returns false, keeping the archive, when it cannot be read or written out.
     */
    public static boolean moveFile(String archivePath, String destDir, String name) {
        File archive = new File(archivePath);
        File target = new File(destDir, name);
        if (!target.isDirectory() && !target.mkdirs()) {
            return false;
        }
        try {
            String root = target.getCanonicalPath() + File.separator;
            ZipInputStream zip = new ZipInputStream(new BufferedInputStream(new FileInputStream(archive)));
            try {
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    String path = entry.getName();
                    int slash = path.indexOf('/');
                    path = slash >= 0 ? path.substring(slash + 1) : path;
                    if (path.isEmpty()) {
                        continue;
                    }
                    File out = new File(target, path);
                    if (!out.getCanonicalPath().startsWith(root)) {
                        continue;
                    }
                    if (entry.isDirectory()) {
                        out.mkdirs();
                        continue;
                    }
                    File parent = out.getParentFile();
                    if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                        throw new IOException("Cannot create " + parent);
                    }
                    copy(zip, out);
                    if (entry.getTime() > 0) {
                        out.setLastModified(entry.getTime());
                    }
                }
            } finally {
                zip.close();
            }
        } catch (IOException e) {
            ErrorHandler.report(e);
            return false;
        }
        FileSizes.deleteFile(archive, false);
        return true;
    }

    private static void copy(InputStream in, File out) throws IOException {
        OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
        try {
            IOUtils.copy(in, os);
        } finally {
            os.close();
        }
    }
}
