/*
 * Shows the delete confirmation dialog for one file of a vault when run. It stores the pager
 * listener, file model, vault and container, then hands itself to ConfirmDialogCallback. That
 * callback reads these fields when the user answers, so this runnable carries all the state the
 * delete path needs. Nothing is shown if the fragment has no activity.
 */
package com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

import app.core.DialogHelper;
import app.core.ResourceUtils;

class ShowConfirmDialogRunnable implements Runnable
{
    final FilesPagerOptionsListener parent;
    final EncryptedFileDBModel model;
    final VaultDBModel vault;
    final EncryptedFileContainer container;

    ShowConfirmDialogRunnable(FilesPagerOptionsListener parent,EncryptedFileDBModel model,VaultDBModel vault,EncryptedFileContainer container){
        this.parent=parent;
        this.model=model;
        this.vault=vault;
        this.container=container;
    }

    @Override
    public void run(){
        // getActivity() returns null once the fragment is detached, and the builder needs that
        // activity, so in that case the runnable does nothing.
        if(this.parent.fragment.getActivity()!=null){
            new DialogHelper.DialogBuilder(this.parent.fragment.getActivity())
                    .setHeaderColor(ResourceUtils.getColor(R.color.colorPrimary))
                    .setIcon(ResourceUtils.getDrawable(R.drawable.ic_delete_white_24dp))
                    .setTitle(ResourceUtils.getString(R.string.encv_file_delete_dlg_title))
                    .setContent(ResourceUtils.getString(R.string.encv_file_delete_dlg_msg))
                    .setPositiveButton(ResourceUtils.getString(R.string.confirm))
                    .setNegativeButton(ResourceUtils.getString(R.string.cancel))
                    .setCallback(new ConfirmDialogCallback(this))
                    .build();
        }
    }

}
