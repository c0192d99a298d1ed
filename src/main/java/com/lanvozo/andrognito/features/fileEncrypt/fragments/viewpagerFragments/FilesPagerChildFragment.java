package com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.features.fileEncrypt.adapters.BottomSheetOptionsAdapter;
import com.lanvozo.andrognito.features.fileEncrypt.adapters.EncryptedFilesAdapter;
import com.lanvozo.andrognito.features.fileEncrypt.fragments.FilesMainFragment;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;
import com.lanvozo.andrognito.utils.WrapLinearLayoutManager;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.core.AlertDialogBuilder;
import app.core.AndrognitoApplication;
import app.core.DecryptExportTask;
import app.core.DialogAction;
import app.core.DialogHelper;
import app.core.EncryptedFileDeleteTask;
import app.core.EncryptedFileDownloadTask;
import app.core.EncryptedFileUploadTask;
import app.core.FabSheetController;
import app.core.DecryptAndOpenTask;
import app.core.FileListChangedEvent;
import app.core.FileSizes;
import app.core.FilesViewPager;
import app.core.MaterialCab;
import app.core.MaterialDialog;
import app.core.NavigationDrawable;
import app.core.ProgressEvent;
import app.core.ResourceUtils;
import app.core.Response2;
import app.core.ScalingFloatingActionButton;
import app.core.ThemeManager;
import app.core.ToastUtils;
import app.core.TutorialManager;
import app.core.Vault;
import app.core.AppMaterialDialog;

/**
 * One list page of the vault's files (0 all, 1 files, 4 folders; see FilesPagerAdapter): shows the
 * parent's encrypted files of that kind, opens the options sheet for a file and hosts the
 * selection bar ({@link FilesPagerCabCallback}). The file options themselves are handled by
 * {@link FilesPagerOptionsListener}.
 * No anonymous classes here: FilesPagerOptionsListener and FilesPagerSelectionHandler are separate files.
 */
public class FilesPagerChildFragment extends Fragment {

    private static final String ARG_PAGE = "files_pager_position";

    // Bound by FilesPagerChildFragment_ViewBinding.
    RecyclerView mAllFilesRecycler;
    RelativeLayout mEmptyView;
    RelativeLayout mSearchEmptyView;
    TextView mSearchText;

    /** The page position, which decides the kind of files shown. */
    int viewMode;

    View rootView;
    CoordinatorLayout coordinatorLayout;
    View headerView;
    AppBarLayout appBarLayout;
    SwipeRefreshLayout refreshLayout;
    FilesViewPager pager;
    ScalingFloatingActionButton fab;
    View fabView;
    FabSheetController<ScalingFloatingActionButton> fabSheetController;

    /** The list adapter; the three names are the one adapter, as the helper classes call it. */
    EncryptedFilesAdapter adapter;
    EncryptedFilesAdapter containerAdapter;
    EncryptedFilesAdapter fileSelection;

    /** The selection bar while one is shown; both names are the same bar. */
    MaterialCab cab;
    MaterialCab actionMode;

    /** The host of the file options sheet. */
    ProgressEvent listHost;
    ProgressEvent bottomSheet;
    BottomSheetOptionsAdapter.OnOptionSelectedListener optionsClickListener;

    ThemeManager themeSettings;
    ThemeManager colorScheme;
    TutorialManager tutorialManager;
    Vault vault;
    AlertDialogBuilder progressDialog;

    List<EncryptedFileContainer> pendingContainers = new ArrayList<>();
    List<EncryptedFileContainer> selectedContainers = new ArrayList<>();
    int selectedIndex = -1;
    int selectedPosition = -1;
    int downloadIndex;
    /** 0 while an image may be opened in the preview. */
    int previewLock;

    private Unbinder unbinder;

