package com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.features.fileEncrypt.fragments.FilesMainFragment;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

import java.lang.ref.WeakReference;

import app.core.AndrognitoApplication;
import app.core.AnimationUtils2;
import app.core.DeleteEncryptedFileTask;
import app.core.DialogAction;
import app.core.DialogHelper;
import app.core.ErrorLogger;
import app.core.FileDetailsHelper;
import app.core.MaterialCab;
import app.core.MaterialDialog;
import app.core.MediaPagerCallback;
import app.core.MediaPagerItemListener;
import app.core.MoveToVaultCallback;
import app.core.NavigationDrawable;
import app.core.NetworkUtils2;
import app.core.NoticeHelper;
import app.core.ProceedCallback;
import app.core.ResourceBootstrap;
import app.core.ResourceUtils;
import app.core.ScrollToFilesRunnable;
import app.core.TaskPriority;
import app.core.ThreadPools;
import app.core.TutorialManager;

/**
 * Action-bar callback for the media list. onCabPrepared puts the page into selection mode
 * (action-mode colours, cover shown, swiping and refresh off), and onCabCreated undoes each of
 * those steps. Item clicks act on the adapter's selected indices. The static call* methods let the
 * separate dialog callback classes reach the private handlers.
 */
public class MediaPagerCabCallback implements MaterialCab.Callback2 {
	
	private MenuItem infoItem;

	private MenuItem vaultItem;
	private MenuItem selectAllItem;

	final FilesPagerChildMediaFragment fragment;

	MediaPagerCabCallback(FilesPagerChildMediaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onCabCreated(MaterialCab cab) {
		// Casts the parent to FilesMainFragment, so any other parent throws ClassCastException.
		// The toolbar is fetched before the animations because the background listener needs it.
		Toolbar toolbar = ((FilesMainFragment) fragment.getParentFragment()).getToolbar();

		// clear file adapter selection
		fragment.fileAdapter.clearSelections();

		// restore header color
		if (fragment.headerView != null)
			fragment.headerView.setBackgroundColor(fragment.colors.getSelectedColor());

		fragment.fileAdapter.setSelectionMode(false);

		// enable swipe refresh
		if (fragment.swipeRefresh != null) {
			// A refresh still running when selection mode ends is stopped before pull-to-refresh
			// is enabled again.
			if (fragment.swipeRefresh.isRefreshing())
				fragment.swipeRefresh.setRefreshing(false);
			fragment.swipeRefresh.setEnabled(true);
		}

		// Fade out the content cover
		if (fragment.contentView != null)
			AnimationUtils2.fadeOutView(fragment.contentView)
					.addListener(new MediaCabBarShowListener(this)).start();

		// Enable the swipe in viewpager
		if (fragment.viewPager != null)
			fragment.viewPager.setIsSwipeable(true);

		// make header view visible
		if (fragment.headerView != null) {
			fragment.headerView.setVisibility(View.VISIBLE);
		}

		if (fragment.searchBar != null && fragment.searchBar.isSearchOpen()) {
			fragment.searchBar.closeSearch();
		}

		// Title color animation on toolbar
		ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(),
				ResourceUtils.getColor(R.color.action_mode_title), fragment.colors.getNormalColor());
		// Both animations run for 500 ms, the reverse of the pair in onCabPrepared. Keep the
		// colour pairs and durations in step with that method. The MediaStatusBarResetListener is
		// attached only in this direction.
		colorAnim.setDuration(500L);
		colorAnim.addUpdateListener(new MediaStatusBarColorUpdater(this));

		colorAnim.addListener(new MediaStatusBarResetListener(this));

		colorAnim.start();

		// Action bar color animation on toolbar
		ValueAnimator colorAnim1 = ValueAnimator.ofObject(new ArgbEvaluator(),
				ResourceUtils.getColor(R.color.action_mode_background), fragment.colors.getSelectedColor());
		colorAnim1.setDuration(500L);
		colorAnim1.addUpdateListener(new MediaToolbarColorUpdater(this, toolbar));
		colorAnim1.start();

		// Animate the toolbar navigation icon
		fragment.animateNavIcon(((FilesMainFragment) fragment.getParentFragment()).getToolbar(),
				NavigationDrawable.Icon.X, NavigationDrawable.Icon.BURGER);

		return true;
	}

