/*
 * Shows the images stored in the current encrypted vault in a grid and lets the user sort, search,
 * favourite and decrypt them. onActivityCreated builds the dialogs and views, reads the saved sort
 * order and starts a LoadFilesAsync run. That task picks out the vault files whose names appear in
 * the image rows of the files database and sorts them off the main thread. On the main thread it
 * then installs a fresh adapter and the multi-select action bar. EventBus events for vault loads
 * and finished encrypt or decrypt batches start new loads, and decryption is queued as one
 * FileDecryptJob per selected file.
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
import com.lanvozo.andrognito.filesModule.GridViewAdapter;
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
import com.github.ksoichiro.android.observablescrollview.ObservableGridView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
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
 * Implements the scroll callbacks to slide the floating menu away and the refresh listener so a
 * swipe down reloads the grid.
 */
public class ImagesFragment extends Fragment implements ObservableScrollViewCallbacks, SwipeRefreshLayout.OnRefreshListener {

    private ObservableGridView list;
    private GridViewAdapter adapter;
    private View layout;
    private ImageView emptyImage;
    private TextView emptyText;
    /**
     * The list the grid currently shows. The sort popup sorts it in place, and each finished load
     * replaces it.
     */
    private List<EncryptedFile> encList;
    private FloatingActionsMenu floatMenu;
    private Vault vault;
    /**
     * Output paths of files queued for decryption, handed to the media scanner once the whole
     * batch has finished.
     */
    ArrayList<String> toBeScanned = new ArrayList<>();

    /**
     * dialog3 shows the decrypt progress bars and is passed to every FileDecryptJob. It is not
     * cancelable, so it stays up until the last decrypt event closes it.
     */
    private MaterialDialog dialog, dialog3;
    private NumberProgressBar saveProgressBar, saveProgressBarTotal;
    private SwipeRefreshLayout mSwipeLayout;

    /**
     * Updated by setMenuVisibility. Encrypt and decrypt events and the corrupted-vault dialog are
     * acted on only while it is true.
     */
    private boolean isFragmentVisible;
    private ThemeManager manager;
    private MenuItem search;
    private SearchView searchView;
    private SecurePreferences securePreferences;
    PagerSlidingTabStrip indicator;

    /**
     * True while the multi-select action bar is open. It keeps scroll gestures from moving the
     * floating menu back into view under the action bar.
     */
    private boolean isCABActive = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed so onCreateOptionsMenu is called and can wire up the search and sort items.
        setHasOptionsMenu(true);
        layout = inflater.inflate(R.layout.fragment_images, container, false);
        return layout;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        this.isFragmentVisible = menuVisible;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onActivityCreated has built the progress bars, so they exist here and pick up
        // the current accent colour each time the fragment resumes.
        themeViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        manager = ThemeManager.getInstance(Andrognito.context);
        // The guard avoids registering twice if the activity is recreated while this fragment
        // instance lives on. onDestroy removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        vault = VaultHolder.getInstance().retrieveVault();
        floatMenu = (FloatingActionsMenu) getActivity().findViewById(R.id.fab_menu);
        emptyImage = (ImageView) getActivity().findViewById(R.id.img_empty);
        emptyText = (TextView) getActivity().findViewById(R.id.img_empty_text);
        indicator = (PagerSlidingTabStrip) getActivity().findViewById(R.id.tabs);
        if (dialog != null) {
            dialog = null;
        }


