/*
 * Shows the image files of the current vault in a swipeable pager and hands the last viewed page
 * back to the calling activity. onCreate reads the launch intent extras; onViewCreated then either
 * binds a list the base fragment already holds or starts LoadFilesTask for "file_type_multiple" or
 * LoadSingleFileTask for "file_type_single". Each task matches vault files to database rows by
 * name, keeps the images, sorts them by a stored order and, in onPostExecute on the main thread,
 * stores them with setFiles and builds ImagePagerAdapter. That adapter keeps the list in a static
 * field which every ImagePageFragment reads by index, so pages render whichever list the newest
 * adapter received. GIF pages load through the thumbnail cache and an EventBus reply; other images
 * load through Glide.
 */
package com.lanvozo.andrognito.features.fileEncrypt.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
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

import app.core.AnimatorSpec;
import app.core.AppBootstrap;
import app.core.AndrognitoApplication;
import app.core.BackgroundTask;
import app.core.BaseDataFragment;
import app.core.BasePagerAdapter;
import app.core.BitmapUtils;
import app.core.DownloadTask;
import app.core.EncryptedFile;
import app.core.EncryptedFile2;
import app.core.EncryptedFileSplitter;
import app.core.ErrorHandler;
import app.core.EventBus;
import app.core.Vault;
import app.core.FileSizes;
import app.core.FileVaultManager;
import app.core.ImageListener;
import app.core.ImagePager;
import app.core.ImageRequest;
import app.core.ListItem;
import app.core.LoadingView;
import app.core.Logger;
import app.core.ReflectionLoader;
import app.core.ResourceUtils;
import app.core.ScalingFloatingActionButton;
import app.core.SessionManager2;
import app.core.SpinnerFactory;
import app.core.SpinnerStyle;
import app.core.TaskPriority;
import app.core.ThreadPools;
import app.core.ToastUtils;
import app.core.ZoomImageView;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the pager, the loading view and the close button, and keeps the intent-derived state that
 * both loading tasks use. The tasks are inner classes: they read mSettings, mEnterPosition and
 * mFilePath and write mSortOrder directly on their background thread.
 */
public class EncryptedImagePreviewFragment extends BaseDataFragment<List<EncryptedFileContainer>> implements ListItem {

    ImagePagerAdapter mAdapter;
    @BindView(R.id.encrypted_image_preview_pager) ImagePager mEncryptedImagePreviewPager;
    @BindView( R.id.encrypted_image_preview_loading) LoadingView mLoading;
    @BindView(R.id.encrypted_image_preview_close) ScalingFloatingActionButton mClose;
    /**
     * Stays -1 when there is no saved state; -1 is what later code treats as "no restore
     * position", which falls back to mEnterPosition.
     */
    private int mRestorePosition = -1;
    private SessionManager2 mSettings;
    private String mFileType;
    private boolean mIsFavorite;
    private String mFilePath;
    /**
     * Page to open when no restore position exists, read from the "enter_position" extra, 0 when
     * that extra is absent.
     */
    private int mEnterPosition;
    /**
     * Written by whichever loading task ran last and compared against the getOrder values of
     * EncryptedFileContainer.Sort to pick a comparator.
     */
    private int mSortOrder;

    /**
     * Takes no arguments; everything the fragment needs comes from the host activity's intent in
     * onCreate.
     */
    public static EncryptedImagePreviewFragment newInstance() {
        EncryptedImagePreviewFragment fragment = new EncryptedImagePreviewFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.encrypted_image_preview_fragment, container, false);
        // Binds the @BindView fields, which onViewCreated, onSaveInstanceState and the task
        // callbacks all dereference, so it must run before they do.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no intent the activity is finished and the fields stay unset; mFileType is then
        // null, so onViewCreated starts neither task.
        if (getActivity().getIntent() == null) {
            getActivity().finish();
            return;
        }
        if (savedInstanceState != null) {
            // The default of 0 means a saved bundle without this key opens page 0 rather than
            // falling back to mEnterPosition.
            mRestorePosition = savedInstanceState.getInt("pager_restore_position", 0);
        }

