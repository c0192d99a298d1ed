package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.AllFilesSelectionFragment;

/**
 * Runnable that calls dispatchHighlight with the captured task when run.
 */
public class FileSelectionUpdateTask implements Runnable{

    private final AllFilesSelectionFragment.FileLoadTask task;

    public FileSelectionUpdateTask(AllFilesSelectionFragment.FileLoadTask task) {

        this.task = task;
    }

    @Override
    public void run() {
        AllFilesSelectionFragment.FileLoadTask.dispatchHighlight(task);
    }
}
