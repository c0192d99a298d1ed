package app.core;

import java.io.File;

/**
 * Wraps a {@link File}.
 */
public class FileHolder extends FixedDataSource<File> {
    /**
     * The file is passed to FixedDataSource unchanged.
     */
    public FileHolder(File data) {
        super(data);
    }
}
