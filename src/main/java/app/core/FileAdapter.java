/*
 * Dialog selection callback that holds a context and a file, and passes each chosen item to
 * FileSizes.openFileInApp with the dialog, view, index and text.
 */
package app.core;

import android.content.Context;
import android.view.View;

import java.io.File;

class FileAdapter implements AlertDialogBuilder.Callback2
{
	private final Context context;
	private final File file;

	public FileAdapter( Context context, File file )
	{
		this.context = context;
		this.file = file;
	}

	@Override
	public void onSelection( AlertDialogBuilder dialog, View view, int which, CharSequence text )
	{
		FileSizes.openFileInApp( context, file, dialog, view, which, text );
	}
}
