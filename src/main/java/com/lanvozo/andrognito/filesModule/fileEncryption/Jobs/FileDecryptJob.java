/*
 * Decrypts one vault file as a queued background job, shows its progress in a dialog, moves the
 * clear file into the main storage folder and removes the file's database row. onRun calls
 * getFile, which sets the dialog title and runs EncryptedFile.readFile with a listener. That
 * listener drives the per-file and overall bars through the main looper; on Finished it posts
 * FileDecryptDoneEvent and purges the meta files. The result is then renamed or copied into place,
 * and deleteFromDb runs only once the file is there. prevSize and totalSize let several jobs in a
 * batch share one overall bar.
 */
package com.lanvozo.andrognito.filesModule.fileEncryption.Jobs;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvozo.andrognito.Andrognito;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.backEnd.FilesDatabaseHelper;
import com.lanvozo.andrognito.backEnd.SecurePreferences;
import com.lanvozo.andrognito.backEnd.Utils;
import com.lanvozo.andrognito.filesModule.fileEncryption.CryptStateListener;
import com.lanvozo.andrognito.filesModule.fileEncryption.EncryptedFile;
import com.lanvozo.andrognito.filesModule.fileEncryption.Events.FileDecryptDoneEvent;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import org.apache.commons.io.FileUtils;

public class FileDecryptJob extends Job {
    /** The number of retry attempts. */
    private static final int RETRY_LIMIT = 1;
    private static final int PRIORITY = 9;
    EncryptedFile encryptedFile;
    NumberProgressBar progressBar, progressBarTotal;
    TextView title;
    /**
     * current and total give this file's place in the batch; prevSize is the amount already
     * covered by earlier files and totalSize the whole batch, both used to place this file on the
     * overall bar.
     */
    int current, total; long prevSize, totalSize; MaterialDialog dialog;
    String decryptedName; File storedFile;
    /**
     * Files purged when the listener's Finished callback runs; must not be null, since it is
     * iterated directly.
     */
    File[] meta;

    public FileDecryptJob(MaterialDialog dialog, EncryptedFile encryptedFile, int current, int total, File[] meta, long prevSize, long totalSize) {
        super(new Params(PRIORITY));
        this.encryptedFile = encryptedFile;
        this.current = current;
        this.total = total;
        this.meta = meta;
        this.prevSize = prevSize;
        this.totalSize = totalSize;
        this.dialog = dialog;
        // The dialog must have a custom view holding these three widgets; they are looked up once
        // here and only changed later from the main thread.
        progressBar = (NumberProgressBar) dialog.getCustomView().findViewById(R.id.decrypt_dialog_progress);
        progressBarTotal = (NumberProgressBar) dialog.getCustomView().findViewById(R.id.decrypt_total_progress);
        title = (TextView) dialog.getCustomView().findViewById(R.id.decrypt_dialog_title);
    }

    @Override
    public void onAdded() {}

    @Override
    public void onRun() throws Throwable {
        // decryptedName must be set before getFile, which builds the dialog title from it.
        decryptedName = encryptedFile.getDecryptedFileName();
        final File f = getFile(encryptedFile);
        File rootFilePath = Utils.getStorageMain();
        // The target folder is created if absent, so the rename below has a directory to land in.
        if (!rootFilePath.exists()) rootFilePath.mkdirs();
        storedFile = new File(Utils.getStorageMain(), decryptedName);
        // A null result means readFile gave no clear file; nothing is moved and the database row
        // stays.
        if (f == null) {
            Log.d("Andrognito", "Error in decrypting file");
        } else {
            // renameTo can fail, for example across file systems, so a copy-then-purge fallback
            // follows.
            boolean moved = f.renameTo(storedFile);
            if (!moved) {
                // Finished() has already purged the encrypted file, so the clear one is copied out of
                // the temp folder rather than left there.
                try {
                    FileUtils.copyFile(f, storedFile);
                    Utils.purgeFile(f);
                    moved = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The row is deleted only when the clear file reached storage, so a failed move leaves
            // the entry listed in the vault.
            if (moved) {
                //^Files should now be decrypted
                deleteFromDb();
            } else {
                Log.d("Andrognito", "Error in moving decrypted file");
            }
        }
    }

    File getFile(EncryptedFile encryptedFile) {
        String newDecryptedName = decryptedName;
        // Names over 30 characters are cut to 30, and "..." is appended either way; with current 2
        // and total 5 the title reads "(2 of 5) " then the name and "...".
        if (newDecryptedName.length() > 30) newDecryptedName = newDecryptedName.substring(0, 30);
        final String message = "(" + current + " of " + total + ") " + newDecryptedName + "...";

        // Views may only be touched on the main thread, so the title, dialog and bar reset are
        // posted to the main looper from this worker thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                title.setText(message);
                if (dialog != null) dialog.show();
                progressBar.setProgress(0);
            }
        });



