package app.core;

import android.support.annotation.NonNull;

class DeleteFailureCallback implements CompletionListener {
    final DeleteEncryptedFileTask task;

    DeleteFailureCallback(DeleteEncryptedFileTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(@NonNull Exception exception) {
        // The failed flag is set before the event, so listeners handling the failure already
        // see it.
        task.failed = true;
        EventBus.getDefault().post(new DeleteProgressEvent(task.groupId, task.itemId, "delete_failed"));
    }
}
