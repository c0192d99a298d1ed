/*
 * Shows a swipeable, full-screen pager of image files and hands the last viewed page back to the
 * calling activity. The list comes either from one directory or from the device's MediaStore image
 * collection, leaves out any file already in the selection passed in the intent, and is sorted by
 * a stored sort order. A background task builds the list; its onPostExecute stores the list,
 * installs an ImagePagerAdapter and moves to the start page. The adapter keeps the list in a
 * static field, and each page fragment reads its item from that field by position. GIF pages get
 * their bytes through a cache job and an event-bus callback; all other images load through Glide.
 */
package com.lanvozo.andrognito.features.fileEncrypt.fragments;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import com.lanvozo.andrognito.features.fileEncrypt.models.FileItem;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.BaseDataFragment;
import app.core.BasePagerAdapter;
import app.core.Logger;
import app.core.PreviewRunnable;
import app.core.ImagePreviewTask;
import app.core.ScalingFloatingActionButton;
import app.core.FileSort;
import app.core.AnimatorSpec;
import app.core.ErrorHandler;
import app.core.FileSizes;
import app.core.ListItem;
import app.core.AndrognitoApplication;
import app.core.DownloadState;
import app.core.ImageLoadJob;
import app.core.ResourceUtils;
import app.core.SelectionBar;
import app.core.ImageListener;
import app.core.SessionManager2;
import app.core.ToastUtils;
import app.core.SpinnerStyle;
import app.core.SpinnerFactory;
import app.core.CircularProgressView;
import app.core.ImagePager;
import app.core.ToggleClickListener;
import app.core.ZoomImageView;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The loaded list is kept by the base class through setFiles and getLoadedData, so a recreated
 * view can rebuild the pager without reloading.
 */
