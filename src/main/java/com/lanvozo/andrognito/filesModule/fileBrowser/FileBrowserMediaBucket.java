/*
 * Shows the files gathered in FileBrowserMainActivity.bucketList and, when the start button is
 * tapped, queues one background FileEncryptionJob per file into the vault taken from VaultHolder.
 * Before queueing, it sums the files' lengths and checks the sum against free space on
 * Utils.getMain(). For users who have not purchased, it also adds the usage stored in
 * SecurePreferences and checks that against Config.totalAllowedSize. Each FileEncryptDoneEvent,
 * handled on the main thread, drops the head of the shared bucket list, and the event whose
 * currentFile equals totalFiles switches the screen to its finished state.
 * Andrognito.isEncryptingProgress, set when jobs are queued, decides whether back and up leave
 * directly or ask first.
 */
package com.lanvozo.andrognito.filesModule.fileBrowser;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

/**
 * Views are looked up from the host activity in onActivityCreated, which runs before onResume, so
 * the start listener and themeViews can rely on those fields being set.
 */
public class FileBrowserMediaBucket extends Fragment{
    ListView list;
    FileBucketMediaAdapter adapter;
    FloatingActionButton start;
    ActionBar actionBar;
    private ThemeManager manager;
    private NumberProgressBar numberProgressBar;
    private TextView mainStatus;
    TextView subStatus;
    private RelativeLayout fileBucketBar;
    /**
     * Static snapshot of the bucket taken on each start tap and shared by every instance. The
     * event handler empties the live list one entry per finished job, so the finished screen
     * rebinds the list to this copy.
     */
    public static ArrayList<FileItem> bucketListBackup;
    /**
     * Retrieved from VaultHolder in onActivityCreated and handed unchanged to every queued job.
     */
    public Vault vault;

    /**
     * Android re-creates fragments through a public no-argument constructor, so one must exist.
     */
    public FileBrowserMediaBucket(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout =  inflater.inflate(R.layout.fragment_file_browser_bucket, container, false);
        list =(ListView)layout.findViewById(R.id.file_bucket_list);
        // Without this the framework never calls onCreateOptionsMenu or onOptionsItemSelected for
        // this fragment.
        setHasOptionsMenu(true);
        return layout;

    }

