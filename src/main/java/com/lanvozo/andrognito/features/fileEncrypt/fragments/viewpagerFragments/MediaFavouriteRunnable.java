package com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments;

import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;

import app.core.EventBus;
import app.core.IntTriple;
import app.core.ResourceBootstrap;

/**
 * Runs the reflective call with the given path, the container's model and true. It then posts
 * IntTriple(1, 1, pagePosition) on the default event bus.
 */
class MediaFavouriteRunnable implements Runnable {

	final MediaPagerOptionsListener this$1;
	final EncryptedFileContainer container;
	final String path;

	MediaFavouriteRunnable(MediaPagerOptionsListener outer, EncryptedFileContainer container,
			String path) {
		this$1 = outer;
		this.container = container;
		this.path = path;
	}

	@Override
	public void run() {
		try {
			EncryptedFileDBModel encryptedFileDBModel = container.getEncryptedFileDBModel();
			String filePath = path;
			try {
				// The argument order must match the parameter types (String, EncryptedFileDBModel,
				// boolean).
				Object[] args = new Object[3];
				args[2] = true;
				args[1] = encryptedFileDBModel;
				args[0] = filePath;
				((Class) ResourceBootstrap.loadClass(36, 4, '\0'))
						.getMethod("\u02cf", String.class, EncryptedFileDBModel.class, boolean.class)
						.invoke(null, args);
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) {
					throw cause;
				}
				throw e;
			}
			// Posted only if the reflective call returns without throwing. Failures propagate
			// through sneakyThrow.
			EventBus.getDefault().post(new IntTriple(1, 1, this$1.this$0.pagePosition));
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	// Rethrows a checked throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
