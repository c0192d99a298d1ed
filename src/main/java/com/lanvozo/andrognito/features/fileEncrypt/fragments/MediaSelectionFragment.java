/*
 * Lets the user pick media files for encryption from a grid (a SelectionRecyclerView backed by
 * MediaSelectionAdapter), with a MaterialSearchView that filters the adapter, a MaterialCab for
 * acting on selected items, and a SelectionBar summarising what has been put into the host
 * activity's FileItemHolder. Selection-count callbacks reach showSelectionCount through
 * mPermissionListener, which creates, retitles or finishes the cab. The cab's add action copies
 * existing non-empty files into the holder on a ThreadPools worker, then updates the bar on the
 * main thread. The next button runs WritableCheckTask, which either calls the subclass's
 * onSelectionFinished or leads through dialogs to a document-tree request whose result goes into
 * mPreferences. The holder is bound in onAttach and cleared in onDetach, and the event-bus
 * registration spans onCreate to onDestroy.
 */
package com.lanvozo.andrognito.features.fileEncrypt.fragments;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.R;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvozo.andrognito.features.fileEncrypt.adapters.MediaSelectionAdapter;
import com.lanvozo.andrognito.features.fileEncrypt.models.FileItem;
import com.dmitrymalkovich.android.ProgressFloatingActionButton;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import app.core.AndrognitoApplication;
import app.core.AnalyticsTracker;
import app.core.AppDialog;
import app.core.SessionWriter;
import app.core.Logger;
import app.core.BaseCalligraphyActivity;
import app.core.BaseTask;
import app.core.DialogButton;
import app.core.DialogHelper;
import app.core.ErrorLogger;
import org.greenrobot.eventbus.Subscribe;
import app.core.EventBus;
import app.core.ExternalStorage;
import app.core.FileDetailsHelper;
import app.core.FileItemHolder;
import app.core.FileOps;
import app.core.FontLoader;
import app.core.ListItem;
import app.core.MathUtils;
import app.core.MediaPageEvent;
import app.core.SelectionRecyclerView;
import app.core.te;
import app.core.NavigationDrawable;
import app.core.NoticeHelper;
import app.core.RefreshListener;
import app.core.ResourceUtils;
import app.core.ScalingFloatingActionButton;
import app.core.SelectionAdapter;
import app.core.SelectionBar;
import app.core.MaterialCab;
import app.core.SessionManager2;
import app.core.SnapshotWrapper;
import app.core.SystemBarTinter;
import app.core.ThreadPools;
import app.core.TaskPriority;
import app.core.ThemeManager;
import app.core.TutorialManager;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply loading and action-bar behaviour through the abstract hooks
 * onSelectionStarted, onSelectionFinished, setSwipeRefreshEnabled, onMediaLoaded and
 * setupActionBar. onSelectionFinished is where control goes after the writable check passes, or
 * after the user answers the encryption prompt.
 */
public abstract class MediaSelectionFragment extends BaseSelectionFragment implements ListItem {

    /**
     * The data observer shows this when the adapter is empty and mSearchQuery is empty. The
     * search-closed callback also shows it when the adapter is empty.
     */
    @BindView(R.id.empty_view_layout)
    public RelativeLayout mEmptyView;

    /**
     * Hidden whenever either empty view is shown. onEvent(MediaPageEvent) scrolls it to a page.
     */
    @BindView(R.id.recyclerview_add_to_encrypt_media)
    public SelectionRecyclerView mMediaSelectionRecycler;

    /**
     * Disabled while the cab or the search view is open, and re-enabled when each closes. Its
     * spinner also shows while the cab's add action runs in the background.
     */
    @BindView(R.id.swipe_refresh)
    public SwipeRefreshLayout mSwipeRefresh;

    /**
     * onCreateOptionsMenu attaches it to the search menu item and to both listeners. Its ˎ()
     * result decides whether the data observer, onResume and the search-closed callback act.
     */
    @BindView(R.id.materialSearchView)
    public MaterialSearchView mSearchView;

    @BindView(R.id.cart_container)
    protected FrameLayout mCartContainer;

    /**
     * A click starts WritableCheckTask through onCartNextClicked. onTrigger tints it with the
     * theme accent, and the media_files_cart tutorial points at it.
     */
    @BindView(R.id.selection_next)
    ScalingFloatingActionButton mCartNext;

    /**
     * Its background animates to the search background when search opens, and back to the theme
     * toolbar colour when search or the cab closes.
     */
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    /**
     * Made visible in WritableCheckTask.onPreExecute and hidden again once the result arrives.
     */
    @BindView(R.id.progressbar_encrypt)
    protected MaterialProgressBar mProgressBar;

    /**
     * Shown in place of the list when a non-empty query filters the adapter down to zero items.
     */
    @BindView(R.id.empty_search_view)
    RelativeLayout mSearchEmptyView;

    /**
     * Receives the no-results message, with the part after the first apostrophe coloured when one
     * is found.
     */
    @BindView(R.id.tv_searched_text)
    TextView mSearchText;

    @BindView(R.id.next_container)
    ProgressFloatingActionButton mNextContainer;

    /**
     * Anchor view for the permission-denied snackbar.
     */
    @BindView(R.id.rootlayoutsel)
    CoordinatorLayout mMainContentView;

    /**
     * Forced open, with animation, when the cab is created.
     */
    @BindView(R.id.appbar)
    AppBarLayout mAppBar;

    public GridLayoutManager mLayoutManager;

    /**
     * Summary bar for the holder's contents. It is hidden while the cab or search is open and
     * shown again on close only if the holder has items. updateSummary takes the holder's stored
     * counts and total size.
     */
    public SelectionBar mCartController;

    /**
     * Stores the chosen document-tree URI as a string through setSessionToken. onActivityResult
     * reads the old value before handling a pick so that it can write it back if the pick fails.
     */
    public SessionManager2 mPreferences;

    /**
     * The host activity, cast in onAttach and set to null in onDetach. For this reason,
     * background, delayed and dialog code checks it for null again before each use.
     */
    public FileItemHolder mSelectionController;

    /**
     * Supplies the visible, possibly filtered items, the selected positions, the selection mode
     * and lock, and the filter that the query listener drives.
     */
    public MediaSelectionAdapter mMediaAdapter;

    /**
     * Used only to show the tutorials named media_files_select and media_files_cart, each on a
     * given view.
     */
    public TutorialManager mFirebaseTracker;

