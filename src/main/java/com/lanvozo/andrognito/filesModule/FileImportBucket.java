/*
 * Shows the queue of files picked for import into the vault and starts their encryption. When the
 * start button is pressed, the files' total size is checked against free space on the main storage
 * and, for non-premium users, against a stored usage counter. If both checks pass, one
 * FileEncryptionJob per file is queued in the background and the usage counter is raised. Each
 * FileEncryptDoneEvent received through EventBus drops the head of the shared
 * FileImport.bucketList, and the last one swaps the list for the snapshot taken at start. The
 * Andrognito.isEncryptingProgress flag decides whether back, up and the bucket action warn that
 * encryption is running.
 */
package com.lanvozo.andrognito.filesModule;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvozo.andrognito.Andrognito;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.backEnd.Config;
import com.lanvozo.andrognito.backEnd.SecurePreferences;
import com.lanvozo.andrognito.backEnd.Utils;
import com.lanvozo.andrognito.filesModule.fileBrowser.FileItem;
import com.lanvozo.andrognito.filesModule.fileEncryption.Events.FileEncryptDoneEvent;
import com.lanvozo.andrognito.filesModule.fileEncryption.Jobs.FileEncryptionJob;
import com.lanvozo.andrognito.filesModule.fileEncryption.Vault;
import com.lanvozo.andrognito.filesModule.fileEncryption.VaultHolder;
import com.lanvozo.andrognito.sideEnd.ThemeManager;
import com.lanvozo.andrognito.sideEnd.premium.PremiumActivity;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.nispok.snackbar.listeners.ActionClickListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

public class FileImportBucket extends Fragment {
    ListView list;
    FileImportBucketAdapter adapter;
    FloatingActionButton start;
    private TextView mainStatus;
    TextView subStatus;
    public Vault vault;
    private NumberProgressBar numberProgressBar;
    private RelativeLayout fileBucketBar, header;
    /**
     * Static, so the time of the last back press outlives this fragment instance. It starts at 0,
     * so the first press in a process always falls outside the two-second window.
     */
    private static long back_pressed;
    private View statusBar;
    private ThemeManager manager;

