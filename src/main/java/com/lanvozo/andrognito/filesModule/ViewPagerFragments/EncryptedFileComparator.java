/*
 * Orders EncryptedFile items by decrypted name, by the backing file's last-modified time or by its
 * length, each ascending. The static helpers build on these constants: getComparator chains
 * several as tie-breakers, and descending inverts any comparator, so callers can build orders such
 * as newest first.
 */
package com.lanvozo.andrognito.filesModule.ViewPagerFragments;

import com.lanvozo.andrognito.filesModule.fileEncryption.EncryptedFile;

import java.io.File;
import java.util.Comparator;

enum EncryptedFileComparator implements Comparator<EncryptedFile> {

    NAME_SORT {

        public int compare(EncryptedFile o1, EncryptedFile o2) {
            // A null file, or a null name on either side, yields 0, so such items compare equal to
            // everything.
            int result = 0;
            if (o1 != null && o2 != null) {
                String n1 = o1.getDecryptedFileName();
                String n2 = o2.getDecryptedFileName();
                if (n1 != null && n2 != null) {
                    result = n1.compareTo(n2);
                }
            }
            return result;
        }
    }, DATE_SORT {


        public int compare(EncryptedFile o1, EncryptedFile o2) {
            int result = 0;
            if (o1 != null && o2 != null) {
                File f1 = o1.getFile();
                File f2 = o2.getFile();
                if (f1 != null && f2 != null) {
                    // Long.compareTo gives -1, 0 or 1; for example, times 5000 and 3000 yield 1.
                    result = Long.valueOf(f1.lastModified()).compareTo(f2.lastModified());
                }
            }
            return result;
        }
    }, SIZE_SORT {
        public int compare(EncryptedFile o1, EncryptedFile o2) {
            int result = 0;
            if (o1 != null && o2 != null) {
                File f1 = o1.getFile();
                File f2 = o2.getFile();
                if (f1 != null && f2 != null) {
                    result = Long.valueOf(f1.length()).compareTo(f2.length());
                }
            }
            return result;
        }
    };

    public static Comparator<EncryptedFile> descending(final Comparator<EncryptedFile> other) {
        return new Comparator<EncryptedFile>() {
            public int compare(EncryptedFile o1, EncryptedFile o2) {
                // Negating flips the sign, so DATE_SORT, which is ascending, becomes newest first.
                return other.compare(o1, o2) * -1;
            }
        };
    }

    public static Comparator<EncryptedFile> getComparator(final EncryptedFileComparator... multipleOptions) {
        return new Comparator<EncryptedFile>() {
            public int compare(EncryptedFile o1, EncryptedFile o2) {
                int encFileCmp = 0;
                // Options are tried in the given order and the first non-zero result wins; with no
                // options the result stays 0.
                for (EncryptedFileComparator option : multipleOptions) {
                    encFileCmp = option.compare(o1, o2);
                    if (encFileCmp != 0) {
                        break;
                    }
                }
                return encFileCmp;
            }
        };
    }
}
