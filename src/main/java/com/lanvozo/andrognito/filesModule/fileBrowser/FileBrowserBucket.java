/*
 * Shows the files queued in FileBrowserMainActivity.bucketList and, when the start button is
 * tapped, checks free storage and a usage quota before queuing one background FileEncryptionJob
 * per file. Finished jobs post FileEncryptDoneEvent, which EventBus delivers on the main thread;
 * each event drops one entry from the shared list and the last one switches the screen to a
 * finished state. onActivityCreated must run before onResume, because it looks up the host
 * activity's views, the theme manager and the vault that the start button's listener and
 * themeViews use. Back and up navigation check the static Andrognito.isEncryptingProgress flag, so
 * leaving during a run asks for confirmation instead of popping the fragment.
 */
package com.lanvozo.andrognito.filesModule.fileBrowser;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

public class FileBrowserBucket extends Fragment {

    ListView list;
    FloatingActionButton start;
    ActionBar actionBar;
    TextView subStatus;
    FileBucketAdapter adapter;
    /**
     * Static copy of the bucket taken when a run starts; the live list is emptied as files finish,
     * so this copy is what the list shows once the last file is done.
     */
    public static ArrayList<FileItem> bucketListBackup;
    /**
     * Set from VaultHolder in onActivityCreated and handed to every encryption job.
     */
    public Vault vault;
    private ThemeManager manager;
    private TextView mainStatus;
    private NumberProgressBar numberProgressBar;
    private RelativeLayout fileBucketBar;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_file_browser_bucket, container, false);
        list = (ListView) v.findViewById(R.id.file_bucket_list);
        setHasOptionsMenu(true);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty bucket starts nothing and only shows a toast.
                if (FileBrowserMainActivity.bucketList.size() > 0) {
                    bucketListBackup = new ArrayList<>();
                    bucketListBackup.addAll(FileBrowserMainActivity.bucketList);
                    // Sums the on-disk byte length of every queued file; this total drives both
                    // the free-space check and the quota check.
                    long totalFileSize = 0;
                    for (FileItem fileItem : FileBrowserMainActivity.bucketList) {
                        File file = new File(fileItem.getFilePath());
                        totalFileSize += file.length();
                    }

                    // If the files together need more bytes than the free space reported for
                    // Utils.getMain(), the run is refused with a dialog and nothing is queued.
                    long freeSpace = Utils.getMain().getFreeSpace();
                    if (totalFileSize > freeSpace) {
                        onOutOfSpaceError();
                    } else {


                        // Opens the encrypted preference store that holds the purchase flag and
                        // the running total of bytes encrypted so far.
                        SecurePreferences s = new SecurePreferences(Andrognito.context,"reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER",true);
                        boolean isPurchased = Boolean.parseBoolean(s.getString("FILES_PREMIUM_PURCHASED"));

                        // The stored usage is cumulative across runs; for example, 300 bytes
                        // already used plus a 400-byte bucket gives 700, which is then compared
                        // with Config.totalAllowedSize.
                        long overAllUsage = Long.parseLong(s.getString("FILES_USAGE"));
                        overAllUsage = totalFileSize + overAllUsage;

                        // A purchased flag skips the quota entirely; otherwise going over the
                        // limit shows the buy snackbar and queues nothing.
                        if (!isPurchased && overAllUsage > Config.totalAllowedSize) {
                            showPremiumDialog();
                        } else {

                            // Shrinks the start button to zero scale and fades the progress bar
                            // in, so the button cannot be tapped again while the batch runs.
                            ViewPropertyAnimator.animate(start).scaleX(0
                            ).scaleY(0).setDuration(200).start();

                            ViewPropertyAnimator.animate(numberProgressBar)
                                    .alpha(1).setDuration(200).start();

                            actionBar.setSubtitle(getString(R.string.processing_subtitle));

                            int totalFiles = FileBrowserMainActivity.bucketList.size();
                            // File index starts at 1, so the last job carries items equal to
                            // totalFiles; onEventMainThread relies on that equality to spot the
                            // end.
                            int items = 1;
                            // Byte position of each file within the whole batch; with sizes 100,
                            // 250 and 50 the jobs get offsets 0, 100 and 350 against a total of
                            // 400.
                            long currentOffset = 0;


                            // Set before any job is queued so the back key, the up button and the
                            // bucket menu item ask for confirmation instead of leaving.
                            Andrognito.isEncryptingProgress = true;
                            // queue one encryption job per file in the bucket
                            for (FileItem fileItem : FileBrowserMainActivity.bucketList) {
                                Uri uri;
                                File file = new File(fileItem.getFilePath());
                                uri = Uri.fromFile(file);
                                FileEncryptionJob job = new FileEncryptionJob(Andrognito.context, vault, fileItem, uri, items, totalFiles, getActivity(), currentOffset, totalFileSize);

                                // Jobs run in the background through the shared job manager; this
                                // loop only queues them and returns at once.
                                Andrognito.jobManager.addJobInBackground(job);
                                // The offset is advanced after the job is built, so each job gets
                                // the bytes of the files before it, not including its own.
                                currentOffset += file.length();
                                items++;
                            }

                            // The new usage total is written as soon as the jobs are queued, not
                            // when they finish.
                            s.put("FILES_USAGE", "" + overAllUsage);

                        }

                    }
                } else {
                    Toast.makeText(Andrognito.context, getResources().getString(R.string.empty_bucket_toast), Toast.LENGTH_LONG).show();
                }
            }
        });
        themeViews();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Must be set before onResume calls themeViews and before showPremiumDialog reads the dark
        // primary color.
        manager = ThemeManager.getInstance(Andrognito.context);

        // Both flags are reset each time the fragment's activity is created, so a new bucket
        // screen starts as idle.
        Andrognito.isEncryptionDone = false;
        Andrognito.isEncryptingProgress = false;

        // setup Event bus
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // add on key listener for notifying the use to go back
        // to file browser
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                boolean handled = false;
                // Only the key-down half is acted on, so one press does not pop the fragment
                // twice; returning true for back also keeps the activity from handling it.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        if (!Andrognito.isEncryptingProgress) {
                            // pop the current fragment, return to the file browser
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            // popBackStackImmediate returns to the file-browser fragment at once,
                            // leaving the bucket list as it is.
                            fragmentManager.popBackStackImmediate();
                        } else {
                            showBackBucketEncrypting();
                        }
                        handled = true;
                    }
                }
                return handled;
            }
        });

        // The vault is fetched once here and shared by all jobs queued from this screen.
        vault = VaultHolder.getInstance().retrieveVault();

        // These views are found through the activity, not the fragment's own layout, so they
        // belong to the host activity's layout.
        start = (FloatingActionButton) getActivity().findViewById(R.id.file_start);
        mainStatus = (TextView) getActivity().findViewById(R.id.bucket_main_status);
        subStatus = (TextView) getActivity().findViewById(R.id.bucket_sub_status);
        numberProgressBar = (NumberProgressBar) getActivity().findViewById(R.id.bucket_progress);
        fileBucketBar = (RelativeLayout) getActivity().findViewById(R.id.file_bucket_bar);


        // The bar slides down first; the start button, the status texts and the list are made
        // visible and animated only when that slide ends.
        Animation slide = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_layout);
        slide.setInterpolator(new DecelerateInterpolator());
        slide.setDuration(600);
        fileBucketBar.startAnimation(slide);

        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                start.setVisibility(View.VISIBLE);
                mainStatus.setVisibility(View.VISIBLE);
                subStatus.setVisibility(View.VISIBLE);
                list.setVisibility(View.VISIBLE);

                Animation fabAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.fab_grow);
                fabAnim.setDuration(300);
                start.startAnimation(fabAnim);

                Animation mainStatusAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
                mainStatus.startAnimation(mainStatusAnim);

                Animation nameSlideAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
                subStatus.startAnimation(nameSlideAnim);

                Animation listSlideAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_slow);
                listSlideAnim.setInterpolator(new DecelerateInterpolator());
                list.startAnimation(listSlideAnim);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        int size = FileBrowserMainActivity.bucketList.size();
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // The subtitle counts the bucket at creation time; it is not refreshed as files are
        // removed.
        actionBar.setSubtitle(size + " files in Bucket");
        // The adapter wraps the live shared list, so removals made in onEventMainThread show after
        // notifyDataSetChanged.
        adapter = new FileBucketAdapter(getActivity(), FileBrowserMainActivity.bucketList);
        list.setAdapter(adapter);

    }

    /**
     * Applies the current theme's accent and primary colors; it needs manager and the views found
     * in onActivityCreated, which is why onResume calls it.
     */
    private void themeViews() {

        start.setColorNormal(manager.getColorAccent());
        start.setColorPressed(manager.getColorAccentDark());
        numberProgressBar.setProgressTextColor(manager.getColorAccent());
        numberProgressBar.setReachedBarColor(manager.getColorAccent());
        fileBucketBar.setBackgroundColor(manager.getColorPrimary());

    }

    private void onOutOfSpaceError() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.out_of_space_error_title)
                .content(R.string.out_of_space_error_content)
                .positiveText(R.string.settings_security_timepin_ok)
                .show();
    }

    /**
     * Confirmation used by the up button when nothing is encrypting; Yes leaves for the parent
     * activity instead of popping back to the browser fragment.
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
                        getActivity().overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                    }
                })
                .show();
    }

    /**
     * Same choice as showBackBucketOnce but with text warning that encryption is still running;
     * Yes navigates up without stopping the queued jobs.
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
                        getActivity().overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                    }
                })
                .show();
    }

    /**
     * The snackbar stays until dismissed, and its action opens PremiumActivity with a slide
     * transition.
     */
    public void showPremiumDialog() {

        final Snackbar snackbar2 = Snackbar.with(getActivity())
                .type(SnackbarType.MULTI_LINE)
                .text(getString(R.string.buy_pro_text))
                .color(manager.getColorPrimaryDark())
                .actionLabel(getResources().getString(R.string.buy_pro_action_text))
                .actionListener(new ActionClickListener() {
                    @Override
                    public void onActionClicked(Snackbar snackbar) {

                        Intent i = new Intent(Andrognito.context, PremiumActivity.class);
                        startActivity(i);
                        getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                    }
                })
                .duration(Snackbar.SnackbarDuration.LENGTH_INDEFINITE);

        SnackbarManager.show(snackbar2);

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Hides the browsing actions while the bucket is shown and keeps the bucket item, which
        // here acts as a way back to the browser.
        MenuItem goUp = menu.findItem(R.id.go_up);
        goUp.setVisible(false);
        MenuItem search = menu.findItem(R.id.browser_search);
        search.setVisible(false);
        MenuItem sort = menu.findItem(R.id.browser_sort);
        sort.setVisible(false);
        MenuItem bucket = menu.findItem(R.id.browser_bucket);
        bucket.setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = true;

        switch (item.getItemId()) {

            // The up button always asks first, choosing the warning text by whether encryption is
            // running.
            case android.R.id.home:
                if (Andrognito.isEncryptingProgress) {
                    showBackBucketEncrypting();
                } else {
                    showBackBucketOnce();
                }
                break;

            case R.id.browser_bucket:

                // The bucket item pops straight back to the browser when idle, like the back key.
                if (!Andrognito.isEncryptingProgress) {
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.popBackStackImmediate();
                } else {
                    showBackBucketEncrypting();
                }
                break;

            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }


    /**
     * Called once per finished file; each call removes the first entry of the shared list, so
     * after a three-file run three events leave it empty.
     */
    public void onEventMainThread(FileEncryptDoneEvent event) {

        if (FileBrowserMainActivity.bucketList.size() > 0) {
            FileBrowserMainActivity.bucketList.remove(0);
            adapter.notifyDataSetChanged();
        }

        // Only the event whose index equals the batch size switches the screen to the finished
        // state: completed subtitle, progress bar faded out, status texts moved and scaled.
        if (event.currentFile == event.totalFiles) {
            actionBar.setSubtitle(Andrognito.context.getResources().getString(R.string.completed));
            subStatus.setText(getResources().getString(R.string.encrypt_done_subtitle));

            ViewPropertyAnimator.animate(numberProgressBar)
                    .alpha(0)
                    .setDuration(400)
                    .start();

            ViewPropertyAnimator.animate(subStatus)
                    .translationYBy(25)
                    .setDuration(400)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .start();

            ViewPropertyAnimator.animate(mainStatus)
                    .scaleXBy(0.3f)
                    .scaleYBy(0.3f)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setDuration(400)
                    .start();

            //for static updation of list
            list.setAdapter(new FileBucketAdapter(Andrognito.context,bucketListBackup));
            // The finished list is made non-focusable so it does not draw focus away from the root
            // view.
            list.setFocusable(false);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated so a destroyed fragment no longer
        // receives completion events.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

}
