/*
 * Browses a folder tree as a sortable, searchable list, starting at the path given to newInstance;
 * back presses stop at that folder, and the breadcrumb bar begins there. Every navigation, refresh
 * and snapshot reload goes through loadDirectory, which sets currentDir and starts a
 * FolderLoadTask. The task lists the folder in the background. Its onLoaded then sorts the result,
 * hands it to the adapter, rebuilds the breadcrumbs and toolbar subtitle, and restores the saved
 * scroll position for that folder. The sort order and two boolean toggles are kept as strings in
 * SessionManager2 and are re-read at each load. Search text filters the adapter, and an adapter
 * observer plus the search view callbacks switch between the list, the empty view and the
 * search-empty view.
 */
package com.lanvozo.andrognito.features.fileEncrypt.fragments;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.features.fileEncrypt.adapters.FolderPreviewFilesAdapter;
import com.lanvozo.andrognito.features.fileEncrypt.models.FileItem;
import com.lanvozo.andrognito.utils.WrapLinearLayoutManager;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import app.core.AndrognitoApplication;
import app.core.AnimatedRecyclerAdapter;
import app.core.AnimationUtils2;
import app.core.ActionCallback;
import app.core.BaseCalligraphyActivity;
import app.core.ClassDecoder;
import app.core.ColorDialogBase;
import app.core.ErrorLogger;
import app.core.ExternalStorage;
import app.core.FileSort;
import app.core.ImagePreviewActivity;
import app.core.ListItem;
import app.core.Logger2;
import app.core.MathUtils;
import app.core.NavigationDrawable;
import app.core.NoticeHelper;
import app.core.PaginationScrollListener;
import app.core.ResourceUtils;
import app.core.SessionManager2;
import app.core.SlideInAnimatedAdapter;
import app.core.SnapshotWrapper;
import app.core.SystemBarTinter;
import app.core.ThemeManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.core.te;
import app.core.AppMaterialDialog;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the browser's state across loads: currentDir, the last FileLists, the sorted list shown,
 * per-folder scroll positions and the active search text. Everything runs on the main thread
 * except loadFiles, which reads currentDir and writes the two counts from the background.
 */
public class FolderPreviewFragment extends ColorDialogBase implements ActionCallback, ListItem {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appBar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.empty)
    RelativeLayout mEmptyView;
    @BindView(R.id.recyclerViewAllFiles)
    RecyclerView mAllFilesRecycler;
    @BindView(R.id.search_view)
    MaterialSearchView mSearchView;
    @BindView(R.id.search_empty)
    RelativeLayout mSearchEmptyView;
    @BindView(R.id.search_text)
    TextView mSearchText;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    /**
     * Hidden in onActivityCreated and not shown again anywhere in this class.
     */
    @BindView(R.id.view)
    FrameLayout mCartContainer;
    @BindView(R.id.navigation)
    RelativeLayout mNavigationBar;
    /**
     * Row that rebuildBreadcrumbs clears and refills with one button per path level, with chevrons
     * between them.
     */
    @BindView(R.id.buttons)
    LinearLayout mButtons;
    @BindView(R.id.scroll)
    HorizontalScrollView mHorizontalScroll;
    /**
     * Stored sort order, compared against FileItem.Sort order values. It is read and written
     * through prefs.getCachedEmail and setCachedEmail as a decimal string.
     */
    private int sortType;
    private SessionManager2 prefs;
    /**
     * Lists from the last completed load. onSortSelected re-sorts these without reading the disk
     * again, so a sort chosen before the first load finishes only updates sortType.
     */
    private FileLists fileLists;
    /**
     * What the adapter is given, built by sortItems: either folders followed by files, or one
     * mixed list, depending on the flag passed in.
     */
    private List<FileItem> sortedItems;
    /**
     * Counts from the last load, taken after hidden entries are dropped; buildSubtitle turns them
     * into the toolbar subtitle.
     */
    private int folderCount;
    private int fileCount;
    /**
     * Current search text, set to null when search closes. onLoaded and onSortSelected reapply it,
     * so a reload or a re-sort keeps the filter.
     */
    private String searchQuery;
    private AnimatedRecyclerAdapter animatedAdapter;
    private FolderPreviewFilesAdapter filesAdapter;
    private ThemeManager theme;
    private ActionBar actionBar;
    private LinearLayoutManager layoutManager;
    private File currentDir;
    /**
     * Scroll position per folder, keyed by absolute path. Each entry is a Bundle holding the index
     * of the first visible row and its pixel top offset. It is created in onCreateView and read in
     * onLoaded.
     */
    private HashMap<String, Bundle> scrollStates;
    private String startPath;
    /**
     * Absolute form of startPath. Back presses stop here, and breadcrumbs are trimmed so that this
     * folder is the first crumb.
     */
    private String rootPath;
    /**
     * Both callbacks store the text in searchQuery and run the adapter's filter with it, so typing
     * and submitting behave the same way.
     */
    private MaterialSearchView.u131
            searchListener =
            new MaterialSearchView.u131() {
                @Override
                public boolean ˋ(String newText) {
                    searchQuery = newText;
                    filesAdapter.getFilter().filter(searchQuery);
                    return true;
                }

                @Override
                public boolean ˊ(String query) {
                    searchQuery = query;
                    filesAdapter.getFilter().filter(searchQuery);
                    return true;
                }
            };
/**
 * Runs only while mSearchView.ˎ() returns true; otherwise it does nothing, and onLoaded or the
 * search callbacks manage visibility. It switches between the list, the normal empty view and the
 * search-empty view after the adapter reports a change.
 */
