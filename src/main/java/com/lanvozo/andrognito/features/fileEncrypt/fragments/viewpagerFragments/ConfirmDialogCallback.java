/*
 * Handles the answer to the file-delete dialog built by ShowConfirmDialogRunnable. onClick passes
 * the dialog's file model to a static method found through ReflectionLoader. When that returns
 * true, a DeleteEncryptedFileTask is queued only if NetworkUtils2 reports a connection, and
 * otherwise a red snackbar with the offline message is shown. When it returns false, the task is
 * queued at once. Any throwable is rethrown unchecked.
 */
package com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments;

import android.support.annotation.NonNull;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;

import app.core.AlertDialogBuilder;
import app.core.DeleteEncryptedFileTask;
import app.core.ReflectionLoader;
import app.core.Response2;
import app.core.AndrognitoApplication;
import app.core.NetworkUtils2;
import app.core.ResourceUtils;
import app.core.ToastUtils;

class ConfirmDialogCallback implements AlertDialogBuilder.ActionCallback
{
    /**
     * Source of the file model, the vaults, the container and the fragment views, all read only
     * when onClick runs.
     */
    final ShowConfirmDialogRunnable task;

    ConfirmDialogCallback(ShowConfirmDialogRunnable task){
        this.task=task;
    }

    @Override
    public void onClick(@NonNull AlertDialogBuilder builder,@NonNull Response2 action){
        try{
            boolean checkConnection;
            // Reflective call; the target's own exception is rethrown unwrapped.
            try{
                checkConnection=(Boolean)((Class) ReflectionLoader.resolve(8,4,'\u4a51')).getMethod("\u0971", EncryptedFileDBModel.class).invoke(null, this.task.model);
            }catch(Throwable e){
                // Method.invoke wraps the target's exception in InvocationTargetException, so its
                // cause is thrown to surface the real error. Lookup failures without a cause are
                // thrown as they are.
                Throwable cause=e.getCause();
                if(cause!=null) throw cause;
                throw e;
            }
            if(checkConnection){
                // Both branches queue the same task on the executor from getThumbnailCache; this
                // connection check is the only difference.
                if(NetworkUtils2.isConnected(AndrognitoApplication.getAppContext()))
                    AndrognitoApplication.getThumbnailCache().execute(new DeleteEncryptedFileTask(this.task.parent.fragment.vault,this.task.vault,this.task.container,1,1));
                else ToastUtils.showSnackbarDelayed(this.task.parent.fragment.rootView, ResourceUtils.getString(R.string.vault_locked_offline_msg),ResourceUtils.getColor(R.color.tooltip_red),-1,null,500L);
            }else AndrognitoApplication.getThumbnailCache().execute(new DeleteEncryptedFileTask(this.task.parent.fragment.vault,this.task.vault,this.task.container,1,1));
        }catch(Throwable thrown){
            // Lets checked throwables escape onClick, which declares none, without wrapping them.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
