/*
 * Resource loader for File inputs that wraps the file in a FileHolder and does not use the two int
 * arguments.
 */
package app.core;

import java.io.File;

import com.bumptech.glide.load.engine.Resource;

public class FileKeyLoaderFactory implements ResourceLoader<File, File> {
    @Override
    public Resource<File> load(File file, int i, int i2) {
        return new FileHolder(file);
    }

    @Override
    public String getKey() {
        return "";
    }
}
