package app.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Checks whether the app is granted root access: it asks {@code su} to run {@code id} and looks
 * for uid 0. This can block while a root manager asks the user, so it runs off the main thread.
 */
public final class AppMonitor {

    private AppMonitor() {
    }

    /** True when a root shell could be opened and runs as uid 0. */
    public static boolean matches() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("su");
            OutputStream in = process.getOutputStream();
            in.write("id\nexit\n".getBytes("UTF-8"));
            in.flush();
            in.close();
            BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            String line;
            boolean root = false;
            while ((line = out.readLine()) != null) {
                if (line.contains("uid=0")) {
                    root = true;
                }
            }
            out.close();
            return process.waitFor() == 0 && root;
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
}
