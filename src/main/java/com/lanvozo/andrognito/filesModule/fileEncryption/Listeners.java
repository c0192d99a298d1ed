/*
 * Groups two callback interfaces: a no-argument action, and paired notifications for files being
 * added or removed.
 */
package com.lanvozo.andrognito.filesModule.fileEncryption;

import java.io.File;

@SuppressWarnings("ALL")
public class Listeners {
    public interface EmptyListener {
        void run();
    }

    public interface FileObserverEventListener {
        void add(File addedFile);

        void remove(File removedFile);
    }

}
