/*
 * Adds the adapter's selected files to the fragment's selection controller on a thread-pool
 * thread, then reports back on the main thread. Each adapter position is checked, and a file is
 * added only if it exists and has a non-zero size. One directory in the storage root is also
 * skipped. After the loop the task stores the selection counts and total size on the controller
 * and posts finishWithResult through the handler. If the controller is gone, it posts
 * finishWithError instead. Both finishers update the fragment's UI through parent.owner, so they
 * must run on the handler's thread, never on the worker.
 */
package com.lanvozo.andrognito.features.fileEncrypt.fragments;

import android.os.Environment;
import android.os.Handler;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.features.fileEncrypt.models.FileItem;

import java.io.File;
import java.util.List;

import app.core.BackgroundTask;
import app.core.FileSizes;
import app.core.ReflectionLoader;
import app.core.ResourceUtils;
import app.core.SelectionBar;
import app.core.TaskPriority;
import app.core.ToastUtils;

import org.apache.commons.lang3.StringUtils;

public class AddToCartTask extends BackgroundTask {
    /**
     * The only route to the fragment: every UI and adapter access goes through parent.owner.
     */
    final AllFilesCabCallback parent;
    final List positions;
    /**
     * One-element array created by AllFilesCabCallback; set here on the worker thread and read
     * later in finishWithResult on the main thread.
     */
    final boolean[] emptyFound;
    /**
     * One-element counter of selected positions whose file exists but has size 0; finishWithResult
     * compares it with positions.size().
     */
    final int[] zeroSizeCount;
    /**
     * Handler on the main looper; the finishers are posted to it so they never run on the pool
     * thread.
     */
    final Handler resultHandler;

    AddToCartTask(AllFilesCabCallback allFilesCabCallback, TaskPriority taskPriority, List list, boolean[] zArr, int[] iArr, Handler handler) {
        super(taskPriority);
        this.parent = allFilesCabCallback;
        this.positions = list;
        this.emptyFound = zArr;
        this.zeroSizeCount = iArr;
        this.resultHandler = handler;
    }

    @Override
    public void run() {
        try {
            // The raw list holds adapter positions as Integers, taken from
            // adapter.getSelectedItems() by the caller.
            for (Integer position : (List<Integer>) this.positions) {
                int pos = position.intValue();
                FileItem fileItem = this.parent.owner.adapter.getItem(pos);
                // A null item, a null file or a file that does not exist is skipped without being
                // counted as empty.
                if (fileItem != null) {
                    File file = fileItem.getFile();
                    if (file != null) {
                        if (file.exists()) {
                            // A zero-size file is counted and flagged but never added, so the
                            // toast and tutorial logic can react to it.
                            if (FileSizes.getSize(file) == 0) {
                                this.emptyFound[0] = true;
                                int[] iArr = this.zeroSizeCount;
                                iArr[0] = iArr[0] + 1;
                            }
                            if (FileSizes.getSize(file) != 0) {
                                if (file.isDirectory()) {
                                    String name = file.getName();
                                    // A directory in the storage root whose name matches the reflectively resolved value is skipped
                                    Object instance;
                                    try {
                                        // Calls a static no-argument method on the loaded class;
                                        // the object it returns is the receiver for the next call.
                                        instance = ((Class) ReflectionLoader.load(28, 4, '\u94c4')).getMethod("\u02ce", null)
                                                .invoke(null, null);
                                    } catch (Throwable e) {
                                        // Method.invoke wraps anything the target throws in
                                        // InvocationTargetException, so the cause is rethrown to
                                        // surface the real error; reflection failures without a
                                        // cause are rethrown unchanged.
                                        Throwable cause = e.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw e;
                                    }
                                    CharSequence skippedName;
                                    try {
                                        skippedName = (CharSequence) ((Class) ReflectionLoader.load(28, 4, '\u94c4'))
                                                .getMethod("\u02cb\u0971", null).invoke(instance, null);
                                    } catch (Throwable e) {
                                        Throwable cause = e.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw e;
                                    }
                                    // StringUtils.equals compares the two CharSequences safely
                                    // when either is null; continue drops only this item and goes
                                    // on with the rest.
                                    if (StringUtils.equals(name, skippedName) && StringUtils.equals(file.getParentFile().getAbsolutePath(), Environment.getExternalStorageDirectory().getAbsolutePath())) {
                                        continue;
                                    }
                                }
                                // Checked for each item, because the controller can become null
                                // while the loop runs.
                                if (this.parent.owner.selectionController != null) {
                                    this.parent.owner.selectionController.addItem(fileItem);
                                }
                            }
                        }
                    }
                }
            }
            // The counts and total are computed over everything the controller now holds, not only
            // this batch, and are stored before the UI is notified.
            if (this.parent.owner.selectionController != null) {
                SelectionBar.SelectionCounts selectionCounts = SelectionBar.countItems(this.parent.owner.selectionController.getItems());
                long totalSize = SelectionBar.totalSize(this.parent.owner.selectionController.getItems());
                this.parent.owner.selectionController.setSelectionCounts(selectionCounts);
                this.parent.owner.selectionController.setTotalSize(totalSize);
                // Runs finishWithResult on the handler's looper, which is the main looper as
                // created in AllFilesCabCallback.
                this.resultHandler.post(() -> finishWithResult(this.emptyFound, selectionCounts, totalSize, this.zeroSizeCount, this.positions));
            } else {
                this.resultHandler.post(() -> finishWithError());
            }
        } catch (Throwable th) {
            // Any throwable is rethrown unchecked through sneakyThrow; because this happens before
            // either post, neither finisher runs in that case.
            throw sneakyThrow(th);
        }
    }