    @Override
    public void onResume(){
        super.onResume();
        // The listener is set again on every resume, replacing the one from the previous resume.
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With an empty bucket nothing is queued and only a toast is shown.
                if(FileBrowserMainActivity.bucketList.size()>0){ //bucket !=empty
                    bucketListBackup = new ArrayList<>();
                    bucketListBackup.addAll(FileBrowserMainActivity.bucketList);

                    /*****space and premium detection***/
                    //calculating whole size of files
                    long totalFileSize = 0,prevSize = 0;
                    // Sums the bytes of every queued file. For example, files of 10, 20 and 30 MB
                    // give a totalFileSize of 60 MB. File.length returns 0 for a path that does
                    // not exist.
                    for(FileItem fileItem : FileBrowserMainActivity.bucketList){
                        File file = new File(fileItem.getFilePath());
                        totalFileSize+=file.length();
                    }
                    File main = Utils.getMain();
                    // If the whole batch does not fit in the free space of the main directory,
                    // nothing is queued and the stored usage is left as it was.
                    if(totalFileSize > main.getFreeSpace()){
                        onOutOfSpaceError();
                    }
                    else{
                        SecurePreferences secPref = new SecurePreferences(Andrognito.context,"reg_check_new","SECURE_PREFS_KEY_PLACEHOLDER",true);
                        // Boolean.parseBoolean yields true only for the text "true", ignoring
                        // case, so a missing or null value counts as not purchased.
                        boolean isPurchased =Boolean.parseBoolean(secPref.getString("FILES_PREMIUM_PURCHASED"));
                        // The stored usage must be a decimal number string, because Long.parseLong
                        // throws on anything else, including null.
                        long filesUsage = Long.parseLong(secPref.getString("FILES_USAGE"));
                        // Usage after this batch. For example, 40 MB already used plus the 60 MB
                        // batch gives 100 MB, which is what gets compared with the quota.
                        long newTotal = totalFileSize + filesUsage;
                        if(!isPurchased){
                            // Over the quota, only the premium snackbar appears. No job is queued
                            // and FILES_USAGE is not updated.
                            if(newTotal > Config.totalAllowedSize){
                                showPremiumDialog();
                            }
                            else{
                                // Shrinks the start button to nothing and fades in the progress
                                // bar so a second tap cannot be made while jobs are being queued.
                                ViewPropertyAnimator.animate(start).scaleX(0).scaleY(0).setDuration(200).start();
                                ViewPropertyAnimator.animate(numberProgressBar).alpha(1f).setDuration(200).start();
                                actionBar.setSubtitle(getString(R.string.processing_subtitle));
                                // A 1-based counter handed to each job along with totalSize.
                                // onEventMainThread treats the event whose currentFile equals
                                // totalFiles as the end of the batch.
                                int currentFile =1;
                                int totalSize = FileBrowserMainActivity.bucketList.size();
                                // Set before queueing so the back and up handlers switch to the
                                // confirmation dialog at once.
                                Andrognito.isEncryptingProgress = true;
                                for(FileItem fileItem : FileBrowserMainActivity.bucketList){
                                    File file = new File(fileItem.getFilePath());
                                    Uri uri = Uri.fromFile(file);
                                    Andrognito.jobManager.addJobInBackground(new FileEncryptionJob(Andrognito.context, vault, fileItem,uri,currentFile,totalSize,getActivity(),prevSize,totalFileSize));
                                    // prevSize is updated after the job is built, so each job
                                    // receives the bytes of the files before it. With sizes 10, 20
                                    // and 30 MB, the jobs get 0, 10 and 30 MB, out of 60 MB in
                                    // total.
                                    prevSize+=file.length();
                                    currentFile++;
                                }

                                // Usage is saved as soon as the jobs are queued, before any of
                                // them finishes.
                                secPref.put("FILES_USAGE",""+newTotal);

                            }
                        }
                        else{
                            // Purchasers skip the quota check but follow the same queueing steps,
                            // and their usage is still added to FILES_USAGE.
                            ViewPropertyAnimator.animate(start).scaleX(0).scaleY(0).setDuration(200).start();
                            ViewPropertyAnimator.animate(numberProgressBar).alpha(1f).setDuration(200).start();
                            actionBar.setSubtitle(getString(R.string.processing_subtitle));
                            int currentFile =1;
                            int totalSize = FileBrowserMainActivity.bucketList.size();
                            Andrognito.isEncryptingProgress = true;
                            for(FileItem fileItem : FileBrowserMainActivity.bucketList){
                                File file = new File(fileItem.getFilePath());
                                Uri uri = Uri.fromFile(file);
                                Andrognito.jobManager.addJobInBackground(new FileEncryptionJob(Andrognito.context, vault, fileItem,uri,currentFile,totalSize,getActivity(),prevSize,totalFileSize));
                                prevSize+=file.length();
                                currentFile++;
                            }

                            secPref.put("FILES_USAGE",""+newTotal);
                        }
                    }
                }
                else{ // bucket == empty
                    Toast.makeText(Andrognito.context, getResources().getString(R.string.empty_bucket_toast),Toast.LENGTH_LONG).show();
                }

            }
        });

        // Needs manager, which is assigned in onActivityCreated.
        themeViews();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        manager = ThemeManager.getInstance(Andrognito.context);
        // Both flags are reset each time the fragment's activity is created, so a new visit starts
        // in the idle state.
        Andrognito.isEncryptionDone = false;
        Andrognito.isEncryptingProgress = false;
        // greenrobot EventBus rejects registering the same subscriber twice, hence the check.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        vault = VaultHolder.getInstance().retrieveVault();
        start = (FloatingActionButton)getActivity().findViewById(R.id.file_start);
        mainStatus = (TextView)getActivity().findViewById(R.id.bucket_main_status);
        subStatus = (TextView)getActivity().findViewById(R.id.bucket_sub_status);
        numberProgressBar = (NumberProgressBar)getActivity().findViewById(R.id.bucket_progress);
        fileBucketBar = (RelativeLayout) getActivity().findViewById(R.id.file_bucket_bar);

        // The root view must be focusable and hold focus to receive key events, including back.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                boolean flag = false;
                // Only key-down of back is consumed. Every other key or action returns false and
                // falls through to the activity.
                if( event.getAction() == KeyEvent.ACTION_DOWN )
                {
                    switch( keyCode )
                    {
                        case KeyEvent.KEYCODE_BACK:
                            // When idle, back pops this fragment off the back stack. While
                            // encrypting, it asks before leaving.
                            if(!Andrognito.isEncryptingProgress)
                                getActivity().getSupportFragmentManager().popBackStackImmediate();
                            else
                                showBackBucketEncrypting();
                            flag = true;
                            break;
                    }
                }
                return flag;
            }
        });

        // The header slides down for 600 ms. The button, status texts and list become visible only
        // in onAnimationEnd, so they appear after the header has landed.
        Animation headerAnim = AnimationUtils.loadAnimation(getActivity(),R.anim.slide_down_layout);
        headerAnim.setInterpolator(new DecelerateInterpolator());
        headerAnim.setDuration(600);
        fileBucketBar.startAnimation(headerAnim);
        headerAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                start.setVisibility(View.VISIBLE);
                mainStatus.setVisibility(View.VISIBLE);
                subStatus.setVisibility(View.VISIBLE);
                list.setVisibility(View.VISIBLE);
                Animation fabAnim = AnimationUtils.loadAnimation(getActivity(),R.anim.fab_grow);
                fabAnim.setDuration(300);
                start.startAnimation(fabAnim);
                Animation textSlide1Anim = AnimationUtils.loadAnimation(getActivity(),R.anim.slide_in_right);
                mainStatus.startAnimation(textSlide1Anim);
                Animation textSlide2Anim = AnimationUtils.loadAnimation(getActivity(),R.anim.slide_in_left);
                subStatus.startAnimation(textSlide2Anim);
                Animation listSlide3Anim = AnimationUtils.loadAnimation(getActivity(),R.anim.slide_down_slow);
                listSlide3Anim.setInterpolator(new DecelerateInterpolator());
                list.startAnimation(listSlide3Anim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The count is read once here. Later removals by the event handler do not update this
        // subtitle.
        int size = FileBrowserMainActivity.bucketList.size();
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setSubtitle(size + " files in Bucket");
        // The adapter is bound to the live static list, so removals in onEventMainThread show once
        // notifyDataSetChanged is called.
        adapter = new FileBucketMediaAdapter(getActivity(),FileBrowserMainActivity.bucketList);
        list.setAdapter(adapter);
    }

    /**
     * Applies the ThemeManager accent colour to the start button and progress bar, and the primary
     * colour to the header bar.
     */
    private void themeViews() {
        start.setColorNormal(manager.getColorAccent());
        start.setColorPressed(manager.getColorAccentDark());
        numberProgressBar.setProgressTextColor(manager.getColorAccent());
        numberProgressBar.setReachedBarColor(manager.getColorAccent());
        fileBucketBar.setBackgroundColor(manager.getColorPrimary());

    }

    /**
     * Shown when the batch size exceeds free space. It has a single acknowledge button.
     */
    private void onOutOfSpaceError(){
        new MaterialDialog.Builder(getActivity())
                .title(R.string.out_of_space_error_title)
                .content(R.string.out_of_space_error_content)
                .positiveText(R.string.settings_security_timepin_ok)
                .show();

    }

    /**
     * Used by the home button while idle. Confirming navigates up to the parent activity with a
     * slide-out transition.
     */
    private void showBackBucketOnce(){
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
     * Shown for any exit attempt while isEncryptingProgress is true. Confirming navigates up to
     * the parent activity.
     */
    private void showBackBucketEncrypting(){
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
     * The snackbar stays until dismissed, and its action opens PremiumActivity with a slide-in
     * transition.
     */
    public void showPremiumDialog(){

        SnackbarManager.show(
                Snackbar.with(getActivity()) // context
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.buy_pro_text)) // text to display
                        .color(manager.getColorPrimaryDark())
                        .actionLabel(getResources().getString(R.string.buy_pro_action_text)) // action button label
                        .actionListener(new ActionClickListener() {
                            @Override
                            public void onActionClicked(Snackbar snackbar) {
                                Intent i = new Intent(Andrognito.context,PremiumActivity.class);
                                startActivity(i);
                                getActivity().overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                            }
                        })
                        .duration(Snackbar.SnackbarDuration.LENGTH_INDEFINITE)
        );
    }

    @Override
    public void onCreateOptionsMenu(Menu menu,MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides the browsing actions and keeps only the bucket action visible while this fragment
        // is shown.
        MenuItem item = menu.findItem(R.id.go_up);
        item.setVisible(false);
        MenuItem item2 = menu.findItem(R.id.browser_search);
        item2.setVisible(false);
        MenuItem item3 = menu.findItem(R.id.browser_sort);
        item3.setVisible(false);
        MenuItem item4 = menu.findItem(R.id.browser_bucket);
        item4.setVisible(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean return_val = false;
        switch (item.getItemId()) {
            // The home button always asks first, with a different message depending on whether
            // encryption is running.
            case android.R.id.home:
                if(!Andrognito.isEncryptingProgress)
                    showBackBucketOnce();
                else
                    showBackBucketEncrypting();
                return_val =  true;
                break;
            // The bucket action leaves like the back key: it pops the back stack directly when
            // idle and asks first while encrypting.
            case R.id.browser_bucket:
                if(!Andrognito.isEncryptingProgress)
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                else
                    showBackBucketEncrypting();
                return_val =  true;
                break;
            default:
                // Other items fall back to the framework's default handling.
                return_val =  super.onOptionsItemSelected(item);

        }
        return return_val;
    }

    /**
     * greenrobot EventBus calls a method with this name on the main thread, so views can be
     * touched here. Each event removes the first entry no matter which file finished. The size
     * check keeps an extra event from indexing an empty list.
     */
    public void onEventMainThread(FileEncryptDoneEvent event){
        if(FileBrowserMainActivity.bucketList.size()>0){
            FileBrowserMainActivity.bucketList.remove(0);
            adapter.notifyDataSetChanged();
        }

        // For example, with 3 files, the event carrying currentFile 3 and totalFiles 3 marks the
        // batch complete.
        if(event.currentFile == event.totalFiles){
            actionBar.setSubtitle(Andrognito.context.getResources().getString(R.string.completed));
            subStatus.setText(getResources().getString(R.string.encrypt_done_subtitle));
            ViewPropertyAnimator.animate(numberProgressBar).alpha(0f).setDuration(400).start();
            ViewPropertyAnimator.animate(subStatus).translationYBy(50).setDuration(400).setInterpolator(new AccelerateDecelerateInterpolator()).start();
            ViewPropertyAnimator.animate(mainStatus).scaleXBy(0.3f).scaleYBy(0.3f).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(400).start();
            // The live list is empty by now, so the finished view shows the snapshot taken when
            // start was tapped.
            list.setAdapter(new FileBucketMediaAdapter(Andrognito.context,bucketListBackup));
            list.setFocusable(false);
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //unregister an event
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
