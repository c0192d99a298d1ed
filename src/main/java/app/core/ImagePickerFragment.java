/*
 * Lists the device's images from the MediaStore in a grid where the user selects items, then opens
 * the encryption dialog for the selection. onActivityCreated reads the sort mode and column count
 * back from the session preferences as strings, then wires up the adapter, layout manager, swipe
 * refresh, scroll listener and action bar. ImageLoadTask queries the images on a background thread
 * and drops missing, empty or already selected files. Its onPostExecute sorts the list by
 * mSortMode, rebuilds the grid with mSeekBarProgress columns and switches between the grid and the
 * empty view. The sort dialog and the seek bar listener change those two fields and persist them,
 * and the preview activity returns a position that the grid scrolls back to.
 */
package app.core;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.lanvozo.andrognito.R;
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

public class ImagePickerFragment extends MediaSelectionFragment {

    /**
     * First completely visible grid position, captured in onPause and used once in onResume before
     * being reset to 0.
     */
    private int savedFirstPosition = 0;

    /**
     * Range of completely visible positions recorded when an item is opened for preview;
     * onActivityResult scrolls only when the returned position lies outside this range.
     */
    private int visibleFirstPosition = 0,visibleLastPosition=0;

    /**
     * Takes no arguments; all state is set up later in onActivityCreated.
     */
    public static ImagePickerFragment newInstance() {
        return new ImagePickerFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Posting to the main looper defers DeferredSetupRunnable until after this method, and so
        // the whole setup below, has returned.
        new Handler(Looper.getMainLooper()).post(new DeferredSetupRunnable(this));
        // The sort mode is kept as a string in the account-name slot of the session preferences; a
        // missing or non-numeric value is overwritten with the NAME_ASC order and mSortMode falls
        // back to 0.
        mPreferences = SessionManager2.getInstance();
        String s = mPreferences.getAccountName();
        if (s == null){
            mPreferences.setAccountName(String.valueOf(FileItem.Sort.NAME_ASC.getOrder()));
            mSortMode = 0;
        } else {
            try {
                mSortMode = Integer.parseInt(s);
            } catch (NumberFormatException e){
                mSortMode = 0;
                mPreferences.setAccountName(String.valueOf(FileItem.Sort.NAME_ASC.getOrder()));
            }
        }
        // The grid column count is kept as a string in the item-group-id slot; missing or
        // non-numeric values become 3, both in memory and in the stored value.
        String str = mPreferences.getItemGroupId();
        if (str == null){
            mPreferences.setItemGroupId(String.valueOf(3));
            mSeekBarProgress = 3;
        } else {
            try {
                mSeekBarProgress = Integer.parseInt(str);
            } catch (NumberFormatException e){
                mSeekBarProgress = 3;
                mPreferences.setItemGroupId(String.valueOf(3));
            }
        }
        // A stored value that parses to zero or less, for example "-2", is replaced by 3 so the
        // span count handed to WrapGridLayoutManager stays at least 1.
        if (mSeekBarProgress <= 0){
            mSeekBarProgress = 3;
            mPreferences.setItemGroupId(String.valueOf(3));
        }
        mCartController = SelectionBar.getInstance();
        // The selection bar is bound to the cart container together with the current selection
        // list under the "image" key.
        mCartController.bind(mCartContainer, mSelectionController.getSelectedItems(),"image");
        mCartContainer.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
        // Installs the toolbar as the support action bar; onPostExecute later reads
        // getSupportActionBar to set the subtitle, so this must come first.
        onSelectionStarted();
        // The adapter starts without files; ImageLoadTask fills it through setFiles.
        mMediaAdapter = new MediaSelectionAdapter(getActivity(),null);
        mMediaAdapter.setSelectionListener(mPermissionListener);
        mMediaAdapter.setMediaSelectionListener(adapterListener);
        // The column count comes from mSeekBarProgress, already forced to at least 1 above.
        mLayoutManager = new WrapGridLayoutManager(getActivity(),mSeekBarProgress);
        mMediaSelectionRecycler.setLayoutManager(mLayoutManager);
        mMediaSelectionRecycler.setAdapter(mMediaAdapter);
        mSwipeRefresh.setOnRefreshListener(mRefreshListener);
        mSwipeRefresh.setColorSchemeResources(R.color.md_teal_400, R.color.md_purple_500, R.color.orange, R.color.md_teal_600);
        mFirebaseTracker = TutorialManager.getInstance();
        mFirebaseTracker.setFragment(this);
        // Hides the selection bar on downward scrolls and shows it on upward ones, but only while
        // something is selected.
        mMediaSelectionRecycler.addOnScrollListener(new PaginationScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollDown() {
                mCartController.hideBar();
            }

            @Override
            public void onScrollUp() {
                // With both an action mode and a search view, the bar returns only if the action
                // mode is inactive and search is closed. With only a search view, only search
                // matters. With no search view, any non-empty selection shows it.
                if (mSelectionController != null && mSelectionController.getSelectedItems().size() > 0) {
                    if (mActionMode != null && mSearchView != null) {
                        if (!mActionMode.isActive() && !mSearchView.isSearchOpen()){
                            mCartController.showBar();
                        }
                    } else if (mSearchView != null){
                        if (!mSearchView.isSearchOpen()){
                            mCartController.showBar();
                        }
                    } else {
                        mCartController.showBar();
                    }
                }
            }

        });
        if (mMediaAdapter != null){
            mMediaAdapter.registerAdapterDataObserver(mAdapterDataObserver);
        }
        setRefreshingState(true);
    }

    /**
     * Checks isRefreshing first, so an indicator that is already spinning is left untouched.
     */
    final void showRefreshing(){
        if (mSwipeRefresh != null && !mSwipeRefresh.isRefreshing()){
            mSwipeRefresh.setRefreshing(true);
        }
    }

    /**
     * With an empty selection, moves the cart container down by exactly its own height so it sits
     * below its laid-out position.
     */
    final void openDocumentTree(){
        if (mSelectionController != null && mSelectionController.getSelectedItems().size() == 0){
            mCartContainer.setTranslationY(mCartContainer.getHeight());
        }
    }

    @Override
    public void onMediaLoaded(te dataSnapshot) {
        if (dataSnapshot != null){
            mPreferences.loadFromJson(dataSnapshot);
            try {
                mSortMode = Integer.parseInt(mPreferences.getAccountName());
                mSeekBarProgress = Integer.parseInt(mPreferences.getItemGroupId());
            } catch (NumberFormatException e){

            } finally {
                reloadMedia();
            }
        }
    }

    @Override
    public void onSelectionFinished() {
        if (getActivity() != null){
            FileEncryptionDialogFragment dialogFragment = FileEncryptionDialogFragment.newInstance("image");
            dialogFragment.setDismissListener(mEncryptionDialogListener);
            getActivity().getFragmentManager().beginTransaction().add(dialogFragment,
                    dialogFragment.getClass().getSimpleName()).commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (mSearchView != null){
            // Runs after the superclass has built the menu, when mSearchView may already exist.
            mSearchView.setHint(ResourceUtils.getString(R.string.search_here));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action_selection check is separate from the chain below: it shows the search item
        // only while the selection is non-empty, then falls through to the superclass call.
        int id = item.getItemId();
        if (id == R.id.action_selection){
            if (mSelectionController != null && mSelectionController.getSelectedItems().size() > 0){
                if (mSearchMenuItem != null){
                    mSearchMenuItem.setVisible(true);
                }
            } else {
                if (mSearchMenuItem != null){
                    mSearchMenuItem.setVisible(false);
                }
            }
        }
        if (id == R.id.menu_search){
            mSearchView.setOnQueryTextListener(mSearchQueryListener);
        } else if (id == R.id.action_sort_by){
            showSortDialog();
        } else if (id == R.id.action_seek_bar){
            showSeekBarDialog(seekBarListener);
        } else if (id == android.R.id.home){
            // With a selection, home asks for confirmation instead of leaving the screen.
            if (mSelectionController != null && mSelectionController.getSelectedItems().size() > 0){
                showExitConfirmDialog();
                return true;
            } else {
                // Without a selection, home closes the hosting activity and applies the slide-out
                // transition.
                if (getActivity() != null){
                    getActivity().finish();
                    ((BaseCalligraphyActivity)getActivity()).slideOutTransition(getActivity());
                }
            }
        } else if (id == R.id.menu_refresh){
            // Refresh clears the selection and hides the bar, cancels any running writable check
            // with interruption, hides the progress bar, then runs DeferredRunnable 500 ms later.
            if (mSelectionController != null){
                mSelectionController.clearSelections();
                mCartController.hideBar();
                if (mWritableCheckTask != null){
                    mWritableCheckTask.cancel(true);
                }
                if (mProgressBar != null){
                    mProgressBar.setVisibility(View.GONE);
                }
                new Handler(Looper.getMainLooper()).postDelayed(new DeferredRunnable(this),500);
            }
        }
        // Only the home-with-selection branch returns true directly; every other case returns the
        // superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible, and
        // that value is stored as is.
        savedFirstPosition = ((GridLayoutManager) mMediaSelectionRecycler.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMediaSelectionRecycler.getLayoutManager().scrollToPosition(savedFirstPosition);
        // Resetting to 0 means a resume that follows no fresh pause scrolls to the top instead of
        // to a stale position.
        savedFirstPosition = 0;
    }

    @Override
    public void onDestroy() {
        // Shared singletons are reset and the observer is unregistered before super.onDestroy, so
        // a new fragment instance starts with fresh instances.
        SelectionBar.resetInstance();
        if (mFirebaseTracker != null){
            mFirebaseTracker.release();
        }
        if (mMediaAdapter != null){
            mMediaAdapter.unregisterAdapterDataObserver(mAdapterDataObserver);
        }
        TutorialManager.clearInstance();
        super.onDestroy();
    }

    @Override
    public void setSwipeRefreshEnabled(final boolean refreshEnabled) {
        try {
            if (refreshEnabled){
                new ImageLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new ImageLoadTask().execute();
            }
        } catch (Exception e){
            Logger2.error(e.getMessage());
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onSelectionStarted() {
        // Does nothing while detached from an activity.
        if (getActivity() != null){
            ((AppCompatActivity)getActivity()).setSupportActionBar(mToolbar);
            mActionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
            // The animated toolbar layout changes are applied only on API 16 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                mToolbar.setLayoutTransition(new LayoutTransition());
            }
            if (mActionBar != null){
                mActionBar.setDisplayShowHomeEnabled(true);
                mActionBar.setDisplayHomeAsUpEnabled(true);
                mActionBar.setTitle(ResourceUtils.getString(R.string.fab_image));
            }
        }
    }

    private void showSortDialog(){
        final List<String> sortList = Arrays.asList(ResourceUtils.getStringArray(R.array.sort_array));
        // Preselected dialog entry for the stored sort mode
        int mode = 0;
        // Maps the stored mode to the dialog index: 0→1, 1→5, 2→3, 3→4, 4→2, 5→6, and any other
        // value keeps index 0. For example, mSortMode 2 preselects entry 3, which onSortSelected
        // treats as size ascending.
        if (mSortMode == 0){
            mode = 1;
        } else if (mSortMode == 1){
            mode = 5;
        } else if (mSortMode == 2){
            mode = 3;
        } else if (mSortMode == 3){
            mode = 4;
        } else if (mSortMode == 4){
            mode = 2;
        } else if (mSortMode == 5){
            mode = 6;
        }
        // The dialog is built only while attached, and ItemSelectionAdapter is created with this
        // fragment to handle the choice.
        if (getActivity() != null){
            AppMaterialDialog.If builder = new AppMaterialDialog.If(getActivity())
                    .ˊ(ResourceUtils.getString(R.string.action_sort_by))
                    .ˎ(sortList)
                    .ˏ(true)
                    .ˎ(mode, new ItemSelectionAdapter(this))
                    .ॱ(getResources().getString(R.string.ok));
            builder.ˊ();
        }
    }

    /**
     * Index i is the dialog row, 0 to 6. Each case sorts mSelectedItems with the combined
     * comparator, reversed for descending rows, and records the matching order in mSortMode. A
     * failed sort is logged and leaves mSortMode unchanged, and an index outside 0..6 sorts
     * nothing.
     */
    final boolean onSortSelected(AppMaterialDialog dialog, View view, int i, CharSequence charSequence){
        switch (i){
            case 0: {
                try {
                    Collections.sort(mSelectedItems,FileSort.combine(FileSort.TYPE_SORT));
                    mSortMode = FileItem.Sort.TYPE.getOrder();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                break;
            }
            case 1: {
                try {
                    Collections.sort(mSelectedItems,FileSort.combine(FileSort.NAME_SORT));
                    mSortMode = FileItem.Sort.NAME_ASC.getOrder();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                break;
            }
            case 2: {
                try {
                    Collections.sort(mSelectedItems,FileSort.reverse(FileSort.combine(FileSort.NAME_SORT)));
                    mSortMode = FileItem.Sort.NAME_DES.getOrder();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                break;
            }
            case 3: {
                try {
                    Collections.sort(mSelectedItems,FileSort.combine(FileSort.SIZE_SORT));
                    mSortMode = FileItem.Sort.SIZE_ASC.getOrder();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                break;
            }
            case 4: {
                try {
                    Collections.sort(mSelectedItems,FileSort.reverse(FileSort.combine(FileSort.SIZE_SORT)));
                    mSortMode = FileItem.Sort.SIZE_DES.getOrder();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                break;
            }
            case 5: {
                try {
                    Collections.sort(mSelectedItems,FileSort.combine(FileSort.DATE_SORT));
                    mSortMode = FileItem.Sort.DATE_ASC.getOrder();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                break;
            }
            case 6: {
                try {
                    Collections.sort(mSelectedItems,FileSort.reverse(FileSort.combine(FileSort.DATE_SORT)));
                    mSortMode = FileItem.Sort.DATE_DES.getOrder();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                break;
            }
        }
        // The sorted list replaces the adapter's files, and any active search query is applied
        // again to the new list.
        if (mSelectedItems != null){
            mMediaAdapter.setFiles(mSelectedItems);
            if (mSearchQuery != null){
                mMediaAdapter.getFilter().filter(mSearchQuery);
            }
        }
        // The mode is stored even when the sort threw, so the saved value is whatever mSortMode
        // held afterwards.
        mPreferences.setAccountName(String.valueOf(mSortMode));
        return false;
    }

    protected MediaSelectionAdapter.MediaSelectionListener adapterListener = new MediaSelectionAdapter.MediaSelectionListener() {
        @Override
        public void onItemClick(int position) {
            // The visible range is recorded before the preview starts so that onActivityResult can
            // decide whether to scroll; request code 6060 ties the result back to this launch.
            if (position >= 0 && mMediaAdapter.getItem(position) != null){
                if (mLayoutManager != null){
                    visibleFirstPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                    visibleLastPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
                }
                startActivityForResult(ImagePreviewActivity.createMultipleIntent(getActivity(), mSelectionController.getSelectedItems(), position), 6060);
                getActivity().overridePendingTransition(R.anim.fade_in_long,R.anim.anticipate_out_slow);
            }
        }

        @Override
        public void onItemLongClick(int position) {
            Logger2.debug("LONG RECEIVED");
            // A long press selects the item through the recycler instead of opening the preview.
            mMediaSelectionRecycler.selectItem(true,position);
        }
    };

    @Override
    public void setupActionBar(ActionBar actionBar, int itemCount) {
        // A positive count uses the plural string, so 5 gives the "5 selected" form of
        // item_selected; zero shows the tap-to-select prompt.
        actionBar.setSubtitle(itemCount > 0 ? ResourceUtils.getQuantityString(R.plurals.item_selected, itemCount,
                itemCount) : ResourceUtils.getString(R.string.tap_to_select_media));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful preview result is handled; a missing extra reads as position 0.
        if (requestCode == 6060 && resultCode == Activity.RESULT_OK){
            final int position = data.getIntExtra("pager_return_position",0);
            // With 4..15 visible, a returned 20 posts DeferredCall to scroll there, while a
            // returned 10 leaves the grid as it is.
            if (position < visibleFirstPosition || position > visibleLastPosition){
                new Handler(Looper.getMainLooper()).post(new DeferredCall(this,position));
            }
        }
    }

    void scrollToPosition2(int position){
        if (mLayoutManager != null){
            // An offset of 0 places the item flush with the top edge of the grid.
            mLayoutManager.scrollToPositionWithOffset(position,0);
        }
    }

    class ImageLoadTask extends AsyncTask<Void,Void,List<FileItem>> {

        @Override
        protected synchronized List<FileItem> doInBackground(Void... voids) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeRefresh != null && !mSwipeRefresh.isRefreshing()){
                        mSwipeRefresh.setRefreshing(true);
                    }
                }
            });
            List<FileItem> files = new ArrayList<>();
            Cursor cursor = null;
            try {
                ContentResolver contentResolver = AndrognitoApplication.getAppContext().getContentResolver();

                // Of these columns, only DATA, SIZE and DATE_MODIFIED are read below.
                final String[] projection = {
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DATE_MODIFIED,
                        MediaStore.Images.Media.MIME_TYPE,
                        MediaStore.Images.Media.SIZE
                };

                // Null selection and arguments return every row, and a null sort order leaves the
                // order to the provider; sorting happens later in onPostExecute.
                cursor = contentResolver.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection, // Which columns to return
                        null,       // Return all rows
                        null,
                        null);

                if (cursor != null) {
                    // getColumnIndex returns -1 for an absent column; all three are part of the
                    // projection above.
                    int sizeColumn = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
                    int modifiedColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
                    int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(dataColumn);
                        if (path != null){
                            File file = new File(path);
                            // Rows whose path no longer exists, or whose file has size 0, are
                            // skipped.
                            if (file.exists() && ExternalStorage.getSize(file) != 0L){
                                long itemSize = 0;
                                // A null or non-numeric SIZE value leaves itemSize at 0, which is
                                // then formatted as the display size.
                                try {
                                    itemSize = Long.parseLong(cursor.getString(sizeColumn));
                                } catch (Exception ignored){

                                }
                                FileItem fileItem = new FileItem(file,0,
                                        ExternalStorage.formatSize(itemSize),
                                        cursor.getString(modifiedColumn));
                                // Skip images that are already selected
                                if (mSelectionController != null &&
                                        !SelectionBar.containsItem(mSelectionController.getSelectedItems(),fileItem)){
                                    // When mSelectionController is null, no row passes this check,
                                    // so the list comes back empty.
                                    files.add(fileItem);
                                }
                            }
                        }
                    }
                }
                // The list is returned even when empty. Any exception returns null instead, and
                // finally closes the cursor on both paths.
                return files;
            } catch (Exception e){
                ErrorLogger.log(e);
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        @Override
        protected void onPostExecute(List<FileItem> fileItems) {
            super.onPostExecute(fileItems);
            // Posting CallbackRunner to mSwipeRefresh defers it until the view's message queue
            // runs it.
            mSwipeRefresh.post(new CallbackRunner(this));
            if (mSelectionController != null && mSelectionController.getSelectedItems() != null &&
                    mSelectionController.getSelectedItems().size() > 0){
                mCartController.showBar();
            }
            if (fileItems != null){
                // The copy is made before the sort below, so mSelectedItems keeps query order
                // while the adapter receives the sorted list.
                mSelectedItems = new ArrayList<>(fileItems);
                try {
                    // A mode that matches none of the orders leaves the list in query order.
                    if (mSortMode == FileItem.Sort.TYPE.getOrder()){
                        Collections.sort(fileItems,FileSort.combine(FileSort.TYPE_SORT));
                    } else if (mSortMode == FileItem.Sort.NAME_ASC.getOrder()){
                        Collections.sort(fileItems,FileSort.combine(FileSort.NAME_SORT));
                    } else if (mSortMode == FileItem.Sort.NAME_DES.getOrder()){
                        Collections.sort(fileItems,FileSort.reverse(FileSort.combine(FileSort.NAME_SORT)));
                    } else if (mSortMode == FileItem.Sort.SIZE_ASC.getOrder()){
                        Collections.sort(fileItems,FileSort.combine(FileSort.SIZE_SORT));
                    } else if (mSortMode == FileItem.Sort.SIZE_DES.getOrder()){
                        Collections.sort(fileItems,FileSort.reverse(FileSort.combine(FileSort.SIZE_SORT)));
                    } else if (mSortMode == FileItem.Sort.DATE_ASC.getOrder()){
                        Collections.sort(fileItems,FileSort.combine(FileSort.DATE_SORT));
                    } else if (mSortMode == FileItem.Sort.DATE_DES.getOrder()){
                        Collections.sort(fileItems,FileSort.reverse(FileSort.combine(FileSort.DATE_SORT)));
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                // A stored column count of 0 is reset to 3 and persisted before the grid is
                // rebuilt.
                if (mSeekBarProgress == 0){
                    mSeekBarProgress = 3;
                    mPreferences.setItemGroupId(String.valueOf(3));
                }
                // A new layout manager is created on every load, so a column count chosen on the
                // seek bar takes effect here.
                mLayoutManager = new WrapGridLayoutManager(getActivity(),mSeekBarProgress);
                mMediaSelectionRecycler.setLayoutManager(mLayoutManager);
                mMediaAdapter.setFiles(fileItems);
                // The empty view replaces the grid when the adapter holds no items after setFiles.
                if (mMediaAdapter.getItemCount() == 0){
                    mMediaSelectionRecycler.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mMediaSelectionRecycler.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                }
                mMediaSelectionRecycler.startAnimation(AnimationUtils2.translateAndFadeSet(0.06f, 0.5f, 1f,
                        500, 0));
                // onPostExecute runs on the main thread, so this Handler posts HighlightRunnable
                // to the main looper 2000 ms later.
                new Handler().postDelayed(new HighlightRunnable(this),2000L);
                if (mSearchQuery != null){
                    mMediaAdapter.getFilter().filter(mSearchQuery);
                }
                if (getActivity() != null){
                    AppCompatActivity appCompatActivity = (AppCompatActivity)getActivity();
                    if (appCompatActivity != null){
                        ActionBar bar = appCompatActivity.getSupportActionBar();
                        // The subtitle shows the number of loaded files.
                        setupActionBar(bar,fileItems.size());
                    }
                }
            } else {
                // A failed load leaves an empty list, so the sort dialog has nothing to sort, and
                // the empty view is shown.
                mSelectedItems = new ArrayList<>();
                mMediaSelectionRecycler.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }

        final void hideRefreshing(){
            // Only an indicator that is currently spinning is switched off.
            if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()){
                mSwipeRefresh.setRefreshing(false);
            }
        }

        final void highlightFirstItems(){
            // With more than 3 items, the view at position 3 is used with index 3. With 1 to 3
            // items, position 0 is used with index 0, and with none nothing is shown.
            // findViewByPosition returns null for a position that is not laid out.
            View highlightView = null;
            int index = 0;
            if (mMediaAdapter.getItemCount() > 3){
                highlightView = mLayoutManager.findViewByPosition(3);
                index = 3;
            } else {
                if (mMediaAdapter.getItemCount() > 0){
                    highlightView = mLayoutManager.findViewByPosition(0);
                }
            }
            if (highlightView != null && !mIsSearching){
                // The flag is set on the first highlight, so later loads in this fragment skip it.
                mIsSearching = true;
                mFirebaseTracker.showAt(index,new View[]{highlightView});
            }
        }
    }

    /**
     * The seek bar only stores the column count; the grid does not change until the next
     * ImageLoadTask rebuilds the layout manager.
     */
    private DiscreteSeekBar.OnProgressChangeListener seekBarListener = new DiscreteSeekBar.OnProgressChangeListener() {
        @Override
        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {

        }

        @Override
        public void ˋ(DiscreteSeekBar seekBar) {

        }

        // Stores the chosen grid column count
        @Override
        public void ˏ(DiscreteSeekBar seekBar) {
            // The progress is persisted as a string in the same slot that onActivityCreated reads
            // at startup.
            mSeekBarProgress = seekBar.getProgress();
            mPreferences.setItemGroupId(String.valueOf(mSeekBarProgress));
        }
    };
}