    /**
     * Runs on the main thread: it stops the refresh spinner, shows the warning for empty files,
     * updates the cart summary and reopens the current directory. It then ends the selection
     * snackbar and may show the cart tutorial.
     */
    private void finishWithResult(boolean[] emptyFound, SelectionBar.SelectionCounts selCounts, long totalSize, int[] zeroSizeCount, List positions) {
        if (!(this.parent.owner.mSwipeRefresh == null || !this.parent.owner.mSwipeRefresh.isRefreshing() || this.parent.owner.mSwipeRefresh == null)) {
            this.parent.owner.mSwipeRefresh.setRefreshing(false);
        }
        // The alert toast appears once, however many zero-size files were found.
        if (!(!emptyFound[0] || this.parent.owner.getActivity() == null || this.parent.owner.getActivity() == null)) {
            ToastUtils.showAlertToast(this.parent.owner.getActivity(), ResourceUtils.getString(R.string.select_at_least_one), 0);
        }
        this.parent.owner.cartAnimator.updateSummary(selCounts, totalSize);
        // The scroll position is saved before openDirectory(currentDirectory) reloads the listing.
        this.parent.owner.saveScrollPosition();
        this.parent.owner.openDirectory(this.parent.owner.currentDirectory);
        if (this.parent.owner.selectionSnackbar != null) {
            this.parent.owner.selectionSnackbar.finish();
            this.parent.owner.selectionSnackbar = null;
        }
        // The tutorial is skipped only when every position was an empty file; for example, 3
        // positions with 3 empty files give no tutorial, but 3 with 1 empty file show it. A
        // position with a null item is not counted, so it also lets the tutorial show.
        if (!(zeroSizeCount[0] == positions.size() || this.parent.owner.tutorial == null)) {
            this.parent.owner.tutorial.showTutorial("all_files_cart", this.parent.owner.mCartNext);
        }
    }

    /**
     * Main-thread path taken when the selection controller was null after the loop; it shows a
     * toast with R.string.login_error_title and resets the view like the result path, but does not
     * touch the cart summary.
     */
    private void finishWithError() {
        if (!(this.parent.owner.mSwipeRefresh == null || !this.parent.owner.mSwipeRefresh.isRefreshing() || this.parent.owner.mSwipeRefresh == null)) {
            this.parent.owner.mSwipeRefresh.setRefreshing(false);
        }
        ToastUtils.showToast(this.parent.owner.getActivity(), ResourceUtils.getString(R.string.login_error_title), 0);
        this.parent.owner.saveScrollPosition();
        this.parent.owner.openDirectory(this.parent.owner.currentDirectory);
        if (this.parent.owner.selectionSnackbar != null) {
            this.parent.owner.selectionSnackbar.finish();
            this.parent.owner.selectionSnackbar = null;
        }
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable propagates as-is; the
        // RuntimeException return type lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
