package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.AllFilesSelectionFragment;

/**
 * Runnable that calls highlightFirstItem on the captured task when run.
 */
public class FileSelectionUpdateTask implements Runnable{

    private final AllFilesSelectionFragment.FileLoadTask task;

    public FileSelectionUpdateTask(AllFilesSelectionFragment.FileLoadTask task) {

        this.task = task;
    }

    @Override
    public void run() {
        task.highlightFirstItem();
    }
}
