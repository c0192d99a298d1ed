/*
 * Lets a Vault act as a FileFilter: a file is accepted exactly when isUserFile returns true for
 * it.
 */
package app.core;

import java.io.File;
import java.io.FileFilter;

class FileFilterAdapter implements FileFilter
{
	private final Vault delegate;

	public FileFilterAdapter(Vault delegate)
	{
		this.delegate = delegate;
	}

	@Override
	public boolean accept(File pathname)
	{
		return delegate.isUserFile(pathname);
	}
}
