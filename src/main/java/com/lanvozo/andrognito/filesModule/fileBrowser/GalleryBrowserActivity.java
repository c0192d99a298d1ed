/*
 * Shows images full-screen in a pager, one image per page. Setup reads an image-size limit and a
 * sort order from SecurePreferences. With TYPE "MULTIPLE" it loads every MediaStore image in the
 * background, drops any whose path is in FileBrowserMainActivity.bucketList, sorts the rest and
 * opens at the requested index. With TYPE "SINGLE" it shows the one preview image. Each page is a
 * PhotoFragment that finds its item by position in the adapter's static list and decodes it off
 * the main thread, either as GIF bytes or as a downsampled bitmap. On every resume the session
 * timestamp is checked, and the login screen is started once it has expired.
 */
package com.lanvozo.andrognito.filesModule.fileBrowser;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lanvozo.andrognito.Andrognito;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.backEnd.Config;
import com.lanvozo.andrognito.backEnd.SecurePreferences;
import com.lanvozo.andrognito.backEnd.Utils;
import com.lanvozo.andrognito.filesModule.ViewPagerFragments.HackyViewPager;
import com.lanvozo.andrognito.sideEnd.LoginActivity;
import com.lanvozo.andrognito.sideEnd.ThemeManager;
import com.felipecsl.gifimageview.library.GifImageView;
import com.github.florent37.materialimageloading.MaterialImageLoading;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;
import org.apache.commons.io.IOUtils;

import uk.co.senab.photoview.PhotoView;

@EActivity(R.layout.activity_browser_pager)
@Fullscreen
@WindowFeature({Window.FEATURE_NO_TITLE})
public class GalleryBrowserActivity extends FragmentActivity {
    // Filled by LoadFilesAsync on a background thread before the adapter gets it. In SINGLE mode
    // it holds just the preview item.
    ArrayList<FileItem> fileList;
    SecurePreferences secPref;
    private String imgSizeStr;

    // variable used for choosing the sort order of item display
    int sortOrder;

    // Set in onCreate and cleared in onDestroy only while it still points to this instance, so a
    // newer instance keeps its own reference.
    static Activity context;
    @ViewById(R.id.gallery_browser_view_pager)
    HackyViewPager mViewPager;

    // Index of the page to open. It is applied only in MULTIPLE mode, after loading, and only when
    // it is below the page count.
    @Extra("GALLERYBROWITEMS")
    Integer itemNo;

