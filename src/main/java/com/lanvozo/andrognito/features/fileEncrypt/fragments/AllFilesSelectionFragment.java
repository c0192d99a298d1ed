/*
 * Lets the user browse external storage one folder at a time and pick files for encryption,
 * keeping picked items in a cart bar at the bottom. FileLoadTask lists the current folder on a
 * worker thread, leaving out empty files and anything already in the host's selection. Its
 * onPostExecute then sorts the result by the stored order, hands it to the adapter, rebuilds the
 * breadcrumb bar and restores the saved scroll offset. A MaterialCab for in-list selection and a
 * MaterialSearchView filter share the list and recolor the system bars. Tapping cart_next runs
 * WritableCheckTask, which checks write access for each selected file's parent before the
 * encryption dialog opens. The host activity must implement FileItemHolder, and onActivityCreated
 * must wire the views before the first load.
 */
package com.lanvozo.andrognito.features.fileEncrypt.fragments;

import android.animation.ArgbEvaluator;
import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.R;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvozo.andrognito.core.adapters.StorageLocationAdapter;
import com.lanvozo.andrognito.features.fileEncrypt.activities.VideoPlaybackActivity;
import com.lanvozo.andrognito.features.fileEncrypt.adapters.AllFilesSelectionAdapter;
import com.lanvozo.andrognito.features.fileEncrypt.models.FileItem;
import com.lanvozo.andrognito.utils.WrapLinearLayoutManager;
import com.dmitrymalkovich.android.ProgressFloatingActionButton;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import app.core.AllFilesCallback;
import app.core.AllFilesActionListener;
import app.core.AndrognitoApplication;
import app.core.AppBootstrap;
import app.core.SessionWriter;
import app.core.AnimationUtils2;
import app.core.BaseCalligraphyActivity;
import app.core.BreadcrumbScrollRunnable;
import app.core.CabListener;
import app.core.ClassResolver;
import app.core.CrumbClickListener;
import app.core.CrumbLongClickListener;
import app.core.DialogHelper;
import app.core.ErrorLogger;
import app.core.ExitCallback;
import app.core.ExternalStorage;
import app.core.FileDetailsHelper;
import app.core.StorageLocationItemClickListener;
import app.core.FileItemHolder;
import app.core.FileMenuItemClickListener;
import app.core.FileOps;
import app.core.FileSelectClickListener;
import app.core.FileSelectionRefreshTask;
import app.core.FileSelectionUpdateTask;
import app.core.FileSort;
import app.core.FontLoader;
import app.core.GlobalLayoutListener;
import app.core.ImagePreviewActivity;
import app.core.ListItem;
import app.core.MaterialCab;
import app.core.MathUtils;
import app.core.NegativeCallback;
import app.core.NoticeHelper;
import app.core.PaginationScrollListener;
import app.core.PositiveCallback;
import app.core.RangeObserver;
import app.core.ReloadRunnable;
import app.core.RefreshListener;
import app.core.ResourceUtils;
import app.core.ScalingFloatingActionButton;
import app.core.ScrollEndRunnable;
import app.core.SelectAllClickListener;
import app.core.SelectionBar;
import app.core.SessionManager2;
import app.core.SingleCallback;
import app.core.SnapshotWrapper;
import app.core.SortSelectionCallback;
import app.core.StartupRunnable;
import app.core.StorageClickListener;
import app.core.ThemeManager;
import app.core.TransferProgress;
import app.core.TutorialManager;
import app.core.Vault;

import app.core.AnimatedRecyclerAdapter;
import app.core.ScaleInAnimatedAdapter;
import org.greenrobot.eventbus.EventBus;
import app.core.SystemBarTinter;
import org.greenrobot.eventbus.Subscribe;
import app.core.FilePickerLog;
import app.core.te;
import app.core.AppMaterialDialog;
import app.core.NavigationDrawable;
import com.afollestad.materialdialogs.DialogAction;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Drives its list through an AllFilesSelectionAdapter wrapped in an animated adapter. Two
 * AsyncTask subclasses, FileLoadTask and WritableCheckTask, do the disk work. Several anonymous
 * listeners declared at the bottom of the class are wired to the adapter, the search view and the
 * swipe layout in onActivityCreated and onCreateOptionsMenu.
 */
public class AllFilesSelectionFragment extends BaseSelectionFragment implements ListItem {

