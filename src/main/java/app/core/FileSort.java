package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.models.FileItem;

import java.io.File;
import java.util.Comparator;

import org.apache.commons.io.FilenameUtils;

/**
 * Each constant is an ascending comparator. Null items and null fields sort after non-null ones.
 */
public enum FileSort implements Comparator<FileItem> {
    NAME_SORT{
        @Override
        public int compare(FileItem file1, FileItem file2){
            return compareByName(file1, file2);
        }
        /** A method which compares the given files by their name, ascending, case-insensitive. */
        public int compareByName(FileItem file1, FileItem file2) {
            // A null item against a non-null one returns 1, and two nulls compare equal.
            if(file1 == null) {
                if(file2 == null) return 0;
                return 1;
            } else {
                if(file2 == null) return -1;
            }
            String name1 = file1.getFileName();
            String name2 = file2.getFileName();
            // Null names likewise sort after named items.
            if(name1 == null) {
                if(name2 == null) return 0;
                return 1;
            } else {
                if(name2 == null) return -1;
            }
            // Lowercasing makes "a" sort before "B", and names differing only in case compare
            // equal.
            return name1.toLowerCase().compareTo(name2.toLowerCase());
        }

    },

    DATE_SORT{
        @Override
        public int compare(FileItem file1, FileItem file2){
            return compareByDate(file1, file2);
        }
        /** A method which compares the given files by their date modified, ascending. */
        public int compareByDate(FileItem file1, FileItem file2) {
            if(file1 == null) {
                if(file2 == null) return 0;
                return 1;
            } else {
                if(file2 == null) return -1;
            }
            String value1 = file1.getDateModified();
            String value2 = file2.getDateModified();
            if(value1 == null) {
                if(value2 == null) return 0;
                return 1;
            } else {
                if(value2 == null) return -1;
            }
            // The stored date must be a decimal long. Any other text makes Long.valueOf throw
            // NumberFormatException.
            Long lastModified1 = Long.valueOf(value1);
            Long lastModified2 = Long.valueOf(value2);
            if(lastModified1 == null) {
                if(lastModified2 == null) return 0;
                return 1;
            } else {
                if(lastModified2 == null) return -1;
            }
            // Numeric comparison puts "9" before "10", unlike comparing the strings.
            return lastModified1.compareTo(lastModified2);
        }

    },

    TYPE_SORT{
        @Override
        public int compare(FileItem file1, FileItem file2){
            return compareByType(file1, file2);
        }
        /** A method which compares the given files by their extension, ascending, case-insensitive. */
        public int compareByType(FileItem file1, FileItem file2) {
            if(file1 == null) {
                if(file2 == null) return 0;
                return 1;
            } else {
                if(file2 == null) return -1;
            }
            String value1 = file1.getFileName();
            String value2 = file2.getFileName();
            if(value1 == null) {
                if(value2 == null) return 0;
                return 1;
            } else {
                if(value2 == null) return -1;
            }
            // A name without a dot yields an empty extension, which sorts before every other
            // extension.
            String extension1 = FilenameUtils.getExtension(value1);
            String extension2 = FilenameUtils.getExtension(value2);
            if(extension1 == null) {
                if(extension2 == null) return 0;
                return 1;
            } else {
                if(extension2 == null) return -1;
            }
            return extension1.toLowerCase().compareTo(extension2.toLowerCase());
        }

    },

    SIZE_SORT{
        @Override
        public int compare(FileItem file1, FileItem file2){
            return compareBySize(file1, file2);
        }
        /** A method which compares the given files by their size, ascending. */
        public int compareBySize(FileItem file1, FileItem file2) {
            if(file1 == null) {
                if(file2 == null) return 0;
                return 1;
            } else {
                if(file2 == null) return -1;
            }
            File value1 = file1.getFile();
            File value2 = file2.getFile();
            if(value1 == null) {
                if(value2 == null) return 0;
                return 1;
            } else {
                if(value2 == null) return -1;
            }
            // length() reads the file on disk. A missing file gives 0 and sorts with empty files.
            Long size1 = value1.length();
            Long size2 = value2.length();
            if(size1 == null) {
                if(size2 == null) return 0;
                return 1;
            } else {
                if(size2 == null) return -1;
            }
            return size1.compareTo(size2);
        }

    };

    /**
     * A Comparator which reverses the sort order of the given Comparator.
     * @param comparator
     *          a Comparator
     * @return
     *          a Comparator
     */
    public static Comparator<FileItem> reverse(Comparator<FileItem> comparator) {
        return new ReversedComparator(comparator);
    }

    /**
     * A Comparator which executes (arbitrarily many) other Comparators in a sequential order.
     * @param sorts
     *          an array of enums
     * @return
     *          a Comparator
     */
    public static Comparator<FileItem> combine(FileSort... sorts) {
        return new CompositeComparator(sorts);
    }

    /**
     * Compares in a list-wise (sequential) manner a list of EnumComparators.
     * @param enums
     *          a list of EnumComparators, may be empty
     * @param file1
     *          a first file
     * @param file2
     *          a second file
     * @return
     *          an integer, {@code 0} at equality, negative or positive numbers else
     */
    static int compareAll(FileSort[] enums, FileItem file1, FileItem file2) {
        // The first non-zero result wins, so with {TYPE_SORT, NAME_SORT} names only decide among
        // equal extensions. An empty array returns 0.
        for (FileSort sort : enums) {
            int i = sort.compare(file1, file2);
            if(i!=0) return i;
        }
        return 0;
    }

    /**
     * A helper method which negates the result of a comparison of the given Comparator.
     * @param comparator
     *          a Comparator
     * @param file1
     *          a first file
     * @param file2
     *          a second file
     * @return
     *          an integer, {@code 0} at equality, negative or positive numbers else
     */
    static int negatedCompare(Comparator comparator, FileItem file1, FileItem file2) {
        // Flipping the sign turns an ascending order into a descending one, and equal items stay
        // 0.
        return comparator.compare(file1, file2) * -1;
    }
}
