package app.core;

/** Told that a cloud transfer ({@link UploadTask}) failed. */
public interface FailureListener {

    void onFailure();
}
