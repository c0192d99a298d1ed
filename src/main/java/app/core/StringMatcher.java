package app.core;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Moves a file with the shell's {@code mv}, for folders the app cannot write to itself. Each path
 * is handed to the shell in single quotes, so any file name is taken as it is.
 */
final class StringMatcher {

    private StringMatcher() {
    }

    /**
     * Runs {@code mv} from source to target, in a root shell ({@code su}) when asRoot is set, else
     * in {@code sh}; force adds {@code -f}. True when the command ends with status 0.
     */
    static boolean matches(String source, String target, boolean asRoot, boolean force) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(asRoot ? "su" : "sh");
            OutputStream in = process.getOutputStream();
            in.write(("mv " + (force ? "-f " : "") + quote(source) + " " + quote(target) + "\nexit\n").getBytes("UTF-8"));
            in.flush();
            in.close();
            return process.waitFor() == 0;
        } catch (IOException e) {
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    /** The path in single quotes, each single quote in it written as {@code '\''}. */
    private static String quote(String path) {
        return "'" + path.replace("'", "'\\''") + "'";
    }
}
