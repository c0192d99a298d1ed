/*
 * Shows a vault's encrypted images full screen in a swipeable pager, either across every image of
 * the current vault or opened on one chosen file. onCreate reads the launch extras and starts one
 * of two background tasks. Each task joins the vault's database rows with the files in the
 * encrypted store, keeps the images and sorts them by a stored preference. It then gives the list
 * to ImagePagerAdapter, which keeps it in a static field that every ImageFragment reads by index.
 * Each page shows a blurred thumbnail at once and queues a job for the full image or GIF; the
 * result comes back as an EventBus event, which this activity applies to weakly held views. On
 * leaving, the index of the current page is returned to the caller.
 */
package com.lanvozo.andrognito.features.fileEncrypt.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.features.fileEncrypt.encryptionEngine.exceptions.AndrognitoFileException;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainerComparator;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import common.ActivityTracker;
import app.core.AndrognitoApplication;
import app.core.Logger;
import app.core.BaseCalligraphyActivity;
import app.core.BasePagerAdapter;
import app.core.BitmapUtils;
import common.CloseButton;
import app.core.ErrorLogger;
import app.core.EncryptedFile;
import common.EncryptedFileQueries;
import common.EncryptedFileStore;
import common.FileFilters;
import common.FileUtils;
import common.GifLoadJob;
import common.GifLoadedEvent;
import common.GifView;
import app.core.ImageLoadJob;
import common.ImageLoadedEvent;
import common.IndicatorDrawables;
import common.IndicatorStyle;
import app.core.LoadingView;
import common.Preferences;
import common.PreviewImageView;
import app.core.ImagePager;
import common.ReflectionHelper;
import app.core.ResourceUtils;
import app.core.ToastUtils;
import app.core.VaultManager;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EncryptedImagePreviewActivity extends BaseCalligraphyActivity {
    /**
     * FILE_TYPE holds FILE_TYPE_SINGLE or FILE_TYPE_MULTIPLE; for any other value or a missing
     * extra, onCreate starts no load task and only the loading view stays on screen.
     */
    public static final String FILE_TYPE = "file_type";
    public static final String FILE_TYPE_SINGLE = "file_type_single";
    public static final String FILE_TYPE_MULTIPLE = "file_type_multiple";
    /**
     * Absolute path of the encrypted file to open on in single mode; SingleFileLoadTask compares
     * it with each stored file's getAbsolutePath.
     */
    public static final String FILE_PATH = "file_path";
    /**
     * In single mode, true narrows the pager to favourite images; false pages through all images.
     */
    public static final String IS_FAV = "is_fav";
    /**
     * Saved-state key for the pager page at the time of onSaveInstanceState, read back in
     * onCreate.
     */
    public static final String KEY_RESTORE_POSITION = "pager_restore_position";
    /**
     * Result extra carrying the page shown when the activity finished, so the caller can scroll to
     * it.
     */
    public static final String KEY_CURRENT_POSITION = "pager_current_position";
    /**
     * Page to open on in multi mode when no saved state is being restored.
     */
    public static final String KEY_ENTER_POSITION = "enter_position";

    @BindView(R.string.image_preview_pager)
    ImagePager mEncryptedImagePreviewPager;
    @BindView(R.string.image_preview_loading)
    LoadingView mLoading;
    @BindView(R.id.close)
    CloseButton mClose;

    /**
     * Written on a task's background thread from the stored sort preference; it decides which
     * comparator sorts the list before it reaches the pager.
     */
    private int sortOrder;
    private int enterPosition;
    private String filePath;
    private String fileType;
    private boolean isFav;
    private ImagePagerAdapter pagerAdapter;
    private Preferences preferences;

    /**
     * Stays -1 without saved state. Otherwise it holds the saved page, or 0 if the bundle lacks
     * the key. The tasks read -1 as "not restoring" and fall back to the entry page or the file
     * path.
     */
    private int restorePosition = -1;

    /**
     * Intent for browsing every image of the current vault from the given index into the sorted
     * image list. It is built on the application context, so no activity is needed to create it.
     */
    public static Intent createMultiIntent(int position) {
        Intent intent = new Intent(AndrognitoApplication.getAppContext(), EncryptedImagePreviewActivity.class);
        intent.putExtra(FILE_TYPE, FILE_TYPE_MULTIPLE);
        intent.putExtra(KEY_ENTER_POSITION, position);
        return intent;
    }

    /**
     * Intent for opening on one file given by absolute path. If that file is not found in the
     * list, the pager stays on its first page.
     */
    public static Intent createSingleIntent(String path, boolean isFav) {
        Intent intent = new Intent(AndrognitoApplication.getAppContext(), EncryptedImagePreviewActivity.class);
        intent.putExtra(FILE_TYPE, FILE_TYPE_SINGLE);
        intent.putExtra(FILE_PATH, path);
        intent.putExtra(IS_FAV, isFav);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityTracker.getInstance().track(this);

        setContentView(R.layout.activity_encrypted_image_preview);

        ButterKnife.bind(this);

        // EventBus throws when the same subscriber is registered twice, so the check keeps a
        // repeated registration from failing onCreate.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        EncryptedFileStore fileSource = VaultManager.getInstance().getFileStore();

        preferences = Preferences.getInstance();

        // Missing extras give a null type and path, a false favourite flag and entry index 0.
        fileType = getIntent().getStringExtra(FILE_TYPE);
        filePath = getIntent().getStringExtra(FILE_PATH);
        isFav = getIntent().getBooleanExtra(IS_FAV, false);
        enterPosition = getIntent().getIntExtra(KEY_ENTER_POSITION, 0);

        if (savedInstanceState != null) {
            restorePosition = savedInstanceState.getInt(EncryptedImagePreviewActivity.KEY_RESTORE_POSITION, 0);
        }

        // Only one task runs. Both use the thread pool executor, so neither waits behind other
        // AsyncTasks on the default serial executor. Only exceptions from creating or starting a
        // task are caught here; a failure inside doInBackground is not.
        if (StringUtils.equals(fileType, FILE_TYPE_MULTIPLE)) {
            try {
                MultiFileLoadTask multiFileLoadTask =
                        new MultiFileLoadTask(fileSource, restorePosition);
                multiFileLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (Exception e) {
                Logger.logError(e.getMessage());
                ErrorLogger.report(e);
            }
        } else if (StringUtils.equals(fileType, FILE_TYPE_SINGLE)) {
            try {
                SingleFileLoadTask singleFileLoadTask =
                        new SingleFileLoadTask(fileSource, isFav, restorePosition);
                singleFileLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (Exception e) {
                Logger.logError(e.getMessage());
                ErrorLogger.report(e);
            }
        }

        // The close button appears half a second after creation, once the layout is in place.
        new Handler(Looper.getMainLooper())
                .postDelayed(() -> showCloseButton(), 500);

    }

    private void showCloseButton() {
        mClose.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Storing the current item lets a recreated activity reopen on the same page through
        // restorePosition.
        outState.putInt(EncryptedImagePreviewActivity.KEY_RESTORE_POSITION, mEncryptedImagePreviewPager.getCurrentItem());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before the default back handling finishes the activity, so that
        // the caller gets the current page.
        finishWithResult();
        super.onBackPressed();
    }

    /**
     * Hides the button first and finishes half a second later. The page index is read only when
     * the delay ends, so a swipe made in between is still reported.
     */
    @OnClick(R.id.close)
    public void onClose() {
        mClose.hide();
        new Handler(Looper.getMainLooper())
                .postDelayed(() -> finishWithResult(), 500);
    }

    /**
     * Returns RESULT_OK with the current page index, or 0 when the pager was never bound. The exit
     * plays a slide out to the right instead of the default transition.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra(KEY_CURRENT_POSITION, mEncryptedImagePreviewPager != null ? mEncryptedImagePreviewPager.getCurrentItem() : 0);
        setResult(Activity.RESULT_OK, intent);

        finish();
        overridePendingTransition(R.anim.no_anim, R.anim.slide_out_right);
    }

    /**
     * Applies a finished GIF load to its page. The views arrive through weak references, so a page
     * that was destroyed meanwhile yields null and is skipped. With null bytes the handler returns
     * before hiding the spinner, and the page keeps its blurred thumbnail with the spinner
     * running. An OutOfMemoryError while setting the bytes is only logged, and the spinner is
     * still hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GifLoadedEvent gifLoadedEvent) {
        GifView gifView = null;
        ProgressBar progress = null;

        if (gifLoadedEvent.getGifViewRef() != null) {
            gifView = gifLoadedEvent.getGifViewRef().get();
        }

        if (gifLoadedEvent.getProgressRef() != null) {
            progress = gifLoadedEvent.getProgressRef().get();
        }

        if (gifLoadedEvent.getBytes() == null) {
            Logger.log("Cannot load image");
            return;
        }

        if (gifView != null) {
            try {
                gifView.setBytes(gifLoadedEvent.getBytes());
                gifView.startAnimation();
            } catch (OutOfMemoryError oom) {
                Logger.log("Cannot load image");
            }
        }

        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }

    /**
     * Same flow for still images. A hidden spinner also serves as the "full image received" mark
     * that ImageFragment.onResume checks. It is hidden only when a bitmap arrived, even if showing
     * that bitmap ran out of memory.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ImageLoadedEvent imageLoadedEvent) {
        PreviewImageView imageView = null;
        ProgressBar progress = null;

        if (imageLoadedEvent.getImageViewRef() != null) {
            imageView = imageLoadedEvent.getImageViewRef().get();
        }

        if (imageLoadedEvent.getProgressRef() != null) {
            progress = imageLoadedEvent.getProgressRef().get();
        }

        if (imageLoadedEvent.getBitmap() == null) {
            Logger.log("Cannot load image");
            return;
        }

        if (imageView != null) {
            try {
                imageView.setImageBitmap(imageLoadedEvent.getBitmap());
            } catch (OutOfMemoryError oom) {
                Logger.log("Cannot load image");
            }
        }

        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }

    /**
     * Creates one ImageFragment per container and gives each only its index; the fragment looks
     * its file up in the static list.
     */
    public static class ImagePagerAdapter extends BasePagerAdapter {

        /**
         * Static, so fragments that the FragmentManager recreates, which hold no adapter
         * reference, can still reach the list. Each new adapter replaces the list for every page.
         * While the list is null, pages show only a spinner.
         */
        private static List<EncryptedFileContainer> containers;

        public ImagePagerAdapter(FragmentManager fm, List<EncryptedFileContainer> list) {
            super(fm);
            containers = list;
        }

        @Override
        public int getCount() {
            return containers.size();
        }

        @Override
        public Fragment getItem(int position) {
            return ImageFragment.newInstance(position);
        }

        public static class ImageFragment extends Fragment {

            /**
             * Index into containers, taken from the arguments; it is 1 when the fragment has no
             * arguments.
             */
            private int position;
            private GifView gifView;
            private GifLoadJob gifLoadTask;
            private ImageLoadJob imageLoadTask;
            private PreviewImageView previewView;
            private LoadingView previewProgress;
            private EncryptedFile previewFile;
            /**
             * Set when onPause cancelled a still-image job, so that onResume knows a new job may
             * be needed.
             */
            private boolean loadPaused;

            /**
             * The index travels in the arguments bundle, so a fragment recreated by the system
             * gets it back.
             */
            static ImageFragment newInstance(int position) {
                ImageFragment fragment = new ImageFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("image_position", position);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                position = getArguments() != null ? getArguments().getInt("image_position") : 1;
            }

            /**
             * A GIF animates only while its fragment is started, and is stopped again in onStop.
             */
            @Override
            public void onStart() {
                super.onStart();
                if (gifView != null) {
                    gifView.startAnimation();
                }
            }

            @Override
            public void onStop() {
                super.onStop();
                if (gifView != null) {
                    gifView.stopAnimation();
                }
            }

            /**
             * Releases the GIF data and drops the view references. With previewView null, onResume
             * cannot queue a load for a view that no longer exists.
             */
            @Override
            public void onDestroyView() {
                super.onDestroyView();
                if (gifView != null) {
                    gifView.clear();
                }
                gifView = null;
                previewView = null;
                previewProgress = null;
            }

            @Override
            public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                // The page is built in code: a full-size image view, a centred spinner and a
                // queued load job. With no list yet, it gets only the spinner.
                RelativeLayout layout = new RelativeLayout(container.getContext());

                if (containers != null) {
                    EncryptedFileContainer fileContainer = containers.get(position);
                    EncryptedFile encryptedFile = fileContainer.getEncryptedFile();
                    // The extension of the original name decides the view type, ignoring case. For
                    // example, "clip.GIF" gets a GifView and "photo.jpg" gets a PreviewImageView.
                    if (StringUtils.equalsIgnoreCase(FileUtils.getExtension(encryptedFile.getOriginalName()), "gif")) {
                        gifView = new GifView(container.getContext());
                        layout.addView(gifView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

                        RelativeLayout.LayoutParams layoutParams =
                                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                        try {
                            // Placeholder: the thumbnail at size 150, blurred. If blurring throws,
                            // the error is reported and the unblurred thumbnail is shown. If no
                            // thumbnail is available, the view stays empty until the full load
                            // arrives.
                            Bitmap thumb = encryptedFile.getThumbnail().getBitmap(150);
                            try {
                                thumb = BitmapUtils.blur(thumb, 0.50f, 2);
                            } catch (Exception e) {
                                ErrorLogger.report(e);
                            }
                            gifView.setImageBitmap(thumb);
                        } catch (AndrognitoFileException aex) {
                            Logger.log("No bitmap available!");
                        }

                        // A spinner is added only while the fragment is attached. Otherwise the
                        // job gets a reference to null, and the event handler has no spinner to
                        // hide.
                        LoadingView progressBar = null;
                        if (getActivity() != null) {
                            progressBar = new LoadingView(getActivity());
                            progressBar.setIndeterminateDrawable(IndicatorDrawables.create(IndicatorStyle.values()[1]));
                            layout.addView(progressBar, layoutParams);
                        }

                        // The job holds only weak references, so it does not keep a destroyed
                        // page's views alive. GIF jobs are not stored for cancelling in onPause or
                        // onDestroy.
                        gifLoadTask = new GifLoadJob(position,
                                encryptedFile,
                                new WeakReference<>(gifView),
                                new WeakReference<>(progressBar));
                        AndrognitoApplication.getJobManager().addJob(gifLoadTask);
                    } else {
                        PreviewImageView imageView = new PreviewImageView(container.getContext());
                        // Only still-image pages keep their view and file. onResume uses them to
                        // requeue a load, so GIF pages are never requeued.
                        previewView = imageView;
                        previewFile = encryptedFile;
                        layout.addView(imageView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

                        try {
                            Bitmap thumb = encryptedFile.getThumbnail().getBitmap(150);
                            try {
                                thumb = BitmapUtils.blur(thumb, 0.50f, 2);
                            } catch (Exception e) {
                                ErrorLogger.report(e);
                            }
                            imageView.setImageBitmap(thumb);
                        } catch (AndrognitoFileException aex) {
                            Logger.log("No bitmap available!");
                        }

                        RelativeLayout.LayoutParams layoutParams =
                                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                        LoadingView progressBar = null;
                        if (getActivity() != null) {
                            progressBar = new LoadingView(getActivity());
                            progressBar.setIndeterminateDrawable(IndicatorDrawables.create(IndicatorStyle.values()[1]));
                            layout.addView(progressBar, layoutParams);
                        }

                        // previewProgress is kept so that onResume can use its visibility to tell
                        // whether the full image already arrived.
                        previewProgress = progressBar;
                        loadPaused = false;
                        imageLoadTask = new ImageLoadJob(position,
                                encryptedFile, new WeakReference<>(imageView),
                                new WeakReference<>(progressBar));
                        AndrognitoApplication.getJobManager().addJob(imageLoadTask);
                    }
                } else {
                    // Without a list nothing is queued; the page stays a spinner until a new
                    // adapter rebuilds the pages.
                    if (getActivity() != null) {
                        RelativeLayout.LayoutParams layoutParams =
                                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                        LoadingView progressBar = new LoadingView(getActivity());
                        progressBar.setIndeterminateDrawable(IndicatorDrawables.create(IndicatorStyle.values()[1]));
                        layout.addView(progressBar, layoutParams);
                    }
                }
                return layout;
            }

            /**
             * Cancels the still-image job when the page pauses. loadPaused is set even if that job
             * had already finished; onResume filters that case by the spinner's visibility.
             */
            @Override
            public void onPause() {
                super.onPause();
                if (imageLoadTask != null) {
                    imageLoadTask.setCancelled(true);
                    loadPaused = true;
                }
            }

            @Override
            public void onResume() {
                super.onResume();
                // A still-image load stopped by onPause is queued again if the page has not
                // received its full image yet.
                if (loadPaused && previewView != null && previewFile != null
                        && (previewProgress == null || previewProgress.getVisibility() == View.VISIBLE)) {
                    imageLoadTask = new ImageLoadJob(position, previewFile,
                            new WeakReference<>(previewView), new WeakReference<>(previewProgress));
                    AndrognitoApplication.getJobManager().addJob(imageLoadTask);
                }
                // Cleared in every case, so a later resume with no pause in between does not queue
                // another job.
                loadPaused = false;
            }

            /**
             * Flags any remaining still-image job as cancelled when the fragment is destroyed.
             */
            @Override
            public void onDestroy() {
                super.onDestroy();
                if (imageLoadTask != null) {
                    imageLoadTask.setCancelled(true);
                }
            }
        }
    }

    /**
     * Builds the vault's full, sorted image list off the main thread, then binds the pager on the
     * restored page or the entry page. As an inner class it reads and writes the activity's
     * enterPosition, preferences, sortOrder and pagerAdapter.
     */
    private class MultiFileLoadTask extends AsyncTask<Object, Integer, List<EncryptedFileContainer>> {

        private EncryptedFileStore fileSource;
        private int position;
        /**
         * -1 when not restoring; any other value is the saved page.
         */
        private int startPosition = -1;

        MultiFileLoadTask(EncryptedFileStore fileSource, int startPosition) {
            this.fileSource = fileSource;
            this.startPosition = startPosition;
        }

        @Override
        protected List<EncryptedFileContainer> doInBackground(Object... params) {
            // containers collects every matched file. allFiles is the list returned; it stays
            // empty when the store or vault is missing, which sends showImages to its error toast.
            List<EncryptedFileContainer> containers = new ArrayList<>();
            List<EncryptedFileContainer> allFiles = new ArrayList<>();

            VaultDBModel vault;
            try {
                // The vault comes from a static no-argument method invoked on a class found by
                // name. Any failure is rethrown as its cause, which ends the task with an
                // exception.
                vault = (VaultDBModel) ReflectionHelper.findClass(decodeString((short) 0, (short) -1, (short) 0)).getMethod("\u0971", new Class[0]).invoke(null, new Object[0]);
            } catch (Throwable e) {
                throw rethrow(e.getCause());
            }

            if (fileSource != null && vault != null) {
                // Each database row of this vault takes the first stored file with the same
                // encrypted name, and the search stops there; rows with no matching file are
                // dropped. Example: rows [a, b, c] and files [c, a] give containers [a, c], in row
                // order. If reading the store fails, the file list is empty and no rows match.
                List<EncryptedFileDBModel> dbFiles = EncryptedFileQueries.forVault(vault.getVaultId()).list();
                List<EncryptedFile> uFiles;
                try {
                    uFiles = fileSource.getFiles();
                } catch (Exception e) {
                    ErrorLogger.report(e);
                    uFiles = new ArrayList<>();
                }

                for (EncryptedFileDBModel dbModel : dbFiles) {
                    for (EncryptedFile uModel : uFiles) {
                        if (uModel != null &&
                                dbModel != null &&
                                StringUtils.equals(uModel.getFile().getName(),
                                        dbModel.getEncryptedFileName())) {
                            containers.add(new EncryptedFileContainer(uModel, dbModel));
                            break;
                        }
                    }
                }

                // Only image containers go on to sorting and the pager.
                allFiles = FileFilters.byType(containers, "image");

                // A missing preference is set to NAME_ASC and used. A value that is not a number,
                // such as "abc", is reset to NAME_ASC. A number that matches no Sort value leaves
                // the list in database row order.
                String sorting = preferences.getImageSortOrder();
                if (sorting == null) {
                    preferences.setImageSortOrder(String.valueOf(EncryptedFileContainer.Sort.NAME_ASC.getOrder()));
                    sortOrder = EncryptedFileContainer.Sort.NAME_ASC.getOrder();
                } else {
                    try {
                        sortOrder = Integer.parseInt(sorting);
                    } catch (NumberFormatException e) {
                        sortOrder = EncryptedFileContainer.Sort.NAME_ASC.getOrder();
                        preferences.setImageSortOrder(String.valueOf(EncryptedFileContainer.Sort.NAME_ASC.getOrder()));
                    }
                }

                // The descending orders wrap the ascending comparator in descending(), so name,
                // size and date each need only one comparator.
                if (sortOrder == EncryptedFileContainer.Sort.TYPE.getOrder()) {
                    Collections.sort(allFiles, EncryptedFileContainerComparator.getComparator(EncryptedFileContainerComparator.TYPE_SORT));
                } else if (sortOrder == EncryptedFileContainer.Sort.NAME_ASC.getOrder()) {
                    Collections.sort(allFiles, EncryptedFileContainerComparator.getComparator(EncryptedFileContainerComparator.NAME_SORT));
                } else if (sortOrder == EncryptedFileContainer.Sort.NAME_DES.getOrder()) {
                    Collections.sort(allFiles, EncryptedFileContainerComparator.descending(EncryptedFileContainerComparator.getComparator(EncryptedFileContainerComparator.NAME_SORT)));
                } else if (sortOrder == EncryptedFileContainer.Sort.SIZE_ASC.getOrder()) {
                    Collections.sort(allFiles, EncryptedFileContainerComparator.getComparator(EncryptedFileContainerComparator.SIZE_SORT));
                } else if (sortOrder == EncryptedFileContainer.Sort.SIZE_DES.getOrder()) {
                    Collections.sort(allFiles, EncryptedFileContainerComparator.descending(EncryptedFileContainerComparator.getComparator(EncryptedFileContainerComparator.SIZE_SORT)));
                } else if (sortOrder == EncryptedFileContainer.Sort.DATE_ASC.getOrder()) {
                    Collections.sort(allFiles, EncryptedFileContainerComparator.getComparator(EncryptedFileContainerComparator.DATE_SORT));
                } else if (sortOrder == EncryptedFileContainer.Sort.DATE_DES.getOrder()) {
                    Collections.sort(allFiles, EncryptedFileContainerComparator.descending(EncryptedFileContainerComparator.getComparator(EncryptedFileContainerComparator.DATE_SORT)));
                }
            }

            // A restored page wins over the entry page. For example, entering at page 2, then
            // rotating while on page 4, reopens at page 4.
            if (startPosition != -1) {
                position = startPosition;
            } else {
                position = enterPosition;
            }

            return allFiles;
        }

        @Override
        protected void onPostExecute(List<EncryptedFileContainer> encryptedFileContainers) {
            // onPostExecute runs on the main thread, where the pager can safely be touched.
            showImages(encryptedFileContainers);
        }

        /**
         * A non-empty list gets a new adapter, which also replaces the static list that every page
         * reads. The loading view is then hidden, and the pager moves to position only if position
         * is within the count. For example, position 7 with 5 images leaves the pager on its first
         * page. A null or empty list shows a toast and the loading view stays.
         */
        protected void showImages(List<EncryptedFileContainer> encryptedFileContainers) {
            super.onPostExecute(encryptedFileContainers);

            if (encryptedFileContainers != null && encryptedFileContainers.size() > 0) {
                pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(),
                        encryptedFileContainers);

                if (mEncryptedImagePreviewPager != null) {

                    mEncryptedImagePreviewPager.setAdapter(pagerAdapter);
                    mLoading.setVisibility(View.GONE);

                    if (position < mEncryptedImagePreviewPager.getAdapter().getCount()) {
                        mEncryptedImagePreviewPager.setCurrentItem(position);
                    }
                }

            } else {
                ToastUtils.show(AndrognitoApplication.getAppContext(), ResourceUtils.getString(R.string.err_cant_load_file),
                        Toast.LENGTH_LONG);
            }

        }

        // Decodes the name passed to the reflective lookup in doInBackground.
        private String decodeString(short arg1, short arg2, short arg3) {
            int v1 = arg1 * 4 + 111;
            byte[] dataArray = stringData;
            int v3 = 0;
            int offset = arg2 + 4;
            int length = arg3 * 2 + 4;

            byte[] decodedData = new byte[length];
            int last = length - 1;
            if (dataArray == null) {
                v1 = last + v1;
            }

            // One byte is written per pass, starting from the derived value. Each later byte adds
            // the next stringData entry to the running value, and the loop ends once the last slot
            // is filled. The String(byte[], int) constructor turns each byte into a char with a
            // zero high byte.
            while (true) {
                decodedData[v3] = (byte) v1;
                offset++;
                if (v3 == last) {
                    return new String(decodedData, 0);
                }

                byte b = dataArray[offset];
                v3++;
                v1 += b;
            }
        }

        /**
         * T is inferred as an unchecked type at the call site, so a checked cause can leave
         * doInBackground, which declares none. The method never returns; writing throw at the call
         * site tells the compiler that vault is assigned after the catch.
         */
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        private final byte[] stringData = {25, 103, 36, -16, -65, 64, 7};
        private int stringKey = 121;
    }

    /**
     * Builds the list for single-file mode, either all images or favourite images only, then opens
     * the pager on the requested file or the restored page.
     */
    private class SingleFileLoadTask extends AsyncTask<Object, Integer, List<EncryptedFileContainer>> {

        private EncryptedFileStore fileSource;
        private boolean favoritesOnly;
        /**
         * -1 means no page to select, and showImages then leaves the pager on its first page.
         */
        private int selectedIndex = -1;
        private int startPosition = -1;

        SingleFileLoadTask(EncryptedFileStore fileSource, boolean favorites, int startPosition) {
            this.fileSource = fileSource;
            this.favoritesOnly = favorites;
            this.startPosition = startPosition;
        }

        @Override
        protected List<EncryptedFileContainer> doInBackground(Object... params) {
            List<EncryptedFileContainer> containers = new ArrayList<>();
            List<EncryptedFileContainer> filteredFiles = new ArrayList<>();

            VaultDBModel vault;
            try {
                vault = (VaultDBModel) ReflectionHelper.findClass(decodeString(0, (short) 0, (byte) 0)).getMethod("\u0971", new Class[0]).invoke(null, new Object[0]);
            } catch (Throwable e) {
                throw rethrow(e.getCause());
            }

            if (fileSource != null && vault != null) {
                List<EncryptedFileDBModel> dbFiles = EncryptedFileQueries.forVault(vault.getVaultId()).list();
                List<EncryptedFile> uFiles;
                try {
                    uFiles = fileSource.getFiles();
                } catch (Exception e) {
                    ErrorLogger.report(e);
                    uFiles = new ArrayList<>();
                }

                for (EncryptedFileDBModel dbModel : dbFiles) {
                    for (EncryptedFile uModel : uFiles) {
                        if (uModel != null &&
                                dbModel != null &&
                                StringUtils.equals(uModel.getFile().getName(),
                                        dbModel.getEncryptedFileName())) {
                            containers.add(new EncryptedFileContainer(uModel, dbModel));
                            break;
                        }
                    }
                }

                // All images are sorted by the general file sort preference. A missing or
                // non-numeric value is stored as "0" and used.
                if (!favoritesOnly) {
                    filteredFiles = FileFilters.byType(containers, "image");
                    String sorting = preferences.getFileSortOrder();
                    if (sorting == null) {
                        preferences.setFileSortOrder("0");
                        sortOrder = 0;
                    } else {
                        try {
                            sortOrder = Integer.parseInt(sorting);
                        } catch (NumberFormatException e) {
                            sortOrder = 0;
                            preferences.setFileSortOrder("0");
                        }
                    }
                } else {
                    // A favourite is kept when some image container has the same encrypted file
                    // name, and it is added once for each such match. Favourites that are not
                    // images drop out.
                    List<EncryptedFileContainer> favFiles = FileFilters.favorites(containers);
                    List<EncryptedFileContainer> imageFiles = FileFilters.byType(containers, "image");

                    for (EncryptedFileContainer containerFav : favFiles) {
                        for (EncryptedFileContainer containerImage : imageFiles) {
                            EncryptedFileDBModel favModel = containerFav.getEncryptedFileDBModel();
                            EncryptedFileDBModel imageModel = containerImage.getEncryptedFileDBModel();
                            if (StringUtils.equals(favModel.getEncryptedFileName(),
                                    imageModel.getEncryptedFileName())) {
                                filteredFiles.add(containerFav);
                            }
                        }
                    }

                    // Favourite mode reads and repairs its own sort preference, separate from the
                    // file sort preference.
                    String sorting = preferences.getFavoriteSortOrder();
                    if (sorting == null) {
                        preferences.setFavoriteSortOrder("0");
                        sortOrder = 0;
                    } else {
                        try {
                            sortOrder = Integer.parseInt(sorting);
                        } catch (NumberFormatException e) {
                            sortOrder = 0;
                            preferences.setFavoriteSortOrder("0");
                        }
                    }
                }

                // The comparator choice matches the multi-file task and is applied to whichever
                // list was built above; an unknown order leaves it unsorted.
                if (sortOrder == EncryptedFileContainer.Sort.TYPE.getOrder()) {
                    Collections.sort(filteredFiles, EncryptedFileContainerComparator.getComparator(EncryptedFileContainerComparator.TYPE_SORT));
                } else if (sortOrder == EncryptedFileContainer.Sort.NAME_ASC.getOrder()) {
                    Collections.sort(filteredFiles, EncryptedFileContainerComparator.getComparator(EncryptedFileContainerComparator.NAME_SORT));
                } else if (sortOrder == EncryptedFileContainer.Sort.NAME_DES.getOrder()) {
                    Collections.sort(filteredFiles, EncryptedFileContainerComparator.descending(EncryptedFileContainerComparator.getComparator(EncryptedFileContainerComparator.NAME_SORT)));
                } else if (sortOrder == EncryptedFileContainer.Sort.SIZE_ASC.getOrder()) {
                    Collections.sort(filteredFiles, EncryptedFileContainerComparator.getComparator(EncryptedFileContainerComparator.SIZE_SORT));
                } else if (sortOrder == EncryptedFileContainer.Sort.SIZE_DES.getOrder()) {
                    Collections.sort(filteredFiles, EncryptedFileContainerComparator.descending(EncryptedFileContainerComparator.getComparator(EncryptedFileContainerComparator.SIZE_SORT)));
                } else if (sortOrder == EncryptedFileContainer.Sort.DATE_ASC.getOrder()) {
                    Collections.sort(filteredFiles, EncryptedFileContainerComparator.getComparator(EncryptedFileContainerComparator.DATE_SORT));
                } else if (sortOrder == EncryptedFileContainer.Sort.DATE_DES.getOrder()) {
                    Collections.sort(filteredFiles, EncryptedFileContainerComparator.descending(EncryptedFileContainerComparator.getComparator(EncryptedFileContainerComparator.DATE_SORT)));
                }
            }

            // A restored page wins. Otherwise the requested path is looked up; with no path,
            // selectedIndex stays -1.
            if (startPosition != -1) {
                selectedIndex = startPosition;
            } else if (filePath != null) {
                selectedIndex = findStartIndex(filteredFiles);
            }

            return filteredFiles;
        }

        /**
         * Linear scan that returns the first index whose stored file's absolute path equals
         * filePath, or -1. Null containers and files are skipped. Example: paths [/v/a, /v/b] with
         * filePath /v/b return 1.
         */
        private int findStartIndex(List<EncryptedFileContainer> files) {
            int i = -1;
            if (files != null) {
                for (int index = 0; index < files.size(); ++index) {
                    EncryptedFileContainer container = files.get(index);
                    if (container != null) {
                        EncryptedFile uModel = container.getEncryptedFile();
                        if (uModel != null) {
                            String encryptedFilePath = uModel.getFile().getAbsolutePath();
                            if (encryptedFilePath.equals(filePath)) {
                                i = index;
                                return i;
                            }
                        }
                    }
                }
            }
            return i;
        }

        @Override
        protected void onPostExecute(List<EncryptedFileContainer> encryptedFileContainers) {
            showImages(encryptedFileContainers);
        }

        /**
         * Works like the multi-file showImages, but a selectedIndex of -1, meaning a file not
         * found, is skipped as well. The toast uses the activity as its context.
         */
        protected void showImages(List<EncryptedFileContainer> encryptedFileContainers) {
            super.onPostExecute(encryptedFileContainers);

            if (encryptedFileContainers != null && encryptedFileContainers.size() > 0) {
                pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(),
                        encryptedFileContainers);

                if (mEncryptedImagePreviewPager != null) {

                    mEncryptedImagePreviewPager.setAdapter(pagerAdapter);
                    mLoading.setVisibility(View.GONE);

                    if (selectedIndex < mEncryptedImagePreviewPager.getAdapter().getCount() &&
                            selectedIndex != -1) {
                        mEncryptedImagePreviewPager.setCurrentItem(selectedIndex);
                    }
                }
            } else {
                ToastUtils.show(EncryptedImagePreviewActivity.this, ResourceUtils.getString(R.string.err_cant_load_file),
                        Toast.LENGTH_LONG);
            }
        }

        // Decodes the name passed to the reflective lookup in doInBackground.
        private String decodeString(int arg1, short arg2, byte arg3) {
            byte[] dataArray = stringData;
            int offset = 3 - arg2 * 2;
            int v3 = 0;
            int v1 = 111 - arg3 * 3;
            int length = 4 - arg1 * 3;

            byte[] decodedData = new byte[length];
            int last = length - 1;
            if (dataArray == null) {
                v1 = offset + -v1;
            }

            // Same running-value loop as the multi-file task's decoder, except that each
            // stringData entry is subtracted instead of added.
            while (true) {
                decodedData[v3] = (byte) v1;
                offset++;
                if (v3 == last) {
                    return new String(decodedData, 0);
                }

                byte b = dataArray[offset];
                v3++;
                v1 += -b;
            }
        }

        /**
         * Same unchecked rethrow as in MultiFileLoadTask: a checked cause passes through
         * doInBackground, and the call site's throw settles the assignment of vault.
         */
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        private final byte[] stringData = {124, -107, 36, -81, 65, -64, -7};
        private int stringKey = 204;
    }

    /**
     * Static entry points that run the private showCloseButton and finishWithResult on a given
     * instance, for code outside this class.
     */
    public static void showCloseButtonFor(EncryptedImagePreviewActivity activity) {
        activity.showCloseButton();
    }

    public static void finishWithResultFor(EncryptedImagePreviewActivity activity) {
        activity.finishWithResult();
    }
}