        // Selects the loading task; a value other than the two known strings starts nothing and
        // leaves the loading view showing.
        mFileType = getActivity().getIntent().getStringExtra("file_type");
        mFilePath = getActivity().getIntent().getStringExtra("file_path");
        mIsFavorite = getActivity().getIntent().getBooleanExtra("is_fav", false);
        mEnterPosition = getActivity().getIntent().getIntExtra("enter_position", 0);
        // Must be set before a task starts, because both tasks read their sort order from it on
        // the background thread.
        mSettings = SessionManager2.getInstance();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Handed to whichever task runs, as the source of the decrypted-file list it matches
        // against database rows.
        Vault fileListFilter = AppBootstrap.getInstance().getVault();
        // Data stored with setFiles by an earlier load is shown directly. Otherwise a background task
        // queries the vault and binds the pager when it finishes.
        if (getLoadedData() == null) {
            if (StringUtils.equals(mFileType, "file_type_multiple")) {
                try {
                    // Runs on the parallel thread pool rather than the default serial executor;
                    // the catch only covers construction and submission, not failures inside
                    // doInBackground.
                    LoadFilesTask loadFilesTask = new LoadFilesTask(fileListFilter, mRestorePosition);
                    loadFilesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                    ErrorHandler.log(e);
                }

            } else if (StringUtils.equals(mFileType, "file_type_single")) {
                try {
                    LoadSingleFileTask loadSingleFileTask = new LoadSingleFileTask(fileListFilter, mIsFavorite, mRestorePosition);
                    loadSingleFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                    ErrorHandler.log(e);
                }
            }
        } else {
            // When getFiles() is null a toast is shown and the method returns before posting
            // showClose, so the close button never appears, though back still finishes the
            // activity.
            if (getFiles() == null) {
                ToastUtils.showToast(getActivity(), ResourceUtils.getString(R.string.errorNoContent), Toast.LENGTH_LONG);
                return;
            }
            List<EncryptedFileContainer> mFiles = getLoadedData();
            if (mFiles != null && mFiles.size() > 0) {
                mAdapter = new ImagePagerAdapter(this.getFragmentManager(), mFiles);
                if (mEncryptedImagePreviewPager != null) {
                    mEncryptedImagePreviewPager.setAdapter(mAdapter);
                    mLoading.setVisibility(View.GONE);
                    // The saved position wins over the entry position. Example: mRestorePosition
                    // -1 and mEnterPosition 3 give 3; with three images getCount() is 3, 3 < 3
                    // fails, and the pager stays on page 0.
                    int restore = (mRestorePosition != -1) ? mRestorePosition : mEnterPosition;
                    if (restore < mEncryptedImagePreviewPager.getAdapter().getCount()) {
                        mEncryptedImagePreviewPager.setCurrentItem(restore);
                    }
                }
            } else {
                ToastUtils.showToast(AndrognitoApplication.getAppContext(), ResourceUtils.getString(R.string.errorNoContent), Toast.LENGTH_LONG);
            }
        }
        // Shows the close button half a second after the view is built; the posted runnable is not
        // removed when the view goes away.
        new Handler(Looper.getMainLooper()).postDelayed(this::showClose, 500);
    }

    private void showClose() {
        mClose.show();
    }

    /**
     * Always consumes back and finishes with the current page as the result, the same path as the
     * close button.
     */
    @Override
    public boolean onBackPressed() {
        finishWithResult();
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate on recreation, so a rebuilt fragment reopens on the page that was
        // showing.
        outState.putInt("pager_restore_position", mEncryptedImagePreviewPager.getCurrentItem());
    }

    @OnClick(R.id.encrypted_image_preview_close)
    public void onClose() {
        mClose.hide();
        // Hides the button first and finishes after 500 ms, giving the hide animation time to
        // play.
        new Handler(Looper.getMainLooper()).postDelayed(this::finishWithResult, 500);
    }

    private void finishWithResult() {
        Intent data = new Intent();
        // Falls back to page 0 when the pager is not bound; the result code is RESULT_OK on every
        // path.
        data.putExtra("pager_current_position", (mEncryptedImagePreviewPager != null ? mEncryptedImagePreviewPager.getCurrentItem() : 0));
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
        // Called after finish so the back_in and back_out animations replace the default exit
        // transition.
        getActivity().overridePendingTransition(R.anim.back_in, R.anim.back_out);
    }

    @Override
    public void onDestroy() {
        // Guarded by isRegistered so unregister is only called when this fragment holds a
        // subscription.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    /**
     * Builds one ImagePageFragment per list entry; each page receives only its index and looks up
     * its file in mFiles.
     */
    public static class ImagePagerAdapter extends BasePagerAdapter {

        /**
         * Static, so it is shared by every adapter instance and by every ImagePageFragment;
         * constructing a new adapter replaces the list that all pages, including ones recreated
         * later by the fragment manager, index into.
         */
        private static List<EncryptedFileContainer> mFiles;

        public ImagePagerAdapter(android.support.v4.app.FragmentManager fm, List<EncryptedFileContainer> files) {
            super(fm);
            mFiles = files;
        }

        @Override public int getCount() {
            // Both callers construct the adapter only after checking that the list is non-empty.
            return mFiles.size();
        }

        @Override
        public Fragment getItem(int position) {
                // Only the index goes into the arguments bundle, which lets the fragment manager
                // recreate the page from its arguments alone.
                return ImagePageFragment.newInstance(position);
        }

        public static class ImagePageFragment extends Fragment {
            /**
             * Holds the request submitted to the thumbnail cache for GIF pages; mGifView is set
             * only for GIF pages and mImageView only for the others.
             */
            DownloadTask mImageLoader;
            int mPosition;
            ImageListener mGifView;
            private ZoomImageView mImageView;
            LoadingView mProgressBar;

            static ImagePageFragment newInstance(int pageIndex) {
                ImagePageFragment pageFragment = new ImagePageFragment();
                Bundle arguments = new Bundle();
                arguments.putInt("image_position", pageIndex);
                pageFragment.setArguments(arguments);
                return pageFragment;
            }

            @Override public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Falls back to position 1, not 0, when the page was created without arguments.
                mPosition = getArguments() != null ? getArguments().getInt("image_position") : 1;
            }

            @Nullable @Override
            public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                // Registration here is paired with unregister in onDestroyView, so a page receives
                // ImageRequest events only while it has a view.
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                // The page layout is built in code; when mFiles is null this empty layout is
                // returned and onViewCreated does nothing.
                RelativeLayout rootView = new RelativeLayout(container.getContext());

                if (mFiles != null) {
                    // Case-insensitive, so "GIF" also counts; an mPosition outside mFiles throws
                    // here.
                    if (StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(mFiles.get(mPosition).getEncryptedFile().getFileName()), "gif")) {
                        mGifView = new ImageListener(container.getContext());
                        rootView.addView(mGifView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        RelativeLayout.LayoutParams mSpinParams = new RelativeLayout.LayoutParams(RelativeLayout
                                .LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // -1 is RelativeLayout.TRUE, which centres the spinner over the full-size
                        // image view.
                        mSpinParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

                        if (getActivity() != null) {
                            mProgressBar = new LoadingView(getActivity());
                            // Picks the second SpinnerStyle constant by ordinal, so reordering
                            // that enum changes which spinner is shown.
                            AnimatorSpec mIcon = SpinnerFactory.createIndeterminate(SpinnerStyle.values()[1]);
                            mProgressBar.setIndeterminateDrawable(mIcon);
                            rootView.addView(mProgressBar, mSpinParams);
                            mProgressBar.setVisibility(View.VISIBLE);
                        } else {
                            // Without an activity no spinner is added; the ready listener and the
                            // weak reference handed to DownloadTask both tolerate a null spinner.
                            mProgressBar = null;
                        }

                    } else {
                        // Non-GIF files get a zoomable view that Glide fills in onViewCreated.
                        mImageView = new ZoomImageView(container.getContext());
                        rootView.addView(mImageView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        RelativeLayout.LayoutParams mProgressParams = new RelativeLayout.LayoutParams(RelativeLayout
                                .LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        mProgressParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                        if (getActivity() != null) {
                            mProgressBar = new LoadingView(getActivity());
                            AnimatorSpec mIcon = SpinnerFactory.createIndeterminate(SpinnerStyle.values()[1]);
                            mProgressBar.setIndeterminateDrawable(mIcon);
                            rootView.addView(mProgressBar, mProgressParams);
                            mProgressBar.setVisibility(View.VISIBLE);
                        } else {
                            mProgressBar = null;
                        }
                    }
                }
                return rootView;
            }

            @Override
            public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
                super.onViewCreated(view, savedInstanceState);

                if (mFiles != null) {
                    EncryptedFile2 encryptedFile = mFiles.get(mPosition).getEncryptedFile();

                    if (StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(encryptedFile.getFileName()), "gif")) {
                        // Bound to the main looper so the preview computed on the pool thread is
                        // applied on the UI thread.
                        Handler handler = new Handler(Looper.getMainLooper());
                        ThreadPools.getInstance().getPool().submit(new BackgroundTask(TaskPriority.NORMAL) {

                            @Override public void run() {
                                try {
                                    // The thumbnail is scaled down before use; if scaling throws,
                                    // the unscaled thumbnail is still shown.
                                    Bitmap bitmap = encryptedFile.getEncryptedThumbnail().getBitmap(150);
                                    try {
                                        bitmap = BitmapUtils.scale(bitmap, 0.5f, 2);
                                    } catch (Exception e) {
                                        ErrorHandler.log(e);
                                    }
                                    final Bitmap preview = bitmap;
                                    handler.post(() -> showPreview(preview, encryptedFile));
                                } catch (AndrognitoFileException e) {
                                    Logger.error("No bitmap available!");
                                    handler.post(() -> showPreview(null, encryptedFile));
                                }

                            }

                            // Runs on the main thread. It shows the placeholder and then submits
                            // DownloadTask with weak references to the GIF view and spinner, so
                            // the queued task does not keep a destroyed page's views alive; if
                            // onDestroyView ran first, mGifView is null and the reference holds
                            // null.
                            private void showPreview(Bitmap bitmap, EncryptedFile2 encryptedFile) {

                                if (mGifView != null && bitmap != null) {
                                    mGifView.setImageBitmap(bitmap);
                                }

                                mImageLoader = new DownloadTask(mPosition, encryptedFile, new WeakReference<ImageListener>(mGifView),
                                        new WeakReference<>(mProgressBar));
                                AndrognitoApplication.getThumbnailCache().submit(mImageLoader);
                            }
                        });


                    } else {

                        if (getActivity() != null) {

                            // The listener hides the spinner once the image is ready; returning
                            // false from both callbacks leaves setting the drawable, or the
                            // default failure handling, to Glide, and on failure the spinner stays
                            // visible.
                            Glide.with(getActivity()).load(encryptedFile).animate(R.anim.alpha_in).listener(new
                                    RequestListener<EncryptedFile, GlideDrawable>() {
                                private boolean handleReady(GlideDrawable resource, EncryptedFile model,
                                        Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    if (mProgressBar != null) {
                                        mProgressBar.setVisibility(View.GONE);
                                    }
                                    return false;
                                }

                                private boolean handleException(Exception e, EncryptedFile model, Target<GlideDrawable> target,
                                        boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onException(Exception e, EncryptedFile model, Target<GlideDrawable> target, boolean
                                        isFirstResource) {
                                    return handleException(e, model, target, isFirstResource);
                                }

                                @Override public boolean onResourceReady(GlideDrawable resource, EncryptedFile model,
                                        Target<GlideDrawable> target,
                                        boolean isFromMemoryCache, boolean isFirstResource) {
                                    return handleReady(resource, model, target, isFromMemoryCache, isFirstResource);
                                }
                            }).into(mImageView);
                        }
                    }
                    // Only GIF pages get tap-to-toggle; a tap stops a playing GIF or restarts a
                    // stopped one.
                    if (mGifView != null) {
                        mGifView.setOnClickListener(this::togglePlayback);
                    }
                }
            }

            public void togglePlayback(View view) {
                if (mGifView != null) {
                    if (mGifView.isPlaying()) {
                        mGifView.stop();
                    } else {
                        mGifView.start();
                    }
                }
            }

            /**
             * Starting and stopping in onStart and onStop keeps GIF playback limited to when the
             * page's fragment is started.
             */
            @Override public void onStart() {
                super.onStart();
                if (mGifView != null) {
                    mGifView.start();
                }
            }

            @Override public void onStop() {
                super.onStop();
                if (mGifView != null) {
                    mGifView.stop();
                }
            }

            /**
             * Recycles the GIF view and clears the field, so later callbacks such as showPreview,
             * onStart and the tap handler find it null and skip it.
             */
            @Override
            public void onDestroyView() {
                super.onDestroyView();
                if (EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().unregister(this);
                }
                if (mGifView != null) {
                    mGifView.recycle();
                }
                mGifView = null;

            }

            /**
             * Every registered page receives every ImageRequest, so the position filter keeps only
             * this page's result; page 2 ignores an event for position 5. On a match the spinner
             * is hidden, the bytes are set and playback starts.
             */
            @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(ImageRequest event) {
                if (mPosition == event.getPosition()) {
                    ImageListener imageView = event.getImageRef() != null ? event.getImageRef().get() : null;
                    ProgressBar progressBar = event.getProgressRef() != null ? (ProgressBar) event.getProgressRef().get() : null;
                    try {
                        // A view already collected through its weak reference, or an event without
                        // bytes, leaves the page unchanged.
                        if (imageView != null && event.getBytes() != null) {
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                            imageView.setBytes(event.getBytes());
                            imageView.start();
                        }
                    } catch (OutOfMemoryError e) {
                        Logger.error("Cannot load image %s", e.getMessage());
                    }
                }

            }
        }
    }

    /**
     * Loads every image in the current vault, sorted by the order stored for the full list.
     */
    class LoadFilesTask extends AsyncTask<Object, Void, List<EncryptedFileContainer>> {
        private int mCurrentPosition;
        /**
         * The task's own copy of the restore position, taken at construction, so it does not
         * follow later changes to the fragment field.
         */
        private int mRestorePosition = -1;
        private Vault mFileSource;

        public LoadFilesTask(Vault fileListFilter, int restorePosition) {
            mFileSource = fileListFilter;
            mRestorePosition = restorePosition;
        }

        protected List<EncryptedFileContainer> loadFiles(Object... params) {
            VaultDBModel vaultDBModel = null;

            List<EncryptedFileContainer> encryptedFileContainers = new ArrayList<>();
            List<EncryptedFileContainer> filteredFiles = new ArrayList<>();

            // The current vault is resolved reflectively; failures are rethrown with their original cause.
            try {
                vaultDBModel = (VaultDBModel) ((Class<?>) ReflectionLoader.getInstance(43, 4, '\u1e4e'))
                        .getMethod("\u02ce", (Class<?>[]) null)
                        .invoke(null, (Object[]) null);
            } catch (Throwable throwable) {
                // Reflective calls wrap the invoked method's exception, so the cause is unwrapped
                // and thrown as-is; the throw ends doInBackground on the background thread.
                Throwable cause = throwable.getCause();
                if (cause != null) {
                    throw rethrow(cause);
                }
                throw rethrow(throwable);
            }

            // A missing vault skips matching and sorting, so the task returns an empty list and
            // the toast path runs.
            if (mFileSource != null && vaultDBModel != null) {
                // Database rows for the vault's id are matched against the files the vault itself
                // lists; if listing fails it is logged and treated as no files, which yields an
                // empty result.
                List<EncryptedFileDBModel> encryptedfileDBModelList = FileVaultManager.getInstance(vaultDBModel.getVaultId())
                        .getEncryptedFiles();
                List<EncryptedFile2> files;
                try {
                    files = mFileSource.encryptFiles();
                } catch (Exception e) {
                    ErrorHandler.log(e);
                    files = new ArrayList<>();
                }

                // For each database row, the first file with the same name becomes one container,
                // in database-row order; files without a row are dropped. Example: rows [a, b] and
                // files [b, c] give a single container for b.
                for (EncryptedFileDBModel encryptedFileDBModel : encryptedfileDBModelList) {
                    for (EncryptedFile2 file : files) {
                        if (file != null && encryptedFileDBModel != null) {
                            if (StringUtils.equals(file.getFile().getName(), encryptedFileDBModel.getEncryptedFileName())) {
                                encryptedFileContainers.add(new EncryptedFileContainer(file, encryptedFileDBModel));
                                break;
                            }
                        }
                    }
                }
                // Keeps only entries whose type is "image".
                filteredFiles = EncryptedFileSplitter.filterByFileType(encryptedFileContainers, "image");
                // The sort order is the integer stored under getInstallId. A null value stores and
                // uses NAME_ASC; an unparsable value such as "abc" is overwritten with NAME_ASC as
                // well.
                String order = mSettings.getInstallId();
                if (order == null) {
                    mSettings.setInstallId(String.valueOf(EncryptedFileContainer.Sort.NAME_ASC.getOrder()));
                    mSortOrder = EncryptedFileContainer.Sort.NAME_ASC.getOrder();
                } else {
                    try {
                        mSortOrder = Integer.parseInt(order);
                    } catch (NumberFormatException ex) {
                        mSortOrder = EncryptedFileContainer.Sort.NAME_ASC.getOrder();
                        mSettings.setInstallId(String.valueOf(EncryptedFileContainer.Sort.NAME_ASC.getOrder()));
                    }
                }

                // An order matching none of the Sort values leaves the list in the filter's order;
                // the descending variants wrap the ascending comparator.
                if (mSortOrder == EncryptedFileContainer.Sort.TYPE.getOrder()) {
                    Collections.sort(filteredFiles, EncryptedFileContainerComparator.getComparator(EncryptedFileContainerComparator.TYPE_SORT));
                } else if (mSortOrder == EncryptedFileContainer.Sort.NAME_ASC.getOrder()) {
                    Collections.sort(filteredFiles, EncryptedFileContainerComparator.getComparator(EncryptedFileContainerComparator.NAME_SORT));
                } else if (mSortOrder == EncryptedFileContainer.Sort.NAME_DES.getOrder()) {
                    Collections.sort(filteredFiles, EncryptedFileContainerComparator.descending(EncryptedFileContainerComparator
                            .getComparator(EncryptedFileContainerComparator.NAME_SORT)));
                } else if (mSortOrder == EncryptedFileContainer.Sort.SIZE_ASC.getOrder()) {
                    Collections.sort(filteredFiles, EncryptedFileContainerComparator.getComparator(EncryptedFileContainerComparator.SIZE_SORT));
                } else if (mSortOrder == EncryptedFileContainer.Sort.SIZE_DES.getOrder()) {
                    Collections.sort(filteredFiles, EncryptedFileContainerComparator.descending(EncryptedFileContainerComparator
                            .getComparator(EncryptedFileContainerComparator.SIZE_SORT)));
                } else if (mSortOrder == EncryptedFileContainer.Sort.DATE_ASC.getOrder()) {
                    Collections.sort(filteredFiles, EncryptedFileContainerComparator.getComparator(EncryptedFileContainerComparator.DATE_SORT));
                } else if (mSortOrder == EncryptedFileContainer.Sort.DATE_DES.getOrder()) {
                    Collections.sort(filteredFiles, EncryptedFileContainerComparator.descending(EncryptedFileContainerComparator
                            .getComparator(EncryptedFileContainerComparator.DATE_SORT)));
                }
            }
            // Runs even when the vault was missing; the saved pager position wins over the entry
            // position.
            if (mRestorePosition != -1) {
                mCurrentPosition = mRestorePosition;
            } else {
                mCurrentPosition = mEnterPosition;
            }
            return filteredFiles;
        }

        @Override
        protected List<EncryptedFileContainer> doInBackground(Object... params) {
            return loadFiles(params);
        }

        protected void onFilesLoaded(List<EncryptedFileContainer> files) {
            super.onPostExecute(files);
            // When getFiles() is null a toast is shown and nothing is bound, so the loading view
            // stays visible.
            if (getFiles() == null) {
                ToastUtils.showToast(getActivity(), ResourceUtils.getString(R.string.errorNoContent), Toast.LENGTH_LONG);
                return;
            }
            if (files != null && files.size() > 0) {
                // Stored so that a later onViewCreated finds loaded data and binds it without
                // starting another task.
                setFiles(files);
                mAdapter = new ImagePagerAdapter(getFragmentManager(), files);
                if (mEncryptedImagePreviewPager != null) {
                    mEncryptedImagePreviewPager.setAdapter(mAdapter);
                    mLoading.setVisibility(View.GONE);
                    // Only the upper bound is checked: with four images a position of 4 fails the
                    // check and the pager stays on page 0.
                    if (mCurrentPosition < mEncryptedImagePreviewPager.getAdapter().getCount()) {
                        mEncryptedImagePreviewPager.setCurrentItem(mCurrentPosition);
                    }
                }
            } else {
                ToastUtils.showToast(AndrognitoApplication.getAppContext(), ResourceUtils.getString(R.string.errorNoContent), Toast.LENGTH_LONG);
            }
        }

        @Override
        protected void onPostExecute(List<EncryptedFileContainer> files) {
            onFilesLoaded(files);
        }

        /**
         * The unchecked cast is erased, so any throwable, checked or not, is thrown unchanged; the
         * RuntimeException return type lets callers write "throw rethrow(...)" so the compiler
         * treats that branch as ending.
         */
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Loads the images of the current vault, optionally only favourites, and opens on the file
     * named by mFilePath when no saved page exists.
     */
    class LoadSingleFileTask extends AsyncTask<Object, Void, List<EncryptedFileContainer>> {
        private Vault mFileSource;
        private int mStartPosition = -1;
        private int mPagerPosition = -1;
        private boolean mFavoritesOnly;

        /**
         * The third argument is the saved pager position, -1 when there is none.
         */
        public LoadSingleFileTask(Vault fileListFilter, boolean mIsFavorite, int pagerPosition) {
            mFileSource = fileListFilter;
            mFavoritesOnly = mIsFavorite;
            mPagerPosition = pagerPosition;
        }

        protected List<EncryptedFileContainer> loadFiles(Object... params) {
            VaultDBModel vaultDBModel = null;
            boolean favoritesOnly = mFavoritesOnly;

            List<EncryptedFileContainer> encryptedFileContainers = new ArrayList<>();
            List<EncryptedFileContainer> filteredFiles = new ArrayList<>();

            // The current vault is resolved reflectively; failures are rethrown with their original cause.
            try {
                vaultDBModel = (VaultDBModel) ((Class<?>) ReflectionLoader.getInstance(43, 4, '\u1e4e'))
                        .getMethod("\u02ce", (Class<?>[]) null)
                        .invoke(null, (Object[]) null);
            } catch (Throwable throwable) {
                Throwable cause = throwable.getCause();
                if (cause != null) {
                    throw rethrow(cause);
                }
                throw rethrow(throwable);
            }

            if (mFileSource != null && vaultDBModel != null) {
                List<EncryptedFileDBModel> encryptedfileDBModelList = FileVaultManager.getInstance(vaultDBModel.getVaultId())
                        .getEncryptedFiles();
                List<EncryptedFile2> files;
                try {
                    files = mFileSource.encryptFiles();
                } catch (Exception e) {
                    ErrorHandler.log(e);
                    files = new ArrayList<>();
                }

                for (EncryptedFileDBModel encryptedFileDBModel : encryptedfileDBModelList) {
                    for (EncryptedFile2 file : files) {
                        if (file != null && encryptedFileDBModel != null) {
                            if (StringUtils.equals(file.getFile().getName(), encryptedFileDBModel.getEncryptedFileName())) {
                                encryptedFileContainers.add(new EncryptedFileContainer(file, encryptedFileDBModel));
                                break;
                            }
                        }
                    }
                }
                if (favoritesOnly) {
                    // Favourites are intersected with images by encrypted file name. Example:
                    // favourites [x.jpg, y.pdf] and images [x.jpg] give [x.jpg]; a favourite is
                    // added once for each image entry with the same name.
                    List<EncryptedFileContainer> favouritesHeaderMain = EncryptedFileSplitter.filterFavorites(encryptedFileContainers);
                    List<EncryptedFileContainer> lstTypeHeaderMain = EncryptedFileSplitter.filterByFileType(encryptedFileContainers, "image");

                    for (EncryptedFileContainer encryptedFileContainer : favouritesHeaderMain) {
                        for (EncryptedFileContainer fileContainer : lstTypeHeaderMain) {
                            EncryptedFileDBModel encryptedFileDBModelCommon = encryptedFileContainer.getEncryptedFileDBModel();
                            EncryptedFileDBModel encryptedTypeDBModelCommon = fileContainer.getEncryptedFileDBModel();
                            if (StringUtils.equals(encryptedFileDBModelCommon.getEncryptedFileName(), encryptedTypeDBModelCommon.getEncryptedFileName()))
                                filteredFiles.add(encryptedFileContainer);
                        }
                    }

                } else {
                    filteredFiles = EncryptedFileSplitter.filterByFileType(encryptedFileContainers, "image");
                }
                // Favourites read their order from the value under getServerId, the full list from
                // the one under getAvatarUrl; a null or unparsable value stores "0" and sorts with
                // order 0.
                if (favoritesOnly) {
                    String order = mSettings.getServerId();
                    if (order == null) {
                        mSettings.setServerId("0");
                        mSortOrder = 0;
                    } else {
                        try {
                            mSortOrder = Integer.parseInt(order);
                        } catch (NumberFormatException ex) {
                            mSortOrder = 0;
                            mSettings.setServerId("0");
                        }
                    }
                } else {
                    String order = mSettings.getAvatarUrl();
                    if (order == null) {
                        mSettings.setAvatarUrl("0");
                        mSortOrder = 0;
                    } else {
                        try {
                            mSortOrder = Integer.parseInt(order);
                        } catch (NumberFormatException ex) {
                            mSortOrder = 0;
                            mSettings.setAvatarUrl("0");
                        }
                    }
                }

                if (mSortOrder == EncryptedFileContainer.Sort.TYPE.getOrder()) {
                    Collections.sort(filteredFiles, EncryptedFileContainerComparator.getComparator(EncryptedFileContainerComparator.TYPE_SORT));
                } else if (mSortOrder == EncryptedFileContainer.Sort.NAME_ASC.getOrder()) {
                    Collections.sort(filteredFiles, EncryptedFileContainerComparator.getComparator(EncryptedFileContainerComparator.NAME_SORT));
                } else if (mSortOrder == EncryptedFileContainer.Sort.NAME_DES.getOrder()) {
                    Collections.sort(filteredFiles, EncryptedFileContainerComparator.descending(EncryptedFileContainerComparator
                            .getComparator(EncryptedFileContainerComparator.NAME_SORT)));
                } else if (mSortOrder == EncryptedFileContainer.Sort.SIZE_ASC.getOrder()) {
                    Collections.sort(filteredFiles, EncryptedFileContainerComparator.getComparator(EncryptedFileContainerComparator.SIZE_SORT));
                } else if (mSortOrder == EncryptedFileContainer.Sort.SIZE_DES.getOrder()) {
                    Collections.sort(filteredFiles, EncryptedFileContainerComparator.descending(EncryptedFileContainerComparator
                            .getComparator(EncryptedFileContainerComparator.SIZE_SORT)));
                } else if (mSortOrder == EncryptedFileContainer.Sort.DATE_ASC.getOrder()) {
                    Collections.sort(filteredFiles, EncryptedFileContainerComparator.getComparator(EncryptedFileContainerComparator.DATE_SORT));
                } else if (mSortOrder == EncryptedFileContainer.Sort.DATE_DES.getOrder()) {
                    Collections.sort(filteredFiles, EncryptedFileContainerComparator.descending(EncryptedFileContainerComparator
                            .getComparator(EncryptedFileContainerComparator.DATE_SORT)));
                }
            }

            // A saved pager position wins; otherwise the page of mFilePath is used; if neither
            // applies, or the path is not found, the start stays -1 and the pager opens at page 0.
            if (mPagerPosition != -1) {
                mStartPosition = mPagerPosition;
            } else if (mFilePath != null) {
                mStartPosition = indexOfCurrentFile(filteredFiles);
            }
            return filteredFiles;
        }

        /**
         * Returns the index of the first entry whose absolute path equals mFilePath exactly, or
         * -1. Example: for paths [/a, /b] and mFilePath "/b" it returns 1.
         */
        private int indexOfCurrentFile(List<EncryptedFileContainer> files) {
            if (files != null) {
                for (int i = 0; i < files.size(); i++) {
                    EncryptedFileContainer dkFile = files.get(i);
                    if (dkFile != null) {
                        EncryptedFile encryptedFile = dkFile.getEncryptedFile();
                        if (encryptedFile != null) {
                            if (encryptedFile.getFile().getAbsolutePath().equals(mFilePath)) {
                                return i;
                            }
                        }
                    }
                }
            }
            return -1;
        }

        @Override
        protected List<EncryptedFileContainer> doInBackground(Object... params) {
            return loadFiles(params);
        }

        protected void onFilesLoaded(List<EncryptedFileContainer> files) {
            super.onPostExecute(files);
            // When getFiles() is null a toast is shown and nothing is bound, so the loading view
            // stays visible.
            if (getFiles() == null) {
                ToastUtils.showToast(getActivity(), ResourceUtils.getString(R.string.errorNoContent), Toast.LENGTH_LONG);
                return;
            }
            // A null or empty result, or a missing pager, shows the toast.
            if (files != null && files.size() > 0) {
                setFiles(files);
                mAdapter = new ImagePagerAdapter(getFragmentManager(), files);
                if (mEncryptedImagePreviewPager != null) {
                    mEncryptedImagePreviewPager.setAdapter(mAdapter);
                    mLoading.setVisibility(View.GONE);
                    // Both bounds are checked, so -1 (file not found) and positions past the end
                    // leave the pager on page 0.
                    if (mStartPosition < mEncryptedImagePreviewPager.getAdapter().getCount() && mStartPosition != -1) {
                        mEncryptedImagePreviewPager.setCurrentItem(mStartPosition);
                    }
                } else {
                    ToastUtils.showToast(getActivity(), ResourceUtils.getString(R.string.errorNoContent), Toast.LENGTH_LONG);
                }
            } else {
                ToastUtils.showToast(getActivity(), ResourceUtils.getString(R.string.errorNoContent), Toast.LENGTH_LONG);
            }
        }

        @Override
        protected void onPostExecute(List<EncryptedFileContainer> files) {
            onFilesLoaded(files);
        }

        /**
         * Same unchecked-cast rethrow as in LoadFilesTask, letting the reflective lookup's checked
         * exceptions escape loadFiles unchanged.
         */
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