    public static FilesPagerChildFragment newInstance(int position) {
        FilesPagerChildFragment fragment = new FilesPagerChildFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewMode = getArguments() != null ? getArguments().getInt(ARG_PAGE) : 0;
        themeSettings = ThemeManager.getInstance();
        colorScheme = themeSettings;
        optionsClickListener = new FilesPagerOptionsListener(this);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_files_pager_child, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findParentViews();
        adapter = new EncryptedFilesAdapter(getActivity(), filesOfThisPage());
        containerAdapter = adapter;
        fileSelection = adapter;
        adapter.setSelectionListener(new FilesPagerSelectionHandler(this));
        adapter.setRangeObserver(new SelectionBarStarter(this));
        mAllFilesRecycler.setLayoutManager(new WrapLinearLayoutManager(getActivity()));
        mAllFilesRecycler.setAdapter(adapter);
        updateEmptyView();
    }

    @Override
    public void onDestroyView() {
        if (cab != null) {
            cab.finish();
            cab = null;
            actionMode = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** The parent replaced its file list: show this page's files again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FileListChangedEvent event) {
        if (adapter != null) {
            adapter.setItems(filesOfThisPage());
            updateEmptyView();
        }
    }

    private void findParentViews() {
        Fragment parent = getParentFragment();
        if (parent instanceof FilesMainFragment) {
            vault = ((FilesMainFragment) parent).getVault();
            fabSheetController = ((FilesMainFragment) parent).getFabSheetController();
        }
        View parentView = parent != null ? parent.getView() : null;
        if (parentView != null) {
            coordinatorLayout = (CoordinatorLayout) parentView.findViewById(R.id.content_view);
            appBarLayout = (AppBarLayout) parentView.findViewById(R.id.appbar);
            refreshLayout = (SwipeRefreshLayout) parentView.findViewById(R.id.swipeRefresh);
            pager = (FilesViewPager) parentView.findViewById(R.id.viewpager_files);
            headerView = parentView.findViewById(R.id.tab_indicator_files);
            fab = (ScalingFloatingActionButton) parentView.findViewById(R.id.files_fab);
            fabView = parentView.findViewById(R.id.files_fab_sheet);
            listHost = (ProgressEvent) parentView.findViewById(R.id.bottomsheet);
            bottomSheet = listHost;
        }
    }

    /** The parent's files of the kind this page shows: 0 all, 1 files, 4 folders. */
    private List<EncryptedFileContainer> filesOfThisPage() {
        List<EncryptedFileContainer> result = new ArrayList<>();
        Fragment parent = getParentFragment();
        if (!(parent instanceof FilesMainFragment)) {
            return result;
        }
        List<EncryptedFileContainer> all = ((FilesMainFragment) parent).getFileContainers();
        if (all == null) {
            return result;
        }
        for (EncryptedFileContainer container : all) {
            EncryptedFileDBModel model = container != null ? container.getEncryptedFileDBModel() : null;
            if (model == null) {
                continue;
            }
            String type = model.getFileType();
            boolean isDir = StringUtils.equals(type, "dir");
            boolean isMedia = StringUtils.equals(type, "image") || StringUtils.equals(type, "vid");
            if (viewMode == 0
                    || (viewMode == 1 && !isDir && !isMedia)
                    || (viewMode == 4 && isDir)) {
                result.add(container);
            }
        }
        return result;
    }

    private void updateEmptyView() {
        if (mEmptyView != null && adapter != null) {
            mEmptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /** Decrypts the given files and shares them (DecryptExportTask). */
    void decryptFiles(List<Integer> positions) {
        List<EncryptedFileContainer> containers = containersAt(positions);
        if (!containers.isEmpty() && getActivity() != null) {
            new DecryptExportTask(new WeakReference<Activity>(getActivity()),
                    new WeakReference<>(coordinatorLayout), containers)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /** Decrypts the given files to the device, one task per file. */
    void processFiles(List<Integer> positions) {
        if (getActivity() == null) {
            return;
        }
        for (EncryptedFileContainer container : containersAt(positions)) {
            new DecryptAndOpenTask(new WeakReference<Activity>(getActivity()),
                    new WeakReference<>(coordinatorLayout), container, false)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private List<EncryptedFileContainer> containersAt(List<Integer> positions) {
        List<EncryptedFileContainer> containers = new ArrayList<>();
        if (adapter == null || positions == null) {
            return containers;
        }
        for (Integer position : positions) {
            EncryptedFileContainer container = adapter.getItem(position);
            if (container != null) {
                containers.add(container);
            }
        }
        return containers;
    }

    /** Decrypts a file that is kept on the device and opens it. */
    void decryptAndOpen(VaultDBModel vaultModel, EncryptedFileDBModel fileModel) {
        EncryptedFileContainer container = containerOf(fileModel);
        if (container != null && getActivity() != null) {
            new DecryptAndOpenTask(new WeakReference<Activity>(getActivity()),
                    new WeakReference<>(coordinatorLayout), container, true)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private EncryptedFileContainer containerOf(EncryptedFileDBModel fileModel) {
        if (adapter == null) {
            return null;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            EncryptedFileContainer container = adapter.getItem(i);
            if (container != null && container.getEncryptedFileDBModel() == fileModel) {
                return container;
            }
        }
        return null;
    }

    /** Decrypts and exports the files put aside by the options sheet. */
    void startPendingAction() {
        if (pendingContainers == null || pendingContainers.isEmpty() || getActivity() == null) {
            return;
        }
        List<EncryptedFileContainer> containers = new ArrayList<>(pendingContainers);
        pendingContainers.clear();
        new DecryptExportTask(new WeakReference<Activity>(getActivity()),
                new WeakReference<>(coordinatorLayout), containers)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Tells the user the file is neither on the device nor in the cloud. */
    void showUnavailableDialog() {
        if (getActivity() == null) {
            return;
        }
        new DialogHelper.DialogBuilder(getActivity())
                .setHeaderColor(ResourceUtils.getColor(R.color.colorWarning))
                .setTitle(ResourceUtils.getString(R.string.message_file_not_available_title))
                .setContent(ResourceUtils.getString(R.string.message_file_not_available))
                .setPositiveText(ResourceUtils.getString(R.string.title_ok))
                .onPositive(FilesPagerChildFragment::handleFilesAction)
                .show();
    }

    /** Tells the user the device lacks space: needed and available sizes. */
    void showAlertSpaceNotAvail(long required, long available) {
        if (coordinatorLayout == null) {
            return;
        }
        ToastUtils.showSnackbar(coordinatorLayout,
                ResourceUtils.getFormattedString(R.string.message_space_not_available,
                        FileSizes.formatSize(required), FileSizes.formatSize(available)),
                ResourceUtils.getColor(R.color.colorWarning), -1, null, 500L);
    }

    /**
     * Morphs the toolbar's navigation icon from one shape to the other, putting a white
     * {@link NavigationDrawable} on the toolbar when it has none.
     */
    void animateNavigationIcon(Toolbar toolbar, NavigationDrawable.IconState from, NavigationDrawable.IconState to) {
        if (toolbar == null || getActivity() == null) {
            return;
        }
        NavigationDrawable icon;
        if (toolbar.getNavigationIcon() instanceof NavigationDrawable) {
            icon = (NavigationDrawable) toolbar.getNavigationIcon();
        } else {
            icon = new NavigationDrawable(getActivity(), Color.WHITE, NavigationDrawable.Thickness.THIN);
            toolbar.setNavigationIcon(icon);
        }
        icon.setIcon(from);
        icon.setSecondaryIcon(to);
    }

    /** Asks the parent for the vault password, by closing the selection and options. */
    void promptPassword() {
        if (cab != null) {
            cab.finish();
            cab = null;
            actionMode = null;
        }
        if (getParentFragment() instanceof FilesMainFragment) {
            vault = ((FilesMainFragment) getParentFragment()).getVault();
        }
    }

    /**
     * A long press that selects the first row opens the selection bar ({@link FilesPagerCabCallback}),
     * as the media page does.
     */
    static class SelectionBarStarter implements app.core.RangeObserver {
        private final FilesPagerChildFragment fragment;

        SelectionBarStarter(FilesPagerChildFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemRangeChanged(int selectedCount, int position) {
            if (selectedCount == 1 && fragment.cab == null && fragment.getActivity() != null) {
                fragment.cab = new MaterialCab((AppCompatActivity) fragment.getActivity(), R.id.cab_stub)
                        .setMenu(R.menu.menu_files_selection)
                        .setCallback(new FilesPagerCabCallback(fragment));
                fragment.actionMode = fragment.cab;
            }
        }

        @Override
        public void onItemRangeInserted(int index, int count) {
        }

        @Override
        public void onItemRangeRemoved(int index, int count, int extra) {
        }

        @Override
        public void onItemRangeMoved(int first, int second, int count) {
        }
    }

    // Static bridges called by the helper classes in app.core.

    static void access$3600(FilesPagerChildFragment fragment, long required, long available) {
        fragment.showAlertSpaceNotAvail(required, available);
    }

    /** A file's name or state changed: redraw it. */
    static void access$3700(FilesPagerChildFragment fragment, EncryptedFileContainer container) {
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }

    /** CLOUD on a file that is on the device and in the cloud: there is nothing to transfer. */
    static void access$3800(FilesPagerChildFragment fragment, VaultDBModel vault, EncryptedFileContainer container) {
        fragment.selectedIndex = -1;
    }

    /** A file only in the cloud: download it. */
    static void access$3900(FilesPagerChildFragment fragment, VaultDBModel vault, EncryptedFileDBModel fileModel) {
        AndrognitoApplication.getLargeCache().add(new EncryptedFileDownloadTask(fileModel, vault));
    }

    /** Download a file from the cloud. */
    static void access$4300(FilesPagerChildFragment fragment, VaultDBModel vault, EncryptedFileDBModel fileModel) {
        AndrognitoApplication.getLargeCache().add(new EncryptedFileDownloadTask(fileModel, vault));
    }

    /** Delete a file's copy in the cloud. */
    static void access$4800(FilesPagerChildFragment fragment, VaultDBModel vault, EncryptedFileContainer container) {
        AndrognitoApplication.getThumbnailCache().execute(new EncryptedFileDeleteTask(container.getEncryptedFileDBModel(), vault, 1, 1, false));
    }

    /** Upload a file that is only on the device. */
    static void access$5800(FilesPagerChildFragment fragment, VaultDBModel vault, EncryptedFileDBModel fileModel) {
        AndrognitoApplication.getLargeCache().add(new EncryptedFileUploadTask(fileModel, vault));
    }

    /** A row was clicked: the row's options listener decides (the view carries the position). */
    public static void onFileClick(FilesPagerChildFragment fragment, View view) {
        if (fragment.mAllFilesRecycler == null || view == null) {
            return;
        }
        int position = fragment.mAllFilesRecycler.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION) {
            fragment.selectedIndex = position;
        }
    }

    // The dialogs' buttons close them.

    public static void handleFilesAction(AlertDialogBuilder dialog, Response2 response) {
        dialog.dismiss();
    }

    public static void handleFragmentAction(FilesPagerChildFragment fragment, AlertDialogBuilder dialog, Response2 response) {
        dialog.dismiss();
        fragment.startPendingAction();
    }

    public static void handleAction(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    public static void onDialogAction(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    public static void onDialogAction(AppMaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        dialog.dismiss();
    }

    public static void onDialogAction(FilesPagerChildFragment fragment, AppMaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        dialog.dismiss();
    }

    /** Confirmed: download the file of the dialog. */
    public static void onPrimaryAction(VaultDBModel vault, EncryptedFileContainer container, MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        AndrognitoApplication.getLargeCache().add(new EncryptedFileDownloadTask(container.getEncryptedFileDBModel(), vault));
    }

    /** Confirmed: upload the file of the dialog. */
    public static void onSecondaryAction(VaultDBModel vault, EncryptedFileContainer container, MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        AndrognitoApplication.getLargeCache().add(new EncryptedFileUploadTask(container.getEncryptedFileDBModel(), vault));
    }

    public static void handleContainerAction(FilesPagerChildFragment fragment, EncryptedFileContainer container, String tag,
                                      MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        fragment.pendingContainers.add(container);
        fragment.startPendingAction();
    }
}