	/**
	 * Enters selection mode. Each step here has a matching reverse step in onCabCreated.
	 */
	@Override
	public boolean onCabPrepared(MaterialCab cab, Menu menu) {

		// Animate the toolbar navigation icon
		fragment.animateNavIcon(cab.getToolbar(), NavigationDrawable.Icon.BURGER, NavigationDrawable.Icon.X);

		// Title color animation on toolbar
		ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), fragment.colors.getNormalColor(),
				ResourceUtils.getColor(R.color.action_mode_title));
		colorAnim.setDuration(500L);
		colorAnim.addUpdateListener(new MediaCabStatusBarColorUpdater(this));
		colorAnim.start();

		// Action bar color animation on toolbar
		ValueAnimator colorAnim1 = ValueAnimator.ofObject(new ArgbEvaluator(), fragment.colors.getSelectedColor(),
				ResourceUtils.getColor(R.color.action_mode_background));
		colorAnim1.setDuration(500L);
		colorAnim1.addUpdateListener(new MediaCabToolbarColorUpdater(this, cab));
		colorAnim1.start();

		// The header is painted the same colour the toolbar background animates toward, so the two
		// match when the animation ends.
		if (fragment.headerView != null)
			fragment.headerView.setBackgroundColor(ResourceUtils.getColor(R.color.action_mode_background));

		// Disabled pull to refresh
		if (fragment.swipeRefresh != null) {
			if (fragment.swipeRefresh.isRefreshing())
				fragment.swipeRefresh.setRefreshing(false);
			// Pull-to-refresh is disabled so a pull gesture cannot start a refresh while items are
			// selected.
			fragment.swipeRefresh.setEnabled(false);
		}

		// Show activity cover
		if (fragment.contentView != null)
			AnimationUtils2.slideDownView(fragment.contentView)
					.addListener(new MediaCabBarHideListener(this)).start();

		// Disabled the viewpager swipe
		if (fragment.viewPager != null)
			fragment.viewPager.setIsSwipeable(false);

		// Expand the app bar
		fragment.appBar.setExpanded(true, true);

		// These menu items are cached for later use. infoItem and selectAllItem are read in
		// onCabItemClicked and updateSelectAllTitle, so this method must run first, and the menu
		// must contain all three ids.
		selectAllItem = menu.findItem(R.id.action_selection_all);
		vaultItem = menu.findItem(R.id.action_selection_vault);
		infoItem = menu.findItem(R.id.action_info);
		// The vault item is relabelled with the delete title and icon every time the bar is
		// prepared.
		vaultItem.setTitle(ResourceUtils.getString(R.string.title_delete_vault));
		vaultItem.setIcon(R.drawable.ic_action_delete);

		// Check for tutorials
		if (fragment.getParentFragment() != null && fragment.getParentFragment().getView() != null) {
			// Any tutorial failure is logged and swallowed, so the action bar still shows.
			try {
				// The tutorial is anchored on the action_selection_delete view and is shown only
				// when the parent's layout contains it.
				View vaultSelectView = fragment.getParentFragment().getView().findViewById(R.id.action_selection_delete);
				if (vaultSelectView != null) {
					fragment.tutorial = TutorialManager.getInstance();
					fragment.tutorial.setFragment(fragment.getParentFragment());
					fragment.tutorial.showTutorial("vault_files_select", vaultSelectView);
				}
			} catch (Exception ex) {
				ErrorLogger.log(ex);
			}
		}

		return true;
	}

	@Override
	public boolean onCabItemClicked(MenuItem item) {
		try {
			// Anything thrown in this method, including checked throwables from the reflective
			// calls, is rethrown unchanged through sneakyThrow.
			int itemId = item.getItemId();

			if (itemId == R.id.action_selection_info) {
				if (fragment.fileAdapter.getSelectedItems().length == 1) {
					infoItem.setVisible(true);
				} else {
					infoItem.setVisible(false);
				}
			}

			// The selection is captured once, before any branch runs. Dialogs and tasks then use
			// the indices as they were at click time.
			final Integer[] selectedIds = fragment.fileAdapter.getSelectedItems();
			if (itemId == R.id.action_selection_delete) {
				if (fragment.getActivity() != null) {
					DialogHelper.DialogBuilder builder = new DialogHelper.DialogBuilder(fragment.getActivity());
					builder.setTitleColor(ResourceUtils.getColor(R.color.white))
							.setIcon(ResourceUtils.getDrawable(R.drawable.ic_action_warning))
							.setTitle(ResourceUtils.getString(R.string.title_delete_files_title))
							.setMessage(ResourceUtils.getString(R.string.title_delete_files_message))
							.setNegativeText(ResourceUtils.getString(R.string.title_cancel))
							.setPositiveText(ResourceUtils.getString(R.string.title_ok))
							.setCallback(new MediaPagerCallback(MediaPagerCabCallback.this, selectedIds))
							.show();
				}
			} else if (itemId == R.id.action_selection_vault) {
				VaultDBModel vaultDBModel;
				try {
					// When the reflective call fails, the wrapped cause is rethrown in place of
					// the reflection exception. A null result does nothing and leaves the bar
					// open.
					vaultDBModel = (VaultDBModel) ((Class) ResourceBootstrap.loadClass(43, 4, '\u1e4e'))
							.getMethod("\u02ce", null).invoke(null, null);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				if (vaultDBModel != null) {
					String vaultId = vaultDBModel.getVaultId();
					// The work is submitted at HIGH priority. The bar closes right after
					// submission, without waiting for the task to finish.
					ThreadPools.getInstance().getPool().submit(new MediaFavouriteTask(this,
							TaskPriority.HIGH, selectedIds, vaultId));
					if (fragment.cab != null) {
						fragment.cab.finish();
						fragment.cab = null;
					}
				}
			} else if (itemId == R.id.action_export) {
				// Counts selected files that are not available locally. Example: with 5 selected
				// and 2 missing, the dialog reports 2 of 5. With 5 of 5 missing, only a snackbar
				// appears. With 0 missing, the files are exported at once.
				long unavailableCount = 0L;
				for (Integer fileIndex : selectedIds) {
					if (!fragment.fileAdapter.getItem(fileIndex).isAvailableLocally()) {
						unavailableCount += 1L;
					}
				}
				if (unavailableCount > 0) {

					if (unavailableCount == selectedIds.length) {
						if (fragment.cab != null) {
							fragment.cab.finish();
							fragment.cab = null;
						}
						// The snackbar waits 500 ms, so it appears after the bar has closed.
						NoticeHelper.showSnackbarDelayed(fragment.rootView,
								ResourceUtils.getString(R.string.message_no_files_available_locally),
								ResourceUtils.getColor(R.color.colorWarning), 0, null, 500L);
					} else {
						// The bar closes before the dialog opens. The dialog keeps the captured
						// selectedIds, so closing the bar does not change what it acts on.
						if (fragment.cab != null) {
							fragment.cab.finish();
							fragment.cab = null;
						}
						if (fragment.getActivity() != null) {
							DialogHelper.DialogBuilder builder = new DialogHelper.DialogBuilder(fragment.getActivity());
							builder.setTitleColor(ResourceUtils.getColor(R.color.white))
									.setIcon(ResourceUtils
											.getDrawable(R.drawable.ic_action_warning))
									.setTitle(ResourceUtils
											.getString(R.string.message_few_files_not_available_title)
											+ "!").setMessage(ResourceUtils.getFormattedString(
											R.string.message_few_files_not_available1, unavailableCount,
											selectedIds.length))
									.setNegativeText(ResourceUtils.getString(R.string.title_cancel))
									.setPositiveText(ResourceUtils.getString(R.string.title_ok))
									.setCallback(new MediaPagerItemListener(
											MediaPagerCabCallback.this, selectedIds))
									.show();
						}
					}

				} else {
					if (fragment.cab != null) {
						fragment.cab.finish();
						fragment.cab = null;
					}
					fragment.exportFiles(selectedIds);
				}
			} else if (itemId == R.id.action_delete_files) {
				VaultDBModel vaultDBModel;
				try {
					vaultDBModel = (VaultDBModel) ((Class) ResourceBootstrap.loadClass(43, 4, '\u1e4e'))
							.getMethod("\u02ce", null).invoke(null, null);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				if (vaultDBModel != null) {
					// The vault is re-read from the parent before the dialog opens.
					// moveFilesToVault later passes fragment.vault to each task.
					fragment.vault = ((FilesMainFragment) fragment.getParentFragment()).getVault();
					if (fragment.getActivity() != null) {
						DialogHelper.DialogBuilder builder = new DialogHelper.DialogBuilder(fragment.getActivity());
						builder.setTitleColor(ResourceUtils.getColor(R.color.white))
								.setIcon(ResourceUtils.getDrawable(R.drawable.ic_action_warning))
								.setTitle(ResourceUtils.getString(R.string.title_restore_files_title))
								.setMessage(ResourceUtils.getString(R.string.message_restore_files_title))
								.setNegativeText(ResourceUtils.getString(R.string.title_cancel))
								.setPositiveText(ResourceUtils.getString(R.string.title_ok))
								.setCallback(new MoveToVaultCallback(MediaPagerCabCallback.this, selectedIds, vaultDBModel))
								.show();
					}
				}
			} else if (itemId == R.id.action_info) {
				Integer[] selectedIds1 = fragment.fileAdapter.getSelectedItems();
				// Details are shown for the first selected index only.
				EncryptedFileContainer selectedItem = fragment.fileAdapter.getItem(selectedIds1[0]);
				if (selectedItem != null) {
					EncryptedFileDBModel fileDBModel = selectedItem.getEncryptedFileDBModel();
					// The activity is passed through a WeakReference, so this argument does not
					// hold it strongly.
					FileDetailsHelper.showEncryptedFileDetails(new WeakReference<Activity>(fragment.getActivity()),
							fileDBModel);
				}
			} else if (itemId == R.id.action_selection_all) {
				Integer[] selectedIds1 = fragment.fileAdapter.getSelectedItems();
				// Toggles select-all. If not every item is selected, the whole range is selected;
				// with 12 items that is updateRange(0, 11, 0, 11). If every item is already
				// selected, the selection is cleared and the bar closes.
				if (selectedIds1.length != fragment.fileAdapter.getItemCount()) {
					fragment.fileAdapter.selectRange(0, fragment.fileAdapter.getItemCount() - 1, 0,
							fragment.fileAdapter.getItemCount() - 1);
					Handler h1 = new Handler();
					// Handler() binds to the current thread's looper. The scroll runs 500 ms
					// later.
					h1.postDelayed(new ScrollToFilesRunnable(this), 500L);

				} else {
					fragment.fileAdapter.clearSelections();
					if (fragment.cab != null) {
						fragment.cab.finish();
						fragment.cab = null;
					}
				}
			}
			return true;
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	/**
	 * Uses the same local-availability count as the export branch but ends in deleteFiles. It is
	 * reached from dialog callbacks through callProceedIfAvailable. The dialog passed in is not
	 * dismissed here.
	 */
	private void proceedIfAvailable(Integer[] selectedIds, MaterialDialog materialDialog, DialogAction dialogAction) {
		long unavailableCount = 0L;
		for (Integer fileIndex : selectedIds) {
			if (!fragment.fileAdapter.getItem(fileIndex).isAvailableLocally()) {
				unavailableCount += 1L;
			}
		}
		if (unavailableCount > 0) {
			if (unavailableCount == selectedIds.length) {
				if (fragment.cab != null) {
					fragment.cab.finish();
					fragment.cab = null;
				}
				NoticeHelper.showSnackbarDelayed(fragment.rootView,
						ResourceUtils.getString(R.string.message_no_files_available_locally),
						ResourceUtils.getColor(R.color.colorWarning), 0, null, 500L);
			} else {
				if (fragment.cab != null) {
					fragment.cab.finish();
					fragment.cab = null;
				}
				DialogHelper.DialogBuilder builder = new DialogHelper.DialogBuilder(fragment.getActivity());
				builder.setTitleColor(ResourceUtils.getColor(R.color.white))
						.setIcon(ResourceUtils.getDrawable(R.drawable.ic_action_warning))
						.setTitle(ResourceUtils.getString(R.string.message_few_files_not_available_title) + "!")
						.setMessage(ResourceUtils.getFormattedString(R.string.message_few_files_not_available1,
								unavailableCount, selectedIds.length))
						.setNegativeText(ResourceUtils.getString(R.string.title_cancel))
						.setPositiveText(ResourceUtils.getString(R.string.title_ok))
						.setCallback(new ProceedCallback(MediaPagerCabCallback.this, selectedIds))
						.show();
			}

		} else {
			if (fragment.cab != null) {
				fragment.cab.finish();
				fragment.cab = null;
			}
			fragment.deleteFiles(selectedIds);
		}
	}

	/**
	 * Dismisses the dialog first, then deletes the selected files.
	 */
	private void dismissAndRun(Integer[] selectedIds, MaterialDialog materialDialog, DialogAction dialogAction) {
		materialDialog.dismiss();
		fragment.deleteFiles(selectedIds);
	}

	private static void dismissDialog(MaterialDialog materialDialog, DialogAction dialogAction) {
		materialDialog.dismiss();
	}

	/**
	 * Dismisses the dialog first, then exports the selected files.
	 */
	private void dismissAndDelete(Integer[] selectedIds, MaterialDialog materialDialog, DialogAction dialogAction) {
		materialDialog.dismiss();
		fragment.exportFiles(selectedIds);
	}

	private static void closeDialog(MaterialDialog materialDialog, DialogAction dialogAction) {
		materialDialog.dismiss();
	}

	/**
	 * Scans the selection and stops at the first file for which the reflective check returns true.
	 * If such a file exists and there is no connection, a snackbar is shown, the bar closes and no
	 * task is submitted. Otherwise each selected file gets its own task, numbered 1..n out of the
	 * selection length. With 3 selected the tasks are (1,3), (2,3) and (3,3).
	 */
	private void moveFilesToVault(Integer[] selectedIds, VaultDBModel vaultDBModel, MaterialDialog materialDialog,
			DialogAction dialogAction) {
		try {
			int totalFiles = selectedIds.length;
			int currentFileIndex = 1;
			boolean hasContent = false;
			for (Integer fileIndex : selectedIds) {
				EncryptedFileContainer encryptedFileContainer = fragment.fileAdapter.getItem(fileIndex);
				// Null containers are skipped by the scan only.
				if (encryptedFileContainer == null) {
					continue;
				}
				EncryptedFileDBModel encryptedFileDBModel = encryptedFileContainer.getEncryptedFileDBModel();
				boolean fileHasContent;
				try {
					Object[] args = {encryptedFileDBModel};
					fileHasContent = (Boolean) ((Class) ResourceBootstrap.loadClass(8, 4, '\u4a51'))
							.getMethod("\u0971", EncryptedFileDBModel.class).invoke(null, args);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				if (fileHasContent) {
					hasContent = true;
					break;
				}
			}
			if (hasContent) {
				if (!NetworkUtils2.isConnected(AndrognitoApplication.getAppContext())) {
					NoticeHelper.showSnackbarDelayed(fragment.rootView, ResourceUtils.getString(R.string.no_internet),
							ResourceUtils.getColor(R.color.colorWarning), -1, null, 500L);
					if (fragment.cab != null) {
						fragment.cab.finish();
						fragment.cab = null;
					}
					return;
				}
				for (Integer index : selectedIds) {
					final EncryptedFileContainer container = fragment.fileAdapter.getItem(index);
					DeleteEncryptedFileTask deleteEncryptedFileTask = new DeleteEncryptedFileTask(fragment.vault,
							vaultDBModel, container, currentFileIndex, totalFiles);
					// Start task
					AndrognitoApplication.getThumbnailCache().submit(deleteEncryptedFileTask);
					currentFileIndex++;
				}
			} else {
				for (Integer index : selectedIds) {
					final EncryptedFileContainer container = fragment.fileAdapter.getItem(index);
					DeleteEncryptedFileTask deleteEncryptedFileTask = new DeleteEncryptedFileTask(fragment.vault,
							vaultDBModel, container, currentFileIndex, totalFiles);
					// Start task
					AndrognitoApplication.getThumbnailCache().submit(deleteEncryptedFileTask);
					currentFileIndex++;
				}
			}

			// The bar closes once all tasks have been submitted, not once they have completed.
			if (fragment.cab != null) {
				fragment.cab.finish();
				fragment.cab = null;
			}
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	/**
	 * Update the select all menu item text
	 */
	private void updateSelectAllTitle() {
		// Resets the item to the select-all title.
		selectAllItem.setTitle(ResourceUtils.getString(R.string.action_menu_select_all));
	}

	/**
	 * Static bridges that let the dialog callback classes call the private handlers.
	 */
	public static void callDismissAndRun(MediaPagerCabCallback callback, Integer[] selectedIds,
			MaterialDialog materialDialog, DialogAction dialogAction) {
		callback.dismissAndRun(selectedIds, materialDialog, dialogAction);
	}

	public static void callCloseDialog(MaterialDialog materialDialog, DialogAction dialogAction) {
		closeDialog(materialDialog, dialogAction);
	}

	public static void callMoveFilesToVault(MediaPagerCabCallback callback, Integer[] selectedIds,
			VaultDBModel vaultDBModel, MaterialDialog materialDialog, DialogAction dialogAction) {
		callback.moveFilesToVault(selectedIds, vaultDBModel, materialDialog, dialogAction);
	}

	public static void callProceedIfAvailable(MediaPagerCabCallback callback, Integer[] selectedIds,
			MaterialDialog materialDialog, DialogAction dialogAction) {
		callback.proceedIfAvailable(selectedIds, materialDialog, dialogAction);
	}

	public static void callDismissAndDelete(MediaPagerCabCallback callback, Integer[] selectedIds,
			MaterialDialog materialDialog, DialogAction dialogAction) {
		callback.dismissAndDelete(selectedIds, materialDialog, dialogAction);
	}

	public static void callUpdateSelectAllTitle(MediaPagerCabCallback callback) {
		callback.updateSelectAllTitle();
	}

	public static void callDismissDialog(MaterialDialog materialDialog, DialogAction dialogAction) {
		dismissDialog(materialDialog, dialogAction);
	}

	// Rethrows a checked throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so it never throws ClassCastException and the
		// original throwable propagates. The method never returns normally. The return type only
		// lets callers write "throw sneakyThrow(...)".
		throw (T) thrown;
	}
}
