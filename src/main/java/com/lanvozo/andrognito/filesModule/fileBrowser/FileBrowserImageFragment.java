/*
 * Lists every image the MediaStore reports in a grid, leaving out any whose path is already in
 * FileBrowserMainActivity.bucketList, and lets the user sort, search and multi-select images into
 * that bucket. Each onResume calls showFiles, which starts FileBrowserAsync: the background half
 * queries MediaStore and filters rows, and onPostExecute sorts them by sortOrder, builds the
 * adapter and wires the selection and click listeners. The sort choice is kept in
 * SecurePreferences under "BROW_IMG_SORT", read in onActivityCreated and written whenever the sort
 * popup is used. A billing inventory query runs alongside and stores the premium result as the
 * "FILES_PREMIUM_PURCHASED" string.
 */
package com.lanvozo.andrognito.filesModule.fileBrowser;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvozo.andrognito.Andrognito;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.backEnd.Config;
import com.lanvozo.andrognito.backEnd.SecurePreferences;
import com.lanvozo.andrognito.backEnd.Utils;
import com.lanvozo.andrognito.filesModule.fileEncryption.Vault;
import com.lanvozo.andrognito.filesModule.fileEncryption.VaultHolder;
import com.lanvozo.andrognito.sideEnd.ThemeManager;
import com.lanvozo.andrognito.util.IabHelper;
import com.lanvozo.andrognito.util.IabResult;
import com.lanvozo.andrognito.util.Inventory;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class FileBrowserImageFragment extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Static and reset to the external storage root on every onResume; onPostExecute uses it for
	 * the bar's path text and space usage.
	 */
	private static File currentPath;
	RelativeLayout bar;
	private TextView barUsage, barTitle;

	String mediaState;
	private File curDir, currentDir;
	/**
	 * Rows currently backing the grid; replaced wholesale on each load and sorted in place by the
	 * sort popup.
	 */
	private List<FileItem> dirs;
	private GridView fileBrowserList;

	private SecurePreferences securePreferences;
	private ThemeManager manager;

	private SwipeRefreshLayout mSwipeLayout;

	private SearchView searchView;
	private FileBrowserAdapter fileBrowserAdapter;
	private MaterialDialog dialog2;
	private FloatingActionButton bucket;
	public static FileItem currentPreviewImage;
	/**
	 * When timeToScroll is set, the next load selects positionToScroll - 1 and then clears the
	 * flag, so the scroll happens only once.
	 */
	private static int positionToScroll = 0;
	private static boolean timeToScroll = false;
	/**
	 * Grid scroll state captured in onPause and reapplied after the adapter is rebuilt, so a
	 * reload keeps the user's place.
	 */
	private Parcelable state;
	private FragmentManager fragmentManager;
	public static FileItem getPreviewImage() {
		return currentPreviewImage;
	}
	public static void setPreviewImage(FileItem file) {
		currentPreviewImage = file;
	}

	// in-app billing

	private boolean mIsPremium;
	private IabHelper mHelper;
	public static Vault vault;
	/**
	 * On a successful query, records "true" or "false" for the premium purchase. On failure the
	 * stored value is left as it was.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {

			// Opens the same preferences store, with the same arguments, that onActivityCreated
			// uses for the sort order.
			SecurePreferences pref = new SecurePreferences(Andrognito.context,
					"reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true);

			if (!result.isFailure()) {
				mIsPremium = inventory
						.hasPurchase("com.lanvozo.filespremium");
				if (mIsPremium) {
					Log.d("Andrognito", "License check passed on browser.");
					pref.put("FILES_PREMIUM_PURCHASED", "true");
				} else {
					Log.d("Andrognito", "License check failed on browser.");
					pref.put("FILES_PREMIUM_PURCHASED", "false");
				}
			}
			if (mHelper != null)
				mHelper.flagEndAsync();

		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without this the fragment never receives onCreateOptionsMenu or onOptionsItemSelected.
		setHasOptionsMenu(true);
		View layout = inflater.inflate(R.layout.fragment_file_browser_image,
				container, false);
		fileBrowserList = (GridView) layout.findViewById(R.id.file_browser_list);
		return layout;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		manager = ThemeManager.getInstance(Andrognito.context);

		securePreferences = new SecurePreferences(getActivity(), "reg_check_new",
				"SECURE_PREFS_KEY_PLACEHOLDER", true);

		// A missing value is treated as name sort and written back as "0". Only "0" to "3" are
		// ever written here, so parseInt gets a digit.
		String sortOrderStr = securePreferences.getString("BROW_IMG_SORT");
		if (sortOrderStr == null) {
			securePreferences.put("BROW_IMG_SORT", "0");
			sortOrder = 0;
		} else
			sortOrder = Integer.parseInt(sortOrderStr);

		mSwipeLayout = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_browser_image);
		mSwipeLayout.setColorSchemeResources(R.color.theme_one_primary,
				R.color.theme_six_primary, R.color.theme_two_primary,
				R.color.theme_four_primary);
		mSwipeLayout.setOnRefreshListener(this);

		// in app billing
		mHelper = new IabHelper(getActivity(), Config.base64EncodedPublicKey);
		if (mHelper != null)
			mHelper.flagEndAsync();
		// The inventory query starts only after setup reports success, because it needs a set-up
		// helper.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					Log.d("Andrognito", "In-app Billing setup failed: " + result);
				} else {
					Log.d("Andrognito",
							"In-app Billing is set up OK on browser");
					mHelper.enableDebugLogging(true, "Andrognito");
					// If the helper refuses the query with IllegalStateException, the exception is
					// swallowed and the stored premium flag keeps its earlier value.
					try {
						mHelper.queryInventoryAsync(mGotInventoryListener);
					} catch (IllegalStateException e) {

					}

				}
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// use the legacy merge sort for the comparators below
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");

		currentPath = Environment.getExternalStorageDirectory();
		bar = (RelativeLayout) getActivity().findViewById(R.id.file_browser_bar);
		barTitle = (TextView) getActivity().findViewById(R.id.file_browser_bar_path);
		barUsage = (TextView) getActivity().findViewById(R.id.file_browser_bar_space);
		dialog2 = new MaterialDialog.Builder(getActivity())
				.customView(R.layout.loading_files_dialog, false)
				.cancelable(true).build();
		TextView title = (TextView) dialog2.getCustomView().findViewById(
				R.id.dialogTitle);
		title.setText(getActivity().getResources().getString(
				R.string.file_browser_dialog));

		mediaState = Environment.getExternalStorageState();
		currentDir = Environment.getExternalStorageDirectory();
		// Reloading on every resume means items added to or removed from the bucket elsewhere are
		// shown or hidden again on return.
		showFiles();

		// Held in a static field; the accept action in the selection bar does nothing while this
		// is null.
		vault = VaultHolder.getInstance().retrieveVault();
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		// Only ACTION_DOWN of the back key is consumed. It finishes the whole activity with a
		// slide-out animation instead of the default back handling.
		getView().setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {

					if (keyCode == KeyEvent.KEYCODE_BACK) {
						getActivity().finish();
						getActivity().overridePendingTransition(
								R.anim.pull_in_left, R.anim.push_out_right);
						return true;
					}

				}

				return false;
			}
		});

		bucket = (FloatingActionButton) getActivity().findViewById(R.id.file_bucket);
		// The button is only made visible here, never hidden, so an empty bucket leaves whatever
		// visibility the layout gives it.
		if (FileBrowserMainActivity.bucketList.size() > 0)
			bucket.setVisibility(View.VISIBLE);
		bucket.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fragmentManager = getActivity().getSupportFragmentManager();

				FragmentTransaction transaction = fragmentManager
						.beginTransaction();

				transaction.setCustomAnimations(R.anim.enter_from_right,
						R.anim.exit_to_left, R.anim.enter_from_left,
						R.anim.exit_to_right);

				// Added to the back stack under "FILES_BUCKET", so back returns to this grid.
				transaction.replace(R.id.container_file_browser,
						new FileBrowserMediaBucket(), "FILES_BUCKET_IMAGES").addToBackStack(
						"FILES_BUCKET");
				transaction.commit();
			}
		});

		themeViews();

	}

	private void themeViews() {

		bar.setBackgroundColor(manager.getColorPrimary());
		bucket.setColorNormal(manager.getColorAccent());
		bucket.setColorPressed(manager.getColorAccentDark());

	}

	private void showFiles() {
		new FileBrowserAsync().execute();
	}

	@Override
	public void onRefresh() {

		// Waits 1000 ms, then starts a new load and stops the spinner at once, so the spinner
		// stops before the background load finishes.
		mSwipeLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				showFiles();
				mSwipeLayout.setRefreshing(false);
			}
		}, 1000);
	}



	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		SearchManager searchManager = (SearchManager) getActivity()
				.getSystemService(Context.SEARCH_SERVICE);
		searchView = (SearchView) menu.findItem(R.id.browser_search)
				.getActionView();
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getActivity().getComponentName()));
		searchView.setIconifiedByDefault(false);
		MenuItem item = menu.findItem(R.id.go_up);
		// The go-up action is hidden because this list is a flat set of media, not a folder tree.
		item.setVisible(false);

	}

	/**
	 * 0 = name ascending, 1 = date descending, 2 = size ascending, 3 = size descending. The same
	 * mapping is used by the popup and by onPostExecute.
	 */
	private int sortOrder;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		View view = getActivity().findViewById(R.id.browser_sort);

		if (id == R.id.browser_search) {

			// The query listener is attached only once the search item has been selected, so
			// typing before that does not filter.
			searchView.setOnQueryTextListener(textChangeListenerB);

		} else if (id == R.id.browser_sort) {

			PopupMenu popupMenu = new PopupMenu(Andrognito.context, view);

			popupMenu.getMenuInflater().inflate(R.menu.sort_menu,
					popupMenu.getMenu());
			popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

				@Override
				public boolean onMenuItemClick(MenuItem item) {

					int id = item.getItemId();
					if (id == R.id.fileName) {
						Collections
								.sort(dirs,
										FileItemComparator
												.getComparator(FileItemComparator.NAME_SORT));
						sortOrder = 0;
					} else if (id == R.id.fileDate) {
						Collections
								.sort(dirs,
										FileItemComparator
												.descending(FileItemComparator
														.getComparator(FileItemComparator.DATE_SORT)));
						sortOrder = 1;
					} else if (id == R.id.fileSizeInc) {
						Collections
								.sort(dirs,
										FileItemComparator
												.getComparator(FileItemComparator.SIZE_SORT));
						sortOrder = 2;
					} else if (id == R.id.fileSizeDec) {
						Collections
								.sort(dirs,
										FileItemComparator
												.descending(FileItemComparator
														.getComparator(FileItemComparator.SIZE_SORT)));
						sortOrder = 3;
					}
					// Persisted even when no branch matched, in which case the previous value is
					// written again.
					securePreferences.put("BROW_IMG_SORT",
							String.valueOf(sortOrder));
					// Redraws the grid so it reflects the new order of dirs.
					fileBrowserAdapter.notifyDataSetChanged();
					return true;

				}
			});
			popupMenu.show();
		} else if (id == android.R.id.home) {
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.pull_in_left,
					R.anim.push_out_right);
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Taken before the view may be torn down; onPostExecute restores it after the next load.
		state = fileBrowserList.onSaveInstanceState();
	}

	/**
	 * doInBackground fills loaded off the UI thread; onPostExecute publishes it to dirs and
	 * touches views on the UI thread.
	 */
	public class FileBrowserAsync extends AsyncTask<Void, String, String> {

		private List<FileItem> loaded;

		@Override
		protected String doInBackground(Void... params) {

			loaded = new ArrayList<FileItem>();
			ContentResolver cr = Andrognito.context.getContentResolver();

			String[] columns = { MediaStore.Images.Media._ID,
					MediaStore.Images.Media.DISPLAY_NAME,
					MediaStore.Images.Media.DATA,
					MediaStore.Images.Media.DATE_MODIFIED,
					MediaStore.Images.Media.MIME_TYPE,
					MediaStore.Images.Media.SIZE };
			// No selection and no sort order are passed, so every external image row comes back in
			// the provider's order; sorting happens in onPostExecute.
			Cursor cur = cr.query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					columns, null, null, null);

			int fileName = cur
					.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
			int fileSize = cur.getColumnIndex(MediaStore.Images.Media.SIZE);
			int fileDate = cur
					.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
			int filePath = cur.getColumnIndex(MediaStore.Images.Media.DATA);

			// Every row gets the same icon name and is flagged as a file and as selected.
			String fileImage = "file_icon";
			boolean isFile = true;
			boolean isSelected = true;
			while (cur.moveToNext()) {

				File item = new File(cur.getString(filePath));
				FileItem fileItem = new FileItem(item, cur.getString(fileName),
						cur.getString(fileSize), cur.getString(fileDate),
						cur.getString(filePath), fileImage, isFile, isSelected);

				// skip images that are already in the bucket
				int flag = 0;
				// Linear scan of the bucket for each row. For example, if the bucket holds an
				// image at path P, the MediaStore row with path P sets flag to 1 and is not added.
				for (int i = 0; i < FileBrowserMainActivity.bucketList.size(); i++) {

					if (fileItem.getFilePath().equals(
							FileBrowserMainActivity.bucketList.get(i)
									.getFilePath())) {
						flag = 1;
						break;
					}

				}
				if (flag == 0)
					loaded.add(fileItem);

			}
			if (cur != null) {
				cur.close();
			}

			// The result is unused; onPostExecute reads loaded directly.
			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			// The load can finish after the fragment is detached; without this check,
			// getActivity() calls below would get null.
			if (getActivity() == null)
				return;
			dirs = loaded;

			if (sortOrder == 0)
				Collections.sort(dirs,
						FileItemComparator
								.getComparator(FileItemComparator.NAME_SORT));
			else if (sortOrder == 1)
				Collections.sort(dirs, FileItemComparator
						.descending(FileItemComparator
								.getComparator(FileItemComparator.DATE_SORT)));
			else if (sortOrder == 2)
				Collections.sort(dirs,
						FileItemComparator
								.getComparator(FileItemComparator.SIZE_SORT));
			else if (sortOrder == 3)
				Collections
						.sort(dirs,
								FileItemComparator
										.descending(FileItemComparator
												.getComparator(FileItemComparator.SIZE_SORT)));

			// setting up the adapter here

			fileBrowserAdapter = new FileBrowserAdapter(getActivity(),
					dirs);
			// Wraps the adapter so grid items swing in from the bottom, starting after a 300 ms
			// delay.
			SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
					fileBrowserAdapter);
			swingBottomInAnimationAdapter.setAbsListView(fileBrowserList);
			if (swingBottomInAnimationAdapter.getViewAnimator() != null) {
				swingBottomInAnimationAdapter.getViewAnimator()
						.setInitialDelayMillis(300);
			}

			fileBrowserList.setAdapter(swingBottomInAnimationAdapter);
			fileBrowserList.setTextFilterEnabled(true);

			if (state != null) {
				fileBrowserList.onRestoreInstanceState(state);
			}
			fileBrowserAdapter.notifyDataSetChanged();

			if (timeToScroll) {
				fileBrowserList.setSelection(positionToScroll - 1);
				timeToScroll = false;
			}

			ActionBar actionBar = ((AppCompatActivity) getActivity())
					.getSupportActionBar();
			// The count excludes bucketed images, e.g. 40 MediaStore images with 3 in the bucket
			// shows "37 images".
			actionBar.setSubtitle(dirs.size() + " images");

			String path = currentPath.toString();
			// Keeps the last 25 characters. For example, "/storage/emulated/0/Pictures/x" (30
			// characters) becomes "...age/emulated/0/Pictures/x", and "/storage/emulated/0" (19
			// characters) is shown unchanged.
			if (path.length() > 25)
				path = "..." + path.substring(path.length() - 25, path.length());
			barTitle.setText(path);

			long total = currentPath.getTotalSpace();
			// Used space is total minus usable space. For example, a 32 GB volume with 12 GB
			// usable shows 20 GB used.
			long used = total - currentPath.getUsableSpace();

			String usedSpace = Utils.humanReadableByteCount(used);
			String totalSpace = Utils.humanReadableByteCount(total);
			String usage = "Usage: " + usedSpace + "/" + totalSpace;
			barUsage.setText(usage);

			fileBrowserList.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
			fileBrowserList
					.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

						// Running count of checked items for the subtitle; reset to zero each time
						// the selection bar is created.
						int count = 0;

						@Override
						public void onItemCheckedStateChanged(ActionMode mode,
								int position, long id, boolean checked) {

							if (checked) {
								count++;
								fileBrowserAdapter.setNewSelection(position,
										checked);
							}

							else {
								count--;
								fileBrowserAdapter.removeSelection(position);
							}

							mode.setSubtitle(count + " selected");

						}

						@Override
						public boolean onCreateActionMode(ActionMode mode,
								Menu menu) {
							count = 0;
							getActivity().getMenuInflater().inflate(
									R.menu.cab_menu, menu);
							// Status bar, navigation bar and path bar take the selection-bar
							// colours on Lollipop and later; onDestroyActionMode puts the theme
							// colours back.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
								getActivity().getWindow().setStatusBarColor(
										getResources().getColor(
												R.color.cabDark));
								getActivity().getWindow()
										.setNavigationBarColor(
												getResources().getColor(
														R.color.cab));
								bar.setBackgroundColor(getResources().getColor(
										R.color.cab));

							}

							if (bucket != null) {
								// Slides the bucket button 400 px down while selecting;
								// onDestroyActionMode moves it back to translationY 0.
								ViewPropertyAnimator.animate(bucket).translationY(400).setDuration(
										400).start();
							}

							return true;
						}

						@Override
						public boolean onPrepareActionMode(ActionMode mode,
								Menu menu) {
							mode.setTitle(getActivity().getResources()
									.getString(R.string.cab_menu_title));
							// Returning false tells the framework the menu was not changed.
							return false;
						}

						@Override
						public boolean onActionItemClicked(ActionMode mode,
								MenuItem item) {

							switch (item.getItemId()) {
							case R.id.cab_menu_select_all:

								// The adapter selects everything, and the subtitle switches to a
								// fixed string instead of the count.
								fileBrowserAdapter.selectAll();
								mode.setSubtitle(getActivity().getString(
										R.string.all_files_sel));

								break;

							case R.id.cab_menu_accept:

								// Appends every checked adapter item to the shared bucket list,
								// then reloads so those items drop out of the grid, and closes the
								// selection bar.
								if (vault != null) {

									Set<Integer> positionsChecked = fileBrowserAdapter
											.getCurrentCheckedPosition();
									for (int i : positionsChecked) {
										FileItem fileItem = fileBrowserAdapter
												.getItem(i);
										FileBrowserMainActivity.bucketList
												.add(fileItem);

									}

									showFiles();
									mode.finish();

									if (FileBrowserMainActivity.bucketList
											.size() > 0)
										bucket.setVisibility(View.VISIBLE);

								}
								break;

							}
							return false;
						}

						@Override
						public void onDestroyActionMode(ActionMode mode) {

							// Clears the adapter's selection marks so a reload or new selection
							// starts with nothing checked.
							fileBrowserAdapter.clearSelection();
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
								getActivity().getWindow()
										.setStatusBarColor(
												manager.getColorPrimaryDark());
								getActivity()
										.getWindow()
										.setNavigationBarColor(
												manager.getNavBarColor());
								bar.setBackgroundColor(manager
										.getColorPrimary());
							}
							if (bucket != null) {
								ViewPropertyAnimator.animate(bucket).translationY(0).setDuration(400)
										.start();
							}

						}
					});

			fileBrowserList
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, final int position, final long id) {
							// Passes the grid position as "GALLERYBROWITEMS" with type "MULTIPLE"
							// so the gallery activity can open at the tapped image.
							Intent intent = new Intent(getActivity(),
									GalleryBrowserActivity_.class);
							intent.putExtra("GALLERYBROWITEMS", position);
							intent.putExtra("TYPE", "MULTIPLE");
							startActivity(intent);
						}
					});

		}

	}

	/**
	 * Typing and submitting both run the adapter's filter with the current text, so results update
	 * on every keystroke.
	 */
	SearchView.OnQueryTextListener textChangeListenerB = new SearchView.OnQueryTextListener() {

		@Override
		public boolean onQueryTextChange(String newText) {

			fileBrowserAdapter.getFilter().filter(newText);
			return true;
		}

		@Override
		public boolean onQueryTextSubmit(String query) {
			fileBrowserAdapter.getFilter().filter(query);
			return true;
		}
	};

}
