/*
 * Background task that walks a list of selected item ids, looks each one up in the fragment's
 * selection, and passes its database model and the given label to a static method found by
 * reflection. The boolean argument is false when the fragment's view mode is 0 and true for any
 * other mode. After each item is handled, a triple of count, total and view mode is posted through
 * the event dispatcher so listeners can track progress.
 */
package com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments;

import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;

import java.util.Iterator;
import java.util.List;

import app.core.BaseTask;
import app.core.EventDispatcher;
import app.core.IntTriple;
import app.core.ReflectionLoader;
import app.core.TaskPriority;

class MoveFilesTask extends BaseTask {
	final List files;
	final String label;
	final FilesPagerCabCallback outer;

	MoveFilesTask(FilesPagerCabCallback this$1, TaskPriority priority, List files, String label) {
		super(priority);
		outer = this$1;
		this.files = files;
		this.label = label;
	}

	@Override
	public void run() {
		try {
			int total = files.size();
			// Counts from 1 so that the first event reads 1 of total. It grows only for ids whose
			// container is found, so with ids 4, 9 and 7 where 9 is missing, the events posted are
			// 1/3 and 2/3.
			int progress = 1;
			Iterator iterator = files.iterator();

			while (iterator.hasNext()) {
				Integer id = (Integer) iterator.next();
				EncryptedFileContainer container = outer.fragment.fileSelection.getItem(((Integer) id).intValue());
				if (container != null) {
					EncryptedFileDBModel encryptedFileDBModel = container.getEncryptedFileDBModel();
					if (outer.fragment.viewMode == 0) {
						// target method is looked up reflectively at runtime
						try {
							Object[] args = new Object[3];
							args[2] = false;
							args[1] = encryptedFileDBModel;
							args[0] = label;
							((Class) ReflectionLoader.load(36, 4, '\0'))
									.getMethod("\u02cf", String.class, EncryptedFileDBModel.class, boolean.class)
									.invoke(null, args);
						} catch (Throwable e) {
							// A reflective invoke wraps any exception thrown by its target, so the
							// cause is rethrown to surface the target's own failure.
							Throwable cause = e.getCause();
							if (cause != null) {
								throw cause;
							}
							throw e;
						}
					} else {
						try {
							Object[] args = new Object[3];
							args[2] = true;
							args[1] = encryptedFileDBModel;
							args[0] = label;
							((Class) ReflectionLoader.load(36, 4, '\0'))
									.getMethod("\u02cf", String.class, EncryptedFileDBModel.class, boolean.class)
									.invoke(null, args);
						} catch (Throwable e) {
							Throwable cause = e.getCause();
							if (cause != null) {
								throw cause;
							}
							throw e;
						}
					}

					EventDispatcher.getInstance().post(new IntTriple(progress, total, outer.fragment.viewMode));
					++progress;
				}
			}
		} catch (Throwable thrown) {
			// Lets checked exceptions escape run(), which cannot declare them.
			throw sneakyThrow(thrown);
		}
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
