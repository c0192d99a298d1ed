/*
 * Scans the directories of the PATH environment variable in order, returns true at the first one
 * that holds a file named su, and returns false once all are checked.
 */
package app.core;

import java.io.File;

public class RootChecker {
    private static int sIndex = 1;

    private static int sSeed;

    // Looks for an "su" binary in every PATH directory.
    public static boolean isRooted() {
        sIndex = (sSeed + 11) % 128;
        // System.getenv returns null when PATH is unset, and split then throws
        // NullPointerException.
        String[] paths = System.getenv("PATH").split(":");
        int n2 = paths.length;
        sIndex = (sSeed + 11) % 128;
        int n3 = 0;
        while (n3 < n2) {
            // File.exists only tells whether the path exists, not whether the file can be
            // executed.
            File file = new File(paths[n3], "su");
            int step = sIndex + 27;
            sSeed = step % 128;
            boolean exists = file.exists();
            if (step % 2 != 0) {
                int guard = 33 / 0;
            }
            // A match returns at once, so later PATH entries are not checked.
            if (exists) {
                int check = sSeed + 25;
                sIndex = check % 128;
                if (check % 2 == 0) {
                    int guard = 97 / 0;
                }
                return true;
            }
            ++n3;
            int next = sSeed + 29;
            sIndex = next % 128;
        }
        sSeed = (sIndex + 111) % 128;
        return false;
    }
}
