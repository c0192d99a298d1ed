/*
 * Shows the encrypted files of the active vault that the files database tags as "other", and lets
 * the user sort, search, preview, decrypt and favourite them. LoadFilesAsync reads the vault's
 * files off the main thread, keeps those whose names the database lists, sorts them by the stored
 * order and rebuilds the list adapter. Swipe refresh, vault-load events and the last encrypt or
 * decrypt event all start that load again. A tap runs PreviewAsync to decrypt into the temp folder
 * and open the result, while multi-select queues one FileDecryptJob per chosen file. Views and
 * dialogs are wired in onActivityCreated, which the lifecycle runs before onResume themes the
 * progress bars.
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
import android.widget.ListView;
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

public class OthersFragment extends Fragment implements ObservableScrollViewCallbacks, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSwipeLayout;
    private ThemeManager manager;
    private View layout;
    /**
     * Saved list scroll state, written in onPause and just before each adapter rebuild, and
     * restored after the rebuild.
     */
    private Parcelable state;
    /**
     * Progress bar inside the preview dialog, driven by the listener built in getFile.
     */
    private NumberProgressBar progressBar;
    /**
     * Per-file and overall progress bars of the save dialog; they are only themed here, since the
     * dialog itself goes to each FileDecryptJob.
     */
    private NumberProgressBar saveProgressBar;
    private NumberProgressBar saveProgressBarTotal;
    /**
     * Cancelable dialog shown while a single file is decrypted for preview.
     */
    private MaterialDialog dialog;
    /**
     * Non-cancelable dialog handed to every FileDecryptJob and dismissed here once the last
     * decrypt event arrives.
     */
    private MaterialDialog dialog3;
    /**
     * True while the multi-select action bar is open, so that scroll gestures do not move the
     * floating menu the action mode has already slid away.
     */
    private boolean isCABActive = false;
    private SecurePreferences securePreferences;
    private FileListAdapter adapter;
    /**
     * The list the adapter was last built on; the sort popup sorts it in place, so it must stay
     * the adapter's own list.
     */
    private List<EncryptedFile> encList;
    private MenuItem search;
    private SearchView searchView;
    private ObservableListView list;
    private FloatingActionsMenu floatMenu;
    /**
     * Mirrors the menu-visibility flag, which the event handlers below use as their check that
     * this page is the one on screen.
     */
    private boolean isFragmentVisible;
    private Vault vault;
    private ImageView emptyImage;
    private TextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // The inflated root is kept because onActivityCreated looks up the list and swipe layout
        // inside it, so onCreateView must have run first.
        layout = inflater.inflate(R.layout.fragment_others, container, false);
        return layout;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Event handlers read this flag, so a hidden page neither reloads on encrypt events nor
        // pops the corrupted-vault dialog.
        isFragmentVisible = menuVisible;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the accent colour on every resume, so a theme changed elsewhere shows on
        // return; the bars exist because onActivityCreated ran first.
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
        // The check keeps the fragment at one EventBus registration if onActivityCreated runs
        // again on the same instance; onDestroy removes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Asks the JDK to use its legacy merge sort for object arrays; it is set before the first
        // LoadFilesAsync below runs its Collections.sort calls.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        vault = VaultHolder.getInstance().retrieveVault();
        floatMenu = (FloatingActionsMenu) getActivity().findViewById(R.id.fab_menu);
        emptyImage = (ImageView) getActivity().findViewById(R.id.others_empty);
        emptyText = (TextView) getActivity().findViewById(R.id.others_empty_text);
        indicator = (PagerSlidingTabStrip) getActivity().findViewById(R.id.tabs);

        if (dialog != null) {
            dialog = null;
        }
        // The preview dialog can be cancelled by the user, while the save dialog below cannot,
        // because its dismissal waits for the final decrypt event.
        dialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.decrypt_preview_dialog, false)
                .cancelable(true)
                .build();

        dialog3 = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.decrypt_save_dialog, false)
                .cancelable(false)
                .build();

        // Both decrypt layouts reuse the id decrypt_dialog_progress, so each lookup has to go
        // through its own dialog's custom view.
        progressBar = (NumberProgressBar) dialog.getCustomView().findViewById(R.id.decrypt_dialog_progress);
        saveProgressBar = (NumberProgressBar) dialog3.getCustomView().findViewById(R.id.decrypt_dialog_progress);
        saveProgressBarTotal = (NumberProgressBar) dialog3.getCustomView().findViewById(R.id.decrypt_total_progress);
        list = (ObservableListView) layout.findViewById(R.id.encList);
        list.setScrollViewCallbacks(this);
        mSwipeLayout = (SwipeRefreshLayout) layout.findViewById(R.id.swipe_container_othr);
        mSwipeLayout.setColorSchemeResources(R.color.theme_one_primary,
                R.color.theme_six_primary,
                R.color.theme_two_primary,
                R.color.theme_four_primary);
        mSwipeLayout.setOnRefreshListener(this);
        // Same preference store and arguments as the other SecurePreferences uses in this class,
        // so OTH_SORT, STEALTH and FILES_USAGE all share one store.
        securePreferences = new SecurePreferences(getActivity(), "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true);
        String sortOrderStr = securePreferences.getString("OTH_SORT");
        // First run stores "0", meaning sort by name; otherwise the stored text must parse as an
        // int, and values 0 to 3 pick the sorts in LoadFilesAsync and the popup.
        if (sortOrderStr == null) {
            securePreferences.put("OTH_SORT", "0");
            sortOrder = 0;
        } else {
            sortOrder = Integer.parseInt(sortOrderStr);
        }

        // Fields such as list, mSwipeLayout and sortOrder are all set above, and LoadFilesAsync
        // reads them, so the load has to start last.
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
        // An upward gesture slides the floating menu 400 pixels down out of view and a downward
        // one brings it back; both are skipped while the action mode controls it.
        if (scrollState == ScrollState.UP && !isCABActive) {
            ViewPropertyAnimator.animate(floatMenu).translationY(400).setDuration(400).start();
        } else if (scrollState == ScrollState.DOWN && !isCABActive) {
            ViewPropertyAnimator.animate(floatMenu).translationY(0).setDuration(400).start();
        }
    }

    @Override
    public void onRefresh() {
        // Reloads from the vault held in the field, which a VaultLoadEvent may have replaced since
        // onActivityCreated.
        new LoadFilesAsync().execute(vault);
    }

    /**
     * index is an adapter position; current and total number the job among the batch, prevSize is
     * the byte count of the files queued before it and totalSize the batch sum, all worked out in
     * the accept action.
     */
    void decryptAndSave(int index, int current, int total, File[] meta, long prevSize, long totalSize) {
        final EncryptedFile encryptedFile = adapter.getItem(index);
        Andrognito.jobManager.addJob(new FileDecryptJob(dialog3, encryptedFile, current, total, meta, prevSize, totalSize));
    }


    /**
     * Runs on a background thread from PreviewAsync, so every dialog and progress change is posted
     * to the main looper instead of touching views directly.
     */
    File getFile(final EncryptedFile encryptedFile) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.show();
                }
            }
        });

        CryptStateListener listener = new CryptStateListener() {
            // Set by setMax and used to scale raw progress into the bar's fixed range of 0 to 100.
            public int maxProgress;

            @Override
            public void updateProgress(final int progress) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressBar != null) {
                            // For example, with a max of 2000 and progress 500, convertToRange
                            // returns 500 * 100 / 2000 = 25, so the bar shows 25 percent.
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
                        if (progressBar != null) {
                            // The bar always gets 100 as its max, whatever max the decrypter
                            // reports, because updateProgress hands it percentages.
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
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        };
        // The decrypted file comes back as this call's result, and the listener callbacks only
        // drive the dialog.
        return encryptedFile.readFile(listener);
    }

    /**
     * Maps oldValue linearly from [oldMin, oldMax] onto [newMin, newMax] with integer division
     * that truncates. Because newRange is a long, the product is computed in long arithmetic and
     * cannot overflow int. oldMax must differ from oldMin, since a zero oldRange makes the
     * division throw ArithmeticException. Example: 0..300 to 0..100 with 200 gives 200 * 100 / 300
     * = 66.
     */
    private long convertToRange(int oldMin, int oldMax, int newMin, int newMax, int oldValue) {

        long oldRange = (oldMax - oldMin);
        long newRange = (newMax - newMin);
        long newValue = (((oldValue - oldMin) * newRange) / oldRange) + newMin;

        return newValue;
    }

    private void onOutOfSpaceError() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.out_of_space_error_title)
                .content(R.string.out_of_space_error_content)
                .positiveText(R.string.settings_security_timepin_ok)
                .show();
    }

    public void onEventMainThread(VaultLoadEvent event) {
        // Stores the newly loaded vault first, so later refreshes and events use it too.
        vault = event.vault;
        new LoadFilesAsync().execute(vault);
    }

    public void onEventMainThread(FileEncryptDoneEvent event) {
        /**
         * Just do a check to see if the fragment is visible and then load the Files again.
         */
        if (isFragmentVisible) {
            // Encryption reports once per file, so the list reloads only when the last file of the
            // batch is done.
            if (event.currentFile == event.totalFiles) {
                new LoadFilesAsync().execute(vault);
            }
        }
    }

    public void onEventMainThread(FileDecryptDoneEvent event) {
        /**
         * Again just some checks to see if the fragment is visible to the user
         */
        if (isFragmentVisible) {
            // Only the event for the last file of the batch closes the save dialog and schedules a
            // reload.
            if (event.current == event.total) {
                if (dialog3.isShowing()) {
                    dialog3.dismiss();
                }
                // Created on the main thread, where onEventMainThread runs, so the delayed reload
                // posts back to it; it starts one second after the dialog closes.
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
        // The message wraps the active vault name in double quotes between the two resource
        // strings; the positive button opens the vault settings screen.
        String firstPart = getResources().getString(R.string.corrupted_vault_content_one) + " \"";
        String vaultName = Utils.getActiveVault(true);
        String secondPart = "\" ";
        String thirdPart = getResources().getString(R.string.corrupted_vault_content_two);
        String message = firstPart + vaultName + secondPart + thirdPart;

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

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        // The search item's action view is taken from the menu's hide_search item; the query
        // listener itself is attached only when that item is selected.
        searchView = (SearchView) menu.findItem(R.id.hide_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setIconifiedByDefault(true);
        search = menu.findItem(R.id.hide_search);
        MenuItemCompat.setOnActionExpandListener(search, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                // Show the FAB again
                floatMenu.setVisibility(View.VISIBLE);
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                // Collapse the floating menu and hide it while searching
                if (floatMenu.isExpanded()) {
                    floatMenu.collapse();
                }
                floatMenu.setVisibility(View.INVISIBLE);
                return true;
            }
        });
    }

    /**
     * Sort choice read in onActivityCreated and used by both the background sort and the popup: 0
     * name, 1 date newest first, 2 size ascending, 3 size descending.
     */
    int sortOrder = 0;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The popup is anchored to the search item's view in the activity, as found by id.
        final View view = (View) getActivity().findViewById(R.id.hide_search);
        if (id == R.id.hide_sort) {
            PopupMenu popupMenu = new PopupMenu(Andrognito.context, view);
            popupMenu.getMenuInflater().inflate(R.menu.sort_menu, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int id = item.getItemId();

                    if (id == R.id.fileName) {
                        // Sorting encList in place and then notifying the adapter reorders the
                        // rows with no reload.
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
                    // Persisting the choice makes the next onActivityCreated and every later
                    // LoadFilesAsync sort the same way.
                    securePreferences.put("OTH_SORT", String.valueOf(sortOrder));
                    adapter.notifyDataSetChanged();
                    return true;
                }
            });
            popupMenu.show();
        } else if (id == R.id.hide_search) {
            // Attaching the listener here makes typed queries filter the adapter; it is attached
            // each time the search item is chosen.
            searchView.setOnQueryTextListener(textChangeListener);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved here so the next LoadFilesAsync can put the list back at the same scroll position.
        state = list.onSaveInstanceState();
    }

    /**
     * Loads and sorts the vault's "other" files in the background, then on the main thread
     * rebuilds the adapter, the multi-select action mode, the empty view and the tap handler. A
     * null result means failure and leads to the corrupted-vault dialog if the page is visible.
     */
    class LoadFilesAsync extends AsyncTask<Object, Void, List<EncryptedFile>> {

        /**
         * Set only when addListFiles threw IllegalArgumentException, and tells onPostExecute to
         * start one more load with this vault.
         */
        private Vault retryVault;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mSwipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    // Posted to the swipe layout so the spinner shows even when setRefreshing
                    // would run before the layout is ready.
                    mSwipeLayout.setRefreshing(true);
                }
            });
        }

        @Override
        protected List<EncryptedFile> doInBackground(Object... params) {

            Vault vault = (Vault) params[0];
            // The list is built locally and becomes the field in onPostExecute, so the sort popup
            // sorts the same list that onPostExecute hands to the adapter.
            List<EncryptedFile> encList = new ArrayList<>();
            if (vault != null) {
                // When the STEALTH preference reads "true", files are matched against the vault
                // name "__FakeVault__" instead of the active vault.
                String isVaultSpoofOn = new SecurePreferences(getActivity(), "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true).getString("STEALTH");
                String vaultName;
                if (Boolean.parseBoolean(isVaultSpoofOn)) {
                    vaultName = "__FakeVault__";
                } else {
                    vaultName = Utils.getActiveVault(false);
                }
                List<String> filesFromDB = Utils.filesFromDBSel(vaultName, "other");

                // Starts empty so that, without an exception, the code below always has a list to
                // loop over.
                List<EncryptedFile> filesFromFile = Collections.emptyList();
                try {
                    filesFromFile = vault.addListFiles();
                } catch (NullPointerException e) {
                    // A NullPointerException from the vault yields null and, with retryVault
                    // unset, counts as a failed load in onPostExecute.
                    return null;
                } catch (IllegalArgumentException ex) {
                    Log.d("Andrognito", "Ignoring exception + " + ex.getMessage());
                    // This run returns null with retryVault set, and onPostExecute starts the
                    // next load on the main thread.
                    retryVault = vault;
                    return null;
                }

                // Keeps each vault file whose name appears in the database list. A name listed
                // twice adds the file twice, and a file without a database entry is left out.
                for (int i = 0; i < filesFromFile.size(); i++) {
                    for (int j = 0; j < filesFromDB.size(); j++) {
                        if (filesFromFile.get(i).getFile().getName().equals(filesFromDB.get(j))) {
                            encList.add(filesFromFile.get(i));
                        }
                    }
                }

                // Values outside 0 to 3 leave the list in the order the matching loop built.
                if (sortOrder == 0) {
                    Collections.sort(encList, EncryptedFileComparator.getComparator(EncryptedFileComparator.NAME_SORT));
                } else if (sortOrder == 1) {
                    Collections.sort(encList, EncryptedFileComparator.descending(EncryptedFileComparator.getComparator(EncryptedFileComparator.DATE_SORT)));
                } else if (sortOrder == 2) {
                    Collections.sort(encList, EncryptedFileComparator.getComparator(EncryptedFileComparator.SIZE_SORT));
                } else if (sortOrder == 3) {
                    Collections.sort(encList, EncryptedFileComparator.descending(EncryptedFileComparator.getComparator(EncryptedFileComparator.SIZE_SORT)));
                }
            } else {
                // A null vault still returns an empty list, not null, so the empty view shows
                // instead of the corrupted-vault dialog.
                Log.d("Andrognito", "Vault is NULL");
            }
            return encList;
        }


        @Override
        protected void onPostExecute(List<EncryptedFile> encList) {
            super.onPostExecute(encList);

            // Retries only while attached to an activity; the return skips the spinner reset
            // because the new task sets refreshing again.
            if (retryVault != null && getActivity() != null) {
                new LoadFilesAsync().execute(retryVault);
                return;
            }

            // The spinner stops one second later, so a fast load still shows it briefly.
            mSwipeLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSwipeLayout.setRefreshing(false);
                }
            }, 1000);

            if (encList != null) {
                // The field is only replaced on success, so after a failed load the sort popup
                // keeps sorting the previous list.
                OthersFragment.this.encList = encList;
                if (list.getAdapter() != null)
                    state = list.onSaveInstanceState();
                // The list gets a fresh adapter on every load, and the fade-in wrapper needs the
                // list view to run its row animations.
                adapter = new FileListAdapter(Andrognito.context, encList);
                AlphaInAnimationAdapter alphaInAnimationAdapter = new AlphaInAnimationAdapter(adapter);
                alphaInAnimationAdapter.setAbsListView(list);
                list.setAdapter(alphaInAnimationAdapter);
                list.setTextFilterEnabled(true);
                // Restores the scroll position saved in onPause or just before this reload onto the
                // rebuilt adapter.
                if (state != null) {
                    list.onRestoreInstanceState(state);
                }
                list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
                list.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
                    // Counts the checked rows for the subtitle; onCreateActionMode resets it, and
                    // select all replaces the subtitle without changing it.
                    private int count = 0;

                    @Override
                    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                        if (checked) {
                            count++;
                            // The adapter keeps its own set of selected positions, and the accept
                            // and favourite actions read that set instead of the list's checked
                            // items.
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
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // On Lollipop and later the status bar, navigation bar and tab strip
                            // take the action-mode colours; onDestroyActionMode puts the theme
                            // colours back.
                            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.cabDark));
                            getActivity().getWindow().setNavigationBarColor(getResources().getColor(R.color.cab));
                            indicator.setBackgroundColor(getResources().getColor(R.color.cab));
                        }
                        if (floatMenu != null) {
                            ViewPropertyAnimator.animate(floatMenu).translationY(400).setDuration(400).start();
                        }   // If the floating menu is not there just don't animate it.
                        return true;
                    }

                    @Override
                    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                        mode.setTitle(getActivity().getResources().getString(R.string.cab_menu_title));
                        // false means the menu needs no update beyond the title just set.
                        return false;
                    }

                    @Override
                    public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.cab_menu_select_all:
                                adapter.selectAll();
                                mode.setSubtitle(getActivity().getResources().getString(R.string.all_files_sel));
                                break;
                            case R.id.cab_menu_accept:
                                Set<Integer> positionsChecked = adapter.getCurrentCheckedPosition();
                                // Example: selected files of 10, 20 and 30 bytes give total 3 and
                                // totalFileSize 60, and the jobs get (current, prevSize) of (1,
                                // 0), (2, 10) and (3, 30), each with totalSize 60.
                                int total = positionsChecked.size();
                                int current = 1;
                                long totalFileSize = 0;
                                long prevSize = 0;

                                for (int pos : positionsChecked) {
                                    totalFileSize = totalFileSize + adapter.getItem(pos).getFile().length();
                                }

                                // The whole batch must fit in the free space of the main storage
                                // folder, or nothing is queued and the action mode closes.
                                if (totalFileSize > Utils.getMain().getFreeSpace()) {
                                    onOutOfSpaceError();
                                    mode.finish();
                                    break;
                                }

                                SecurePreferences secPref = new SecurePreferences(Andrognito.context, "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true);
                                // The stored FILES_USAGE must parse as a long; it drops by the
                                // size of the whole batch once the jobs are queued.
                                long newTotal = Long.parseLong(secPref.getString("FILES_USAGE")) - totalFileSize;
                                for (int pos : positionsChecked) {
                                    final EncryptedFile file = adapter.getItem(pos);
                                    // The file's metadata from the vault is passed to the job
                                    // along with the file.
                                    final File[] meta = vault.getMetaFromVault(file);

                                    // Queue a job to decrypt the files :D
                                    decryptAndSave(pos, current, total, meta, prevSize, totalFileSize);
                                    prevSize = prevSize + file.getFile().length();
                                    current++;
                                }
                                // Jobs only get queued here, so the list still shows the files
                                // until the final decrypt event reloads it.
                                adapter.notifyDataSetChanged();
                                secPref.put("FILES_USAGE", newTotal + "");
                                mode.finish();
                                break;
                            case R.id.cab_menu_fav:
                                Set<Integer> positionsCheckedFav = adapter.getCurrentCheckedPosition();
                                FilesDatabaseHelper databaseHelper = new FilesDatabaseHelper(getActivity());
                                SQLiteDatabase db = databaseHelper.getWritableDatabase();
                                // Counts the rows an update was issued for, whether or not the
                                // database matched a row for that name.
                                int count = 0;
                                for (int pos : positionsCheckedFav) {
                                    String fileName = adapter.getItem(pos).getFile().getName();
                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put(FilesDatabaseHelper.IS_FAV, "true");
                                    // Marks the file as a favourite by its encrypted file name,
                                    // one update per selected position.
                                    db.update(FilesDatabaseHelper.TABLE_NAME, contentValues, FilesDatabaseHelper.FILE_ENC_NAME + " =?", new String[]{fileName});
                                    count++;
                                }
                                db.close();
                                mode.finish();
                                // Runs after db.close, so the database file is backed up with all
                                // the updates already written.
                                Utils.backupDatabase();
                                if (count > 0) {
                                    String message = count + " " + getResources().getString(R.string.cab_menu_faved);
                                    SnackbarManager.show(
                                            Snackbar.with(getActivity())
                                                    .type(SnackbarType.SINGLE_LINE)
                                                    .text(message)
                                                    .color(manager.getColorPrimaryDark())
                                                    .duration(Snackbar.SnackbarDuration.LENGTH_SHORT)
                                    );
                                }
                                break;
                        }
                        return false;
                    }

                    @Override
                    public void onDestroyActionMode(ActionMode mode) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // Restores the transparent status bar and the theme's navigation and
                            // tab colours set aside in onCreateActionMode.
                            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.transparent_status_bar));
                            getActivity().getWindow().setNavigationBarColor(manager.getNavBarColor());
                            indicator.setBackgroundColor(manager.getColorPrimary());
                        }
                        // Clearing the adapter's selection here means every way of leaving the
                        // action mode, including accept and favourite, drops the checked set.
                        adapter.clearSelection();
                        if (floatMenu != null) {
                            ViewPropertyAnimator.animate(floatMenu).translationY(0).setDuration(400).start();
                        }
                        // If the floating menu is not there just don't animate it.
                        isCABActive = false;
                    }
                });

                // An empty result, including the one from a null vault, shows the empty image and
                // text in place of the list.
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
                        final EncryptedFile encFile = adapter.getItem(position);
                        final File file = encFile.getFile();
                        // The encrypted file's length is the space check before previewing; if it
                        // exceeds the temp folder's free space, an error dialog shows and nothing
                        // is decrypted.
                        if (Utils.getTempFolder().getFreeSpace() < file.length()) {
                            onOutOfSpaceError();
                        } else {
                            new PreviewAsync().execute(adapter.getItem(position));
                        }
                    }
                });
            } else {
                // A null result without a retry means the vault could not list its files, and only
                // the visible page shows the dialog.
                if (isFragmentVisible) corruptedVault();
            }
        }
    }

    /**
     * Filters the current adapter as the text changes and on submit; submit also collapses the
     * search item, which shows the floating menu again.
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

    /**
     * Decrypts one file in the background through getFile, which drives the preview dialog, and
     * opens the result on the main thread.
     */
    class PreviewAsync extends AsyncTask<EncryptedFile, Void, File> {

        @Override
        protected File doInBackground(EncryptedFile... params) {
            EncryptedFile encryptedFile = params[0];
            File tempFile = getFile(encryptedFile);
            // A file whose parent is the temp folder is swapped for a File built from the folder
            // and its name.
            if (tempFile != null) {
                File folder = Utils.getTempFolder();
                if (tempFile.getParentFile().equals(folder)) {
                    File newFile = new File(folder, tempFile.getName());
                    tempFile = newFile;
                }
            }
            return tempFile;
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            try {
                // A null file makes getPath throw, and the catch shows the same no-app toast as a
                // failed open.
                Utils.openIntent(file.getPath());
            } catch (Exception e) {
                Utils.uiToast(getActivity(), getActivity().getString(R.string.no_app_decrypt), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Tab strip from the activity, recoloured while the action mode is open and set back when it
     * closes.
     */
    PagerSlidingTabStrip indicator;
}
