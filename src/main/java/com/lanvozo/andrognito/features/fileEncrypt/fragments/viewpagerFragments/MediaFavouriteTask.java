package com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments;

import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;

import app.core.BaseTask;
import app.core.EventDispatcher;
import app.core.IntTriple;
import app.core.ResourceBootstrap;
import app.core.TaskPriority;

/**
 * Background task that passes each selected container's model, along with the target path, to a
 * method resolved at runtime, and posts progress after each one.
 */
class MediaFavouriteTask extends BaseTask {
    final MediaPagerCabCallback this$1;
    final Integer[] val$ids;
    final String val$path;

    MediaFavouriteTask(MediaPagerCabCallback this$1, TaskPriority priority, Integer[] numArr, String str) {
        super(priority);
        this.this$1 = this$1;
        this.val$ids = numArr;
        this.val$path = str;
    }

    @Override
    public void run() {
        Integer[] ids = this.val$ids;
        int length = ids.length;
        // The count starts at 1 and advances only for ids with a container, so progress reads
        // 1/length, 2/length and so on. Missing ids are skipped, so the final count can stay below
        // length.
        int count = 1;
        for (int id : ids) {
            EncryptedFileContainer container = this.this$1.fragment.fileAdapter.getItem(id);
            if (container != null) {
                EncryptedFileDBModel model = container.getEncryptedFileDBModel();
                // The target class is resolved at runtime and its method invoked reflectively.
                try {
                    ((Class<?>) ResourceBootstrap.resolve(36, 4, '\0'))
                            .getMethod("\u02cf", String.class, EncryptedFileDBModel.class, boolean.class)
                            .invoke(null, this.val$path, model, true);
                } catch (Throwable e) {
                    // Rethrows the callee's own exception rather than the reflection wrapper. A
                    // failure that has no cause is rethrown as is.
                    Throwable cause = e.getCause();
                    throw sneakyThrow(cause != null ? cause : e);
                }
                EventDispatcher.getDefault().post(new IntTriple(count, length, this.this$1.fragment.pagePosition));
                count++;
            }
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
