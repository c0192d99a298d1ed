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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.features.fileEncrypt.adapters.EncryptedMediaFilesAdapter;
import com.lanvozo.andrognito.features.fileEncrypt.fragments.FilesMainFragment;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;
import com.lanvozo.andrognito.utils.WrapGridLayoutManager;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.core.AlertDialogBuilder;
import app.core.AndrognitoApplication;
import app.core.AppDialog;
import app.core.DecryptExportTask;
import app.core.DialogAction;
import app.core.EncryptedFileDeleteTask;
import app.core.EncryptedFileDownloadTask;
import app.core.EncryptedFileUploadTask;
import app.core.DecryptAndOpenTask;
import app.core.FileListChangedEvent;
import app.core.FileOptionsView;
import app.core.FileSizes;
import app.core.FilesViewPager;
import app.core.MaterialCab;
import app.core.NavigationDrawable;
import app.core.ProgressEvent;
import app.core.ResourceUtils;
import app.core.Response2;
import app.core.SelectionRecyclerView;
import app.core.ThemeManager;
import app.core.ToastUtils;
import app.core.TutorialManager;
import app.core.Vault;
import app.core.AppMaterialDialog;

/**
 * One grid page of the vault's photos (position 2) or videos (position 3); see FilesPagerAdapter.
 * Items are picked by dragging over them; the selection bar is {@link MediaPagerCabCallback}
 * and the file options are handled by {@link MediaPagerOptionsListener}.
 * No anonymous classes here: both are separate files.
 */
public class FilesPagerChildMediaFragment extends Fragment {

    private static final String ARG_PAGE = "files_pager_position";
    private static final int SPAN_COUNT = 3;

    // Bound by FilesPagerChildMediaFragment_ViewBinding.
    SelectionRecyclerView mEncryptedFilesRecycler;
    RelativeLayout mEmptyView;
    RelativeLayout mSearchEmptyView;
    TextView mSearchText;

    /** The page position: 2 photos, 3 videos. */
    int viewMode;
    int pagePosition;

    View rootView;
    View contentView;
    /** The parent's floating button, hidden while items are selected. */
    View bottomView;
    View headerView;
    CoordinatorLayout coordinatorLayout;
    AppBarLayout appBar;
    SwipeRefreshLayout swipeRefresh;
    FilesViewPager viewPager;
    MaterialSearchView searchBar;
    GridLayoutManager layoutManager;

    /** The grid adapter; both names are the one adapter, as the helper classes call it. */
    EncryptedMediaFilesAdapter fileAdapter;
    EncryptedMediaFilesAdapter adapter;

    MaterialCab cab;
    /** The host of the file options sheet. */
    ProgressEvent optionsView;
    ThemeManager colors;
    TutorialManager tutorial;
    Vault vault;
    AlertDialogBuilder progressDialog;

    List<EncryptedFileContainer> pendingContainers = new ArrayList<>();
    List<EncryptedFileContainer> selectedContainers = new ArrayList<>();
    int selectedPosition = -1;
    int firstVisiblePosition;
    int lastVisiblePosition;
    int uploadedCount;

    private Unbinder unbinder;

    public static FilesPagerChildMediaFragment newInstance(int position) {
        FilesPagerChildMediaFragment fragment = new FilesPagerChildMediaFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewMode = getArguments() != null ? getArguments().getInt(ARG_PAGE) : 2;
        pagePosition = viewMode;
        colors = ThemeManager.getInstance();
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_files_pager_child_media, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findParentViews();
        fileAdapter = new EncryptedMediaFilesAdapter(getActivity(), filesOfThisPage());
        adapter = fileAdapter;
        layoutManager = new WrapGridLayoutManager(getActivity(), SPAN_COUNT);
        mEncryptedFilesRecycler.setLayoutManager(layoutManager);
        mEncryptedFilesRecycler.setAdapter(fileAdapter);
        fileAdapter.setSelectionListener2(new ItemListener(this));
        updateEmptyView();
    }

