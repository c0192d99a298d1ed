package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.models.FileItem;

import java.util.Comparator;

/** Sorts files in the reverse order of the comparator it wraps ({@link FileSort#reverse}). */
class ReversedComparator implements Comparator<FileItem> {

    private final Comparator<FileItem> comparator;

    ReversedComparator(Comparator<FileItem> comparator) {
        this.comparator = comparator;
    }

    @Override
    public int compare(FileItem file1, FileItem file2) {
        return FileSort.negatedCompare(comparator, file1, file2);
    }
}