    @BindView(com.lanvozo.andrognito.R.id.all_files_recycler)
    RecyclerView mAllFilesRecycler;
    @BindView(com.lanvozo.andrognito.R.id.horizontal_scroll)
    HorizontalScrollView mHorizontalScroll;
    @BindView(com.lanvozo.andrognito.R.id.main_content)
    CoordinatorLayout mMainContentView;
    @BindView(com.lanvozo.andrognito.R.id.buttons_bar)
    LinearLayout mButtonsBar;
    @BindView(com.lanvozo.andrognito.R.id.cart_container)
    FrameLayout mCartContainer;
    @BindView(com.lanvozo.andrognito.R.id.cart_next)
    ScalingFloatingActionButton mCartNext;
    @BindView(com.lanvozo.andrognito.R.id.navigation_bar)
    RelativeLayout mNavigationBar;
    @BindView(com.lanvozo.andrognito.R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(com.lanvozo.andrognito.R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(com.lanvozo.andrognito.R.id.search_text)
    TextView mSearchText;
    @BindView(com.lanvozo.andrognito.R.id.search_empty_view)
    RelativeLayout mSearchEmptyView;
    @BindView(com.lanvozo.andrognito.R.id.search_view)
    MaterialSearchView mSearchView;
    @BindView(com.lanvozo.andrognito.R.id.next_container)
    ProgressFloatingActionButton mNextContainer;
    @BindView(com.lanvozo.andrognito.R.id.empty_view)
    RelativeLayout mEmptyView;
    @BindView(com.lanvozo.andrognito.R.id.progress_bar)
    MaterialProgressBar mProgressBar;

    private ActionBar actionBar;
    /**
     * Top of the breadcrumb trail and the folder where back leaves the screen. It starts as the
     * primary external storage path in onActivityCreated and becomes the chosen storage path in
     * onStorageSelected.
     */
    private String rootPath;
    private AppMaterialDialog storageDialog;
    /**
     * The last unsorted result of FileLoadTask. onSortSelected re-sorts it in memory, so a new
     * sort order needs no disk access.
     */
    private DirectoryListing listing;
    /**
     * The sorted list last handed to the adapter. sortAndStore replaces it on every load and every
     * sort choice.
     */
    private List<FileItem> displayedItems;
    private LinearLayoutManager layoutManager;
    /**
     * folderCount and fileCount are written at the end of FileLoadTask.doInBackground on a worker
     * thread and read on the main thread by buildSubtitle in onPostExecute.
     */
    private int folderCount;
    private int fileCount;
    /**
     * Maps a folder's absolute path to a Bundle holding "index" and "top", written by
     * saveScrollPosition and read after a load of that folder. The map is created in onCreateView,
     * so saved offsets last only as long as the view.
     */
    private HashMap<String, Bundle> scrollPositions;
    /**
     * Kept from onCreateOptionsMenu so that opening the overflow menu can show or hide the clear
     * selection entry by the current selection size.
     */
    private MenuItem clearMenuItem;
    /**
     * Set the first time highlightFirstItem finds a row to anchor on, so the tutorial overlay is
     * shown at most once per fragment instance.
     */
    private boolean tutorialShown;

    public static AllFilesSelectionFragment newInstance() {
        AllFilesSelectionFragment fragment = new AllFilesSelectionFragment();
        return fragment;
    }

    //Bar to display selections
    SelectionBar cartAnimator;

    //Objects for loading, sorting and selection
    File currentDirectory;
    /**
     * The ThemeManager singleton, fetched in onCreateView. It supplies the primary, accent, status
     * bar and navigation bar colors used throughout.
     */
    ThemeManager colorScheme;
    /**
     * The host activity cast in onAttach. It owns the list of selected items that the loader, the
     * cart bar and the write check all read, and it is set to null in onDetach, which is why most
     * uses test it first.
     */
    FileItemHolder selectionController;

    //Adapter for the RecyclerView
    AllFilesSelectionAdapter adapter;
    /**
     * The adapter actually installed on the RecyclerView. It is a ScaleInAnimatedAdapter at setup
     * and is replaced by a new AnimatedRecyclerAdapter around the same inner adapter after each
     * successful load.
     */
    private AnimatedRecyclerAdapter animatedAdapter;

    /**
     * The SessionManager2 singleton. Its string slots hold this screen's settings as text: the
     * sort order in the getCachedEmail slot, and true or false flags in the getFcmToken and
     * getFirebaseHandle slots.
     */
    private SessionManager2 preferences;
    /**
     * A FileItem.Sort order value. It is stored as its decimal string and re-read from preferences
     * at the start of each load result.
     */
    private int sortOrder;
    /**
     * The current search text, or null while search is closed. It is reapplied as a filter after
     * each load and each re-sort so results stay narrowed to the query.
     */
    private String searchQuery;
    /**
     * The MaterialCab shown while list rows are selected in the adapter. It is null until
     * showSelectionPrompt first builds it and is set back to null when back ends the selection.
     */
    MaterialCab selectionSnackbar;

    //Tutorial overlay
    TutorialManager tutorial;
    MenuItem selectAllMenuItem;

    //Task checking the selected files before encryption
    private AsyncTask currentTask;

    /**
     * Throws a RuntimeException unless the host implements FileItemHolder, since the fragment
     * reads, filters by and clears the selection through that interface.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FileItemHolder) {
            selectionController = (FileItemHolder) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement FileSelectionController");
        }
    }

    /**
     * Clearing the reference lets callbacks that may still run after detach, such as the scroll
     * listener's onShow or the loader, see null and skip their selection work.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        selectionController = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Without this call the fragment would not receive onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(com.lanvozo.andrognito.R.layout.fragment_all_files_selection, container, false);
        // Binding has to happen before anything touches the @BindView fields; onActivityCreated
        // relies on them all being set.
        ButterKnife.bind(this, rootView);
        colorScheme = ThemeManager.getInstance();
        scrollPositions = new HashMap<>();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration with the EventBus is guarded by its own membership check, so it isn't repeated.
        // onDestroy unregisters under the same check.
        if (!EventBus.getDefault().isRegistered(this)) {
            // Once registered, SnapshotWrapper posts reach onEvent on the main thread for as long
            // as the fragment exists, not just while it is visible.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Window bar colors are reapplied on resume to match selectionSnackbar and mSearchView.
        // The search branch runs second, so its colors win when both are shown. On KitKat,
        // SystemBarTinter receives only the status bar color, and the navigation bar is left alone.
        if (selectionSnackbar != null) {
            if (selectionSnackbar.isVisible()) {
                // setStatusBarColor and setNavigationBarColor exist only from Lollipop, so KitKat
                // takes the translucent tint path and lower API levels keep their bar colors
                // untouched.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (getActivity() != null && getActivity().getWindow() != null) {
                        getActivity().getWindow().setStatusBarColor(ResourceUtils.
                                getColor(com.lanvozo.andrognito.R.color.search_status_bar));
                        if (colorScheme.isNavigationBarColored()) {
                            getActivity().getWindow().setNavigationBarColor(ResourceUtils.
                                    getColor(com.lanvozo.andrognito.R.color.cab_background));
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
        }

        if (mSearchView.ˎ()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (getActivity() != null && getActivity().getWindow() != null) {
                    getActivity().getWindow().setStatusBarColor(ResourceUtils.
                            getColor(com.lanvozo.andrognito.R.color.selection_status_bar));
                    if (colorScheme.isNavigationBarColored()) {
                        getActivity().getWindow().setNavigationBarColor(ResourceUtils.
                                getColor(com.lanvozo.andrognito.R.color.selection_nav_bar));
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

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Handler handler = new Handler(Looper.getMainLooper());
        // The runnable is queued on the main looper, so it runs only after this method and the
        // rest of the current main thread message have finished, when the views set up below are
        // ready.
        handler.post(new StartupRunnable(this));
        preferences = SessionManager2.getInstance();
        // The sort order is kept as text in the getCachedEmail slot. A null value means nothing
        // has been stored yet, so NAME_ASC is written and used.
        String sortBy = preferences.getCachedEmail();
        if (sortBy == null) {
            preferences.setCachedEmail(String.valueOf(FileItem.Sort.NAME_ASC.getOrder()));
            sortOrder = FileItem.Sort.NAME_ASC.getOrder();
        } else {
            // A stored value that is not an integer, such as "abc", falls back to NAME_ASC and the
            // bad text is overwritten so the next read succeeds.
            try {
                sortOrder = Integer.parseInt(sortBy);
            } catch (NumberFormatException e) {
                sortOrder = FileItem.Sort.NAME_ASC.getOrder();
                preferences.setCachedEmail(String.valueOf(FileItem.Sort.NAME_ASC.getOrder()));
            }
        }
        // SelectionBar is a shared instance; binding it here attaches it to the cart container and
        // the host's selected items under the "file" tag. onDestroy resets the shared instance.
        cartAnimator = SelectionBar.getInstance();
        cartAnimator.bind(mCartContainer, selectionController.getSelectedItems(), "file");

        ViewTreeObserver vto = mCartContainer.getViewTreeObserver();
        // The listener receives this fragment and fires after layout passes. hideEmptyCart depends
        // on the cart's measured height, which is zero before the first layout.
        vto.addOnGlobalLayoutListener(new GlobalLayoutListener(this));
        // Must run before the first load finishes, because FileLoadTask.onPostExecute sets the
        // subtitle on actionBar without a null check.
        setupToolbar();
        // Browsing starts at primary external storage. rootPath takes the same absolute path, so
        // pressing back in this folder leaves the screen instead of climbing higher.
        currentDirectory = Environment.getExternalStorageDirectory();
        rootPath = currentDirectory.getAbsolutePath();
        mSwipeRefresh.setOnRefreshListener(refreshListener);
        mSwipeRefresh.setColorSchemeResources(com.lanvozo.andrognito.R.color.refresh_red, com.lanvozo.andrognito.R.color.refresh_green,
                com.lanvozo.andrognito.R.color.refresh_blue, com.lanvozo.andrognito.R.color.refresh_amber);
        // The adapter starts with no items; the first FileLoadTask result fills it.
        adapter = new AllFilesSelectionAdapter(getActivity(), null);
        adapter.setClickListener(itemClickListener);
        adapter.setMenuItemListener(itemMenuListener);
        // The scale-in wrapper animates rows for 500 ms with a decelerating curve. Clicks and menu
        // actions are set on the inner adapter, which every later wrapper reuses.
        animatedAdapter = new ScaleInAnimatedAdapter(adapter);
        animatedAdapter.setDuration(500);
        animatedAdapter.setInterpolator(new DecelerateInterpolator());
        layoutManager = new WrapLinearLayoutManager(getActivity());
        mAllFilesRecycler.setLayoutManager(layoutManager);
        mAllFilesRecycler.setAdapter(animatedAdapter);
        // Fixed size tells the RecyclerView that item changes do not alter its own dimensions, so
        // it can skip relayout of the container.
        mAllFilesRecycler.setHasFixedSize(true);
        // The RangeObserver feeds selection changes from the adapter into showSelectionPrompt and
        // restores theme colors on removal; see themeListener.
        adapter.setRangeObserver(themeListener);
        // keepScroll true here makes this first load run on THREAD_POOL_EXECUTOR, in parallel with
        // other AsyncTasks. Later loads come through openDirectory with false and use the serial
        // execute().
        startLoading(currentDirectory, true);
        mAllFilesRecycler.addOnScrollListener(new PaginationScrollListener() {

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // The position is recorded only when the first visible row is row 0, so the stored
                // entry for this folder becomes index 0 with its current pixel top; folder taps
                // save positions through itemClickListener instead.
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    saveScrollPosition();
                }
            }

            @Override
            public void onHide() {
                // Hides the cart bar while the list scrolls in the direction
                // PaginationScrollListener reports as onHide.
                cartAnimator.hideBar();
            }

            // The cart returns only with a non-empty selection, and only while neither
            // mSearchView.ˎ() nor selectionSnackbar.isVisible() is true. A null selectionSnackbar counts
            // as false.
            @Override
            public void onShow() {
                if (selectionController != null) {
                    // Read as: the selection holds at least one item. An empty cart is never
                    // brought back by scrolling.
                    if (!(selectionController.getSelectedItems().size() <= 0)) {
                        // When either selectionSnackbar or mSearchView is null, the test falls
                        // back to whichever of them exists; both null shows the bar outright.
                        if (selectionSnackbar == null || mSearchView == null) {
                            if (mSearchView != null) {
                                if (!mSearchView.ˎ()) {
                                    cartAnimator.showBar();
                                }
                            } else {
                                cartAnimator.showBar();
                            }
                        } else {
                            if (!selectionSnackbar.isVisible() && !mSearchView.ˎ()) {
                                cartAnimator.showBar();
                            }
                        }

                    }
                }
            }
        });

        if (adapter != null) {
            // emptyStateObserver switches between the list, the empty view and the search empty
            // view on every full data change; onDestroy unregisters it.
            adapter.registerAdapterDataObserver(emptyStateObserver);
        }
        AppBootstrap instance = AppBootstrap.getInstance();
        // The Vault from the AppBootstrap singleton is kept in the subscription field declared at
        // the end of the class.
        subscription = instance.getVault();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Either item can be missing from the inflated menu. Search setup needs both the menu item
        // and the bound view, and is skipped when either is null.
        MenuItem searchItem = menu.findItem(com.lanvozo.andrognito.R.id.action_search);
        // Kept so onOptionsItemSelected can toggle its visibility later; it may be null if the
        // menu lacks the item.
        clearMenuItem = menu.findItem(com.lanvozo.andrognito.R.id.action_clear_selection);
        if (mSearchView != null) {
            if (searchItem != null) {
                mSearchView.setMenuItem(searchItem);
                mSearchView.setOnQueryTextListener(searchTextListener);
                mSearchView.setAnimationDuration(250);
                mSearchView.setBackgroundColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.search_background));
                mSearchView.setTextColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.white_pure));
                mSearchView.setCloseIcon(ResourceUtils.getDrawable(com.lanvozo.andrognito.R.drawable.ic_close_search));
                // The search back icon is a NavigationDrawable fixed in its arrow state with the
                // thin stroke.
                NavigationDrawable searchDrawable = new NavigationDrawable(AndrognitoApplication.getAppContext(), -1, NavigationDrawable.Thickness.THIN);
                searchDrawable.setIcon(NavigationDrawable.IconState.ARROW);
                mSearchView.setBackIcon(searchDrawable);
                // searchViewListener reacts to the search view opening and closing by recoloring
                // bars and switching the adapter's mode.
                mSearchView.setOnSearchViewListener(searchViewListener);
                mSearchView.setHint(ResourceUtils.getString(com.lanvozo.andrognito.R.string.search_hint));
            }
        }
        // action_view_options is looked up without a null check, so the inflated menu must contain
        // it or this throws.
        menu.findItem(com.lanvozo.andrognito.R.id.action_view_options).setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The overflow anchor view is found in the activity's hierarchy and is used to position
        // the view options PopupMenu.
        View menuContainer = getActivity().findViewById(com.lanvozo.andrognito.R.id.action_menu_more);
        // Opening the overflow refreshes the clear item: it is shown when the selection has one or
        // more items and hidden otherwise, including when selectionController is null.
        if (id == com.lanvozo.andrognito.R.id.action_menu_more) {
            if (selectionController != null &&
                    !(selectionController.getSelectedItems().size() <= 0)) {
                if (clearMenuItem != null) {
                    clearMenuItem.setVisible(true);
                }
            } else {
                if (clearMenuItem != null) {
                    clearMenuItem.setVisible(false);
                }
            }
        }

        if (id == com.lanvozo.andrognito.R.id.action_search) {
            // The query listener is attached again each time search is chosen, so text changes
            // keep reaching searchTextListener.
            mSearchView.setOnQueryTextListener(searchTextListener);
        } else if (id == com.lanvozo.andrognito.R.id.action_storage) {
            showStorageDialog();
        } else if (id == com.lanvozo.andrognito.R.id.action_sort_files) {
            showSortDialog();
        } else if (id == com.lanvozo.andrognito.R.id.action_view_options) {
            if (getActivity() != null) {
                PopupMenu popupMenu = new PopupMenu(getActivity(), menuContainer);
                popupMenu.getMenuInflater().inflate(com.lanvozo.andrognito.R.menu.menu_view_options, popupMenu.getMenu());
                MenuItem showHiddenItem = popupMenu.getMenu().findItem(com.lanvozo.andrognito.R.id.action_show_hidden);
                MenuItem showProtectedItem = popupMenu.getMenu().findItem(com.lanvozo.andrognito.R.id.action_show_system);
                // The show hidden checkbox reads the getFcmToken slot as a boolean and stores true
                // when it is empty. The sort dialog and the loader read this same slot as their
                // folders first flag.
                String show = preferences.getFcmToken();
                boolean showHidden;
                if (show == null) {
                    preferences.setFcmToken(String.valueOf(true));
                    showHidden = true;
                } else {
                    showHidden = Boolean.parseBoolean(show);
                }

                // The system files checkbox reads the getFirebaseHandle slot the same way, storing
                // true when empty. FileLoadTask reads this slot as its own showHidden value.
                String shows = preferences.getFirebaseHandle();
                boolean showSystemFiles;
                if (shows == null) {
                    preferences.setFirebaseHandle(String.valueOf(true));
                    showSystemFiles = true;
                } else {
                    showSystemFiles = Boolean.parseBoolean(shows);
                }

                showHiddenItem.setChecked(showHidden);
                showProtectedItem.setChecked(showSystemFiles);

                // The listener gets both items and their current values, and a tap reaches
                // applyViewOption, which flips one stored flag.
                popupMenu.setOnMenuItemClickListener(new FileMenuItemClickListener(this, showHiddenItem, showHidden, showProtectedItem, showSystemFiles));
                popupMenu.show();
            }
        } else if (id == android.R.id.home) {
            if (selectionController != null &&
                    !(selectionController.getSelectedItems().size() <= 0)) {
                showExitConfirmation();
                return true;
            } else {
                if (getActivity() != null) {
                    // The activity finishes and then plays the slide-out transition from
                    // BaseCalligraphyActivity; the cast assumes the host extends it.
                    getActivity().finish();
                    ((BaseCalligraphyActivity) getActivity())
                            .slideOutTransition(getActivity());
                }
            }
        } else if (id == com.lanvozo.andrognito.R.id.action_clear_selection) {
            // Clearing empties the host selection, hides the cart, cancels a running write check
            // and hides its progress bar. Because the loader leaves out selected files, cleared
            // files can only show up again after a reload; ReloadRunnable is given this fragment
            // and runs 500 ms later on the main thread.
            if (selectionController != null) {
                selectionController.clearSelection();
                cartAnimator.hideBar();
                if (currentTask != null) {
                    currentTask.cancel(true);
                }
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new ReloadRunnable(this), 500);
            }
        }

        // Every path except home with a non-empty selection ends here and returns whatever the
        // superclass returns.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called with the values read when the popup opened, so each tap flips the stored flag
     * relative to that snapshot: showHidden true stores "false" and unchecks the item. The current
     * listing is not reloaded here. Returning true consumes the click.
     */
    public boolean applyViewOption(MenuItem popupItem, boolean showHidden, MenuItem
            showProtectedItem, boolean showSystemFiles, MenuItem item) {
        int id = item.getItemId();
        if (id == com.lanvozo.andrognito.R.id.action_show_hidden) {
            popupItem.setChecked(!showHidden);
            preferences.setFcmToken(String.valueOf(!showHidden));
        } else if (id == com.lanvozo.andrognito.R.id.action_show_system) {
            showProtectedItem.setChecked(!showSystemFiles);
            preferences.setFirebaseHandle(String.valueOf(!showSystemFiles));
        }
        return true;
    }

    /**
     * reloadCurrent and refreshDirectory do the same thing: reopen currentDirectory through
     * openDirectory, which uses the serial executor.
     */
    public void reloadCurrent() {
        openDirectory(currentDirectory);
    }

    public void refreshDirectory() {
        openDirectory(currentDirectory);
    }

    @Override
    public void onDestroy() {
        // Unregistering under the same membership check as onCreate keeps EventBus from throwing
        // for a fragment that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(emptyStateObserver);
        }
        // Both shared singletons are reset so the next instance of this screen gets a fresh
        // SelectionBar and TutorialManager rather than one bound to this fragment's views.
        SelectionBar.resetInstance();
        if (tutorial != null)
            tutorial.release();

        TutorialManager.clearInstance();
        super.onDestroy();
    }

    @OnClick(com.lanvozo.andrognito.R.id.cart_next)
    public void onCartNextClicked() {
        try {
            // The task runs on the thread pool and is kept in currentTask so clearing the
            // selection can cancel it. If it cannot start, the error is only logged and no dialog
            // appears.
            currentTask = new WritableCheckTask()
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception ignored) {
            FilePickerLog.ˏ(ignored.getMessage());
            ErrorLogger.log(ignored);
        }
    }

    private void showStorageDialog() {
        // Builds one dialog row per storage directory. storageNames is filled in the same order as
        // folders, so index i of both lists describes the same storage.
        List<String> folders = ExternalStorage.getStorageDirectories();
        List<String> storageNames = new ArrayList<>();
        for (String aFolder : folders) {
            // Known mount paths get fixed string labels; any other path shows its last segment, so
            // "/storage/ABCD-1234" would be listed as ABCD-1234.
            if ("/storage/emulated/legacy".equals(aFolder) ||
                    "/storage/emulated/0".equals(aFolder)) {
                storageNames.add(getResources().getString(com.lanvozo.andrognito.R.string.storage_sd_card));
            } else if ("/storage/sdcard1".equals(aFolder)) {
                storageNames.add(getResources().getString(com.lanvozo.andrognito.R.string.storage_device));
            } else if ("/".equals(aFolder)) {
                storageNames.add(getResources().getString(com.lanvozo.andrognito.R.string.storage_usb));
            } else {
                storageNames.add(new File(aFolder).getName());
            }
        }

        // Each row carries the path as its title, the label, the free bytes and the total bytes;
        // sizes stay 0 when a call throws.
        List<TransferProgress> list = new ArrayList<>();
        for (int i = 0; i < folders.size(); i++) {
            String label = folders.get(i);
            String name = storageNames.get(i);
            File j = new File(label);
            long total = 0;
            long occupied = 0;
            // For "/" the sizes come from Environment.getRootDirectory() instead of the File for
            // "/".
            if (label.equals("/")) {
                // Each size call has its own try, so a failing getTotalSpace leaves total at 0
                // while getFreeSpace can still succeed, and the reverse.
                try {
                    total = Environment.getRootDirectory().getTotalSpace();
                } catch (Exception e) {
                    // squash
                }

                try {
                    occupied = Environment.getRootDirectory().getFreeSpace();
                } catch (Exception e) {
                    // squash
                }
            } else {
                try {
                    total = j.getTotalSpace();
                } catch (Exception e) {
                    // squash
                }

                try {
                    occupied = j.getFreeSpace();
                } catch (Exception e) {
                    // squash
                }
            }

            list.add(new TransferProgress(label, name, occupied, total));
        }

        // A last row whose title is the string add_storage marks the request to add storage;
        // onStorageSelected compares titles against that string instead of treating it as a path.
        list.add(new TransferProgress("add_storage", "add_storage", 0L, 0L));
        if (getActivity() != null) {
            // The rows are shown by StorageLocationAdapter. Its click listener gets this fragment
            // and the same list that onStorageSelected later indexes by position.
            storageDialog = new AppMaterialDialog.If(getActivity())
                    .ˏ(com.lanvozo.andrognito.R.string.choose_storage_title)
                    .ॱ(new StorageLocationAdapter(list, new StorageLocationItemClickListener(this, list)),
                            new WrapLinearLayoutManager(getActivity()))
                    .ˏ(true)
                    .ˊ(true)
                    .ॱ();
            if (storageDialog != null) {
                // Turns off the over-scroll glow on the dialog's list when the dialog exposes one.
                RecyclerView storageList = storageDialog.ʼ();
                if (storageList != null) {
                    storageList.setOverScrollMode(View.OVER_SCROLL_NEVER);
                }
                storageDialog.show();
            }
        }
    }

    /**
     * Handles a storage row pick by position into the dialog's list. The dialog is dismissed first
     * so it is gone before a new folder loads or another dialog opens.
     */
    public void onStorageSelected(List list, int position) {
        if (storageDialog != null && storageDialog.isShowing()) {
            storageDialog.dismiss();
        }

        boolean addStorage = StringUtils.equals(((TransferProgress) list.get(position)).getTitle(), "add_storage");
        if (addStorage) {
            // Picking a document tree needs Lollipop's Storage Access Framework, so lower API
            // levels only get the storage_not_available error snackbar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                showAddStorageDialog();
            } else {
                NoticeHelper.showSnackbar(mMainContentView,
                        ResourceUtils.getString(com.lanvozo.andrognito.R.string.storage_not_available),
                        ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar), 0, null);
            }
        } else {
            File selection = new File(((TransferProgress) list.get(position)).getTitle());
            // rootPath changes before the folder opens, so the breadcrumbs start at the chosen
            // storage and back leaves the screen there.
            rootPath = selection.getAbsolutePath();
            openDirectory(selection);
        }
    }

    private void showAddStorageDialog() {
        if (getActivity() != null) {
            // Builds a permission dialog with a custom view: the message and icon are set on views
            // found in dialog_permission, the icon through the support library's R.id.icon
            // imported as R.
            AppMaterialDialog.If builder = new AppMaterialDialog.If(getActivity());
            builder.ˏ(com.lanvozo.andrognito.R.string.permission_storage_title);
            View v = getActivity().getLayoutInflater().inflate(com.lanvozo.andrognito.R.layout.dialog_permission, null);
            builder.ˎ(v, true);
            TextView tv = (TextView) v.findViewById(com.lanvozo.andrognito.R.id.dialog_message);
            tv.setText(getString(com.lanvozo.andrognito.R.string.permission_storage_needed));
            tv.setTypeface(FontLoader.getTypeface("Roboto-Light.ttf"));
            tv.setTextColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.grey_icon));
            ImageView icon = (ImageView) v.findViewById(R.id.icon);
            icon.setImageResource(com.lanvozo.andrognito.R.drawable.ic_permission_storage);

            builder.ॱ(com.lanvozo.andrognito.R.string.permission_storage_message);
            builder.ᐝ(com.lanvozo.andrognito.R.string.action_cancel_label);

            // The two button callbacks are built with this fragment; the dialog's buttons reach
            // the fragment only through them.
            builder.ˋ(new AllFilesCallback(this));
            builder.ˊ(new AllFilesActionListener(this));
            builder.ॱ().show();
        }
    }

    /**
     * Starts the tree picker, whatever dialog or button is passed in.
     */
    public void onGrantAccessPositive(AppMaterialDialog dialog, DialogAction which) {
        requestStorageAccess();
    }

    /**
     * Shows the permission_denied error snackbar in the main content view.
     */
    public void onAccessDenied(AppMaterialDialog dialog, DialogAction which) {
        NoticeHelper.showSnackbar(mMainContentView, ResourceUtils.getString(com.lanvozo.andrognito.R.string.permission_denied),
                ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar), 0, null);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void requestStorageAccess() {
        // SessionWriter.requestLock is called before leaving for the system picker. The result
        // returns to onActivityResult under request code 3.
        SessionWriter.getInstance().requestLock();
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        try {
            // If no activity handles ACTION_OPEN_DOCUMENT_TREE the exception is caught and a toast
            // is shown instead of crashing.
            startActivityForResult(intent, 3);
        } catch (Exception e) {
            NoticeHelper.showToast(getActivity(),
                    ResourceUtils.getString(com.lanvozo.andrognito.R.string.login_error_title), 1);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3) {
            if (data != null) {
                // The tree URI stored by an earlier pick, read from the getSessionToken slot, so
                // it can be written back if this pick fails.
                String path = preferences.getSessionToken();
                Uri old = null;
                if (path != null) {
                    old = Uri.parse(path);
                }

                Uri treeUri = null;
                // On success the new tree URI replaces the stored one and the files_added_to_vault
                // info toast is shown.
                if (resultCode == Activity.RESULT_OK) {
                    // Get Uri from Storage Access Framework.
                    treeUri = data.getData();
                    // Persist URI in shared preference so that you can use it later.
                    if (treeUri != null) {
                        preferences.setSessionToken(treeUri.toString());
                    }
                    if (getActivity() != null) {
                        NoticeHelper.showInfoToast(getActivity(), ResourceUtils.getString(com.lanvozo.andrognito.R.string.files_added_to_vault), 1);
                    }
                }

                // A failed pick with an earlier URI writes that URI back and shows the denied
                // toast. A failed pick with no earlier URI reaches the else branch with treeUri
                // still null, so no permission is taken.
                if (resultCode != Activity.RESULT_OK && old != null) {
                    preferences.setSessionToken(old.toString());
                    if (getActivity() != null) {
                        NoticeHelper.showToast(getActivity(), ResourceUtils.getString(com.lanvozo.andrognito.R.string.permission_denied), 1);
                    }
                } else {
                    // Only the read and write grant bits of the result intent are kept; a result
                    // carrying read, write and other flags yields just read plus write, the form
                    // takePersistableUriPermission accepts.
                    final int takeFlags = data.getFlags()
                            & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    if (getActivity() != null && treeUri != null) {
                        getActivity().getContentResolver()
                                .takePersistableUriPermission(treeUri, takeFlags);
                    }
                }
            } else {
                // A null result intent, as when the picker is dismissed, shows the denied toast.
                if (getActivity() != null) {
                    NoticeHelper.showToast(getActivity(), ResourceUtils.getString(com.lanvozo.andrognito.R.string.permission_denied), 1);
                }
            }
        }
    }

    /**
     * Loads the te snapshot into preferences and then reopens the given folder so the listing
     * reflects the loaded settings; null data does nothing.
     */
    private void rememberAndOpen(te data, File directory) {
        if (data != null) {
            preferences.loadFromJson(data);
            openDirectory(directory);
        }
    }

    /**
     * The entry point for every navigation after the first load; it always passes keepScroll
     * false, which selects the serial executor.
     */
    final void openDirectory(File directory) {
        startLoading(directory, false);
    }

    private void startLoading(File directory, boolean keepScroll) {
        // currentDirectory is updated before the task starts, so breadcrumbs, back handling and
        // scroll keys already refer to the new folder while it loads.
        currentDirectory = directory;
        try {
            // keepScroll only chooses the executor: false runs on AsyncTask's serial executor,
            // true on the shared thread pool.
            if (!keepScroll) {
                new FileLoadTask(currentDirectory).execute();
            } else {
                new FileLoadTask(currentDirectory).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception ignored) {
            FilePickerLog.ˏ(ignored.getMessage());
            ErrorLogger.log(ignored);
        }
    }

    private void setupToolbar() {
        if (getActivity() != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // A LayoutTransition animates the toolbar's child views as they are added, removed
                // or shown.
                mToolbar.setLayoutTransition(new LayoutTransition());
            }

            if (actionBar != null) {
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(ResourceUtils.getString(com.lanvozo.andrognito.R.string.select_files_title));
            }
        }
    }

    public void showRefreshing() {
        if(mSwipeRefresh != null){
            // The spinner is only set when it is not already spinning; FileLoadTask.stopRefreshing
            // is the matching call that clears it.
            if (!mSwipeRefresh.isRefreshing()) {
                mSwipeRefresh.setRefreshing(true);
            }
        }
    }

    // Moves the cart out of sight while nothing is selected.
    public void hideEmptyCart() {
        if (selectionController != null && selectionController.getSelectedItems().size() == 0) {
            // Moving the cart down by its own height places it just below its laid-out position;
            // before layout getHeight() is 0 and nothing moves.
            mCartContainer.setTranslationY(mCartContainer.getHeight());
        }
    }

    private void showBreadcrumbs() {
        String currentPath = currentDirectory.getAbsolutePath();
        if (getActivity() != null) {
            try {
                // Every call clears the bar and rebuilds all buttons and arrows from the current
                // folder and rootPath.
                mButtonsBar.removeAllViews();
                Drawable arrowIcon = ResourceUtils.getDrawable(com.lanvozo.andrognito.R.drawable.ic_breadcrumb_arrow);
                // Both bundles hold names and paths ordered from the deepest folder up to the file
                // system root, with "root" and "/" appended last.
                Bundle hierarchyData = splitPathIntoCrumbs(currentPath);
                Bundle rootHierarchyData = splitPathIntoCrumbs(rootPath);
                List<String> rawAllTokens = hierarchyData.getStringArrayList("names");
                List<String> rawRootTokens = rootHierarchyData.getStringArrayList("names");
                List<String> rawTokens = new ArrayList<>();
                // Drops every crumb above rootPath and keeps the root's own name as the first
                // crumb. With rootPath "/storage/emulated/0" and current folder
                // "/storage/emulated/0/DCIM/Camera", the names left after dropping the root's
                // crumbs are [Camera, DCIM]. Then 0 is appended, and the reversal gives [0, DCIM,
                // Camera]. Names are dropped by their paths, not by value.
                if (rawAllTokens != null && rawRootTokens != null) {
                    String rootToken = rawRootTokens.get(0);
                    List<String> crumbPaths = hierarchyData.getStringArrayList("paths");
                    List<String> rootCrumbPaths = rootHierarchyData.getStringArrayList("paths");
                    for (int i = crumbPaths.size() - 1; i >= 0; i--) {
                        if (rootCrumbPaths.contains(crumbPaths.get(i))) {
                            rawAllTokens.remove(i);
                        }
                    }
                    rawAllTokens.add(rootToken);
                    for (int i = rawAllTokens.size() - 1; i >= 0; i--) {
                        rawTokens.add(rawAllTokens.get(i));
                    }

                    // The path list is trimmed with removeAll and reversed the same way, so
                    // rawPath.get(i) is the folder button i opens. For the existing example it
                    // becomes [/storage/emulated/0, /storage/emulated/0/DCIM,
                    // /storage/emulated/0/DCIM/Camera].
                    List<String> rawAllPaths = hierarchyData.getStringArrayList("paths");
                    List<String> rawRootPaths = rootHierarchyData.getStringArrayList("paths");
                    ArrayList<String> rawPath = new ArrayList<>();
                    if (rawAllPaths != null && rawRootPaths != null) {
                        String rootPath = rawRootPaths.get(0);
                        rawAllPaths.removeAll(rawRootPaths);
                        rawAllPaths.add(rootPath);
                        for (int i = rawAllPaths.size() - 1; i >= 0; i--) {
                            rawPath.add(rawAllPaths.get(i));
                        }

                        //Generate dim accents.
                        int dimAccentCartSecondary, dimAccentCartPrimary;
                        // The arrow tint is the base color at half alpha. Its base depends on
                        // selectionSnackbar.isVisible(), which is why showSelectionPrompt rebuilds the
                        // crumbs when the selection changes.
                        dimAccentCartSecondary = ThemeManager.adjustAlpha(colorScheme.getPrimaryColor(), 0.5F);
                        dimAccentCartPrimary = ThemeManager.adjustAlpha(ResourceUtils.
                                getColor(com.lanvozo.andrognito.R.color.cab_background), 0.5F);

                        //Arrange views.
                        for (int i = 0; i < rawAllTokens.size(); i++) {
                            Button b = new Button(getActivity());
                            ImageView imageView = new ImageView(getActivity());
                            // The arrow is 60 by 60 pixels and each button gets 50 pixels of side
                            // padding; both are raw pixels, not density independent units.
                            LinearLayout.LayoutParams exParams = new LinearLayout.LayoutParams(60, 60);
                            exParams.gravity = Gravity.CENTER_VERTICAL;
                            imageView.setLayoutParams(exParams);
                            imageView.setImageDrawable(arrowIcon);
                            // Every arrow gets a tint first; the branches below set it again for
                            // every button but the last.
                            if (selectionSnackbar != null) {
                                if (selectionSnackbar.isVisible()) {
                                    imageView.setColorFilter(dimAccentCartPrimary,
                                            android.graphics.PorterDuff.Mode.SRC_IN);
                                } else {
                                    imageView.setColorFilter(dimAccentCartSecondary,
                                            android.graphics.PorterDuff.Mode.SRC_IN);
                                }
                            } else {
                                imageView.setColorFilter(dimAccentCartSecondary,
                                        android.graphics.PorterDuff.Mode.SRC_IN);
                            }

                            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                            );

                            textParams.gravity = Gravity.CENTER_VERTICAL;
                            b.setLayoutParams(textParams);
                            b.setPadding(50, 0, 50, 0);

                            // Known mount paths get the same fixed labels as the storage dialog,
                            // so "/" shows the storage_usb string in upper case rather than the
                            // name "root".
                            if (rawPath.get(i).equals("/")) {
                                b.setText(getString(com.lanvozo.andrognito.R.string.storage_usb).toUpperCase());
                                // Only the last button, the current folder, gets white text;
                                // earlier buttons keep the default text color of their background.
                                if (i == rawAllTokens.size() - 1) {
                                    b.setTextColor(ResourceUtils.getColor(
                                            com.lanvozo.andrognito.R.color.white_pure));
                                } else {
                                    if (selectionSnackbar != null) {
                                        if (selectionSnackbar.isVisible()) {
                                            imageView.setColorFilter(dimAccentCartPrimary,
                                                    android.graphics.PorterDuff.Mode.SRC_IN);
                                        } else {
                                            imageView.setColorFilter(dimAccentCartSecondary,
                                                    android.graphics.PorterDuff.Mode.SRC_IN);
                                        }
                                    } else {
                                        imageView.setColorFilter(dimAccentCartSecondary,
                                                android.graphics.PorterDuff.Mode.SRC_IN);
                                    }
                                }
                                // This branch alone sets the size as 13 in the default unit,
                                // scaled pixels; the other branches use the
                                // storage_button_text_size dimension in raw pixels.
                                b.setTextSize(13);
                                b.setBackgroundResource(com.lanvozo.andrognito.R.drawable.bg_storage_button);
                                // Each branch gives its own listener class the full rawPath list
                                // and the index i, so a click can open the folder behind that
                                // crumb.
                                b.setOnClickListener(new SelectAllClickListener(this, rawPath, i));
                                b.setLayoutParams(textParams);
                                mButtonsBar.addView(b);
                                // An arrow follows every button except the last; three crumbs give
                                // button, arrow, button, arrow, button.
                                if ((rawAllTokens.size() - i) != 1) {
                                    mButtonsBar.addView(imageView);
                                }
                            } else if (rawPath.get(i).equals("/storage/emulated/legacy")
                                    || rawPath.get(i).equals("/storage/emulated/0")) {
                                b.setText(getString(com.lanvozo.andrognito.R.string.storage_sd_card).toUpperCase());
                                if (i == rawAllTokens.size() - 1) {
                                    b.setTextColor(ResourceUtils.getColor(
                                            com.lanvozo.andrognito.R.color.white_pure));
                                } else {
                                    if (selectionSnackbar != null) {
                                        if (selectionSnackbar.isVisible()) {
                                            imageView.setColorFilter(dimAccentCartPrimary,
                                                    android.graphics.PorterDuff.Mode.SRC_IN);
                                        } else {
                                            imageView.setColorFilter(dimAccentCartSecondary,
                                                    android.graphics.PorterDuff.Mode.SRC_IN);
                                        }
                                    } else {
                                        imageView.setColorFilter(dimAccentCartSecondary,
                                                android.graphics.PorterDuff.Mode.SRC_IN);
                                    }
                                }
                                b.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(com.lanvozo.andrognito.R.dimen.storage_button_text_size));
                                b.setBackgroundResource(com.lanvozo.andrognito.R.drawable.bg_storage_button);
                                b.setOnClickListener(new FileSelectClickListener(this, rawPath, i));
                                b.setLayoutParams(textParams);
                                mButtonsBar.addView(b);
                                if ((rawAllTokens.size() - i) != 1) {
                                    mButtonsBar.addView(imageView);
                                }
                            } else if (rawPath.get(i).equals("/storage/sdcard1")) {
                                b.setText(getString(com.lanvozo.andrognito.R.string.storage_device).toUpperCase());
                                if (i == rawAllTokens.size() - 1) {
                                    b.setTextColor(ResourceUtils.getColor(
                                            com.lanvozo.andrognito.R.color.white_pure));
                                } else {
                                    if (selectionSnackbar != null) {
                                        if (selectionSnackbar.isVisible()) {
                                            imageView.setColorFilter(dimAccentCartPrimary,
                                                    android.graphics.PorterDuff.Mode.SRC_IN);
                                        } else {
                                            imageView.setColorFilter(dimAccentCartSecondary,
                                                    android.graphics.PorterDuff.Mode.SRC_IN);
                                        }
                                    } else {
                                        imageView.setColorFilter(dimAccentCartSecondary,
                                                android.graphics.PorterDuff.Mode.SRC_IN);
                                    }
                                }
                                b.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(com.lanvozo.andrognito.R.dimen.storage_button_text_size));
                                b.setBackgroundResource(com.lanvozo.andrognito.R.drawable.bg_storage_button);
                                b.setOnClickListener(new StorageClickListener(this, rawPath, i));
                                b.setLayoutParams(textParams);
                                mButtonsBar.addView(b);
                                if ((rawAllTokens.size() - i) != 1) {
                                    mButtonsBar.addView(imageView);
                                }
                            } else {
                                // Ordinary folders show their own name in upper case, taken from
                                // the reversed name list.
                                b.setText(rawTokens.get(i).toUpperCase());
                                if (i == rawAllTokens.size() - 1) {
                                    b.setTextColor(ResourceUtils.getColor(
                                            com.lanvozo.andrognito.R.color.white_pure));
                                } else {
                                    if (selectionSnackbar != null) {
                                        if (selectionSnackbar.isVisible()) {
                                            imageView.setColorFilter(dimAccentCartPrimary,
                                                    android.graphics.PorterDuff.Mode.SRC_IN);
                                        } else {
                                            imageView.setColorFilter(dimAccentCartSecondary,
                                                    android.graphics.PorterDuff.Mode.SRC_IN);
                                        }
                                    } else {
                                        imageView.setColorFilter(dimAccentCartSecondary,
                                                android.graphics.PorterDuff.Mode.SRC_IN);
                                    }
                                }
                                b.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(com.lanvozo.andrognito.R.dimen.storage_button_text_size));
                                b.setBackgroundResource(com.lanvozo.andrognito.R.drawable.bg_storage_button);
                                b.setOnClickListener(new CrumbClickListener(this, rawPath, i));
                                // Only ordinary folder crumbs get a long-click listener; the mount
                                // point crumbs do not.
                                b.setOnLongClickListener(new CrumbLongClickListener(this, rawPath, i));
                                mButtonsBar.addView(b);
                                if ((rawAllTokens.size() - i) != 1) {
                                    mButtonsBar.addView(imageView);
                                }
                            }
                        }

                        // Posting to the scroll view queues the runnable behind the layout of the
                        // newly added buttons.
                        mHorizontalScroll.post(new BreadcrumbScrollRunnable(this));
                    }
                }
            } catch (Exception e) {
                // Any failure while building, such as a missing list in a bundle, is logged and
                // leaves the bar with the buttons added so far.
                ErrorLogger.log(e);
                e.printStackTrace();
                FilePickerLog.ˋ("Button view not available");
            }
        }
    }

    /**
     * The four crumb navigation methods behave the same: they call finish() when selectionSnackbar.isVisible()
     * is true, then open the crumb's folder.
     */
    public void navigateToCrumb(ArrayList<String> paths, int index, View v) {
        if (selectionSnackbar != null) {
            if (selectionSnackbar.isVisible()) {
                selectionSnackbar.finish();
            }
        }
        // The index points into the rawPath list built in showBreadcrumbs, so index 0 opens the
        // root crumb's folder.
        openDirectory(new File((paths.get(index))));
    }

    public void navigateToCrumbAt(ArrayList<String> paths, int index, View v) {
        if (selectionSnackbar != null) {
            if (selectionSnackbar.isVisible()) {
                selectionSnackbar.finish();
            }
        }
        openDirectory(new File((paths.get(index))));
    }

    public void navigateToCrumbIndex(ArrayList<String> paths, int index, View v) {
        if (selectionSnackbar != null) {
            if (selectionSnackbar.isVisible()) {
                selectionSnackbar.finish();
            }
        }
        openDirectory(new File((paths.get(index))));
    }

    public void navigateToCrumbFrom(ArrayList<String> paths, int index, View v) {
        if (selectionSnackbar != null) {
            if (selectionSnackbar.isVisible()) {
                selectionSnackbar.finish();
            }
        }
        openDirectory(new File((paths.get(index))));
    }

    /**
     * Copies the crumb's path to the clipboard with the path_copied message instead of opening it.
     * Returning false leaves the long press unconsumed.
     */
    public boolean onCrumbLongClicked(ArrayList<String> paths, int index, View v) {
        if (selectionSnackbar != null) {
            if (selectionSnackbar.isVisible()) {
                selectionSnackbar.finish();
            }
        }
        File dir = new File((paths.get(index)));
        MathUtils.copyToClipboard(getActivity(), ResourceUtils.
                        getString(com.lanvozo.andrognito.R.string.path_copied),
                dir.getPath());
        return false;
    }

    public void scrollBreadcrumbsToEnd() {
        postScrollToEnd(mHorizontalScroll);
    }

    /**
     * new Handler() binds to the calling thread's looper, so this must be called on the main
     * thread; the 250 ms delay lets the rebuilt bar finish layout before scrolling.
     */
    private void postScrollToEnd(final HorizontalScrollView scroll) {
        Handler handler = new Handler();
        handler.postDelayed(new ScrollEndRunnable(scroll), 250);
    }

    public static void scrollToEnd(HorizontalScrollView s) {
        // FOCUS_RIGHT scrolls to the far right end, where the current folder's crumb sits.
        s.fullScroll(View.FOCUS_RIGHT);
    }

    /**
     * Records the first visible adapter position and the pixel top of the first attached child. A
     * list with row 12 partly scrolled off by 40 pixels stores index 12 and top -40, later passed
     * to scrollToPositionWithOffset.
     */
    final void saveScrollPosition() {
        View v = mAllFilesRecycler.getChildAt(0);
        int top = (v == null) ? 0 : (v.getTop());
        int pos = layoutManager.findFirstVisibleItemPosition();

        Bundle bundle = new Bundle();
        bundle.putInt("index", pos);
        bundle.putInt("top", top);
        scrollPositions.put(currentDirectory.getAbsolutePath(), bundle);
    }

    /**
     * Splits a path into names and matching prefix paths from the deepest folder up.
     * "/storage/emulated/0" gives names [0, emulated, storage, root] and paths
     * [/storage/emulated/0, /storage/emulated, /storage, /]; "/" alone gives [root] and [/].
     */
    private Bundle splitPathIntoCrumbs(String path) {
        List<String> tokens = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        String crumb = path;
        Bundle listHierarchy = new Bundle();
        while (crumb.contains("/")) {
            paths.add(crumb);
            tokens.add(crumb.substring(crumb.lastIndexOf("/") + 1, crumb.length()));
            crumb = crumb.substring(0, crumb.lastIndexOf("/"));
        }
        // For "/" the loop yields an empty name and the path "/"; removing both means the root
        // appears once, through the pair appended next.
        tokens.remove("");
        paths.remove("/");
        tokens.add("root");
        paths.add("/");
        // The casts hold because both lists were created as ArrayList above.
        listHierarchy.putStringArrayList("names", (ArrayList<String>) tokens);
        listHierarchy.putStringArrayList("paths", (ArrayList<String>) paths);
        return listHierarchy;
    }

    private String buildSubtitle() {
        String subtitle;
        // A folder with 2 folders and 3 files gets both plurals joined by ", "; 2 folders and no
        // files gets only the folder plural; both zero give the literal "Empty".
        if (folderCount > 0 && fileCount > 0) {
            subtitle = ResourceUtils.
                    getQuantityString(com.lanvozo.andrognito.R.plurals.folder_count, folderCount, folderCount)
                    + ", " + ResourceUtils.
                    getQuantityString(com.lanvozo.andrognito.R.plurals.file_count_plural, fileCount, fileCount);
        } else if (fileCount == 0 && folderCount != 0) {
            subtitle = ResourceUtils.
                    getQuantityString(com.lanvozo.andrognito.R.plurals.folder_count, folderCount, folderCount);
        } else if (folderCount == 0 && fileCount != 0) {
            subtitle = ResourceUtils.
                    getQuantityString(com.lanvozo.andrognito.R.plurals.file_count_plural, fileCount, fileCount);
        } else {
            subtitle = "Empty";
        }
        return subtitle;
    }

    /**
     * The number passed in is used as the quantity for the plural string. Callers pass
     * positionStart, itemCount or toPosition depending on the event. With nothing selected in the
     * adapter, this only calls finish() on an existing selectionSnackbar. A new MaterialCab is built only
     * while the field is null, and an existing one is reconfigured only when isVisible() is false.
     */
    private void showSelectionPrompt(int position) {
        if (adapter.getSelectedCount() == 0) {
            if (selectionSnackbar != null) {
                selectionSnackbar.finish();
            }
        } else {
            if (selectionSnackbar == null) {
                if (getActivity() != null) {
                    // Built on cab_stub with the cab background, close icon and menu_selection_cab
                    // menu, and an AllFilesCabCallback that holds this fragment.
                    selectionSnackbar = new MaterialCab((AppCompatActivity)
                            getActivity(), com.lanvozo.andrognito.R.id.cab_stub)
                            .setBackgroundColorRes(com.lanvozo.andrognito.R.color.cab_background)
                            .setCloseDrawable(com.lanvozo.andrognito.R.drawable.ic_close_search)
                            .setMenu(com.lanvozo.andrognito.R.menu.menu_selection_cab)
                            .setCallback(new AllFilesCabCallback(this));
                }
            } else {
                if (!selectionSnackbar.isVisible()) {
                    // A hidden cab is reset with loadThemeDefaults and given the same settings
                    // again before reuse; a visible one is left as is.
                    selectionSnackbar.loadThemeDefaults()
                            .setBackgroundColorRes(com.lanvozo.andrognito.R.color.cab_background)
                            .setMenu(com.lanvozo.andrognito.R.menu.menu_selection_cab)
                            .setCloseDrawable(com.lanvozo.andrognito.R.drawable.ic_close_search)
                            .setCallback(new AllFilesCabCallback(this));
                }
            }

            // Rebuilt so the arrow tint follows selectionSnackbar.isVisible().
            showBreadcrumbs();

            if (selectionSnackbar != null) {
                // The title uses the number passed in as the plural quantity; an insert of 3 rows
                // reported to themeListener passes 3.
                selectionSnackbar.setTitle(ResourceUtils.
                        getQuantityString(com.lanvozo.andrognito.R.plurals.items_selected, position, position));
            }
        }
    }

    //Basic comparison for sorting.
    private void showSortDialog() {
        List<String> type = Arrays.asList(ResourceUtils.getStringArray(com.lanvozo.andrognito.R.array.file_sort_types));
        // Maps the stored sortOrder to the row preselected in the dialog, so sortOrder 2
        // preselects row 3 and sortOrder 4 row 2. Values not listed keep row 0.
        int selectedIndex = 0;
        if (sortOrder == 0) {
            selectedIndex = 1;
        } else if (sortOrder == 1) {
            selectedIndex = 5;
        } else if (sortOrder == 2) {
            selectedIndex = 3;
        } else if (sortOrder == 3) {
            selectedIndex = 4;
        } else if (sortOrder == 4) {
            selectedIndex = 2;
        } else if (sortOrder == 5) {
            selectedIndex = 6;
        }

        // The folders first flag comes from the getFcmToken slot, stored as true when empty, and
        // is handed to the dialog callback with the row choice.
        String show = preferences.getFcmToken();
        boolean showFolderFirst;
        if (show == null) {
            preferences.setFcmToken(String.valueOf(true));
            showFolderFirst = true;
        } else {
            showFolderFirst = Boolean.parseBoolean(show);
        }

        if (getActivity() != null) {
            // A single-choice list of the file_sort_types strings; choosing a row reaches
            // SortSelectionCallback with showFolderFirst.
            new AppMaterialDialog.If(getActivity()).ˊ(ResourceUtils.getString(com.lanvozo.andrognito.R.string.storage_not_writable_title))
                    .ˎ(type)
                    .ˏ(true)
                    .ˎ(selectedIndex, new SortSelectionCallback(this, showFolderFirst))
                    .ॱ(getResources().getString(com.lanvozo.andrognito.R.string.action_cancel_label))
                    .ˊ();
        }
    }

    /**
     * Re-sorts the cached listing in memory for the chosen row. A row outside 0 to 6 leaves
     * displayedItems and sortOrder unchanged, and the old list is set again. It needs a completed
     * load first, since listing is null before one.
     */
    public boolean onSortSelected(boolean showAppsFirst, AppMaterialDialog dialog, View itemView,
                                   int which, CharSequence text) {
        switch (which) {
            case 0:
                sortAndStore(listing, FileSort.combine(FileSort.TYPE_SORT), showAppsFirst);
                sortOrder = FileItem.Sort.TYPE.getOrder();
                break;
            case 1:
                sortAndStore(listing, FileSort.combine(FileSort.NAME_SORT), showAppsFirst);
                sortOrder = FileItem.Sort.NAME_ASC.getOrder();
                break;
            case 2:
                sortAndStore(listing, FileSort.reverse(FileSort.combine(FileSort.NAME_SORT)),
                        showAppsFirst);
                sortOrder = FileItem.Sort.NAME_DES.getOrder();
                break;
            case 3:
                sortAndStore(listing, FileSort.combine(FileSort.SIZE_SORT), showAppsFirst);
                sortOrder = FileItem.Sort.SIZE_ASC.getOrder();
                break;
            case 4:
                sortAndStore(listing, FileSort.reverse(FileSort.combine(FileSort.SIZE_SORT)),
                        showAppsFirst);
                sortOrder = FileItem.Sort.SIZE_DES.getOrder();
                break;
            case 5:
                sortAndStore(listing, FileSort.combine(FileSort.DATE_SORT), showAppsFirst);
                sortOrder = FileItem.Sort.DATE_ASC.getOrder();
                break;
            case 6:
                sortAndStore(listing, FileSort.reverse(FileSort.combine(FileSort.DATE_SORT)),
                        showAppsFirst);
                sortOrder = FileItem.Sort.DATE_DES.getOrder();
                break;
        }
        // The adapter gets the re-sorted list, and an active query is filtered again so the
        // visible rows stay narrowed to it.
        adapter.setItems(displayedItems);
        if (searchQuery != null) {
            adapter.getFilter().filter(searchQuery);
        }

        // The order is stored so later loads, which re-read it in onPostExecute, keep the choice.
        // Returning false comes from the dialog callback.
        preferences.setCachedEmail(String.valueOf(sortOrder));
        return false;
    }

    /*
    Subscribers
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SnapshotWrapper data) {
        // The snapshot is loaded into preferences and the current folder reopened so the listing
        // reflects it.
        if (data != null) {
            rememberAndOpen(data.getSnapshot(), currentDirectory);
        }
    }

    /**
     * Always consumes back. It first ends the adapter selection when selectionSnackbar.isVisible() is
     * true. Otherwise, at rootPath it finishes, after confirmation when items are selected, and
     * anywhere else it opens the parent folder. Nulling selectionSnackbar makes
     * showSelectionPrompt build a new one.
     */
    @Override
    public boolean onBackPressed() {
        if (selectionSnackbar != null && selectionSnackbar.isVisible()) {
            adapter.clearSelection();
            selectionSnackbar.finish();
            selectionSnackbar = null;
        } else if (StringUtils.equals(currentDirectory.toString(), rootPath)) {
            if (selectionController != null
                    && selectionController.getSelectedItems().size() > 0) {
                showExitConfirmation();
            } else {
                if (getActivity() != null) {
                    getActivity().finish();
                    (((BaseCalligraphyActivity) getActivity()))
                            .slideOutTransition(getActivity());
                }
            }
        } else {
            // Opens the parent of the current folder, so /storage/emulated/0/DCIM goes to
            // /storage/emulated/0.
            openDirectory(currentDirectory.getParentFile());
        }
        return true;
    }

    @Override
    public void onTrigger() {
        // Applies theme colors: the toolbar and navigation bar take the primary color, the
        // progress spinner turns white, and the cart button takes the accent color with a white
        // ripple. Each view is checked for null first.
        if (mToolbar != null) {
            mToolbar.setBackgroundColor(colorScheme.getPrimaryColor());
        }
        if(mNavigationBar != null){
            mNavigationBar.setBackgroundColor(colorScheme.getPrimaryColor());
        }

        if(mProgressBar!= null){
            mProgressBar.getIndeterminateDrawable().setColorFilter(
                    ResourceUtils.getColor(com.lanvozo.andrognito.R.color.white_pure), android.graphics.PorterDuff.Mode.SRC_ATOP);
        }

        if (mCartNext != null) {
            mCartNext.setBackgroundTintList(ColorStateList
                    .valueOf(colorScheme.getAccentColor()));
            mCartNext.setRippleColor(ResourceUtils.
                    getColor(com.lanvozo.andrognito.R.color.white_pure));
        }
    }

    /**
     * Asks before leaving while the cart holds items. Only the positive button gets a callback, an
     * ExitCallback holding this fragment.
     */
    private void showExitConfirmation() {
        if (getActivity() != null) {
            new DialogHelper.DialogBuilder(getActivity())
                    .setHeaderColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar))
                    .setIcon(ResourceUtils.getDrawable(com.lanvozo.andrognito.R.drawable.ic_snackbar_alert))
                    .setTitle(ResourceUtils.getString(com.lanvozo.andrognito.R.string.encrypt_files_title))
                    .setMessage(ResourceUtils.
                            getString(com.lanvozo.andrognito.R.string.permission_storage_rationale))
                    .setPositiveText(ResourceUtils.
                            getString(com.lanvozo.andrognito.R.string.action_allow))
                    .setNegativeText(ResourceUtils.
                            getString(com.lanvozo.andrognito.R.string.action_no_thanks))
                    .onPositive(new ExitCallback(this))
                    .show();
        }
    }

    /**
     * Dismisses the dialog and finishes with the slide-out transition. getActivity() is used
     * without a null check, so this must only run while attached.
     */
    public void onExitConfirmed(AppMaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        getActivity().finish();
        ((BaseCalligraphyActivity) getActivity()).slideOutTransition(getActivity());
    }

    /**
     * Shown when WritableCheckTask reports that some selected file's folder is not writable. From
     * Lollipop the dialog offers action_grant and action_not_now with separate callbacks; below it
     * there is a single button labelled action_not_now with a SingleCallback.
     */
    private void showPermissionRationale() {
        if (getActivity() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                new DialogHelper.DialogBuilder(getActivity())
                        .setHeaderColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar))
                        .setIcon(ResourceUtils.getDrawable(com.lanvozo.andrognito.R.drawable.ic_snackbar_alert))
                        .setTitle(ResourceUtils.getString(com.lanvozo.andrognito.R.string.encrypt_confirm_title))
                        .setMessage(ResourceUtils.getString(com.lanvozo.andrognito.R.string.encrypt_confirm_message))
                        .setPositiveText(ResourceUtils.
                                getString(com.lanvozo.andrognito.R.string.action_grant))
                        .setNegativeText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_not_now))
                        .onPositive(new PositiveCallback(this))
                        .onNegative(new NegativeCallback(this))
                        .show();
            } else {
            if (getActivity() != null) {
                new DialogHelper.DialogBuilder(getActivity())
                        .setHeaderColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar))
                        .setIcon(ResourceUtils.getDrawable(com.lanvozo.andrognito.R.drawable.ic_snackbar_alert))
                        .setTitle(ResourceUtils.getString(com.lanvozo.andrognito.R.string.encrypt_confirm_title))
                        .setMessage(ResourceUtils.getString(com.lanvozo.andrognito.R.string.encrypt_confirm_message))
                        .setPositiveText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_not_now))
                        .onPositive(new SingleCallback(this))
                        .show();
            }
            }
        }
    }

    /**
     * Dismisses the dialog and opens the add storage permission dialog.
     */
    public void onAddStorageClicked(AppMaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        showAddStorageDialog();
    }

    /**
     * onEncryptConfirmed and onEncryptNeutral behave the same: dismiss the dialog, then open the
     * encryption dialog.
     */
    public void onEncryptConfirmed(AppMaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        showEncryptionDialog();
    }

    public void onEncryptNeutral(AppMaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        showEncryptionDialog();
    }

    private void showEncryptionDialog() {
        if (getActivity() != null) {
            // The dialog is created with the same "file" tag string used when binding
            // SelectionBar, and encryptionListener hears its result.
            FileEncryptionDialogFragment dialog = FileEncryptionDialogFragment
                    .newInstance("file");
            dialog.setDismissListener(encryptionListener);
            // Added through the platform fragment manager with commitAllowingStateLoss, so the
            // commit does not throw when it happens after the activity has saved state.
            getActivity().getFragmentManager().beginTransaction()
                    .add(dialog, dialog.getClass().getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    // Folders first when requested, otherwise folders and files sorted together.
    private void sortAndStore(DirectoryListing result, Comparator<FileItem> comparator, boolean foldersFirst) {
        // displayedItems is replaced by a new list each time. With folders first, the listing's
        // own folder and file lists are sorted in place and then joined, folders before files.
        displayedItems = new ArrayList<>();
        if (foldersFirst) {
            List<FileItem> folders = result.getFolders();
            List<FileItem> files = result.getFiles();
            // A comparator that throws leaves that list in whatever order it reached, and the
            // error is only logged so the screen still fills.
            try {
                Collections.sort(folders, comparator);
                Collections.sort(files, comparator);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            displayedItems.addAll(folders);
            displayedItems.addAll(files);
        } else {
            // getOrderedItems returns a new list, so sorting it here does not reorder the
            // listing's own two lists.
            displayedItems = result.getOrderedItems();
            try {
                Collections.sort(displayedItems, comparator);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    @Override
    public int getOrder() {
        // Returns the fixed order value 0.
        return 0;
    }

    /*
    Utility classes
     */
    static class DirectoryListing {
        /**
         * Holds one load result as two lists. The getters return the lists themselves, so sorting
         * them through sortAndStore also reorders the listing kept in the fragment.
         */
        private List<FileItem> files;
        private List<FileItem> folders;

        public DirectoryListing(List<FileItem> files, List<FileItem> folders) {
            this.files = files;
            this.folders = folders;
        }

        public List<FileItem> getFiles() {
            return files;
        }

        public List<FileItem> getFolders() {
            return folders;
        }

        /**
         * Builds a fresh list each call, folders first and files after.
         */
        public List<FileItem> getOrderedItems() {
            List<FileItem> orderedItems = new ArrayList<>();
            orderedItems.addAll(folders);
            orderedItems.addAll(files);

            return orderedItems;
        }
    }

    /**
     * Lists one folder on a worker thread and updates the fragment's views on the main thread in
     * onPostExecute. Being an inner class it reads and writes the fragment's fields, including
     * currentDirectory, folderCount and fileCount.
     */
    public class FileLoadTask extends AsyncTask<Void, Void, DirectoryListing> {
        private File directory;
        private boolean showHidden;

        public FileLoadTask(File dir) {
            this.directory = dir;
            // The getFirebaseHandle slot is read as showHidden and stored as true when empty. When
            // it is false, names ExternalStorage.isHiddenFile flags are left out of both lists.
            String show = preferences.getFirebaseHandle();
            if (show == null) {
                preferences.setFirebaseHandle(String.valueOf(true));
                showHidden = true;
            } else {
                showHidden = Boolean.parseBoolean(show);
            }
        }

        @Override
        protected synchronized DirectoryListing doInBackground(Void... params) {
            try {
                final List<FileItem> folders = new ArrayList<>();
                final List<FileItem> files = new ArrayList<>();
                // Listing proceeds only when ExternalStorage.getHiddenDirectory() and
                // currentDirectory are both non-null; otherwise the task returns an empty listing
                // with both counts set to 0.
                File oldFile = ExternalStorage.getHiddenDirectory();
                if (oldFile != null) {
                    if (currentDirectory != null) {
                        try {
                            // listFiles returns null when the path is not a directory or cannot be
                            // read, which also ends in an empty listing.
                            final File[] fileArrray = directory.listFiles();
                            if (fileArrray != null) {
                                final List<File> subfiles = new ArrayList<>(Arrays.asList(fileArrray));
                                for (File subfile : subfiles) {
                                    if (subfile != null) {
                                        String timestamp = String.valueOf(subfile.lastModified());
                                        if (subfile.isDirectory()) {
                                            // Each subfolder's direct children are counted for its
                                            // subtitle, skipping children already selected and
                                            // empty files. 2 subfolders and 3 non-empty files give
                                            // the folder_count and file_count_plural strings
                                            // joined by ", ".
                                            List<File> fileList = new ArrayList<>();
                                            List<File> folderList = new ArrayList<>();
                                            try {
                                                File[] files2 = subfile.listFiles();
                                                if (files2 != null) {
                                                    for (File file3 : files2) {
                                                        // With selectionController null no child is counted,
                                                        // so the folder's subtitle falls through to "Empty".
                                                        if (selectionController != null) {
                                                            if (!SelectionBar.containsFile(selectionController
                                                                    .getSelectedItems(), file3)) {
                                                                if (file3.isDirectory()) {
                                                                    folderList.add(file3);
                                                                } else {
                                                                    if (file3.length() != 0) {
                                                                        fileList.add(file3);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            int subFolderLength = folderList.size();
                                            int subFileLength = fileList.size();
                                            String itemCount;
                                            if (subFolderLength > 0 && subFileLength > 0) {
                                                itemCount = ResourceUtils.
                                                        getQuantityString(com.lanvozo.andrognito.R.plurals.folder_count,
                                                                subFolderLength, subFolderLength)
                                                        + ", " + ResourceUtils.
                                                        getQuantityString(com.lanvozo.andrognito.R.plurals.file_count_plural,
                                                                subFileLength, subFileLength);
                                            } else if (subFileLength == 0 && subFolderLength != 0) {
                                                itemCount = ResourceUtils.
                                                        getQuantityString(com.lanvozo.andrognito.R.plurals.folder_count,
                                                                subFolderLength, subFolderLength);
                                            } else if (subFolderLength == 0 && subFileLength != 0) {
                                                itemCount = ResourceUtils.
                                                        getQuantityString(com.lanvozo.andrognito.R.plurals.file_count_plural,
                                                                subFileLength, subFileLength);
                                            } else {
                                                itemCount = "Empty";
                                            }
                                            String folderName = subfile.getName();
                                            Object resolvedInstance;
                                            // A name is fetched at run time through ClassResolver
                                            // and reflection; a subfolder with exactly that name
                                            // gets the fixed subtitle "1 folder" instead of its
                                            // counted one.
                                            try {
                                                resolvedInstance = ((Class) ClassResolver.resolve(28, 4, '\u94c4'))
                                                        .getMethod("\u02ce", null).invoke(null, null);
                                            } catch (Throwable e) {
                                                // The reflective failure is unwrapped to its cause
                                                // and rethrown. An Exception cause is caught by the
                                                // catch around the listing loop, which stops listing
                                                // there and keeps the items gathered so far; only
                                                // Errors reach the outer sneakyThrow.
                                                Throwable cause = e.getCause();
                                                if (cause != null) {
                                                    throw cause;
                                                }
                                                throw e;
                                            }
                                            CharSequence reservedName;
                                            try {
                                                reservedName = (CharSequence) ((Class) ClassResolver.resolve(28, 4, '\u94c4'))
                                                        .getMethod("\u02cb\u0971", null).invoke(resolvedInstance, null);
                                            } catch (Throwable e) {
                                                Throwable cause = e.getCause();
                                                if (cause != null) {
                                                    throw cause;
                                                }
                                                throw e;
                                            }
                                            if (StringUtils.equals(folderName, reservedName)) {
                                                itemCount = "1 folder";
                                            }
                                            // Type 1 marks a folder; itemClickListener opens type
                                            // 1 items as directories.
                                            FileItem fileItem = new FileItem(subfile, 1, itemCount, timestamp);
                                            File newFile = new File(fileItem.getFile().getAbsolutePath());
                                            File newParentFile = new File(newFile.getParent());
                                            // A subfolder named like the hidden directory is
                                            // skipped when its parent's name equals the
                                            // reflectively fetched name; under any other parent it
                                            // is listed.
                                            if (StringUtils.equals(fileItem.getFileName(), oldFile.getName())) {
                                                String parentName = newParentFile.getName();
                                                Object resolvedParentInstance;
                                                try {
                                                    resolvedParentInstance = ((Class) ClassResolver.resolve(28, 4, '\u94c4'))
                                                            .getMethod("\u02ce", null).invoke(null, null);
                                                } catch (Throwable e) {
                                                    Throwable cause = e.getCause();
                                                    if (cause != null) {
                                                        throw cause;
                                                    }
                                                    throw e;
                                                }
                                                CharSequence reservedParentName;
                                                try {
                                                    reservedParentName = (CharSequence) ((Class) ClassResolver.resolve(28, 4, '\u94c4'))
                                                            .getMethod("\u02cb\u0971", null).invoke(resolvedParentInstance, null);
                                                } catch (Throwable e) {
                                                    Throwable cause = e.getCause();
                                                    if (cause != null) {
                                                        throw cause;
                                                    }
                                                    throw e;
                                                }
                                                if (StringUtils.equals(parentName, reservedParentName)) {
                                                    continue;
                                                }
                                            }
                                            // Folders already in the cart are left out, as are
                                            // files below, so nothing can be selected twice from
                                            // the listing.
                                            if (selectionController != null &&
                                                    !SelectionBar
                                                            .containsItem(selectionController.getSelectedItems(), fileItem)) {
                                                if (!showHidden) {
                                                    if (!ExternalStorage.isHiddenFile(fileItem.getFileName())) {
                                                        folders.add(fileItem);
                                                    }
                                                } else {
                                                    folders.add(fileItem);
                                                }
                                            }
                                        } else {
                                            // Files carry their formatted size as the subtitle and
                                            // use type 0. A zero-length file is never listed.
                                            String itemSize = ExternalStorage.formatSize(subfile.length());
                                            FileItem fileItem = new FileItem(subfile, 0, itemSize, timestamp);
                                            if (selectionController != null &&
                                                    !SelectionBar
                                                            .containsItem(selectionController.getSelectedItems(), fileItem)) {
                                                if (fileItem.getFile() != null) {
                                                    if (fileItem.getFile().length() != 0) {
                                                        if (!showHidden) {
                                                            if (!ExternalStorage.isHiddenFile(fileItem.
                                                                    getFileName())) {
                                                                files.add(fileItem);
                                                            }
                                                        } else {
                                                            files.add(fileItem);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The counts are written from this worker thread and read on the main thread by
                // buildSubtitle after the task completes.
                fileCount = files.size();
                folderCount = folders.size();
                return new DirectoryListing(files, folders);
            } catch (Throwable undeclared) {
                // Any Throwable that escapes is rethrown without wrapping through sneakyThrow.
                throw sneakyThrow(undeclared);
            }
        }

        @Override
        protected void onPostExecute(DirectoryListing result) {
            super.onPostExecute(result);

            // Posted to the swipe layout's queue with this task, so it runs after the current main
            // thread work.
            mSwipeRefresh.post(new FileSelectionRefreshTask(this));

            if (result != null) {
                listing = result;
                try {
                    // The sort order is re-read on each result, so a value stored elsewhere since
                    // the last load takes effect.
                    sortOrder = Integer.parseInt(preferences.getCachedEmail());
                } catch (NumberFormatException e) {
                    sortOrder = FileItem.Sort.NAME_ASC.getOrder();
                    preferences.setCachedEmail(String.valueOf(FileItem.Sort.NAME_ASC.getOrder()));
                }

                String show = preferences.getFcmToken();
                boolean showFolderFirst;
                if (show == null) {
                    preferences.setFcmToken(String.valueOf(true));
                    showFolderFirst = true;
                } else {
                    showFolderFirst = Boolean.parseBoolean(show);
                }
                // A sortOrder that matches none of these values calls no sortAndStore, so
                // displayedItems keeps the previous load's list.
                if (sortOrder == FileItem.Sort.TYPE.getOrder()) {
                    sortAndStore(result, FileSort.combine(FileSort.TYPE_SORT), showFolderFirst);
                } else if (sortOrder == FileItem.Sort.NAME_ASC.getOrder()) {
                    sortAndStore(result, FileSort.combine(FileSort.NAME_SORT), showFolderFirst);
                } else if (sortOrder == FileItem.Sort.NAME_DES.getOrder()) {
                    sortAndStore(result, FileSort.reverse(FileSort.combine(FileSort.NAME_SORT)),
                            showFolderFirst);
                } else if (sortOrder == FileItem.Sort.SIZE_ASC.getOrder()) {
                    sortAndStore(result, FileSort.combine(FileSort.SIZE_SORT), showFolderFirst);
                } else if (sortOrder == FileItem.Sort.SIZE_DES.getOrder()) {
                    sortAndStore(result, FileSort.reverse(FileSort.combine(FileSort.SIZE_SORT)),
                            showFolderFirst);
                } else if (sortOrder == FileItem.Sort.DATE_ASC.getOrder()) {
                    sortAndStore(result, FileSort.combine(FileSort.DATE_SORT), showFolderFirst);
                } else if (sortOrder == FileItem.Sort.DATE_DES.getOrder()) {
                    sortAndStore(result, FileSort.reverse(FileSort.combine(FileSort.DATE_SORT)),
                            showFolderFirst);
                }

                // A new AnimatedRecyclerAdapter replaces the one installed in onActivityCreated, with the same
                // 500 ms duration and interpolator.
                animatedAdapter = new AnimatedRecyclerAdapter(adapter);
                animatedAdapter.setDuration(500);
                animatedAdapter.setInterpolator(new DecelerateInterpolator());
                mAllFilesRecycler.setAdapter(animatedAdapter);
                // The inner adapter is kept across loads; only its items and its animation wrapper
                // change.
                adapter.setItems(displayedItems);

                showBreadcrumbs();
                // Relies on setupToolbar having set actionBar; the subtitle shows the counts just
                // written by doInBackground.
                actionBar.setSubtitle(buildSubtitle());
                // An empty result hides the list and shows mEmptyView; otherwise the reverse.
                if (adapter.getItemCount() == 0) {
                    mAllFilesRecycler.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mAllFilesRecycler.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                }
                mAllFilesRecycler.startAnimation(AnimationUtils2.translateAndFadeSet(0.06F,
                        0.5F, 1.0F, 500L, 0L));
                // Restores the offset saved for this exact absolute path. A folder opened for the
                // first time keeps the position the layout manager already has.
                if (scrollPositions.containsKey(currentDirectory.getAbsolutePath())) {
                    Bundle state = scrollPositions.get(currentDirectory.getAbsolutePath());
                    layoutManager.scrollToPositionWithOffset(state.getInt("index"),
                            state.getInt("top"));
                }
                // An active query narrows the new items right away, so reloading during a search
                // keeps the results filtered.
                if (searchQuery != null) {
                    adapter.getFilter().filter(searchQuery);
                }

                Handler handler = new Handler();
                // new Handler() binds to the main looper, where onPostExecute runs;
                // FileSelectionUpdateTask gets this task and runs 1000 ms later.
                handler.postDelayed(new FileSelectionUpdateTask(this), 1000);
            } else {
                displayedItems = new ArrayList<>();
                mAllFilesRecycler.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Turns the refresh spinner off only when it is currently spinning.
         */
        public void stopRefreshing() {
            if (mSwipeRefresh != null) {
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }
        }

        /**
         * Anchors the tutorial on row 3 when there are more than three rows, else on row 0.
         * findViewByPosition returns null for rows not laid out, and then nothing is shown and
         * tutorialShown stays false, so a later call can try again.
         */
        public void highlightFirstItem() {
            View enclosing = null;
            if (adapter.getItemCount() > 3) {
                enclosing = layoutManager.findViewByPosition(3);
            } else if (adapter.getItemCount() > 0){
                enclosing = layoutManager.findViewByPosition(0);
            }
            if (enclosing != null) {
                if (!tutorialShown) {
                    tutorialShown = true;
                    View highlight = enclosing.findViewById(com.lanvozo.andrognito.R.id.file_tutorial_anchor);
                    tutorial = TutorialManager.getInstance();
                    tutorial.setFragment(AllFilesSelectionFragment.this);
                    tutorial.show(new View[]{highlight});
                }
            }
        }

        // Rethrows a checked throwable from the reflective lookups without declaring it.
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The unchecked cast erases to Throwable, so the original throwable is thrown
            // unchanged; the RuntimeException return type lets callers write throw in front of the
            // call.
            throw (T) thrown;
        }

    }

    /**
     * Checks that the parent folder of each selected file is writable before encryption, showing
     * mProgressBar while it runs.
     */
    class WritableCheckTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The total is the selection size, so a null item, a null file or a cancelled task
            // leaves checkedCount short and the result false.
            int totalFiles = selectionController.getSelectedItems().size();
            int checkedCount = 0;
            // Iterates over a copy, so changes to the host's list on the main thread do not
            // disturb this loop.
            List<FileItem> fileItems = new ArrayList<>(selectionController.getSelectedItems());
            // Caches one answer per parent folder, so each folder is tested with
            // FileOps.isWritable once.
            HashMap<String, Boolean> fileParentsMap = new HashMap<>();
            for (FileItem fileItem : fileItems) {
                // After cancel the remaining items are skipped; AsyncTask then calls onCancelled
                // instead of onPostExecute, so no dialog opens.
                if (!isCancelled()) {
                    if (fileItem != null) {
                        File currentFile = fileItem.getFile();
                        if (currentFile != null) {
                            // Here writable first means the parent already has a cached answer.
                            // With a/x, a/y and b/z where only a is writable, a is tested once and
                            // counted twice, b fails, and 2 of 3 gives false.
                            boolean writable = fileParentsMap.get(currentFile.getParent()) != null;
                            if (!writable) {
                                writable = FileOps.isWritable(new
                                                File(currentFile.getParent()),
                                        AndrognitoApplication.getAppContext());
                                fileItem.setWritable(writable);
                                fileParentsMap.put(currentFile.getParent(), writable);
                                if (writable) {
                                    checkedCount++;
                                }
                            } else {
                                writable = fileParentsMap.get(currentFile.getParent());
                                fileItem.setWritable(writable);
                                if (writable) {
                                    checkedCount++;
                                }
                            }
                        }
                    }
                }
            }

            // An empty selection gives 0 == 0 and counts as fully writable.
            return checkedCount == totalFiles;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            handleResult(aBoolean);
        }

        /**
         * Hides the progress bar, then opens the encryption dialog when every file passed or the
         * permission rationale otherwise.
         */
        protected void handleResult(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
            if (aBoolean) {
                showEncryptionDialog();
            } else {
                showPermissionRationale();
            }
        }
    }

    /*
    Callbacks and observers
     */

    private MaterialSearchView.u131 searchTextListener
            = new MaterialSearchView.u131() {
        @Override
        public boolean ˊ(String newText) {
            // Both callbacks store the text as searchQuery and filter the adapter with it, so the
            // query survives reloads and re-sorts.
            searchQuery = newText;
            adapter.getFilter().filter(newText);
            return true;
        }

        @Override
        public boolean ˋ(String query) {
            searchQuery = query;
            adapter.getFilter().filter(query);
            return true;
        }
    };

    private FileEncryptionDialogFragment.DismissListener encryptionListener
            = new FileEncryptionDialogFragment.DismissListener() {
        @Override
        public void onDismissed(boolean success, final boolean finishActivity) {
            // Runs when the encryption dialog closes. An empty selection hides the cart; on
            // success the cart summary is updated from the host's counts and total size.
            if (selectionController != null) {
                if (selectionController.getSelectedItems().size() == 0) {
                    cartAnimator.hideBar();
                }
                if (success) {
                    cartAnimator.updateSummary(selectionController.getCounts(),
                            selectionController.getTotalSize());
                    // After 500 ms the current folder reloads. When finishActivity is set, the
                    // activity returns RESULT_OK with is_returned_from_encryption set to true and
                    // finishes with the slide-out transition.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openDirectory(currentDirectory);
                            if (finishActivity && getActivity() != null) {
                                Intent intent = new Intent();
                                intent.putExtra("is_returned_from_encryption", true);
                                getActivity().setResult(Activity.RESULT_OK, intent);
                                getActivity().finish();
                                ((BaseCalligraphyActivity) getActivity())
                                        .slideOutTransition(getActivity());
                            }
                        }
                    }, 500L);
                }
            }
        }
    };

    private CabListener selectionListener
            = new CabListener() {
        @Override
        public boolean ˋ(MaterialCab cab, Menu menu) {
            return false;
        }

        // Clears the adapter's selection, returns the bars to the selection colors, and sets
        // selectionSnackbar to null so the next selection builds a new cab.
        @Override
        public void ˏ(MaterialCab cab) {
            adapter.clearSelection();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (getActivity() != null && getActivity().getWindow() != null) {
                    getActivity().getWindow().setStatusBarColor(ResourceUtils
                            .getColor(com.lanvozo.andrognito.R.color.selection_status_bar));
                    if (colorScheme.isNavigationBarColored()) {
                        getActivity().getWindow().setNavigationBarColor(ResourceUtils
                                .getColor(com.lanvozo.andrognito.R.color.selection_nav_bar));
                    }
                }
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                if (getActivity() != null) {
                    SystemBarTinter tinter = new SystemBarTinter(getActivity());
                    tinter.setStatusBarTranslucent(true);
                    tinter.setTintColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.selection_status_bar));
                }
            }

            selectionSnackbar = null;
        }

        @Override
        public boolean ˏ(MaterialCab cab, Menu menu) {
            // Applies the cab colors to the system bars and returns true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (getActivity() != null && getActivity().getWindow() != null) {
                    getActivity().getWindow().setStatusBarColor(ResourceUtils.
                            getColor(com.lanvozo.andrognito.R.color.search_status_bar));
                    if (colorScheme.isNavigationBarColored()) {
                        getActivity().getWindow().setNavigationBarColor(ResourceUtils.
                                getColor(com.lanvozo.andrognito.R.color.cab_background));
                    }
                }
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                if (getActivity() != null) {
                    SystemBarTinter tinter = new SystemBarTinter(getActivity());
                    tinter.setStatusBarTranslucent(true);
                    tinter.setTintColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.search_status_bar));
                }
            }

            return true;
        }

        @Override
        public boolean ॱ(MaterialCab cab, Menu menu) {
            return false;
        }

        @Override
        public boolean ˊ(final MaterialCab cab, MenuItem item) {
            return false;
        }
    };

    /**
     * Adapter range events drive the selection prompt. Changed passes positionStart, inserted
     * passes itemCount and moved passes toPosition as the count shown in the cab title.
     */
    private RangeObserver themeListener = new RangeObserver() {
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            showSelectionPrompt(positionStart);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            showSelectionPrompt(itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            showSelectionPrompt(toPosition);
        }

        // Removal restores the theme's status and navigation bar colors and the primary color on
        // the breadcrumb bar.
        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount, int extra) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (getActivity() != null && getActivity().getWindow() != null) {
                    getActivity().getWindow().setStatusBarColor(colorScheme.getStatusBarColor());
                    getActivity().getWindow().setNavigationBarColor(colorScheme.getNavigationBarColor());
                }
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                if (getActivity() != null) {
                    SystemBarTinter tinter = new SystemBarTinter(getActivity());
                    tinter.setStatusBarTranslucent(true);
                    tinter.setTintColor(colorScheme.getStatusBarColor());
                }
            }
            mNavigationBar.setBackgroundColor(colorScheme.getPrimaryColor());
        }
    };

    /**
     * A RefreshListener built with this fragment handles pull to refresh.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new RefreshListener(this);

    private RecyclerView.AdapterDataObserver emptyStateObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // Reacts only while mSearchView.ˎ() is true. With a query and no matches it shows the
            // search empty view with the query highlighted; with no query it toggles the normal
            // empty view by item count.
            if (mSearchView.ˎ()) {
                if (!TextUtils.isEmpty(searchQuery)) {
                    if (adapter.getItemCount() == 0) {
                        mAllFilesRecycler.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.GONE);
                        mSearchEmptyView.setVisibility(View.VISIBLE);
                        String searchText = ResourceUtils.
                                getFormattedString(com.lanvozo.andrognito.R.string.search_no_results, searchQuery);
                        SpannableStringBuilder searchResponse = new SpannableStringBuilder(searchText);
                        ForegroundColorSpan accentSpan = new ForegroundColorSpan(ResourceUtils.
                                getColor(com.lanvozo.andrognito.R.color.highlight_text));

                        // The highlight runs from just after the first apostrophe to before the
                        // last character. For the text "No results for 'cat'" that covers cat.
                        // Without an apostrophe the plain text is shown.
                        int firstIndex = StringUtils.indexOf(searchText, "'");
                        int secondIndex = searchText.length() - 1;

                        if (firstIndex == -1 || secondIndex == -1) {
                            mSearchText.setText(searchText);
                        } else {
                            searchResponse.setSpan(accentSpan, firstIndex + 1, secondIndex,
                                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            mSearchText.setText(searchResponse);
                        }
                    } else {
                        mSearchEmptyView.setVisibility(View.GONE);
                        mAllFilesRecycler.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (adapter.getItemCount() == 0) {
                        mSearchEmptyView.setVisibility(View.GONE);
                        mAllFilesRecycler.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        mSearchEmptyView.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.GONE);
                        mAllFilesRecycler.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    private AllFilesSelectionAdapter.OnItemClickListener itemClickListener
            = new AllFilesSelectionAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Negative positions, such as RecyclerView.NO_POSITION, are ignored.
            if (position >= 0) {
                FileItem fileItem = adapter.getItem(position);
                if (fileItem != null) {
                    if (fileItem.getType() == 1) {
                        // The scroll position is saved under the current folder before leaving it,
                        // so returning later restores the offset.
                        saveScrollPosition();
                        openDirectory(fileItem.getFile());
                    } else {
                        if (StringUtils.equals(ExternalStorage.getFileType
                                (fileItem.getFile()), "image")) {
                            // Images open in ImagePreviewActivity with the file path, its folder
                            // and the current selection; videos open in VideoPlaybackActivity with
                            // a file URI. Both use the preview_enter animation.
                            startActivity(ImagePreviewActivity
                                    .createSingleIntent(getActivity(),
                                            fileItem.getFile().getAbsolutePath(),
                                            fileItem.getFile().getParent(),
                                            selectionController.getSelectedItems()));
                            getActivity().overridePendingTransition(com.lanvozo.andrognito.R.anim.preview_enter,
                                    com.lanvozo.andrognito.R.anim.hold);
                        } else if (StringUtils.equals(ExternalStorage.getFileType
                                (fileItem.getFile()), "vid")) {
                            startActivity(VideoPlaybackActivity.newIntent(getActivity(),
                                    Uri.fromFile(fileItem.getFile()).toString()));
                            getActivity().overridePendingTransition(com.lanvozo.andrognito.R.anim.preview_enter,
                                    com.lanvozo.andrognito.R.anim.hold);
                        } else {
                            try {
                                // Other files are handed to ExternalStorage.openFile; any failure
                                // is logged and shown as the file_cannot_open error snackbar.
                                ExternalStorage.openFile(fileItem.getFile().getAbsolutePath(),
                                        getActivity(), true);
                            } catch (Exception ignored) {
                                ErrorLogger.log(ignored);
                                NoticeHelper.showSnackbar(mMainContentView, ResourceUtils.
                                        getString(com.lanvozo.andrognito.R.string.file_cannot_open), ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar), 0, null);
                            }
                        }
                    }
                }
            }
        }
    };

    private AllFilesSelectionAdapter.OnMenuItemActionListener itemMenuListener = new AllFilesSelectionAdapter.OnMenuItemActionListener() {
        @Override
        public void onMenuItemAction(MenuItem menuItem, int position) {
            // Only the details action is handled; the activity is passed through a WeakReference.
            if (menuItem.getItemId() == com.lanvozo.andrognito.R.id.action_details) {
                FileItem fileItem = adapter.getItem(position);
                FileDetailsHelper.showFileItemDetails(new WeakReference<Activity>(getActivity()), fileItem);
            }
        }
    };

    private MaterialSearchView.If searchViewListener
            = new MaterialSearchView.If() {
        @Override
        public void ˋ() {
            // When search opens, the breadcrumb bar is hidden, the adapter is switched into
            // selection mode and pull to refresh is stopped and disabled so a reload cannot
            // replace the searched list.
            mNavigationBar.setVisibility(View.GONE);
            adapter.setSelectionMode(true);
            if (mSwipeRefresh.isRefreshing()) {
                mSwipeRefresh.setRefreshing(false);
            }
            mSwipeRefresh.setEnabled(false);
            // Status and navigation bars fade from the theme status color to selection_nav_bar
            // over 700 ms, and the toolbar and app bar to search_background over 500 ms.
            ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(),
                    colorScheme.getStatusBarColor(),
                    ResourceUtils.getColor(
                            com.lanvozo.andrognito.R.color.selection_nav_bar));
            animator.setDuration(700);

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (getActivity() != null && getActivity().getWindow() != null) {
                            getActivity().getWindow().setStatusBarColor((Integer) animation.getAnimatedValue());
                            if (colorScheme.isNavigationBarColored()) {
                                getActivity().getWindow().setNavigationBarColor((Integer) animation.getAnimatedValue());
                            }
                        }
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                        if (getActivity() != null) {
                            SystemBarTinter tinter = new SystemBarTinter(getActivity());
                            tinter.setStatusBarTranslucent(true);
                            tinter.setTintColor((Integer) animation.getAnimatedValue());
                        }
                    }
                }
            });

            animator.start();

            ValueAnimator animator2 = ValueAnimator.ofObject(new ArgbEvaluator(),
                    colorScheme.getPrimaryColor(),
                    ResourceUtils.getColor(com.lanvozo.andrognito.R.color.search_background));
            animator2.setDuration(500);

            animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (mToolbar != null && mAppBarLayout != null) {
                        mToolbar.setBackgroundColor((Integer) animation.getAnimatedValue());
                        mAppBarLayout.setBackgroundColor((Integer) animation.getAnimatedValue());
                    }
                }
            });

            animator2.start();

            // The cart is hidden while searching; onShow in the scroll listener also keeps it
            // hidden while mSearchView.ˎ() is true.
            cartAnimator.hideBar();
        }

        @Override
        public void ˊ() {
            // The query is dropped first in every case; the view restore below runs only while
            // mSearchView.ˎ() is true.
            searchQuery = null;
            if (mSearchView.ˎ()) {
                mNavigationBar.setVisibility(View.VISIBLE);
                adapter.setSelectionMode(false);
                mSearchEmptyView.setVisibility(View.GONE);
                // With no items only the empty view is made visible; the list keeps whatever
                // visibility it had.
                if (adapter.getItemCount() == 0) {
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mAllFilesRecycler.setVisibility(View.VISIBLE);
                }
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
                mSwipeRefresh.setEnabled(true);
                // The color fades run in reverse, both over 500 ms, back to the theme's status and
                // primary colors.
                ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(),
                        ResourceUtils.getColor(com.lanvozo.andrognito.R.color.selection_nav_bar),
                        colorScheme.getStatusBarColor());
                animator.setDuration(500);

                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            if (getActivity() != null && getActivity().getWindow() != null) {
                                getActivity().getWindow().setStatusBarColor((Integer) animation.getAnimatedValue());
                                if (colorScheme.isNavigationBarColored()) {
                                    getActivity().getWindow().setNavigationBarColor((Integer) animation.getAnimatedValue());
                                }
                            }
                        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                            if (getActivity() != null) {
                                SystemBarTinter tinter = new SystemBarTinter(getActivity());
                                tinter.setStatusBarTranslucent(true);
                                tinter.setTintColor((Integer) animation.getAnimatedValue());
                            }
                        }
                    }
                });

                animator.start();

                ValueAnimator animator2 = ValueAnimator.ofObject(new ArgbEvaluator(),
                        ResourceUtils.getColor(com.lanvozo.andrognito.R.color.search_background),
                        colorScheme.getPrimaryColor());
                animator2.setDuration(500);

                animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (mToolbar != null && mAppBarLayout != null) {
                            mToolbar.setBackgroundColor((Integer) animation.getAnimatedValue());
                            mAppBarLayout.setBackgroundColor((Integer) animation.getAnimatedValue());
                        }
                    }
                });

                animator2.start();

                // The cart returns when the selection holds one or more items.
                if (selectionController != null) {
                    if (selectionController.getSelectedItems().size() > 0) {
                        cartAnimator.showBar();
                    }
                }
            }
        }

        @Override
        public void ॱ() {
        }
    };

    /**
     * The Vault taken from AppBootstrap in onActivityCreated.
     */
    private Vault subscription;

}
