package com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

import app.core.DialogHelper;
import app.core.ResourceUtils;

/**
 * Shows the restore confirmation dialog. The model, vault and container are captured here so the
 * $3$3$3 callback can read them through this$2.
 */
class MediaDeleteConfirmRunnable implements Runnable {
	  final MediaPagerOptionsListener this$1;
	  final EncryptedFileDBModel model;
	  final VaultDBModel vault;
	  final EncryptedFileContainer container;

	  MediaDeleteConfirmRunnable(MediaPagerOptionsListener outer, EncryptedFileDBModel model,
	      VaultDBModel vault, EncryptedFileContainer container) {
	    this.this$1 = outer;
	    this.model = model;
	    this.vault = vault;
	    this.container = container;
	  }
	  public final void run() {
		  new DialogHelper.DialogBuilder(this$1.this$0.getActivity())
	        .setTitleColor(ResourceUtils.getColor(R.color.white))
	        .setIcon(ResourceUtils.getDrawable(R.drawable.ic_action_warning))
	        .setTitle(ResourceUtils.getString(R.string.title_restore_files_title))
	        .setMessage(ResourceUtils.getString(R.string.message_restore_files_title))
	        .setNegativeText(ResourceUtils.getString(R.string.title_cancel))
	        .setPositiveText(ResourceUtils.getString(R.string.title_ok))
	        .setCallback(new MediaDeleteConfirmCallback(this)).show();
	  }
	}