        // Both dialogs are rebuilt against the current activity each time, and the progress bars
        // below are looked up inside dialog3's custom view.
        dialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.decrypt_preview_dialog, false)
                .cancelable(true)
                .build();
        dialog3 = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.decrypt_save_dialog, false)
                .cancelable(false)
                .build();

        saveProgressBar = (NumberProgressBar) dialog3.getCustomView().findViewById(R.id.decrypt_dialog_progress);
        saveProgressBarTotal = (NumberProgressBar) dialog3.getCustomView().findViewById(R.id.decrypt_total_progress);
        list = (ObservableGridView) layout.findViewById(R.id.encList);
        list.setScrollViewCallbacks(this);
        mSwipeLayout = (SwipeRefreshLayout) layout.findViewById(R.id.swipe_container_img);
        mSwipeLayout.setColorSchemeResources(R.color.theme_one_primary,
                R.color.theme_six_primary,
                R.color.theme_two_primary,
                R.color.theme_four_primary);
        mSwipeLayout.setOnRefreshListener(this);
        // The same preference store is opened again later under the same name for the stealth flag
        // and the files usage total.
        securePreferences = new SecurePreferences(getActivity(), "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true);
        String sortOrderStr = securePreferences.getString("IMG_SORT");
        // A missing IMG_SORT key writes "0", so a first run sorts by name. Otherwise the stored
        // digit, 0 to 3, is parsed back into sortOrder before the first load reads it.
        if (sortOrderStr == null) {
            securePreferences.put("IMG_SORT", "0");
            sortOrder = 0;
        } else {
            sortOrder = Integer.parseInt(sortOrderStr);
        }

        new LoadFilesAsync().execute(vault);
    }

    @Override
    public void onScrollChanged(int i, boolean b, boolean b2) {
    }

    @Override
    public void onDownMotionEvent() {
    }


    /**
     * Only a finished gesture moves the menu. UP slides it 400 pixels down, out of view, and DOWN
     * brings it back to zero, both over 400 ms.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        if (scrollState == ScrollState.UP && !isCABActive) {
            ViewPropertyAnimator.animate(floatMenu).translationY(400).setDuration(400).start();
        } else if (scrollState == ScrollState.DOWN && !isCABActive) {
            ViewPropertyAnimator.animate(floatMenu).translationY(0).setDuration(400).start();
        }

    }

    /**
     * The position indexes the current adapter, so it has to come from that adapter's checked set.
     * files is the 1-based number of this file in the batch, totalFiles the batch count, and
     * prevSize and total the bytes already queued and the batch size in bytes, which the job can
     * use for its progress.
     */
    void decryptAndSave(int file, int files, int totalFiles, File[] hashAndContentType, long prevSize, long total) {
        EncryptedFile encryptedFile = adapter.getItem(file);
        Andrognito.jobManager.addJob(new FileDecryptJob(dialog3, encryptedFile, files, totalFiles, hashAndContentType, prevSize, total));
    }

    private void themeViews() {
        // All four calls use the theme manager's accent colour, so both bars match the active
        // theme.
        saveProgressBar.setProgressTextColor(manager.getColorAccent());
        saveProgressBar.setReachedBarColor(manager.getColorAccent());
        saveProgressBarTotal.setProgressTextColor(manager.getColorAccent());
        saveProgressBarTotal.setReachedBarColor(manager.getColorAccent());
    }

    /**
     * Shown when the selected files together are larger than the free space reported for the main
     * storage. Nothing is decrypted in that case.
     */
    private void onOutOfSpaceError() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.out_of_space_error_title)
                .content(R.string.out_of_space_error_content)
                .positiveText(R.string.settings_security_timepin_ok)
                .show();

    }


    /**
     * A newly loaded vault replaces the field and triggers a reload whether or not this page is
     * visible.
     */
    public void onEventMainThread(VaultLoadEvent event) {
        vault = event.vault;
        new LoadFilesAsync().execute(vault);
    }

    public void onEventMainThread(FileEncryptDoneEvent event) {
        if (isFragmentVisible) {
            // Only the event for the last file of a batch reloads. With three files, events 1/3
            // and 2/3 are ignored and 3/3 reloads once.
            if (event.currentFile == event.totalFiles) {
                new LoadFilesAsync().execute(vault);
            }
        }
    }

    public void onEventMainThread(FileDecryptDoneEvent event) {
        if (isFragmentVisible) {
            // Same last-of-batch rule as encryption. The progress dialog is closed, the grid
            // reloads after one second, and every path gathered in toBeScanned is passed to the
            // media scanner so the decrypted images show up in other apps.
            if (event.current == event.total) {
                //close dialog
                if (dialog3.isShowing())
                    dialog3.dismiss();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new LoadFilesAsync().execute(vault);
                    }
                }, 1000);
                String[] arr = new String[toBeScanned.size()];
                arr = toBeScanned.toArray(arr);

                MediaScannerConnection.scanFile(getActivity(),
                        arr, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
            }
        }
    }

    /**
     * Current sort: 0 is name ascending, 1 is date newest first, 2 is size ascending and 3 is size
     * descending. It is written by the sort popup, stored as IMG_SORT, and read by the background
     * load.
     */
    int sortOrder = 0;

    /**
     * Called when a load returns null. It puts the active vault name in quotes between two
     * resource strings, and the positive button opens the vault settings screen.
     */
    private void corruptedVault() {
        String one = getResources().getString(R.string.corrupted_vault_content_one);
        String two = getResources().getString(R.string.corrupted_vault_content_two);
        String activeVault = Utils.getActiveVault(true);
        activeVault = "\"" + activeVault + "\"";
        String result = one + " " + activeVault + " " + two;
        new MaterialDialog.Builder(getActivity())
                .title(R.string.corrupted_vault_title)
                .content(result)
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
        // The search item's action view is a SearchView tied to the activity's searchable
        // configuration. The query listener is attached only once the item is selected in
        // onOptionsItemSelected.
        searchView = (SearchView) menu.findItem(R.id.hide_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setIconifiedByDefault(true);
        search = menu.findItem(R.id.hide_search);
        // While search is expanded, the floating menu is collapsed first and then hidden so it
        // cannot cover the keyboard or results. Collapsing search shows it again.
        MenuItemCompat.setOnActionExpandListener(search, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                if (floatMenu.isExpanded()) {
                    floatMenu.collapse();
                }
                floatMenu.setVisibility(View.INVISIBLE);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                floatMenu.setVisibility(View.VISIBLE);
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuItemThatWasSelected = item.getItemId();
        final View v = getActivity().findViewById(R.id.hide_search);
        // The sort popup is anchored to the search item's view, found in the activity by that
        // item's id.
        if (menuItemThatWasSelected == R.id.hide_sort) {
            PopupMenu popup = new PopupMenu(Andrognito.context, v);
            MenuInflater inflater2 = popup.getMenuInflater();
            inflater2.inflate(R.menu.sort_menu, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    // Each choice sorts the shown list with the same comparator as the matching
                    // sortOrder branch in the background load. That keeps a later reload in the
                    // order the user picked, and the choice is persisted so it survives restarts.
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
                    securePreferences.put("IMG_SORT", String.valueOf(sortOrder));
                    adapter.notifyDataSetChanged();
                    return true;
                }
            });
            popup.show();
        } else if (menuItemThatWasSelected == R.id.hide_search) {
            // From here on, every query change filters the current adapter.
            searchView.setOnQueryTextListener(textChangeListener);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Typing filters as the user goes. Submitting filters once more and collapses the search view,
     * which also brings back the floating menu.
     */
    SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String text) {
            adapter.getFilter().filter(text);
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String text) {
            adapter.getFilter().filter(text);
            MenuItemCompat.collapseActionView(search);
            return true;
        }
    };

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
        // Saves the grid's scroll state so the next finished load can restore it.
        state = list.onSaveInstanceState();
    }
    private Parcelable state;

    @Override
    public void onRefresh() {
        new LoadFilesAsync().execute(vault);
    }

    /**
     * Loads the image list from a Vault passed as the first parameter. The filter and the sort run
     * in doInBackground, and all view work happens in onPostExecute on the main thread.
     */
    class LoadFilesAsync extends AsyncTask<Object, Void, List<EncryptedFile>> {

        /**
         * Set only when the vault throws IllegalArgumentException. It tells onPostExecute to start
         * a new run instead of updating the views.
         */
        private Vault retryVault;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Posting to the layout's message queue turns on the spinner through the view itself
            // rather than directly from this callback.
            mSwipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeLayout.setRefreshing(true);
                }
            });
        }

        @Override
        protected List<EncryptedFile> doInBackground(Object... params) {
            Vault vault = (Vault) params[0];
            // The list is built locally here. onPostExecute stores it in the field on the main
            // thread, and the sort popup later sorts that list.
            List<EncryptedFile> encList = new ArrayList<>();
            if (vault != null) {
                // When the STEALTH preference parses as true, the image rows come from the fake
                // vault name. A missing or other value parses as false and uses the active vault.
                String isVaultSpoofOn = new SecurePreferences(getActivity(), "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true).getString("STEALTH");
                String vaultName;
                if (Boolean.parseBoolean(isVaultSpoofOn))
                    vaultName = "__FakeVault__";
                else
                    vaultName = Utils.getActiveVault(false);
                ArrayList<String> filesFromDB = Utils.filesFromDBSel(vaultName, "image");
                List<EncryptedFile> myEncList = Collections.emptyList();
                try {
                    // A NullPointerException here returns null without retryVault, which
                    // onPostExecute treats as a corrupted vault.
                    myEncList = vault.addListFiles();
                } catch (NullPointerException e) {
                    return null;
                } catch (IllegalArgumentException e) {
                    Log.d("Andrognito", "Ignoring exception + " + e.getMessage());
                    // This run returns null with retryVault set, and onPostExecute starts the
                    // next load on the main thread, which replaces the grid when it finishes.
                    retryVault = vault;
                    return null;
                }
                // Keeps only vault files whose file name matches a name from the database's image
                // rows. The result follows the vault's order, and a name that appears twice in the
                // database list adds that file twice.
                for (int i = 0; i < myEncList.size(); i++) {
                    for (int j = 0; j < filesFromDB.size(); j++) {
                        if (myEncList.get(i).getFile().getName().equals(filesFromDB.get(j))) {
                            encList.add(myEncList.get(i));
                        }
                    }
                }
                // Applies the stored sort before the list reaches the main thread. A value outside
                // 0 to 3 leaves the vault order.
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
                // With no vault the empty list is returned, so the grid shows its empty state
                // instead of the corrupted-vault dialog.
                Log.d("Andrognito", "Vault is NULL");
            }
            return encList;
        }

        @Override
        protected void onPostExecute(final List<EncryptedFile> encList) {
            super.onPostExecute(encList);

            // The retry is skipped once the fragment has left its activity. In that case the code
            // goes on to the normal path with the null result.
            if (retryVault != null && getActivity() != null) {
                new LoadFilesAsync().execute(retryVault);
                return;
            }

            // The spinner stays on for one more second after the data arrives before it is turned
            // off.
            mSwipeLayout.postDelayed(new Runnable() {
                @Override public void run() {
                    mSwipeLayout.setRefreshing(false);
                }
            }, 1000);
            if (encList != null) {
                ImagesFragment.this.encList = encList;
                if (list.getAdapter() != null)
                    state = list.onSaveInstanceState();
                // Each load builds a new adapter, so any earlier selection and filter are dropped,
                // and the swing-in animation adapter wraps it for the grid.
                adapter = new GridViewAdapter(Andrognito.context, encList);
                SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
                swingBottomInAnimationAdapter.setAbsListView(list);
                if(swingBottomInAnimationAdapter.getViewAnimator() != null) {
                    swingBottomInAnimationAdapter.getViewAnimator().setInitialDelayMillis(300);
                }
                list.setAdapter(swingBottomInAnimationAdapter);
                list.setTextFilterEnabled(true);
                // This restores the scroll position saved in onPause or just before this reload, so
                // a reload does not jump back to the top.
                if(state != null) {
                    list.onRestoreInstanceState(state);
                }
                //Make it selectable
                list.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
                list.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
                    // Number of items checked through single taps. It is reset when the action bar
                    // opens and feeds the "n selected" subtitle.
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
                        // On Lollipop and later, the status bar, navigation bar and tab strip take
                        // the action-bar colours, and the floating menu slides out of view.
                        // onDestroyActionMode undoes each of these.
                        isCABActive = true;
                        count = 0;
                        getActivity().getMenuInflater().inflate(R.menu.cab_menu_list, menu);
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
                        return false;
                    }

                    @Override
                    public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.cab_menu_accept:
                                //get selection
                                Set<Integer> positionsChecked = adapter.getCurrentCheckedPosition();
                                int total = positionsChecked.size();
                                long totalFileSize = 0;
                                int current =1;
                                long prevSize = 0;
                                for (int file : positionsChecked) {
                                    // Adds the encrypted sizes first so the free-space check
                                    // covers the whole batch. For example, files of 10, 20 and 30
                                    // bytes give a total of 60.
                                    totalFileSize+= adapter.getItem(file).getFile().length();
                                }
                                if(totalFileSize > Utils.getMain().getFreeSpace()){
                                    onOutOfSpaceError();
                                    mode.finish();
                                    break;
                                }
                                SecurePreferences secPref = new SecurePreferences(Andrognito.context, "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true);
                                // The stored files usage drops by the batch size. A usage of 500
                                // bytes and a batch of 60 leaves 440, which is saved once all jobs
                                // are queued.
                                long newTotal = Long.parseLong(secPref.getString("FILES_USAGE"))-totalFileSize;
                                for (int file : positionsChecked) {
                                    EncryptedFile encryptedFile = adapter.getItem(file);
                                    //get hash and content type
                                    File[] hashAndContentType = vault.getMetaFromVault(encryptedFile);
                                    toBeScanned.add(Utils.getStorageMain()+"/"+adapter.getItem(file).getDecryptedFileName());
                                    // prevSize carries the bytes queued before this file. With the
                                    // 10, 20 and 30 byte example, the calls get current 1, 2 and
                                    // 3, prevSize 0, 10 and 30, and total 60.
                                    decryptAndSave(file, current, total, hashAndContentType, prevSize, totalFileSize);
                                    prevSize+=encryptedFile.getFile().length();
                                    current++;
                                }
                                adapter.notifyDataSetChanged();
                                secPref.put("FILES_USAGE", newTotal+"");
                                mode.finish();
                                break;
                            case R.id.cab_menu_fav:
                                // Marks each selected file as a favourite by setting IS_FAV to
                                // "true" on the database row whose encrypted name matches. The
                                // database is closed, and then Utils.backupDatabase is called.
                                Set<Integer> positionsCheckedFav = adapter.getCurrentCheckedPosition();
                                SQLiteDatabase todoDatabase = (new FilesDatabaseHelper(getActivity())).getWritableDatabase();
                                // Counts the selected items the loop went through, and that number
                                // is what the snackbar reports.
                                int count = 0;
                                for (int file : positionsCheckedFav) {
                                    String fileName = adapter.getItem(file).getFile().getName();
                                    ContentValues data = new ContentValues();
                                    data.put(FilesDatabaseHelper.IS_FAV, "true");
                                    todoDatabase.update(FilesDatabaseHelper.TABLE_NAME, data, FilesDatabaseHelper.FILE_ENC_NAME + " =?", new String[]{fileName});
                                    count++;
                                }
                                todoDatabase.close();
                                mode.finish();
                                Utils.backupDatabase();
                                if (count > 0) {
                                    String message = count + " " + getResources().getString(R.string.cab_menu_faved);
                                    SnackbarManager.show(Snackbar.with(getActivity())
                                            .type(SnackbarType.SINGLE_LINE)
                                            .text(message)
                                            .color(manager.getColorPrimaryDark())
                                            .duration(Snackbar.SnackbarDuration.LENGTH_SHORT));
                                }
                                break;
                            case R.id.cab_menu_select_all:
                                adapter.selectAll();
                                // Selects everything in the adapter and shows the all-selected
                                // subtitle instead of a count.
                                mode.setSubtitle(getActivity().getResources().getString(R.string.all_files_sel));
                                break;
                        }
                        // Returning false for every item tells the framework the click was not
                        // consumed here.
                        return false;
                    }

                    @Override
                    public void onDestroyActionMode(ActionMode mode) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // Puts back the theme's transparent status bar, navigation bar colour
                            // and primary tab colour, clears the adapter's selection and shows the
                            // floating menu again.
                            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.transparent_status_bar));
                            getActivity().getWindow().setNavigationBarColor(manager.getNavBarColor());
                            indicator.setBackgroundColor(manager.getColorPrimary());
                        }
                        adapter.clearSelection();
                        if (floatMenu != null) {
                            ViewPropertyAnimator.animate(floatMenu).translationY(0).setDuration(400).start();
                        }
                        isCABActive = false;
                    }
                });
                // The empty image and text belong to the activity layout and show only when the
                // filtered list has no items.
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
                        // Opens the gallery pager at the tapped grid position with TYPE set to
                        // MULTIPLE.
                        Intent intent = new Intent(getActivity(), GalleryPagerGifActivity_.class);
                        intent.putExtra("GALLERYITEMS", position);
                        intent.putExtra("TYPE", "MULTIPLE");
                        startActivity(intent);
                    }
                });
            } else {
                // A null result means the vault could not be listed. The dialog appears only when
                // this page is the visible one.
                if (isFragmentVisible)
                    corruptedVault();
            }
        }

    }
}