        CryptStateListener cryptStateListener = new CryptStateListener() {
            // State shared between callbacks: setMax stores maxProgress and updateProgress divides
            // by it, so setMax must come first with a nonzero max.
            public long newValue; public int maxProgress; long newValueIndividual;
            @Override
            public void updateProgress(final int progress) {
                // The overall percent counts earlier files: prevSize 300, progress 200 and
                // totalSize 1000 give (500 * 100) / 1000 = 50.
                newValue = convertToRange(0, totalSize, 0, 100, (long) progress+ prevSize);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // newValue is a field read when the runnable runs, so the bar shows the
                        // latest value computed by then.
                        progressBarTotal.setProgress((int) newValue);
                    }
                });

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressBar != null) {
                            // The per-file percent is computed on the main thread: progress 250 of
                            // a maxProgress of 1000 gives 25.
                            newValueIndividual = convertToRange(0, maxProgress, 0, 100, progress);
                            progressBar.setProgress((int) newValueIndividual);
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
                        if (progressBar != null) {
                            // The bar's max is 100 rather than max because updateProgress already
                            // scales values to percent.
                            progressBar.setMax(100);
                        }
                    }
                });
            }

            @Override
            public void onFailed(int statCode) {

            }

            @Override
            public void Finished() {
                EventBus.getDefault().post(new FileDecryptDoneEvent(current, total));
                for (File file: meta) Utils.purgeFile(file);
            }
        };
        return encryptedFile.readFile(cryptStateListener);
    }

    @Override
    protected void onCancel() {}

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Returning true lets the queue run the job again after any throwable, within the limit
        // from getRetryLimit.
        throwable.printStackTrace();
        return true;
    }

    @Override
    protected int getRetryLimit() {
        return RETRY_LIMIT;
    }

    private void deleteFromDb() {
        FilesDatabaseHelper db = new FilesDatabaseHelper(Andrognito.context);
        SQLiteDatabase database = db.getWritableDatabase();
        String current;
        // Boolean.parseBoolean treats null or anything but "true" (any case) as false, so rows use
        // the "__FakeVault__" name only when STEALTH is stored as true, and the active vault
        // otherwise.
        String ss = new SecurePreferences(Andrognito.context, "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true).getString("STEALTH");
        if (Boolean.parseBoolean(ss)) current = "__FakeVault__"; else current = (Utils.getActiveVault(false));
        String whereClause = FilesDatabaseHelper.VAULT_NAME +"=? AND "+ FilesDatabaseHelper.FILE_ENC_NAME +"=?";
        // Rows are keyed by vault name and the encrypted file's on-disk name.
        String[] whereArgs = { current, encryptedFile.getFile().getName() };

        database.delete(FilesDatabaseHelper.TABLE_NAME, whereClause, whereArgs);
        database.close();
    }

    /**
     * Reads the FILE_PATH column from the first row matching the active vault and this file's
     * encrypted name.
     */
    private String getPathToDecrypt() {
        FilesDatabaseHelper db = new FilesDatabaseHelper(Andrognito.context);
        SQLiteDatabase database = db.getWritableDatabase();
        String[] columns = {FilesDatabaseHelper.FILE_PATH};

        String whereClause = FilesDatabaseHelper.VAULT_NAME +"=? AND "+ FilesDatabaseHelper.FILE_ENC_NAME +"=?";
        String[] whereArgs = { Utils.getActiveVault(false), encryptedFile.getFile().getName() };

        Cursor cursor = database.query(FilesDatabaseHelper.TABLE_NAME, columns, whereClause, whereArgs, null, null, null);
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(FilesDatabaseHelper.FILE_PATH));
        int beforeFileNamePos = path.lastIndexOf('/');
        path.substring(0, beforeFileNamePos);
        database.close();
        return path;
    }

    /**
     * Linear rescale with truncating integer division: 333 over 0..1000 into 0..100 gives 33.
     * oldMax must differ from oldMin, because their difference is the divisor.
     */
    private long convertToRange(long oldMin, long oldMax, long newMin, long newMax, long oldValue) {
        long oldRange = oldMax - oldMin;
        long newRange = newMax - newMin;
        long newValue = (((oldValue - oldMin) * newRange) / oldRange) + newMin;
        return newValue;
    }
}
