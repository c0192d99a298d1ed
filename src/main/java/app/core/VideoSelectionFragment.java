/*
 * Lists the device's videos from the MediaStore in a grid for selection, and opens
 * FileEncryptionDialogFragment when the selection is finished. onActivityCreated reads the sort
 * mode and column count from mPreferences, where both are kept as decimal strings, and wires the
 * adapter, selection bar and scroll listener. VideoLoadTask queries the MediaStore on a worker
 * thread and drops videos already selected; showResults, on the main thread, sorts them by
 * mSortMode, rebuilds the grid with mSeekBarProgress columns and picks the grid or the empty view.
 * The sort dialog and column seek bar change and save those two fields, so later loads use them.
 */
package app.core;

import android.animation.LayoutTransition;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.features.fileEncrypt.activities.VideoPlaybackActivity;
import com.lanvozo.andrognito.features.fileEncrypt.adapters.MediaSelectionAdapter;
import com.lanvozo.andrognito.features.fileEncrypt.fragments.FileEncryptionDialogFragment;
import com.lanvozo.andrognito.features.fileEncrypt.fragments.MediaSelectionFragment;
import com.lanvozo.andrognito.features.fileEncrypt.models.FileItem;
import com.lanvozo.andrognito.utils.WrapGridLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class VideoSelectionFragment extends MediaSelectionFragment {

    /**
     * Given to showSeekBarDialog by the column count item. Only ˏ acts: it copies the bar's
     * progress into mSeekBarProgress and saves it as a string through setValueGroup, the key
     * onActivityCreated reads back as the span. It does not rebuild the grid itself; showResults
     * applies the new span when it next creates a layout manager.
     */
    private DiscreteSeekBar.OnProgressChangeListener seekBarListener = new DiscreteSeekBar.OnProgressChangeListener() {

        @Override public void ˏ(DiscreteSeekBar seekBar) {
            mSeekBarProgress = seekBar.getProgress();
            mPreferences.setValueGroup(String.valueOf(mSeekBarProgress));
        }

        @Override public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        }

        @Override public void ˋ(DiscreteSeekBar seekBar) {
        }

    };

    protected MediaSelectionAdapter.MediaSelectionListener mediaItemListener = new MediaSelectionAdapter.MediaSelectionListener() {

        @Override
        public void onItemClick(int index) {
            // A negative index or a null item does nothing. The file goes to the player as a
            // file-scheme URI string from Uri.fromFile, and overridePendingTransition must follow
            // startActivity for the fade pair to replace the default transition.
            if (index >= 0) {
                FileItem item = mMediaAdapter.getItem(index);
                if (item != null) {
                    startActivity(VideoPlaybackActivity.newIntent(getActivity(), Uri.fromFile(item.getFile()).toString()));
                    getActivity().overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
                }
            }
        }

        @Override
        public void onItemLongClick(int position) {
            // A long press starts drag selection from the pressed position.
            mMediaSelectionRecycler.setDragSelectActive(true, position);
        }
    };

    public static VideoSelectionFragment newInstance() {
        return new VideoSelectionFragment();
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Posted to the main looper, so LayoutReadyRunnable runs only after this method and the
        // current main-thread message have finished.
        new Handler(Looper.getMainLooper()).post(new LayoutReadyRunnable(this));
        mPreferences = SessionManager2.getInstance();
        // The sort mode is stored as a decimal string. When missing it is written as NAME_ASC's
        // order; when unparsable, e.g. "abc", it also falls back to 0 and the stored string is
        // overwritten, so the next start reads a valid number.
        String order = mPreferences.getAuthKey();
        if (order == null) {
            mPreferences.setAuthKey(String.valueOf(FileItem.Sort.NAME_ASC.getOrder()));
            mSortMode = 0;
        } else {
            try {
                mSortMode = Integer.parseInt(order);
            } catch (NumberFormatException ex) {
                mSortMode = 0;
                mPreferences.setAuthKey(String.valueOf(FileItem.Sort.NAME_ASC.getOrder()));
            }
        }
        // The column count follows the same pattern with a default of 3.
        String span = mPreferences.getValueGroup();
        if (span == null) {
            mPreferences.setValueGroup("3");
            mSeekBarProgress = 3;
        } else {
            try {
                mSeekBarProgress = Integer.parseInt(span);
            } catch (NumberFormatException ex) {
                mSeekBarProgress = 3;
                mPreferences.setValueGroup("3");
            }
        }
        // A count that parses but is not positive, e.g. "0" or "-2", is reset to 3 as well, since
        // it becomes the span count of the grid layout manager below.
        if (mSeekBarProgress <= 0) {
            mSeekBarProgress = 3;
            mPreferences.setValueGroup("3");
        }
        // The selection bar is a shared instance, bound here to the cart container and the current
        // selected items with the string "video"; onDestroy resets it.
        mCartController = SelectionBar.getInstance();
        mCartController.bind(mCartContainer, mSelectionController.getItems(), "video");
        mCartContainer.getViewTreeObserver()
                .addOnGlobalLayoutListener(new GlobalLayoutHandler(this));
        onSelectionStarted();
        // The adapter starts without files; showResults and onSortSelected hand it lists through
        // setFiles.
        mMediaAdapter = new MediaSelectionAdapter(getActivity(), null);
        mMediaAdapter.setSelectionListener(mPermissionListener);
        mMediaAdapter.setMediaSelectionListener(mediaItemListener);
        // Initial grid with mSeekBarProgress columns; showResults replaces this layout manager on
        // every successful load.
        mLayoutManager = new WrapGridLayoutManager(getActivity(), mSeekBarProgress);
        mMediaSelectionRecycler.setLayoutManager(mLayoutManager);
        mMediaSelectionRecycler.setAdapter(mMediaAdapter);
        mSwipeRefresh.setOnRefreshListener(mRefreshListener);
        mSwipeRefresh.setColorSchemeResources(R.color.primary, R.color.accent, R.color.yellow_warning,
                R.color.primary_dark);
        // The tutorial helper is bound to this fragment; animateFirstItems uses it and onDestroy
        // releases and clears it.
        mFirebaseTracker = TutorialManager.getInstance();
        mFirebaseTracker.setFragment(this);
        mMediaSelectionRecycler.addOnScrollListener(new PaginationScrollListener() {
            @Override
            public void onScrolled(final RecyclerView v, int x, int y) {
                super.onScrolled(v, x, y);
            }

            @Override
            public void onHide() {
                mCartController.hideBar();
            }

            @Override
            public void onShow() {
                // onShow needs a non-empty selection and then checks only what exists: with both
                // an action mode and a search view it needs the mode inactive and search closed,
                // with only the search view it needs search closed, and with no search view it
                // shows the bar whatever the action mode.
                if (mSelectionController != null && mSelectionController.getItems().size() > 0) {
                    if (mActionMode != null && mSearchView != null) {
                        if (!mActionMode.isActive()
                                && !mSearchView.isSearchOpen()) {
                            mCartController.showBar();
                        }
                    } else if (mSearchView != null) {
                        if (!mSearchView.isSearchOpen()) {
                            mCartController.showBar();
                        }
                    } else {
                        mCartController.showBar();
                    }
                }
            }
        });
        // Paired with the unregister call in onDestroy.
        if (mMediaAdapter != null) {
            mMediaAdapter.registerAdapterDataObserver(mAdapterDataObserver);
        }
        setRefreshingState(true);
    }

    /**
     * Turns the spinner on only if it is off, and does nothing without mSwipeRefresh;
     * VideoLoadTask posts the same check before its query.
     */
    final void showLoading() {
        if (mSwipeRefresh != null) {
            if (mSwipeRefresh.isRefreshing()) {
                return;
            }
            mSwipeRefresh.setRefreshing(true);
        }
    }

    /**
     * With an empty selection, pushes the cart container down by its own height. Before layout
     * getHeight is 0, so the container then stays where it is.
     */
    final void openDocumentTree() {
        if (mSelectionController != null) {
            if (mSelectionController.getItems().size() == 0) {
                mCartContainer.setTranslationY(mCartContainer.getHeight());
            }
        }
    }

    /**
     * A null snapshot does nothing. Otherwise mPreferences loads it and both values are parsed
     * again; parseInt also throws NumberFormatException for a null string. If the sort string
     * fails, mSortMode keeps its old value and the span is not read; if only the span fails, the
     * new sort mode stays. reloadMedia runs from the finally block in every case, including a
     * failed parse.
     */
    @Override
    public void onMediaLoaded(te snapshot) {
        if (snapshot != null) {
            mPreferences.loadFromJson(snapshot);
            try {
                String dbSort = mPreferences.getAuthKey();
                mSortMode = Integer.parseInt(dbSort);
                String dbSpan = mPreferences.getValueGroup();
                mSeekBarProgress = Integer.parseInt(dbSpan);
            } catch (NumberFormatException ex) {
                // pass
            } finally {
                reloadMedia();
            }
        }
    }

    /**
     * Only while attached. commitAllowingStateLoss lets the dialog be added even after the
     * activity saved its state, where commit would throw IllegalStateException; such an addition
     * is not kept if that state is restored.
     */
    @Override
    public void onSelectionFinished() {
        if (getActivity() != null) {
            FileEncryptionDialogFragment dialog = FileEncryptionDialogFragment.newInstance
                    ("video");
            dialog.setDismissListener(mEncryptionDialogListener);
            getActivity().getFragmentManager()
                    .beginTransaction()
                    .add(dialog, dialog.getClass().getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Only the search hint is added to the base menu, and only when mSearchView is set.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (mSearchView != null) {
            mSearchView.setHint(ResourceUtils.getString(R.string.action_search_videos));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The select item falls through to super after making the search item visible only when
        // the selection is non-empty.
        if (item.getItemId() == R.id.menu_select) {
            if (mSelectionController != null && mSelectionController.getItems().size() > 0) {
                if (mSearchMenuItem != null) {
                    mSearchMenuItem.setVisible(true);
                }
            } else {
                if (mSearchMenuItem != null) {
                    mSearchMenuItem.setVisible(false);
                }
            }
        }
        if (item.getItemId() == R.id.menu_search_items) {
            mSearchView.setOnQueryTextListener(mSearchQueryListener);
        } else if (item.getItemId() == R.id.write_permission) {
            // This item opens the sort dialog built by showWritePermissionWarning.
            showWritePermissionWarning();
        } else if (item.getItemId() == R.id.column_count) {
            // Opens the column seek bar; seekBarListener saves the new count.
            showSeekBarDialog(seekBarListener);
        } else if (item.getItemId() == android.R.id.home) {
            // With a selection, Up asks for confirmation and consumes the event. With nothing
            // selected it finishes the activity.
            if (mSelectionController != null && mSelectionController.getItems().size() > 0) {
                showExitConfirmDialog();
                return true;
            } else if (getActivity() != null) {
                // finish comes first, then slideOutTransition, which needs the host to be a
                // BaseCalligraphyActivity or the cast throws ClassCastException.
                getActivity().finish();
                ((BaseCalligraphyActivity) getActivity()).slideOutTransition(getActivity());
            }
        } else if (item.getItemId() == R.id.clear) {
            if (mSelectionController != null) {
                mSelectionController.clearSelections();
                mCartController.hideBar();
                // Any running load is cancelled before MediaReloadRunnable runs 500 ms later.
                if (mWritableCheckTask != null) {
                    mWritableCheckTask.cancel(true);
                }
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
                new Handler(Looper.getMainLooper()).postDelayed(new MediaReloadRunnable(this), 500L);
            }
        }
        // Every path except Up with a selection returns super's result, so the base class still
        // sees these items.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Undoes onActivityCreated: the shared selection bar is reset so the next fragment binds its
     * own, the tutorial helper is released and its instance cleared, and the adapter observer is
     * removed before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        SelectionBar.resetInstance();
        if (mFirebaseTracker != null) {
            mFirebaseTracker.release();
        }
        if (mMediaAdapter != null) {
            mMediaAdapter.unregisterAdapterDataObserver(mAdapterDataObserver);
        }
        TutorialManager.clearInstance();
        super.onDestroy();
    }

    /**
     * Each call starts a new VideoLoadTask. With true it runs on THREAD_POOL_EXECUTOR beside other
     * tasks; with false, execute() queues it on AsyncTask's default serial executor. Any exception
     * from starting it, such as RejectedExecutionException from a full pool, is logged and
     * reported and no load runs.
     */
    @Override
    public void setSwipeRefreshEnabled(final boolean enabled) {
        try {
            if (enabled) {
                new VideoLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new VideoLoadTask().execute();
            }
        } catch (Exception ex) {
            Logger.log(ex.getMessage());
            ErrorLogger.report(ex);
        }
    }

    /**
     * Needs an AppCompatActivity host. On API 16 and up a LayoutTransition animates views added to
     * or removed from the toolbar; the Up arrow and title apply only if an action bar exists.
     */
    @Override
    public void onSelectionStarted() {
        if (getActivity() != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
            mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (Build.VERSION.SDK_INT >= 16) {
                mToolbar.setLayoutTransition(new LayoutTransition());
            }
            if (mActionBar != null) {
                mActionBar.setDisplayShowHomeEnabled(true);
                mActionBar.setDisplayHomeAsUpEnabled(true);
                mActionBar.setTitle(ResourceUtils.getString(R.string.action_browse_videos));
            }
        }
    }

    private void showWritePermissionWarning() {
        // The label positions of file_sort_group must line up with cases 0 to 6 of onSortSelected,
        // which switches on the chosen entry position.
        List<String> names = Arrays.asList(ResourceUtils.getStringArray(R.array.file_sort_group));
        // maps the stored sort order to the preselected entry of the sort dialog
        int selectedId;
        // For example mSortMode 2 preselects entry 3, which onSortSelected turns back into
        // SIZE_ASC's order; a mode outside 0 to 5 preselects entry 0.
        if (mSortMode == 0) {
            selectedId = 1;
        } else if (mSortMode == 1) {
            selectedId = 5;
        } else if (mSortMode == 2) {
            selectedId = 3;
        } else if (mSortMode == 3) {
            selectedId = 4;
        } else if (mSortMode == 4) {
            selectedId = 2;
        } else if (mSortMode == 5) {
            selectedId = 6;
        } else {
            selectedId = 0;
        }
        // The dialog is shown only while attached; selectedId is the preselected entry and
        // SortChoiceListener receives the pick.
        if (getActivity() != null) {
            new MaterialDialog.Builder(getActivity())
                    .ˊ(ResourceUtils.getString(R.string.sort_by))
                    .items(names)
                    .ˏ(true)
                    .itemsCallbackSingleChoice(selectedId, new SortChoiceListener(this))
                    .ॱ(getResources().getString(R.string.label_close))
                    .ˊ();
        }
    }

    /**
     * which is the dialog entry position, 0 to 6. It sorts mSelectedItems in place, hands them to the
     * grid and then persists mSortMode.
     */
    final boolean onSortSelected(MaterialDialog dialog, View view, int which, CharSequence text) {
        switch (which) {
            // Each case sorts with FileSort.combine of one comparator, wrapped in FileSort.reverse
            // for the descending cases 2, 4 and 6, and then sets the matching Sort order.
            case 0:
                try {
                    // If a sort throws, mSortMode keeps its old value and that old value is saved
                    // below.
                    Collections.sort(mSelectedItems, FileSort.combine(FileSort.TYPE_SORT));
                    mSortMode = FileItem.Sort.TYPE.getOrder();
                } catch (Exception ex) {
                    ErrorLogger.report(ex);
                }
                break;
            case 1:
                try {
                    Collections.sort(mSelectedItems, FileSort.combine(FileSort.NAME_SORT));
                    mSortMode = FileItem.Sort.NAME_ASC.getOrder();
                } catch (Exception ex) {
                    ErrorLogger.report(ex);
                }
                break;
            case 2:
                try {
                    Collections.sort(mSelectedItems, FileSort.reverse(FileSort.combine(FileSort.NAME_SORT)));
                    mSortMode = FileItem.Sort.NAME_DES.getOrder();
                } catch (Exception ex) {
                    ErrorLogger.report(ex);
                }
                break;
            case 3:
                try {
                    Collections.sort(mSelectedItems, FileSort.combine(FileSort.SIZE_SORT));
                    mSortMode = FileItem.Sort.SIZE_ASC.getOrder();
                } catch (Exception ex) {
                    ErrorLogger.report(ex);
                }
                break;
            case 4:
                try {
                    Collections.sort(mSelectedItems, FileSort.reverse(FileSort.combine(FileSort.SIZE_SORT)));
                    mSortMode = FileItem.Sort.SIZE_DES.getOrder();
                } catch (Exception ex) {
                    ErrorLogger.report(ex);
                }
                break;
            case 5:
                try {
                    Collections.sort(mSelectedItems, FileSort.combine(FileSort.DATE_SORT));
                    mSortMode = FileItem.Sort.DATE_ASC.getOrder();
                } catch (Exception ex) {
                    ErrorLogger.report(ex);
                }
                break;
            case 6:
                try {
                    Collections.sort(mSelectedItems, FileSort.reverse(FileSort.combine(FileSort.DATE_SORT)));
                    mSortMode = FileItem.Sort.DATE_DES.getOrder();
                } catch (Exception ex) {
                    ErrorLogger.report(ex);
                }
                break;
            default:
                break;
        }
        // If mSelectedItems is null, Collections.sort threw a NullPointerException that was
        // reported above, so mSortMode kept its old value; the grid is left alone but that value
        // is still saved. Otherwise the adapter gets the sorted list and the current search filter
        // is applied again so the grid stays filtered.
        if (mSelectedItems != null) {
            mMediaAdapter.setFiles(mSelectedItems);
            if (mSearchQuery != null) {
                mMediaAdapter.getFilter().filter(mSearchQuery);
            }
        }
        mPreferences.setAuthKey(String.valueOf(mSortMode));
        return false;
    }

    @Override
    public void setupActionBar(ActionBar ab, int size) {
        // For example size 12 gives the videos plural formatted with 12, and size 0 gives the
        // plain videos string.
        ab.setSubtitle(size > 0 ?
                ResourceUtils.getQuantityString(R.plurals.videos, size, size)
                : ResourceUtils.getString(R.string.videos));
    }

    /**
     * Non-static inner task, so doInBackground on a worker thread and showResults on the main
     * thread both use the fragment's fields.
     */
    class VideoLoadTask extends AsyncTask<Void, Void, List<FileItem>> {

        @Override
        protected void onPostExecute(List<FileItem> result) {
            showResults(result);
        }

        /**
         * The lock is this task object, and every load builds a new task, so it does not make two
         * loads wait for each other.
         */
        @Override
        protected synchronized List<FileItem> doInBackground(Void... voids) {
            // The spinner is a view, so it is turned on through the main looper rather than from
            // this worker thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeRefresh != null) {
                        if (mSwipeRefresh.isRefreshing()) {
                            return;
                        }
                        mSwipeRefresh.setRefreshing(true);
                    }
                }
            });
            List<FileItem> results = new ArrayList<>();
            Cursor cursor = null;
            try {
                ContentResolver resolver = AndrognitoApplication.getAppContext().getContentResolver();
                String[] projection = new String[]{
                        MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DATE_MODIFIED,
                        MediaStore.Video.Media.MIME_TYPE,
                        MediaStore.Video.Media.SIZE
                };
                Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                // No selection or sort order is given, so rows arrive in the provider's order;
                // showResults sorts them afterwards.
                cursor = resolver.query(uri, projection, null, null, null);
                if (cursor != null) {
                    // Only the size, date and path columns are read, each by its index.
                    int sizeColumnIndex = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);
                    int dateIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED);
                    int pathColumnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(pathColumnIndex);
                        if (path != null) {
                            File file = new File(path);
                            // A row is skipped when its path is null, the file no longer exists or
                            // ExternalStorage.getSize gives 0; getSize only filters, and the shown
                            // size comes from the SIZE column.
                            if (file.exists()) {
                                long size = ExternalStorage.getSize(file);
                                if (size != 0L) {
                                    long fileSize = 0L;
                                    try {
                                        // A missing or non-numeric SIZE value, e.g. null, leaves
                                        // fileSize at 0 and the item still appears.
                                        fileSize = Long.parseLong(cursor.getString(sizeColumnIndex));
                                    } catch (Exception e) {
                                        // pass
                                    }
                                    // The date is the raw DATE_MODIFIED string from the cursor.
                                    FileItem item = new FileItem(file, 0,
                                            ExternalStorage.formatSize(fileSize),
                                            cursor.getString(dateIndex));
                                    // With no mSelectionController, no item is added and the result is
                                    // empty.
                                    if (mSelectionController != null) {
                                        // Videos already in the selection are left out, so the
                                        // grid lists only unselected ones.
                                        if (!SelectionBar.containsItem(mSelectionController.getItems(), item)) {
                                            results.add(item);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure reports the exception and returns null, which showResults treats as
                // a failed load; the finally block still closes the cursor.
                ErrorLogger.report(e);
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return results;
        }

        /**
         * Turns the spinner off if it is on, and does nothing without mSwipeRefresh.
         */
        final void hideRefresh() {
            if (mSwipeRefresh != null) {
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }
        }

        /**
         * Picks position 3 when there are more than 3 items, else position 0 when there is at
         * least one; e.g. 10 items give 3, 2 items give 0, none gives no call. findViewByPosition
         * returns null for a position not laid out, which also skips the call. mIsSearching is set
         * before showAt, so later calls skip it while the flag stays true.
         */
        final void animateFirstItems() {
            int position;
            View itemToAnimate = null;
            if (mMediaAdapter.getItemCount() > 3) {
                position = 3;
                itemToAnimate = mLayoutManager.findViewByPosition(position);
            } else {
                position = 0;
                if (mMediaAdapter.getItemCount() > 0) {
                    itemToAnimate = mLayoutManager.findViewByPosition(position);
                }
            }
            if (itemToAnimate != null) {
                if (!mIsSearching) {
                    mIsSearching = true;
                    mFirebaseTracker.showAt(position, itemToAnimate);
                }
            }
        }

        protected void showResults(List<FileItem> results) {
            super.onPostExecute(results);
            // DelegatingRunnable is posted to the spinner view so it runs on the main thread after
            // this pass.
            mSwipeRefresh.post(new DelegatingRunnable(this));
            // The selection bar reappears whenever items are still selected.
            if (mSelectionController != null) {
                if (mSelectionController.getItems() != null) {
                    if (mSelectionController.getItems().size() > 0) {
                        mCartController.showBar();
                    }
                }
            }
            if (results != null) {
                // mSelectedItems is copied before sorting, so it keeps the query order. onSortSelected
                // sorts it later.
                mSelectedItems = new ArrayList<>(results);
                try {
                    // An unknown mSortMode leaves results in query order.
                    if (mSortMode == FileItem.Sort.TYPE.getOrder()) {
                        Collections.sort(results, FileSort.combine(FileSort.TYPE_SORT));
                    } else if (mSortMode == FileItem.Sort.NAME_ASC.getOrder()) {
                        Collections.sort(results, FileSort.combine(FileSort.NAME_SORT));
                    } else if (mSortMode == FileItem.Sort.NAME_DES.getOrder()) {
                        Collections.sort(results, FileSort.reverse(FileSort.combine(FileSort.NAME_SORT)));
                    } else if (mSortMode == FileItem.Sort.SIZE_ASC.getOrder()) {
                        Collections.sort(results, FileSort.combine(FileSort.SIZE_SORT));
                    } else if (mSortMode == FileItem.Sort.SIZE_DES.getOrder()) {
                        Collections.sort(results, FileSort.reverse(FileSort.combine(FileSort.SIZE_SORT)));
                    } else if (mSortMode == FileItem.Sort.DATE_ASC.getOrder()) {
                        Collections.sort(results, FileSort.combine(FileSort.DATE_SORT));
                    } else if (mSortMode == FileItem.Sort.DATE_DES.getOrder()) {
                        Collections.sort(results, FileSort.reverse(FileSort.combine(FileSort.DATE_SORT)));
                    }
                } catch (Exception ex) {
                    ErrorLogger.report(ex);
                }
                // Only a zero count is reset to 3 and saved, since the count becomes the grid's
                // span count below.
                if (mSeekBarProgress == 0) {
                    mSeekBarProgress = 3;
                    mPreferences.setValueGroup("3");
                }
                // A new layout manager is built each time so a changed mSeekBarProgress takes effect.
                mLayoutManager = new WrapGridLayoutManager(getActivity(), mSeekBarProgress);
                mMediaSelectionRecycler.setLayoutManager(mLayoutManager);
                // The adapter shows the sorted list, while mSelectedItems keeps the unsorted copy.
                mMediaAdapter.setFiles(results);
                // Visibility follows the adapter's count after setFiles, so a load that found
                // nothing shows only the empty view.
                if (mMediaAdapter.getItemCount() == 0) {
                    mMediaSelectionRecycler.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mMediaSelectionRecycler.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                }
                mMediaSelectionRecycler.startAnimation(AnimationUtils2.translateAndFadeSet(0.06F, 0.5F, 1F, 500L, 0L));
                // new Handler() uses this thread's looper, the main one since showResults runs
                // from onPostExecute; DelayedHintRunnable runs 2 s later.
                new Handler().postDelayed(new DelayedHintRunnable(this), 2000);
                if (mSearchQuery != null) {
                    mMediaAdapter.getFilter().filter(mSearchQuery);
                }
                if (getActivity() != null) {
                    AppCompatActivity activity = (AppCompatActivity) getActivity();
                    if (activity != null) {
                        ActionBar ab = activity.getSupportActionBar();
                        // The subtitle counts all loaded results, not only those left after the
                        // search filter.
                        setupActionBar(ab, results.size());
                    }
                }
            } else {
                // On a failed load, mSelectedItems is reset to empty and only the empty view is shown.
                mSelectedItems = new ArrayList<>();
                mMediaSelectionRecycler.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }

    }

}
