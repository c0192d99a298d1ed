package app.core;

/**
 * Last step of loading the user's data: when the hidden data reference answers, the result goes
 * to the caller's callback (which may be null).
 */
class ContentListener implements DataListener {

    final ProfileSyncListener sync;

    ContentListener(ProfileSyncListener sync) {
        this.sync = sync;
    }

    @Override
    public void onDataChange(ParsedNode snapshot) {
        if (sync.callback != null) {
            sync.callback.onSuccess(snapshot);
        }
    }

    @Override
    public void onCancelled(CancelEvent error) {
        if (sync.callback != null) {
            sync.callback.onError(error);
        }
    }
}
