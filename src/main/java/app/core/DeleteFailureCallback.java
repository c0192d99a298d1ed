package app.core;

import android.support.annotation.NonNull;

class DeleteFailureCallback implements CompletionListener {
    final DeleteEncryptedFileTask task;

    DeleteFailureCallback(DeleteEncryptedFileTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(@NonNull Exception exception) {
        // The cancelled flag is set before the event, so listeners handling the failure already
        // see it.
        DeleteEncryptedFileTask.setTaskCancelled(task, true);
        EventBus.getDefault().post(new ValueHolder2(DeleteEncryptedFileTask.getRequestCode(task), DeleteEncryptedFileTask.getItemPosition(task), "delete_failed"));
    }
}
