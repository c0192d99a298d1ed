package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.models.FileItem;

import java.util.Comparator;

/**
 * Sorts files by the given sorts in turn: the first one that tells two files apart decides
 * ({@link FileSort#combine}).
 */
class CompositeComparator implements Comparator<FileItem> {

    private final FileSort[] sorts;

    CompositeComparator(FileSort... sorts) {
        this.sorts = sorts.clone();
    }

    @Override
    public int compare(FileItem file1, FileItem file2) {
        return FileSort.compareAll(sorts, file1, file2);
    }
}
