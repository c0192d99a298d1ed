/*
 * Encrypts one picked file into a vault as a queued background job and reports progress on an
 * activity's status views. The constructor looks up the views and registers the job with EventBus.
 * onRun posts FileEncryptEvent, which onEventMainThread turns into the sub-status line, then runs
 * vault.addFile with a listener that updates the overall percent text and the per-file bar through
 * the main looper. After addFile returns, onRun posts FileEncryptDoneEvent, purges the original
 * file and unregisters; onCancel also unregisters.
 */
package com.lanvozo.andrognito.filesModule.fileEncryption.Jobs;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.backEnd.FileUtil;
import com.lanvozo.andrognito.backEnd.Utils;
import com.lanvozo.andrognito.filesModule.fileBrowser.FileItem;
import com.lanvozo.andrognito.filesModule.fileEncryption.CryptStateListener;
import com.lanvozo.andrognito.filesModule.fileEncryption.Events.FileEncryptDoneEvent;
import com.lanvozo.andrognito.filesModule.fileEncryption.Events.FileEncryptEvent;
import com.lanvozo.andrognito.filesModule.fileEncryption.Vault;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.io.File;

public class FileEncryptionJob extends Job {
    /** The number of retry attempts. */
    private static final int RETRY_LIMIT = 1;
    private static final int PRIORITY = 9;
    private Context context;
    private Uri uri;
    private Vault vault;
    private FileItem fileItem;
    private int current, total;
    long prevSize, totalSize;
    TextView mainStatus, subStatus; NumberProgressBar numberProgressBar;
    private String message;

    public FileEncryptionJob(Context context, Vault vault, FileItem fileItem, Uri uri, int current, int total, Activity activity, long prevSize, long totalSize) {
        // Grouping by the URI makes the queue run jobs for the same file one at a time.
        super(new Params(PRIORITY).groupBy(uri.toString()));
        this.context = context;
        this.vault = vault;
        this.fileItem = fileItem;
        this.uri = uri;
        this.current = current;
        this.total = total;
        // The activity must contain these views; the job keeps them and updates them from the main
        // thread after construction.
        mainStatus = (TextView) activity.findViewById(R.id.bucket_main_status);
        subStatus = (TextView) activity.findViewById(R.id.bucket_sub_status);
        numberProgressBar = (NumberProgressBar) activity.findViewById(R.id.bucket_progress);
        this.prevSize = prevSize; this.totalSize = totalSize;
        // Registering lets this job receive FileEncryptEvent; every FileEncryptionJob still
        // registered receives each posted event, not only the job that posted it.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onAdded() {}

    @Override
    public void onRun() throws Throwable {
        // Posted before encryption starts, so the sub-status names the file being processed.
        EventBus.getDefault().post(new FileEncryptEvent(FileUtil.getPath(context, uri), current, total));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                numberProgressBar.setProgress(0);
                // The item's delete control, when it has one, is hidden while the file is being
                // encrypted.
                if (fileItem.getDel() != null) fileItem.getDel().setVisibility(View.INVISIBLE);
            }
        });

        CryptStateListener cryptStateListener = new CryptStateListener() {
            public long newValue; public int maxProgress; public int newValueIndividual;
            @Override
            public void updateProgress(final int progress) {
                // The overall percent includes earlier files: prevSize 0, progress 250 and
                // totalSize 500 give 50, shown as "50%".
                newValue = convertToRange(0, totalSize, 0, 100, (long) progress+ prevSize);
                final String mq = newValue+"%";
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mainStatus.setText(mq);
                    }
                });

                // This is computed on the worker thread, so setMax must already have set a nonzero
                // maxProgress, which is the divisor.
                newValueIndividual = (int) convertToRange(0, maxProgress, 0, 100, progress);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (numberProgressBar != null) {
                            numberProgressBar.setProgress(newValueIndividual);
                        }
                    }
                });
            }

            @Override
            public void setMax(final int max) {
                maxProgress = max;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (numberProgressBar != null) {
                            // The max is 100 because updateProgress passes percentages.
                            numberProgressBar.setMax(100);
                        }
                    }
                });
            }

            @Override
            public void onFailed(int statCode) {

            }
            @Override
            public void Finished() {}
        };

        // The done event, the purge and the unregister run only if addFile returns without
        // throwing; a throw leaves the job registered for the queue's retry.
        vault.addFile(context, uri, cryptStateListener);
        EventBus.getDefault().post(new FileEncryptDoneEvent(current, total));
        File actualFile = new File(FileUtil.getPath(context, uri));
        // The original is purged only after addFile returns, so a failed encryption keeps it.
        Utils.purgeFile(actualFile, uri);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCancel() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        throwable.printStackTrace();
        return true;
    }

    @Override
    protected int getRetryLimit() {
        return RETRY_LIMIT;
    }

    /**
     * Integer rescale that truncates, so 333 over 0..1000 gives 33; oldMax minus oldMin is the
     * divisor and must not be zero.
     */
    private long convertToRange(long oldMin, long oldMax, long newMin, long newMax, long oldValue) {
        long oldRange = oldMax - oldMin;
        long newRange = newMax - newMin;
        long newValue = (((oldValue - oldMin) * newRange) / oldRange) + newMin;
        return newValue;
    }

    public void onEventMainThread(FileEncryptEvent event) {
        String message = event.fileToAdd;
        // Only the part after the last '/' is kept, or the whole path when there is none, giving
        // for example "Processing 2 of 5: photo.jpg".
        this.message = "Processing "+event.currentFile+" of "+event.totalFiles+": "+message.substring(message.lastIndexOf('/') + 1, message.length());
        // Lines over 45 characters keep their first 44 and gain "...", for 47 characters in all.
        if (this.message.length() > 45) this.message = this.message.substring(0, 44) + "...";
        // The runnable reads the field when it runs, so a later event may overwrite the text
        // first.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                subStatus.setText(FileEncryptionJob.this.message);
            }
        });
    }

}
