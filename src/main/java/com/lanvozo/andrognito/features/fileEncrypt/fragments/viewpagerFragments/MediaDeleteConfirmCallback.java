package com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments;

import android.support.annotation.NonNull;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;

import app.core.AndrognitoApplication;
import app.core.DeleteEncryptedFileTask;
import app.core.DialogAction;
import app.core.MaterialDialog;
import app.core.NetworkUtils2;
import app.core.NoticeHelper;
import app.core.ResourceBootstrap;
import app.core.ResourceUtils;

/**
 * Single-file version of moveFilesToVault. It reads the model, vault and container captured by the
 * enclosing runnable.
 */
class MediaDeleteConfirmCallback implements MaterialDialog.SingleButtonCallback {

	final MediaDeleteConfirmRunnable this$2;

	MediaDeleteConfirmCallback(MediaDeleteConfirmRunnable outer) {
		this$2 = outer;
	}

	@Override
	public void onClick(@NonNull MaterialDialog dialog,
			@NonNull DialogAction which) {
		try {
			EncryptedFileDBModel model = this$2.model;
			boolean hasContent;
			try {
				Object[] args = {model};
				hasContent = (Boolean) ((Class) ResourceBootstrap.loadClass(8, 4, '\u4a51'))
						.getMethod("\u0971", EncryptedFileDBModel.class).invoke(null, args);
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) {
					throw cause;
				}
				throw e;
			}
			// If the check returns true, a connection is required. Without one, only a snackbar is
			// shown: nothing is submitted, and the dialog is not dismissed here.
			if (hasContent) {
				if (!NetworkUtils2.isConnected(AndrognitoApplication.getAppContext())) {
					NoticeHelper.showSnackbarDelayed(
							this$2.this$1.this$0.rootView,
							ResourceUtils.getString(R.string.no_internet),

							ResourceUtils.getColor(R.color.colorWarning),

							-1, null, 500L);
					return;

				}

				// Start task
				DeleteEncryptedFileTask deleteEncryptedFileTask = new DeleteEncryptedFileTask(
						this$2.this$1.this$0.vault, this$2.vault, this$2.container, 1, 1);
				AndrognitoApplication.getThumbnailCache().submit(deleteEncryptedFileTask);

			} else {
				// Start task
				DeleteEncryptedFileTask deleteEncryptedFileTask = new DeleteEncryptedFileTask(
						this$2.this$1.this$0.vault, this$2.vault, this$2.container, 1, 1);
				AndrognitoApplication.getThumbnailCache().submit(deleteEncryptedFileTask);
			}
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	// Rethrows a checked throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
