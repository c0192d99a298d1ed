package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.models.FileItem;

import java.util.List;

/**
 * The selection kept by the file-picking host activity: the picked items, their counts and their
 * total size. The file fragments read and change it through this interface.
 *
 * <p>The hosts name the same operations in two ways (e.g. {@link #getSelectedFiles()} and
 * {@link #getFileItems()}); each pair's methods call each other by default, so a host must
 * override one method of every pair.</p>
 */
public interface FileItemHolder {

    // First naming

    default List<FileItem> getSelectedFiles() {
        return getFileItems();
    }

    default void addSelectedFile(FileItem item) {
        addFileItem(item);
    }

    default void removeSelectedFile(FileItem item) {
        removeFileItem(item);
    }

    default void clearSelectedFiles() {
        clearFileItems();
    }

    default SelectionBar.SelectionCounts getSelectionCounts() {
        return getItemStats();
    }

    default void setSelectionCounts(SelectionBar.SelectionCounts counts) {
        setItemStats(counts);
    }

    /** Total bytes of the selection. */
    default long getSelectedId() {
        return getTotalBytes();
    }

    /** Sets the total bytes of the selection. */
    default void setSelectedId(long totalBytes) {
        setTotalBytes(totalBytes);
    }

    // Second naming

    default List<FileItem> getFileItems() {
        return getSelectedFiles();
    }

    default void addFileItem(FileItem item) {
        addSelectedFile(item);
    }

    default void removeFileItem(FileItem item) {
        removeSelectedFile(item);
    }

    default void clearFileItems() {
        clearSelectedFiles();
    }

    default SelectionBar.SelectionCounts getItemStats() {
        return getSelectionCounts();
    }

    default void setItemStats(SelectionBar.SelectionCounts counts) {
        setSelectionCounts(counts);
    }

    default long getTotalBytes() {
        return getSelectedId();
    }

    default void setTotalBytes(long totalBytes) {
        setSelectedId(totalBytes);
    }

    // Names used by the fragments

    default List<FileItem> getSelectedItems() {
        return getSelectedFiles();
    }

    default List<FileItem> getItems() {
        return getSelectedFiles();
    }

    default void addItem(FileItem item) {
        addSelectedFile(item);
    }

    default void removeItem(FileItem item) {
        removeSelectedFile(item);
    }

    default void clearSelection() {
        clearSelectedFiles();
    }

    default void clearSelections() {
        clearSelectedFiles();
    }

    default SelectionBar.SelectionCounts getCounts() {
        return getSelectionCounts();
    }

    default void setCounts(SelectionBar.SelectionCounts counts) {
        setSelectionCounts(counts);
    }

    default long getTotalSize() {
        return getSelectedId();
    }

    default void setTotalSize(long totalBytes) {
        setSelectedId(totalBytes);
    }
}
