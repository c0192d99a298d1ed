/*
 * Supplies comparators that order EncryptedFileContainer objects by fields of their database
 * model: the lowercased original name, the extension of that name, the last-modified time, or the
 * file size read as a number. Each constant checks nulls in three layers, first the container,
 * then its model, then the value. At each layer a null sorts after a non-null, and two nulls
 * compare equal, which ends the comparison there. The static helpers build on these constants:
 * descending reverses any comparator, and getComparator chains constants so that a later one
 * breaks ties left by an earlier one.
 */
package com.lanvozo.andrognito.features.fileEncrypt.models;

import java.util.Comparator;

import org.apache.commons.io.FilenameUtils;

/**
 * Comparators for encrypted file containers; null containers, models and values sort last.
 */
public enum EncryptedFileContainerComparator implements Comparator<EncryptedFileContainer> {

    /**
     * Lowercases both names with the default locale before compareTo. For example, "apple.txt"
     * against "Banana.txt" gives a negative result, so apple comes first. A plain compareTo would
     * put Banana first, because capital letters sort before lowercase ones.
     */
    NAME_SORT {
        @Override
        public int compare(final EncryptedFileContainer object1, final EncryptedFileContainer object2) {

            if (object1 == null) {
                if (object2 == null)
                    return 0;
                else
                    return 1;
            } else {
                if (object2 == null)
                    return -1;
                else {

                    EncryptedFileDBModel model1 = object1.getEncryptedFileDBModel();
                    EncryptedFileDBModel model2 = object2.getEncryptedFileDBModel();

                    if (model1 == null) {
                        if (model2 == null)
                            return 0;
                        else
                            return 1;
                    } else {
                        if (model2 == null)
                            return -1;
                        else {

                            String s1 = model1.getOriginalFileNameInternational();
                            String s2 = model2.getOriginalFileNameInternational();

                            if (s1 == null) {
                                if (s2 == null)
                                    return 0;
                                else
                                    return 1;
                            } else {
                                if (s2 == null)
                                    return -1;
                                else {
                                    // Names that differ only in case return 0, for example
                                    // "Report.pdf" and "report.pdf". They keep their input order
                                    // under a stable sort such as Collections.sort.
                                    return s1.toLowerCase().compareTo(s2.toLowerCase());
                                }

                            }

                        }
                    }
                }
            }
        }
    },