    // Runs after view injection, so mViewPager is already bound here.
    @AfterViews
    void onCreate() {
        context = this;
        fileList = new ArrayList<>();
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");

        // TYPE must be present, because a null value throws at the equals call below. A value
        // other than MULTIPLE or SINGLE leaves the pager with no adapter.
        String type = getIntent().getStringExtra("TYPE");

        // retrieve the image size selected by the user
        secPref = new SecurePreferences(context, "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true);
        imgSizeStr = secPref.getString("GALLERY_SIZE");
        // Stored choices "0", "1" and "2" set a pixel limit of 2,000,000, 6,000,000 or 10,000,000.
        // A missing value is saved as "0" and uses 2,000,000. Any other number leaves
        // Config.selectedImageSize unchanged, and a non-numeric value throws
        // NumberFormatException.
        if (imgSizeStr == null) {
            secPref.put("GALLERY_SIZE", "0");
            Config.selectedImageSize = 2000000;
        } else {
            int choice = Integer.parseInt(imgSizeStr);
            if (choice == 0)
                Config.selectedImageSize = 2000000;
            else if (choice == 1)
                Config.selectedImageSize = 6000000;
            else if (choice == 2)
                Config.selectedImageSize = 10000000;
        }

        // retrieve the sort order
        String sortOrderStr = secPref.getString("BROW_IMG_SORT");
        // A missing sort order is saved as "0" (name order) so that later reads find a value.
        if (sortOrderStr == null) {
            secPref.put("BROW_IMG_SORT", "0");
            sortOrder = 0;
        } else {
            sortOrder = Integer.parseInt(sortOrderStr);
        }

        if (type.equals("MULTIPLE")) {
            LoadFilesAsync loadFilesAsync = new LoadFilesAsync();
            loadFilesAsync.execute();
        } else if (type.equals("SINGLE")) {

            // SINGLE mode sets the adapter at once on the main thread, with no query and no
            // sorting.
            FileItem fileItem = FileBrowserImageFragment.getPreviewImage();
            fileList.add(fileItem);
            SamplePagerAdapter adapter = new SamplePagerAdapter(getSupportFragmentManager(), fileList);
            mViewPager.setAdapter(adapter);
        }
    }

    // method for enforcing session lock
    private void sessionLock(){
        // The last-activity timestamp is read from the reg_check_new store and the timeout choice
        // from the reg_info_new store.
        SecurePreferences securePreferences= new SecurePreferences(Andrognito.context , "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true);
        SecurePreferences securePreferences2 = new SecurePreferences(Andrognito.context, "reg_info_new", "SECURE_PREFS_KEY_PLACEHOLDER", true);

        long timeStampVal;
        long sessionDuration;
        String timeStamp= securePreferences.getString("SESSION_TIMESTAMP");
        // A missing timestamp counts as 0, which makes the session expired unless encryption is in
        // progress.
        if(timeStamp== null)
            timeStampVal= 0L;
        else
            timeStampVal= Long.parseLong(timeStamp);

        // retrieve the session time-out duration selected by the user
        String duration= securePreferences2.getString("LOGIN_SESSION");
        if(duration== null) {
            securePreferences2.put("LOGIN_SESSION", "1");
            sessionDuration = 600000L;
        }
        else {
            // Choices 1, 2 and 3 mean 10, 15 and 20 minutes. Any other number falls back to 10
            // minutes.
            int choice= Integer.parseInt(duration);
            if(choice==1)
                sessionDuration= 600000L;
            else if(choice==2)
                sessionDuration= 900000L;
            else if(choice==3)
                sessionDuration= 1200000L;
            else
                sessionDuration= 600000L;
        }

        // For example, a timestamp of 1,000,000 ms with a 600,000 ms timeout starts login after
        // 1,600,000 ms. While Andrognito.isEncryptingProgress is true the session never locks and
        // the timestamp is refreshed. On expiry the timestamp is left as it is.
        if (System.currentTimeMillis() > (timeStampVal+ sessionDuration) && Andrognito.isEncryptingProgress== false) {
            Intent login = new Intent(Andrognito.context, LoginActivity.class);
            startActivity(login);
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
        else
            securePreferences.put("SESSION_TIMESTAMP", String.valueOf(System.currentTimeMillis()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        sessionLock();
    }

    @Override
    protected void onDestroy() {
        if (context == this)
            context = null;
        super.onDestroy();
    }

    // doInBackground queries, filters and sorts into the outer fileList. onPostExecute then builds
    // the adapter on the main thread, where view changes are allowed.
    class LoadFilesAsync extends AsyncTask<Void, Void, ArrayList<FileItem>> {

        @Override
        protected ArrayList<FileItem> doInBackground(Void... params) {
            ContentResolver cr = Andrognito.context.getContentResolver();
            String[] projection = {MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_MODIFIED, MediaStore.Images.ImageColumns.MIME_TYPE, MediaStore.Images.ImageColumns.SIZE};
            String selection = null; // Select All
            String[] selectionArgs = null; // Select All
            // Null selection and sort order return every row of the external image store, in the
            // store's own order.
            Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);

            int fileName = cur.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME);
            int fileSize = cur.getColumnIndex(MediaStore.Images.ImageColumns.SIZE);
            int fileDate = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED);
            int filePath = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);

            File item;
            // Every item gets the same icon name and is marked as a file and as selected.
            String fileImage = "file_icon";
            boolean isFile = true;
            boolean isSelected = true;

            while (cur.moveToNext()) {
                item = new File(cur.getString(filePath));
                FileItem fileItem = new FileItem(item, cur.getString(fileName),
                        cur.getString(fileSize), cur.getString(fileDate),
                        cur.getString(filePath), fileImage, isFile, isSelected);

                // Skip items whose path is already in the bucket list
                boolean isPresent = false;
                // This is a linear scan of bucketList for each row, matched by exact path string,
                // so the cost grows as rows times bucket size.
                for (int i = 0; i < FileBrowserMainActivity.bucketList.size(); i++) {
                    FileItem fileItemTemp = FileBrowserMainActivity.bucketList.get(i);
                    if (fileItem.getFilePath().equals(fileItemTemp.getFilePath())) {
                        isPresent = true;
                        break;
                    }
                }
                if (!isPresent)
                    fileList.add(fileItem);
            }
            if (cur != null)
                cur.close();

            // 0 is name ascending, 1 is date descending (newest first), 2 is size ascending and 3
            // is size descending. Any other value keeps the query order. Size sorting uses
            // File.length, not the SIZE column.
            if(sortOrder== 0)
                Collections.sort(fileList, FileItemComparator.getComparator(FileItemComparator.NAME_SORT));
            else if(sortOrder== 1)
                Collections.sort(fileList, FileItemComparator.descending(FileItemComparator.getComparator(FileItemComparator.DATE_SORT)));
            else if(sortOrder== 2)
                Collections.sort(fileList, FileItemComparator.getComparator(FileItemComparator.SIZE_SORT));
            else if(sortOrder== 3)
                Collections.sort(fileList, FileItemComparator.descending(FileItemComparator.getComparator(FileItemComparator.SIZE_SORT)));
            return fileList;
        }

        @Override
        protected void onPostExecute(ArrayList<FileItem> fileList) {
            super.onPostExecute(fileList);

            // The new adapter replaces the static list that every PhotoFragment reads from.
            SamplePagerAdapter adapter = new SamplePagerAdapter(getSupportFragmentManager(), fileList);
            mViewPager.setAdapter(adapter);

            // Checking against the count keeps setCurrentItem within the loaded pages.
            if (itemNo != null && itemNo < mViewPager.getAdapter().getCount()) {
                // Open the pager at the requested item
                mViewPager.setCurrentItem(itemNo);
            }
        }
    }

    // The list lives in a static field because PhotoFragment is a static nested class that needs
    // it by position. Building a new adapter swaps the list for all pages.
    // FragmentStatePagerAdapter creates pages on demand through getItem.
    static class SamplePagerAdapter extends FragmentStatePagerAdapter {
        private static ArrayList<FileItem> fileList;

        public SamplePagerAdapter(FragmentManager fm, ArrayList<FileItem> fileList) {
            super(fm);
            SamplePagerAdapter.fileList = fileList;
        }

        @Override
        public int getCount() {
            return fileList.size();

        }

        @Override
        public Fragment getItem(int position) {
            // Only the position goes into the arguments. A fragment recreated by the framework
            // therefore reads its item from the static list again, and that list must still hold
            // the same items.
            return PhotoFragment.newInstance(position);
        }

        public static class PhotoFragment extends Fragment {
            int mNum;

            /**
             * Resolved when the fragment is constructed, through the application-wide context. It
             * supplies the accent colour for the spinners.
             */
            ThemeManager manager = ThemeManager.getInstance(Andrognito.context);
            GifImageView gifImageView;
            static PhotoFragment newInstance(int num) {
                PhotoFragment f = new PhotoFragment();
                Bundle args = new Bundle();
                args.putInt("GALLERYBROWITEMS", num);
                f.setArguments(args);
                return f;
            }

            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Without arguments the page falls back to index 1.
                mNum = getArguments() != null ? getArguments().getInt("GALLERYBROWITEMS") : 1;
            }

            @Override
            public void onStop() {
                super.onStop();
                // gifImageView is set only on GIF pages, so photo pages skip this step.
                if(gifImageView!= null)
                    gifImageView.stopAnimation();
            }

            @Override
            public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                RelativeLayout relativeLayout = new RelativeLayout(container.getContext());
                FileItem item = fileList.get(mNum);

                // The path is chosen by file-name extension, ignoring case, so "clip.GIF" also
                // takes the GIF path.
                if (Utils.getExtensionWithoutDot(item.getFileName()).equalsIgnoreCase("gif")) {
                    gifImageView = new GifImageView(container.getContext());
                    // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the image fills the page.
                    relativeLayout.addView(gifImageView, -1, -1);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // -1 is RelativeLayout.TRUE, which turns the centring rule on so the spinner
                    // sits in the middle.
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                    ProgressBar pBar= new ProgressBar(container.getContext());
                    pBar.setIndeterminate(false);
                    pBar.getIndeterminateDrawable().setColorFilter(manager.getColorAccent(), PorterDuff.Mode.SRC_IN);
                    relativeLayout.addView(pBar, layoutParams);

                    BitmapLoaderGifTask bitmapLoaderTask = new BitmapLoaderGifTask();
                    // The task casts its Object parameters back in this exact order: item, view,
                    // progress bar.
                    bitmapLoaderTask.execute(item, gifImageView, pBar);
                } else {
                    PhotoView photoView = new PhotoView(container.getContext());
                    relativeLayout.addView(photoView, -1, -1);

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                    ProgressBar pBar= new ProgressBar(container.getContext());
                    pBar.setIndeterminate(false);
                    pBar.getIndeterminateDrawable().setColorFilter(manager.getColorAccent(), PorterDuff.Mode.SRC_IN);
                    relativeLayout.addView(pBar, layoutParams);

                    BitmapLoaderTask bitmapLoaderTask = new BitmapLoaderTask();
                    bitmapLoaderTask.execute(item, photoView, pBar);
                }
                return relativeLayout;
            }
            class BitmapLoaderTask extends AsyncTask<Object, Void, Bitmap> {
                PhotoView photoView;
                ProgressBar pBar;

                @Override
                protected Bitmap doInBackground(Object... params) {
                    FileItem item = (FileItem) params[0];
                    photoView = (PhotoView) params[1];
                    pBar= (ProgressBar) params[2];
                    // OutOfMemoryError is caught so that bitmap stays null. The spinner then keeps
                    // showing and the view stays empty.
                    Bitmap bitmap = null;
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The first pass reads only the dimensions and allocates no pixels. The
                        // second pass decodes with the sample size worked out from them.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(item.getFilePath(), options);
                        options.inSampleSize = calculateInSampleSize(options);
                        options.inJustDecodeBounds = false;
                        bitmap = BitmapFactory.decodeFile(item.getFilePath(), options);

                    } catch (OutOfMemoryError e) {

                    }
                    return bitmap;
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    super.onPostExecute(bitmap);

                    // A null result means decoding failed or ran out of memory, so the page is
                    // left as it is.
                    if (bitmap != null) {
                        pBar.setVisibility(View.GONE);
                        photoView.setImageBitmap(bitmap);
                        MaterialImageLoading.animate(photoView).start();
                    }
                }

                /**
                 * The result is always a power of two, and it is 1 when the image is already
                 * within Config.selectedImageSize.
                 */
                public int calculateInSampleSize(BitmapFactory.Options options) {

                    int inSampleSize = 1;
                    int imgSize = options.outHeight * options.outWidth;
                    // The loop compares the pixel count, and each sample step shrinks both sides,
                    // so the count falls by the square of the step. For example, 4000x3000 =
                    // 12,000,000 pixels with a 2,000,000 limit gives 4, which decodes 1000x750 =
                    // 750,000 pixels.
                    while (imgSize / (inSampleSize * inSampleSize) > Config.selectedImageSize) {
                        inSampleSize *= 2;
                    }
                    return inSampleSize;
                }
            }

