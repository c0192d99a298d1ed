/*
 * Shows a swipeable full-screen preview of image files and returns the last viewed page to the
 * caller. A caller builds the launch Intent with createSingleIntent, which scans a directory
 * through FileListLoader, or with createMultipleIntent, which lists MediaStore images through
 * MediaStoreLoader. onCreate reads the extras and any saved pager position, then starts the
 * matching loader on the thread pool. Each loader filters and sorts FileItems off the main thread
 * and hands the list to a new ImagePreviewPagerAdapter, whose static list every
 * PreviewPageFragment reads to draw a GIF or a zoomable still. Closing or going back finishes with
 * the current page index as the result.
 */
package com.lanvozo.andrognito.features.fileEncrypt.activities;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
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
import com.lanvozo.andrognito.features.fileEncrypt.models.FileItem;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.Logger;
import common.ZoomableImageView;
import app.core.ToastUtils;
import app.core.ErrorLogger;
import common.FileHelper;
import app.core.ResourceUtils;
import app.core.ThemeManager;
import common.AppPreferences;
import common.GifView;
import app.core.LoadingView;
import app.core.SpinnerStyle;
import common.SpinnerDrawables;
import common.LoadedDrawable;
import app.core.AndrognitoApplication;
import common.CacheMode;
import app.core.FileSort;
import app.core.ImagePager;
import common.FloatingButton;
import app.core.ImageLoader;
import app.core.BaseCalligraphyActivity;
import common.ImageTarget;
import common.FileSelection;
import common.ImageLoadListener;
import common.BaseFragmentPagerAdapter;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

public class ImagePreviewActivity extends BaseCalligraphyActivity {
  /**
   * Values of INTENT_FILE_TYPE; onCreate picks the loader by comparing the extra against these two
   * strings, and any other non-null value starts no loader.
   */
  private static final String FILE_TYPE_SINGLE = "file_type_single";
  private static final String FILE_TYPE_MULTIPLE = "file_type_multiple";

  private static final String INTENT_FILE_TYPE = "file_type";
  private static final String INTENT_FILE_PATH = "file_path";
  private static final String INTENT_FILE_CURR_DIR = "file_curr_dir";

  private static final String INTENT_ENTER_POS = "enter_position";
  private static final String INTENT_SELECTED_FILES = "selected_files";

  /**
   * Bound by ButterKnife.bind in onCreate; the loaders and finishWithResult check
   * mImageBrowserPager for null before using it.
   */
  @BindView(R.string.image_preview_pager)          ImagePager
      mImageBrowserPager;
  @BindView(R.id.close)                                  FloatingButton             mClose;
  @BindView(R.string.image_preview_loading)             LoadingView              mLoading;

  /**
   * Only MediaStoreLoader fills this list: it appends to it and returns it. FileListLoader builds
   * a separate list instead.
   */
  private List<FileItem> files;
  private String fileType;
  private String filePath;
  private String currentDir;

  /**
   * Page index to be entered
   */
  private int enterPosition;

  /**
   * Current sorting
   */
  private int sortOrder;

  /**
   * Hydrated selected files for match comparison
   */
  private ArrayList<FileItem> selectedFiles;

  /**
   * -1 means there is no saved state: FileListLoader then finds the page by filePath, and
   * MediaStoreLoader falls back to enterPosition. After a recreation this field holds the page
   * saved in onSaveInstanceState.
   */
  private int restorePosition = -1;

  /**
   * Creates one PreviewPageFragment per list entry. The list lives in a static field, so
   * constructing an adapter replaces the list that every existing and future page fragment reads.
   */
  public static class ImagePreviewPagerAdapter extends BaseFragmentPagerAdapter {
    private static List<FileItem> files;

    /**
     * A page that stores only its index into the adapter's static list and looks up the FileItem
     * when its view is created.
     */
    public static class PreviewPageFragment extends Fragment {
      private int position;
      private GifView gifView;

      /**
       * Creates a page fragment for the given position.
       */
      static PreviewPageFragment newInstance(int position) {
        PreviewPageFragment f = new PreviewPageFragment();

        // Supply the page position as an argument.
        Bundle args = new Bundle();
        args.putInt("image_browser_position", position);
        f.setArguments(args);

        return f;
      }

      @Override
      public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page created without arguments reads index 1 of the list.
        position = (getArguments() != null) ? getArguments().getInt("image_browser_position") : 1;
      }

