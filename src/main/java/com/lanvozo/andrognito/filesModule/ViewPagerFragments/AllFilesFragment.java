/*
 * Shows the files of the active vault as a list that can be sorted, searched, multi-selected to
 * decrypt back to storage or to mark as favourites, and tapped to preview. LoadFilesAsync reads
 * the vault's files on a background thread and keeps only those whose names appear in the database
 * for the active vault name. It then sorts them by the stored order and, on the main thread,
 * rebuilds the adapter, selection mode and click handling. Loads start on activity creation, on
 * pull-to-refresh, and on EventBus vault-load, encrypt-done and decrypt-done events. Decrypting to
 * storage is queued as jobs sharing one non-cancelable dialog, while a preview decrypts inside
 * PreviewAsync with its own progress dialog.
 */
package com.lanvozo.andrognito.filesModule.ViewPagerFragments;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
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
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.astuetz.PagerSlidingTabStrip;
import com.lanvozo.andrognito.Andrognito;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.backEnd.FilesDatabaseHelper;
import com.lanvozo.andrognito.backEnd.SecurePreferences;
import com.lanvozo.andrognito.backEnd.Utils;
import com.lanvozo.andrognito.filesModule.FileListAdapter;
import com.lanvozo.andrognito.filesModule.FilesMainFragment;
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

/**
 * All Files listing
 */
public class AllFilesFragment extends Fragment implements ObservableScrollViewCallbacks, SwipeRefreshLayout.OnRefreshListener {

    private ObservableListView list;
    private FileListAdapter adapter;
    private TextView emptyText;
    private ImageView emptyImage;
    private View layout;
    /**
     * Scroll state of the list, saved in onPause and just before each adapter swap, and restored
     * once the next adapter is set.
     */
    private Parcelable state;
    /**
     * Taken from VaultHolder on activity creation and replaced whenever a VaultLoadEvent arrives;
     * every reload reads this field.
     */
    private Vault vault;
    /**
     * Cancelable preview dialog, shown while getFile decrypts a file for viewing; its progress bar
     * is progressBar.
     */
    private MaterialDialog dialog;
    /**
     * progressBar lives in the preview dialog; saveProgressBar and saveProgressBarTotal live in
     * dialog3.
     */
    private NumberProgressBar progressBar, saveProgressBar, saveProgressBarTotal;
    private ThemeManager manager;
    private FloatingActionsMenu floatMenu;
    private SwipeRefreshLayout mSwipeLayout;
    private SecurePreferences securePreferences;
    /**
     * Last list delivered by a successful load; the sort popup sorts it in place and then tells
     * the adapter to refresh.
     */
    private List<EncryptedFile> encList;
    private SearchView searchView;
    private MenuItem search;

    //for scanned later
    ArrayList<String> toBeScanned = new ArrayList<>();
    PagerSlidingTabStrip indicator;
    /**
     * Mirrors the flag passed to setMenuVisibility; gates the corrupted-vault dialog and the
     * reactions to encrypt- and decrypt-done events.
     */
    private boolean isFragmentVisible;
    /**
     * True while the multi-select action mode is open, so scroll gestures do not move the floating
     * menu that the action mode has hidden.
     */
    private boolean isCABActive = false;
    /**
     * Non-cancelable save dialog handed to every FileDecryptJob; this class only dismisses it,
     * when the final job of a batch reports done.
     */
    private MaterialDialog dialog3;

    //sort
    int sortOrder = 0; // 0 name, 1 date, 2 size ascending, 3 size descending

    /**
     * The visibility flag follows whatever the host passes here, not the fragment's lifecycle.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        isFragmentVisible = visible;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this the options callbacks below, for sort and search, are never called for this
        // fragment.
        setHasOptionsMenu(true);
        layout = inflater.inflate(R.layout.fragment_all_files, container, false);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the accent colour on every resume so a theme change made elsewhere shows up;
        // the bars exist by now because onActivityCreated runs before onResume.
        themeViews();
    }

    /**
     * Colours the preview bar and both save bars with the current accent colour from manager.
     */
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

        //get the theme instance
        manager = ThemeManager.getInstance(Andrognito.context);

        //register
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //use the legacy merge sort for sorting
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");

