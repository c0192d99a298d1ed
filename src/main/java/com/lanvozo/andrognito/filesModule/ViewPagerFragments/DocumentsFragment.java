/*
 * Shows the documents stored in the current vault as a list, and lets the user preview, decrypt
 * and save, favourite, search and sort them. LoadFilesAsync reads the vault in the background,
 * keeps only the files the database lists as documents for the active folder, sorts them by the
 * saved order and installs a new adapter. It runs again on swipe refresh, on a vault load event,
 * and after the last file of an encryption or decryption batch. Tapping an item decrypts it into
 * the temp folder through PreviewAsync and getFile, with progress shown in a dialog. The
 * multi-choice action mode queues one FileDecryptJob per checked file. onActivityCreated must run
 * before onResume, because it builds the dialogs and progress bars that themeViews colours.
 */
package com.lanvozo.andrognito.filesModule.ViewPagerFragments;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.astuetz.PagerSlidingTabStrip;
import com.lanvozo.andrognito.Andrognito;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.backEnd.FilesDatabaseHelper;
import com.lanvozo.andrognito.backEnd.SecurePreferences;
import com.lanvozo.andrognito.backEnd.Utils;
import com.lanvozo.andrognito.filesModule.FileListAdapter;
import com.lanvozo.andrognito.filesModule.fileEncryption.CryptStateListener;
import com.lanvozo.andrognito.filesModule.fileEncryption.EncryptedFile;
import com.lanvozo.andrognito.filesModule.fileEncryption.Events.FileDecryptDoneEvent;
import com.lanvozo.andrognito.filesModule.fileEncryption.Events.FileEncryptDoneEvent;
import com.lanvozo.andrognito.filesModule.fileEncryption.Events.VaultLoadEvent;
import com.lanvozo.andrognito.filesModule.fileEncryption.Jobs.FileDecryptJob;
import com.lanvozo.andrognito.filesModule.fileEncryption.Vault;
import com.lanvozo.andrognito.filesModule.fileEncryption.VaultHolder;
import com.lanvozo.andrognito.sideEnd.ThemeManager;
import com.lanvozo.andrognito.sideEnd.settingsModule.SettingsVaultActivity;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class DocumentsFragment extends Fragment implements ObservableScrollViewCallbacks, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Tab strip looked up from the activity; its background switches to the action-mode colour
     * while the contextual bar is open and back to the theme primary afterwards.
     */
    PagerSlidingTabStrip indicator;
    private ObservableListView list;
    private NumberProgressBar progressBar, saveProgressBar, saveProgressBarTotal;
    /**
     * dialog is the cancelable preview dialog driven by getFile's listener; dialog3 is the
     * non-cancelable save dialog handed to every FileDecryptJob and dismissed when the last
     * decrypt-done event arrives.
     */
    private MaterialDialog dialog, dialog3;
    private Vault vault;
    /**
     * Saved list scroll state, written in onPause and before each adapter swap, and reapplied
     * after the new adapter is set.
     */
    private Parcelable state;
    private View layout;
    /**
     * Same list instance the current adapter was built from, so an in-place sort of it reorders
     * the visible rows once the adapter is notified.
     */
    private List<EncryptedFile> encList;
    private FileListAdapter adapter;
    private boolean isFragmentVisible;
    private MenuItem search;
    private SearchView searchView;
    private FloatingActionsMenu floatMenu;
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * True while the multi-choice action mode is open; scroll gestures then leave the floating
     * menu where the action mode put it.
     */
    private boolean isCABActive = false;
    private ImageView emptyImage;
    private TextView emptyText;
    private ThemeManager manager;
    private SecurePreferences securePreferences;
    /**
     * Codes for the sort order: 0 is name ascending, 1 is date newest first, 2 is size ascending,
     * 3 is size descending. Persisted as the string preference DOC_SORT.
     */
    int sortOrder = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        layout = inflater.inflate(R.layout.fragment_documents, container, false);
        return layout;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Records the last visibility the framework reported. The corrupted-vault dialog and the
        // event-driven reloads only happen while this is true.
        isFragmentVisible = menuVisible;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Relies on manager and the three progress bars already being set by onActivityCreated,
        // which runs earlier in the lifecycle.
        themeViews();
    }

    private void themeViews() {
        progressBar.setReachedBarColor(manager.getColorAccent());
        progressBar.setProgressTextColor(manager.getColorAccent());
        saveProgressBar.setProgressTextColor(manager.getColorAccent());
        saveProgressBar.setReachedBarColor(manager.getColorAccent());
        saveProgressBarTotal.setProgressTextColor(manager.getColorAccent());
        saveProgressBarTotal.setReachedBarColor(manager.getColorAccent());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        manager = ThemeManager.getInstance(Andrognito.context);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Set before any sort in this class runs. On a runtime that honours this property,
        // Collections.sort uses the older merge sort, which does not throw when a comparator
        // breaks its contract.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        // Can be null here. LoadFilesAsync then just logs and returns an empty list, and a later
        // VaultLoadEvent supplies the vault and reloads.
        vault = VaultHolder.getInstance().retrieveVault();
        floatMenu = (FloatingActionsMenu) getActivity().findViewById(R.id.fab_menu);
        emptyImage = (ImageView) getActivity().findViewById(R.id.docs_empty);
        emptyText = (TextView) getActivity().findViewById(R.id.docs_empty_text);
        indicator = (PagerSlidingTabStrip) getActivity().findViewById(R.id.tabs);
        if (dialog != null)
            dialog = null;
        dialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.decrypt_preview_dialog, false)
                .cancelable(true)
                .build();
        dialog3 = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.decrypt_save_dialog, false)
                .cancelable(false)
                .build();
        // Progress bars are taken from the dialogs' custom views, so they exist even though the
        // dialogs are not yet shown.
        saveProgressBar = (NumberProgressBar) dialog3.getCustomView().findViewById(R.id.decrypt_dialog_progress);
        saveProgressBarTotal = (NumberProgressBar) dialog3.getCustomView().findViewById(R.id.decrypt_total_progress);
        progressBar = (NumberProgressBar) dialog.getCustomView().findViewById(R.id.decrypt_dialog_progress);
        list = (ObservableListView) layout.findViewById(R.id.encList);
        list.setScrollViewCallbacks(this);
        mSwipeLayout = (SwipeRefreshLayout) layout.findViewById(R.id.swipe_container_doc);
        mSwipeLayout.setColorSchemeResources(R.color.theme_one_primary, R.color.theme_six_primary,
                R.color.theme_two_primary, R.color.theme_four_primary);
        mSwipeLayout.setOnRefreshListener(this);
        securePreferences = new SecurePreferences(getActivity(), "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true);
        // A missing DOC_SORT preference is written back as "0", so name order becomes the default
        // and later reads find a value.
        String sortOrderStr = securePreferences.getString("DOC_SORT");
        if (sortOrderStr == null) {
            securePreferences.put("DOC_SORT", "0");
            sortOrder = 0;
        } else {
            sortOrder = Integer.parseInt(sortOrderStr);
        }
        // First load. The result arrives on the main thread in onPostExecute, which wires up the
        // list.
        new LoadFilesAsync().execute(vault);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        // Scrolling up slides the floating menu 400 px down out of view, and scrolling down brings
        // it back. Both are skipped while the contextual action bar is open, because it manages
        // the menu itself.
        if (scrollState == ScrollState.UP && !isCABActive) {
            ViewPropertyAnimator.animate(floatMenu).translationY(400).setDuration(400).start();
        } else if (scrollState == ScrollState.DOWN && !isCABActive) {
            ViewPropertyAnimator.animate(floatMenu).translationY(0).setDuration(400).start();
        }
    }

    @Override
    public void onRefresh() {
        new LoadFilesAsync().execute(vault);
    }


    /**
     * index is the adapter position. current and total number this file within the batch, starting
     * at 1. prevSize is the byte count of the files queued before it, and totalSize is the byte
     * count of the whole batch, which the job can use for overall progress.
     */
    void decryptAndSave(int index, int current, int total, File[] meta, long prevSize, long totalSize) {
        EncryptedFile encryptedFile = adapter.getItem(index);
        Andrognito.jobManager.addJob(new FileDecryptJob(dialog3, encryptedFile, current, total, meta, prevSize, totalSize));
    }

    class LoadFilesAsync extends AsyncTask<Object, Void, List<EncryptedFile>> {

        /**
         * Set only when the vault listing throws IllegalArgumentException; onPostExecute then
         * starts a fresh load with this vault instead of showing a result.
         */
        private Vault retryVault;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Posted to the view's message queue rather than called directly, so the spinner is
            // turned on from the main thread after any pending layout of the swipe container.
            mSwipeLayout.post(new Runnable() {
                @Override public void run() {
                    mSwipeLayout.setRefreshing(true);
                }
            });
        }

        @Override
        protected List<EncryptedFile> doInBackground(Object... params) {
            Vault vault = (Vault) params[0];
            // This fills a local list. onPostExecute stores it in the field with the adapter built
            // from it, and the sort popup sorts that list in place and then notifies the adapter.
            List<EncryptedFile> encList = new ArrayList<EncryptedFile>();
            if (vault != null) {

                SecurePreferences securePreferences = new SecurePreferences(getActivity(), "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true);
                String stealthEnabled = securePreferences.getString("STEALTH");
                String folderName;
                // When the STEALTH preference parses as true, a fixed folder name is used instead
                // of the active vault, so the database lookup below returns that folder's file
                // list.
                if (Boolean.parseBoolean(stealthEnabled))
                    folderName = "__FakeVault__";
                else
                    folderName = Utils.getActiveVault(false);
                // Names the database holds for this folder with type "doc"; only vault files whose
                // name appears here are shown.
                ArrayList<String> fileShowList = Utils.filesFromDBSel(folderName, "doc");
                List<EncryptedFile> vaultEncryptionList = Collections.emptyList();
                try {
                    // A NullPointerException here makes the task return null, and onPostExecute
                    // treats null as a corrupted vault. An IllegalArgumentException also returns
                    // null with retryVault set, and onPostExecute starts another load.
                    vaultEncryptionList = vault.addListFiles();
                } catch (NullPointerException e) {
                    return null;
                } catch (IllegalArgumentException e) {
                    Log.d("Andrognito", "Ignoring exception + " + e.getMessage());
                    retryVault = vault;
                    return null;
                }

                // Nested name match: a vault file is added once for each equal entry in
                // fileShowList, so duplicate database names add it more than once. Files with no
                // entry are left out.
                for (int i = 0; i < vaultEncryptionList.size(); i++) {
                    for (int j = 0; j < fileShowList.size(); j++) {
                        if (vaultEncryptionList.get(i).getFile().getName().equals(fileShowList.get(j))) {
                            encList.add(vaultEncryptionList.get(i));
                        }
                    }
                }
                // Applies the persisted order with the same comparators the sort popup uses. An
                // unknown code leaves the list in vault order.
                if (sortOrder == 0) {
                    Collections.sort(encList, EncryptedFileComparator.getComparator(EncryptedFileComparator.NAME_SORT));
                } else if (sortOrder == 1) {
                    Collections.sort(encList, EncryptedFileComparator.descending(EncryptedFileComparator.getComparator(EncryptedFileComparator.DATE_SORT)));
                } else if (sortOrder == 2) {
                    Collections.sort(encList, EncryptedFileComparator.getComparator(EncryptedFileComparator.SIZE_SORT));
                } else if (sortOrder == 3) {
                    Collections.sort(encList, EncryptedFileComparator.descending(EncryptedFileComparator.getComparator(EncryptedFileComparator.SIZE_SORT)));
                }
            } else
                Log.d("Andrognito", "Vault is NULL");
            return encList;
        }


        @Override
        protected void onPostExecute(final List<EncryptedFile> encList) {
            super.onPostExecute(encList);

            // With a pending retry and the fragment still attached, a new load is started and this
            // result is dropped. The spinner stays on because the new task turns it on again. If
            // the fragment is detached, the null result falls through to the corrupted-vault
            // branch below.
            if (retryVault != null && getActivity() != null) {
                new LoadFilesAsync().execute(retryVault);
                return;
            }

            // The spinner is turned off after a one-second delay rather than at once.
            mSwipeLayout.postDelayed(new Runnable() {
                @Override public void run() {
                    mSwipeLayout.setRefreshing(false);
                }
            }, 1000);

            if (encList != null) {
                DocumentsFragment.this.encList = encList;
                // The scroll position is taken from the old adapter only if one exists, so the
                // first load keeps whatever onPause stored.
                if (list.getAdapter() != null)
                    state = list.onSaveInstanceState();
                // A new FileListAdapter is built on every load and wrapped for fade-in animation.
                // The selection, filter and sort calls elsewhere all go through this adapter
                // field.
                adapter = new FileListAdapter(Andrognito.context, encList);
                AlphaInAnimationAdapter alphaInAnimationAdapter = new AlphaInAnimationAdapter(adapter);
                alphaInAnimationAdapter.setAbsListView(list);
                list.setAdapter(alphaInAnimationAdapter);
                list.setTextFilterEnabled(true);
                // Restores the scroll position saved in onPause or just before this reload onto the
                // new adapter.
                if (state != null) {
                    list.onRestoreInstanceState(state);
                }
                list.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
                list.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
                    // Number of checked rows, used only for the subtitle. It is reset when the
                    // action mode is created.
                    private int count = 0;
                    @Override
                    public void onItemCheckedStateChanged(ActionMode actionMode, int position
                            , long id, boolean isChecked) {
                        if (isChecked) {
                            count++;
                            adapter.setNewSelection(position, isChecked);
                        } else {
                            count--;
                            adapter.removeSelection(position);
                        }
                        actionMode.setSubtitle(count + " selected");
                    }

                    @Override
                    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                        isCABActive = true;
                        count = 0;
                        getActivity().getMenuInflater().inflate(R.menu.cab_menu_list, menu);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.cabDark));
                            getActivity().getWindow().setNavigationBarColor(getResources().getColor(R.color.cab));
                            indicator.setBackgroundColor(getResources().getColor(R.color.cab));
                        }
                        if (floatMenu != null)
                            ViewPropertyAnimator.animate(floatMenu).translationY(400).setDuration(400).start();
                        return true;
                    }

                    @Override
                    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                        actionMode.setTitle(getActivity().getResources().getString(R.string.cab_menu_title));
                        return false;
                    }

                    @Override
                    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.cab_menu_select_all:
                                adapter.selectAll();
                                actionMode.setSubtitle(getActivity().getResources().getString(R.string.all_files_sel));
                                break;
                            case R.id.cab_menu_accept:
                                // Both loops below walk the same set, so the order of the job
                                // numbers matches the order of the size sums.
                                Set<Integer> positionsChecked = adapter.getCurrentCheckedPosition();
                                int total = positionsChecked.size();
                                int current = 1;
                                // Example: three checked files of 10, 20 and 30 bytes give
                                // totalFileSize 60. The jobs get (current, prevSize) pairs of (1,
                                // 0), (2, 10) and (3, 30), all with total 3.
                                long prevSize = 0, totalFileSize = 0;
                                for (int pos : positionsChecked) {
                                    EncryptedFile file = adapter.getItem(pos);
                                    totalFileSize += file.getFile().length();
                                }
                                // The sum of the encrypted file lengths is compared with the free
                                // space of the main storage folder. If it does not fit, no job is
                                // queued and the action mode closes.
                                if (totalFileSize > Utils.getMain().getFreeSpace()) {
                                    onOutOfSpaceError();
                                    actionMode.finish();
                                    break;
                                }
                                SecurePreferences securePreferences = new SecurePreferences(Andrognito.context,
                                        "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true);
                                long fileUsageTotal = Long.parseLong(securePreferences.getString("FILES_USAGE"));
                                // The FILES_USAGE preference is lowered by the whole batch size as
                                // soon as the jobs are queued, before any of them finishes.
                                long newTotal = fileUsageTotal - totalFileSize;
                                for (int position : positionsChecked) {
                                    EncryptedFile file = adapter.getItem(position);
                                    File[] meta = vault.getMetaFromVault(file);
                                    // Jobs are only queued on the job manager here. Completion
                                    // comes back as FileDecryptDoneEvent, handled further down.
                                    decryptAndSave(position, current, total, meta, prevSize, totalFileSize);
                                    prevSize += file.getFile().length();
                                    current++;
                                }
                                adapter.notifyDataSetChanged();
                                securePreferences.put("FILES_USAGE", newTotal + "");
                                actionMode.finish();
                                break;
                            case R.id.cab_menu_fav:
                                Set<Integer> positionsCheckedFav = adapter.getCurrentCheckedPosition();
                                // Each checked file is marked favourite by setting IS_FAV to
                                // "true" on the row whose encrypted name equals the file name.
                                // count counts the checked positions, not the rows the update
                                // touched.
                                SQLiteDatabase db = new FilesDatabaseHelper(getActivity()).getWritableDatabase();
                                int count = 0;
                                for (int pos : positionsCheckedFav) {
                                    String fileName = adapter.getItem(pos).getFile().getName();
                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put(FilesDatabaseHelper.IS_FAV, "true");
                                    db.update(FilesDatabaseHelper.TABLE_NAME,
                                            contentValues,
                                            FilesDatabaseHelper.FILE_ENC_NAME + " =?", new String[]{fileName});
                                    count++;
                                }
                                db.close();
                                actionMode.finish();
                                // The database is backed up after the writable handle is closed,
                                // and the snackbar is shown only when at least one position was
                                // processed.
                                Utils.backupDatabase();
                                if (count > 0) {
                                    String message = count + " " + getResources().getString(R.string.cab_menu_faved);
                                    SnackbarManager.show(
                                            Snackbar.with(getActivity())
                                                    .type(SnackbarType.SINGLE_LINE)
                                                    .text(message)
                                                    .color(manager.getColorPrimaryDark())
                                                    .duration(Snackbar.SnackbarDuration.LENGTH_SHORT));
                                }
                                break;
                            default:
                                break;
                        }
                        // Returning false for every item, including handled ones, tells the
                        // framework the click was not consumed here.
                        return false;
                    }

                    @Override
                    public void onDestroyActionMode(ActionMode actionMode) {
                        isCABActive = false;
                        // Undoes the action-mode colours using the current theme. Clearing the
                        // adapter selection makes the rows drop their highlight.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.transparent_status_bar));
                            getActivity().getWindow().setNavigationBarColor(manager.getNavBarColor());
                            indicator.setBackgroundColor(manager.getColorPrimary());
                        }
                        adapter.clearSelection();
                        if (floatMenu != null)
                            ViewPropertyAnimator.animate(floatMenu).translationY(0).setDuration(400).start();
                    }
                });
                // Shows the empty-state image and text only when the filtered list has no files.
                if (encList.size() == 0) {
                    emptyImage.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    emptyImage.setVisibility(View.GONE);
                    emptyText.setVisibility(View.GONE);
                }
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        EncryptedFile encFile = adapter.getItem(position);
                        File file = encFile.getFile();
                        // Before previewing, the temp folder must have at least as much free space
                        // as the encrypted file's length; otherwise the out-of-space dialog is
                        // shown and nothing is decrypted.
                        if (Utils.getTempFolder().getFreeSpace() < file.length()) {
                            onOutOfSpaceError();
                        } else {
                            new PreviewAsync().execute(adapter.getItem(position));
                        }
                    }
                });
            } else {
                // A null result comes from the NullPointerException path or a detached retry. The
                // corruption dialog is shown only when this tab is visible.
                if (isFragmentVisible) {
                    corruptedVault();
                }
            }
        }
    }

    /**
     * Called from PreviewAsync's background thread, so every dialog and progress-bar update is
     * posted to the main looper. Returns whatever readFile returns, with the listener driving the
     * preview dialog.
     */
    File getFile(EncryptedFile encryptedFile) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (dialog != null)
                    dialog.show();
            }
        });
        CryptStateListener listener = new CryptStateListener() {
            // Raw maximum reported by setMax; updateProgress scales each raw value against it.
            public int maxProgress;

            @Override
            public void updateProgress(final int prog) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressBar != null) {
                            // The bar's max is fixed at 100, so raw progress is mapped into 0 to
                            // 100 before it is shown.
                            long newVal = convertToRange(0, maxProgress, 0, 100, prog);
                            progressBar.setProgress((int) newVal);
                        }
                    }
                });
            }

            @Override
            public void setMax(final int total) {
                maxProgress = total;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressBar != null) {
                            progressBar.setMax(100);
                        }
                    }
                });
            }

            // Failure reports are ignored here, so the preview dialog stays open unless Finished
            // is called or the user cancels it.
            @Override
            public void onFailed(int statCode) {
            }

            @Override
            public void Finished() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null)
                            dialog.dismiss();
                    }
                });
            }

        };
        return encryptedFile.readFile(listener);
    }


    class PreviewAsync extends AsyncTask<EncryptedFile, Void, File> {

        @Override
        protected File doInBackground(EncryptedFile... params) {
            EncryptedFile encryptedFile = params[0];
            File tempFile = getFile(encryptedFile);
            // A result whose parent is the temp folder is replaced by a File built from the temp
            // folder and the same name; any other result, including null, passes through
            // unchanged.
            if (tempFile != null && tempFile.getParentFile().equals(Utils.getTempFolder())) {
                File newFile = new File(Utils.getTempFolder(), tempFile.getName());
                tempFile = newFile;
            }
            return tempFile;
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            try {
                // Any exception from opening the file shows the no-app toast, including the
                // NullPointerException when no file came back.
                Utils.openIntent(file.getPath());
            } catch (Exception e) {
                Utils.uiToast(getActivity(), getActivity().getString(R.string.no_app_decrypt), 0);
            }
        }
    }

    // Linearly maps a value from one range onto another
    private long convertToRange(int OldMin, int OldMax, int NewMin, int NewMax, int OldValue) {
        long OldRange = OldMax - OldMin;
        long NewRange = NewMax - NewMin;
        // OldValue - OldMin is an int, but multiplying it by the long NewRange widens the product
        // to long. Example: OldMax 2000, OldValue 500, new range 0 to 100 gives 500 * 100 / 2000 +
        // 0 = 25.
        long NewValue = ((OldValue - OldMin) * NewRange / OldRange) + NewMin;
        return NewValue;
    }

    private void onOutOfSpaceError() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.out_of_space_error_title)
                .content(R.string.out_of_space_error_content)
                .positiveText(R.string.settings_security_timepin_ok)
                .show();
    }

    /**
     * Replaces the held vault and reloads whether or not this tab is visible. EventBus delivers
     * onEventMainThread handlers on the main thread.
     */
    public void onEventMainThread(VaultLoadEvent event) {
        vault = event.vault;
        new LoadFilesAsync().execute(vault);
    }

    public void onEventMainThread(FileEncryptDoneEvent event) {
        if (isFragmentVisible) {
            // Only the event for the last file of a batch, where current equals total, triggers a
            // reload, and only while this tab is visible.
            if (event.currentFile == event.totalFiles) {
                new LoadFilesAsync().execute(vault);
            }
        }
    }

    public void onEventMainThread(FileDecryptDoneEvent event) {
        if (isFragmentVisible) {
            if (event.current == event.total) {
                // The save dialog is dismissed on the last file of the batch. The reload waits one
                // second on a Handler bound to this main thread.
                if (dialog3.isShowing()) {
                    dialog3.dismiss();
                }
                //delayed refresh
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new LoadFilesAsync().execute(vault);
                    }
                }, 1000);
            }
        }
    }

    private void corruptedVault() {
        // The message embeds the active vault's name in quotes between two string resources. The
        // positive button opens the vault settings screen, and the negative button only closes the
        // dialog.
        String message = getResources().getString(R.string.corrupted_vault_content_one) + " " +
                "\"" + Utils.getActiveVault(true) + "\" " + getResources().getString(R.string.corrupted_vault_content_two);
        new MaterialDialog.Builder(getActivity())
                .title(R.string.corrupted_vault_title)
                .content(message)
                .positiveText(R.string.corrupted_vault_positive)
                .negativeText(R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        startActivity(new Intent(Andrognito.context, SettingsVaultActivity.class));
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                })
                .show();
    }

    /**
     * Attached to the search view only when the search menu item is selected. Both callbacks run
     * the adapter's filter, and submitting also collapses the search item.
     */
    SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String newText) {
            adapter.getFilter().filter(newText);
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            adapter.getFilter().filter(query);
            MenuItemCompat.collapseActionView(search);
            return true;
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.hide_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setIconifiedByDefault(true);
        search = menu.findItem(R.id.hide_search);
        // Expanding the search hides the floating menu, collapsing it first if it is open, so it
        // does not cover results. Collapsing the search shows the menu again.
        MenuItemCompat.setOnActionExpandListener(search, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                floatMenu.setVisibility(View.VISIBLE);
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                if (floatMenu.isExpanded())
                    floatMenu.collapse();
                floatMenu.setVisibility(View.INVISIBLE);
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The sort popup is anchored to the search item's view in the activity's toolbar.
        View anchor = getActivity().findViewById(R.id.hide_search);

        if (id == R.id.hide_sort) {
            PopupMenu popupMenu = new PopupMenu(Andrognito.context, anchor);
            popupMenu.getMenuInflater().inflate(R.menu.sort_menu, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int id = item.getItemId();
                    // Sorts the adapter's list in place with the same code-to-comparator mapping
                    // LoadFilesAsync uses. The code is saved as DOC_SORT so the next load keeps
                    // this order. An unrecognised item leaves sortOrder unchanged but still saves
                    // it and notifies the adapter.
                    if (id == R.id.fileName) {
                        Collections.sort(encList, EncryptedFileComparator.getComparator(EncryptedFileComparator.NAME_SORT));
                        sortOrder = 0;
                    } else if (id == R.id.fileDate) {
                        Collections.sort(encList, EncryptedFileComparator.descending(EncryptedFileComparator.getComparator(EncryptedFileComparator.DATE_SORT)));
                        sortOrder = 1;
                    } else if (id == R.id.fileSizeInc) {
                        Collections.sort(encList, EncryptedFileComparator.getComparator(EncryptedFileComparator.SIZE_SORT));
                        sortOrder = 2;
                    } else if (id == R.id.fileSizeDec) {
                        Collections.sort(encList, EncryptedFileComparator.descending(EncryptedFileComparator.getComparator(EncryptedFileComparator.SIZE_SORT)));
                        sortOrder = 3;
                    }
                    securePreferences.put("DOC_SORT", sortOrder + "");
                    adapter.notifyDataSetChanged();
                    return true;
                }
            });
            popupMenu.show();
        } else if (id == R.id.hide_search) {
            searchView.setOnQueryTextListener(textChangeListener);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in onActivityCreated, so events stop reaching a destroyed
        // fragment.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the scroll position so the next load can restore it onto its new adapter.
        state = list.onSaveInstanceState();
    }
}