      /**
       * The GIF animation runs only while the fragment is started: onStart resumes it, onStop
       * pauses it, and onDestroy clears the view and drops the reference.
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

      @Override
      public void onDestroy() {
        super.onDestroy();
        if (gifView != null) {
          gifView.clear();
        }
        gifView = null;
      }

      /**
       * Builds the page in code: a RelativeLayout with a centred spinner, plus either a GifView
       * filled by ImageBytesLoader for .gif names or a ZoomableImageView filled by ImageLoader for
       * anything else. When the static list is null, only the spinner is shown.
       */
      @Override
      public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout rootView = new RelativeLayout(container.getContext());
        if (files != null) {
          RelativeLayout.LayoutParams loadingParams =
              new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          // -1 is RelativeLayout.TRUE, which turns the centring rule on.
          loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
          LoadingView mLoading = null;
          // Without an attached activity no spinner is created, and mLoading stays null for both
          // image paths below.
          if (getActivity() != null) {
            mLoading = new LoadingView(getActivity());
            mLoading.setIndeterminateDrawable(SpinnerDrawables.create(SpinnerStyle.values()[1]));
            rootView.addView(mLoading, loadingParams);
          }
          if (mLoading != null) {
            mLoading.setVisibility(View.VISIBLE);
          }
          // position must be a valid index into the current static list; an index past its end
          // throws here.
          FileItem file = files.get(position);
          // The extension test ignores case, so a file named photo.GIF also takes the GIF path.
          if (FileHelper.getExtension(file.getFileName()).equalsIgnoreCase("gif")) {
            gifView = new GifView(container.getContext());
            // -1 for width and height is MATCH_PARENT, so the image fills the page and is drawn
            // over the spinner added earlier.
            rootView.addView(gifView, -1, -1);
            try {
              // The whole file is read into memory on the thread pool; the task receives the views
              // only through WeakReferences.
              new ImageBytesLoader(new WeakReference<>(gifView), new WeakReference<>(mLoading))
                  .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, file);
            } catch (Exception e) {
              Logger.log(e.getMessage());
              ErrorLogger.report(e);
            }
          } else {
            ZoomableImageView stillView = new ZoomableImageView(container.getContext());
            rootView.addView(stillView, -1, -1);

            RelativeLayout.LayoutParams stillParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            stillParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            // Copied to a final local so the anonymous listener can capture it.
            final LoadingView mLoader = mLoading;
            if (getActivity() != null) {
              // ImageLoader decodes the file with caching off and no animation. The listener only
              // hides the spinner once the image is ready, so after a load failure the spinner
              // stays visible.
              ImageLoader
                  .with(getActivity())
                  .load(file.getFile())
                  .cacheMode(CacheMode.NONE)
                  .noAnimation()
                  .listener(new ImageLoadListener<File, LoadedDrawable>() {
                    @Override public boolean onException(Exception exception, File model, ImageTarget<LoadedDrawable> target, boolean isFirstResource) {
                      return false;
                    }

                    @Override public boolean onResourceReady(LoadedDrawable resource, File model, ImageTarget<LoadedDrawable> target,
                        boolean isFromMemoryCache, boolean isFirstResource) {
                      if (mLoader != null) {
                        mLoader.setVisibility(View.GONE);
                      }
                      return false;
                    }
                  })
                  .into(stillView);
            }
          }
        } else {
          // No list yet: only a spinner is shown and nothing is loaded.
          if (getActivity() != null) {
            RelativeLayout.LayoutParams loadingParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            LoadingView mLoading = new LoadingView(getActivity());
            mLoading.setIndeterminateDrawable(SpinnerDrawables.create(SpinnerStyle.values()[1]));
            rootView.addView(mLoading, loadingParams);
          }
        }
        return rootView;
      }

      /**
       * Reads a GIF file fully into a byte array in the background, then hands the bytes to the
       * GifView on the main thread.
       */
      static class ImageBytesLoader extends AsyncTask<Object, Void, byte[]> {
        private WeakReference<GifView> gifViewRef;
        private WeakReference<ProgressBar> progressRef;
        private GifView gifView;
        private ProgressBar progressBar;
        private byte[] imageBytes;

        /**
         * @param gifViewRef GIF view reference
         */
        public ImageBytesLoader(WeakReference<GifView> gifViewRef,
            WeakReference<ProgressBar> progressRef) {
          this.gifViewRef = gifViewRef;
          this.progressRef = progressRef;
          // The weak references are resolved once, on the thread that builds the task, and the
          // views are then kept in plain fields for showBytes.
          if (this.gifViewRef != null) {
            this.gifView = this.gifViewRef.get();
          }
          if (this.progressRef != null) {
            this.progressBar = this.progressRef.get();
          }
        }

        @Override protected byte[] doInBackground(Object[] params) {
          return loadBytes(params);
        }

        @Override
        protected void onPostExecute(byte[] bytes) {
          showBytes(bytes);
        }

        /**
         * Pull the bytes from the FileItem
         */
        protected byte[] loadBytes(Object... fileItem) {
          // Only the first argument is used, and it must be a FileItem; onCreateView passes the
          // page's FileItem through executeOnExecutor.
          FileItem file = (FileItem) fileItem[0];
          FileInputStream in = null;
          BufferedInputStream buf = null;

          // A missing file, a read error or running out of memory on a large file all yield null,
          // which showBytes treats as nothing to show.
          try {
            in = new FileInputStream(file.getFile());
            buf = new BufferedInputStream(in);
            imageBytes = IOUtils.toByteArray(buf);
          } catch (FileNotFoundException e) {
            return null;
          } catch (IOException ex) {
            return null;
          } catch (OutOfMemoryError oom) {
            return null;
          } finally {
            // closeQuietly swallows close errors, so cleanup cannot replace the value being
            // returned.
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(buf);
          }

          return imageBytes;
        }

        /**
         * @param imageBytes image byte content
         */
        protected void showBytes(byte[] imageBytes) {
          super.onPostExecute(imageBytes);

          // For null bytes the spinner stays visible and the GifView stays empty.
          if (imageBytes != null) {
            progressBar.setVisibility(View.GONE);
            gifView.setBytes(imageBytes);
            gifView.startAnimation();
          }
        }
      }
    }

    public ImagePreviewPagerAdapter(FragmentManager fm, List<FileItem> files) {
      super(fm);
      // Replaces the shared list for all page fragments, including those the FragmentManager
      // already holds.
      ImagePreviewPagerAdapter.files = files;
    }

    @Override
    public int getCount() {
      // The page count comes from the same static list, so it reflects the most recently
      // constructed adapter.
      return files.size();
    }

    @Override
    public Fragment getItem(int position) {
      return PreviewPageFragment.newInstance(position);
    }
  }

  /**
   * Builds the Intent for browsing a directory: onCreate scans currDir and opens the page whose
   * absolute path equals filePath. The selected files are copied into an ArrayList for the extra,
   * which onCreate reads back with getParcelableArrayListExtra; no enter position is stored, so
   * enterPosition reads 0.
   */
  public static Intent createSingleIntent(String filePath, String currDir,
      List<FileItem> selectedFiles) {
    Intent intent = new Intent(AndrognitoApplication.getAppContext(), ImagePreviewActivity.class);
    intent.putExtra(INTENT_FILE_TYPE, FILE_TYPE_SINGLE);
    intent.putExtra(INTENT_FILE_PATH, filePath);
    intent.putExtra(INTENT_FILE_CURR_DIR, currDir);
    intent.putExtra(INTENT_SELECTED_FILES, new ArrayList<>(selectedFiles));
    return intent;
  }

  /**
   * Builds the Intent for browsing MediaStore images, opening at enterPosition unless a saved
   * position exists.
   */
  public static Intent createMultipleIntent(List<FileItem> selectedFiles, int enterPosition) {
    Intent intent = new Intent(AndrognitoApplication.getAppContext(), ImagePreviewActivity.class);
    intent.putExtra(INTENT_FILE_TYPE, FILE_TYPE_MULTIPLE);
    intent.putExtra(INTENT_SELECTED_FILES, new ArrayList<>(selectedFiles));
    intent.putExtra(INTENT_ENTER_POS, enterPosition);
    return intent;
  }

  /**
   * ButterKnife.bind must follow setContentView so the bound views exist. The loaders started at
   * the end rely on the extras and on the sortOrder set here.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ThemeManager.getInstance().configure(this);
    setContentView(R.layout.activity_image_preview);
    ButterKnife.bind(this);

    if (getIntent() == null) {
      return;
    }

    AppPreferences settings = AppPreferences.getInstance();
    files = new ArrayList<>();
    fileType = getIntent().getStringExtra(INTENT_FILE_TYPE);
    filePath = getIntent().getStringExtra(INTENT_FILE_PATH);
    currentDir = getIntent().getStringExtra(INTENT_FILE_CURR_DIR);
    selectedFiles = getIntent().getParcelableArrayListExtra(INTENT_SELECTED_FILES);
    enterPosition = getIntent().getIntExtra(INTENT_ENTER_POS, 0);
    // The activity's own spinner is hidden; each page shows its own spinner instead.
    mLoading.setVisibility(View.GONE);

    // After recreation, the page saved by onSaveInstanceState overrides the intent's target page;
    // the value is 0 if the key is missing.
    if (savedInstanceState != null) {
      restorePosition = savedInstanceState.getInt("pager_restore_position", 0);
    }

    Handler handler = new Handler(Looper.getMainLooper());
    // The close button appears half a second after creation.
    handler.postDelayed(() -> showClose(), 500);

    // Both branches read a stored sort order and default to 0, rewriting the preference when it is
    // missing or not an integer. For example, a stored "abc" yields sortOrder 0 and resets the
    // preference to "0". Directory mode uses the file sort preference, and MediaStore mode uses
    // the image sort preference.
    if (fileType.equals(FILE_TYPE_SINGLE)) {
      String sort = settings.getFileSortOrder();
      if (sort == null) {
        settings.setFileSortOrder("0");
        sortOrder = 0;
      } else {
        try {
          sortOrder = Integer.parseInt(sort);
        } catch (NumberFormatException nfe) {
          sortOrder = 0;
          settings.setFileSortOrder("0");
        }
      }

      // Exceptions thrown while starting the task are logged and reported, and no adapter is set.
      try {
        new FileListLoader(currentDir, restorePosition).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      } catch (Exception e) {
        Logger.log(e.getMessage());
        ErrorLogger.report(e);
      }
    } else if (fileType.equals(FILE_TYPE_MULTIPLE)) {
      String sort = settings.getImageSortOrder();
      if (sort == null) {
        settings.setImageSortOrder("0");
        sortOrder = 0;
      } else {
        try {
          sortOrder = Integer.parseInt(sort);
        } catch (NumberFormatException nfe) {
          sortOrder = 0;
          settings.setImageSortOrder("0");
        }
      }

      try {
        new MediaStoreLoader(restorePosition).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      } catch (Exception e) {
        Logger.log(e.getMessage());
        ErrorLogger.report(e);
      }
    }
  }

  /**
   * Scans one directory for image files, sorts them by sortOrder and works out which page to open.
   */
  class FileListLoader extends AsyncTask {
    private int requestedPosition = -1;
    private String directory;
    private ArrayList<FileItem> items;
    /**
     * Stays 0 when no item's path equals filePath, so the pager then opens on the first page.
     */
    private int matchIndex;

    /**
     * @param directory       directory being loaded
     * @param requestPosition position to be loaded
     */
    FileListLoader(String directory, int requestPosition) {
      this.directory = directory;
      this.requestedPosition = requestPosition;
    }

    /**
     * Runs on a background thread. It reads the activity fields sortOrder, filePath and
     * selectedFiles, which onCreate sets before the task starts.
     */
    protected List<FileItem> loadFiles(Object[] params) {
      items = new ArrayList<>();
      if (directory != null) {
        File rootFile = new File(directory);
        // listFiles returns null for a missing or unreadable directory, which leaves the list
        // empty.
        File[] children = rootFile.listFiles();
        if (children != null) {
          for (File child : children) {
            // Subdirectories are skipped. The size is stored as preformatted text and the
            // modification time as a millisecond string.
            if (child != null && !child.isDirectory()) {
              String touched = String.valueOf(child.lastModified());
              FileItem item =
                  new FileItem(child, 0, FileHelper.formatSize(child.length()), touched);
              // Only files whose category is "image" are kept, and entries that
              // FileSelection.contains finds in selectedFiles are left out.
              if (StringUtils.equals(FileHelper.getFileCategory(item.getFile()), "image")) {
                if (!FileSelection.contains(selectedFiles, item)) {
                  items.add(item);
                }
              }
            }

            // Each sortOrder value selects a comparator, and each descending order reverses its
            // ascending comparator. A value that matches none keeps the order listFiles returned.
            if (sortOrder == FileItem.Sort.TYPE.getOrder()) {
              Collections.sort(items, FileSort.getComparator(FileSort.TYPE_SORT));
            } else if (sortOrder == FileItem.Sort.NAME_ASC.getOrder()) {
              Collections.sort(items, FileSort.getComparator(FileSort.NAME_SORT));
            } else if (sortOrder == FileItem.Sort.NAME_DES.getOrder()) {
              Collections.sort(items, FileSort.reversed(FileSort.getComparator(FileSort.NAME_SORT)));
            } else if (sortOrder == FileItem.Sort.SIZE_ASC.getOrder()) {
              Collections.sort(items, FileSort.getComparator(FileSort.SIZE_SORT));
            } else if (sortOrder == FileItem.Sort.SIZE_DES.getOrder()) {
              Collections.sort(items, FileSort.reversed(FileSort.getComparator(FileSort.SIZE_SORT)));
            } else if (sortOrder == FileItem.Sort.DATE_ASC.getOrder()) {
              Collections.sort(items, FileSort.getComparator(FileSort.DATE_SORT));
            } else if (sortOrder == FileItem.Sort.DATE_DES.getOrder()) {
              Collections.sort(items, FileSort.reversed(FileSort.getComparator(FileSort.DATE_SORT)));
            }

            // With no restored position, the page is found by absolute path; otherwise the saved
            // index is reused as is, such as page 3 after a rotation.
            if (requestedPosition == -1) {
              for (int i = 0; i < items.size(); i++) {
                if (StringUtils.equals(items.get(i).getFile().getAbsolutePath(), filePath)) {
                  matchIndex = i;
                  break;
                }
              }
            } else {
              matchIndex = requestedPosition;
            }
          }
        }
      }

      return items;
    }

    @Override
    protected void onPostExecute(Object items) {
      showFiles((List<FileItem>) items);
    }

    @Override
    protected Object doInBackground(Object[] params) {
      return loadFiles(params);
    }

    /**
     * Runs on the main thread with the result; an empty list or a missing pager shows a no-images
     * toast instead of setting an adapter.
     */
    protected void showFiles(List<FileItem> items) {
      super.onPostExecute(items);

      ImagePreviewPagerAdapter pagerAdapter =
          new ImagePreviewPagerAdapter(getSupportFragmentManager(), items);
      if (mImageBrowserPager != null && items.size() > 0) {
        mImageBrowserPager.setAdapter(pagerAdapter);
        // An out-of-range index leaves the pager on its default page instead of moving it.
        if (matchIndex < mImageBrowserPager.getAdapter().getCount()) {
          mImageBrowserPager.setCurrentItem(matchIndex);
        }
      } else {
        ToastUtils.show(ImagePreviewActivity.this,
            ResourceUtils.getString(R.string.no_images_found), Toast.LENGTH_LONG);
      }
    }
  }

  /**
   * Lists every image the MediaStore reports on external storage, keeps those whose file exists
   * with non-zero length, sorts them and picks the start page.
   */
  class MediaStoreLoader extends AsyncTask<Void, List<FileItem>, List<FileItem>> {
    private int requestedPosition = -1;
    /**
     * A restored position takes precedence over enterPosition from the intent.
     */
    private int startPosition;

    /**
     * @param requestedPosition position requested for loading
     */
    private MediaStoreLoader(int requestedPosition) {
      this.requestedPosition = requestedPosition;
    }

    @Override
    protected void onPostExecute(List<FileItem> items) {
      showImages(items);
    }

    @Override protected List<FileItem> doInBackground(Void[] params) {
      return queryImages(params);
    }

    /**
     * Appends to the activity's files field, not to a local list, and returns that same list,
     * which then becomes the adapter's shared list.
     */
    protected List<FileItem> queryImages(Void[] params) {
      ContentResolver cr = AndrognitoApplication.getAppContext().getContentResolver();

      Uri msExternalContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
      String[] projection = {
          MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA,
          MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.MIME_TYPE,
          MediaStore.MediaColumns.SIZE
      };
      // The query has no selection and no sort order, so every row is read and sorting happens in
      // memory below.
      Cursor queryCursor = cr.query(msExternalContentUri, projection, null, null, null);

      if (queryCursor != null) {
        int sizeColumn = queryCursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
        int dateModifiedColumn = queryCursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED);
        int dataColumn = queryCursor.getColumnIndex(MediaStore.MediaColumns.DATA);
        FileItem m;
        String path;

        while (queryCursor.moveToNext()) {
          path = queryCursor.getString(dataColumn);
          // Rows without a file path, files that no longer exist, and files for which
          // FileHelper.getLength reports 0 are skipped.
          if (path != null) {
            File file = new File(path);

            if (file.exists()) {
              long dir = FileHelper.getLength(file);
              if (dir != 0) {
                long fileSize = 0;
                try {
                  // The size column is read as text; if it does not parse, the item shows a
                  // formatted size of 0.
                  fileSize = Long.parseLong(queryCursor.getString(sizeColumn));
                } catch (Exception ignored) {
                }
                // The date is taken straight from DATE_MODIFIED, which MediaStore stores in
                // seconds.
                m = new FileItem(file, 0, FileHelper.formatSize(fileSize),
                    queryCursor.getString(dateModifiedColumn));
                // Files that FileSelection.contains finds in selectedFiles are excluded.
                if (!FileSelection.contains(selectedFiles, m)) {
                  files.add(m);
                }
              }
            }
          }
        }

        queryCursor.close();
      }

      // Maps sortOrder to comparators the same way FileListLoader does, using the image sort
      // preference read in onCreate.
      if (sortOrder == FileItem.Sort.TYPE.getOrder()) {
        Collections.sort(files, FileSort.getComparator(FileSort.TYPE_SORT));
      } else if (sortOrder == FileItem.Sort.NAME_ASC.getOrder()) {
        Collections.sort(files, FileSort.getComparator(FileSort.NAME_SORT));
      } else if (sortOrder == FileItem.Sort.NAME_DES.getOrder()) {
        Collections.sort(files, FileSort.reversed(FileSort.getComparator(FileSort.NAME_SORT)));
      } else if (sortOrder == FileItem.Sort.SIZE_ASC.getOrder()) {
        Collections.sort(files, FileSort.getComparator(FileSort.SIZE_SORT));
      } else if (sortOrder == FileItem.Sort.SIZE_DES.getOrder()) {
        Collections.sort(files, FileSort.reversed(FileSort.getComparator(FileSort.SIZE_SORT)));
      } else if (sortOrder == FileItem.Sort.DATE_ASC.getOrder()) {
        Collections.sort(files, FileSort.getComparator(FileSort.DATE_SORT));
      } else if (sortOrder == FileItem.Sort.DATE_DES.getOrder()) {
        Collections.sort(files, FileSort.reversed(FileSort.getComparator(FileSort.DATE_SORT)));
      }

      if (requestedPosition != -1) {
        startPosition = requestedPosition;
      } else {
        startPosition = enterPosition;
      }

      return files;
    }

    /**
     * Same display step as FileListLoader.showFiles, opening at startPosition when it lies within
     * the list.
     */
    protected void showImages(List<FileItem> items) {
      super.onPostExecute(items);

      ImagePreviewPagerAdapter pagerAdapter =
          new ImagePreviewPagerAdapter(getSupportFragmentManager(), items);
      if (mImageBrowserPager != null && items.size() > 0) {
        mImageBrowserPager.setAdapter(pagerAdapter);
        if (startPosition < mImageBrowserPager.getAdapter().getCount()) {
          mImageBrowserPager.setCurrentItem(startPosition);
        }
      } else {
        ToastUtils.show(ImagePreviewActivity.this,
            ResourceUtils.getString(R.string.no_images_found), Toast.LENGTH_LONG);
      }
    }
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Saves the visible page so onCreate can reopen it after recreation.
    outState.putInt("pager_restore_position", mImageBrowserPager.getCurrentItem());
  }

  private void showClose() {
    mClose.show();
  }

  /**
   * Sets the result before the default back handling runs.
   */
  @Override public void onBackPressed() {
    finishWithResult();

    super.onBackPressed();
  }

  /**
   * Hides the button first and finishes half a second later; the view binding calls this from the
   * close button's debounced listener.
   */
  @OnClick(R.id.close) public void onClose() {
    mClose.hide();
    Handler handler = new Handler(Looper.getMainLooper());
    handler.postDelayed(() -> finishWithResult(), 500);
  }

  /**
   * Returns the current page as "pager_return_position" with RESULT_OK, or 0 when there is no
   * pager, then finishes with a slide-down exit animation.
   */
  private void finishWithResult() {
    Intent i = new Intent();
    i.putExtra("pager_return_position", mImageBrowserPager != null ?
    mImageBrowserPager.getCurrentItem() : 0);
    setResult(RESULT_OK, i);

    finish();
    overridePendingTransition(R.anim.anim_stand, R.anim.anim_slide_out_down);
  }
}
