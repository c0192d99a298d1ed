// Stand-in for Firebase Storage's StorageReference: a path in the on-device bucket of CloudStorage.
package app.core;

import android.app.ActivityThread;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A stored object's location (keys separated by '/'). Uploads copy a local file into the bucket,
 * downloads copy it back; each runs as a {@link StorageTask}.
 */
public class StorageReference {

    private static final int CHUNK = 64 * 1024;

    private final File root;
    private final String path;

    StorageReference(File root, String path) {
        this.root = root;
        this.path = path;
    }

    /** The location of a child path. */
    public StorageReference child(String childPath) {
        StringBuilder full = new StringBuilder(path);
        if (childPath != null) {
            for (String key : childPath.split("/")) {
                if (key.isEmpty()) {
                    continue;
                }
                if (key.equals(".") || key.equals("..")) {
                    throw new IllegalArgumentException("Invalid path segment: " + childPath);
                }
                if (full.length() > 0) {
                    full.append('/');
                }
                full.append(key);
            }
        }
        return new StorageReference(root, full.toString());
    }

    File file() {
        return path.isEmpty() ? root : new File(root, path);
    }

    /** Removes the stored object; fails when there is none. */
    public DeleteRequest<Void> delete() {
        StorageTask<Void> task = new StorageTask<Void>() {
            @Override
            protected Void work() throws Exception {
                File target = file();
                if (!target.isFile()) {
                    throw new FileNotFoundException("Object does not exist at location: /" + path);
                }
                if (!target.delete()) {
                    throw new IOException("Object could not be deleted: /" + path);
                }
                return null;
            }
        };
        task.start();
        return task;
    }

    /** Uploads the content of the local file (or content uri) to this location (putFile). */
    public UploadTask createTask(Uri source) {
        UploadTask task = new UploadTask(this, source);
        task.start();
        return task;
    }

    /** Downloads the stored object into the local file of the uri (getFile). */
    public TransferTask getFile(Uri destination) {
        TransferTask task = new TransferTask(this, destination);
        task.start();
        return task;
    }

    /**
     * Copies in to a temporary file that then replaces target; reports the bytes copied so far
     * after each chunk. A cancelled task stops and leaves target as it was.
     */
    static long copy(InputStream in, File target, StorageTask<?> task, Progress progress) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        File tmp = new File(target.getPath() + ".part");
        long done = 0;
        try {
            try (InputStream input = in; OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[CHUNK];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    task.checkNotCancelled();
                    out.write(buffer, 0, read);
                    done += read;
                    progress.onBytes(done);
                }
            }
            task.checkNotCancelled();
            if (target.exists() && !target.delete() || !tmp.renameTo(target)) {
                throw new IOException("Cannot write " + target);
            }
            return done;
        } finally {
            if (tmp.exists()) {
                tmp.delete();
            }
        }
    }

    /** Opens a file or content uri for reading. */
    static InputStream open(Uri uri) throws IOException {
        if (uri == null) {
            throw new FileNotFoundException("No source given");
        }
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = ActivityThread.currentApplication().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException("Cannot open " + uri);
        }
        return in;
    }

    /** Told the bytes copied so far. */
    interface Progress {
        void onBytes(long done);
    }

    @Override
    public String toString() {
        return "/" + path;
    }
}