    /**
     * Orders by extension only, taken from the original name with Commons IO FilenameUtils and
     * lowercased. "a.PDF" and "b.pdf" compare equal here, so ordering within one type needs a
     * chain such as getComparator(TYPE_SORT, NAME_SORT).
     */
    TYPE_SORT {

        @Override
        public int compare(final EncryptedFileContainer object1, final EncryptedFileContainer object2) {
            if (object1 == null) {
                if (object2 == null)
                    return 0;
                else
                    return 1;
            } else {
                if (object2 == null)
                    return -1;
                else {

                    EncryptedFileDBModel dbModel1 = object1.getEncryptedFileDBModel();
                    EncryptedFileDBModel dbModel2 = object2.getEncryptedFileDBModel();

                    if (dbModel1 == null) {
                        if (dbModel2 == null)
                            return 0;
                        else
                            return 1;
                    } else {
                        if (dbModel2 == null)
                            return -1;
                        else {
                            String fileName1 = dbModel1.getOriginalFileNameInternational();
                            String fileName2 = dbModel2.getOriginalFileNameInternational();

                            if (fileName1 == null) {
                                if (fileName2 == null)
                                    return 0;
                                else
                                    return 1;
                            } else {
                                if (fileName2 == null)
                                    return -1;
                                else {

                                    String type1 = FilenameUtils.getExtension(fileName1);
                                    String type2 = FilenameUtils.getExtension(fileName2);

                                    if (type1 == null) {
                                        if (type2 == null)
                                            return 0;
                                        else
                                            return 1;
                                    } else {
                                        if (type2 == null)
                                            return -1;
                                        else {

                                            return type1.toLowerCase().compareTo(type2.toLowerCase());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    },

    /**
     * Orders by the model's boxed last-modified value, oldest first. A null timestamp places its
     * container after every timestamped one.
     */
    DATE_SORT {

        @Override
        public int compare(EncryptedFileContainer object1, EncryptedFileContainer object2) {

            if (object1 == null) {
                if (object2 == null)
                    return 0;
                else
                    return 1;
            } else {
                if (object2 == null)
                    return -1;
                else {

                    EncryptedFileDBModel dbModel1 = object1.getEncryptedFileDBModel();
                    EncryptedFileDBModel dbModel2 = object2.getEncryptedFileDBModel();

                    if (dbModel1 == null) {
                        if (dbModel2 == null)
                            return 0;
                        else
                            return 1;
                    } else {
                        if (dbModel2 == null)
                            return -1;
                        else {
                            Long lastModified1 = dbModel1.getFileLastModified();
                            Long lastModified2 = dbModel2.getFileLastModified();

                            if (lastModified1 == null) {
                                if (lastModified2 == null)
                                    return 0;
                                else
                                    return 1;
                            } else {
                                if (lastModified2 == null)
                                    return -1;
                                else {

                                    // Long.compareTo returns -1, 0 or 1. For 1000 against 2000 the
                                    // result is -1, so the 1000 entry comes first.
                                    return lastModified1.compareTo(lastModified2);
                                }
                            }
                        }
                    }
                }
            }
        }
    },

    /**
     * Sizes arrive as strings and are compared as numbers after parsing. So "500" sorts before
     * "1200", even though a string comparison would put "1200" first because the character 1
     * precedes 5.
     */
    SIZE_SORT {

        @Override
        public int compare(EncryptedFileContainer object1, EncryptedFileContainer object2) {

            if (object1 == null) {
                if (object2 == null)
                    return 0;
                else
                    return 1;
            } else {
                if (object2 == null)
                    return -1;
                else {
                    EncryptedFileDBModel dbModel1 = object1.getEncryptedFileDBModel();
                    EncryptedFileDBModel dbModel2 = object2.getEncryptedFileDBModel();

                    if (dbModel1 == null) {
                        if (dbModel2 == null)
                            return 0;
                        else
                            return 1;
                    } else {
                        if (dbModel2 == null)
                            return -1;
                        else {

                            // A size that is null or not a valid long sorts last, like other
                            // null values. For example, "500" comes before "abc".
                            Long fileSize1 = EncryptedFileContainerComparator.parseSize(dbModel1.getFileSize());
                            Long fileSize2 = EncryptedFileContainerComparator.parseSize(dbModel2.getFileSize());

                            if (fileSize1 == null) {
                                if (fileSize2 == null)
                                    return 0;
                                else
                                    return 1;
                            }
                            if (fileSize2 == null)
                                return -1;

                            return fileSize1.compareTo(fileSize2);
                        }
                    }
                }
            }
        }
    };

    /**
     * Reverses another comparator by negating its result, which also flips the null rules, so in
     * descending order null containers, models and values come first. For example, with sizes 500
     * and 1200, SIZE_SORT returns -1, which is negated to 1, so 1200 sorts first.
     */
    public static Comparator<EncryptedFileContainer> descending(final Comparator<EncryptedFileContainer> other) {
        return (o1, o2) -> compareDescending(other, o1, o2);
    }

    /**
     * Builds a comparator that tries the given constants in argument order and returns the first
     * non-zero result. With no arguments, every pair compares equal. The lambda keeps the varargs
     * array itself, so a caller who passes an array and later changes its elements changes how
     * this comparator behaves.
     */
    public static Comparator<EncryptedFileContainer> getComparator(final EncryptedFileContainerComparator... multipleOptionsArray) {
        return (o1, o2) -> compareChained(multipleOptionsArray, o1, o2);
    }

    /**
     * Converts the size text to a number and returns null instead of throwing when that fails.
     * Long.parseLong throws NumberFormatException for a null argument, for text with spaces such
     * as " 500", and for numbers outside the long range, so all of these become null.
     */
    private static Long parseSize(String size) {
        try {
            return Long.parseLong(size);
        } catch (NumberFormatException nfe) {
            return null;
        }
    }

    private static int compareDescending(Comparator other, EncryptedFileContainer o1, EncryptedFileContainer o2) {
        return other.compare(o1, o2) * -1;
    }

    /**
     * Takes the first decisive result from the chain. For getComparator(TYPE_SORT, NAME_SORT) on
     * "b.pdf" and "a.pdf", TYPE_SORT returns 0 because both extensions are pdf. NAME_SORT then
     * returns a positive value, so a.pdf sorts first.
     */
    private static int compareChained(EncryptedFileContainerComparator[] multipleOptionsArray, EncryptedFileContainer o1, EncryptedFileContainer o2) {

        for (EncryptedFileContainerComparator option : multipleOptionsArray) {

            int result = option.compare(o1, o2);

            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
}
