/*
 * Runs a background job that uploads one file through a storage reference. When the upload reports
 * a result with a URI, it passes the model and that URI's string form to a static method found by
 * reflection. The job is built with 900 and the tag vault_config_upload. It never retries: the
 * retry decision is always FAIL and the limit is 1. The failure and cancel hooks do nothing.
 */
package app.core;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

import java.io.File;
import java.lang.reflect.Method;

public class VaultUploadJob extends BaseTask2 {
    private File file;
    private StorageReference uploader;
    private VaultDBModel model;
    /**
     * Logs the URI, then, if it is non-null, invokes the reflected method; any failure is rethrown
     * unchecked through sneakyThrow, since onSuccess cannot declare checked exceptions.
     */
    private SuccessCallback<UploadTask.UploadResult> callback = new SuccessCallback<UploadTask.UploadResult>() {
        @Override
        public void onSuccess(UploadTask.UploadResult result) {
            try{
                Logger2.info("Upload complete: %s", String.valueOf(result.getTask().getMetadata().getUri()));
                if (result.getTask().getMetadata().getUri() != null) {
                    String url = result.getTask().getMetadata().getUri().toString();
                    try{
                        final Class<?> clazz = (Class<?>) ResourceBootstrap.invokeCharMethod(43,4,'\u1e4e');
                        final Method put = clazz.getMethod("\u02ca",VaultDBModel.class,String.class);
                        put.invoke(null,model,url);
                    }catch (Throwable p0){
                        // Method.invoke wraps errors thrown by the target in
                        // InvocationTargetException, so the cause is rethrown to surface the
                        // method's own error.
                        throw p0.getCause() != null?p0.getCause():p0;
                    }

                }
            }catch (Throwable p0){
                throw sneakyThrow(p0);
            }


        }

        // Rethrows a checked throwable without declaring it.
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    };

    public VaultUploadJob(File file, StorageReference uploader, VaultDBModel model) {
        super((new JobRequestBuilder(900)).withTag("vault_config_upload"));
        this.file = file;
        this.uploader = uploader;
        this.model = model;
    }

    @Override
    public void upload() throws Throwable {
        // Uploads the local file by its file URI; the result callback is attached before the task
        // is handed to RequestExecutor.
        UploadTask target = this.uploader.createTask(Uri.fromFile(this.file));
        target.setResultCallback(this.callback);
        RequestExecutor.execute(target);
    }




    @Override
    protected ErrorAction onRetryDecision(@NonNull Throwable throwable, int failureCount, int elapsedTime) {
        return ErrorAction.FAIL;
    }

    @Override
    public int getRetryLimit() {
        return 1;
    }

    @Override
    protected void onFailure(int jobFailureCount, @Nullable Throwable failure) {
    }

    @Override
    public void onCancel() {

    }
}
