/*
 * Shows the active vault's images full screen in a swipeable pager, with GIFs animated and other
 * images zoomable. Once the views are bound, onCreate reads the gallery size choice. It then
 * either shows one preview file or starts LoadFilesAsync, which matches vault files against
 * database names, sorts them by the stored IMG_SORT choice and installs a SamplePagerAdapter. Each
 * PhotoFragment looks up its file by index in the adapter's static list and queues a background
 * load job. The two onEventMainThread handlers take load events that carry a target view and
 * progress bar, and fill them in; onResume sends the user to LoginActivity once the session has
 * lapsed.
 */
package com.lanvozo.andrognito.filesModule.ViewPagerFragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvozo.andrognito.Andrognito;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.backEnd.Config;
import com.lanvozo.andrognito.backEnd.SecurePreferences;
import com.lanvozo.andrognito.backEnd.Utils;
import com.lanvozo.andrognito.filesModule.FilesMainFragment;
import com.lanvozo.andrognito.filesModule.fileEncryption.EncryptedFile;
import com.lanvozo.andrognito.filesModule.fileEncryption.Events.ImageLoadDoneEvent;
import com.lanvozo.andrognito.filesModule.fileEncryption.Events.ImageLoadGifDoneEvent;
import com.lanvozo.andrognito.filesModule.fileEncryption.Exceptions.AndrognitoFileException;
import com.lanvozo.andrognito.filesModule.fileEncryption.Jobs.ImageLoadGifJob;
import com.lanvozo.andrognito.filesModule.fileEncryption.Jobs.ImageLoadJob;
import com.lanvozo.andrognito.filesModule.fileEncryption.Vault;
import com.lanvozo.andrognito.filesModule.fileEncryption.VaultHolder;
import com.lanvozo.andrognito.sideEnd.LoginActivity;
import com.lanvozo.andrognito.sideEnd.ThemeManager;
import com.lanvozo.andrognito.sideEnd.settingsModule.SettingsVaultActivity;
import com.felipecsl.gifimageview.library.GifImageView;
import com.github.florent37.materialimageloading.MaterialImageLoading;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

import uk.co.senab.photoview.PhotoView;

@EActivity(R.layout.activity_gallery_pager)
@WindowFeature(Window.FEATURE_NO_TITLE)
@Fullscreen
public class GalleryPagerGifActivity extends FragmentActivity {

    /**
     * Index of the page to open first; onPostExecute applies it only when it is below the page
     * count.
     */
    @Extra("GALLERYITEMS")
    Integer itemNo;

    private String imgSizeStr;
    int sortOrder;
    /**
     * Static, so it outlives this instance; onDestroy clears it only when it still points here.
     */
    static Activity context;
    ArrayList<EncryptedFile> encList;
    SecurePreferences secPref;

    private SamplePagerAdapter adapter;

    @ViewById(R.id.gallery_view_pager)
    HackyViewPager mViewPager;

