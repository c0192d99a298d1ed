/*
 * Maps a file under the device's external storage root to the same relative path under the
 * EXTERNAL_STORAGE environment variable, or under /sdcard when that variable is unset, and
 * otherwise returns the given file. Each call also advances two static counters, lastCode and
 * nextCode, by constant additions reduced modulo 128, and the parity of each result picks between
 * branches.
 */
package app.core;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.File;

public class ExternalStorageUtil {

    /**
     * Both counters are static, so every call sees the values left by the previous call.
     */
    private static int lastCode;
    private static int nextCode = 1;

    @SuppressLint("SdCardPath")
    public static File resolveStoragePath(File file) {
        int current = nextCode;
        int differing = current & ~0x51 | ~current & 0x51;
        int doubled = -(-((current & 0x51) << 1));
        // The bit expressions reduce to current + 0x51; from the initial nextCode of 1 this gives
        // 82, so lastCode becomes 82 and the even branch runs.
        int mixed = (differing & doubled) + (doubled | differing);
        lastCode = mixed % 128;

        String storagePath;
        String filePath;
        if (mixed % 2 != 0) {
            storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            filePath = file.getAbsolutePath();
            // Access on a null array: always throws a NullPointerException
            int length = ((Object[]) null).length;
        } else {
            storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            filePath = file.getAbsolutePath();
        }

        // startsWith compares raw text, so any path whose string begins with the root matches,
        // including a sibling named like the root plus a suffix.
        if (filePath.startsWith(storagePath)) {
            String externalSDCard = System.getenv("EXTERNAL_STORAGE");
            String resolvedPath;
            if (externalSDCard != null) {
                current = nextCode;
                // Reduces to nextCode + 0x73.
                mixed = (current ^ 0x73) - ~((current & 0x73) << 1) - 1;
                lastCode = mixed % 128;
                // replaceFirst treats storagePath as a regular expression and externalSDCard as a
                // replacement string, so characters such as '$' or '\' in them are interpreted
                // rather than copied.
                resolvedPath = file.getAbsolutePath().replaceFirst(storagePath, externalSDCard);
                if (mixed % 2 != 0) {
                    int length = ((Object[]) null).length;
                }
            } else {
                resolvedPath = file.getAbsolutePath().replaceFirst(storagePath, "/sdcard");
                current = nextCode + 79 - 1;
                // Adding (current | -1) subtracts one, so together with the line above this is
                // nextCode + 77.
                mixed = (current & ~0) + (current | 0xffffffff);
                lastCode = mixed % 128;
            }

            File resolved = new File(resolvedPath);
            current = lastCode;
            doubled = (current | 1) << 1;
            int negated = -(~current & 1 | current & ~1);
            // These reduce to lastCode + 1; for example 82 becomes 83, which is odd, so the first
            // return delivers resolved.
            mixed = (doubled ^ negated) + ((negated & doubled) << 1);
            nextCode = mixed % 128;
            if (mixed % 2 != 0) {
                return resolved;
            }
            ((ExternalStorageUtil) null).superHashCode();
            return resolved;
        }

        current = nextCode;
        // Reduces to nextCode + 11.
        mixed = ((current ^ 0xb | current & 0xb) << 1) - ~-(~current & 0xb | current & ~0xb) - 1;
        lastCode = mixed % 128;
        if (mixed % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        current = lastCode;
        int common = current & 0x69;
        // common plus (current | 0x69) equals current + 0x69.
        mixed = common + (current ^ 0x69 | common);
        nextCode = mixed % 128;
        if (mixed % 2 != 0) {
            return file;
        }
        int length = ((Object[]) null).length;
        return file;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