            class BitmapLoaderGifTask extends AsyncTask<Object, Void, byte[]> {
                /**
                 * Holds the file bytes. It stays null if reading fails before the assignment.
                 */
                byte[] gif;
                GifImageView photoView;
                ProgressBar pBar;

                @Override
                protected byte[] doInBackground(Object... params) {
                    FileItem item = (FileItem) params[0];
                    photoView = (GifImageView) params[1];
                    pBar= (ProgressBar) params[2];
                    byte[] bytes;

                    FileInputStream in = null;
                    try {
                        in = new FileInputStream(item.getItem());
                        BufferedInputStream buf = new BufferedInputStream(in);
                        bytes = IOUtils.toByteArray(buf);
                        gif = bytes;
                    } catch (FileNotFoundException fnf) {
                        // A missing file returns null, so onPostExecute does nothing. An
                        // IOException falls through to return gif, which is null if the read never
                        // finished.
                        return null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // IOUtils.closeQuietly ignores a null stream and close errors, and the
                        // finally block also runs on the early return.
                        IOUtils.closeQuietly(in);
                    }
                    return gif;
                }

                @Override
                protected void onPostExecute(byte[] gif) {
                    super.onPostExecute(gif);

                    // Null bytes leave the spinner visible and the animation not started.
                    if (gif != null) {
                        pBar.setVisibility(View.GONE);
                        photoView.setBytes(gif);
                        photoView.startAnimation();
                    }
                }
            }
        }
    }
}
