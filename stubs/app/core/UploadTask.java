// Stand-in for Firebase Storage's UploadTask: copies a local file into the on-device bucket.
package app.core;

import android.net.Uri;

import java.io.File;

/**
 * Upload of one local file to a {@link StorageReference} (putFile). Progress and the result come
 * as {@link UploadResult}s; once done, {@link #getMetadata()} names the stored object.
 */
public class UploadTask extends StorageTask<UploadTask.UploadResult> {

    private final StorageReference reference;
    private final Uri source;
    private volatile Metadata metadata;

    UploadTask(StorageReference reference, Uri source) {
        this.reference = reference;
        this.source = source;
    }

    @Override
    protected UploadResult work() throws Exception {
        final File target = reference.file();
        long total = StorageReference.copy(StorageReference.open(source), target, this,
                new StorageReference.Progress() {
                    @Override
                    public void onBytes(long done) {
                        progress(new UploadResult(UploadTask.this, done));
                    }
                });
        metadata = new Metadata(Uri.fromFile(target));
        return new UploadResult(this, total);
    }

    /** Same as {@link #addProgressListener}. */
    public void setProgressListener(TransferProgressListener<? super UploadResult> listener) {
        addProgressListener(listener);
    }

    /** Same as {@link #addOnSuccessListener}. */
    public void setResultCallback(SuccessCallback<? super UploadResult> callback) {
        addOnSuccessListener(callback);
    }

    /** Told when the upload fails or is cancelled. */
    public void setFailureListener(final FailureListener listener) {
        addOnFailureListener(new CompletionListener() {
            @Override
            public void onFailure(Exception e) {
                listener.onFailure();
            }
        });
    }

    /** The stored object, or null before the upload has finished. */
    public Metadata getMetadata() {
        return metadata;
    }

    /** Where an upload stands. */
    public static class UploadResult {

        private final UploadTask task;
        private final long bytesTransferred;

        UploadResult(UploadTask task, long bytesTransferred) {
            this.task = task;
            this.bytesTransferred = bytesTransferred;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public UploadTask getTask() {
            return task;
        }
    }

    /** The stored object of a finished upload. */
    public static class Metadata {

        private final Uri uri;

        Metadata(Uri uri) {
            this.uri = uri;
        }

        /** Where the object is stored. */
        public Uri getUri() {
            return uri;
        }
    }
}
