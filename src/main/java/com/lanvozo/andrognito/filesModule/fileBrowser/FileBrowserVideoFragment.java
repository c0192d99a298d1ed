/*
 * Lists every video in the device's media store in a grid, leaving out ones already queued in the
 * shared bucket list, and lets the user multi-select videos to add to that bucket. onResume starts
 * a background load (FileBrowserAsync). The load queries the store, and its onPostExecute step
 * puts the result into dirs, sorts it by the saved sort order, builds the adapter, wires the
 * selection and click handlers, and fills the path and usage bar. The sort choice is stored in
 * secure preferences. A billing inventory query started in onActivityCreated records whether the
 * premium purchase is owned. The bucket button swaps this fragment for the bucket screen, and the
 * grid's scroll state is saved in onPause and restored after the next load.
 */
package com.lanvozo.andrognito.filesModule.fileBrowser;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvozo.andrognito.Andrognito;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.backEnd.Config;
import com.lanvozo.andrognito.backEnd.SecurePreferences;
import com.lanvozo.andrognito.backEnd.Utils;
import com.lanvozo.andrognito.filesModule.fileEncryption.Vault;
import com.lanvozo.andrognito.filesModule.fileEncryption.VaultHolder;
import com.lanvozo.andrognito.sideEnd.ThemeManager;
import com.lanvozo.andrognito.util.IabHelper;
import com.lanvozo.andrognito.util.IabResult;
import com.lanvozo.andrognito.util.Inventory;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Acts as the pull-to-refresh listener for the activity's swipe layout, so a swipe reloads the
 * video list through onRefresh.
 */
