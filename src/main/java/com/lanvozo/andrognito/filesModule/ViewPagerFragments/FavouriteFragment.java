/*
 * Shows the favourites page: the files of the current vault whose database row is flagged as a
 * favourite, in a sort order kept in secure preferences. onActivityCreated looks up views, builds
 * two progress dialogs, reads the sort order and starts LoadFilesAsync. That task matches the
 * vault's file list against the favourite names on a background thread, then rebuilds the adapter,
 * the multi-choice action mode and the click handling on the UI thread. A reload also runs when
 * the page becomes visible, on swipe refresh, after unfavouriting, and on EventBus events for
 * vault load, last encryption and last decryption. Selected files can be decrypted to storage
 * through queued FileDecryptJobs, or tapped to preview, either in the gallery activity or as a
 * temporary decrypted copy opened in another app.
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
 * Implements the scroll callbacks to slide the floating action menu in and out, and the refresh
 * listener so a swipe-down reloads the list.
 */
public class FavouriteFragment extends Fragment implements ObservableScrollViewCallbacks, SwipeRefreshLayout.OnRefreshListener {
    private View layout;
    private ObservableListView list;
    private TextView emptyText;
    private ImageView emptyImage;
    private FileListAdapter adapter;
    private SearchView searchView;
    private NumberProgressBar progressBar;
    private NumberProgressBar saveProgressBar;
    private NumberProgressBar saveProgressBarTotal;
    private MaterialDialog dialog;
    private MaterialDialog dialog3;
    private SwipeRefreshLayout mSwipeLayout;
    private MenuItem search;
    /**
     * Scroll position of the list. It is saved in onPause and before an adapter is replaced, and
     * restored after each successful load.
     */
    private Parcelable state;
    private FloatingActionsMenu floatMenu;
    private SecurePreferences securePreferences;
    PagerSlidingTabStrip indicator;
    /**
     * Output paths gathered on each decrypt-to-storage action. They are passed to the media
     * scanner once the last decrypt job reports done.
     */
    ArrayList<String> toBeScanned = new ArrayList<>();
    /**
     * List behind the current adapter. It stays null until the first load returns a list, and the
     * sort popup reorders it in place.
     */
    private List<EncryptedFile> encList;
    private Vault vault;
    private ThemeManager manager;
    /**
     * True while the multi-choice action mode is open. The scroll handler then leaves the floating
     * menu where the action mode put it.
     */
    private boolean isCABActive = false;
    /**
     * Mirrors the last setMenuVisibility value. It gates the corrupted-vault dialog and the
     * reloads triggered by encrypt and decrypt events.
     */
    private boolean isFragmentVisible;
    /**
     * 0 sorts by name, 1 by date newest first, 2 by size ascending and 3 by size descending. Any
     * other value leaves the matched order unsorted.
     */
    int sortOrder = 0;
    /**
     * Filters the adapter on every keystroke and on submit. It is attached only when the search
     * item is selected in onOptionsItemSelected.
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
            // Collapsing the search item fires onMenuItemActionCollapse, which shows the floating
            // menu again.
            MenuItemCompat.collapseActionView(search);
            return true;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this flag, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        layout = inflater.inflate(R.layout.fragment_favourite, container, false);
        return layout;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Stored so event handlers and the load result can tell whether this page is the one
        // currently shown.
        isFragmentVisible = menuVisible;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume so an accent colour changed in settings reaches the progress bars.
        // The bars exist by then because onActivityCreated runs before onResume.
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before onActivityCreated. mSwipeLayout is only assigned
        // there, so a non-null value means the views the task touches are ready.
        if (isVisibleToUser && mSwipeLayout != null) {
            new LoadFilesAsync().execute(vault);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        manager = ThemeManager.getInstance(Andrognito.context);
        // Guarded because the fragment can pass through onActivityCreated more than once, and
        // EventBus rejects registering a subscriber twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Sets a process-wide property that selects the legacy merge sort in Java runtimes that
        // read it. It is set before any sort in this fragment runs.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        // May be null at this point; the load then yields an empty list, and a later
        // VaultLoadEvent supplies the vault and reloads.
        vault = VaultHolder.getInstance().retrieveVault();
        // These views are found in the host activity, not in this fragment's layout, so they are
        // shared with the other pages.
        floatMenu = (FloatingActionsMenu) getActivity().findViewById(R.id.fab_menu);
        emptyImage = (ImageView) getActivity().findViewById(R.id.fav_empty);
        emptyText = (TextView) getActivity().findViewById(R.id.fav_empty_text);
        indicator = (PagerSlidingTabStrip) getActivity().findViewById(R.id.tabs);
        if (dialog != null)
            dialog = null;
        // Preview progress dialog, cancelable, shown and dismissed from getFile's callbacks on the
        // main thread.
        dialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.decrypt_preview_dialog, false)
                .cancelable(true)
                .build();
        // Save progress dialog. It cannot be cancelled, is handed to every FileDecryptJob, and is
        // dismissed when the last decrypt event arrives.
        dialog3 = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.decrypt_save_dialog, false)
                .cancelable(false)
                .build();
        // The bars are looked up once here, and themeViews and the crypt listener update them
        // later.
        progressBar = (NumberProgressBar) dialog.getCustomView().findViewById(R.id.decrypt_dialog_progress);
        saveProgressBar = (NumberProgressBar) dialog3.getCustomView().findViewById(R.id.decrypt_dialog_progress);
        saveProgressBarTotal = (NumberProgressBar) dialog3.getCustomView().findViewById(R.id.decrypt_total_progress);
        list = (ObservableListView) layout.findViewById(R.id.encList);
        list.setScrollViewCallbacks(this);
        mSwipeLayout = (SwipeRefreshLayout) layout.findViewById(R.id.swipe_container_fav);
        mSwipeLayout.setColorSchemeResources(R.color.theme_one_primary, R.color.theme_six_primary, R.color.theme_two_primary, R.color.theme_four_primary);
        mSwipeLayout.setOnRefreshListener(this);
        securePreferences = new SecurePreferences(getActivity(), "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true);
        String sortOrderStr = securePreferences.getString("FAV_SORT");
        // The first run stores the default "0" so later reads find a value. After that the stored
        // digit selects the sort branch.
        if (sortOrderStr == null) {
            securePreferences.put("FAV_SORT", "0");
            sortOrder = 0;
        } else {
            sortOrder = Integer.parseInt(sortOrderStr);
        }
        // Initial load; the visible-hint and refresh paths start the later loads.
        new LoadFilesAsync().execute(vault);
    }

    @Override
    public void onScrollChanged(int i, boolean b, boolean b1) {
    }

    @Override
    public void onDownMotionEvent() {

    }

    /**
     * Only settled scrolls act. Scrolling up pushes the menu 400 pixels down off screen, and
     * scrolling down brings it back to 0.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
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
     * Each load creates a new instance because an AsyncTask runs once. Loads from different
     * triggers can therefore overlap, and the last to finish sets the adapter.
     */
    class LoadFilesAsync extends AsyncTask<Object, Void, java.util.List<EncryptedFile>> {