public class ImagePreviewFragment extends BaseDataFragment<List<FileItem>> implements ListItem{
	@BindView(R.id.image_preview_pager)
	ImagePager mImagePreviewPager;
	@BindView(R.id.close_fab)
	ScalingFloatingActionButton mClose;
	private List<FileItem> files;
	private String filePath;
	private String currentDir;
	private String fileType;
	private int sortOrder;
	/**
	 * -1 means no saved pager position, so the start page is chosen from enterPosition or from the
	 * matching file path instead.
	 */
	private int restorePosition = -1;
	private int enterPosition;
	/**
	 * Files the caller already selected; both loaders leave these out of the pager.
	 */
	private ArrayList<FileItem> selectedFiles;
	private ImagePagerAdapter pagerAdapter;
	private SessionManager2 preferences;
	public static ImagePreviewFragment newInstance() {
		return new ImagePreviewFragment();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.external_image_preview, container, false);
		ButterKnife.bind(this, v);
		return v;
	}
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without an intent none of the extras can be read, so the activity is closed before any
		// field is set.
		if(getActivity().getIntent()==null){
			getActivity().finish();
			return;
		}
		if (savedInstanceState != null) {
			// This is the page shown before recreation; it takes priority over enterPosition when
			// the start page is chosen.
			restorePosition = savedInstanceState.getInt("pager_restore_position", 0);
		}
		files = new ArrayList<>();
		fileType = getActivity().getIntent().getStringExtra("file_type");
		filePath = getActivity().getIntent().getStringExtra("file_path");
		currentDir = getActivity().getIntent().getStringExtra("file_curr_dir");
		selectedFiles = getActivity().getIntent().getParcelableArrayListExtra("selected_files");
		enterPosition = getActivity().getIntent().getIntExtra("enter_position", 0);
		preferences = SessionManager2.getInstance();
	}
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Loading happens only once; after recreation the list the base class kept is reused
		// directly.
		if (getLoadedData() == null) {
			if(fileType.equals("file_type_single")){
				// The single-directory mode reads its sort order from getCachedEmail as a number
				// string; a missing or non-numeric value is reset to "0" and order 0 is used.
				String sorting = preferences.getCachedEmail();
				if (sorting == null) {
					preferences.setCachedEmail("0");
					sortOrder = 0;
				} else {
					try {
						sortOrder = Integer.parseInt(sorting);
					} catch (NumberFormatException ignored) {
						sortOrder = 0;
						preferences.setCachedEmail("0");
					}
				}
				try {
					new LoadDirectoryTask(currentDir,restorePosition).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} catch (Exception e) {
					Logger.log(e.getMessage());
					ErrorHandler.report(e);
				}
			}else if(fileType.equals("file_type_multiple")){
				// The multiple-file mode keeps its own sort order in getAccountName and falls back
				// to "0" in the same way.
				String sorting = preferences.getAccountName();
				if (sorting == null) {
					preferences.setAccountName("0");
					sortOrder = 0;
				} else {
					try {
						sortOrder = Integer.parseInt(sorting);
					} catch (NumberFormatException ignored) {
						sortOrder = 0;
						preferences.setAccountName("0");
					}
				}
				try {
					new LoadMediaStoreTask(restorePosition).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} catch (Exception e) {
					Logger.log(e.getMessage());
					ErrorHandler.report(e);
				}
			}
		} else {
			if (getFiles() == null) {
				ToastUtils.showToast(getActivity(), ResourceUtils.getString(R.string.preview_error), Toast.LENGTH_LONG);
				return;
			}
			List<FileItem> resultFiles = getLoadedData();
			if (mImagePreviewPager != null && resultFiles.size() > 0) {
				pagerAdapter = new ImagePagerAdapter(getFragmentManager(), resultFiles);
				mImagePreviewPager.setAdapter(pagerAdapter);
				// A saved position wins over the entry position; for example, restorePosition 3
				// and enterPosition 7 open page 3. An index at or past the page count is ignored,
				// and the pager stays on page 0.
				int initialIndex = restorePosition != -1 ? restorePosition : enterPosition;
				if (initialIndex < mImagePreviewPager.getAdapter().getCount()) {
					mImagePreviewPager.setCurrentItem(initialIndex);
				}
			} else {
				ToastUtils.showToast(getActivity(), ResourceUtils.getString(R.string.preview_error), Toast.LENGTH_LONG);
			}
		}

		Handler handler = new Handler(Looper.getMainLooper());
		// The ImagePreviewTask is posted half a second after the view is set up, whichever loading
		// branch ran.
		handler.postDelayed(new ImagePreviewTask(ImagePreviewFragment.this), 500);
	}
	private void showClose() {
		mClose.show();
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so that onCreate can restore it as restorePosition.
		int position = mImagePreviewPager.getCurrentItem();
		outState.putInt("pager_restore_position", position);
	}
	@Override
	public boolean onBackPressed() {
		finishWithResult();
		// The activity is already finished with a result here, so false only reports that the
		// event was not consumed.
		return false;
	}
	@Override
	public int getTitleResId() {
		return 0;
	}
	@OnClick(R.id.close_fab)
	public void onClose() {
		mClose.hide();
		// The close button is hidden first, and the PreviewRunnable is posted 500 ms later.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new PreviewRunnable(ImagePreviewFragment.this), 500);
	}
	private void finishWithResult() {
		final Intent result = new Intent();
		// Page 0 is returned if the pager view is already unbound.
		final int position = mImagePreviewPager != null ? mImagePreviewPager.getCurrentItem() : 0;
		result.putExtra("pager_return_position", position);
		getActivity().setResult(Activity.RESULT_OK, result);
		getActivity().finish();
		getActivity().overridePendingTransition(R.anim.anim_fade_in_medium, R.anim.anim_fade_out_medium);
	}
	/**
	 * These static entry points let the posted runnables reach private methods of a given fragment
	 * instance.
	 */
	public static void finishFragment(ImagePreviewFragment imagePreviewFragment) {
		imagePreviewFragment.finishWithResult();
	}
	public static void showCloseOf(ImagePreviewFragment imagePreviewFragment) {
		imagePreviewFragment.showClose();
	}
	public static class ImagePagerAdapter extends BasePagerAdapter {
		// Shared with the page fragments, which look up their item by position.
		private static List<FileItem> fileItems;
		public ImagePagerAdapter(FragmentManager fm, List<FileItem> fileItems) {
			super(fm);
			// Each new adapter replaces the list for every page fragment, including pages that are
			// already created.
			ImagePagerAdapter.fileItems = fileItems;
		}
		@Override
		public int getCount() {
			return fileItems.size();
		}
		@Override
		public android.support.v4.app.Fragment getItem(int position) {
			// Pages carry only their index; the item itself is looked up in fileItems when the
			// view is built.
			return ImagePageFragment.newInstance(position);
		}
		public static class ImagePageFragment extends android.support.v4.app.Fragment {
			private ImageListener gifView;
			private CircularProgressView progressView;
			private ImageLoadJob gifRequest;
			private ZoomImageView imageView;
			private int position;
			static ImagePageFragment newInstance(int position) {
				ImagePageFragment imageBrowserFragment = new ImagePageFragment();
				Bundle arguments = new Bundle();
				arguments.putInt("image_browser_position", position);
				imageBrowserFragment.setArguments(arguments);
				return imageBrowserFragment;
			}

			@Override
			public void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				// Without arguments the page falls back to index 1.
				position = getArguments() != null ? this.getArguments().getInt("image_browser_position") : 1;
			}

			@Override
			public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
				// Registered here and unregistered in onDestroyView, so a page receives
				// DownloadState events only while its view exists.
				if (!EventBus.getDefault().isRegistered(this)) {
					EventBus.getDefault().register(this);
				}
				RelativeLayout relativeLayout = new RelativeLayout(container.getContext());
				if (fileItems != null) {
					// The extension decides the page type: "gif" (in any letter case) gets an
					// animating ImageListener view, and anything else gets a ZoomImageView.
					FileItem f = fileItems.get(position);
					String extension = FileSizes.getFileExtension(f.getFileName());
					if (extension.equalsIgnoreCase("gif")) {
						gifView = new ImageListener(container.getContext());
						relativeLayout.addView(gifView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
						RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						// -1 is RelativeLayout.TRUE, so the spinner is centred over the image.
						lps.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
						if (getActivity() != null) {
							progressView = new CircularProgressView(getActivity());
							// Both branches use the spinner style at index 1; the spinner is left
							// out when the fragment has no activity.
							AnimatorSpec animator = SpinnerFactory.create(SpinnerStyle.values()[1]);
							progressView.setIndeterminateDrawable(animator);
							relativeLayout.addView(progressView, lps);
						} else {
							progressView = null;
						}
					} else {
						imageView = new ZoomImageView(container.getContext());
						relativeLayout.addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
						RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						lps.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
						if (getActivity() != null) {
							progressView = new CircularProgressView(getActivity());
							AnimatorSpec animator = SpinnerFactory.create(SpinnerStyle.values()[1]);
							progressView.setIndeterminateDrawable(animator);
							relativeLayout.addView(progressView, lps);
						} else {
							progressView = null;
						}
					}
				}
				return relativeLayout;
			}

			@Override
			public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
				super.onViewCreated(view, savedInstanceState);
				if (fileItems != null) {
					FileItem f = fileItems.get(this.position);
					String extension = FileSizes.getFileExtension(f.getFileName());
					if (extension.equalsIgnoreCase("gif")) {
						// GIF bytes are loaded in the background and delivered through the event bus.
						gifRequest = new ImageLoadJob(position, f, new WeakReference<>(gifView), new WeakReference<>(progressView));
						// The job holds only weak references to the views, so it does not keep a
						// destroyed page's views alive.
						AndrognitoApplication.getThumbnailCache().submit(gifRequest);
					} else {
						if (getActivity() != null) {
							Glide.with(getActivity())
									.load(f.getFile())
									.animate(R.anim.thumbnail_fade_in_out)
									.listener(new RequestListener() {
										@Override
										public boolean onResourceReady(Object resrc, Object resource, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
											// The untyped Glide callback is routed to typed
											// helpers with casts.
											return handleReady((GlideDrawable) resrc, (File) resource, target, isFromMemoryCache, isFirstResource);
										}

										@Override
										public boolean onException(Exception e, Object target, Target resource, boolean isFirstResource) {
											return handleException(e, (File) target, resource, isFirstResource);
										}

										public boolean handleReady(GlideDrawable model, File target, Target<GlideDrawable> resource, boolean isFromMemoryCache, boolean isFirstResource) {
											if (progressView != null) {
												progressView.setVisibility(View.GONE);
											}
											// Returning false lets Glide still place the drawable
											// into the target after the spinner is hidden.
											return false;
										}

										public boolean handleException(Exception e, File target, Target<GlideDrawable> resource, boolean isFirstResource) {
											// Returning false leaves failure handling to Glide, so
											// the spinner stays visible.
											return false;
										}
									})
									.into(imageView);
						}
					}
					// Only GIF pages get a click listener; a tap toggles the animation through
					// onClickToggle.
					if (gifView != null)
						gifView.setOnClickListener(new ToggleClickListener(this));
				}
			}
			private void toggleAnimation(View view) {
				if (gifView != null) {
					if (gifView.isAnimating()) {
						gifView.stop();
					} else {
						gifView.start();
					}
				}
			}

			@Override
			public void onStart() {
				super.onStart();
				// The animation runs only while the page is started, which stops off-screen or
				// backgrounded pages from animating.
				if (gifView != null) gifView.start();
			}

			@Override
			public void onStop() {
				super.onStop();
				if (gifView != null) gifView.stop();
			}

			@Override
			public void onDestroyView() {
				super.onDestroyView();
				if (EventBus.getDefault().isRegistered(this)) {
					EventBus.getDefault().unregister(this);
				}
				if (gifView != null) {
					// The GIF view is released and the field cleared, so the checks in onStart and
					// onStop skip a view that is gone.
					gifView.release();
				}
				gifView = null;
			}

			@Subscribe(threadMode = ThreadMode.MAIN)
			public void onEventMainThread(DownloadState ev) {
				// Events arrive for every registered page, so each page acts only on the one whose
				// offset matches its own position.
				if (this.position == ev.getOffset()) {
					// Either weak reference may already be cleared; the bytes are applied only if
					// the GIF view is still alive and data is present.
					ImageListener gifView = ev.getTarget() != null ? ev.getTarget().get() : null;
					ProgressBar progressView = ev.getProgressView() != null ? ev.getProgressView().get() : null;
					try {
						if (gifView != null && ev.getData() != null) {
							if (progressView != null) {
								progressView.setVisibility(View.GONE);
							}
							gifView.setBytes(ev.getData());
							gifView.start();
						}
					} catch (OutOfMemoryError ex) {
						Logger.log("Cannot load image %s", ex.getMessage());
					}
				}
			}
			public static void onClickToggle(ImagePageFragment imagePageFragment, View view) {
				imagePageFragment.toggleAnimation(view);
			}
		}
	}
	/**
	 * Loads the image files of one directory, with no subfolders, for the single-file mode.
	 */
	class LoadDirectoryTask extends AsyncTask<Object,Void,List<FileItem>> {
		private ArrayList<FileItem> fileItems;
		private String directoryPath;
		/**
		 * -1 means the start page is found by matching filePath; any other value is used as the
		 * start index directly.
		 */
		private int requestedPosition = -1;
		private int initialIndex;
		LoadDirectoryTask(String path, int restorePosition) {
			this.directoryPath = path;
			this.requestedPosition = restorePosition;
		}
		@Override
		protected List<FileItem> doInBackground(Object ... params) {
			fileItems = new ArrayList<>();
			String directoryPath = this.directoryPath;
			if (directoryPath != null) {
				File f = new File(directoryPath);
				// listFiles returns null for a missing or unreadable path, and the task then
				// returns an empty list.
				File[] files = f.listFiles();
				if (files != null) {
					for (File file : files) {
						if (file != null && !file.isDirectory()) {
							String dateModified = String.valueOf(file.lastModified());
							FileItem fileItem = new FileItem(file, 0, FileSizes.formatSize(file.length()), dateModified);
							String fileType = FileSizes.getFileType(fileItem.getFile());
							// Only files that FileSizes reports as "image" are kept.
							if (!StringUtils.equals(fileType, "image"))
								continue;
							// Skip files that are already selected.
							if ( ! SelectionBar.containsItem(selectedFiles,fileItem)) {
								fileItems.add(fileItem);
							}
						}
						// The sort order is matched against the FileItem.Sort orders; a value that
						// matches none leaves the list in listing order.
						if (sortOrder == FileItem.Sort.TYPE.getOrder()) {
							Collections.sort(fileItems, FileSort.combine(FileSort.TYPE_SORT));
						} else if (sortOrder == FileItem.Sort.NAME_ASC.getOrder()) {
							Collections.sort(fileItems, FileSort.combine(FileSort.NAME_SORT));
						} else if (sortOrder == FileItem.Sort.NAME_DES.getOrder()) {
							Collections.sort(fileItems, FileSort.reverse(FileSort.combine(FileSort.NAME_SORT)));
						} else if (sortOrder == FileItem.Sort.SIZE_ASC.getOrder()) {
							Collections.sort(fileItems, FileSort.combine(FileSort.SIZE_SORT));
						} else if (sortOrder == FileItem.Sort.SIZE_DES.getOrder()) {
							Collections.sort(fileItems, FileSort.reverse(FileSort.combine(FileSort.SIZE_SORT)));
						} else if (sortOrder == FileItem.Sort.DATE_ASC.getOrder()) {
							Collections.sort(fileItems, FileSort.combine(FileSort.DATE_SORT));
						} else if (sortOrder == FileItem.Sort.DATE_DES.getOrder()) {
							Collections.sort(fileItems, FileSort.reverse(FileSort.combine(FileSort.DATE_SORT)));
						}
						if (requestedPosition == -1) {
							for (int i = 0; i < fileItems.size(); i++) {
								// If no file matches the entry path, initialIndex keeps its
								// default of 0.
								if (StringUtils.equals(fileItems.get(i).getFile().getAbsolutePath(), filePath)) {
									initialIndex = i;
									break;
								}
							}
						} else {
							initialIndex = requestedPosition;
						}
					}
				}
			}
			return fileItems;
		}
		@Override
		protected void onPostExecute(List<FileItem> resultFiles) {
			super.onPostExecute(resultFiles);
			if (getFiles() == null) {
				ToastUtils.showToast(getActivity(), ResourceUtils.getString(R.string.preview_error), Toast.LENGTH_LONG);
				return;
			}
			// An empty result, for example a folder with no images left after the selection is
			// removed, shows the preview error.
			if (mImagePreviewPager != null && resultFiles.size() > 0) {
				setFiles(resultFiles);
				pagerAdapter = new ImagePagerAdapter(getFragmentManager(), resultFiles);
				mImagePreviewPager.setAdapter(pagerAdapter);
				if (initialIndex < mImagePreviewPager.getAdapter().getCount()) {
					mImagePreviewPager.setCurrentItem(initialIndex);
				}
			} else {
				ToastUtils.showToast(getActivity(), ResourceUtils.getString(R.string.preview_error), Toast.LENGTH_LONG);
			}
		}
	}
	class LoadMediaStoreTask extends AsyncTask<Void, Void, List<FileItem>> {
		private int requestedPosition = -1;
		private int position;
		private LoadMediaStoreTask(int restorePosition) {
			this.requestedPosition = restorePosition;
		}
		@Override
		protected List<FileItem> doInBackground(Void... params) {
			ContentResolver cr = AndrognitoApplication.getAppContext().getContentResolver();
			// Only the path, date and size columns are read below; the rest of the projection goes
			// unused.
			final String[] PROJECTION = new String[]{
					MediaStore.Images.Media._ID,
					MediaStore.Images.Media.DISPLAY_NAME,
					MediaStore.Images.Media.DATA,
					MediaStore.Images.Media.DATE_MODIFIED,
					MediaStore.Images.Media.MIME_TYPE,
					MediaStore.Images.Media.SIZE
			};
			// No selection or sort order is passed, so every external image row is read and
			// sorting is done afterwards in memory.
			Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, null);
			if(cursor!=null){
				int fileSizeColumn = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
				int dateModifiedColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
				int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				while (cursor.moveToNext()) {
					String path = cursor.getString(dataColumn);
					if (path == null) {
						continue;
					}
					File file = new File(path);
					// Rows whose file no longer exists on disk are skipped.
					if (!file.exists()) {
						continue;
					}
					// Empty files are skipped, so a zero-byte image never gets a page.
					if (FileSizes.getSize(file) != 0) {
						long fileSize = 0;
						try {
							// A missing or non-numeric size column leaves the displayed size at 0.
							fileSize = Long.parseLong(cursor.getString(fileSizeColumn));
						} catch (Exception ignored) {
						}
						FileItem fileItem = new FileItem(file, 0, FileSizes.formatSize(fileSize), cursor.getString(dateModifiedColumn));
						if ( ! SelectionBar.containsItem(selectedFiles,fileItem)) {
							// Items are added to the fragment's own files list, which is then
							// sorted and returned as the result.
							files.add(fileItem);
						}

					}
				}
				cursor.close();
			}
			if (sortOrder == FileItem.Sort.TYPE.getOrder()) {
				Collections.sort(files, FileSort.combine(FileSort.TYPE_SORT));
			} else if (sortOrder == FileItem.Sort.NAME_ASC.getOrder()) {
				Collections.sort(files, FileSort.combine(FileSort.NAME_SORT));
			} else if (sortOrder == FileItem.Sort.NAME_DES.getOrder()) {
				Collections.sort(files, FileSort.reverse(FileSort.combine(FileSort.NAME_SORT)));
			} else if (sortOrder == FileItem.Sort.SIZE_ASC.getOrder()) {
				Collections.sort(files, FileSort.combine(FileSort.SIZE_SORT));
			} else if (sortOrder == FileItem.Sort.SIZE_DES.getOrder()) {
				Collections.sort(files, FileSort.reverse(FileSort.combine(FileSort.SIZE_SORT)));
			} else if (sortOrder == FileItem.Sort.DATE_ASC.getOrder()) {
				Collections.sort(files, FileSort.combine(FileSort.DATE_SORT));
			} else if (sortOrder == FileItem.Sort.DATE_DES.getOrder()) {
				Collections.sort(files, FileSort.reverse(FileSort.combine(FileSort.DATE_SORT)));
			}
			// The start page is chosen by saved position or entry index, not by matching filePath
			// as in the directory loader.
			this.position = requestedPosition != -1 ? requestedPosition : enterPosition;
			return files;
		}
		@Override
		protected void onPostExecute(List<FileItem> resultFiles) {
			super.onPostExecute(resultFiles);
			if (getFiles() == null) {
				ToastUtils.showToast(getActivity(), ResourceUtils.getString(R.string.preview_error), Toast.LENGTH_LONG);
				return;
			}
			if (mImagePreviewPager != null && resultFiles.size() > 0) {
				setFiles(resultFiles);
				pagerAdapter = new ImagePagerAdapter(getFragmentManager(), resultFiles);
				mImagePreviewPager.setAdapter(pagerAdapter);
				// An out-of-range index is ignored, and the pager stays on page 0.
				if (position < mImagePreviewPager.getAdapter().getCount()) {
					mImagePreviewPager.setCurrentItem(position);
				}
			} else {
				ToastUtils.showToast(getActivity(), ResourceUtils.getString(R.string.preview_error), Toast.LENGTH_LONG);
			}
		}
	}
}
