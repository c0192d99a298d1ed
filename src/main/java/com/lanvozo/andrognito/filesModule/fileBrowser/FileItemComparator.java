/*
 * Orders FileItem objects by file name, by a date string read as a whole number, or by the byte
 * length of the file on disk. Each of the three constants treats a null item, or a null field, as
 * equal to anything. descending wraps a comparator and flips its sign. getComparator chains
 * constants so that each later one only breaks ties left by the earlier ones.
 */
package com.lanvozo.andrognito.filesModule.fileBrowser;

import java.io.File;
import java.util.Comparator;

enum FileItemComparator implements Comparator<FileItem> {

    NAME_SORT {
        public int compare(FileItem o1, FileItem o2) {
            int result = 0;
            // A null item compares as equal, so a stable sort leaves such items where they were.
            if (o1 == null || o2 == null)
                result = 0;
            else {
                String n1 = o1.getFileName();
                String n2 = o2.getFileName();
                // String.compareTo compares UTF-16 code units and is case-sensitive, so "Zoo"
                // sorts before "apple".
                if (n1 == null || n2 == null)
                    result = 0;
                else
                    result = n1.compareTo(n2);
            }

            return result;
        }
    },

    DATE_SORT {
        public int compare(FileItem o1, FileItem o2) {
            int result = 0;
            if (o1 == null || o2 == null)
                result = 0;
            else {
                String d1 = o1.getFileDate();
                String d2 = o2.getFileDate();
                if (d1 == null || d2 == null)
                    result = 0;
                else {
                    // The date string must be decimal digits, or this throws
                    // NumberFormatException. Numeric order puts "9" before "10", which plain
                    // string order would not.
                    Long l1 = new Long(d1);
                    Long l2 = new Long(d2);
                    if (l1 == null || l2 == null)
                        result = 0;
                    else
                        result = l1.compareTo(l2);
                }

            }

            return result;
        }
    },

    SIZE_SORT {
        public int compare(FileItem o1, FileItem o2) {
            int result = 0;
            if (o1 == null || o2 == null)
                result = 0;
            else {
                File f1 = o1.getItem();
                File f2 = o2.getItem();
                if (f1 == null || f2 == null)
                    result = 0;
                else {
                    // This uses the length of the File on disk, not the size string in FileItem.
                    // File.length gives 0 for a missing file, so such items sort as empty.
                    Long l1 = new Long(f1.length());
                    Long l2 = new Long(f2.length());
                    result = l1.compareTo(l2);
                }

            }

            return result;
        }
    };

    public static Comparator<FileItem> descending(final Comparator<FileItem> other) {
        return new Comparator<FileItem>() {
            public int compare(FileItem o1, FileItem o2) {
                // Negation turns a result of 3 into -3, which reverses the order of any wrapped
                // comparator.
                return -1 * other.compare(o1, o2);
            }
        };
    }

    public static Comparator<FileItem> getComparator(final FileItemComparator... multipleOptions) {
        return new Comparator<FileItem>() {
            public int compare(FileItem o1, FileItem o2) {
                int result = 0;
                // The first nonzero result wins. With (NAME_SORT, SIZE_SORT), sizes are compared
                // only when the names are equal. With no options the result is 0.
                for (FileItemComparator option : multipleOptions) {
                    result = option.compare(o1, o2);
                    if (result != 0) {
                        return result;
                    }
                }
                return result;
            }
        };
    }
}