private RecyclerView.AdapterDataObserver
            adapterObserver =
            new RecyclerView.AdapterDataObserver() {
                @Override public void onChanged() {
                    super.onChanged();

                    if (mSearchView.ˎ()) {
                        if (!TextUtils.isEmpty(searchQuery)) {
                            // A non-empty query with no matches hides both the list and the normal
                            // empty view, and shows the search-empty message instead.
                            if (filesAdapter.getItemCount() == 0) {
                                mAllFilesRecycler.setVisibility(View.GONE);
                                mEmptyView.setVisibility(View.GONE);
                                mSearchEmptyView.setVisibility(View.VISIBLE);

                                String message = ResourceUtils.getFormattedString(R.string.empty_search_result,
                                        searchQuery);

                                SpannableStringBuilder sb = new SpannableStringBuilder(message);
                                ForegroundColorSpan fcsBlue = new ForegroundColorSpan(
                                        ResourceUtils.getColor(R.color.colorPrimaryDark));

                                // The highlight runs from just after the first apostrophe up to,
                                // but not including, the last character. For a message such as No
                                // results for 'abc', that colours abc and leaves both quotes
                                // plain.
                                final int start = StringUtils.indexOf(message, "'") + 1;
                                int end = message.length() - 1;
                                if (start != -1 && end != -1) {
                                    sb.setSpan(fcsBlue, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                    mSearchText.setText(sb);
                                } else {
                                    mSearchText.setText(message);
                                }
                            } else {
                                mSearchEmptyView.setVisibility(View.GONE);
                                mAllFilesRecycler.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // With no query the adapter holds the whole folder, so an empty
                            // adapter means the folder itself is empty and the normal empty view
                            // is used.
                            if (filesAdapter.getItemCount() == 0) {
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
private FolderPreviewFilesAdapter.ItemClickListener
            itemListener =
            new FolderPreviewFilesAdapter.ItemClickListener() {
                @Override
                public void onItemClick(final int position) {
                    // Negative positions are ignored, and a null item at a valid position is
                    // skipped as well.
                    if (position >= 0) {
                        final FileItem fileItem = filesAdapter.getItem(position);
                        if (fileItem != null) {
                            // Type 1 marks a directory
                            if (fileItem.getType() == 1) {
                                // The scroll position of the folder being left is saved first.
                                // Returning to it later, through back or a breadcrumb, then
                                // restores it in onLoaded.
                                saveScrollPosition();
                                openDirectory(fileItem.getFile());
                            } else {
                                // Images open in ImagePreviewActivity with the file's path, its
                                // parent folder and an empty list, followed by a fast fade
                                // transition. Every other type goes to ExternalStorage.openFile.
                                if (StringUtils.equals(ExternalStorage.getFileType(fileItem.getFile()), "image")) {
                                    startActivity(ImagePreviewActivity.createSingleIntent(getActivity(),
                                            fileItem.getFile().getAbsolutePath(),
                                            fileItem.getFile().getParent(),
                                            new ArrayList<>()));
                                    getActivity().overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
                                } else {
                                    // If opening throws, the exception is logged and a snackbar
                                    // shows the error_no_activity_view text in the error colour.
                                    try {
                                        ExternalStorage.openFile(fileItem.getFile().getAbsolutePath(), getActivity(), true);
                                    } catch (Exception e) {
                                        ErrorLogger.log(e);
                                        NoticeHelper.showActivitySnackbar(getActivity(),
                                                ResourceUtils.getString(R.string.error_no_activity_view),
                                                ResourceUtils.getColor(R.color.colorError),
                                                0,
                                                null);
                                    }
                                }
                            }
                        }
                    }
                }
            };
/**
 * Pull to refresh lists currentDir again through the same path as navigation.
 */
private SwipeRefreshLayout.OnRefreshListener refreshListener = this::reload;
/**
 * ˋ applies the search colours and turns off navigation and refresh, ˊ undoes that, and ॱ is left
 * empty.
 */
private MaterialSearchView.If
            searchViewListener =
            new MaterialSearchView.If() {
                @Override
                public void ˋ() {
                    // The navigation bar is hidden and swipe refresh is disabled during search.
                    // Any running refresh spinner is stopped before refresh is disabled.
                    mNavigationBar.setVisibility(View.GONE);
                    if (mSwipeRefresh.isRefreshing()) mSwipeRefresh.setRefreshing(false);
                    mSwipeRefresh.setEnabled(false);

                    // The status bar fades over 700 ms from the theme colour to
                    // colorSearchSystemBar. On Lollipop and later the window is coloured directly,
                    // and the navigation bar follows when the theme tints it. On KitKat a new
                    // SystemBarTinter is created for every frame.
                    ValueAnimator statusBarAnimator =
                            ValueAnimator.ofObject(new ArgbEvaluator(), theme.getStatusBarColor(),
                                    ResourceUtils.getColor(R.color.colorSearchSystemBar));
                    statusBarAnimator.setDuration(700);
                    statusBarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override public void onAnimationUpdate(ValueAnimator animator) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                if (getActivity() != null) {
                                    if (getActivity().getWindow() != null) {
                                        getActivity().getWindow()
                                                .setStatusBarColor((Integer) animator.getAnimatedValue());
                                        if (theme.isNavigationBarTinted()) {
                                            getActivity().getWindow()
                                                    .setNavigationBarColor((Integer) animator.getAnimatedValue());
                                        }
                                    }
                                }
                            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                                if (getActivity() != null) {

                                    SystemBarTinter tintManager = new SystemBarTinter(getActivity());
                                    tintManager.setTintEnabled(true);
                                    tintManager.setTintColor((Integer) animator.getAnimatedValue());
                                }
                            }
                        }
                    });
                    statusBarAnimator.start();

                    // Toolbar and app bar fade together over 500 ms to colorSearchView; frames are
                    // skipped while mToolbar is null.
                    ValueAnimator toolbarAnimation =
                            ValueAnimator.ofObject(new ArgbEvaluator(), theme.getPrimaryColor(),
                                    ResourceUtils.getColor(R.color.colorSearchView));
                    toolbarAnimation.setDuration(500);
                    toolbarAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override public void onAnimationUpdate(ValueAnimator animator) {
                            if (mToolbar != null) {
                                mToolbar.setBackgroundColor((Integer) animator.getAnimatedValue());
                                mAppBarLayout.setBackgroundColor((Integer) animator.getAnimatedValue());
                            }
                        }
                    });
                    toolbarAnimation.start();
                }

                @Override
                public void ॱ() {
                }

                @Override
                public void ˊ() {
                    // The query is cleared before the check below, so even an early return leaves
                    // no filter for the next load to reapply.
                    searchQuery = null;

                    if (!mSearchView.ˎ()) return;

                    mNavigationBar.setVisibility(View.VISIBLE);
                    mSearchEmptyView.setVisibility(View.GONE);
                    // The list or the empty view is shown again based on the adapter count; the
                    // view not chosen keeps its current visibility.
                    if (filesAdapter.getItemCount() == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        mAllFilesRecycler.setVisibility(View.VISIBLE);
                    }
                    if (mSwipeRefresh.isRefreshing()) mSwipeRefresh.setRefreshing(false);
                    mSwipeRefresh.setEnabled(true);

                    // Reverses the opening animations with the same durations, going from the
                    // search colours back to the theme's status bar and primary colours.
                    ValueAnimator statusBarAnimator =
                            ValueAnimator.ofObject(new ArgbEvaluator(), ResourceUtils.getColor(R.color.colorSearchSystemBar),
                                    theme.getStatusBarColor());
                    statusBarAnimator.setDuration(700);
                    statusBarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override public void onAnimationUpdate(ValueAnimator animator) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                if (getActivity() != null) {
                                    if (getActivity().getWindow() != null) {
                                        getActivity().getWindow()
                                                .setStatusBarColor((Integer) animator.getAnimatedValue());
                                        if (theme.isNavigationBarTinted()) {
                                            getActivity().getWindow()
                                                    .setNavigationBarColor((Integer) animator.getAnimatedValue());
                                        }
                                    }
                                }
                            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                                if (getActivity() != null) {

                                    SystemBarTinter tintManager = new SystemBarTinter(getActivity());
                                    tintManager.setTintEnabled(true);
                                    tintManager.setTintColor((Integer) animator.getAnimatedValue());
                                }
                            }
                        }
                    });
                    statusBarAnimator.start();

                    ValueAnimator toolbarAnimation =
                            ValueAnimator.ofObject(new ArgbEvaluator(), ResourceUtils.getColor(R.color.colorSearchView), theme.getPrimaryColor());
                    toolbarAnimation.setDuration(500);
                    toolbarAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override public void onAnimationUpdate(ValueAnimator animator) {
                            if (mToolbar != null) {
                                mToolbar.setBackgroundColor((Integer) animator.getAnimatedValue());
                                mAppBarLayout.setBackgroundColor((Integer) animator.getAnimatedValue());
                            }
                        }
                    });
                    toolbarAnimation.start();
                }
            };

    /**
     * Lists the folder currently shown again; pull to refresh uses it.
     */
    public void reload() {
        openDirectory(currentDir);
    }

    /**
     * The path goes into the arguments under extra_path, where onActivityCreated reads it. A
     * fragment without arguments sets up nothing there.
     */
    public static FolderPreviewFragment newInstance(String path) {
        FolderPreviewFragment fragment = new FolderPreviewFragment();
        Bundle args = new Bundle();
        args.putString("extra_path", path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The options menu has to be enabled for onCreateOptionsMenu and onOptionsItemSelected to
        // be called for this fragment.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.files_preview_fragment, container, false);

        ButterKnife.bind(this, view);
        theme = ThemeManager.getInstance();
        // scrollStates starts empty each time the view is created, so saved positions last only as
        // long as this view.
        scrollStates = new HashMap<>();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() == null) return;

        startPath = getArguments().getString("extra_path");
        // A missing path shows an error toast and finishes the activity with its slide-out
        // transition.
        if (startPath == null) {
            ErrorLogger.log("Path: " + currentDir);
            NoticeHelper.showToast(getActivity(), ResourceUtils.getString(R.string.error_invalid_path), Toast.LENGTH_LONG);
            getActivity().finish();
            ((BaseCalligraphyActivity) getActivity()).slideOutTransition(getActivity());
        }
        prefs = SessionManager2.getInstance();

        // The sort order is read through getCachedEmail. A missing or non-numeric value falls back
        // to NAME_ASC, which is also written back so that later reads parse.
        String sort = prefs.getCachedEmail();
        if (sort == null) {
            prefs.setCachedEmail(String.valueOf(FileItem.Sort.NAME_ASC.getOrder()));
            sortType = FileItem.Sort.NAME_ASC.getOrder();
        } else {
            try {
                sortType = Integer.parseInt(sort);
            } catch (NumberFormatException e) {
                sortType = FileItem.Sort.NAME_ASC.getOrder();
                prefs.setCachedEmail(String.valueOf(FileItem.Sort.NAME_ASC.getOrder()));
            }
        }

        setupActionBar();
        mCartContainer.setVisibility(View.GONE);

        // Any exception during setup is handled the same way as a missing path: the path and the
        // exception are logged, a toast is shown and the activity finishes.
        try {
            currentDir = new File(startPath);
            rootPath = currentDir.getAbsolutePath();

            mSwipeRefresh.setOnRefreshListener(refreshListener);
            mSwipeRefresh.setColorSchemeResources(R.color.colorAccentSecondary,
                    R.color.colorPrimary,
                    R.color.colorAccent,
                    R.color.white);
            // Posting the spinner start to the main looper makes it run after this method returns.
            new Handler(Looper.getMainLooper()).post(this::showRefreshing);

            // The adapter is created here and filled only later, in onLoaded, through setFiles.
            filesAdapter = new FolderPreviewFilesAdapter(getActivity(), null);
            filesAdapter.setItemClickListener(itemListener);
            // This first wrapper is replaced by a SlideInAnimatedAdapter on each completed load.
            animatedAdapter = new AnimatedRecyclerAdapter(filesAdapter);
            animatedAdapter.setDuration(500);
            animatedAdapter.setInterpolator(new DecelerateInterpolator());
            layoutManager = new WrapLinearLayoutManager(getActivity());
            mAllFilesRecycler.setLayoutManager(layoutManager);
            mAllFilesRecycler.setAdapter(animatedAdapter);
            mAllFilesRecycler.setHasFixedSize(true);

            // The load is asynchronous. Its onPostExecute needs the main thread, which is still
            // busy here, so the observer registered below is in place before the first results
            // reach the adapter.
            openDirectory(currentDir);

            // Whenever the list scrolls with row 0 as the first visible row, the position is
            // saved, so scrolling back to the top records the top offset for this folder.
            mAllFilesRecycler.addOnScrollListener(new PaginationScrollListener() {
                @Override public void onHide() {
                }

                @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    int position = layoutManager.findFirstVisibleItemPosition();
                    if (position == 0) saveScrollPosition();
                }

                @Override public void onShow() {
                }
            });

            if (filesAdapter != null) {
                filesAdapter.registerAdapterDataObserver(adapterObserver);
            }
        } catch (Exception e) {
            NoticeHelper.showToast(getActivity(), ResourceUtils.getString(R.string.error_invalid_path), Toast.LENGTH_LONG);
            ErrorLogger.log("Path: " + currentDir);
            ErrorLogger.log(e);
            getActivity().finish();
            ((BaseCalligraphyActivity) getActivity()).slideOutTransition(getActivity());
        }
    }

    /**
     * Starts the spinner only if it is not already spinning; a null view is skipped.
     */
    public void showRefreshing() {
        if (mSwipeRefresh != null) {
            if (!mSwipeRefresh.isRefreshing()) mSwipeRefresh.setRefreshing(true);
        }
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Guarded because EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Applies the theme's primary colour to the toolbar and navigation bar once the views are
        // bound.
        onTrigger();

        // The toolbar navigation icon is a white, thin arrow drawn by NavigationDrawable.
        NavigationDrawable navDrawable = new NavigationDrawable(AndrognitoApplication.getAppContext(), Color.WHITE,
                NavigationDrawable.Thickness.THIN);
        navDrawable.setIcon(NavigationDrawable.IconType.ARROW);
        mToolbar.setNavigationIcon(navDrawable);
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // action_home is hidden and action_more is shown. Their findItem results are used without
        // null checks, so the inflated menu must contain both items.
        MenuItem item = menu.findItem(R.id.action_search);
        MenuItem home = menu.findItem(R.id.action_home);
        home.setVisible(false);

        // The search view is wired only when both it and the menu item exist. It gets
        // searchListener and searchViewListener, colours, icons and a hint.
        if ((mSearchView != null) && (item != null)) {
            mSearchView.setMenuItem(item);
            mSearchView.setOnQueryTextListener(searchListener);
            mSearchView.setAnimationDuration(250);
            mSearchView.setBackgroundColor(ResourceUtils.getColor(R.color.colorSearchView));
            mSearchView.setTextColor(ResourceUtils.getColor(R.color.textcolorAccent));
            mSearchView.setCloseIcon(ResourceUtils.getDrawable(R.drawable.ic_search_close));
            NavigationDrawable navDrawable = new NavigationDrawable(AndrognitoApplication.getAppContext(), Color.WHITE,
                    NavigationDrawable.Thickness.THIN);
            navDrawable.setIcon(NavigationDrawable.IconType.ARROW);
            mSearchView.setBackIcon(navDrawable);
            mSearchView.setOnSearchViewListener(searchViewListener);
            mSearchView.setHint(ResourceUtils.getString(R.string.search_files_hint));
        }

        MenuItem moreOptions = menu.findItem(R.id.action_more);
        moreOptions.setVisible(true);
    }

    @Override public void onResume() {
        super.onResume();

        // When mSearchView.ˎ() returns true, the system bars are set straight to search colours
        // without animation. The status bar uses colorPrimaryDarkSearch and the navigation bar
        // uses colorSearchSystemBar.
        if (mSearchView.ˎ()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (getActivity() != null) {
                    if (getActivity().getWindow() != null) {
                        getActivity().getWindow()
                                .setStatusBarColor(ResourceUtils.getColor(R.color.colorPrimaryDarkSearch));
                        if (theme.isNavigationBarTinted()) {
                            getActivity().getWindow()
                                    .setNavigationBarColor(ResourceUtils.getColor(R.color.colorSearchSystemBar));
                        }
                    }
                }
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                if (getActivity() != null) {

                    SystemBarTinter tintManager = new SystemBarTinter(getActivity());
                    tintManager.setTintEnabled(true);
                    tintManager.setTintColor(ResourceUtils.getColor(R.color.colorPrimaryDarkSearch));
                }
            }
        }
    }

    @Override public void onDestroy() {
        // Besides leaving EventBus, the observer is removed from filesAdapter, matching its
        // registration in onActivityCreated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (filesAdapter != null) {
            filesAdapter.unregisterAdapterDataObserver(adapterObserver);
        }
        super.onDestroy();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The popup anchor is looked up in the activity's view tree, not the fragment's.
        View menuItemView = getActivity().findViewById(R.id.more_anchor);

        // Selecting search only re-attaches the query listener here.
        if (id == R.id.action_search) {
            mSearchView.setOnQueryTextListener(searchListener);
        } else if (id == R.id.action_sort) {
            showSortDialog();
        } else if (id == R.id.action_more) {
            PopupMenu options = new PopupMenu(getActivity(), menuItemView);
            options.getMenuInflater().inflate(R.menu.more_options_menu, options.getMenu());

            MenuItem showHidden = options.getMenu().findItem(R.id.action_show_hidden);
            MenuItem adminTool = options.getMenu().findItem(R.id.action_admin);

            // Each flag is read as a boolean string. A missing value counts as true and is saved,
            // so both toggles start checked.
            boolean hiddenFlag, adminFlag;
            String hiddenVal = prefs.getFcmToken();
            if (hiddenVal == null) {
                prefs.setFcmToken("true");
                hiddenFlag = true;
            } else {
                hiddenFlag = Boolean.parseBoolean(hiddenVal);
            }
            String adminVal = prefs.getFirebaseHandle();
            if (adminVal == null) {
                prefs.setFirebaseHandle("true");
                adminFlag = true;
            } else {
                adminFlag = Boolean.parseBoolean(adminVal);
            }

            showHidden.setChecked(hiddenFlag);
            adminTool.setChecked(adminFlag);

            // The listener receives the flags as read now, and applyMenuToggle saves their
            // inverse. Nothing reloads here, so the new values apply only when the next load or
            // sort reads them.
            options.setOnMenuItemClickListener(
                    menuItem -> applyMenuToggle(showHidden, hiddenFlag, adminTool, adminFlag, menuItem));
            options.show();
        } else if (id == android.R.id.home) {
            getActivity().finish();
            ((BaseCalligraphyActivity) getActivity()).slideOutTransition(getActivity());
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Flips whichever of the two toggles was clicked, both in the menu check mark and in prefs as
     * "true" or "false"; other items are ignored. show_hidden writes setFcmToken, the flag
     * sortItems receives, and admin writes setFirebaseHandle, which FolderLoadTask reads.
     */
    public boolean applyMenuToggle(MenuItem showHidden, boolean hiddenFlag, MenuItem adminTool, boolean adminFlag,
                                    MenuItem item) {
        int sId = item.getItemId();
        if (sId == R.id.action_show_hidden) {
            showHidden.setChecked(!hiddenFlag);
            prefs.setFcmToken(String.valueOf(!hiddenFlag));
        } else if (sId == R.id.action_admin) {
            adminTool.setChecked(!adminFlag);
            prefs.setFirebaseHandle(String.valueOf(!adminFlag));
        }
        return true;
    }

    /**
     * Every navigation, refresh and snapshot reload comes through here, so all of them take the
     * non-forced path.
     */
    private void openDirectory(File directory) {
        loadDirectory(directory, false);
    }

    /**
     * `currentDir` changes before the listing finishes, so breadcrumbs, back presses and refreshes
     * act on the new folder straight away. With `forced` the task runs through `execute()`,
     * otherwise on the serial executor, so loads finish in the order they start. A failure to
     * start is only logged.
     */
    private void loadDirectory(File directory, boolean forced) {
        currentDir = directory;

        try {
            if (forced) {
                new FolderLoadTask(currentDir).execute();
            } else {
                new FolderLoadTask(currentDir).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
        } catch (final Exception e) {
            Logger2.log(e.getMessage());
            ErrorLogger.log(e);
        }
    }

    /**
     * The fragment's toolbar becomes the activity's support action bar, with an up arrow and the
     * app name as title. The activity must be an AppCompatActivity. actionBar is kept so onLoaded
     * can set subtitles.
     */
    private void setupActionBar() {
        if (getActivity() != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(ResourceUtils.getString(R.string.app_name));
            }
        }
    }

    /**
     * A null snapshot is ignored. Otherwise prefs are loaded from it and the given folder is
     * listed again, so the sort and flag values read during that load come from the snapshot.
     */
    private void onSelectionResult(te snapshot, File mDirectory) {
        if (snapshot != null) {
            prefs.loadFromJson(snapshot);
            openDirectory(mDirectory);
        }
    }

    /**
     * Rebuilds the breadcrumb bar from currentDir, trimmed so that rootPath is the first crumb.
     * With rootPath /storage/emulated/0 and currentDir /storage/emulated/0/DCIM/Camera, names end
     * up 0, DCIM, Camera and paths end up /storage/emulated/0, .../DCIM, .../Camera, giving three
     * buttons.
     */
    private void rebuildBreadcrumbs() {
        if (getActivity() != null) {
            String currentDirectory = currentDir.getAbsolutePath();
            try {
                mButtons.removeAllViews();

                Drawable iconDrawable = ResourceUtils.getDrawable(R.drawable.ic_chevron_left_black);

                Bundle currentBundles = buildPathBundle(currentDirectory);
                Bundle rootBundles = buildPathBundle(rootPath);

                ArrayList<String> currentNames = currentBundles.getStringArrayList("names");
                ArrayList<String> rootNames = rootBundles.getStringArrayList("names");
                ArrayList<String> names = new ArrayList<>();

                // Drops the names of every level from rootPath upward, keeps the levels below it,
                // then appends rootPath's own last name. In the example, the six names Camera,
                // DCIM, 0, emulated, storage, root shrink to Camera, DCIM and then gain 0. The
                // loop below reverses the list so the root comes first.
                String rootName = rootNames.get(0);
                currentNames.subList(currentNames.size() - rootNames.size(), currentNames.size()).clear();
                currentNames.add(rootName);

                for (int i = currentNames.size() - 1; i >= 0; i--) {
                    names.add(currentNames.get(i));
                }

                ArrayList<String> currentPaths = currentBundles.getStringArrayList("paths");
                ArrayList<String> rootPaths = rootBundles.getStringArrayList("paths");
                ArrayList<String> paths = new ArrayList<>();

                // This local rootPath shadows the field and holds the root's full path. removeAll
                // drops every ancestor of the root, including the root itself, and the root is
                // then appended so the reversal puts it first.
                String rootPath = rootPaths.get(0);
                currentPaths.removeAll(rootPaths);
                currentPaths.add(rootPath);

                for (int i = currentPaths.size() - 1; i >= 0; i--) {
                    paths.add(currentPaths.get(i));
                }

                // Chevrons use the theme's primary colour passed through adjustBrightness with
                // 0.5.
                int iconColor = ThemeManager.adjustBrightness(theme.getPrimaryColor(), 0.5f);
                ThemeManager.adjustBrightness(R.color.textColorPrimary, 0.5f);

                // Each level gets a button. The last one, the folder being shown, gets the accent
                // text colour and no trailing chevron; every other button is followed by a
                // chevron.
                for (int i = 0; i < currentNames.size(); i++) {
                    final int position = i;
                    Button button = new Button(getActivity());

                    ImageView chevron = new ImageView(getActivity());
                    // The chevron is 60 by 60 pixels and the button padding below is 50 pixels on
                    // each side, neither scaled by density.
                    LinearLayout.LayoutParams chevronParams = new LinearLayout.LayoutParams(
                            60, 60);
                    chevronParams.gravity = Gravity.CENTER_VERTICAL;
                    chevron.setLayoutParams(chevronParams);
                    chevron.setImageDrawable(iconDrawable);
                    chevron.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);

                    LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    buttonParams.gravity = Gravity.CENTER_VERTICAL;
                    button.setLayoutParams(buttonParams);
                    button.setPadding(50, 0, 50, 0);

                    // The filesystem root gets the root_dir label at 13 scaled pixels through the
                    // float overload of setTextSize. The other crumbs use the breadcrumb_text_size
                    // dimension in raw pixels.
                    if (paths.get(i).equals("/")) {
                        button.setText(getString(R.string.root_dir).toUpperCase());

                        if (i != currentNames.size() - 1) {
                            chevron.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
                        } else {
                            button.setTextColor(ResourceUtils.getColor(R.color.textcolorAccent));
                        }

                        button.setTextSize(13.0f);
                        button.setBackgroundResource(R.drawable.pathway_active_selector);
                        button.setOnClickListener(v -> onRootCrumbClick(paths, position, v));
                        button.setLayoutParams(buttonParams);

                        mButtons.addView(button);

                        if (currentNames.size() - i != 1) {
                            mButtons.addView(chevron);
                        }
                    } else if (paths.get(i).equals("/storage/emulated/legacy") ||
                               paths.get(i).equals("/storage/emulated/0")) {
                        // Both primary storage paths share the emulated_storage label;
                        // /storage/sdcard1 below gets external_storage.
                        button.setText(getString(R.string.emulated_storage).toUpperCase());

                        if (i != currentNames.size() - 1) {
                            chevron.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
                        } else {
                            button.setTextColor(ResourceUtils.getColor(R.color.textcolorAccent));
                        }

                        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(R.dimen.breadcrumb_text_size));
                        button.setBackgroundResource(R.drawable.pathway_active_selector);
                        button.setOnClickListener(v -> onLegacyCrumbClick(paths, position, v));
                        button.setLayoutParams(buttonParams);

                        mButtons.addView(button);

                        if (currentNames.size() - i != 1) {
                            mButtons.addView(chevron);
                        }
                    } else if (paths.get(i).equals("/storage/sdcard1")) {
                        button.setText(getString(R.string.external_storage).toUpperCase());

                        if (i != currentNames.size() - 1) {
                            chevron.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
                        } else {
                            button.setTextColor(ResourceUtils.getColor(R.color.textcolorAccent));
                        }

                        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(R.dimen.breadcrumb_text_size));
                        button.setBackgroundResource(R.drawable.pathway_active_selector);
                        button.setOnClickListener(v -> onSdCrumbClick(paths, position, v));
                        button.setLayoutParams(buttonParams);

                        mButtons.addView(button);

                        if (currentNames.size() - i != 1) {
                            mButtons.addView(chevron);
                        }
                    } else {
                        // Any other folder shows its own name in upper case. Only these plain
                        // crumbs respond to a long press, which copies the path.
                        button.setText(names.get(i).toUpperCase());

                        if (i != currentNames.size() - 1) {
                            chevron.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
                        } else {
                            button.setTextColor(ResourceUtils.getColor(R.color.textcolorAccent));
                        }

                        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(R.dimen.breadcrumb_text_size));
                        button.setBackgroundResource(R.drawable.pathway_active_selector);
                        button.setOnClickListener(v -> onStorageCrumbClick(paths, position, v));
                        button.setOnLongClickListener(v -> onCrumbLongClick(paths, position, v));

                        mButtons.addView(button);

                        if (currentNames.size() - i != 1) {
                            mButtons.addView(chevron);
                        }
                    }
                }
                // The post makes the scroll run after this method returns, and
                // scrollBreadcrumbsLater adds a further 250 ms before jumping to the right end.
                mHorizontalScroll.post(this::scrollBreadcrumbsToEnd);
            } catch (Exception e) {
                // Failures are logged and leave the bar partly built, since it was cleared first.
                // One such failure is a currentDir with fewer levels than rootPath, which makes
                // the subList bounds invalid.
                ErrorLogger.log(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * The four click handlers each open paths.get(position), the folder of the clicked crumb.
     */
    public void onRootCrumbClick(ArrayList<String> paths, int position, View view) {
        String path = paths.get(position);
        File file = new File(path);
        openDirectory(file);
    }

    public void onStorageCrumbClick(ArrayList<String> paths, int position, View view) {
        String path = paths.get(position);
        File file = new File(path);
        openDirectory(file);
    }

    public void onSdCrumbClick(ArrayList<String> paths, int position, View view) {
        String path = paths.get(position);
        File file = new File(path);
        openDirectory(file);
    }

    public void onLegacyCrumbClick(ArrayList<String> paths, int position, View view) {
        String path = paths.get(position);
        File file = new File(path);
        openDirectory(file);
    }

    /**
     * Copies the full path through MathUtils.copyToClipboard under the path label. Returning false
     * leaves the long press unconsumed.
     */
    public boolean onCrumbLongClick(ArrayList<String> paths, int position, View view) {
        String path = paths.get(position);
        File file = new File(path);
        MathUtils.copyToClipboard(getActivity(), ResourceUtils.getString(R.string.path), file.getPath());
        return false;
    }

    /**
     * Runs from the post in rebuildBreadcrumbs so that the newest crumb, at the right end, ends up
     * visible.
     */
    public void scrollBreadcrumbsToEnd() {
        scrollBreadcrumbsLater(mHorizontalScroll);
    }

    private void scrollBreadcrumbsLater(final HorizontalScrollView scrollView) {
        // new Handler() binds to the calling thread's looper. That is the main thread here,
        // because this runs from a post on the scroll view.
        new Handler().postDelayed(() -> fullScrollRight(scrollView), 250L);
    }

    public static void fullScrollRight(HorizontalScrollView scrollView) {
        scrollView.fullScroll(View.FOCUS_RIGHT);
    }

    /**
     * Records the first visible row and the pixel top of the first child view under currentDir's
     * absolute path; with no child view the offset is 0. A later save for the same folder replaces
     * the entry.
     */
    private void saveScrollPosition() {
        int index = 0;
        View v = mAllFilesRecycler.getChildAt(0);
        int top = (v == null) ? 0 : v.getTop();
        index = layoutManager.findFirstVisibleItemPosition();
        Bundle b = new Bundle();
        b.putInt("index", index);
        b.putInt("top", top);
        scrollStates.put(currentDir.getAbsolutePath(), b);
    }

    /**
     * Splits a path into every ancestor, deepest first, with a matching list of last-segment
     * names, and always ends both lists with root and /. For /storage/emulated/0 the paths are
     * /storage/emulated/0, /storage/emulated, /storage, / and the names are 0, emulated, storage,
     * root. For / itself the loop yields an empty name and a lone /, which the two removes discard
     * before root and / are added, so the root appears once.
     */
    private Bundle buildPathBundle(String path) {
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        Bundle pathBundle = new Bundle();
        String t = path;
        while (t.contains("/")) {
            paths.add(t);
            names.add(t.substring(t.lastIndexOf("/") + 1, t.length()));
            t = t.substring(0, t.lastIndexOf("/"));
        }
        names.remove("");
        paths.remove("/");
        names.add("root");
        paths.add("/");
        pathBundle.putStringArrayList("names", names);
        pathBundle.putStringArrayList("paths", paths);
        return pathBundle;
    }

    /**
     * Uses the counts from the last load. For example, 3 folders and 0 files gives only the folder
     * plural, and zero of both gives the literal Empty.
     */
    private String buildSubtitle() {
        String subtitle;
        if (folderCount > 0 && fileCount > 0) {
            subtitle = ResourceUtils.getQuantityString(R.plurals.folder_counter, folderCount,
                    folderCount) +
                       ", " +
                       ResourceUtils.getQuantityString(R.plurals.file_counter,
                               fileCount, fileCount);
        } else if (fileCount == 0 && folderCount != 0) {
            subtitle = ResourceUtils.getQuantityString(R.plurals.folder_counter,
                    folderCount, folderCount);
        } else if (folderCount == 0 && fileCount != 0) {
            subtitle = ResourceUtils.getQuantityString(R.plurals.file_counter, fileCount,
                    fileCount);
        } else {
            subtitle = "Empty";
        }
        return subtitle;
    }

    /**
     * Maps the stored sortType to the index preselected in the dialog: 0 to 1, 1 to 5, 2 to 3, 3
     * to 4, 4 to 2 and 5 to 6. Any other value leaves index 0.
     */
    private void showSortDialog() {
        List<String> sortList = Arrays.asList(ResourceUtils.getStringArray(R.array.sort_array));
        int sortVal = 0;

        if (sortType == 0) {
            sortVal = 1;
        } else if (sortType == 1) {
            sortVal = 5;
        } else if (sortType == 2) {
            sortVal = 3;
        } else if (sortType == 3) {
            sortVal = 4;
        } else if (sortType == 4) {
            sortVal = 2;
        } else if (sortType == 5) {
            sortVal = 6;
        }

        // The grouping flag is read once here and captured by the callback, so a toggle changed
        // while the dialog is open does not affect this sort.
        boolean hiddenFlag;
        String hiddenVal = prefs.getFcmToken();
        if (hiddenVal == null) {
            prefs.setFcmToken("true");
            hiddenFlag = true;
        } else {
            hiddenFlag = Boolean.parseBoolean(hiddenVal);
        }

        new AppMaterialDialog.If(getActivity())
                .ˊ(ResourceUtils.getString(R.string.sort_options_full))
                .ˎ(sortList)
                .ˏ(true)
                .ˎ(sortVal, (dialog, itemView, which, text) -> onSortSelected(hiddenFlag, dialog, itemView, which, text))
                .ॱ(getResources().getString(R.string.action_ok))
                .ˊ();
    }

    /**
     * Maps the chosen dialog index to a comparator and a sortType: 0 is type, 1 and 2 are name
     * ascending and descending, 3 and 4 are size, 5 and 6 are date, with descending wrapping the
     * combined comparator in FileSort.reverse. For example, index 4 sorts by reversed size and
     * stores SIZE_DES. Any other index keeps the previous sortType but still saves it.
     */
    public boolean onSortSelected(boolean hiddenFlag, AppMaterialDialog dialog, View view, int which, CharSequence text) {
        switch (which) {
            case 0:
                sortItems(fileLists, FileSort.combine(FileSort.TYPE_SORT), hiddenFlag);
                sortType = FileItem.Sort.TYPE.getOrder();
                break;
            case 1:
                sortItems(fileLists, FileSort.combine(FileSort.NAME_SORT), hiddenFlag);
                sortType = FileItem.Sort.NAME_ASC.getOrder();
                break;
            case 2:
                sortItems(fileLists, FileSort.reverse(FileSort.combine(FileSort.NAME_SORT)), hiddenFlag);
                sortType = FileItem.Sort.NAME_DES.getOrder();
                break;
            case 3:
                sortItems(fileLists, FileSort.combine(FileSort.SIZE_SORT), hiddenFlag);
                sortType = FileItem.Sort.SIZE_ASC.getOrder();
                break;
            case 4:
                sortItems(fileLists, FileSort.reverse(FileSort.combine(FileSort.SIZE_SORT)), hiddenFlag);
                sortType = FileItem.Sort.SIZE_DES.getOrder();
                break;
            case 5:
                sortItems(fileLists, FileSort.combine(FileSort.DATE_SORT), hiddenFlag);
                sortType = FileItem.Sort.DATE_ASC.getOrder();
                break;
            case 6:
                sortItems(fileLists, FileSort.reverse(FileSort.combine(FileSort.DATE_SORT)), hiddenFlag);
                sortType = FileItem.Sort.DATE_DES.getOrder();
                break;
            default:
                break;
        }

        // Sorting reuses fileLists from the last load without reading the folder again; if nothing
        // has loaded yet, only the preference changes. The current filter is applied again after
        // the new list is set.
        prefs.setCachedEmail(String.valueOf(sortType));
        if (fileLists != null) {
            filesAdapter.setFiles(sortedItems);
            if (searchQuery != null) filesAdapter.getFilter().filter(searchQuery);
        }
        return false;
    }

    /**
     * With the flag true, folders and files are sorted separately, in place inside lists, and
     * folders come first. With it false, getAll's merged copy is sorted, so folders and files
     * interleave by the comparator. A null lists returns early and leaves sortedItems unchanged.
     */
    private void sortItems(FileLists lists, Comparator<FileItem> comparator, boolean hiddenFlag) {
        if (lists == null) return;
        sortedItems = new ArrayList<>();
        if (hiddenFlag) {
            List<FileItem> folders = lists.getFolders();
            List<FileItem> files = lists.getFiles();

            Collections.sort(folders, comparator);
            Collections.sort(files, comparator);

            sortedItems.addAll(folders);
            sortedItems.addAll(files);
        } else {
            sortedItems = lists.getAll();
            Collections.sort(sortedItems, comparator);
        }
    }

    /**
     * EventBus delivers this on the main thread. A non-null wrapper hands its snapshot to
     * onSelectionResult together with the folder currently shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SnapshotWrapper wrapper) {
        if (wrapper != null) {
            onSelectionResult(wrapper.getSnapshot(), currentDir);
        }
    }

    /**
     * Applies the theme's primary colour to the toolbar and navigation bar, skipping either one
     * while it is null.
     */
    @Override
    public void onTrigger() {
        if (mToolbar != null) mToolbar.setBackgroundColor(theme.getPrimaryColor());
        if (mNavigationBar != null) mNavigationBar.setBackgroundColor(theme.getPrimaryColor());
    }

    @Override
    public int getOrder() {
        return 0;
    }

    /**
     * Walks up one level per press until currentDir's string equals rootPath, then finishes the
     * activity with a slide-out. It always reports the press as handled.
     */
    @Override
    public boolean onBackPressed() {
        if (!StringUtils.equals(currentDir.toString(), rootPath)) {
            openDirectory(currentDir.getParentFile());
        } else {
            getActivity().finish();
            ((BaseCalligraphyActivity) getActivity()).slideOutTransition(getActivity());
        }
        return true;
    }

    /**
     * Lists one folder off the main thread and hands the result to onLoaded. The hidden-files flag
     * is read in the constructor, on the creating thread, so a toggle changed later affects only
     * tasks created after it.
     */
    public class FolderLoadTask extends AsyncTask<Void, Void, FileLists> {
        private File directory;
        private boolean hiddenFlag;

        public FolderLoadTask(File directory) {
            this.directory = directory;
            // A missing value counts as true and is saved. When the flag is false, entries that
            // ExternalStorage.isHiddenFile reports as hidden are skipped below.
            String hiddenVal = prefs.getFirebaseHandle();
            if (hiddenVal == null) {
                prefs.setFirebaseHandle("true");
                hiddenFlag = true;
            } else {
                hiddenFlag = Boolean.parseBoolean(hiddenVal);
            }
        }

        /**
         * Builds separate folder and file items for directory's children. Listing is skipped,
         * giving two empty lists, when getCacheFile returns null or currentDir is null. An
         * exception while listing is printed, and whatever was gathered so far is returned.
         */
        protected synchronized FileLists loadFiles(Void... params) {
            try {
                List<FileItem> folders = new ArrayList<>();
                List<FileItem> files = new ArrayList<>();
                File cacheFile = ExternalStorage.getCacheFile();

                if (cacheFile != null) {
                    if (currentDir != null) {
                        try {
                            // listFiles returns null for a folder it cannot read, which leaves
                            // both lists empty.
                            File[] filesArray = directory.listFiles();
                            if (filesArray != null) {
                                List<File> fileList = new ArrayList<>(Arrays.asList(filesArray));
                                for (File file : fileList) {
                                    if (file != null) {
                                        // The modification time is kept as its decimal string of
                                        // milliseconds.
                                        String date = "" + file.lastModified();
                                        if (file.isDirectory()) {
                                            // Each subfolder gets a one-level summary of its own
                                            // children: every directory counts, but only files
                                            // with non-zero length do. A folder holding 2
                                            // subfolders, one empty file and 3 non-empty files is
                                            // summarised from counts of 2 folders and 3 files.
                                            List<File> subFolders = new ArrayList<>();
                                            List<File> subFiles = new ArrayList<>();
                                            try {
                                                File[] directoryFiles = file.listFiles();
                                                if (directoryFiles != null) {
                                                    for (File f : directoryFiles) {
                                                        if (f.isDirectory()) {
                                                            subFolders.add(f);
                                                        } else {
                                                            if (f.length() != 0L) {
                                                                subFiles.add(f);
                                                            }
                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {
                                                // A subfolder that cannot be read is summarised from
                                                // whatever was collected before the failure.
                                                e.printStackTrace();
                                            }
                                            int subFolderCount = subFolders.size();
                                            int subFileCount = subFiles.size();

                                            String counterString;

                                            if (subFolderCount > 0 && subFileCount > 0) {
                                                counterString =
                                                        ResourceUtils.getQuantityString(R.plurals.folder_counter,
                                                                subFolderCount, subFolderCount) +
                                                        ", " +
                                                        ResourceUtils.getQuantityString(R.plurals.file_counter,
                                                                subFileCount, subFileCount);
                                            } else if (subFileCount == 0 && subFolderCount != 0) {
                                                counterString =
                                                        ResourceUtils.getQuantityString(R.plurals.folder_counter,
                                                                subFolderCount,
                                                                subFolderCount);
                                            } else if (subFolderCount == 0 && subFileCount != 0) {
                                                counterString =
                                                        ResourceUtils.getQuantityString(R.plurals.file_counter,
                                                                subFileCount,
                                                                subFileCount);
                                            } else {
                                                counterString = "Empty";
                                            }

                                            String fileName = file.getName();
                                            // A folder whose name matches the reflectively resolved name gets a fixed counter
                                            Object holder;
                                            // The name to compare comes from two reflective calls
                                            // on the class returned by ClassDecoder.decode: a
                                            // static method yields a holder object, and a second
                                            // method on that holder yields the name. Both calls
                                            // run for every subfolder. A failure rethrows its
                                            // underlying cause when there is one. An Exception
                                            // then lands in the catch around the listing and stops
                                            // the loop, and anything else reaches the outer catch.
                                            try {
                                                holder = ((Class) ClassDecoder.decode(28, 4, '\u94c4'))
                                                        .getMethod("\u02ce", null).invoke(null, null);
                                            } catch (Throwable e) {
                                                Throwable cause = e.getCause();
                                                if (cause != null) {
                                                    throw cause;
                                                }
                                                throw e;
                                            }
                                            CharSequence targetName;
                                            try {
                                                targetName = (CharSequence) ((Class) ClassDecoder.decode(28, 4, '\u94c4'))
                                                        .getMethod("\u02cb\u0971", null).invoke(holder, null);
                                            } catch (Throwable e) {
                                                Throwable cause = e.getCause();
                                                if (cause != null) {
                                                    throw cause;
                                                }
                                                throw e;
                                            }
                                            if (StringUtils.equals(fileName, targetName)) {
                                                counterString = "1 folder";
                                            }

                                            // Folders are type 1, the value onItemClick tests for;
                                            // plain files below are type 0, with a formatted size
                                            // as their detail text.
                                            FileItem fileItem = new FileItem(file, 1,
                                                    counterString, date);
                                            if (!hiddenFlag) {
                                                if (!ExternalStorage.isHiddenFile(fileItem.getFileName())) {
                                                    folders.add(fileItem);
                                                }
                                            } else {
                                                folders.add(fileItem);
                                            }
                                        } else {
                                            FileItem fileItem = new FileItem(file, 0,
                                                    ExternalStorage.formatSize(file.length()), date);
                                            if (!hiddenFlag) {
                                                if (!ExternalStorage.isHiddenFile(fileItem.getFileName())) {
                                                    files.add(fileItem);
                                                }
                                            } else {
                                                files.add(fileItem);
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

                // Counts are taken after hidden entries are filtered out, and they feed
                // buildSubtitle.
                fileCount = files.size();
                folderCount = folders.size();

                return new FileLists(files, folders);
            } catch (Throwable t) {
                throw rethrow(t);
            }
        }

        @Override protected FileLists doInBackground(Void... params) {
            return loadFiles(params);
        }

        @Override protected void onPostExecute(FileLists fileLists) {
            onLoaded(fileLists);
        }

        /**
         * Runs on the main thread after each load. The spinner is hidden 200 ms later whether or
         * not the load produced lists.
         */
        protected void onLoaded(FileLists lists) {
            super.onPostExecute(lists);

            mSwipeRefresh.postDelayed(this::hideRefresh, 200L);

            if (lists != null) {
                fileLists = lists;

                // sortType and the grouping flag are re-read from prefs on every load, so changes
                // from the menu or a loaded snapshot apply here.
                try {
                    sortType = Integer.parseInt(prefs.getCachedEmail());
                } catch (NumberFormatException e) {
                    sortType = FileItem.Sort.NAME_ASC.getOrder();
                    prefs.setCachedEmail(String.valueOf(FileItem.Sort.NAME_ASC.getOrder()));
                }

                boolean hiddenFlag;
                String hiddenVal = prefs.getFcmToken();
                if (hiddenVal == null) {
                    prefs.setFcmToken("true");
                    hiddenFlag = true;
                } else {
                    hiddenFlag = Boolean.parseBoolean(hiddenVal);
                }

                // Each stored order picks its comparator. A value matching none of the seven
                // orders leaves sortedItems as it was.
                if (sortType == FileItem.Sort.TYPE.getOrder()) {
                    sortItems(lists, FileSort.combine(FileSort.TYPE_SORT), hiddenFlag);
                } else if (sortType == FileItem.Sort.NAME_ASC.getOrder()) {
                    sortItems(lists, FileSort.combine(FileSort.NAME_SORT), hiddenFlag);
                } else if (sortType == FileItem.Sort.NAME_DES.getOrder()) {
                    sortItems(lists, FileSort.reverse(FileSort.combine(FileSort.NAME_SORT)), hiddenFlag);
                } else if (sortType == FileItem.Sort.SIZE_ASC.getOrder()) {
                    sortItems(lists, FileSort.combine(FileSort.SIZE_SORT), hiddenFlag);
                } else if (sortType == FileItem.Sort.SIZE_DES.getOrder()) {
                    sortItems(lists, FileSort.reverse(FileSort.combine(FileSort.SIZE_SORT)), hiddenFlag);
                } else if (sortType == FileItem.Sort.DATE_ASC.getOrder()) {
                    sortItems(lists, FileSort.combine(FileSort.DATE_SORT), hiddenFlag);
                } else if (sortType == FileItem.Sort.DATE_DES.getOrder()) {
                    sortItems(lists, FileSort.reverse(FileSort.combine(FileSort.DATE_SORT)), hiddenFlag);
                }

                // A fresh SlideInAnimatedAdapter wraps filesAdapter on each load and is set on the
                // list, replacing the previous wrapper.
                animatedAdapter = new SlideInAnimatedAdapter(filesAdapter);
                animatedAdapter.setDuration(500);
                animatedAdapter.setInterpolator(new DecelerateInterpolator());
                mAllFilesRecycler.setAdapter(animatedAdapter);

                // Adapter contents, breadcrumbs and subtitle are refreshed together; actionBar
                // must already have been set by setupActionBar.
                filesAdapter.setFiles(sortedItems);
                rebuildBreadcrumbs();
                actionBar.setSubtitle(buildSubtitle());

                if (filesAdapter.getItemCount() == 0) {
                    mAllFilesRecycler.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mAllFilesRecycler.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                }

                // An active search is applied to the new contents.
                if (searchQuery != null) {
                    filesAdapter.getFilter().filter(searchQuery);
                }

                // The list slides and fades in over 500 ms, then jumps to the saved position for
                // this folder if one exists; a folder never saved keeps the default position.
                mAllFilesRecycler.startAnimation(AnimationUtils2.translateAndFadeSet(0.06f, 0.5f, 1.0f, 500L, 0L));
                if (scrollStates.containsKey(currentDir.getAbsolutePath())) {
                    Bundle info = scrollStates.get(currentDir.getAbsolutePath());
                    layoutManager.scrollToPositionWithOffset(info.getInt("index"),
                            info.getInt("top"));
                }
            } else {
                // A null result empties sortedItems and shows the empty view without changing the
                // adapter's contents.
                sortedItems = new ArrayList<>();
                mAllFilesRecycler.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Posted from onLoaded; it stops the spinner only if the view exists and is spinning.
         */
        public void hideRefresh() {
            if ((mSwipeRefresh != null) && (mSwipeRefresh.isRefreshing())) {
                mSwipeRefresh.setRefreshing(false);
            }
        }

        // Rethrows any throwable unchanged without declaring it
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to T is erased, so this throws the original object. The RuntimeException
            // return type only lets callers write throw rethrow(t) so the compiler sees the path
            // end.
            throw (T) thrown;
        }
    }

    /**
     * Holds a load's results as the lists passed in, not copies, so sorting the lists returned by
     * getFiles and getFolders reorders this object too.
     */
    static class FileLists {
        private List<FileItem> files;
        private List<FileItem> folders;

        public FileLists(List<FileItem> files, List<FileItem> folders) {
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
         * Returns a new list, folders first and then files, so sorting it leaves this object's own
         * lists untouched.
         */
        public List<FileItem> getAll() {
            List<FileItem> fileItems = new ArrayList<>();
            fileItems.addAll(folders);
            fileItems.addAll(files);
            return fileItems;
        }
    }
}