    /**
     * Last text from the query listener; set to null by the search view's close callback. The
     * observer treats null and empty the same way through TextUtils.isEmpty.
     */
    public String mSearchQuery;

    public ArrayList<FileItem> mSelectedItems;

    public int mSortMode;

    /**
     * Starting position of the grid-size seek bar in showSeekBarDialog. This class only reads it.
     */
    public int mSeekBarProgress;

    public boolean mIsSearching = false;

    /**
     * Created on first use by showSelectionCount and reused afterwards. It is finished and set to
     * null after an add, when select-all clears everything, and on back press. When the selection
     * count drops to zero, it is only finished.
     */
    public MaterialCab mActionMode;

    /**
     * Holds the most recent WritableCheckTask started by the next button.
     */
    protected AsyncTask mWritableCheckTask;

    /**
     * Holds the cab's action_select_all item, looked up in onCabCreated and retitled by
     * updateActionModeTitle.
     */
    MenuItem mDeleteMenuItem;

    /**
     * Holds the cab's action_details item. It is made visible when cab_encrypt is clicked while
     * exactly one item is selected, and hidden otherwise.
     */
    protected MenuItem mEncryptMenuItem;

    /**
     * Set from the action_clear_selection item in onCreateOptionsMenu.
     */
    protected MenuItem mSearchMenuItem;

    protected ActionBar mActionBar;

    /**
     * Assigned in onCreateView, so every callback that reads theme colours depends on the view
     * having been created.
     */
    ThemeManager mThemeManager;