        // May be null here; the load task then logs and delivers an empty list, which shows the
        // empty state.
        vault = VaultHolder.getInstance().retrieveVault();
        // These views belong to the host activity, not to this fragment's layout, so they are
        // looked up through getActivity.
        floatMenu = (FloatingActionsMenu) getActivity().findViewById(R.id.fab_menu);
        emptyImage = (ImageView) getActivity().findViewById(R.id.all_files_empty);
        emptyText = (TextView) getActivity().findViewById(R.id.all_files_empty_text);
        indicator = (PagerSlidingTabStrip) getActivity().findViewById(R.id.tabs);

        if (dialog != null)
            dialog = null;

        // Built once and reused for every preview.
        dialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.decrypt_preview_dialog, false)
                .cancelable(true)
                .build();

        // Not cancelable.
        dialog3 = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.decrypt_save_dialog, false)
                .cancelable(false)
                .build();

        // The two dialog layouts share the id decrypt_dialog_progress, so each lookup goes through
        // its own dialog's custom view.
        progressBar = (NumberProgressBar) dialog.getCustomView().findViewById(R.id.decrypt_dialog_progress);
        saveProgressBar = (NumberProgressBar) dialog3.getCustomView().findViewById(R.id.decrypt_dialog_progress);
        saveProgressBarTotal = (NumberProgressBar) dialog3.getCustomView().findViewById(R.id.decrypt_total_progress);
        list = (ObservableListView) layout.findViewById(R.id.encList);
        // Scroll gestures reach onUpOrCancelMotionEvent, which slides the floating menu away or
        // back.
        list.setScrollViewCallbacks(this);

        mSwipeLayout = (SwipeRefreshLayout) layout.findViewById(R.id.swipe_container_all);
        mSwipeLayout.setColorSchemeResources(R.color.theme_one_primary, R.color.theme_six_primary,
                R.color.theme_two_primary, R.color.theme_four_primary);
        mSwipeLayout.setOnRefreshListener(this);

        // The same named store is opened again in the load task and in the accept action;
        // ALL_SORT, STEALTH and FILES_USAGE all live in it.
        securePreferences = new SecurePreferences(getActivity(), "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true);

        // A missing ALL_SORT value is written as 0 (name order). This class only ever stores 0 to
        // 3, and any other number leaves the list in the order the vault returned it.
        String sortOrderStr = securePreferences.getString("ALL_SORT");
        if (sortOrderStr == null) {
            securePreferences.put("ALL_SORT", "0");
            sortOrder = 0;
        } else {
            sortOrder = Integer.parseInt(sortOrderStr);
        }

        // First load; the list fills in onPostExecute.
        new LoadFilesAsync().execute(vault);
    }

    /**
     * Required by the scroll callback interface; only the up or cancel event is used.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    }

    @Override
    public void onDownMotionEvent() {
    }

    /**
     * An UP gesture slides the menu 400 px down out of view and DOWN brings it back to 0, each
     * over 400 ms. Both are skipped while the action mode owns the menu's position.
     */
    @Override
    public void onUpOrCancelMotionEvent(final ScrollState scrollState) {

        if (scrollState == ScrollState.UP && !isCABActive) {
            ViewPropertyAnimator.animate(floatMenu).translationY(400).setDuration(400).start();
        } else if (scrollState == ScrollState.DOWN && !isCABActive) {
            ViewPropertyAnimator.animate(floatMenu).translationY(0).setDuration(400).start();
        }
    }

    /**
     * Pull-to-refresh reloads from the current vault; the spinner is turned off at the end of the
     * task.
     */
    @Override
    public void onRefresh() {
        new LoadFilesAsync().execute(vault);
    }

    /*
     * -------------------------------------------------------------------------------------------------
     * Async tasks
     * -------------------------------------------------------------------------------------------------
     */

    class LoadFilesAsync extends AsyncTask<Object, Void, List<EncryptedFile>> {

        /**
         * Set when listing the vault throws IllegalArgumentException; onPostExecute then starts a
         * fresh task on the same vault instead of showing a result. This repeats until a load
         * succeeds or the activity is gone.
         */
        private Vault retryVault;


        /**
         * Turns the refresh spinner on for the whole load, including any retries.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            // Posted to the layout's queue so the call runs after pending layout work rather than
            // straight away.
            mSwipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeLayout.setRefreshing(true);
                }
            });
        }


        /**
         * Returns null when listing fails, which onPostExecute treats as retry or corruption, and
         * an empty list when there is no vault.
         */
        @Override
        protected List<EncryptedFile> doInBackground(Object... params) {

            Vault vault = (Vault) params[0];

            List<EncryptedFile> encList = new ArrayList<>();
            List<EncryptedFile> filesFromFile;

            if (vault != null) {
                // Opens its own preferences instance on this background thread rather than using
                // the field.
                SecurePreferences securePreferences = new SecurePreferences(getActivity(), "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true);
                String isVaultSpoofOn = securePreferences.getString("STEALTH");
                String vaultName;
                // A STEALTH value of "true" switches the lookup to the decoy vault name; a missing
                // value parses as false and uses the active vault.
                if (Boolean.parseBoolean(isVaultSpoofOn)) {
                    vaultName = "__FakeVault__";
                } else {
                    vaultName = Utils.getActiveVault(false);
                }

                //load all
                ArrayList<String> filesFromDB = Utils.filesFromDBAll(vaultName);

                filesFromFile = Collections.emptyList();

                try {
                    // A NullPointerException here ends the load as a failure, and an
                    // IllegalArgumentException schedules a retry.
                    filesFromFile = vault.addListFiles();
                } catch (NullPointerException e) {
                    return null;
                } catch (IllegalArgumentException e) {
                    Log.d("Andrognito", "Ignoring exception + " + e.getMessage());
                    retryVault = vault;
                    return null;
                }

                // Keeps a vault file once for each matching database name. Example: vault files a,
                // b, c with database names a and c give a list of a and c; a name listed twice
                // adds that file twice.
                for (int i = 0; i < filesFromFile.size(); i++) {
                    for (int j = 0; j < filesFromDB.size(); j++) {
                        if (filesFromFile.get(i).getFile().getName().equals(filesFromDB.get(j))) {
                            encList.add(filesFromFile.get(i));
                        }
                    }
                }

                //apply the saved sort order
                if (sortOrder == 0)
                    Collections.sort(encList, EncryptedFileComparator.getComparator(EncryptedFileComparator.NAME_SORT));
                else if (sortOrder == 1)
                    Collections.sort(encList, EncryptedFileComparator.descending(EncryptedFileComparator.getComparator(EncryptedFileComparator.DATE_SORT)));
                else if (sortOrder == 2)
                    Collections.sort(encList, EncryptedFileComparator.getComparator(EncryptedFileComparator.SIZE_SORT));
                else if (sortOrder == 3)
                    Collections.sort(encList, EncryptedFileComparator.descending(EncryptedFileComparator.getComparator(EncryptedFileComparator.SIZE_SORT)));

            } else {
                // With no vault the list stays empty, so the empty state shows rather than the
                // corrupted-vault dialog.
                Log.d("Andrognito", "Vault is NULL");
            }


            // Sorted with the order read once in onActivityCreated or last set from the sort
            // popup.
            return encList;
        }

        /**
         * Runs on the main thread; it decides between retry, failure dialog and showing the list.
         */
        @Override
        protected void onPostExecute(List<EncryptedFile> encList) {
            super.onPostExecute(encList);

            // The retry starts before the spinner is switched off, so it keeps spinning across
            // attempts; no retry once the activity is gone.
            if (retryVault != null && getActivity() != null) {
                new LoadFilesAsync().execute(retryVault);
                return;
            }

            // Switched off a second later, so the spinner stays up at least that long even for a
            // quick load.
            mSwipeLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSwipeLayout.setRefreshing(false);
                }
            }, 1000);

            // The fragment is detached, so there is no action bar or views to update; the spinner
            // is already scheduled to stop.
            if (getActivity() == null)
                return;

            // A null list means listing failed and falls through to the corrupted-vault branch.
            if (encList != null) {
                AllFilesFragment.this.encList = encList;
                ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                // Example: 12 kept files give the subtitle "12 files".
                actionBar.setSubtitle(encList.size() + " files");

                // Captures the scroll position of the adapter about to be replaced, so the restore
                // below brings the user back to it.
                if (list.getAdapter() != null)
                    state = list.onSaveInstanceState();
                // A new adapter on every load; the listeners below read the adapter field, so they
                // always act on the newest one.
                adapter = new FileListAdapter(Andrognito.context, encList);

                // Wraps the adapter for a fade-in effect; the wrapper is given the list before it
                // is set as that list's adapter.
                AlphaInAnimationAdapter alphaInAnimationAdapter = new AlphaInAnimationAdapter(adapter);
                alphaInAnimationAdapter.setAbsListView(list);
                list.setAdapter(alphaInAnimationAdapter);
                // Search does not rely on this; the query listener calls adapter.getFilter
                // directly.
                list.setTextFilterEnabled(true);

                // The scroll position saved in onPause or just before this reload is restored only
                // after the new adapter is in place, so a reload or refresh keeps the user's place.
                if (state != null) {
                    list.onRestoreInstanceState(state);
                }

                //multi select
                list.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);

                // A new listener is set on each load, and its counter starts from zero on each new
                // action mode.
                list.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
                    // Running count of checked rows, shown as the subtitle; select-all changes the
                    // subtitle text but not this count.
                    private int count = 0;

                    @Override
                    public void onItemCheckedStateChanged(ActionMode mode, int position, long id,
                                                          boolean checked) {
                        // Capture total checked items
                        // Set the CAB title according to total checked items

                        if (checked) {
                            // The adapter keeps its own set of selected positions, which the
                            // accept and favourite actions read. Example: checking three rows
                            // shows "3 selected", and unchecking one shows "2 selected".
                            count++;
                            adapter.setNewSelection(position, checked);
                        } else {
                            count--;
                            adapter.removeSelection(position);
                        }

                        mode.setSubtitle(count + " selected");
                    }

                    @Override
                    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                        // Blocks the scroll callbacks from moving the floating menu while the
                        // action mode is open.
                        isCABActive = true;
                        count = 0;
                        // Inflate a menu resource providing context menu items
                        MenuInflater inflater = getActivity().getMenuInflater();
                        inflater.inflate(R.menu.cab_menu_list, menu);

                        // Window bar colours only exist from API 21 on, so older devices keep
                        // their colours and only the menu slides away.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.cabDark));
                            getActivity().getWindow().setNavigationBarColor(getResources().getColor(R.color.cab));
                            indicator.setBackgroundColor(getResources().getColor(R.color.cab));
                        }

                        if (floatMenu != null)
                            ViewPropertyAnimator.animate(floatMenu).translationY(400).setDuration(400).start();

                        return true;
                    }

                    // Only sets the title; returning false tells the framework the menu itself is
                    // unchanged.
                    @Override
                    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                        // Here you can perform updates to the CAB due to
                        // an invalidate() request

                        mode.setTitle(getActivity().getResources().getString(R.string.cab_menu_title));
                        // Return false if nothing is done
                        return false;
                    }

                    @Override
                    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                        // Respond to clicks on the actions in the CAB
                        switch (item.getItemId()) {
                            // Marks every row in the adapter and replaces the subtitle with a
                            // fixed string.
                            case R.id.cab_menu_select_all:
                                adapter.selectAll();
                                mode.setSubtitle(getActivity().getResources().getString(R.string.all_files_sel));
                                break;
                            // Queues a decrypt job for each selected file after a free-space
                            // check, then lowers the stored usage total.
                            case R.id.cab_menu_accept:

                                // Positions come from the adapter's own selection set, which
                                // includes rows added by select-all.
                                Set<Integer> positionsChecked = adapter.getCurrentCheckedPosition();

                                int total = positionsChecked.size();
                                int current = 1;
                                long totalFileSize = 0;
                                long prevSize = 0;

                                //total size of the selected files
                                for (int pos : positionsChecked) {
                                    // Sums the lengths of the encrypted files; the free-space
                                    // check uses this total.
                                    totalFileSize = totalFileSize + adapter.getItem(pos).getFile().length();
                                }

                                // If the selection is larger than the free space on main storage,
                                // only the error dialog is shown and nothing is decrypted.
                                if (totalFileSize > Utils.getMain().getFreeSpace()) {
                                    onOutOfSpaceError();
                                    mode.finish();
                                    break;
                                }

                                SecurePreferences secPref = new SecurePreferences(Andrognito.context, "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true);

                                // Example: a stored usage of 10000000 with 3000000 bytes selected
                                // stores 7000000. The value is written after the jobs are queued,
                                // not after they finish.
                                long newTotal = Long.parseLong(secPref.getString("FILES_USAGE")) - totalFileSize;

                                // Each job gets its 1-based index, the total count, the bytes of
                                // the files before it and the total bytes, so it can report
                                // overall progress. Example: sizes 100 and 300 give job 1 (prev 0)
                                // and job 2 (prev 100), each with total 400.
                                for (int position : positionsChecked) {
                                    EncryptedFile file = adapter.getItem(position);
                                    File[] meta = vault.getMetaFromVault(file);
                                    //add files to be scanned
                                    toBeScanned.add(Utils.getStorageMain() + "/" + adapter.getItem(position).getDecryptedFileName());

                                    // Jobs run through the job manager, so this loop queues them
                                    // and moves on; completion arrives later as
                                    // FileDecryptDoneEvent.
                                    decryptAndSave(position, current, total, meta, prevSize, totalFileSize);

                                    prevSize = prevSize + file.getFile().length();

                                    current++;
                                }

                                // Redraws the rows now that selection is handled.
                                adapter.notifyDataSetChanged();
                                secPref.put("FILES_USAGE", newTotal + "");
                                mode.finish();
                                break;
                            // Sets the favourite column to "true" on each database row whose
                            // encrypted name matches a selected file.
                            case R.id.cab_menu_fav:
                                Set<Integer> positionsCheckedFav = adapter.getCurrentCheckedPosition();

                                FilesDatabaseHelper db = new FilesDatabaseHelper(getActivity());
                                SQLiteDatabase dbWritable = db.getWritableDatabase();

                                // Counts selected files, not rows the database actually changed,
                                // and this number is shown in the snackbar.
                                int count = 0;

                                for (int pos : positionsCheckedFav) {
                                    String fileName = adapter.getItem(pos).getFile().getName();
                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put(FilesDatabaseHelper.IS_FAV, "true");

                                    dbWritable.update(FilesDatabaseHelper.TABLE_NAME,
                                            contentValues,
                                            FilesDatabaseHelper.FILE_ENC_NAME + " =?",
                                            new String[]{fileName});

                                    count++;
                                }

                                // The database is closed before the backup runs.
                                dbWritable.close();
                                mode.finish();

                                //backup
                                Utils.backupDatabase();

                                // Example: three favourited files show the count 3 followed by the
                                // cab_menu_faved string.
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
                        // False is returned for every action, including the ones handled above.
                        return false;
                    }

                    // Undoes onCreateActionMode: theme colours return on API 21 and up, the
                    // adapter selection is cleared and the menu slides back.
                    @Override
                    public void onDestroyActionMode(ActionMode mode) {
                        // Here you can make any necessary updates to the activity when
                        // the CAB is removed. By default, selected items are deselected/unchecked.


                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.transparent_status_bar));
                            getActivity().getWindow().setNavigationBarColor(manager.getNavBarColor());
                            indicator.setBackgroundColor(manager.getColorPrimary());
                        }

                        adapter.clearSelection();

                        if (floatMenu != null)
                            ViewPropertyAnimator.animate(floatMenu).translationY(0).setDuration(400).start();

                        // Cleared last, so the scroll callbacks move the menu again.
                        isCABActive = false;
                    }
                });


                // The empty picture and text show only when the filtered load kept no files.
                if (encList.size() == 0) {
                    emptyImage.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    emptyImage.setVisibility(View.GONE);
                    emptyText.setVisibility(View.GONE);
                }

                // Images open in the gallery activity at the tapped position. Other files are
                // checked for room in the temp folder against the encrypted size before a preview
                // starts.
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        EncryptedFile encFile = adapter.getItem(position);
                        File file = encFile.getFile();

                        if (encFile.getType().equals("image")) {
                            // The chosen image is handed over through a static setter before the
                            // gallery activity is started.
                            FilesMainFragment.setPreviewImage(encFile);
                            Intent intent = new Intent(getActivity(), GalleryPagerGifActivity_.class);
                            intent.putExtra("GALLERYITEMS", position);
                            intent.putExtra("TYPE", "SINGLE");
                            startActivity(intent);
                        } else {
                            // Not enough room for a copy of the encrypted file's size in the temp
                            // folder shows the out-of-space dialog instead of a preview.
                            if (Utils.getTempFolder().getFreeSpace() < file.length()) {
                                onOutOfSpaceError();
                            } else {
                                new PreviewAsync().execute(adapter.getItem(position));
                            }
                        }

                    }
                });
            } else {
                // Only a visible page shows the dialog, so the other tabs loading at the same time
                // do not stack up copies.
                if (isFragmentVisible)
                    corruptedVault();
            }
        }
    }

    /*
     * -------------------------------------------------------------------------------------------------
     * All
     * -------------------------------------------------------------------------------------------------
     */

    void decryptAndSave(int index, int current, int total, File[] meta, long prevSize, long totalSize) {
        // Looks up the file by adapter position; meta holds the vault's metadata files for it.
        EncryptedFile encryptedFile = adapter.getItem(index);
        FileDecryptJob job = new FileDecryptJob(dialog3, encryptedFile, current, total, meta, prevSize, totalSize);
        Andrognito.jobManager.addJob(job);
    }

    /**
     * Called from PreviewAsync's background thread. readFile blocks there while the listener posts
     * dialog and progress updates to the main thread, and the decrypted file or null is returned.
     */
    File getFile(EncryptedFile encryptedFile) {
        // Showing the dialog is posted because this method does not run on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (dialog != null)
                    dialog.show();
            }
        });

        // Turns decryption callbacks into main-thread updates of the preview dialog.
        class CustomListener implements CryptStateListener {

            /**
             * Raw maximum from setMax, used to scale progress to 0 to 100.
             */
            public int maxProgress;

            @Override
            public void updateProgress(final int progress) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressBar != null) {
                            // Example: a maximum of 2000 with progress 500 maps to 25 percent.
                            long newValue = convertToRange(0, maxProgress, 0, 100, progress);
                            progressBar.setProgress((int) newValue);
                        }
                    }
                });
            }

            @Override
            public void setMax(int max) {
                // The bar's own maximum stays 100; the raw value is kept only for scaling.
                this.maxProgress = max;

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressBar != null) {
                            progressBar.setMax(100);
                        }
                    }
                });
            }

            @Override
            public void onFailed(int statCode) {

            }

            /**
             * Dismisses the preview dialog on the main thread once reading ends.
             */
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
        }
        CustomListener customListener = new CustomListener();
        // Returns whatever readFile produces; PreviewAsync deals with a null result.
        File tempFile = encryptedFile.readFile(customListener);
        return tempFile;
    }

    /**
     * Linear map from one range to another in long arithmetic, truncated by integer division.
     * Example: (0, 2000, 0, 100, 1999) gives 1999 * 100 / 2000 = 99.
     */
    private long convertToRange(int oldMin, int oldMax, int newMin, int newMax, int oldValue) {
        long oldRange = oldMax - oldMin;
        long newRange = newMax - newMin;
        long newValue = ((oldValue - oldMin) * newRange) / oldRange + newMin;

        return newValue;
    }

    /**
     * Plain notice with a single OK button; the caller has already skipped the operation.
     */
    private void onOutOfSpaceError() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.out_of_space_error_title)
                .content(R.string.out_of_space_error_content)
                .positiveText(R.string.settings_security_timepin_ok)

                .show();
    }

    /**
     * Arrives on the main thread; unlike the other events it reloads whether or not the page is
     * visible.
     */
    public void onEventMainThread(VaultLoadEvent event) {
        vault = event.vault;
        new LoadFilesAsync().execute(vault);
    }

    /**
     * Reloads once, after the last file of an encrypt batch (current equals total), and only on
     * the visible page.
     */
    public void onEventMainThread(FileEncryptDoneEvent event) {
        if (isFragmentVisible)
            if (event.currentFile == event.totalFiles) {
                new LoadFilesAsync().execute(vault);
            }
    }

    /**
     * After the last decrypt job of a batch this closes the save dialog, reloads a second later
     * and asks the media scanner to index every queued output path.
     */
    public void onEventMainThread(FileDecryptDoneEvent event) {
        if (isFragmentVisible) {
            if (event.current == event.total) {
                if (dialog3.isShowing()) {
                    dialog3.dismiss();
                }

                // Created on the main thread, since EventBus delivers this handler there, so the
                // delayed reload also runs there.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new LoadFilesAsync().execute(vault);
                    }
                }, 1000);


                //calling the mediascanner finally
                String[] toBeScannedStr = new String[toBeScanned.size()];
                toBeScannedStr = toBeScanned.toArray(toBeScannedStr);
                // Null MIME types let the scanner infer each type from the file extension.
                MediaScannerConnection.scanFile(getActivity(), toBeScannedStr, null, new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });
            }
        }
    }



    /**
     * Names the active vault in quotes and offers to open the vault settings screen; Cancel only
     * closes the dialog.
     */
    private void corruptedVault() {

        String message = getResources().getString(R.string.corrupted_vault_content_one) + " " + "\"" + Utils.getActiveVault(true) + "\"" + " " + getResources().getString(R.string.corrupted_vault_content_two);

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
     * Decrypts one file to a temporary copy off the main thread and then opens it with an external
     * app.
     */
    class PreviewAsync extends AsyncTask<EncryptedFile, Void, File> {

        @Override
        protected File doInBackground(EncryptedFile... params) {

            EncryptedFile encryptedFile = params[0];

            // Blocks until decryption ends while the preview dialog shows progress.
            File tempFile = getFile(encryptedFile);

            if (tempFile != null) {
                // A file whose parent is the temp folder is replaced by a new File built from the
                // temp folder and its name.
                if (tempFile.getParentFile().equals(Utils.getTempFolder())) {
                    File newFile = new File(Utils.getTempFolder(), tempFile.getName());
                    tempFile = newFile;
                }
            }

            return tempFile;
        }

        @Override
        protected void onPostExecute(File tempFile) {
            super.onPostExecute(tempFile);

            // Any failure to open, including a null file from getFile, ends in the no-app toast.
            try {
                Utils.openIntent(tempFile.getPath());
            } catch (Exception e) {
                Utils.uiToast(getActivity(), getActivity().getString(R.string.no_app_decrypt), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Saved here so the next load, after the new adapter is set, can restore the position.
     */
    @Override
    public void onPause() {
        super.onPause();
        state = list.onSaveInstanceState();
    }

    /**
     * Unregisters from EventBus, pairing the registration made in onActivityCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Binds the search action to the activity's searchable setup. Expanding it collapses and hides
     * the floating menu, and collapsing it shows the menu again.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.hide_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setIconifiedByDefault(true);

        search = menu.findItem(R.id.hide_search);
        MenuItemCompat.setOnActionExpandListener(search, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                floatMenu.setVisibility(View.VISIBLE);
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                if (floatMenu.isExpanded()) {
                    floatMenu.collapse();
                }

                floatMenu.setVisibility(View.INVISIBLE);
                return true;
            }
        });
    }

    /**
     * Sort opens a popup anchored to the search item's view; the search item attaches the query
     * listener. Both fall through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        final View view = getActivity().findViewById(R.id.hide_search);

        if (id == R.id.hide_sort) {
            PopupMenu popupMenu = new PopupMenu(Andrognito.context, view);
            popupMenu.getMenuInflater().inflate(R.menu.sort_menu, popupMenu.getMenu());

            // Registering popup with OnMenuItemClickListener
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                // Sorts the held list in place, stores the chosen code under ALL_SORT for later
                // loads and refreshes the adapter.
                public boolean onMenuItemClick(MenuItem item) {
                    int id = item.getItemId();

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
                    securePreferences.put("ALL_SORT", String.valueOf(sortOrder));
                    adapter.notifyDataSetChanged();
                    return true;
                }
            });
            popupMenu.show();

        } else if (id == R.id.hide_search) {
            // The query listener is attached only once the search item is selected.
            searchView.setOnQueryTextListener(textChangeListener);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each keystroke filters the adapter's rows; submitting filters once more and collapses the
     * search action.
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

            //minimise
            MenuItemCompat.collapseActionView(search);
            return true;
        }
    };
}
