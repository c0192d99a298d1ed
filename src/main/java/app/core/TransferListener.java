/*
 * Callbacks through which a transfer task reports progress, completion, errors, cancellation and
 * its final outcome with an optional cause.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface TransferListener {
    void onCompleted(@NonNull BaseTask2 task);

    void onProgress(@NonNull BaseTask2 task, int progress);

    void onFinished(@NonNull BaseTask2 task, boolean shouldDes, @Nullable Throwable th);

    void onError(@NonNull BaseTask2 task, int userMessage);

    void onCancelled(@NonNull BaseTask2 task);
}