    /**
     * Runs after the annotated views are bound, so mViewPager exists before any adapter is set on
     * it.
     */
    @AfterViews
    void onCreate() {

        context = this;

        // The check keeps a repeat call from registering the same subscriber a second time.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");

        Vault secret = VaultHolder.getInstance().retrieveVault();

        encList = new ArrayList<>();

        secPref = new SecurePreferences(context, "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true);
        imgSizeStr = secPref.getString("GALLERY_SIZE");

        // A missing setting is stored as "0" and handled as choice 0. Choice 1 gives 6000000 and 2
        // gives 10000000, while any other number leaves Config.selectedImageSize at its current
        // value.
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

        // MULTIPLE loads the whole vault in the background, and SINGLE shows only the preview file
        // held by FilesMainFragment; any other value leaves the pager without an adapter.
        String type = getIntent().getStringExtra("TYPE");

        if (type.equals("MULTIPLE")) {
            new LoadFilesAsync().execute(secret);
        } else if (type.equals("SINGLE")) {

            encList.add(FilesMainFragment.getPreviewImage());
            SamplePagerAdapter adapter = new SamplePagerAdapter(getSupportFragmentManager(), encList);
            mViewPager.setAdapter(adapter);

        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        sessionLock();
    }

    /**
     * SESSION_TIMESTAMP is rewritten on each resume that falls inside the window, so the window
     * runs from the last visit rather than from login.
     */
    private void sessionLock() {

        long timestamp, sesh_duration;
        SecurePreferences secPref = new SecurePreferences(Andrognito.context, "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true);
        SecurePreferences token = new SecurePreferences(Andrognito.context, "reg_info_new", "SECURE_PREFS_KEY_PLACEHOLDER", true);

        String tstamp = secPref.getString("SESSION_TIMESTAMP");
        // With no stored timestamp it counts as 0, so the session is treated as expired unless an
        // encryption is running.
        if (tstamp == null)
            timestamp = 0;
        else
            timestamp = Long.parseLong(tstamp);

        String interval = token.getString("LOGIN_SESSION");

        // LOGIN_SESSION values 1, 2 and 3 map to 10, 15 and 20 minutes in milliseconds. A missing
        // value is stored as 1 and any other number falls back to 10 minutes; for example, 2 gives
        // 15 * 60 * 1000 = 900000 ms.
        if (interval == null) {
            token.put("LOGIN_SESSION", "1");
            sesh_duration = 10 * 60 * 1000;
        } else {

            int itvl = Integer.parseInt(interval);

            if (itvl == 1)
                sesh_duration = 10 * 60 * 1000;

            else if (itvl == 2)
                sesh_duration = 15 * 60 * 1000;

            else if (itvl == 3)
                sesh_duration = 20 * 60 * 1000;

            else
                sesh_duration = 10 * 60 * 1000;

        }

        // Session expired: ask for login again unless an encryption is running
        if (System.currentTimeMillis() > timestamp + sesh_duration && !Andrognito.isEncryptingProgress) {
            Intent login = new Intent(Andrognito.context, LoginActivity.class);
            startActivity(login);
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } else {
            // Only a live session is extended; an expired one keeps its old timestamp here.
            secPref.put("SESSION_TIMESTAMP", String.valueOf(System.currentTimeMillis()));
        }

    }

    /**
     * Warns that the active vault looks corrupted, putting its quoted name between two string
     * resources, and offers to open SettingsVaultActivity; cancel just closes the dialog.
     */
    private void corruptedVault() {

        String base = getResources().getString(R.string.corrupted_vault_content_one);
        String vaultName = Utils.getActiveVault(true);
        String base1 = getResources().getString(R.string.corrupted_vault_content_two);

        String message = base + " \"" + vaultName + "\" " + base1;

        new MaterialDialog.Builder(context)
                .title(R.string.corrupted_vault_title)
                .content(message)
                .positiveText(R.string.corrupted_vault_positive)
                .negativeText(R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        startActivity(new Intent(Andrognito.context, SettingsVaultActivity.class));
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                })
                .show();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus stops delivering load events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        // Clears the static reference only if no newer instance has replaced it.
        if (context == this)
            context = null;
    }


    /**
     * EventBus runs onEventMainThread methods on the main thread, so views can be touched here.
     * The bytes go into the GifImageView, which starts playing. An OutOfMemoryError is logged and
     * the bar is still hidden, while a null byte array leaves the progress bar showing.
     */
    public void onEventMainThread(ImageLoadGifDoneEvent event) {
        if (event.byteArray == null) {
            Log.d("Andrognito", "Cannot load image");
        } else {
            try {

                event.imageView.setBytes(event.byteArray);
                event.imageView.startAnimation();

            } catch (OutOfMemoryError e) {
                Log.d("Andrognito", "Cannot load image");
            }
            event.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Same flow for still images: the bitmap replaces whatever the view shows, such as the
     * thumbnail, with a fade-in, and a null bitmap leaves the bar visible.
     */
    public void onEventMainThread(ImageLoadDoneEvent event) {
        if (event.bitmap == null) {
            Log.d("Andrognito", "Cannot load image");
        } else {

            try {

                event.imageView.setImageBitmap(event.bitmap);
                MaterialImageLoading.animate(event.imageView).start();

            } catch (OutOfMemoryError e) {
                Log.d("Andrognito", "Cannot load image");
            }
            event.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Creates one PhotoFragment per list entry, passing it only its position.
     */
    static class SamplePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Static so the nested static PhotoFragment can read it by index; each new adapter swaps
         * the list for every fragment, including ones already on screen.
         */
        private static ArrayList<EncryptedFile> encryptedFiles;

        public SamplePagerAdapter(FragmentManager fm, ArrayList<EncryptedFile> encList) {
            super(fm);
            encryptedFiles = encList;
        }

        @Override
        public int getCount() {
            return encryptedFiles.size();
        }

        @Override
        public Fragment getItem(int position) {
            return PhotoFragment.newInstance(position);
        }

        public static class PhotoFragment extends Fragment {
            int mNum;
            private ImageLoadGifJob imageLoadGifJob = null;
            private ImageLoadJob imageLoadJob = null;
            GifImageView gifImageView;
            ThemeManager manager = ThemeManager.getInstance(Andrognito.context);

            /**
             * The position goes in the fragment arguments, so it comes back when the pager
             * recreates the fragment from saved state.
             */
            static PhotoFragment newInstance(int num) {
                PhotoFragment f = new PhotoFragment();

                Bundle args = new Bundle();
                args.putInt("GALLERYITEMS", num);
                f.setArguments(args);

                return f;
            }

            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Without arguments the index defaults to 1.
                mNum = getArguments() != null ? getArguments().getInt("GALLERYITEMS") : 1;
            }

            @Override
            public void onStop() {
                super.onStop();
                // gifImageView is only set on GIF pages; stopping it halts the animation once the
                // page is no longer visible.
                if (gifImageView != null) {
                    gifImageView.stopAnimation();
                }
            }

            @Override
            public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                // Builds the page in code: a full-size image view with a centered progress bar on
                // top. The extension, compared case-insensitively, picks a GifImageView for gif
                // and a zoomable PhotoView for anything else.
                RelativeLayout l = new RelativeLayout(container.getContext());
                final EncryptedFile encryptedFile = encryptedFiles.get(mNum);

                String extension = Utils.getExtensionWithoutDot(encryptedFile.getDecryptedFileName());

                if (extension.equalsIgnoreCase("gif")) {
                    gifImageView = new GifImageView(container.getContext());
                    l.addView(gifImageView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

                    RelativeLayout.LayoutParams lpGalleryItem = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // -1 is RelativeLayout.TRUE, which turns the centering rule on.
                    lpGalleryItem.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

                    ProgressBar pBar = new ProgressBar(container.getContext());
                    pBar.setIndeterminate(false);
                    pBar.getIndeterminateDrawable().setColorFilter(manager.getColorAccent(), PorterDuff.Mode.SRC_IN);
                    l.addView(pBar, lpGalleryItem);
                    // The job is given the exact view and bar to fill, and addJobInBackground
                    // queues it without blocking the main thread.
                    imageLoadGifJob = new ImageLoadGifJob(mNum, encryptedFile, gifImageView, pBar);
                    Andrognito.jobManager.addJobInBackground(imageLoadGifJob);

                } else {

                    PhotoView photoView = new PhotoView(container.getContext());
                    l.addView(photoView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

                    // Show the small thumbnail until the full image is loaded
                    try {
                        // getThumb(150) supplies the small preview; on AndrognitoFileException the
                        // page stays blank until the full load arrives.
                        photoView.setImageBitmap(encryptedFile.getEncryptedThumbnail().getThumb(150));
                        MaterialImageLoading.animate(photoView).start();
                    } catch (AndrognitoFileException e) {
                        Log.d("Andrognito", "No bitmap available!");
                    }

                    RelativeLayout.LayoutParams lpGalleryItem = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lpGalleryItem.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

                    ProgressBar pBar = new ProgressBar(container.getContext());
                    pBar.setIndeterminate(false);
                    pBar.getIndeterminateDrawable().setColorFilter(manager.getColorAccent(), PorterDuff.Mode.SRC_IN);
                    l.addView(pBar, lpGalleryItem);

                    imageLoadJob = new ImageLoadJob(mNum, encryptedFile, photoView, pBar);
                    Andrognito.jobManager.addJobInBackground(imageLoadJob);
                }

                return l;
            }

            @Override
            public void onPause() {
                super.onPause();
                // imageLoadJob is null on GIF pages, so this only affects still-image pages.
                if (imageLoadJob != null) {
                    imageLoadJob.setObsolete(true);
                }

            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                if (imageLoadJob != null) {
                    imageLoadJob.setObsolete(true);
                }
            }
        }
    }

    /**
     * Builds the gallery list off the main thread and installs the adapter afterwards. A null
     * result means loading stopped, and a non-null retryVault means the task should run again.
     */
    class LoadFilesAsync extends AsyncTask<Object, Void, ArrayList<EncryptedFile>> {

        private Vault retryVault;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<EncryptedFile> doInBackground(Object... params) {

            Vault secret = (Vault) params[0];
            // Replaces the activity's encList field from the background thread; the list returned
            // at the end is this same object.
            encList = new ArrayList<>();
            final SecurePreferences secPref = new SecurePreferences(GalleryPagerGifActivity.this, "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true);

            if (secret != null) {

                String vaultName;
                String isVaultSpoofOn = secPref.getString("STEALTH");

                // With STEALTH set to true, the fixed name __FakeVault__ is used to query the
                // database instead of the active vault.
                if (Boolean.parseBoolean(isVaultSpoofOn)) {
                    vaultName = "__FakeVault__";
                } else {
                    vaultName = Utils.getActiveVault(false);
                }

                // Database names for this vault's image entries; only vault files whose on-disk
                // name appears here are kept.
                ArrayList<String> filesFromDB = Utils.filesFromDBSel(vaultName, "image");
                List<EncryptedFile> filesFromFile = Collections.emptyList();

                // A NullPointerException returns null, so no adapter is set. An
                // IllegalArgumentException also returns null, but it records the vault so
                // onPostExecute starts a fresh task.
                try {
                    filesFromFile = secret.addListFiles();
                } catch (NullPointerException e) {
                    return null;
                } catch (IllegalArgumentException e) {
                    Log.d("Andrognito", "Ignoring exception + " + e.getMessage());
                    retryVault = secret;
                    return null;
                }

                // Every file is checked against every name, so n files and m names take n * m
                // comparisons, and a name listed twice adds the same file twice.
                for (int i = 0; i < filesFromFile.size(); i++) {
                    for (int j = 0; j < filesFromDB.size(); j++) {
                        EncryptedFile file = filesFromFile.get(i);
                        if (file.getFile().getName().equals(filesFromDB.get(j))) {
                            encList.add(filesFromFile.get(i));
                        }
                    }
                }

                // IMG_SORT 0 sorts by name, 1 by modification time newest first, 2 by size
                // smallest first and 3 by size largest first; other values keep the matching
                // order. For example, sizes 300, 100, 200 under 3 become 300, 200, 100.
                sortOrder = Integer.parseInt(secPref.getString("IMG_SORT"));

                if (sortOrder == 0)
                    Collections.sort(encList, EncryptedFileComparator.getComparator(EncryptedFileComparator.NAME_SORT));
                else if (sortOrder == 1)
                    Collections.sort(encList, EncryptedFileComparator.descending(EncryptedFileComparator.getComparator(EncryptedFileComparator.DATE_SORT)));
                else if (sortOrder == 2)
                    Collections.sort(encList, EncryptedFileComparator.getComparator(EncryptedFileComparator.SIZE_SORT));
                else if (sortOrder == 3)
                    Collections.sort(encList, EncryptedFileComparator.descending(EncryptedFileComparator.getComparator(EncryptedFileComparator.SIZE_SORT)));

            } else {
                Log.d("Andrognito", "Vault is NULL");
            }

            // When the vault is null this is an empty list, which gives an adapter with no pages.
            return encList;
        }

        @Override
        protected void onPostExecute(ArrayList<EncryptedFile> encList) {
            super.onPostExecute(encList);

            // The new task starts with retryVault null, so retries continue only while
            // addListFiles keeps throwing IllegalArgumentException.
            if (retryVault != null) {
                new LoadFilesAsync().execute(retryVault);
                return;
            }

            if (encList != null) {
                adapter = new SamplePagerAdapter(getSupportFragmentManager(), encList);
                mViewPager.setAdapter(adapter);
                // Jumps only to a page that exists; for example, itemNo 5 with 5 pages stays on
                // page 0.
                if (itemNo != null) {
                    if (itemNo < mViewPager.getAdapter().getCount())
                        mViewPager.setCurrentItem(itemNo);
                }
            }

        }
    }
}
