/*
 * Shows a MaterialDialog with four label and value rows (name, path, size, last modified) for
 * either a plain FileItem or an EncryptedFileDBModel. Both entry points gather their own values,
 * build the rows through buildDetailsList, and show an error toast instead of a dialog when the
 * activity or the model is unusable. The rows are rendered by FileItemDetailsAdapter with an
 * ItemSelectListener over the same list. copyDetailSubtitle copies one row's value to the
 * clipboard. computeTotalSize separately sums the on-disk sizes of a list of file items.
 */
package app.core;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.features.fileEncrypt.adapters.FileItemDetailsAdapter;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;
import com.lanvozo.andrognito.features.fileEncrypt.models.FileItem;
import com.lanvozo.andrognito.features.fileEncrypt.models.FileItemDetailsModel;
import com.lanvozo.andrognito.utils.WrapLinearLayoutManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FileDetailsHelper {



    /**
     * Needs a live activity in the weak reference; without one, the error toast goes through the
     * application context and no dialog is built.
     */
    public static void showFileItemDetails(WeakReference<Activity> activityRef,FileItem mFileItem) {
        if (activityRef == null || activityRef.get() == null) {
            NoticeHelper.showToast(AndrognitoApplication.getAppContext(), ResourceUtils.getString(R.string.err_something_went_wrong), Toast.LENGTH_LONG);
            return;
        }

        // dialog stays null on every failure branch, so the final block shows nothing and no
        // second toast appears.
        MaterialDialog dialog = null;
        if (mFileItem != null) {
            File file = mFileItem.getFile();
            if (file != null) {
                String name = mFileItem.getFileName();
                String path = file.getAbsolutePath();
                String size = mFileItem.getSize();
                // For a directory, the recursively computed total is appended: a size string S
                // with a total formatted as T becomes "S (T) ", trailing space included, while a
                // total of 0 leaves S unchanged.
                if (file.isDirectory()) {
                    long folderSize = ExternalStorage.getDirectorySize(file);
                    String calculatedSize = "(" + ExternalStorage.formatSize(folderSize) + ")";

                    if (folderSize != 0)
                        size += " " + calculatedSize + " ";
                }
                // File.lastModified returns 0 for a missing file or an I/O error, which formats as
                // the epoch date instead of failing.
                long lastModifiedLong = file.lastModified();
                // The pattern uses a 24-hour clock and the device's default locale and time zone.
                String formattedDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(lastModifiedLong);
                List<FileItemDetailsModel> modelList = buildDetailsList(name, path, size, formattedDate);

                dialog = new MaterialDialog.Builder(activityRef.get())
                        .title(R.string.dialog_title_file_details)
                        .adapter(new FileItemDetailsAdapter(modelList, new ItemSelectListener(modelList)), new WrapLinearLayoutManager(activityRef.get()))
                        .positiveText(ResourceUtils.getString(R.string.lbl_close))
                        .cancelable(true)
                        .build();
            } else {
                NoticeHelper.showToast(activityRef.get(), ResourceUtils.getString(R.string.err_something_went_wrong), Toast.LENGTH_LONG);
            }
        } else {
            NoticeHelper.showToast(activityRef.get(), ResourceUtils.getString(R.string.err_something_went_wrong), Toast.LENGTH_LONG);
        }
        if (dialog != null) {
            // getRecyclerView can return null; when present, the list's overscroll effect is
            // turned off before the dialog is shown.
            RecyclerView view = dialog.getRecyclerView();
            if (view != null)
                view.setOverScrollMode(View.OVER_SCROLL_NEVER);

            dialog.show();
        }
    }
    public static void showEncryptedFileDetails(WeakReference<Activity> activityRef,EncryptedFileDBModel encryptedFileDBModel) {
        if (activityRef == null || activityRef.get() == null) {
            NoticeHelper.showToast(AndrognitoApplication.getAppContext(), ResourceUtils.getString(R.string.err_something_went_wrong), Toast.LENGTH_LONG);
            return;
        }

        MaterialDialog dialog = null;
        // A null model or one that fails isValidModel produces the error toast and no dialog.
        if (encryptedFileDBModel != null && encryptedFileDBModel.isValidModel()) {
            String name = encryptedFileDBModel.getOriginalFileNameInternational();
            String dataIdentifier = encryptedFileDBModel.getFilePathInternational();
            // A file size that is not a parsable number, for example "abc" or null, falls back to
            // 0, so the formatted zero size appears instead of an exception.
            long lSize = 0;
            try {
                lSize = Long.parseLong(encryptedFileDBModel.getFileSize());
            } catch (NumberFormatException ignore) {
            }
            String size = ExternalStorage.formatSize(lSize);
            String formattedDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(encryptedFileDBModel.getFileLastModified());
            List<FileItemDetailsModel> modelList = buildDetailsList(name, dataIdentifier, size, formattedDate);

            dialog = new MaterialDialog.Builder(activityRef.get())
                    .title(R.string.dialog_title_file_details)
                    .adapter(new FileItemDetailsAdapter(modelList, new ItemSelectListener(modelList)), new WrapLinearLayoutManager(activityRef.get()))
                    .positiveText(ResourceUtils.getString(R.string.lbl_close))
                    .cancelable(true)
                    .build();
        } else {
            NoticeHelper.showToast(activityRef.get(), ResourceUtils.getString(R.string.err_something_went_wrong), Toast.LENGTH_LONG);
        }

        if (dialog != null) {
            RecyclerView view = dialog.getRecyclerView();
            if (view != null)
                view.setOverScrollMode(View.OVER_SCROLL_NEVER);

            dialog.show();
        }
    }

    /**
     * Row order is fixed as name, path, size and last modified, so list positions 0 to 3 map to
     * these fields for the pos-based copy helpers.
     */
    private static List<FileItemDetailsModel> buildDetailsList(String name, String path, String size, String date) {
        List<FileItemDetailsModel> modelList = new ArrayList<>();
        FileItemDetailsModel modelName = new FileItemDetailsModel(ResourceUtils.getString(R.string.lbl_name), name);
        FileItemDetailsModel modelPath = new FileItemDetailsModel(ResourceUtils.getString(R.string.lbl_path), path);
        FileItemDetailsModel modelSize = new FileItemDetailsModel(ResourceUtils.getString(R.string.lbl_size), size);
        FileItemDetailsModel modelTime = new FileItemDetailsModel(ResourceUtils.getString(R.string.lbl_last_modified), date);
        modelList.add(modelName);
        modelList.add(modelPath);
        modelList.add(modelSize);
        modelList.add(modelTime);
        return modelList;
    }

    /**
     * Copies the subtitle of the clicked details row to the clipboard.
     */
    private static void onDetailSubtitleClick(List<FileItemDetailsModel> list, int pos) {
        // pos outside 0 to list size minus 1 throws IndexOutOfBoundsException; a null entry is
        // skipped without copying.
        FileItemDetailsModel model = list.get(pos);
        if (model != null) {
            MathUtils.copyToClipboard(AndrognitoApplication.getAppContext(), "", model.getDetailsSubtitle());
        }
    }

    static void copyDetailSubtitle(List<FileItemDetailsModel> modelList, int pos) {
        // Uses the same lookup as above: an out-of-range pos throws, and a null row copies
        // nothing.
        FileItemDetailsModel model = modelList.get(pos);
        if (model != null) {
            MathUtils.copyToClipboard(AndrognitoApplication.getAppContext(), "", model.getDetailsSubtitle());
        }
    }
    /**
     * Adds ExternalStorage.getSize for each non-null item whose file is non-null and exists; a
     * null or empty list yields 0, and missing files are skipped instead of counted.
     */
    public static long computeTotalSize(List<FileItem> list) {
        long totalSize = 0L;
        if (list != null) {
            for (FileItem item : list) {
                if (item != null
                        && item.getFile() != null
                        && item.getFile().exists()) {
                    totalSize += ExternalStorage.getSize(item.getFile());
                }
            }
        }
        return totalSize;
    }
}
