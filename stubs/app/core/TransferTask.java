// Stand-in for Firebase Storage's FileDownloadTask: copies a stored object of the on-device
// bucket into a local file.
package app.core;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/** Download of a {@link StorageReference} into a local file (getFile); fails if nothing is stored there. */
public class TransferTask extends StorageTask<TransferTask.Snapshot> {

    private final StorageReference reference;
    private final Uri destination;

    TransferTask(StorageReference reference, Uri destination) {
        this.reference = reference;
        this.destination = destination;
    }

    @Override
    protected Snapshot work() throws Exception {
        File source = reference.file();
        if (!source.isFile()) {
            throw new FileNotFoundException("Object does not exist at location: " + reference);
        }
        if (destination == null || destination.getPath() == null) {
            throw new FileNotFoundException("No destination file given");
        }
        long total = StorageReference.copy(new FileInputStream(source), new File(destination.getPath()), this,
                new StorageReference.Progress() {
                    @Override
                    public void onBytes(long done) {
                        progress(new Snapshot(done));
                    }
                });
        return new Snapshot(total);
    }

    /** Where a download stands. */
    public static class Snapshot {

        private final long bytesTransferred;

        Snapshot(long bytesTransferred) {
            this.bytesTransferred = bytesTransferred;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }
    }
}
