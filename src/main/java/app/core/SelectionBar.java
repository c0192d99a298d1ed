/*
 * Keeps one process-wide bottom bar that summarises a file selection. bind supplies the selected
 * list, the file type and, optionally, the views. updateSummary writes the count and size text,
 * then slides the bar in or out depending on whether the bound list is empty. The static helpers
 * count, size, format and search FileItem lists without touching the bar. Show and hide coordinate
 * through the visible and showRequested flags, which animation callbacks update.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.features.fileEncrypt.models.FileItem;
import com.dmitrymalkovich.android.ProgressFloatingActionButton;

import java.io.File;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SelectionBar {

    /**
     * Declared volatile so that double-checked getInstance never publishes a partly constructed
     * instance.
     */
    private static volatile SelectionBar instance;
    private ViewGroup container;
    private TextView countView;
    private TextView sizeView;
    private ProgressFloatingActionButton actionButton;

    private List<FileItem> items;
    /**
     * True from the start of a show slide until the end of a hide slide.
     */
    private boolean visible;
    /**
     * The last requested state: every showBar sets it, hideBar clears it, and it is read when a
     * hide slide ends.
     */
    private boolean showRequested;

    /**
     * Picks the plural in formatCounts: "image", "video", and anything else counts as files.
     */
    private String fileType;

    private SelectionBar() {
    }

    public static SelectionBar getInstance() {
        if (instance == null) {
            synchronized (SelectionBar.class) {
                if (instance == null) {
                    instance = new SelectionBar();
                }
            }
        }
        return instance;
    }

    public void bind(ViewGroup container, List<FileItem> items, String fileType) {
        this.items = items;
        this.fileType = fileType;
        // A null container keeps the views bound earlier, so the list and type can be replaced
        // alone.
        if (container != null) {
            this.container = container;
            this.countView = (TextView) container.findViewById(R.id.countText);
            this.sizeView = (TextView) container.findViewById(R.id.sizeText);
            this.actionButton = (ProgressFloatingActionButton) container.findViewById(R.id.selectionBtn);
        }
    }

    public void updateSummary(SelectionCounts counts, long size) {
        if (countView != null) {
            countView.setText(formatCounts(counts, fileType));
        }

        if (sizeView != null) {
            sizeView.setText(formatSize(size));
        }

        // Visibility follows the bound list, not the counts, so a list whose entries no longer
        // exist on disk still shows the bar.
        if (items != null && items.size() > 0) {
            showBar();
        } else {
            hideBar();
        }
    }

    public static SelectionCounts countItems(List<FileItem> items) {
        int files = 0;
        int folders = 0;
        if (items != null) {
            for (FileItem item : items) {
                // Null entries, entries with no file and files missing on disk are skipped;
                // directories count as folders and everything else as files. For example, [dir,
                // a.jpg, deleted.txt] gives 1 file and 1 folder.
                if (item != null && item.getFile() != null && item.getFile().exists()) {
                    if (item.getFile().isDirectory()) {
                        folders++;
                    } else {
                        files++;
                    }
                }
            }
        }
        return new SelectionCounts(files, folders);
    }

    public static long totalSize(List<FileItem> items) {
        long size = 0;
        if (items != null) {
            // Loops over an array copy, so later changes to the list do not disturb this loop;
            // only existing files add to the sum.
            for (FileItem item : items.toArray(new FileItem[0])) {
                if (item != null && item.getFile().exists()) {
                    size += FileSizes.getSize(item.getFile());
                }
            }
        }
        return size;
    }

    public static String formatCounts(SelectionCounts counts, String fileType) {
        String result = "";
        if (counts != null) {
            // The counts narrow from long to int for the plural lookup.
            int files = (int) counts.getFiles();
            int folders = (int) counts.getFolders();

            String fileString = "";
            if (files > 0) {
                if (StringUtils.equals(fileType, "image")) {
                    fileString = ResourceUtils.getQuantityString(R.plurals.images, files, files) + ",";
                } else if (StringUtils.equals(fileType, "video")) {
                    fileString = ResourceUtils.getQuantityString(R.plurals.videos, files, files) + ",";
                } else {
                    fileString = ResourceUtils.getQuantityString(R.plurals.files, files, files) + ",";
                }
            }
            String folderString = "";

            if (folders > 0) {
                // A space separates the folder part only when a file part comes before it.
                folderString = files == 0 ? "" : " ";
                folderString = folderString + ResourceUtils.getQuantityString(R.plurals.folders, folders, folders) + ",";
            }

            result = fileString + folderString;
            // Each part ends in a comma, and only the last one is stripped. For example, 2 images
            // and 1 folder give the images plural, a comma, a space, then the folders plural. 0
            // and 0 give an empty string, which the length check leaves alone.
            if (result.length() > 1) {
                result = result.substring(0, result.length() - 1);
            }
        }
        return result;
    }

    public static String formatSize(long size) {
        return FileSizes.formatSize(size);
    }

    public static boolean containsItem(List<FileItem> items, FileItem item) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                FileItem file = items.get(i);
                if (file != null && file.getFile().exists()) {
                    // Entries match by absolute path. List entries that are null or whose file no
                    // longer exists never match, and item must be non-null with a file.
                    if (StringUtils.equals(file.getFile().getAbsolutePath(), item.getFile().getAbsolutePath())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean containsFile(List<FileItem> items, File file) {
        // Unlike containsItem, this needs a non-null list and compares entries without checking
        // that they exist.
        for (FileItem item : items) {
            if (StringUtils.equals(item.getFile().getAbsolutePath(), file.getAbsolutePath())) {
                return true;
            }
        }
        return false;
    }

    public void showBar() {
        // Visible is set when the slide starts, inside the listener, not at this point. A call
        // made while a hide is still sliding is replayed when that hide ends.
        showRequested = true;
        // When the bar is already shown, only showRequested changes.
        if (!visible) {
            if (container != null) {
                AnimationUtils2.resetTranslationDelayed(container, 0L).addListener(new Animator2.Listener() {
                    @Override
                    public void onAnimationStart(Animator2 animation) {
                        if (container != null) container.setVisibility(View.VISIBLE);
                        visible = true;
                    }

                    @Override
                    public void onAnimationCancel(Animator2 animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator2 animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator2 animation) {

                    }
                }).start();
            }

            // The button scales up from zero; this happens even when no container is bound.
            if (actionButton != null) {
                Animation animation = AnimationUtils2.createScaleFillAnimation(0.0f, 1.0f,
                        0.0f, 1.0f, 250L, 500L);
                actionButton.startAnimation(animation);
            }
        }
    }

    public void hideBar() {
        // visible stays true for the whole slide-down, so a showBar during it only sets
        // showRequested. A hide issued before a show's slide has started finds visible false and
        // does nothing.
        if (visible) {
            // Clearing the request here drops any replay queued by an earlier showBar.
            showRequested = false;
            if (actionButton != null) {
                Animation animation = AnimationUtils2.createScaleFillAnimation(1.0f, 0.0f,
                        1.0f, 0.0f, 250L, 0L);
                actionButton.startAnimation(animation);
            }

            if (container != null) {
                AnimationUtils2.slideDownViewDelayed(container, 250L).addListener(new Animator2.Listener() {
                    @Override
                    public void onAnimationEnd(Animator2 animation) {
                        // INVISIBLE, unlike GONE, keeps the bar's layout space.
                        if (container != null) container.setVisibility(View.INVISIBLE);
                        visible = false;
                        // visible was cleared just above, so the replayed showBar passes its check
                        // and slides back in.
                        if (showRequested) {
                            showBar();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator2 animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator2 animation) {

                    }

                    @Override
                    public void onAnimationStart(Animator2 animation) {

                    }
                }).start();

            }
        }
    }

    /**
     * The next getInstance builds a fresh bar with no views bound, while animations already
     * running still update the old instance through their listeners.
     */
    public static void resetInstance() {
        instance = null;
    }

    /**
     * A pair of long counts produced by countItems and read by formatCounts.
     */
    public static class SelectionCounts {

        long files;
        long folders;

        public SelectionCounts(long files, long folders) {
            this.files = files;
            this.folders = folders;
        }

        public long getFiles() {
            return files;
        }

        public long getFolders() {
            return folders;
        }
    }
}