    @Override
    public void onDestroyView() {
        if (cab != null) {
            cab.finish();
            cab = null;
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
        if (fileAdapter != null) {
            fileAdapter.setItems(filesOfThisPage());
            updateEmptyView();
        }
    }

    private void findParentViews() {
        Fragment parent = getParentFragment();
        if (parent instanceof FilesMainFragment) {
            vault = ((FilesMainFragment) parent).getVault();
        }
        View parentView = parent != null ? parent.getView() : null;
        if (parentView != null) {
            coordinatorLayout = (CoordinatorLayout) parentView.findViewById(R.id.content_view);
            appBar = (AppBarLayout) parentView.findViewById(R.id.appbar);
            swipeRefresh = (SwipeRefreshLayout) parentView.findViewById(R.id.swipeRefresh);
            viewPager = (FilesViewPager) parentView.findViewById(R.id.viewpager_files);
            headerView = parentView.findViewById(R.id.tab_indicator_files);
            contentView = parentView.findViewById(R.id.overlay);
            bottomView = parentView.findViewById(R.id.files_fab);
            optionsView = (ProgressEvent) parentView.findViewById(R.id.bottomsheet);
        }
    }

    /**
     * Morphs the toolbar's navigation icon from one shape to the other, putting a white
     * {@link NavigationDrawable} on the toolbar when it has none.
     */
    void animateNavIcon(Toolbar toolbar, NavigationDrawable.Icon from, NavigationDrawable.Icon to) {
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

    /** The parent's files of this page's kind: "image" for photos, "vid" for videos. */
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
        String wanted = viewMode == 3 ? "vid" : "image";
        for (EncryptedFileContainer container : all) {
            EncryptedFileDBModel model = container != null ? container.getEncryptedFileDBModel() : null;
            if (model != null && StringUtils.equals(model.getFileType(), wanted)) {
                result.add(container);
            }
        }
        return result;
    }

    private void updateEmptyView() {
        if (mEmptyView != null && fileAdapter != null) {
            mEmptyView.setVisibility(fileAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    private List<EncryptedFileContainer> containersAt(Integer[] positions) {
        List<EncryptedFileContainer> containers = new ArrayList<>();
        if (fileAdapter == null || positions == null) {
            return containers;
        }
        for (Integer position : positions) {
            EncryptedFileContainer container = fileAdapter.getItem(position);
            if (container != null) {
                containers.add(container);
            }
        }
        return containers;
    }

    /** Decrypts the given files to the device, one task per file. */
    void deleteFiles(Integer[] positions) {
        if (getActivity() == null) {
            return;
        }
        for (EncryptedFileContainer container : containersAt(positions)) {
            new DecryptAndOpenTask(new WeakReference<Activity>(getActivity()),
                    new WeakReference<>(coordinatorLayout), container, false)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /** Decrypts the given files and shares them (DecryptExportTask). */
    void exportFiles(Integer[] positions) {
        List<EncryptedFileContainer> containers = containersAt(positions);
        if (!containers.isEmpty() && getActivity() != null) {
            new DecryptExportTask(new WeakReference<Activity>(getActivity()),
                    new WeakReference<>(coordinatorLayout), containers)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /** Tells the user the file is only in the cloud and must be downloaded first. */
    void promptCloudDownload() {
        if (coordinatorLayout != null) {
            ToastUtils.showSnackbar(coordinatorLayout,
                    ResourceUtils.getString(R.string.message_file_not_available),
                    ResourceUtils.getColor(R.color.colorWarning), -1, null, 500L);
        }
    }

    /** Uploads the files put aside by the options sheet. */
    void uploadSelected() {
        VaultDBModel vaultModel = currentVaultModel();
        if (vaultModel == null) {
            return;
        }
        for (EncryptedFileContainer container : selectedContainers) {
            AndrognitoApplication.getLargeCache().add(new EncryptedFileUploadTask(container.getEncryptedFileDBModel(), vaultModel));
            uploadedCount++;
        }
        selectedContainers.clear();
    }

    private VaultDBModel currentVaultModel() {
        try {
            return (VaultDBModel) ((Class) app.core.ReflectionLoader.loadClass(43, 4, '\u1e4e'))
                    .getMethod("\u02ce").invoke(null);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            throw sneakyThrow(cause != null ? cause : e);
        }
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

    // Static bridges called by the helper classes.

    /** A file only in the cloud: download it. */
    static void access$3800(FilesPagerChildMediaFragment fragment, VaultDBModel vault, EncryptedFileDBModel fileModel) {
        AndrognitoApplication.getLargeCache().add(new EncryptedFileDownloadTask(fileModel, vault));
    }

    /** A file's name or state changed: redraw it. */
    static void access$4300(FilesPagerChildMediaFragment fragment, EncryptedFileContainer container) {
        if (fragment.fileAdapter != null) {
            fragment.fileAdapter.notifyDataSetChanged();
        }
    }

    /** Delete a file's copy in the cloud. */
    static void access$4400(FilesPagerChildMediaFragment fragment, VaultDBModel vault, EncryptedFileContainer container) {
        AndrognitoApplication.getThumbnailCache().execute(new EncryptedFileDeleteTask(container.getEncryptedFileDBModel(), vault, 1, 1, false));
    }

    /** Upload a file that is only on the device. */
    static void access$4500(FilesPagerChildMediaFragment fragment, VaultDBModel vault, EncryptedFileDBModel fileModel) {
        AndrognitoApplication.getLargeCache().add(new EncryptedFileUploadTask(fileModel, vault));
    }

    static void access$5400(FilesPagerChildMediaFragment fragment, long required, long available) {
        fragment.showAlertSpaceNotAvail(required, available);
    }

    /** Download a file from the cloud before it is exported. */
    static void access$5500(FilesPagerChildMediaFragment fragment, VaultDBModel vault, EncryptedFileDBModel fileModel) {
        AndrognitoApplication.getLargeCache().add(new EncryptedFileDownloadTask(fileModel, vault));
    }

    /** CLOUD on a file that is on the device and in the cloud: there is nothing to transfer. */
    static void access$6100(FilesPagerChildMediaFragment fragment, VaultDBModel vault, EncryptedFileDBModel fileModel) {
        fragment.selectedPosition = -1;
    }

    // The dialogs' buttons close them; a confirmed download dialog starts the download.

    public static void onMediaDecrypt(FilesPagerChildMediaFragment fragment, VaultDBModel vault, EncryptedFileDBModel file,
                               AlertDialogBuilder dialog, Response2 action) {
        dialog.dismiss();
        AndrognitoApplication.getLargeCache().add(new EncryptedFileDownloadTask(file, vault));
    }

    public static void handleVaultItemAction(VaultDBModel vault, EncryptedFileContainer container,
                                      AlertDialogBuilder dialog, Response2 response) {
        dialog.dismiss();
        AndrognitoApplication.getLargeCache().add(new EncryptedFileDownloadTask(container.getEncryptedFileDBModel(), vault));
    }

    public static void onFileDialogAction(FilesPagerChildMediaFragment fragment, VaultDBModel vault, EncryptedFileDBModel file,
                                   AppMaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {
        dialog.dismiss();
        AndrognitoApplication.getLargeCache().add(new EncryptedFileDownloadTask(file, vault));
    }

    public static void onPlainDialogAction(AppDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    public static void onDefaultDialogAction(AppDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    public static void onClickDialogAction(AppDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    public static void onSelectDialogAction(FilesPagerChildMediaFragment fragment, AppDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    public static void onMediaDialogAction(FilesPagerChildMediaFragment fragment, AppDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    public static void onDialogAction(AppMaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        dialog.dismiss();
    }

    public static void onRefreshDialogAction(AppMaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        dialog.dismiss();
    }

    /**
     * A tap opens the file's options sheet; a long press starts picking items by dragging, with
     * the selection bar ({@link MediaPagerCabCallback}).
     */
    static class ItemListener implements EncryptedMediaFilesAdapter.SelectionListener {
        private final FilesPagerChildMediaFragment fragment;

        ItemListener(FilesPagerChildMediaFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(int position) {
            EncryptedFileContainer container = fragment.fileAdapter.getItem(position);
            if (container == null || fragment.getActivity() == null) {
                return;
            }
            fragment.selectedPosition = position;
            FileOptionsView options = new FileOptionsView(fragment.getActivity(), fragment.viewMode, fragment.optionsView);
            options.bindContainer(container);
            options.setOptionsClickListener(new MediaPagerOptionsListener(fragment));
        }

        @Override
        public void onItemLongClick(int position) {
            fragment.mEncryptedFilesRecycler.setDragSelectActive(true, position);
            if (fragment.cab == null && fragment.getActivity() != null) {
                fragment.cab = new MaterialCab((AppCompatActivity) fragment.getActivity(), R.id.cab_stub)
                        .setMenu(R.menu.menu_vault_files_selection)
                        .setCallback(new MediaPagerCabCallback(fragment));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