    /**
     * Runs after each full data change and acts only while mSearchView.ˎ() returns true. There are
     * four outcomes: a non-empty query with zero items shows the search-empty view and its
     * message; a non-empty query with items shows the list; an empty query with zero items shows
     * the general empty view; an empty query with items shows the list. When ˎ() is false, nothing
     * changes.
     */
    protected RecyclerView.AdapterDataObserver mAdapterDataObserver = new RecyclerView
            .AdapterDataObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            if (mSearchView.ˎ()) {
                if (!TextUtils.isEmpty(mSearchQuery)) {
                    if (mMediaAdapter.getItemCount() == 0) {
                        mMediaSelectionRecycler.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.GONE);
                        mSearchEmptyView.setVisibility(View.VISIBLE);
                        // The query is formatted into the search_no_results string, and that
                        // formatted text is what gets searched for the apostrophe below.
                        String searchEmpty = ResourceUtils.getFormattedString(com.lanvozo.andrognito.R.string.search_no_results, mSearchQuery);
                        SpannableStringBuilder builder = new SpannableStringBuilder(searchEmpty);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ResourceUtils
                                .getColor(com.lanvozo.andrognito.R.color.highlight_text));
                        // Highlights the quoted query inside the message
                        int startIndex = StringUtils.indexOf(searchEmpty, "'");
                        // setSpan's end is exclusive, so the final character (index length-1)
                        // stays uncoloured. For example, a 15-character message with its first
                        // apostrophe at index 5 gets indices 6 through 13 coloured.
                        int endIndex = searchEmpty.length() - 1;
                        if (startIndex != -1 && endIndex != -1) {
                            builder.setSpan(foregroundColorSpan, startIndex + 1, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            mSearchText.setText(builder);
                        } else {
                            // Without an apostrophe the message is shown uncoloured.
                            mSearchText.setText(searchEmpty);
                        }
                    } else {
                        mSearchEmptyView.setVisibility(View.GONE);
                        mMediaSelectionRecycler.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mMediaAdapter.getItemCount() == 0) {
                        mSearchEmptyView.setVisibility(View.GONE);
                        mMediaSelectionRecycler.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        mSearchEmptyView.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.GONE);
                        mMediaSelectionRecycler.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    /**
     * Reacts when the encryption dialog closes. It hides the bar if the holder is now empty. If
     * finish is set, it refreshes the bar and calls reloadMedia after 500 ms. If finishActivity is
     * set, it ends the activity with a result after 500 ms. Both delays can be queued by one call.
     */
    protected FileEncryptionDialogFragment.DismissListener mEncryptionDialogListener = new FileEncryptionDialogFragment
            .DismissListener() {
        @Override
        public void onDismissed(boolean finish, boolean finishActivity) {
            // With the holder gone the fragment is detached, so nothing is done, not even the
            // delayed steps.
            if (mSelectionController != null) {
                if (mSelectionController.getItems().size() == 0) {
                    mCartController.hideBar();
                }
                if (finish) {
                    // Posted to the main looper so the bar and reloadMedia are touched on the UI
                    // thread. The holder is checked again because the fragment can detach during
                    // the 500 ms.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mSelectionController != null) {
                                mCartController.updateSummary(mSelectionController.getCounts(), mSelectionController
                                        .getTotalSize());
                            }
                            reloadMedia();
                        }
                    }, 500);
                }
                if (finishActivity) {
                    new Handler().postDelayed(() -> finishWithResult(), 500);
                }
            }
        }

        // Hands RESULT_OK with is_returned_from_encryption set to true back to the caller, then
        // finishes and plays the slide-out transition. It does nothing if the fragment has lost
        // its activity by the time the delay fires.
        private void finishWithResult() {
            if (getActivity() != null) {
                Intent intent = new Intent();
                intent.putExtra("is_returned_from_encryption", true);
                getActivity().setResult(BaseCalligraphyActivity.RESULT_OK, intent);
                getActivity().finish();
                ((BaseCalligraphyActivity) getActivity()).slideOutTransition(getActivity());
            }
        }
    };

    /**
     * Both callbacks store the text in mSearchQuery and rerun the adapter filter with it, so
     * submitted and changed text are handled the same way. The observer's empty-view logic reads
     * mSearchQuery when the filtered data arrives.
     */
    protected MaterialSearchView.OnQueryTextListener mSearchQueryListener = new MaterialSearchView.OnQueryTextListener() {
        @Override
        public boolean ˋ(String query) {
            mSearchQuery = query;
            mMediaAdapter.getFilter().filter(query);
            return true;
        }

        @Override
        public boolean ˊ(String query) {
            mSearchQuery = query;
            mMediaAdapter.getFilter().filter(query);
            return true;
        }
    };

    /**
     * Forwards the adapter's selection count to showSelectionCount.
     */
    protected SelectionAdapter.SelectionListener mPermissionListener = this::showSelectionCount;

    protected SwipeRefreshLayout.OnRefreshListener mRefreshListener = new RefreshListener(this);

    /**
     * Drives the contextual action bar. On creation it animates into cab colours, disables pulling
     * and hides the bar. On finish it clears selections and reverses those steps. Item clicks add
     * the selection to the holder, toggle select-all, or show details.
     */
    protected MaterialCab.Callback mActionModeCallback = new MaterialCab.Callback() {

        @Override
        public boolean onCabCreated(final MaterialCab cab, Menu menu) {
            // Passes ARROW then X for the cab toolbar; onCabFinished passes the reverse pair for
            // mToolbar.
            setNavigationIconStyle(cab.getToolbar(), NavigationDrawable.Icon.ARROW, NavigationDrawable.Icon.X);
            // Status bar colour, and navigation bar colour when the theme asks for it, animate
            // over 500 ms from the theme primary to search_status_bar. Lollipop and later set the
            // window colours directly, since those setters need API 21. KitKat instead gets a
            // translucent status bar with a tint. Other versions are left unchanged.
            ValueAnimator primaryAnimator = ValueAnimator.ofObject(new ArgbEvaluator(),
                    mThemeManager.getPrimaryColor(), ResourceUtils.getColor(com.lanvozo.andrognito.R.color.search_status_bar));
            primaryAnimator.setDuration(500);
            primaryAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (getActivity() != null && getActivity().getWindow() != null) {
                            getActivity().getWindow().setStatusBarColor((Integer) valueAnimator.getAnimatedValue());
                            if (mThemeManager.shouldTintNavBar()) {
                                getActivity().getWindow().setNavigationBarColor((Integer) valueAnimator.getAnimatedValue());
                            }
                        }
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                        if (getActivity() != null) {
                            SystemBarTinter tinter = new SystemBarTinter(getActivity());
                            tinter.setStatusBarTranslucent(true);
                            tinter.setTintColor(((Integer) valueAnimator.getAnimatedValue()));
                        }
                    }
                }
            });
            primaryAnimator.start();

            // The cab toolbar background animates at the same time from the toolbar colour to
            // cab_background, with the toolbar null-checked on each frame.
            ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(),
                    mThemeManager.getToolbarColor(), ResourceUtils.getColor(com.lanvozo.andrognito.R.color.cab_background));
            animator.setDuration(500);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if (cab.getToolbar() != null) {
                        cab.getToolbar().setBackgroundColor((Integer) valueAnimator.getAnimatedValue());
                    }
                }
            });
            animator.start();

            // Any running refresh is stopped and pulling is disabled for as long as the cab is
            // open; onCabFinished turns it back on.
            if (mSwipeRefresh.isRefreshing()) {
                mSwipeRefresh.setRefreshing(false);
            }
            mSwipeRefresh.setEnabled(false);
            mAppBar.setExpanded(true, true);
            mCartController.hideBar();
            // The menu exists only once the cab is created, so these fields stay null until this
            // runs. The cab_encrypt and select-all branches in onCabItemClicked, and
            // updateActionModeTitle, depend on it.
            mDeleteMenuItem = menu.findItem(com.lanvozo.andrognito.R.id.action_select_all);
            mEncryptMenuItem = menu.findItem(com.lanvozo.andrognito.R.id.action_details);
            // A failure while finding the tap target or showing the tutorial is logged, and cab
            // creation still returns true.
            if (getView() != null) {
                try {
                    View tapTarget = getView().findViewById(com.lanvozo.andrognito.R.id.action_select_item);
                    if (tapTarget != null && mFirebaseTracker != null) {
                        mFirebaseTracker.showTutorial("media_files_select", tapTarget);
                    }
                } catch (Exception e) {
                    ErrorLogger.logError(e);
                }
            }
            AnalyticsTracker.getInstance().trackFileSelectionCabOpened();
            return true;
        }

        @Override
        public boolean onCabFinished(MaterialCab cab) {
            // Selections are cleared first, and the colours from onCabCreated are then reversed
            // over 500 ms, ending on mToolbar instead of the cab's toolbar.
            mMediaAdapter.clearSelections();
            ValueAnimator primaryAnimator = ValueAnimator.ofObject(new ArgbEvaluator(),
                    ResourceUtils.getColor(com.lanvozo.andrognito.R.color.search_status_bar), mThemeManager.getPrimaryColor());
            primaryAnimator.setDuration(500);
            primaryAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (getActivity() != null && getActivity().getWindow() != null) {
                            getActivity().getWindow().setStatusBarColor((Integer) valueAnimator.getAnimatedValue());
                            if (mThemeManager.shouldTintNavBar()) {
                                getActivity().getWindow().setNavigationBarColor((Integer) valueAnimator.getAnimatedValue());
                            }
                        }
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                        if (getActivity() != null) {
                            SystemBarTinter tinter = new SystemBarTinter(getActivity());
                            tinter.setStatusBarTranslucent(true);
                            tinter.setTintColor(((Integer) valueAnimator.getAnimatedValue()));
                        }
                    }
                }
            });
            primaryAnimator.start();

            ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(),
                    ResourceUtils.getColor(com.lanvozo.andrognito.R.color.cab_background), mThemeManager.getToolbarColor());
            animator.setDuration(500);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if (mToolbar != null) {
                        mToolbar.setBackgroundColor((Integer) valueAnimator.getAnimatedValue());
                    }
                }
            });
            animator.start();
            // Pulling comes back, selection mode is turned off, and the bar reappears only if the
            // holder has items.
            mSwipeRefresh.setEnabled(true);
            if (mSwipeRefresh.isRefreshing()) {
                mSwipeRefresh.setRefreshing(false);
            }
            mMediaAdapter.setSelectionMode(false);
            if (mSelectionController != null && mSelectionController.getItems() != null && mSelectionController.getItems
                    ().size() > 0) {
                mCartController.showBar();
            }
            if (mSearchView != null && mSearchView.ˎ()) {
                mSearchView.ˏ(true);
            }
            // Restores the navigation icon on the main toolbar, the reverse of the pair used in
            // onCabCreated.
            setNavigationIconStyle(mToolbar, NavigationDrawable.Icon.X, NavigationDrawable.Icon.ARROW);
            // Reports how many items the holder contains, not how many were selected, or 0 when
            // the holder or its list is null.
            int count = mSelectionController != null && mSelectionController.getItems() != null ? mSelectionController
                    .getItems().size() :
                    0;
            AnalyticsTracker.getInstance().trackFileSelectionCabClosed(count);
            return true;
        }

        @Override
        public boolean onCabItemClicked(final MenuItem item) {
            // For cab_encrypt only the details item's visibility changes: it is shown for exactly
            // one selection and hidden otherwise. No branch below matches cab_encrypt.
            if (item.getItemId() == com.lanvozo.andrognito.R.id.cab_encrypt) {
                if (mMediaAdapter.getSelectedItems().length == 1) {
                    mEncryptMenuItem.setVisible(true);
                } else {
                    mEncryptMenuItem.setVisible(false);
                }
            }
            if (item.getItemId() == com.lanvozo.andrognito.R.id.action_select_item) {
                // Single-element arrays let the pool task and the posted runnable, both anonymous
                // classes, write these results; captured locals must be effectively final.
                final boolean[] hasZeroSize = {false};
                final int[] zeros = {0};
                if (mSelectionController != null) {
                    // Created on the main looper here so the pool thread can post its results back
                    // to the UI thread.
                    final Handler handler = new Handler(Looper.getMainLooper());
                    if (mSwipeRefresh != null && !mSwipeRefresh.isRefreshing()) {
                        mSwipeRefresh.setRefreshing(true);
                    }

                    // Size checks run on a ThreadPools worker while the swipe spinner shows. If
                    // the holder is null at click time, nothing happens, not even the spinner.
                    ThreadPools.getInstance().getPool().submit(new BaseTask(TaskPriority.NORMAL) {
                        @Override
                        public void run() {
                            Integer[] selected = mMediaAdapter.getSelectedItems();
                            // Example: positions 2, 5 and 7 are selected, 5 is a zero-byte file
                            // and 7 no longer exists. The result is zeros = 1, only item 2 is
                            // added to the holder, the zero-size toast shows, and the cart
                            // tutorial runs because 1 != 3.
                            for (int index : selected) {
                                FileItem item = mMediaAdapter.getItem(index);
                                if (item != null) {
                                    File file = item.getFile();
                                    if (file != null && file.exists()) {
                                        // An existing zero-size file is counted but not added to
                                        // the holder. Any other existing file is added to it.
                                        // Missing files and items with no file are neither counted
                                        // nor added.
                                        if (ExternalStorage.getSize(file) == 0) {
                                            hasZeroSize[0] = true;
                                            zeros[0] = zeros[0] + 1;
                                        }
                                        if (ExternalStorage.getSize(file) != 0) {
                                            if (mSelectionController != null) {
                                                mSelectionController.addItem(item);
                                            }
                                        }
                                    }
                                }
                            }

                            // Counts and total size are recomputed from the whole holder, not just
                            // the new items, and stored on it. The UI step then reads them back
                            // through getCounts and getTotalSize.
                            if (mSelectionController != null) {
                                SelectionBar.SelectionCounts counts = SelectionBar.countItems(mSelectionController
                                        .getItems());
                                long totalSize = SelectionBar.totalSize(mSelectionController.getItems());
                                mSelectionController.setCounts(counts);
                                mSelectionController.setTotalSize(totalSize);
                                // Back on the main thread: stop the spinner, warn once if any
                                // zero-size file was skipped, refresh the bar, call reloadMedia,
                                // and close the cab.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
                                            mSwipeRefresh.setRefreshing(false);
                                        }
                                        if (hasZeroSize[0] && getActivity() != null) {
                                            NoticeHelper.showAlertToast(getActivity(), ResourceUtils.getString(com.lanvozo.andrognito.R.string.select_at_least_one), 0);
                                        }
                                        if (mSelectionController != null) {
                                            mCartController.updateSummary(mSelectionController.getCounts(), mSelectionController
                                                    .getTotalSize());
                                        }
                                        reloadMedia();
                                        if (mActionMode != null) {
                                            mActionMode.finish();
                                            mActionMode = null;
                                        }
                                        // The cart tutorial is skipped only when every selected
                                        // item was zero-size. Missing files are not counted in
                                        // zeros, so a selection made up only of missing files
                                        // still shows it.
                                        if (zeros[0] != selected.length) {
                                            mFirebaseTracker.showTutorial("media_files_cart", mCartNext);
                                        }
                                    }
                                });
                            } else {
                                // If the holder went away during the background run, the
                                // login_error_title string is shown as a toast and the UI is reset
                                // the same way, but the bar is not updated.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
                                            mSwipeRefresh.setRefreshing(false);
                                        }
                                        NoticeHelper.showToast(getActivity(), ResourceUtils.getString(com.lanvozo.andrognito.R.string.login_error_title), 0);
                                        reloadMedia();
                                        if (mActionMode != null) {
                                            mActionMode.finish();
                                            mActionMode = null;
                                        }
                                    }
                                });
                            }
                        }
                    });
                }

            } else if (item.getItemId() == com.lanvozo.andrognito.R.id.action_select_all) {
                // Select-all works as a toggle. With 12 items and 5 selected, it selects positions
                // 0 to 11 (passed as both range pairs) and retitles the select-all item after 500
                // ms. With all 12 selected, it clears and closes the cab. An empty list makes both
                // counts 0, so it takes the clear branch.
                if (mMediaAdapter.getSelectedItems().length != mMediaAdapter.getItemCount()) {
                    mMediaAdapter.selectRange(0, mMediaAdapter.getItemCount() - 1, 0,
                            mMediaAdapter.getItemCount() - 1);
                    new Handler().postDelayed(() -> updateActionModeTitle(), 500);
                } else {
                    mMediaAdapter.clearSelections();
                    if (mActionMode != null) {
                        mActionMode.finish();
                        mActionMode = null;
                    }
                }
            } else if (item.getItemId() == com.lanvozo.andrognito.R.id.action_details) {

                // Shows details only for the first selected position.
                Integer[] selected = mMediaAdapter.getSelectedItems();
                FileItem currItem = mMediaAdapter.getItem(selected[0]);
                FileDetailsHelper.showFileItemDetails(new WeakReference<Activity>(getActivity()), currItem);
            }
            return true;
        }

        // Sets the select-all item's title to the action_select_all string.
        private void updateActionModeTitle() {
            mDeleteMenuItem.setTitle(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_select_all));
        }
    };

    /**
     * ˋ() locks selection, stops and disables pulling, animates the bars and toolbar to search
     * colours over 750 ms, and hides the bar. ˊ() clears the query and, when mSearchView.ˎ()
     * returns true, undoes all of that over 300 ms. ॱ() does nothing.
     */
    protected MaterialSearchView.SearchViewListener mSearchViewListener = new MaterialSearchView.SearchViewListener() {
        @Override
        public void ˋ() {
            // ˊ() unlocks it again only when mSearchView.ˎ() returns true.
            mMediaAdapter.setSelectionLocked(true);
            if (mSwipeRefresh.isRefreshing()) {
                mSwipeRefresh.setRefreshing(false);
            }
            mSwipeRefresh.setEnabled(false);
            // Same per-version bar handling as the cab animations, but towards selection_nav_bar
            // over 750 ms.
            ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(),
                    mThemeManager.getPrimaryColor(), ResourceUtils.getColor(com.lanvozo.andrognito.R.color.selection_nav_bar));
            animator.setDuration(750);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (getActivity() != null && getActivity().getWindow() != null) {
                            getActivity().getWindow().setStatusBarColor((Integer) valueAnimator.getAnimatedValue());
                            if (mThemeManager.shouldTintNavBar()) {
                                getActivity().getWindow().setNavigationBarColor((Integer) valueAnimator.getAnimatedValue());
                            }
                        }
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                        if (getActivity() != null) {
                            SystemBarTinter tinter = new SystemBarTinter(getActivity());
                            tinter.setStatusBarTranslucent(true);
                            tinter.setTintColor(((Integer) valueAnimator.getAnimatedValue()));
                        }
                    }
                }
            });
            animator.start();

            ValueAnimator animator1 = ValueAnimator.ofObject(new ArgbEvaluator(),
                    mThemeManager.getToolbarColor(), ResourceUtils.getColor(com.lanvozo.andrognito.R.color.search_background));
            animator1.setDuration(750);
            animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if (mToolbar != null) {
                        mToolbar.setBackgroundColor((Integer) valueAnimator.getAnimatedValue());
                    }
                }
            });
            animator1.start();
            mCartController.hideBar();
        }

        @Override
        public void ˊ() {
            // Cleared before anything else, so later observer runs take the empty-query branch.
            mSearchQuery = null;
            if (mSearchView.ˎ()) {
                mMediaAdapter.setSelectionLocked(false);
                mSearchEmptyView.setVisibility(View.GONE);
                // Only one of the general empty view or the list is made visible here; the other
                // keeps whatever visibility it had.
                if (mMediaAdapter.getItemCount() == 0) {
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mMediaSelectionRecycler.setVisibility(View.VISIBLE);
                }
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
                mSwipeRefresh.setEnabled(true);
                ValueAnimator primaryAnimator = ValueAnimator.ofObject(new ArgbEvaluator(),
                        ResourceUtils.getColor(com.lanvozo.andrognito.R.color.selection_nav_bar), mThemeManager.getPrimaryColor());
                primaryAnimator.setDuration(300);
                primaryAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            if (getActivity() != null && getActivity().getWindow() != null) {
                                getActivity().getWindow().setStatusBarColor((Integer) valueAnimator.getAnimatedValue());
                                if (mThemeManager.shouldTintNavBar()) {
                                    getActivity().getWindow().setNavigationBarColor((Integer) valueAnimator.getAnimatedValue());
                                }
                            }
                        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                            if (getActivity() != null) {
                                SystemBarTinter tinter = new SystemBarTinter(getActivity());
                                tinter.setStatusBarTranslucent(true);
                                tinter.setTintColor(((Integer) valueAnimator.getAnimatedValue()));
                            }
                        }
                    }
                });
                primaryAnimator.start();

                ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(),
                        ResourceUtils.getColor(com.lanvozo.andrognito.R.color.search_background), mThemeManager.getToolbarColor());
                animator.setDuration(300);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        if (mToolbar != null) {
                            mToolbar.setBackgroundColor((Integer) valueAnimator.getAnimatedValue());
                        }
                    }
                });
                animator.start();
                // The bar returns only when the holder has items.
                if (mSelectionController != null && mSelectionController.getItems().size() > 0) {
                    mCartController.showBar();
                }
            }
        }

        @Override
        public void ॱ() {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View root = inflater.inflate(com.lanvozo.andrognito.R.layout.fragment_media_selection, container, false);
        ButterKnife.bind(this, root);
        mThemeManager = ThemeManager.getInstance();
        return root;
    }

    /**
     * Registers with the app event bus only if not already registered. It is unregistered in
     * onDestroy, so both onEvent handlers receive posts for the fragment's whole life, including
     * while its view is gone.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().register(this);
        }
    }

    /**
     * Sets bar colours directly, without animation: cab colours if the cab is active, then
     * selection colours if mSearchView.ˎ() returns true. When both hold, the second block's
     * colours are the ones left.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mActionMode != null && mActionMode.isActive()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (getActivity() != null && getActivity().getWindow() != null) {
                    getActivity().getWindow().setStatusBarColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.search_status_bar));
                    if (mThemeManager.shouldTintNavBar()) {
                        getActivity().getWindow().setNavigationBarColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.cab_background));
                    }
                }
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                if (getActivity() != null) {
                    SystemBarTinter tinter = new SystemBarTinter(getActivity());
                    tinter.setStatusBarTranslucent(true);
                    tinter.setTintColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.search_status_bar));
                }
            }
        }
        if (mSearchView.ˎ()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (getActivity() != null && getActivity().getWindow() != null) {
                    getActivity().getWindow().setStatusBarColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.selection_status_bar));
                    if (mThemeManager.shouldTintNavBar()) {
                        getActivity().getWindow().setNavigationBarColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.selection_nav_bar));
                    }
                }
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                if (getActivity() != null) {
                    SystemBarTinter tinter = new SystemBarTinter(getActivity());
                    tinter.setStatusBarTranslucent(true);
                    tinter.setTintColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.selection_status_bar));
                }
            }
        }
    }

    /**
     * The host context must implement FileItemHolder. Otherwise a RuntimeException is thrown at
     * attach time, so later code can rely on the holder's type.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof FileItemHolder) {
            mSelectionController = (FileItemHolder) activity;
        } else {
            throw new RuntimeException(activity.toString() + " must implement FileSelectionController");
        }
    }

    /**
     * Clearing the holder here is what the null checks throughout the class guard against.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mSelectionController = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().unregister(this);
        }
    }

    /**
     * Returns 0 unless a subclass overrides it.
     */
    public int getToolbarMenuId() {
        return 0;
    }

    protected abstract void onSelectionStarted();

    /**
     * Reached after WritableCheckTask finds every folder writable, through either button of the
     * encryption dialog that continues, and through handleDialogAction.
     */
    protected abstract void onSelectionFinished();

    /**
     * Attaches the search view to action_search and sets its colours, icons and both listeners;
     * this part is skipped if either is missing. action_storage and action_sort must be in the
     * menu, because a missing item makes findItem return null and setVisible throw.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item = menu.findItem(com.lanvozo.andrognito.R.id.action_search);
        mSearchMenuItem = menu.findItem(com.lanvozo.andrognito.R.id.action_clear_selection);
        if (mSearchView != null && item != null) {
            mSearchView.setMenuItem(item);
            mSearchView.setOnQueryTextListener(mSearchQueryListener);
            mSearchView.setOnSearchViewListener(mSearchViewListener);
            mSearchView.setAnimationDuration(250);
            mSearchView.setBackgroundColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.search_background));
            mSearchView.setTextColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.white_pure));
            mSearchView.setCloseIcon(ResourceUtils.getDrawable(com.lanvozo.andrognito.R.drawable.ic_close_search));
            NavigationDrawable backIconDrawable = new NavigationDrawable(AndrognitoApplication.getAppContext(), Color
                    .WHITE, NavigationDrawable.Style.THIN);
            backIconDrawable.setIcon(NavigationDrawable.Icon.ARROW);
            mSearchView.setBackIcon(backIconDrawable);
        }
        MenuItem cabItem = menu.findItem(com.lanvozo.andrognito.R.id.action_storage);
        cabItem.setVisible(false);
        MenuItem sortItem = menu.findItem(com.lanvozo.andrognito.R.id.action_sort);
        sortItem.setVisible(true);
    }

    /**
     * Starts WritableCheckTask on AsyncTask's thread pool rather than the default serial executor,
     * so it does not wait behind other AsyncTasks. If it fails to start, the error is logged and
     * nothing else happens.
     */
    @OnClick(R.id.selection_next)
    public void onCartNextClicked() {
        try {
            mWritableCheckTask = new WritableCheckTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception ex) {
            Logger.error(ex.getMessage());
            ErrorLogger.logError(ex);
        }
    }

    /**
     * Re-applies theme colours to the toolbar, the progress bar spinner and the next button,
     * skipping any view that is not bound. SRC_ATOP paints the spinner's drawn pixels white.
     */
    @Override
    public void onTrigger() {
        if (mToolbar != null) {
            mToolbar.setBackgroundColor(mThemeManager.getToolbarColor());
        }
        if (mProgressBar != null) {
            mProgressBar.getIndeterminateDrawable().setColorFilter(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.white_pure), PorterDuff
                    .Mode.SRC_ATOP);
        }
        if (mCartNext != null) {
            mCartNext.setBackgroundTintList(ColorStateList.valueOf(mThemeManager.getAccentColor()));
            mCartNext.setRippleColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.white_pure));
        }
    }

    /**
     * Its whole effect is setSwipeRefreshEnabled(false), so what a reload actually does is decided
     * by the subclass's implementation of that hook.
     */
    public void reloadMedia() {
        setSwipeRefreshEnabled(false);
    }

    protected abstract void setSwipeRefreshEnabled(boolean enabled);

    protected void setRefreshingState(boolean isPull) {
        setSwipeRefreshEnabled(isPull);
    }

    /**
     * With zero selected, the cab is finished and the method returns. Otherwise the cab is created
     * on first use, or re-themed and re-wired if it exists but is inactive, and titled with the
     * items_selected plural for count; for example, 3 gives the three-item form.
     */
    private void showSelectionCount(int count) {
        if (mMediaAdapter.getSelectedCount() == 0) {
            if (mActionMode != null) {
                // The field is not set to null here, so the next selection goes through the reuse
                // path below.
                mActionMode.finish();
            }
            return;
        } else {
            if (mActionMode == null) {
                if (getActivity() != null) {
                    // Built against cab_stub in the host layout. The host must be an
                    // AppCompatActivity, or the cast throws.
                    mActionMode = new MaterialCab((AppCompatActivity) getActivity(), com.lanvozo.andrognito.R.id.cab_stub)
                            .setBackgroundColorRes(com.lanvozo.andrognito.R.color.cab_background)
                            .setCloseDrawable(com.lanvozo.andrognito.R.drawable.ic_close_search)
                            .setMenu(com.lanvozo.andrognito.R.menu.menu_selection_cab)
                            .setCallback(mActionModeCallback);
                }
            } else if (!mActionMode.isActive()) {
                mActionMode.loadThemeDefaults()
                        .setBackgroundColorRes(com.lanvozo.andrognito.R.color.cab_background)
                        .setMenu(com.lanvozo.andrognito.R.menu.menu_selection_cab)
                        .setCloseDrawable(com.lanvozo.andrognito.R.drawable.ic_close_search)
                        .setCallback(mActionModeCallback);
            }
        }
        if (mActionMode != null) {
            mActionMode.setTitle(ResourceUtils.getQuantityString(com.lanvozo.andrognito.R.plurals.items_selected, count, count));
        }
    }

    /**
     * Shows a dialog at the top centre, pushed down by MathUtils.getDialogOffset(). Its seek bar
     * starts at mSeekBarProgress and uses the accent colour, and changes go only to the supplied
     * listener.
     */
    protected void showSeekBarDialog(DiscreteSeekBar.OnProgressChangeListener listener) {
        if (getActivity() != null) {
            AppDialog.Builder builder = new AppDialog.Builder(getActivity());
            View view = getActivity().getLayoutInflater().inflate(com.lanvozo.andrognito.R.layout.dialog_grid_size, null);
            builder.setCustomView(view, true);
            builder.setAccentColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.selection_status_bar));
            DiscreteSeekBar seekBar = (DiscreteSeekBar) view.findViewById(com.lanvozo.andrognito.R.id.grid_size_seek_bar);
            seekBar.setProgress(mSeekBarProgress);
            seekBar.setThumbColor(mThemeManager.getAccentColor(), mThemeManager.getAccentColor());
            seekBar.setTrackColor(mThemeManager.getAccentColor());
            seekBar.setScrubberColor(mThemeManager.getAccentColor());
            seekBar.setOnProgressChangeListener(listener);
            AppDialog dialog = builder.build();
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            wmlp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            wmlp.y = MathUtils.getDialogOffset();   //y position
            dialog.show();
        }
    }

    protected abstract void onMediaLoaded(te snapshot);

    /**
     * Shown when at least one holder item's folder is not writable. On Lollipop and later, grant
     * leads to the storage explanation and the document-tree picker, which needs API 21, while not
     * now continues to onSelectionFinished. Below Lollipop, the single button, labelled not now,
     * continues.
     */
    private void showEncryptionDialog() {
        if (getActivity() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                new DialogHelper.DialogBuilder(getActivity())
                        .setHeaderColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar))
                        .setIcon(ResourceUtils.getDrawable(com.lanvozo.andrognito.R.drawable.ic_snackbar_alert))
                        .setTitle(ResourceUtils.getString(com.lanvozo.andrognito.R.string.encrypt_confirm_title))
                        .setMessage(ResourceUtils.getString(com.lanvozo.andrognito.R.string.encrypt_confirm_message))
                        .setPositiveText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_grant))
                        .setNegativeText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_not_now))
                        .setPositiveCallback(this::onWritePermissionGranted)
                        .setNegativeCallback(this::onSelectionDialogCancelled)
                        .show();
            } else {
                new DialogHelper.DialogBuilder(getActivity())
                        .setHeaderColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar))
                        .setIcon(ResourceUtils.getDrawable(com.lanvozo.andrognito.R.drawable.ic_snackbar_alert))
                        .setTitle(ResourceUtils.getString(com.lanvozo.andrognito.R.string.encrypt_confirm_title))
                        .setMessage(ResourceUtils.getString(com.lanvozo.andrognito.R.string.encrypt_confirm_message))
                        .setPositiveText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_not_now))
                        .setPositiveCallback(this::onSelectionDialogConfirmed)
                        .show();
            }
        }
    }

    /**
     * Positive button of the Lollipop dialog: closes it and shows the storage explanation.
     */
    public void onWritePermissionGranted(AppDialog dialog, DialogButton which) {
        dialog.dismiss();
        showWritePermissionWarning();
    }

    /**
     * Both this and onSelectionDialogConfirmed close the dialog and continue to
     * onSelectionFinished.
     */
    private void onSelectionDialogCancelled(AppDialog dialog, DialogButton which) {
        dialog.dismiss();
        onSelectionFinished();
    }

    private void onSelectionDialogConfirmed(AppDialog dialog, DialogButton which) {
        dialog.dismiss();
        onSelectionFinished();
    }

    /**
     * The same step for app.core.MediaSelectionListener: closes the dialog and goes on to
     * encryption.
     */
    public static void handleDialogAction(MediaSelectionFragment fragment, app.core.AlertDialogBuilder dialog,
                                          app.core.Response2 which) {
        dialog.dismiss();
        fragment.onSelectionFinished();
    }

    /**
     * Builds the explanation dialog with a custom view. Its positive button, labelled
     * action_cancel_label, calls onExternalStorageDenied, which opens the picker. The negative
     * callback shows the denied snackbar.
     */
    private void showWritePermissionWarning() {
        if (getActivity() != null) {
            AppDialog.Builder builder = new AppDialog.Builder(getActivity());
            builder.setTitle(com.lanvozo.andrognito.R.string.permission_storage_title);
            if (getActivity() != null) {
                View view = getActivity().getLayoutInflater().inflate(com.lanvozo.andrognito.R.layout.dialog_permission, null);
                builder.setCustomView(view, true);
                TextView permTitle = (TextView) view.findViewById(com.lanvozo.andrognito.R.id.dialog_message);
                permTitle.setText(getString(com.lanvozo.andrognito.R.string.permission_storage_needed));
                permTitle.setTypeface(FontLoader.loadTypeface("Roboto-Light.ttf"));
                permTitle.setTextColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.grey_icon));
                ImageView permImage = (ImageView) view.findViewById(R.id.icon);
                permImage.setImageResource(com.lanvozo.andrognito.R.drawable.ic_permission_storage);
                builder.setMessage(com.lanvozo.andrognito.R.string.permission_storage_message);
                builder.setPositiveText(com.lanvozo.andrognito.R.string.action_cancel_label);
                builder.setPositiveCallback(this::onExternalStorageDenied);
                builder.setNegativeCallback(this::onWritePermissionDenied);
                AppDialog dialog = builder.build();
                dialog.show();
            }
        }
    }

    /**
     * Goes on to the document-tree picker.
     */
    public void onExternalStorageDenied(AppDialog dialog, app.core.DialogAction which) {
        openDocumentTree();
    }

    private void onWritePermissionDenied(AppDialog dialog, app.core.DialogAction which) {
        NoticeHelper.showSnackbar(mMainContentView, ResourceUtils.getString(com.lanvozo.andrognito.R.string.permission_denied),
                ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar), 0, null);
    }

    /**
     * Calls SessionWriter.requestLock() before leaving for the system picker, then starts the
     * picker with request code 3, which onActivityResult matches. If the picker cannot be started,
     * the exception is caught and a toast is shown.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void openDocumentTree() {
        SessionWriter.getInstance().requestLock();
        // Choose a directory using the system's file picker.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        try {
            startActivityForResult(intent, 3);
        } catch (Exception e) {
            NoticeHelper.showToast(getActivity(), ResourceUtils.getString(com.lanvozo.andrognito.R.string.login_error_title), 1);
        }
    }

    /**
     * Handles only request code 3. With data and RESULT_OK, it stores the tree URI string, shows
     * files_added_to_vault, and takes persistable grants. With data and any other result, it
     * writes the earlier stored value back and shows a denied toast. Without data, it only shows
     * the denied toast.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        if (requestCode == 3) {
            if (data != null) {
                // The previous value is captured first so that a failed pick can restore it.
                String oldUriString = mPreferences.getSessionToken();
                Uri oldUri;
                if (oldUriString != null) {
                    oldUri = Uri.parse(oldUriString);
                } else {
                    oldUri = null;
                }
                Uri treeUri = null;
                if (resultCode == Activity.RESULT_OK) {
                    // Get Uri from Storage Access Framework.
                    treeUri = data.getData();
                    if (treeUri != null) {
                        // Persist URI so that it can be used later.
                        mPreferences.setSessionToken(treeUri.toString());
                    }
                    if (getActivity() != null) {
                        NoticeHelper.showInfoToast(getActivity(), ResourceUtils.getString(com.lanvozo.andrognito.R.string.files_added_to_vault), 1);
                    }
                }
                if (resultCode != Activity.RESULT_OK) {
                    if (oldUri != null) {
                        mPreferences.setSessionToken(oldUri.toString());
                    }
                    if (getActivity() != null) {
                        NoticeHelper.showToast(getActivity(), ResourceUtils.getString(com.lanvozo.andrognito.R.string.permission_denied), 1);
                    }
                } else if (resultCode == Activity.RESULT_OK) {
                    // Get persistable permission to operate the document.
                    final int takeFlags = data.getFlags()
                            & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent
                            .FLAG_GRANT_WRITE_URI_PERMISSION);
                    if (getActivity() != null && treeUri != null) {
                        getActivity().getContentResolver()
                                .takePersistableUriPermission(treeUri, takeFlags);
                    }
                }
            } else {
                if (getActivity() != null) {
                    NoticeHelper.showToast(getActivity(), ResourceUtils.getString(com.lanvozo.andrognito.R.string.permission_denied), 1);

                }
            }
        }
    }

    /**
     * Shown on back press while the holder has items. The positive button finishes the activity;
     * no negative callback is set here.
     */
    protected void showExitConfirmDialog() {
        if (getActivity() != null) {
            new DialogHelper.DialogBuilder(getActivity())
                    .setHeaderColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar))
                    .setIcon(ResourceUtils.getDrawable(com.lanvozo.andrognito.R.drawable.ic_snackbar_alert))
                    .setTitle(ResourceUtils.getString(com.lanvozo.andrognito.R.string.encrypt_files_title))
                    .setMessage(ResourceUtils.getString(com.lanvozo.andrognito.R.string.permission_storage_rationale))
                    .setPositiveText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_allow))
                    .setNegativeText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_no_thanks))
                    .setPositiveCallback(this::onExitConfirmed)
                    .show();
        }
    }

    /**
     * Closes the dialog, finishes the host activity, and plays its slide-out transition.
     */
    private void onExitConfirmed(AppDialog dialog, DialogButton which) {
        dialog.dismiss();
        getActivity().finish();
        ((BaseCalligraphyActivity) getActivity()).slideOutTransition(getActivity());
    }

    /**
     * Delivered on the main thread; passes getSnapshot() of a non-null event to the subclass's
     * onMediaLoaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SnapshotWrapper snapshotEvent) {
        if (snapshotEvent != null) {
            onMediaLoaded(snapshotEvent.getSnapshot());
        }
    }

    /**
     * Scrolls the grid to the event's page, passing true as the first argument, and does nothing
     * when the view is not bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MediaPageEvent pageEvent) {
        if (mMediaSelectionRecycler != null) {
            mMediaSelectionRecycler.scrollToPage(true, pageEvent.getPage());
        }
    }

    /**
     * Handles back in three stages: first an active cab is closed and its selections cleared;
     * otherwise a non-empty holder asks for confirmation; otherwise the activity finishes. It
     * returns true in every case, so the press is reported as handled.
     */
    @Override
    public boolean onBackPressed() {
        if (mActionMode != null && mActionMode.isActive()) {
            mMediaAdapter.clearSelections();
            mActionMode.finish();
            mActionMode = null;
        } else if (mSelectionController != null && mSelectionController.getItems().size() > 0){
            showExitConfirmDialog();
        } else {
            if (getActivity() != null) {
                getActivity().finish();
                ((BaseCalligraphyActivity) getActivity()).slideOutTransition(getActivity());
            }
        }
        return true;
    }

    protected abstract void setupActionBar(ActionBar actionBar, int colorRes);

    /**
     * Checks in the background whether the parent folders of all selected files are writable.
     */
    class WritableCheckTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Runs on the UI thread before the background check, so the progress bar shows while
         * folders are tested.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Works on a copy of the holder list and sets each item's writable flag from its parent
         * folder's result, testing each folder once. It returns true only when the writable count
         * equals the holder size. Null items, items without a file, and items skipped after
         * cancellation therefore all make it false. A null holder returns false.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            int writable = 0;
            FileItemHolder holder = mSelectionController;
            if (holder == null) {
                return false;
            }
            int selectionSize = holder.getItems().size();
            ArrayList<FileItem> items = new ArrayList<>(holder.getItems());
            // Result per parent folder, so each folder is checked only once
            Map<String, Boolean> dirChecks = new HashMap<String, Boolean>();
            for (FileItem sdItem : items) {
                if (!isCancelled() && sdItem != null) {
                    File sdItemFile = sdItem.getFile();
                    if (sdItemFile != null) {
                        // An entry being present, whether true or false, means the folder has
                        // already been tested.
                        boolean parentChecked = (dirChecks.get(sdItemFile.getParent()) != null);
                        if (!parentChecked) {
                            // Example: four items in two folders, with one folder of one item not
                            // writable. FileOps.isWritable runs twice, writable ends at 3, and the
                            // result is false.
                            boolean isWritable = FileOps.isWritable(new File(sdItemFile.getParent()),
                                    AndrognitoApplication.getAppContext());
                            sdItem.setWritable(isWritable);
                            dirChecks.put(sdItemFile.getParent(), isWritable);
                            if (isWritable) writable++;
                        } else {
                            boolean isItemWritable = dirChecks.get(sdItemFile.getParent());
                            sdItem.setWritable(isItemWritable);
                            if (isItemWritable) {
                                writable++;
                            }
                        }
                    }
                }
            }
            // An empty holder gives 0 == 0, so the result is true and onSelectionFinished follows.
            return writable == selectionSize;
        }

        @Override
        protected void onPostExecute(Boolean allWritable) {
            onWritableChecked(allWritable);
        }

        /**
         * Hides the progress bar, then either continues to onSelectionFinished or opens the
         * encryption dialog.
         */
        protected void onWritableChecked(Boolean allWritable) {
            super.onPostExecute(allWritable);
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
            if (allWritable) {
                MediaSelectionFragment.this.onSelectionFinished();
            } else {
                MediaSelectionFragment.this.showEncryptionDialog();
            }
        }
    }
}