public class FileBrowserVideoFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    String mediaState;
    /**
     * Set to the external storage root on each resume; onPostExecute reads it for the path text
     * and the usage figures in the top bar.
     */
    private static File currentPath;
    private File curDir;
    private File currentDir;
    /**
     * Replaced by each completed load and sorted in place by the sort popup; the adapter is built
     * from it.
     */
    private List<FileItem> dirs;
    private FileBrowserAdapter fileBrowserAdapter;
    private GridView fileBrowserList;
    private SecurePreferences securePreferences;
    /**
     * 0 is name order, 1 is newest date first, 2 is size ascending, 3 is size descending; any
     * other value leaves the loaded order as returned by the query.
     */
    private int sortOrder;
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Grid state captured in onPause and handed back to the grid after the next load, so returning
     * to the screen keeps the scroll position.
     */
    private Parcelable state;
    private ThemeManager manager;
    private TextView barTitle;
    private TextView barUsage;
    private FloatingActionButton bucket;
    FragmentManager fragmentManager;
    private Vault vault;
    private static int positionToScroll = 0;
    /**
     * When true, the next completed load selects item positionToScroll - 1 and then clears this
     * flag, so the jump happens once.
     */
    private static boolean timeToScroll = false;
    RelativeLayout bar;
    private SearchView searchView;
    private IabHelper mHelper;
    private MaterialDialog dialog2;
    private boolean mIsPremium;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected would not be
        // called.
        setHasOptionsMenu(true);
        View layout = inflater.inflate(R.layout.fragment_file_browser_video, container, false);
        // Kept as a field because the adapter and listeners are attached later, in onPostExecute.
        fileBrowserList = (GridView) layout.findViewById(R.id.file_browser_list);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Supplies the colors used by themeViews and for restoring the bars when the selection
        // mode ends.
        manager = ThemeManager.getInstance(Andrognito.context);

        // Kept in a field so the sort popup can persist the user's choice with the same
        // preferences object.
        securePreferences = new SecurePreferences(getActivity(), "reg_check_new","SECURE_PREFS_KEY_PLACEHOLDER", true);
        String sortOrderStr = securePreferences.getString("BROW_VID_SORT");
        // First run has no stored key, so name order (0) is written and used; afterwards the
        // stored digit is parsed, and this class only ever writes "0" to "3".
        if(sortOrderStr == null) {
            securePreferences.put("BROW_VID_SORT", "0");
            sortOrder = 0;
        } else {
            sortOrder = Integer.parseInt(sortOrderStr);
        }

        // Looked up in the activity's view tree, not the fragment's layout, so the hosting
        // activity must contain this id.
        mSwipeLayout = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_browser_vid);
        mSwipeLayout.setColorSchemeResources(R.color.theme_one_primary,
                R.color.theme_six_primary,
                R.color.theme_two_primary,
                R.color.theme_four_primary);
        mSwipeLayout.setOnRefreshListener(this);

        // The billing helper is built with the public key from Config; setup runs asynchronously
        // and reports through the listener below.
        mHelper = new IabHelper(getActivity(), Config.base64EncodedPublicKey);
        if (mHelper != null) mHelper.flagEndAsync();
        // A failed setup is only logged, so the stored premium flag keeps whatever value it had
        // before.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    Log.d("Andrognito", "In-app Billing setup failed: " + result);
                } else {
                    // Hooray, IAB is fully set up. Now, let's get an inventory of stuff we own.
                    Log.d("Andrognito", "In-app Billing is set up OK on browser");
                    mHelper.enableDebugLogging(true, "Andrognito");
                    try {
                        // If the service isn't ready this throws, and it is swallowed, so no
                        // inventory result arrives and the stored flag is left unchanged.
                        mHelper.queryInventoryAsync(mGotInventoryListener);
                    } catch (IllegalStateException ex) {
                        // Billing service not ready; ignored
                    }
                }
            }
        });
    }

    /**
     * Receives the inventory query result; on success it writes "true" or "false" under
     * FILES_PREMIUM_PURCHASED, and on failure it writes nothing.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            SecurePreferences pref = new SecurePreferences(Andrognito.context, "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true);

            if (!result.isFailure()) {
                mIsPremium = inventory.hasPurchase("com.lanvozo.filespremium");
                if (mIsPremium) {
                    Log.d("Andrognito", "License check passed on browser.");
                    pref.put("FILES_PREMIUM_PURCHASED", "true");
                } else {
                    Log.d("Andrognito", "License check failed on browser.");
                    pref.put("FILES_PREMIUM_PURCHASED", "false");
                }
            }
            // Runs whether the query succeeded or not, so the helper is free to start another
            // async operation.
            if (mHelper != null) mHelper.flagEndAsync();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        // Must be set before showFiles, because onPostExecute reads currentPath for the bar text
        // and the space figures.
        currentPath = Environment.getExternalStorageDirectory();
        bar = (RelativeLayout)getActivity().findViewById(R.id.file_browser_bar);
        barTitle = (TextView)getActivity().findViewById(R.id.file_browser_bar_path);
        barUsage = (TextView)getActivity().findViewById(R.id.file_browser_bar_space);

        dialog2 = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.loading_files_dialog, false)
                .cancelable(true)
                .build();

        TextView title = (TextView) dialog2.getCustomView().findViewById(R.id.dialogTitle);
        title.setText(getActivity().getResources().getString(R.string.file_browser_dialog));

        //Check file system
        mediaState = Environment.getExternalStorageState();
        currentDir = Environment.getExternalStorageDirectory();
        // Starts the background load; its results reach the grid later on the UI thread, after the
        // rest of onResume has finished.
        showFiles();
        // If no vault is held, the accept action in the selection mode does nothing.
        vault = VaultHolder.getInstance().retrieveVault();

        // The view must be focusable and focused to receive key events; Back then finishes the
        // whole activity with a slide animation instead of popping any fragment.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                if( event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK ) {
                    // handle back button's click listener
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                    return true;
                }
                return false;
            }
        } );

        bucket = (FloatingActionButton)getActivity().findViewById(R.id.file_bucket);
        // The button is only ever made visible here, never hidden, so it shows whenever the shared
        // bucket already holds items.
        if(FileBrowserMainActivity.bucketList.size() > 0){
            bucket.setVisibility(View.VISIBLE);
        }
        bucket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                // Added to the back stack so that Back from the bucket screen returns to this
                // list.
                transaction.replace(R.id.container_file_browser, new FileBrowserMediaBucket(), "FILES_BUCKET_VIDEOS").addToBackStack("FILES_BUCKET");
                transaction.commit();
            }
        });

        // Must run after bar and bucket are looked up above, since themeViews reads both.
        themeViews();
    }

    private void themeViews() {
        bar.setBackgroundColor(manager.getColorPrimary());
        bucket.setColorNormal(manager.getColorAccent());
        bucket.setColorPressed(manager.getColorAccentDark());
    }

    /**
     * An AsyncTask instance can execute only once, so each reload creates a new one.
     */
    private void showFiles() {
       new FileBrowserAsync().execute();
    }

    @Override
    public void onRefresh() {
        // After a 1000 ms delay a reload is started and the spinner is stopped at once, so the
        // spinner ends while the load may still be running.
        mSwipeLayout.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        showFiles();
                        mSwipeLayout.setRefreshing(false);
                    }
                }, 1000);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        // The query listener is not set here; it is attached only when the search item is selected
        // in onOptionsItemSelected.
        searchView = (SearchView) menu.findItem(R.id.browser_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setIconifiedByDefault(false);
        // Hidden because this screen shows a flat list from the media store, with no parent folder
        // to go up to.
        MenuItem item = menu.findItem(R.id.go_up);
        item.setVisible(false);
    }

    /**
     * Change and submit both feed the text to the adapter's filter and report the event handled;
     * the adapter must already exist, that is, a load must have finished.
     */
    SearchView.OnQueryTextListener textChangeListenerB = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String newText) {
            fileBrowserAdapter.getFilter().filter(newText);
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            fileBrowserAdapter.getFilter().filter(query);
            return true;
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The view of the sort item serves as the anchor for the sort popup.
        View view = getActivity().findViewById(R.id.browser_sort);
        if (id == R.id.browser_search) {
            searchView.setOnQueryTextListener(textChangeListenerB);
        } else if (id == R.id.browser_sort) {
            final PopupMenu popupMenu = new PopupMenu(Andrognito.context, view);
            popupMenu.getMenuInflater().inflate(R.menu.sort_menu, popupMenu.getMenu());

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Each choice sorts dirs in place and records its code. For example, sizes of
                    // 5, 1 and 3 MB with the decreasing-size item become 5, 3, 1 and sortOrder 3.
                    int id = item.getItemId();
                    if (id == R.id.fileName) {
                        Collections.sort(dirs, FileItemComparator.getComparator(FileItemComparator.NAME_SORT));
                        sortOrder = 0;
                    } else if (id == R.id.fileDate) {
                        Collections.sort(dirs, FileItemComparator.descending(FileItemComparator.getComparator(FileItemComparator.DATE_SORT)));
                        sortOrder = 1;
                    } else if (id == R.id.fileSizeInc) {
                        Collections.sort(dirs, FileItemComparator.getComparator(FileItemComparator.SIZE_SORT));
                        sortOrder = 2;
                    } else if (id == R.id.fileSizeDec) {
                        Collections.sort(dirs, FileItemComparator.descending(FileItemComparator.getComparator(FileItemComparator.SIZE_SORT)));
                        sortOrder = 3;
                    }
                    // Saved after every click, so the same order is applied by onPostExecute on
                    // later loads and future visits.
                    securePreferences.put("BROW_VID_SORT", String.valueOf(sortOrder));
                    fileBrowserAdapter.notifyDataSetChanged();
                    return true;
                }
            });

            popupMenu.show();

        } else if (id == android.R.id.home) {
            // The home button leaves the screen with the same finish and animation as the Back
            // key.
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Loads the video rows on a worker thread and applies them to the UI in onPostExecute.
     */
    public class FileBrowserAsync extends AsyncTask<Void, String, String> {

        /**
         * Built only on the worker thread and handed to dirs on the UI thread, so the grid's list
         * is never changed from the background.
         */
        private List<FileItem> loaded;

        @Override
        protected String doInBackground(Void... params) {
            loaded = new ArrayList<>();

            ContentResolver cr = Andrognito.context.getContentResolver();

            String columns[] = {MediaStore.Video.Media._ID,
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DATE_MODIFIED,
                    MediaStore.Video.Media.MIME_TYPE,
                    MediaStore.Video.Media.SIZE};

            // No selection and no sort order are passed, so every video row on external storage is
            // returned in the provider's order.
            Cursor cur = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,columns, null, null, null);
            // A null cursor returns early with loaded already an empty list, so the grid shows
            // nothing and the subtitle reads "0 videos".
            if (cur == null) {
                return null;
            }
            File item;
            // Every row gets the same icon name and the same true flags.
            String fileImage = "file_icon";
            boolean isFile = true;
            boolean isSelected = true;

            // Column indices are looked up once, outside the row loop.
            int fileName = cur.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
            int fileSize = cur.getColumnIndex(MediaStore.Video.Media.SIZE);
            int fileDate = cur.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED);
            int filePath = cur.getColumnIndex(MediaStore.Video.Media.DATA);

            while (cur.moveToNext()){
                item = new File(cur.getString(filePath));
                FileItem fileItem = new FileItem(item, cur.getString(fileName), cur.getString(fileSize), cur.getString(fileDate), cur.getString(filePath), fileImage, isFile, isSelected);
                boolean flag = false;
                // Scans the whole bucket for each row, so the cost grows with rows times bucket
                // size. A row whose path is already queued is skipped, which is why accepted
                // videos disappear after the reload.
                for(int i = 0; i < FileBrowserMainActivity.bucketList.size(); i++){
                    if(fileItem.getFilePath().equals(FileBrowserMainActivity.bucketList.get(i).getFilePath())){
                        flag = true;
                        break;
                    }
                }
                if(!flag){
                    loaded.add(fileItem);
                }
            }

            // The cursor is closed once all rows are read.
            if (cur != null) {
                cur.close();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Returns early if the fragment is no longer attached, since every step below needs
            // the activity.
            if (getActivity() == null)
                return;
            dirs = loaded;

            //Handling sort order 0 indicates sort by name
            //Handling sort order 1 indicates sort by date
            if (sortOrder == 0) {
                Collections.sort(dirs, FileItemComparator.getComparator(FileItemComparator.NAME_SORT));
            } else if (sortOrder == 1) {
                Collections.sort(dirs, FileItemComparator.descending(FileItemComparator.getComparator(FileItemComparator.DATE_SORT)));
            } else if (sortOrder == 2) {
                Collections.sort(dirs, FileItemComparator.getComparator(FileItemComparator.SIZE_SORT));
            } else if (sortOrder == 3) {
                Collections.sort(dirs, FileItemComparator.descending(FileItemComparator.getComparator(FileItemComparator.SIZE_SORT)));
            }

            // A fresh adapter is built for each load and wrapped so that items swing in from the
            // bottom after a 300 ms initial delay.
            fileBrowserAdapter = new FileBrowserAdapter(getActivity(), dirs);
            SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(fileBrowserAdapter);
            swingBottomInAnimationAdapter.setAbsListView(fileBrowserList);
            if (swingBottomInAnimationAdapter.getViewAnimator() != null) {
                swingBottomInAnimationAdapter.getViewAnimator().setInitialDelayMillis(300);
            }
            fileBrowserList.setAdapter(swingBottomInAnimationAdapter);
            fileBrowserList.setTextFilterEnabled(true);
            // Restores the scroll state saved in onPause, after the new adapter is set.
            if (state != null) {
                fileBrowserList.onRestoreInstanceState(state);
            }
            fileBrowserAdapter.notifyDataSetChanged();
            if (timeToScroll) {
                // For example, positionToScroll 5 selects the item at index 4.
                fileBrowserList.setSelection(positionToScroll - 1);
                timeToScroll = false;
            }

            //Handling setting the number of files text in subtitle
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            // Shows the count after bucket exclusion, for example "12 videos".
            actionBar.setSubtitle(String.valueOf(dirs.size()) + " videos");

            //Handling setting path in top bar
            String path = currentPath.toString();
            // Long paths keep only their last 25 characters behind "...". A 30-character path
            // becomes 3 + 25 = 28 characters.
            if (path.length() > 25) {
                path = "..." + path.substring(path.length() - 25, path.length());
            }
            barTitle.setText(path);

            //Handling setting usage in top bar
            long total = currentPath.getTotalSpace();
            long usable = currentPath.getUsableSpace();
            // Used space is total minus usable. For example, a 32 GB volume with 12 GB usable
            // shows 20 GB used out of 32 GB, formatted by Utils.
            long used = total - usable;
            String usedSpace = Utils.humanReadableByteCount(used);
            String totalSpace = Utils.humanReadableByteCount(total);
            String usage = "Usage: " + usedSpace + "/" + totalSpace;
            barUsage.setText(usage);

            // With this mode a long press starts an action mode with multi-select, handled by the
            // listener below.
            fileBrowserList.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
            fileBrowserList.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
                // Tracks how many items are checked for the subtitle; it is reset to zero whenever
                // a new action mode starts.
                private int count = 0;

                @Override
                public void onItemCheckedStateChanged(ActionMode mode, int position,
                                                      long id, boolean checked) {
                    // Capture total checked items
                    if (checked) {
                        count++;
                        // Set item's state to checked
                        fileBrowserAdapter.setNewSelection(position, checked);
                    } else {
                        count--;
                        // Remove selection
                        fileBrowserAdapter.removeSelection(position);
                    }
                    mode.setSubtitle(count + " selected");
                }

                @Override
                public boolean onCreateActionMode(final ActionMode mode, Menu menu) {
                    count = 0;
                    getActivity().getMenuInflater().inflate(R.menu.cab_menu, menu);
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                        getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.cabDark));
                        getActivity().getWindow().setNavigationBarColor(getResources().getColor(R.color.cab));
                        // The bar takes the action-mode color here and gets the theme color back
                        // in onDestroyActionMode.
                        bar.setBackgroundColor(getResources().getColor(R.color.cab));
                    }
                    if (bucket != null) {
                        // Slides the bucket button 400 pixels down out of the way while selecting;
                        // onDestroyActionMode slides it back to 0.
                        ViewPropertyAnimator.animate(bucket).translationY(400).setDuration(400).start();
                    }
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    mode.setTitle(getActivity().getResources().getString(R.string.cab_menu_title));
                    // Returns false because the menu itself is not changed, only the title.
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.cab_menu_select_all:
                            fileBrowserAdapter.selectAll();
                            // The subtitle is replaced with a fixed string instead of a count
                            // after selecting all.
                            mode.setSubtitle(getActivity().getString(R.string.all_files_sel));
                            break;
                        case R.id.cab_menu_accept:
                            if (vault != null) {
                                // Each checked position is resolved through the adapter and
                                // appended to the shared bucket. The reload then drops these items
                                // from the grid, and finishing the mode clears the selection.
                                Set<Integer> positionsChecked = fileBrowserAdapter.getCurrentCheckedPosition();
                                // Add every selected item to the bucket
                                for (int position : positionsChecked) {
                                    FileItem listItem = fileBrowserAdapter.getItem(position);
                                    FileBrowserMainActivity.bucketList.add(listItem);
                                }
                                showFiles();
                                mode.finish();
                                if (FileBrowserMainActivity.bucketList.size() > 0) {
                                    bucket.setVisibility(View.VISIBLE);
                                }
                            }
                            break;
                    }
                    // Returning false reports the item as not handled for both actions.
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    // Clears the adapter's selection and restores the theme colors on Lollipop and
                    // later, undoing what onCreateActionMode changed.
                    fileBrowserAdapter.clearSelection();
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                        getActivity().getWindow().setStatusBarColor(manager.getColorPrimaryDark());
                        getActivity().getWindow().setNavigationBarColor(manager.getNavBarColor());
                        bar.setBackgroundColor(manager.getColorPrimary());
                    }

                    if (bucket != null) {
                        ViewPropertyAnimator.animate(bucket).translationY(0).setDuration(400).start();
                    }
                }
            });

            fileBrowserList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap opens the video by its path; any exception is only printed, so a
                    // failed open leaves the screen unchanged.
                    FileItem currentFile = fileBrowserAdapter.getItem(position);
                    try {
                        Utils.openIntent(currentFile.getFilePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved so the next onPostExecute can restore the grid's scroll position.
        state = fileBrowserList.onSaveInstanceState();
    }
}
