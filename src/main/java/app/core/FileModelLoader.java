/*
 * Adapts a Uri-based loader to File models by converting each file with Uri.fromFile and passing
 * both size arguments through unchanged.
 */
package app.core;

import android.net.Uri;

import java.io.File;

public class FileModelLoader<T> implements ModelLoader<File, T> {

	private final ModelLoader<Uri, T> loader;

	public FileModelLoader(ModelLoader<Uri, T> loader) {
		this.loader = loader;
	}

	@Override
	public DataFetcher<T> loadFile(File file, int i, int i1) {
		return loader.loadFile(Uri.fromFile(file), i, i1);
	}
}