    /**
     * Copy of the queue taken when encryption starts. onEventMainThread empties the live list one
     * entry at a time, and this copy is what the list shows once all files are done.
     */
    public static ArrayList<FileItem> bucketListBackup;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(
                R.layout.fragment_file_import_bucket, container, false);
        list = (ListView) layout.findViewById(R.id.file_bucket_list);
        statusBar = layout.findViewById(R.id.statusHeader);
        // Gives the spacer view the height of the system status bar, so the themed colour fills
        // the area behind it; getStatusBarHeight returns 0 if the platform dimension is not found.
        statusBar.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight()));

        return layout;

    }

    @Override
    public void onResume() {
        super.onResume();

        // Window status bar and navigation bar colours can only be set from API 21 on. Translucent
        // status is cleared so the status bar colour set here is the one drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(manager.getColorPrimaryDark());
            window.setNavigationBarColor(manager.getNavBarColor());
        }

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty queue only shows a toast, and no size or usage checks run.
                if (FileImport.bucketList.size() > 0) {
                    // Snapshot the queue before any job runs, because completion events remove
                    // entries from FileImport.bucketList.
                    bucketListBackup = new ArrayList<FileItem>();
                    bucketListBackup.addAll(FileImport.bucketList);
                    long totalFileSize = 0, prevSize = 0;
                    File file;
                    // File.length() returns 0 for a path that no longer exists, so such entries
                    // add nothing to the total.
                    for (FileItem fileitem : FileImport.bucketList
                            ) {
                        file = new File(fileitem.getFilePath());
                        totalFileSize += file.length();

                    }

                    file = Utils.getMain();          //main storage space
                    // Compares the whole batch at once with free space on the main storage. Files
                    // that fit one by one still fail here if their sum does not fit.
                    if (totalFileSize > file.getFreeSpace()) {
                        onOutOfSpaceError();
                    } else {
                        /**
                         * Usage limit check for non-premium users
                         */
                        SecurePreferences secPref = new SecurePreferences(Andrognito.context, "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true);
                        // Both values are stored as strings in SecurePreferences and parsed here;
                        // the premium flag is true only if the stored text is "true", ignoring
                        // case.
                        boolean files_premium = Boolean.parseBoolean(secPref.getString("FILES_PREMIUM_PURCHASED"));
                        long files_total_usage = Long.parseLong(secPref.getString("FILES_USAGE"));
                        // Non-premium users are blocked when the stored usage plus this batch
                        // would go over Config.totalAllowedSize, and no job is queued. Premium
                        // users skip the limit.
                        if (files_total_usage + totalFileSize > Config.totalAllowedSize && !files_premium) {
                            showPremiumDialog();
                        }
                        else {
                            // Shrinks the start button to hide it and fades in the progress bar,
                            // which starts transparent.
                            ViewPropertyAnimator.animate(start).scaleX(0).scaleY(0).setDuration(200).start();
                            ViewPropertyAnimator.animate(numberProgressBar).alpha(1).setDuration(200).start();
                            int bucketListSize = FileImport.bucketList.size();
                            int itemNum = 1;
                            // Set before any job is queued, so back, up and bucket presses from
                            // now on show the "encrypting" warning dialog.
                            Andrognito.isEncryptingProgress = true;
                            for (FileItem fileitem : FileImport.bucketList
                                    ) {

                                file = new File(fileitem.getFilePath());

                                Uri fileUri = Uri.fromFile(file);

                                // Each job gets its 1-based index, the batch count, the bytes of
                                // all earlier files (prevSize) and the batch total. For files of
                                // 10, 30 and 60 bytes, the jobs get (1, 3, 0, 100), (2, 3, 10,
                                // 100) and (3, 3, 40, 100).
                                Andrognito.jobManager.addJobInBackground(new FileEncryptionJob(Andrognito.context, vault, fileitem, fileUri,
                                        itemNum, bucketListSize, getActivity(), prevSize, totalFileSize));
                                prevSize += file.length();

                                itemNum++;

                            }

                            // Usage is raised by the full batch size as soon as the jobs are
                            // queued, not as each file finishes.
                            secPref.put("FILES_USAGE","" + (files_total_usage + totalFileSize));

                        }


                    }
                } else {
                    Toast.makeText(Andrognito.context, getResources().getString(R.string.empty_bucket_toast), Toast.LENGTH_LONG).show();
                }
            }
        });

        themeViews();
    }

    private void themeViews() {
        statusBar.setBackgroundColor(manager.getColorPrimaryDark());
        start.setColorNormal(manager.getColorAccent());
        start.setColorPressed(manager.getColorAccentDark());

        numberProgressBar.setProgressTextColor(manager.getColorAccent());
        numberProgressBar.setReachedBarColor(manager.getColorAccent());

        fileBucketBar.setBackgroundColor(manager.getColorPrimary());
        header.setBackgroundColor(manager.getColorPrimary());
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // manager and the views found below are used by onResume and themeViews. The fragment
        // lifecycle runs onActivityCreated before onResume, so they are set by then.
        manager = ThemeManager.getInstance(Andrognito.context);

        // Both flags are reset for each new bucket screen. The adapter shows sizes, not
        // "completed", while isEncryptionDone is false.
        Andrognito.isEncryptionDone = false;

        Andrognito.isEncryptingProgress = false;

        //Retrieve Vault from VaultHolder

        vault = VaultHolder.getInstance().retrieveVault();
        // These views are looked up in the activity's hierarchy rather than in the fragment's own
        // layout, so they must exist in the hosting activity.
        start = (FloatingActionButton) getActivity().findViewById(R.id.file_start);
        mainStatus = (TextView) getActivity().findViewById(R.id.bucket_main_status);
        subStatus = (TextView) getActivity().findViewById(R.id.bucket_sub_status);
        numberProgressBar = (NumberProgressBar) getActivity().findViewById(R.id.bucket_progress);

        fileBucketBar = (RelativeLayout) getActivity().findViewById(R.id.file_bucket_bar);
        header = (RelativeLayout) getActivity().findViewById(R.id.header);

        // The guard is needed because greenrobot EventBus throws if the same subscriber registers
        // twice; onDestroy undoes this.
        if (!EventBus.getDefault().isRegistered(this))   //register EventBus
            EventBus.getDefault().register(this);

        // The root view must be focusable and hold focus for its key listener to receive the back
        // key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, final KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (i) {
                        case KeyEvent.KEYCODE_BACK:
                            // handle back button's click listener
                            if (Andrognito.isEncryptingProgress)
                                showBackBucketEncrypting();
                            else {    // press back twice within 2 seconds to exit
                                // Two presses within 2000 ms finish the activity. A press at t
                                // shows the toast and stores t; a press at t + 1500 passes because
                                // t + 2000 > t + 1500, while one at t + 2500 only shows the toast
                                // again.
                                if (back_pressed + 2000 > System.currentTimeMillis())
                                    getActivity().finish();
                                else
                                    Toast.makeText(Andrognito.context, getResources().getString(R.string.back_exit_toast), Toast.LENGTH_SHORT).show();
                                back_pressed = System.currentTimeMillis();
                            }
                            // Returning true consumes the back key, so the activity's own back
                            // handling does not run; other keys return false and pass through.
                            return true;
                    }
                }
                return false;
            }
        });


        // The bucket bar slides down first; the button, the two status texts and the list become
        // visible and start their own animations only when that slide ends.
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_layout);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(600);
        fileBucketBar.startAnimation(anim);


        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {


                // These views stay hidden until here, so nothing shows before the bar's slide
                // finishes.
                start.setVisibility(View.VISIBLE);
                mainStatus.setVisibility(View.VISIBLE);
                subStatus.setVisibility(View.VISIBLE);
                list.setVisibility(View.VISIBLE);

                // Animate Fab
                Animation start1 = AnimationUtils.loadAnimation(getActivity(), R.anim.fab_grow);
                start1.setDuration(300);
                start.startAnimation(start1);

                // Animate main status
                Animation main_status = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
                mainStatus.startAnimation(main_status);


                Animation sub_status = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
                subStatus.startAnimation(sub_status);

                // Animate Listview
                Animation down = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_slow);
                down.setInterpolator(new DecelerateInterpolator());
                list.startAnimation(down);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        /**
         * Setting Adapter
         */
        int array_size = FileImport.bucketList.size();
        // The adapter is bound to the live FileImport.bucketList, the same list that the delete
        // button in each row and onEventMainThread remove entries from.
        adapter = new FileImportBucketAdapter(
                getActivity(),
                FileImport.bucketList);
        list.setAdapter(adapter);
    }


    /**
     * Shown when the batch is larger than the free space on the main storage; it only informs and
     * closes.
     */
    private void onOutOfSpaceError() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.out_of_space_error_title)
                .content(R.string.out_of_space_error_content)
                .positiveText(R.string.settings_security_timepin_ok)

                .show();

    }

    /**
     * Up action while nothing is encrypting: asks for confirmation and, on yes, navigates to the
     * parent activity.
     */
    private void showBackBucketOnce() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.back_bucket_once_title)
                .content(R.string.back_bucket_once_content)
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        NavUtils.navigateUpFromSameTask(getActivity());
                    }


                }).show();
    }


    /**
     * Warning shown for back, up or the bucket action while jobs are running; yes navigates to the
     * parent activity.
     */
    private void showBackBucketEncrypting() {


        new MaterialDialog.Builder(getActivity())
                .title(R.string.back_bucket_once_title)
                .content(R.string.back_bucket_encrypting_content)
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        NavUtils.navigateUpFromSameTask(getActivity());
                    }


                }).show();
    }

    /**
     * Indefinite snackbar shown when the usage limit blocks a batch. Its action opens
     * PremiumActivity with a slide transition.
     */
    public void showPremiumDialog() {

        SnackbarManager.show(
                Snackbar.with(getActivity())
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.buy_pro_text))
                        .color(manager.getColorPrimaryDark())
                        .actionLabel(getResources().getString(R.string.buy_pro_action_text))
                        .actionListener(new ActionClickListener() {
                            @Override
                            public void onActionClicked(Snackbar snackbar) {
                                Intent g = new Intent(Andrognito.context, PremiumActivity.class);
                                startActivity(g);
                                //Animation for transition
                                getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                            }
                        })
                        .duration(Snackbar.SnackbarDuration.LENGTH_INDEFINITE)
        );


    }


    /**
     * In this view only the bucket item is shown; the up, search and sort items from the same menu
     * are hidden.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem group_by = menu.findItem(R.id.go_up);
        group_by.setVisible(false);

        MenuItem search = menu.findItem(R.id.browser_search);
        search.setVisible(false);

        MenuItem sort = menu.findItem(R.id.browser_sort);
        sort.setVisible(false);

        MenuItem bucket = menu.findItem(R.id.browser_bucket);
        bucket.setVisible(true);


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Up always asks first; the dialog text depends on whether encryption is running.
            case android.R.id.home:
                if (Andrognito.isEncryptingProgress)
                    showBackBucketEncrypting();
                else
                    showBackBucketOnce();
                break;


            // While idle, the bucket item pops this fragment off the back stack at once; while
            // encrypting, it warns first.
            case R.id.browser_bucket:

                if (!Andrognito.isEncryptingProgress)
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                else
                    showBackBucketEncrypting();

                break;

            default:

                return super.onOptionsItemSelected(item);
        }
        return true;
    }


    /**
     * Called by EventBus on the main thread once per finished file, so views can be changed here
     * directly.
     */
    public void onEventMainThread(FileEncryptDoneEvent event) {
        if (FileImport.bucketList.size() > 0) {

            // Drops the first queued entry, since the list has the same order in which the jobs
            // were queued.
            FileImport.bucketList.remove(0);
            adapter.notifyDataSetChanged();
        }
        // The event whose index equals the batch count marks the end: the progress bar fades out,
        // the status texts animate, and the list is rebuilt from bucketListBackup.
        if (event.currentFile == event.totalFiles) {

            subStatus.setText(getResources().getString(R.string.encrypt_done_subtitle));
            ViewPropertyAnimator.animate(numberProgressBar).alpha(0).setDuration(400).start();
            ViewPropertyAnimator.animate(subStatus).translationYBy(50).setDuration(400).setInterpolator(new AccelerateDecelerateInterpolator()).start();
            ViewPropertyAnimator.animate(mainStatus).scaleXBy(0.3f).scaleYBy(0.3f).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(400).start();
            // restore the full list of processed files
            list.setAdapter(new FileImportBucketAdapter(Andrognito.context, bucketListBackup));
            // The finished list is made non-focusable.
            list.setFocusable(false);
        }

    }

    /**
     * Looks up the platform's "status_bar_height" dimension by name; getIdentifier returns 0 when
     * it is absent, and the height then stays 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }



    /**
     * Unregisters only if registered, so a second call does not fail; no completion events reach
     * this fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        //Unregisters EventBus
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