        /**
         * Set only when addListFiles throws IllegalArgumentException. onPostExecute then starts a
         * fresh task with the same vault instead of updating the UI.
         */
        private Vault retryVault;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute already runs on the UI thread. Posting defers the spinner until the
            // layout has been through a pass.
            mSwipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeLayout.setRefreshing(true);
                }
            });
        }

        @Override
        protected java.util.List<EncryptedFile> doInBackground(final Object... o) {
            Vault vault = (Vault) o[0];
            // The list is built locally and becomes the field in onPostExecute. The sort popup
            // later sorts that field and then only calls notifyDataSetChanged, so it sorts the
            // same list instance the adapter works on.
            List<EncryptedFile> encList = new ArrayList<>();
            if (vault != null) {
                // Builds its own preferences object here on the worker thread with the same name
                // and flags as the field.
                SecurePreferences p = new SecurePreferences(getActivity(), "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true);
                String isVaultSpoofOn = p.getString("STEALTH");
                String name;
                // Boolean.parseBoolean returns false for null, so a missing STEALTH entry falls
                // through to the active vault's name.
                if (Boolean.parseBoolean(isVaultSpoofOn)) {
                    name = "__FakeVault__";
                } else {
                    name = Utils.getActiveVault(false);
                }
                // Encrypted file names flagged "true" in the favourites column for that vault
                // name.
                ArrayList<String> filesFromDB = Utils.filesFromDBFav(name,"true");
                List<EncryptedFile> filesFromFile = Collections.emptyList();
                // A NullPointerException returns null, which onPostExecute treats as a corrupted
                // vault. An IllegalArgumentException also returns null, but retryVault makes
                // onPostExecute schedule a retry instead.
                try {
                    filesFromFile = vault.addListFiles();
                } catch (NullPointerException npe) {
                    return null;
                } catch (IllegalArgumentException iae) {
                    Log.d("Andrognito", "Ignoring exception + " + iae.getMessage());
                    retryVault = vault;
                    return null;
                }
                // Compares each vault file with each favourite name, so 20 files and 5 names make
                // 100 comparisons. A name listed twice adds its file twice.
                for (int i = 0; i < filesFromFile.size(); i++) {
                    for (int j = 0; j < filesFromDB.size(); j++) {
                        if (filesFromFile.get(i).getFile().getName().equals(filesFromDB.get(j))) {
                            encList.add(filesFromFile.get(i));
                        }
                    }
                }
                // Same comparator choices as the sort popup, so a reload keeps the order last
                // picked by the user.
                if (sortOrder == 0) {
                    Collections.sort(encList, EncryptedFileComparator.getComparator(EncryptedFileComparator.NAME_SORT));
                } else if (sortOrder == 1) {
                    Collections.sort(encList, EncryptedFileComparator
                            .descending(
                                    EncryptedFileComparator
                                            .getComparator(EncryptedFileComparator.DATE_SORT)));
                } else if (sortOrder == 2) {
                    Collections.sort(encList, EncryptedFileComparator.getComparator(EncryptedFileComparator.SIZE_SORT));
                } else if (sortOrder == 3) {
                    Collections.sort(encList, EncryptedFileComparator
                            .descending(
                                    EncryptedFileComparator
                                            .getComparator(EncryptedFileComparator.SIZE_SORT)));
                }
            } else {
                Log.d("Andrognito", "Vault is NULL");
            }
            // A null vault yields an empty list, not null, so the empty view shows instead of the
            // corrupted-vault dialog.
            return encList;
        }

        @Override
        protected void onPostExecute(java.util.List<EncryptedFile> encList) {
            super.onPostExecute(encList);

            // The retry stops once the fragment is detached. Returning early also leaves the
            // spinner running until the retry finishes.
            if (retryVault != null && getActivity() != null) {
                new LoadFilesAsync().execute(retryVault);
                return;
            }

            // The spinner is hidden one second later, so even a fast load shows it briefly.
            mSwipeLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSwipeLayout.setRefreshing(false);
                }
            }, 1000);
            if (encList != null) {
                FavouriteFragment.this.encList = encList;
                // A state is saved only when an adapter already exists, so only reloads keep the
                // scroll position.
                if (list.getAdapter() != null)
                    state = list.onSaveInstanceState();
                // A fresh adapter on every load drops any selection held by the previous one.
                adapter = new FileListAdapter(Andrognito.context, encList);
                final AlphaInAnimationAdapter alphaInAnimationAdapter = new AlphaInAnimationAdapter(adapter);
                // The animation adapter needs the list view it animates, so it is set before the
                // adapter is attached.
                alphaInAnimationAdapter.setAbsListView(list);
                list.setAdapter(alphaInAnimationAdapter);
                list.setTextFilterEnabled(true);
                // Restores the scroll position saved in onPause or just before this reload onto the
                // freshly built adapter.
                if (state != null) {
                    list.onRestoreInstanceState(state);
                }
                // A long press starts the action mode whose callbacks follow.
                list.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
                list.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
                    // Selected-item counter for the subtitle. It is reset when the mode opens, and
                    // select-all replaces the subtitle text without changing it.
                    private int count = 0;

                    @Override
                    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                        if (checked) {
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
                        isCABActive = true;
                        count = 0;
                        getActivity().getMenuInflater().inflate(R.menu.cab_menu_unfav, menu);
                        // Window bar colours can only be set from API 21. Below that only the
                        // floating menu is moved.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.cabDark));
                            getActivity().getWindow().setNavigationBarColor(getResources().getColor(R.color.cab));
                            indicator.setBackgroundColor(getResources().getColor(R.color.cab));
                        }
                        if (floatMenu != null) {
                            ViewPropertyAnimator.animate(floatMenu).translationY(400).setDuration(400).start();
                        }
                        return true;
                    }

                    @Override
                    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                        mode.setTitle(getActivity().getResources().getString(R.string.cab_menu_title));
                        // Returning false reports that the menu was not changed; only the title is
                        // set.
                        return false;
                    }

                    @Override
                    public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
                        int actionId = item.getItemId();
                        switch (actionId) {
                            case R.id.cab_menu_select_all:
                                adapter.selectAll();
                                mode.setSubtitle(getActivity().getResources().getString(R.string.all_files_sel));
                                break;
                            case R.id.cab_menu_accept:
                                // Positions refer to the adapter that is current when the item is
                                // tapped.
                                Set<Integer> positionsChecked = adapter.getCurrentCheckedPosition();
                                int current = 1;
                                final int total = positionsChecked.size();
                                // prevSize is the byte total of files queued before the current
                                // one, so each job can place its share on the overall bar.
                                // Example: files of 10 and 30 MB give jobs prevSize 0 and 10 with
                                // total 40.
                                long totalFileSize = 0, prevSize = 0, newTotal;
                                for (int pos : positionsChecked) {
                                    totalFileSize += adapter.getItem(pos).getFile().length();
                                }
                                // The combined encrypted sizes are checked against free space on
                                // main storage before any job is queued. If they do not fit, the
                                // mode closes without decrypting.
                                if (totalFileSize > Utils.getMain().getFreeSpace()) {
                                    onOutOfSpaceError();
                                    mode.finish();
                                    break;
                                }
                                SecurePreferences secPref = new SecurePreferences(Andrognito.context, "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true);
                                // Usage is lowered by the bytes leaving the vault; for example,
                                // stored 100 MB less 40 MB decrypted is saved as 60 MB.
                                newTotal = Long.parseLong(secPref.getString("FILES_USAGE")) - totalFileSize;
                                for (int i : positionsChecked) {
                                    final int position = i;
                                    EncryptedFile file = adapter.getItem(position);
                                    File[] meta = vault.getMetaFromVault(file);
                                    // Target path recorded for the media scan run after the last
                                    // decrypt.
                                    toBeScanned.add(Utils.getStorageMain() + "/" + adapter.getItem(position).getDecryptedFileName());
                                    // Only queues a job; decryption happens later in the job
                                    // manager while dialog3 shows progress.
                                    decryptAndSave(position, current, total, meta, prevSize, totalFileSize);
                                    prevSize = prevSize + file.getFile().length();
                                    current++;
                                }
                                adapter.notifyDataSetChanged();
                                secPref.put("FILES_USAGE", newTotal + "");
                                mode.finish();
                                break;
                            case R.id.cab_menu_unfav:
                                // Unfavouriting clears the flag in the database row keyed by
                                // encrypted file name. The vault files themselves stay.
                                Set<Integer> positionsCheckedFav = adapter.getCurrentCheckedPosition();
                                FilesDatabaseHelper helper = new FilesDatabaseHelper(getActivity());
                                SQLiteDatabase db = helper.getWritableDatabase();
                                int count = 0;
                                for (int pos : positionsCheckedFav) {
                                    String fileName = adapter.getItem(pos).getFile().getName();
                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put(FilesDatabaseHelper.IS_FAV, "false");
                                    db.update(FilesDatabaseHelper.TABLE_NAME, contentValues, FilesDatabaseHelper.FILE_ENC_NAME + " =?", new String[]{fileName});
                                    // Counts selected items, whether or not a row matched, for the
                                    // snackbar text.
                                    count++;
                                }
                                // The connection is closed before the backup copies the database
                                // file.
                                db.close();
                                mode.finish();
                                Utils.backupDatabase();
                                if (count > 0) {
                                    String message = count + " " + getResources().getString(R.string.cab_menu_unfaved);
                                    SnackbarManager.show(
                                            Snackbar.with(getActivity())
                                                    .type(SnackbarType.SINGLE_LINE)
                                                    .text(message)
                                                    .color(manager.getColorPrimaryDark())
                                                    .duration(Snackbar.SnackbarDuration.LENGTH_SHORT)
                                    );
                                }
                                // Reloading removes the unfavourited files from this page.
                                new LoadFilesAsync().execute(vault);
                                break;
                            default:
                                break;
                        }
                        return false;
                    }

                    @Override
                    public void onDestroyActionMode(ActionMode mode) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.transparent_status_bar));
                            getActivity().getWindow().setNavigationBarColor(manager.getNavBarColor());
                            indicator.setBackgroundColor(manager.getColorPrimary());
                        }
                        // Clears the adapter's selection set so the next action mode starts empty.
                        adapter.clearSelection();
                        if (floatMenu != null) {
                            ViewPropertyAnimator.animate(floatMenu).translationY(0).setDuration(400).start();
                        }
                        isCABActive = false;
                    }
                });
                // The empty image and text show only when a load succeeded with no matches.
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
                        // Images open in the gallery activity, which gets the file through a
                        // static setter and the position as an extra. Other types are decrypted to
                        // the temp folder and opened.
                        if (encFile.getType().equals("image")) {
                            FilesMainFragment.setPreviewImage(encFile);
                            Intent previewIntent = new Intent(getActivity(), GalleryPagerGifActivity_.class);
                            previewIntent.putExtra("GALLERYITEMS", position);
                            previewIntent.putExtra("TYPE", "SINGLE");
                            FavouriteFragment.this.startActivity(previewIntent);
                        } else {
                            // The temp folder needs at least the encrypted file's size free, or
                            // the error dialog shows instead.
                            if (Utils.getTempFolder().getFreeSpace() < file.length()) {
                                onOutOfSpaceError();
                            } else {
                                new PreviewAsync().execute(adapter.getItem(position));
                            }
                        }
                    }
                });
            } else {
                // A failed load on a hidden page keeps the old list and shows nothing.
                if (isFragmentVisible) {
                    corruptedVault();
                }
            }
        }
    }

    /**
     * Looks the file up again by adapter position and queues a decrypt job that reports to dialog3
     * with this file's place in the batch.
     */
    void decryptAndSave(int index, int current, int total, File[] meta, long prevSize, long totalSize) {
        EncryptedFile encryptedFile = adapter.getItem(index);
        Andrognito.jobManager.addJob(new FileDecryptJob(dialog3, encryptedFile, current, total, meta, prevSize, totalSize));
    }

    /**
     * Called from PreviewAsync's worker thread and blocks in readFile. The listener posts every UI
     * change to the main looper.
     */
    File getFile(EncryptedFile encryptedFile) {
        new Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (dialog != null)
                    dialog.show();
            }
        });
        CryptStateListener cryptStateListener = new CryptStateListener() {
            // Written by setMax and read in runnables on the main thread. setMax must deliver a
            // non-zero max before updateProgress, or the range division divides by zero.
            public int maxProgress;

            @Override
            public void updateProgress(final int progress) {
                new Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressBar != null) {
                            // Scales raw progress to percent; with max 2048 and progress 512, 512
                            // * 100 / 2048 gives 25.
                            long newProgress = convertToRange(0, maxProgress, 0, 100, progress);
                            progressBar.setProgress((int) newProgress);
                        }
                    }
                });
            }

            @Override
            public void setMax(final int max) {
                maxProgress = max;
                new Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressBar != null) {
                            // The bar is fixed at 100 because updateProgress already scales to
                            // percent.
                            progressBar.setMax(100);
                        }
                    }
                });
            }

            @Override
            public void onFailed(int statCode) {

            }

            @Override
            public void Finished() {
                new Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null)
                            dialog.dismiss();
                    }
                });
            }
        };
        return encryptedFile.readFile(cryptStateListener);
    }

    class PreviewAsync extends AsyncTask<EncryptedFile, Void, File> {
        @Override
        protected File doInBackground(EncryptedFile... params) {
            EncryptedFile encryptedFile = params[0];
            File file = getFile(encryptedFile);
            // Points the result at the temp folder under the same name when the decrypted copy
            // sits there.
            if (file != null && file.getParentFile().equals(Utils.getTempFolder())) {
                File newFile = new File(Utils.getTempFolder(), file.getName());
                file = newFile;
            }
            return file;
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            try {
                // Any exception from opening, including a null file, ends in the no-app toast.
                Utils.openIntent(file.getPath());
            } catch (Exception e) {
                Utils.uiToast(getActivity(), getActivity().getString(R.string.no_app_decrypt), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Maps a value linearly between ranges in long arithmetic, multiplying before dividing.
     * Integer division truncates, so 1 of 3 mapped to 0..100 gives 33.
     */
    private long convertToRange(int oldMin, int oldMax, int newMin, int newMax, int oldValue) {
        long oldRange = oldMax - oldMin;
        long newRange = newMax - newMin;
        long newValue = ((oldValue - oldMin) * newRange / oldRange) + newMin;
        return newValue;
    }

    private void onOutOfSpaceError() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.out_of_space_error_title)
                .content(R.string.out_of_space_error_content)
                .positiveText(R.string.settings_security_timepin_ok)
                .show();
    }

    /**
     * Replaces the vault and reloads whether or not the page is visible.
     */
    public void onEventMainThread(VaultLoadEvent event) {
        vault = event.vault;
        new LoadFilesAsync().execute(vault);
    }

    public void onEventMainThread(FileEncryptDoneEvent event) {
        if (isFragmentVisible) {
            // Reloads only on the last file of a batch; for example, event 3 of 3 reloads and 1 or
            // 2 of 3 do not.
            if (event.currentFile == event.totalFiles)
                new LoadFilesAsync().execute(vault);
        }
    }

    public void onEventMainThread(FileDecryptDoneEvent event) {
        if (isFragmentVisible) {
            if (event.current == event.total) {
                if (dialog3.isShowing())
                    dialog3.dismiss();
                // A Handler created here binds to the main looper, since onEventMainThread
                // delivers on the main thread.
                Handler handler = new Handler();
                // The reload waits one second after the last decrypt before listing the vault
                // again.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new LoadFilesAsync().execute(vault);
                    }
                }, 1000);
                String[] toBeScannedStr = new String[toBeScanned.size()];
                toBeScannedStr = toBeScanned.toArray(toBeScannedStr);
                // Scans every decrypted path queued so far so media apps can see the new files.
                // The completion callback does nothing.
                MediaScannerConnection.scanFile(getActivity(), toBeScannedStr, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String s, Uri uri) {

                    }
                });
            }
        }
    }

    /**
     * Names the active vault in the message. The positive button opens the vault settings screen.
     */
    private void corruptedVault() {
        String message = getResources().getString(R.string.corrupted_vault_content_one) + " "
                + "\"" + Utils.getActiveVault(true) + "\" "
                + getResources().getString(R.string.corrupted_vault_content_two);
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
     * Nothing is inflated here, so the menu must already hold the hide_search item when this runs.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        SearchManager searchManager =
                (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView =
                (SearchView) menu.findItem(R.id.hide_search).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setIconifiedByDefault(true);
        search = menu.findItem(R.id.hide_search);
        // Expanding search collapses and hides the floating menu; collapsing shows it again.
        MenuItemCompat.setOnActionExpandListener(search, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                floatMenu.setVisibility(View.VISIBLE);
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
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
        // The sort popup is anchored to the search item's view, looked up in the activity.
        View view = getActivity().findViewById(R.id.hide_search);
        if (id == R.id.hide_sort) {
            PopupMenu popupMenu = new PopupMenu(Andrognito.context, view);
            popupMenu.getMenuInflater().inflate(R.menu.sort_menu, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int id = item.getItemId();
                    if (id == R.id.fileName) {
                        Collections.sort(encList, EncryptedFileComparator.getComparator(EncryptedFileComparator.NAME_SORT));
                        sortOrder = 0;
                    } else if (id == R.id.fileDate) {
                        Collections.sort(encList, EncryptedFileComparator
                                .descending(
                                        EncryptedFileComparator
                                                .getComparator(EncryptedFileComparator.DATE_SORT)));
                        sortOrder = 1;
                    } else if (id == R.id.fileSizeInc) {
                        Collections.sort(encList, EncryptedFileComparator.getComparator(EncryptedFileComparator.SIZE_SORT));
                        sortOrder = 2;
                    } else if (id == R.id.fileSizeDec) {
                        Collections.sort(encList, EncryptedFileComparator
                                .descending(
                                        EncryptedFileComparator
                                                .getComparator(EncryptedFileComparator.SIZE_SORT)));
                        sortOrder = 3;
                    }
                    // Saved so later loads and restarts apply the same order. A menu id matching
                    // no branch saves the unchanged value.
                    securePreferences.put("FAV_SORT", String.valueOf(sortOrder));
                    adapter.notifyDataSetChanged();
                    return true;
                }
            });
            popupMenu.show();
        } else if (id == R.id.hide_search) {
            // The query listener is attached only once the search item is chosen, not at menu
            // creation.
            searchView.setOnQueryTextListener(textChangeListener);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated so a destroyed fragment gets no further
        // events.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved here so the next successful load can restore the scroll position.
        state = list.onSaveInstanceState();
    }
}
