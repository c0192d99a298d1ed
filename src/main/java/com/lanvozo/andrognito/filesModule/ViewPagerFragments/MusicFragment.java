/*
 * Lists the audio files held in the active encrypted vault and lets the user sort, search,
 * preview, decrypt back to storage or mark them as favourites. onActivityCreated sets up the
 * views, both progress dialogs and the saved sort order, then starts LoadFilesAsync. That task
 * matches the vault's files against the database's audio rows and sorts them on a background
 * thread, then builds a fresh adapter, selection mode and click handler on the main thread.
 * Swipe-to-refresh and EventBus events for vault loading, encryption and decryption re-run the
 * same load. The encList, adapter, sortOrder and toBeScanned fields are shared by the loader, the
 * sort popup, the selection actions and the event handlers.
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
import android.widget.ListView;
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

/**
 * Acts as the list's scroll callback, which slides the floating action menu, and as the swipe
 * layout's refresh listener, which reloads the list.
 */
public class MusicFragment extends Fragment implements ObservableScrollViewCallbacks, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Collects the storage paths of files queued for decryption, so that once a batch's last file
     * is done the media scanner can be told about all of them.
     */
    ArrayList<String> toBeScanned = new ArrayList<String>();
    PagerSlidingTabStrip indicator;
    private ObservableListView list;
    private Vault vault;
    private View layout;
    /**
     * isCABActive is true while the multi-select action mode is open and stops scrolling from
     * moving the floating menu. isFragmentVisible follows setMenuVisibility, so only the tab being
     * shown reacts to encrypt and decrypt events or shows the corrupted-vault dialog.
     */
    private boolean isCABActive = false, isFragmentVisible;
    private List<EncryptedFile> encList;
    private FileListAdapter adapter;
    private ImageView emptyImage;
    private TextView emptyText;
    private SecurePreferences securePreferences;
    /**
     * Holds the list's scroll position. It is saved in onPause and before each adapter swap, and
     * restored after the new adapter is set.
     */
    private Parcelable state;
    private FloatingActionsMenu floatMenu;
    /**
     * dialog shows progress while one file is decrypted for preview and can be cancelled. dialog3
     * cannot be cancelled and is handed to each FileDecryptJob for a save batch.
     */
    private MaterialDialog dialog, dialog3;
    /**
     * progressBar sits inside dialog; the two save bars sit inside dialog3, one for the current
     * file and one for the whole batch.
     */
    private NumberProgressBar progressBar, saveProgressBar, saveProgressBarTotal;
    private SwipeRefreshLayout mSwipeLayout;
    private MenuItem search;
    private SearchView searchView;
    private ThemeManager manager;
    /**
     * Sort codes: 0 name ascending, 1 date descending, 2 size ascending, 3 size descending. They
     * are stored as a string under MUS_SORT, and the loader and the sort popup both apply them.
     */
    int sortOrder = 0;
    /**
     * Filters the adapter as the query changes. It is attached to the SearchView only once the
     * search menu item has been selected.
     */
    SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String newText) {
            MusicFragment.this.adapter.getFilter().filter(newText);
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            MusicFragment.this.adapter.getFilter().filter(query);
            // Collapsing the search action view fires the expand listener's collapse branch, which
            // makes the floating menu visible again.
            MenuItemCompat.collapseActionView(search);
            return true;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true);
        layout = inflater.inflate(R.layout.fragment_music, container, false);
        return layout;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // When the fragment sits in a pager, the current page is given true here, so the flag
        // tracks which tab is on screen.
        isFragmentVisible = menuVisible;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the accent colour on each resume so a theme change made elsewhere shows up.
        // The bars exist because onActivityCreated runs before onResume.
        themeViews();
    }

    private void themeViews() {
        // Only the three progress bars inside the dialogs are tinted; the other views are not
        // touched here.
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
        // The check avoids a second registration, which EventBus rejects, if this method runs
        // again for the same instance.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // Set before any sort in this class runs. In the standard Java library this property makes
        // Arrays and Collections sorting use the older merge sort.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        // The vault can be null. In that case the loader logs it and returns an empty list, so the
        // empty placeholder is shown.
        vault = VaultHolder.getInstance().retrieveVault();
        // The floating menu, empty-state views and tab strip are looked up in the hosting
        // activity, not in this fragment's own layout.
        floatMenu = (FloatingActionsMenu) getActivity().findViewById(R.id.fab_menu);
        emptyImage = (ImageView) getActivity().findViewById(R.id.music_empty);
        emptyText = (TextView) getActivity().findViewById(R.id.music_empty_text);
        indicator = (PagerSlidingTabStrip) getActivity().findViewById(R.id.tabs);

        if (dialog != null)
            dialog = null;
        // A new preview dialog is built for each activity creation. Its progress bar is fetched
        // below so the decryption listener can update it.
        dialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.decrypt_preview_dialog, false)
                .cancelable(true)
                .build();
        dialog3 = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.decrypt_save_dialog, false)
                .cancelable(false)
                .build();
        progressBar = (NumberProgressBar) dialog.getCustomView().findViewById(R.id.decrypt_dialog_progress);
        // Both dialog layouts use the same decrypt_dialog_progress id, so each lookup goes through
        // its own dialog's custom view.
        saveProgressBar = (NumberProgressBar) dialog3.getCustomView().findViewById(R.id.decrypt_dialog_progress);
        saveProgressBarTotal = (NumberProgressBar) dialog3.getCustomView().findViewById(R.id.decrypt_total_progress);
        list = (ObservableListView) layout.findViewById(R.id.encList);
        list.setScrollViewCallbacks(MusicFragment.this);
        mSwipeLayout = (SwipeRefreshLayout) layout.findViewById(R.id.swipe_container_music);
        mSwipeLayout.setColorSchemeResources(R.color.theme_one_primary, R.color.theme_six_primary,
                R.color.theme_two_primary, R.color.theme_four_primary);
        mSwipeLayout.setOnRefreshListener(MusicFragment.this);
        securePreferences = new SecurePreferences(getActivity(), "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true);
        String sortOrderStr = securePreferences.getString("MUS_SORT");
        // With no stored value, "0" is written and sortOrder keeps its default of 0, name order.
        // Otherwise the stored code replaces it.
        if (sortOrderStr == null)
            securePreferences.put("MUS_SORT", "0");
        else
            sortOrder = Integer.parseInt(sortOrderStr);

        // First load; later loads come from refresh, events and the retry in onPostExecute.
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
        // Scrolling up moves the floating menu 400 pixels down, off screen, and scrolling down
        // brings it back. While the action mode is open these calls are skipped, because that mode
        // moves the menu itself.
        if (scrollState == ScrollState.UP && !isCABActive)
            ViewPropertyAnimator.animate(floatMenu).translationY(400).setDuration(400).start();
        else if (scrollState == ScrollState.DOWN && !isCABActive)
            ViewPropertyAnimator.animate(floatMenu).translationY(0).setDuration(400).start();
    }

    @Override
    public void onRefresh() {
        // Reloads with the same vault object fetched in onActivityCreated.
        new LoadFilesAsync().execute(vault);
    }

    /**
     * Queues one background decryption. index is an adapter position, current runs from 1 to
     * total, prevSize is the byte count of the files queued earlier in the batch and totalSize is
     * the batch's sum. Example: for files of 10, 20 and 30 bytes, the second call gets current 2,
     * total 3, prevSize 10 and totalSize 60.
     */
    void decryptAndSave(int index, int current, int total, File[] meta, long prevSize, long totalSize) {
        EncryptedFile encryptedFile = adapter.getItem(index);
        Andrognito.jobManager.addJob(new FileDecryptJob(dialog3, encryptedFile, current, total, meta, prevSize, totalSize));
    }

    /**
     * Called from PreviewAsync's background thread, so every dialog and progress-bar change is
     * posted to the main looper. The return value is what encryptedFile.readFile gives back.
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
            // Raw maximum reported by the reader. setMax must set it before updateProgress can
            // rescale values.
            public int maxProgress;

            @Override
            public void updateProgress(final int progress) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressBar != null) {
                            // Scales the decryption progress to a 0-100 range
                            long newValue = convertToRange(0, maxProgress, 0, 100, progress);
                            progressBar.setProgress((int) newValue);
                        }
                    }
                });

            }

            @Override
            public void setMax(int max) {
                maxProgress = max;

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressBar != null)
                            progressBar.setMax(100);
                    }
                });
            }

            @Override
            public void onFailed(int statCode) {

            }

            @Override
            public void Finished() {
                // Closes the preview dialog when reading ends. The decrypted file is then returned
                // from readFile.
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

    /**
     * Linear map from one range onto another. oldValue - oldMin is multiplied by the long
     * newRange, so the product is computed in long and does not overflow int; the division
     * truncates. Example: oldMax 2048, newMax 100, value 512 gives 512 * 100 / 2048 = 25.
     */
    private long convertToRange(int oldMin, int oldMax, int newMin, int newMax, int oldValue) {
        long oldRange = oldMax - oldMin;
        long newRange = newMax - newMin;
        long newValue = (((oldValue - oldMin) * newRange) / oldRange) + newMin;
        return newValue;
    }

    /**
     * Shown when a preview's temp folder or a decrypt batch's target storage lacks room.
     */
    private void onOutOfSpaceError() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.out_of_space_error_title)
                .content(R.string.out_of_space_error_content)
                .positiveText(R.string.settings_security_timepin_ok)
                .show();
    }

    public void onEventMainThread(VaultLoadEvent event) {
        // Reloads on every vault load event, whether or not this tab is visible.
        new LoadFilesAsync().execute(vault);
    }

    public void onEventMainThread(FileEncryptDoneEvent event) {
        if (isFragmentVisible) {
            // Reloads only after the last file of an encryption batch, and only in the visible
            // tab.
            if (event.currentFile == event.totalFiles)
                new LoadFilesAsync().execute(vault);
        }
    }

    public void onEventMainThread(FileDecryptDoneEvent event) {
        if (isFragmentVisible) {
            // Acts only on the batch's last file: it closes the save dialog, schedules a reload
            // and scans the collected paths.
            if (event.current == event.total) {

                if (dialog3.isShowing())
                    dialog3.dismiss();

                // onEventMainThread delivers on the main thread, so this Handler is bound to the
                // main looper, and the reload runs there one second later.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new LoadFilesAsync().execute(vault);
                    }
                }, 1000);


                String[] toBeScannedStr = new String[toBeScanned.size()];
                // The array is sized to the list, so toArray fills it and returns the same array.
                toBeScannedStr = toBeScanned.toArray(toBeScannedStr);
                // Asks the media scanner to index the decrypted files so other apps can find them;
                // the completion callback takes no action.
                MediaScannerConnection.scanFile(getActivity(), toBeScannedStr, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });

            }
        }
    }

    private void corruptedVault() {
        // Puts the active vault's name in quotes between the two string resources.
        String message = getResources().getString(R.string.corrupted_vault_content_one) + " \"" + Utils.getActiveVault(true) + "\" " + getResources().getString(R.string.corrupted_vault_content_two);
        new MaterialDialog.Builder(getActivity())
                .title(R.string.corrupted_vault_title)
                .content(message)
                .positiveText(R.string.corrupted_vault_positive)
                .negativeText(R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // The positive button opens the vault settings screen; the negative button
                        // only closes the dialog.
                        startActivity(new Intent(Andrognito.context, SettingsVaultActivity.class));
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                })
                .show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        // Expects the menu to contain the hide_search item, whose action view is the SearchView
        // set up here.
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

                // An open floating menu is collapsed before it is hidden, so it does not come back
                // expanded when the search closes.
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
        // The sort popup is anchored to the search item's view in the action bar.
        View view = getActivity().findViewById(R.id.hide_search);
        if (id == R.id.hide_sort) {
            PopupMenu popupMenu = new PopupMenu(Andrognito.context, view);
            popupMenu.getMenuInflater().inflate(R.menu.sort_menu, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int id = item.getItemId();

                    if (id == R.id.fileName) {
                        // Sorts the encList field in place, the list given to the adapter when it
                        // was built, and then notifies the adapter so the new order is drawn.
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

                    // The chosen code is saved so later loads use it. An item matching no branch
                    // keeps and re-saves the previous code.
                    securePreferences.put("MUS_SORT", String.valueOf(sortOrder));
                    adapter.notifyDataSetChanged();
                    return true;
                }
            });

            popupMenu.show();

        } else if (id == R.id.hide_search) {
            // The query listener is attached here, when the search item is selected, rather than
            // in onCreateOptionsMenu.
            searchView.setOnQueryTextListener(textChangeListener);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated so the bus no longer delivers events to
        // this fragment.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved here so the scroll position survives until the next load restores it.
        state = list.onSaveInstanceState();
    }

    /**
     * Runs with a Vault passed as its only argument. It returns the sorted audio files, an empty
     * list when the vault is null, or null when reading the vault fails.
     */
    class LoadFilesAsync extends AsyncTask<Object, Void, List<EncryptedFile>> {

        /**
         * Set only when reading the vault throws IllegalArgumentException; onPostExecute then
         * starts a new load with this vault.
         */
        private Vault retryVault;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mSwipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeLayout.setRefreshing(true);
                }
            });
        }

        @Override
        protected List<EncryptedFile> doInBackground(Object... params) {
            List<EncryptedFile> filesFromFile = null;
            Vault vault = (Vault) params[0];
            // Each load builds a fresh local list. onPostExecute stores it in the field on the main
            // thread, and the sort popup sorts that same list.
            List<EncryptedFile> encList = new ArrayList<>();

            if (vault != null) {
                // Reads the stealth flag again on each load. Boolean.parseBoolean gives false for
                // null or for anything other than "true" in any case.
                SecurePreferences pref = new SecurePreferences(getActivity(), "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true);
                String isVaultSpoofOn = pref.getString("STEALTH");
                boolean stealth = Boolean.parseBoolean(isVaultSpoofOn);
                String vaultName;

                if (stealth) {
                    //If stealth mode is active we should select the db of the spoof-vault!
                    vaultName = "__FakeVault__";
                } else {
                    vaultName = Utils.getActiveVault(false);
                }

                // Names of the files recorded as audio in the chosen vault's database; these
                // decide which vault files this tab shows.
                ArrayList<String> filesFromDB = Utils.filesFromDBSel(vaultName, "audio");

                filesFromFile = Collections.emptyList();

                try {
                    // A NullPointerException gives a null result, which leads to the
                    // corrupted-vault dialog. An IllegalArgumentException also gives null but sets
                    // retryVault so the load runs again.
                    filesFromFile = vault.addListFiles();
                } catch (NullPointerException e) {
                    return null;
                } catch (java.lang.IllegalArgumentException ex) {
                    Log.d("Andrognito", "Ignoring exception + " + ex.getMessage());
                    retryVault = vault;
                    return null;
                }

                // Keeps each vault file whose encrypted file name equals a database name. A name
                // listed twice in the database adds the file twice. Example: vault files a, b, c
                // with database names b, c, z give [b, c].
                for (int i = 0; i < filesFromFile.size(); i++) {
                    for (int j = 0; j < filesFromDB.size(); j++) {
                        if (filesFromFile.get(i).getFile().getName().equals(filesFromDB.get(j))) {
                            encList.add(filesFromFile.get(i));
                        }
                    }
                }

                // Same code-to-comparator mapping as the sort popup. Any other code leaves the
                // matched files in vault order.
                if (sortOrder == 0)
                    Collections.sort(encList, EncryptedFileComparator.getComparator(EncryptedFileComparator.NAME_SORT));
                else if (sortOrder == 1)
                    Collections.sort(encList, EncryptedFileComparator.descending(EncryptedFileComparator.getComparator(EncryptedFileComparator.DATE_SORT)));
                else if (sortOrder == 2)
                    Collections.sort(encList, EncryptedFileComparator.getComparator(EncryptedFileComparator.SIZE_SORT));
                else if (sortOrder == 3)
                    Collections.sort(encList, EncryptedFileComparator.descending(EncryptedFileComparator.getComparator(EncryptedFileComparator.SIZE_SORT)));

            } else {
                // A null vault still returns the empty list, so the empty placeholder is shown
                // rather than the corrupted-vault dialog.
                Log.d("Andrognito", "Vault is NULL");
            }

            return encList;
        }

        @Override
        protected void onPostExecute(List<EncryptedFile> encList) {
            super.onPostExecute(encList);

            // While the fragment is attached, a failed read with retryVault set starts a new load
            // and skips all UI updates for this result.
            if (retryVault != null && getActivity() != null) {
                new LoadFilesAsync().execute(retryVault);
                return;
            }

            // The refresh spinner is stopped one second after the result arrives.
            mSwipeLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSwipeLayout.setRefreshing(false);
                }
            }, 1000);

            if (encList != null) {
                MusicFragment.this.encList = encList;
                // Saves the old adapter's scroll position before it is replaced, so a reload keeps
                // the user's place.
                if (list.getAdapter() != null)
                    state = list.onSaveInstanceState();
                // Each load builds a new adapter around the new list and wraps it for fade-in
                // animation; the text filter is what the search listener uses.
                adapter = new FileListAdapter(Andrognito.context, encList);
                AlphaInAnimationAdapter alphaInAnimationAdapter = new AlphaInAnimationAdapter(adapter);
                alphaInAnimationAdapter.setAbsListView(list);
                list.setAdapter(alphaInAnimationAdapter);
                list.setTextFilterEnabled(true);

                // Restores the scroll position saved in onPause or just before this reload.
                if (state != null)
                    list.onRestoreInstanceState(state);

                // Long-press starts a modal multi-select whose action mode uses the callbacks
                // below.
                list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
                list.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
                    // Counts checked items for the subtitle. onCreateActionMode resets it to zero
                    // each time the mode opens.
                    private int count = 0;

                    @Override
                    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                        if (checked) {
                            count++;
                            // Selections are mirrored in the adapter, and the actions read checked
                            // positions from it.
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
                        getActivity().getMenuInflater().inflate(R.menu.cab_menu_list, menu);
                        // Status bar and navigation bar colours can only be set on Lollipop and
                        // later; onDestroyActionMode restores them.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            getActivity().getWindow().setStatusBarColor(getResources()
                                    .getColor(R.color.cabDark));
                            getActivity().getWindow().setNavigationBarColor(getResources()
                                    .getColor(R.color.cab));
                            indicator.setBackgroundColor(getResources().getColor(R.color.cab));
                        }
                        if (floatMenu != null)
                            ViewPropertyAnimator.animate(floatMenu).translationY(400).setDuration(400).start();
                        return true;
                    }

                    @Override
                    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                        mode.setTitle(getActivity().getResources().getString(R.string.cab_menu_title));
                        // Returning false tells the framework the menu was not changed; only the
                        // title is set.
                        return false;
                    }

                    @Override
                    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.cab_menu_select_all:
                                adapter.selectAll();
                                mode.setSubtitle(getActivity().getResources().getString(R.string.all_files_sel));
                                break;

                            case R.id.cab_menu_accept:
                                // Decrypt action: sums the selected files' sizes, stops if main
                                // storage lacks room, queues one job per file and lowers the
                                // stored usage total.
                                Set<Integer> positionsChecked = adapter.getCurrentCheckedPosition();

                                int total = positionsChecked.size();
                                int current = 1;
                                long totalFileSize = 0, prevSize = 0;
                                for (int pos : positionsChecked) {
                                    totalFileSize = totalFileSize + adapter.getItem(pos).getFile().length();
                                }

                                // If the selected files together exceed main storage's free space,
                                // nothing is queued and the mode closes. Example: 900 bytes
                                // selected against 800 free aborts the batch.
                                if (totalFileSize > Utils.getMain().getFreeSpace()) {
                                    onOutOfSpaceError();
                                    mode.finish();
                                    break;
                                }

                                SecurePreferences secPref = new SecurePreferences(Andrognito.context, "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true);
                                // Expects FILES_USAGE to hold a number and takes off the selected
                                // bytes. Example: 5000 stored with 1200 selected saves 3800.
                                long newTotal = Long.parseLong(secPref.getString("FILES_USAGE")) - totalFileSize;

                                for (int position : positionsChecked) {
                                    EncryptedFile file = adapter.getItem(position);
                                    File[] meta = vault.getMetaFromVault(file);
                                    // The target path is recorded before the job is queued so the
                                    // decrypt-done handler can scan it once the batch ends.
                                    toBeScanned.add(Utils.getStorageMain() + "/" + adapter.getItem(position).getDecryptedFileName());
                                    decryptAndSave(position, current, total, meta, prevSize, totalFileSize);
                                    // prevSize grows only after the call, so each job gets the
                                    // bytes of the files queued before it.
                                    prevSize = prevSize + file.getFile().length();
                                    current++;
                                }
                                adapter.notifyDataSetChanged();
                                secPref.put("FILES_USAGE", newTotal + "");
                                mode.finish();
                                break;

                            case R.id.cab_menu_fav:
                                // Favourite action: sets IS_FAV to "true" in each row whose
                                // encrypted name matches a selected file.
                                Set<Integer> positionsCheckedFav = adapter.getCurrentCheckedPosition();
                                FilesDatabaseHelper helper = new FilesDatabaseHelper(getActivity());
                                SQLiteDatabase db = helper.getWritableDatabase();
                                String fileName;
                                int count = 0;
                                for (int pos : positionsCheckedFav) {
                                    fileName = adapter.getItem(pos).getFile().getName();
                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put(FilesDatabaseHelper.IS_FAV, "true");
                                    db.update(FilesDatabaseHelper.TABLE_NAME, contentValues,
                                            FilesDatabaseHelper.FILE_ENC_NAME + " =?",
                                            new String[]{fileName});
                                    // Counts selected files, not rows the update changed, so the
                                    // snackbar number is the selection size.
                                    count++;
                                }
                                // The database is closed before Utils.backupDatabase runs on the
                                // changed data.
                                db.close();
                                mode.finish();
                                //Back up the database after it was changed
                                Utils.backupDatabase();
                                if (count > 0) {
                                    String message = count + " " + MusicFragment.this.getResources().getString(R.string.cab_menu_faved);
                                    SnackbarManager.show(
                                            Snackbar.with(MusicFragment.this.getActivity())
                                                    .type(SnackbarType.SINGLE_LINE)
                                                    .text(message)
                                                    .color(manager.getColorPrimaryDark())
                                                    .duration(Snackbar.SnackbarDuration.LENGTH_SHORT));
                                }
                                break;
                        }

                        // Returns false for every item, including the ones handled above.
                        return false;
                    }

                    @Override
                    public void onDestroyActionMode(ActionMode mode) {
                        // Restores the theme's bar colours, clears the adapter's selection, brings
                        // the floating menu back and lets scrolling move it again.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            getActivity().getWindow().setStatusBarColor(getResources()
                                    .getColor(R.color.transparent_status_bar));
                            getActivity().getWindow().setNavigationBarColor(manager.getNavBarColor());
                            indicator.setBackgroundColor(manager.getColorPrimary());
                        }
                        adapter.clearSelection();
                        if (floatMenu != null)
                            ViewPropertyAnimator.animate(floatMenu).translationY(0).setDuration(400).start();
                        isCABActive = false;

                    }
                });

                // The placeholder image and text show only when the loaded list is empty.
                if (encList.size() == 0) {
                    emptyImage.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    emptyImage.setVisibility(View.GONE);
                    emptyText.setVisibility(View.GONE);
                }

                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        EncryptedFile encFile = adapter.getItem(position);
                        File file = encFile.getFile();
                        // Compares the temp folder's free space with the encrypted file's size
                        // before starting a preview.
                        if (Utils.getTempFolder().getFreeSpace() < file.length()) {
                            onOutOfSpaceError();
                        } else
                            new PreviewAsync().execute(adapter.getItem(position));
                    }
                });
            } else {
                // A null result means the vault could not be read; the dialog is shown only by the
                // visible tab.
                if (isFragmentVisible) {
                    corruptedVault();
                }
            }
        }
    }

    /**
     * Decrypts one file to a temporary location through getFile on a background thread, then opens
     * it from the main thread.
     */
    class PreviewAsync extends AsyncTask<EncryptedFile, Void, File> {

        @Override
        protected File doInBackground(EncryptedFile... params) {
            EncryptedFile encryptedFile = params[0];
            File tempFile = getFile(encryptedFile);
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
                // Any failure here, including a null result from getFile, is caught and shown as
                // the no_app_decrypt toast.
                Utils.openIntent(file.getPath());
            } catch (Exception e) {
                Utils.uiToast(getActivity(), getActivity().getString(R.string.no_app_decrypt), 0);
            }
        }
    }
}
