// Stand-in for the bundled library's task that WindowBackgroundRunnable serves, bundled as app.core.ExportState.
package app.core;

import android.app.Dialog;

/** Holds the host whose dialog gets a new window background. */
public class ExportState {

    Host host;

    /** Holds the dialog. */
    static class Host {

        Dialog dialog;
    }
}
