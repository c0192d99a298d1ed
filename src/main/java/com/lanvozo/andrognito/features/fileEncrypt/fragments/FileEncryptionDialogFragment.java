/*
 * Shows the selected files as a cart in a dialog, lets the user drop entries, and on confirmation
 * checks free storage, hides the cart behind a reveal animation and submits one encryption task
 * per existing item. The host activity must implement FileItemHolder. It supplies the selection
 * list, totals and counts, and each cart removal or finished result is reported back to it.
 * Progress arrives as FileEvent posts over EventBus, delivered on the main thread, which update
 * the progress view and collect per-item outcomes in itemResults. When the result for the last
 * numbered item arrives, the dialog picks a success, failure or mixed state, reveals the
 * completion view and lists the outcomes.
 */
package com.lanvozo.andrognito.features.fileEncrypt.fragments;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SuperscriptSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.features.fileEncrypt.adapters.EncryptedFilesCartCompleteAdapter;
import com.lanvozo.andrognito.features.fileEncrypt.adapters.EncryptionFilesCartAdapter;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptionUnit;
import com.lanvozo.andrognito.features.fileEncrypt.models.FileItem;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;
import com.lanvozo.andrognito.utils.WrapLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core.AnalyticsTracker;
import app.core.AnimatedRecyclerAdapter;
import app.core.AnimationUtils2;
import app.core.AppBootstrap;
import app.core.AndrognitoApplication;
import app.core.CircularProgressView;
import app.core.DialogHelper;
import app.core.EncryptionDialogRunnable;
import app.core.EncryptionTask;
import app.core.FileDetailsHelper;
import app.core.FileEvent;
import app.core.FileItemHolder;
import app.core.Vault;
import app.core.FileSizes;
import app.core.FolderEncryptionTask;
import app.core.ActionCallback;
import app.core.ResourceUtils;
import app.core.ScalingFloatingActionButton;
import app.core.SelectionBar;
import app.core.SessionManager2;
import app.core.SizeFormatter;
import app.core.ThemeManager;
import app.core.ReflectionLoader;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FileEncryptionDialogFragment extends DialogFragment implements ActionCallback{

    /**
     * Fired from onDismiss. The first flag is true when the selection list size differs from its
     * size at view creation. The second mirrors finished, which becomes true only once the last
     * item's result has been handled.
     */
    public interface DismissListener {
        void onDismissed(boolean selectionsChanged, boolean encryptionInitiated);
    }

    @BindView(R.id.add_to_vault_fab)
    ScalingFloatingActionButton mAddToVault;

    @BindView(R.id.close_fab)
    ScalingFloatingActionButton mCloseDialog;

    @BindView(R.id.result_icon)
    ImageView mCompletionIcon;

    @BindView(R.id.result_status)
    TextView mCompletionStatus;

    @BindView(R.id.result_time_elapsed)
    TextView mCompletionStatusTime;

    @BindView(R.id.completion_view)
    LinearLayout mCompletionView;

    @BindView(R.id.file_count)
    TextView mFileCount;

    @BindView(R.id.file_count_encrypted)
    TextView mFileEncCount;

    @BindView(R.id.file_name)
    TextView mFileName;

    @BindView(R.id.file_size)
    TextView mFileSize;

    @BindView(R.id.files_completed)
    RecyclerView mFilesCompletedRecycler;

    @BindView(R.id.files)
    RecyclerView mFilesRecycler;

    @BindView(R.id.individual_progress)
    CircularProgressView mIndividualProgress;

    @BindView(R.id.individual_progress_folder)
    ProgressBar mIndividualProgressFolder;

    @BindView(R.id.progress_view)
    LinearLayout mProgressView;

    @BindView(R.id.progress_container)
    LinearLayout mProgressViewContainer;

    @BindView(R.id.selection_view)
    LinearLayout mSelectionView;

    @BindView(R.id.status_container)
    LinearLayout mStatusContainer;

    @BindView(R.id.total_progress)
    TextView mTotalProgress;

    private ThemeManager theme;


    /**
     * Centre of the add-to-vault button, stored when encryption starts so the completion reveal
     * grows from the same point. It stays zero below API 21, where it is not read.
     */
    private int revealCenterY;

    private DismissListener dismissListener;

    /**
     * Wall-clock millis taken just before tasks are submitted; with endTime it gives the elapsed
     * time shown on success.
     */
    private long startTime;

    /**
     * Selection size when the view was created, compared in onDismiss with the current size to
     * report whether entries were removed.
     */
    private int initialFileCount;

    private long endTime;

    private FileItemHolder selectionController;

    /**
     * Outcome per item, true for success, kept in arrival order. It is created anew in
     * runEncryption, filled by onEvent, and read by allSucceeded, allFailed and the completion
     * adapter.
     */
    private Map<FileItem, Boolean> itemResults;

    private EncryptedFilesCartCompleteAdapter completedAdapter;

    private SessionManager2 preferences;

    private AnimatedRecyclerAdapter animatedAdapter;

    private String fileCountLabel;

    /**
     * Starts as an empty list so size checks work without a holder. Otherwise it is the list
     * returned by getSelectedItems, the same object the cart adapter displays.
     */
    private List<FileItem> selectedFiles = new ArrayList<>();

    private String totalSizeText;

    private EncryptionFilesCartAdapter cartAdapter;

    private String fragmentType;

    /**
     * Computed from the progress view's size and reused for the completion reveal.
     */
    private float revealRadius;

    /**
     * Stores the type under "type". onViewCreated reads it back into fragmentType, which
     * formatCounts uses to word the item counts.
     */
    public static FileEncryptionDialogFragment newInstance(String fragmentType) {
        FileEncryptionDialogFragment frag = new FileEncryptionDialogFragment();
        Bundle args = new Bundle();
        args.putString("type", fragmentType);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Reset in onViewCreated and set only when the result numbered last is handled.
     */
    private boolean finished;

    private LinearLayoutManager layoutManager;

    private int revealCenterX;

    private Vault config;

    /**
     * Taken from the preference behind getRefreshAt and passed to every task.
     */
    private boolean keepOriginals;

   /**
    * Copies the holder's totals, takes the removed entry's size and one file or folder off them,
    * and writes them back. For example, 300 bytes over 2 files and 1 folder, minus a 100 byte
    * file, gives 200 bytes, 1 file and 1 folder.
    */
   private EncryptionFilesCartAdapter.DeleteListener cartItemRemovedListener = new EncryptionFilesCartAdapter.DeleteListener() {
        @Override
        public void onDelete(int position) {
            if (selectionController != null) {
                long total_size = selectionController.getTotalSize();
                SelectionBar.SelectionCounts counts = selectionController.getCounts();
                long files = counts.getFiles();
                long folders = counts.getFolders();
                FileItem theItem = cartAdapter.getItem(position);
                // An entry whose file is null or gone is left alone: nothing is removed, the
                // counts stay the same and the adapter is not notified.
                if (theItem != null && theItem.getFile() != null && theItem.getFile().exists()) {
                    selectionController.removeItem(theItem);
                    total_size -= FileSizes.getSize(theItem.getFile());
                    if (theItem.getFile().isDirectory()) {
                        folders--;
                    } else {
                        files--;
                    }
                    counts = new SelectionBar.SelectionCounts(files, folders);
                    selectionController.setTotalSize(total_size);
                    selectionController.setCounts(counts);
                    cartAdapter.notifyItemRemoved(position);
                    // Reads selectedFiles, the list shared with the holder and adapter. When it is
                    // empty the dialog closes instead of refreshing the header.
                    if (selectedFiles.size() > 0) {
                        updateHeader(false);
                    } else {
                        dismiss();
                    }
                }
            }
        }
    };

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog().getWindow() != null) {
            // Window.FEATURE_NO_TITLE has to be requested before content is added to the window,
            // which is why it comes before the inflate.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_add_to_vault, container, false);
        ButterKnife.bind(this, view);
        theme = ThemeManager.getInstance();
        preferences = SessionManager2.getInstance();
        return view;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when a subscriber registers twice, hence the check. It pairs with the
        // unregister in onDestroy so onEvent stops receiving posts.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Attaching fails with a RuntimeException unless the host implements FileItemHolder. The
     * framework's Context overload also calls the Activity overload when the host is an activity,
     * so both can run with the same object.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FileItemHolder) {
            this.selectionController = (FileItemHolder) context;
            return;
        }
        throw new RuntimeException(context.toString() + " must implement FileSelectionController");
    }

    /**
     * Same check and assignment for platforms that only call the Activity variant.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof FileItemHolder) {
            this.selectionController = (FileItemHolder) activity;
            return;
        }
        throw new RuntimeException(activity.toString() + " must implement FileSelectionController");
    }

    public void onDetach() {
        super.onDetach();
        // Cleared so that the null-checked uses in cart removal, onViewCreated and onEvent skip
        // the holder after detaching.
        this.selectionController = null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.finished = false;
        if (getArguments() != null) {
            this.fragmentType = getArguments().getString("type");
        }
        // A missing preference is stored as "false" so later reads find a value.
        // Boolean.parseBoolean gives false for anything other than "true" in any letter case.
        if (this.preferences.getRefreshAt() == null) {
            this.keepOriginals = false;
            this.preferences.setRefreshAt("false");
        } else {
            try {
                this.keepOriginals = Boolean.parseBoolean(this.preferences.getRefreshAt());
            } catch (Exception e) {
                this.keepOriginals = false;
                this.preferences.setRefreshAt("false");
            }
        }
        // The vault config handed to every encryption task.
        this.config = AppBootstrap.getInstance().getVault();
        FileItemHolder fileItemHolder = this.selectionController;
        if (fileItemHolder != null) {
            this.selectedFiles = fileItemHolder.getSelectedItems();
        }
        List<FileItem> list = this.selectedFiles;
        // If the holder returned null, initialFileCount keeps its previous value.
        if (list != null) {
            this.initialFileCount = list.size();
        }
        // Reads totals and counts from the holder, so selectionController must be set by now.
        updateHeader(true);
        this.cartAdapter = new EncryptionFilesCartAdapter(getActivity(), this.selectedFiles);
        this.cartAdapter.setListener(this.cartItemRemovedListener);
        // Wraps the cart adapter so rows animate in over 500 ms.
        this.animatedAdapter = new AnimatedRecyclerAdapter(this.cartAdapter);
        this.animatedAdapter.setDuration(500);
        this.animatedAdapter.setInterpolator(new DecelerateInterpolator());
        this.layoutManager = new WrapLinearLayoutManager(getActivity());
        this.mFilesRecycler.setLayoutManager(this.layoutManager);
        this.mFilesRecycler.setAdapter(this.animatedAdapter);
        this.mFilesRecycler.setHasFixedSize(true);
        // Re-reads the preference, overwriting the value chosen above.
        this.keepOriginals = Boolean.parseBoolean(this.preferences.getRefreshAt());
        AnalyticsTracker.getInstance().trackFileSelectionCartOpened(this.initialFileCount);
    }

    /**
     * Runs on every resume: recolours the views, sizes the window, then replays the entry
     * animations.
     */
    public void onResume() {
        super.onResume();
        onTrigger();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(window.getAttributes());
        // The dialog takes 92% of the screen width. For 1080 px that is 1080 - (int) 86.4 = 994
        // px.
        layoutParams.width = width - ((int) (((double) width) * 0.08d));
        // Height wraps its content, so the dialog grows and shrinks with the cart.
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        startEntryAnimations();
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Slides and fades the header and list in, and scales the add button up after a 250 ms delay.
     */
    private void startEntryAnimations() {
        this.mStatusContainer.startAnimation(AnimationUtils2.reverseTranslateFadeSet(0.4f, 0.5f, 1.0f, 750L, 0L));
        this.mFilesRecycler.startAnimation(AnimationUtils2.translateAndFadeSet(0.2f, 0.5f, 1.0f, 750L, 0L));
        this.mAddToVault.startAnimation(AnimationUtils2.createScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 500L, 250L));
    }

    public void onStart() {
        super.onStart();
        // Without a dialog there is no window to animate, so the custom slide is skipped.
        if (getDialog() == null) {
            return;
        }
        getDialog().getWindow().setWindowAnimations(R.style.AppTheme_AddToVaultSlide);
    }

    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * The listener is told whether the cart shrank and whether encryption finished.
     */
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.dismissListener != null) {
            this.dismissListener.onDismissed(this.initialFileCount != this.selectedFiles.size(), this.finished);
        }
    }

    /**
     * Estimates storage, counting each directory at twice its size. For example, a 100 MB folder
     * and a 20 MB file need 220 MB.
     */
    @OnClick(R.id.add_to_vault_fab)
    public void addToVault() {
        long requiredSpace = 0;
        for (FileItem item : this.selectionController.getSelectedItems()) {
            if (item != null) {
                File file = item.getFile();
                if (file != null && file.exists()) {
                    if (file.isDirectory()) {
                        requiredSpace += FileSizes.getSize(file) * 2;
                    } else {
                        requiredSpace += FileSizes.getSize(file);
                    }
                }
            }
        }
        long availableSpace = FileSizes.getAvailableStorage();
        // The check is strict, so free space exactly equal to the estimate is treated as too
        // little.
        if (requiredSpace < availableSpace) {
            this.mSelectionView.setVisibility(View.GONE);
            this.mProgressView.setVisibility(View.VISIBLE);
            // Back presses and outside taps cannot close the dialog while encryption runs.
            // showCompletionState turns this back on.
            setCancelable(false);
            if (Build.VERSION.SDK_INT >= 21) {
                this.revealCenterX = (this.mAddToVault.getLeft() + this.mAddToVault.getRight()) / 2;
                this.revealCenterY = (this.mAddToVault.getTop() + this.mAddToVault.getBottom()) / 2;
                this.revealRadius = SizeFormatter.computeRadius(this.mProgressView.getWidth(), this.mProgressView.getHeight());
                // The reveal grows from radius 0 at the button centre to cover the progress view.
                // runEncryption starts only when it ends, after the 250 ms delay plus the 1000 ms
                // run.
                Animator animator = ViewAnimationUtils.createCircularReveal(this.mProgressView, this.revealCenterX, this.revealCenterY, 0.0f, this.revealRadius);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.setStartDelay(250);
                animator.setDuration(1000);
                animator.addListener(new Animator.AnimatorListener() {
                    public void onAnimationStart(Animator animation) {
                    }

                    public void onAnimationEnd(Animator animation) {
                        FileEncryptionDialogFragment.this.runEncryption();
                    }

                    public void onAnimationCancel(Animator animation) {
                    }

                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                animator.start();
            } else {
                // Below API 21, a fade and translate on the progress view takes the reveal's place
                // and starts encryption when it ends.
                Animation animation = AnimationUtils2.translateAndFadeSet(1.0f, 0.0f, 1.0f, 500L, 0L);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        FileEncryptionDialogFragment.this.runEncryption();
                    }

                    public void onAnimationStart(Animation animation) {
                    }
                });
                this.mProgressView.startAnimation(animation);
            }
        } else {
            showInsufficientSpaceDialog(requiredSpace, availableSpace);
        }
        // Tracked in both branches, including when the space check fails.
        int noOfFiles = this.selectionController != null && this.selectionController.getSelectedItems() != null ? this.selectionController.getSelectedItems().size() : 0;
        AnalyticsTracker.getInstance().trackEncryptionStarted(noOfFiles, requiredSpace);
    }

    @OnClick(R.id.close_fab)
    public void onClose() {
        dismiss();
    }

    /**
     * Paints the theme colour onto the progress and status views, the close button tint and the
     * unreached arc of the per-file ring. Each view is null-checked, so unbound views are skipped.
     */
    public void onTrigger() {
        if (this.mStatusContainer != null) {
            this.mStatusContainer.setBackgroundColor(this.theme.getThemeColor());
        }
        if (this.mProgressView != null) {
            this.mProgressView.setBackgroundColor(this.theme.getThemeColor());
        }
        if (this.mProgressViewContainer != null) {
            this.mProgressViewContainer.setBackgroundColor(this.theme.getThemeColor());
        }
        if (this.mCloseDialog != null) {
            this.mCloseDialog.setBackgroundTintList(ColorStateList.valueOf(this.theme.getThemeColor()));
        }
        if (this.mIndividualProgress != null) {
            this.mIndividualProgress.setUnreachedBarColor(this.theme.getThemeColor());
        }
    }

    private void runEncryption() {
        // Results arrive through onEvent after the tasks are submitted below, and this map must
        // exist before the first one.
        this.itemResults = new LinkedHashMap();
        VaultDBModel model;
        // The vault model is obtained through a reflective static call; the underlying cause is rethrown unchecked.
        try {
            model = (VaultDBModel) ((Class) ReflectionLoader.loadClass(43, 4, '\u1e4e')).getMethod("\u02ce", null)
                    .invoke(null, null);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            // Method.invoke wraps exceptions from the target in InvocationTargetException, so the
            // cause is preferred when present.
            throw sneakyThrow(cause != null ? cause : e);
        }
        // With a null model no task is submitted, so no result arrives and the progress view stays
        // up.
        if (model != null) {
            SessionManager2 sessionManager = SessionManager2.getInstance();
            boolean replaceExisting = false;
            String enc = sessionManager.getFirebaseShareId();
            // Read from the preference behind getFirebaseShareId. It defaults to false and is
            // stored as "false" when missing.
            if (enc == null) {
                sessionManager.setFirebaseShareId("false");
            } else {
                try {
                    replaceExisting = Boolean.parseBoolean(enc);
                } catch (Exception e) {
                    sessionManager.setFirebaseShareId("false");
                }
            }
            this.startTime = System.currentTimeMillis();
            int totalItems = 0;
            // Counted before submitting, because each unit needs the total at construction. Null
            // entries and missing files are excluded.
            for (FileItem candidate : this.selectedFiles) {
                if (candidate != null && candidate.getFile() != null && candidate.getFile().exists()) {
                    totalItems++;
                }
            }
            int currentItem = 0;
            long prevItemSizes = 0;
            // prevItemSizes, in contrast, is built below from File.length or
            // FileUtils.sizeOfDirectory.
            long totalSize = FileDetailsHelper.computeTotalSize(this.selectedFiles);
            // The unit's current item is 1-based and counts only submitted items, and onEvent
            // treats current == total as the last result. Skipped null or missing entries do not
            // use up a number.
            for (int index = 1; index <= this.selectedFiles.size(); index++) {
                FileItem item = (FileItem) this.selectedFiles.get(index - 1);
                if (item != null) {
                    File itemFile = item.getFile();
                    if (itemFile != null && itemFile.exists()) {
                        // Each unit carries its 1-based number, the total count, the sizes of the
                        // items submitted before it, and the overall size. For files of 10, 30 and
                        // 20 bytes the offsets are 0, 10 and 40.
                        EncryptionUnit unit = new EncryptionUnit(++currentItem, totalItems, prevItemSizes, totalSize);
                        long itemSize = 0;
                        if (itemFile.isDirectory()) {
                            // Directories get a FolderEncryptionTask and files an EncryptionTask,
                            // both submitted to the executor from getThumbnailCache. They report
                            // back only through FileEvent posts.
                            AndrognitoApplication.getThumbnailCache().submit(new FolderEncryptionTask(this.config, model, item, unit, this.keepOriginals, replaceExisting));
                            try {
                                // If sizing the folder throws, it adds 0, so later items' offsets
                                // leave it out.
                                itemSize = FileUtils.sizeOfDirectory(itemFile);
                            } catch (Exception ignored) {
                            }
                        } else {
                            AndrognitoApplication.getThumbnailCache().submit(new EncryptionTask(this.config, model, item, unit, this.keepOriginals, replaceExisting));
                            itemSize = itemFile.length();
                        }
                        prevItemSizes += itemSize;
                    }
                }
            }
        }
    }

    /**
     * Called with animation once at view creation and without it after each cart removal. It reads
     * the holder's current totals each time.
     */
    private void updateHeader(boolean showAnimation) {
        this.totalSizeText = SelectionBar.formatSize(this.selectionController.getTotalSize());
        this.fileCountLabel = SelectionBar.formatCounts(this.selectionController.getCounts(), this.fragmentType);
        SpannableStringBuilder builder = new SpannableStringBuilder(this.totalSizeText);
        // The last two characters become a 40% superscript and the rest bold. Text shorter than
        // two characters gives a negative start, and setSpan throws.
        builder.setSpan(new SuperscriptSpan(), this.totalSizeText.length() - 2, this.totalSizeText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(0.4f), this.totalSizeText.length() - 2, this.totalSizeText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, this.totalSizeText.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.mFileSize.setText(builder);
        this.mFileCount.setText(ResourceUtils.getFormattedString((int) R.string.selected_items, this.fileCountLabel));
        if (showAnimation) {
            this.mFileSize.startAnimation(AnimationUtils2.slideInSet(0.8f, 500, 600));
            this.mFileCount.startAnimation(AnimationUtils2.slideInSet(0.8f, 500, 800));
        }
    }

    /**
     * Compares the success count with the map size, so an empty map also yields true.
     */
    private boolean allSucceeded() {
        int successfulTasks = 0;
        for (Boolean state : this.itemResults.values()) {
            if (state.booleanValue()) {
                successfulTasks++;
            }
        }
        return successfulTasks == this.itemResults.values().size();
    }

    /**
     * Mirror of allSucceeded. It is only reached when allSucceeded was false, so an empty map is
     * reported as success.
     */
    private boolean allFailed() {
        int failedTasks = 0;
        for (Boolean state : this.itemResults.values()) {
            if (!state.booleanValue()) {
                failedTasks++;
            }
        }
        return failedTasks == this.itemResults.values().size();
    }

    /**
     * Swaps the progress view for the completion view, lets the dialog be cancelled again and
     * reveals it from the stored button centre. The finished list appears when the reveal ends.
     */
    private void showCompletionState() {
        this.mProgressView.setVisibility(View.GONE);
        this.mCompletionView.setVisibility(View.VISIBLE);
        this.mCompletionIcon.startAnimation(AnimationUtils2.slideInSet(0.8f, 500, 500));
        this.mCompletionStatus.startAnimation(AnimationUtils2.slideInSet(0.8f, 500, 600));
        this.mCompletionStatusTime.startAnimation(AnimationUtils2.slideInSet(0.8f, 500, 600));
        setCancelable(true);
        if (Build.VERSION.SDK_INT >= 21) {
            Animator animator = ViewAnimationUtils.createCircularReveal(this.mCompletionView, this.revealCenterX, this.revealCenterY, 0.0f, this.revealRadius);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(1000);
            animator.setStartDelay(250);
            animator.start();
            // The listener is attached just after start, while the 250 ms start delay is still
            // pending, and still receives the end callback.
            animator.addListener(new Animator.AnimatorListener() {
                public void onAnimationStart(Animator animation) {
                }

                public void onAnimationEnd(Animator animation) {
                    FileEncryptionDialogFragment.this.showCompletedFiles();
                }

                public void onAnimationCancel(Animator animation) {
                }

                public void onAnimationRepeat(Animator animation) {
                }
            });
            return;
        }
        // Below API 21, a fade and translate replaces the reveal and likewise leads to
        // showCompletedFiles.
        Animation animation = AnimationUtils2.translateAndFadeSet(1.0f, 0.0f, 1.0f, 500L, 0L);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                FileEncryptionDialogFragment.this.showCompletedFiles();
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        this.mCompletionView.startAnimation(animation);
    }

    private void showInsufficientSpaceDialog(long requiredSpace, long availableSpace) {
        // The message is formatted with the available size first and the required size second.
        new DialogHelper.DialogBuilder(getActivity()).setCancelable(true).setColor(ResourceUtils.getColor((int) R.color.red_file)).setIcon(ResourceUtils.getDrawable((int) R.drawable.vd_storage)).setTitle(ResourceUtils.getString((int) R.string.storage_title)).setMessage(ResourceUtils.getFormattedString((int) R.string.storage_details, FileSizes.formatSize(availableSpace), FileSizes.formatSize(requiredSpace))).setPositiveButton(ResourceUtils.getString((int) R.string.okay)).show();
    }

    @SuppressLint("RestrictedApi")
    private void showCompletedFiles() {
        this.mFilesCompletedRecycler.setVisibility(View.VISIBLE);
        this.mCloseDialog.setVisibility(View.VISIBLE);
        // EncryptionDialogRunnable gets this fragment and runs 250 ms later on the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(new EncryptionDialogRunnable(this), 250);
        // Replaces the animatedAdapter and layoutManager fields. The cart recycler keeps the
        // instances already set on it.
        this.completedAdapter = new EncryptedFilesCartCompleteAdapter(getActivity(), this.itemResults);
        this.animatedAdapter = new AnimatedRecyclerAdapter(this.completedAdapter);
        this.animatedAdapter.setDuration(500);
        this.animatedAdapter.setInterpolator(new DecelerateInterpolator());
        this.layoutManager = new WrapLinearLayoutManager(getActivity());
        this.mFilesCompletedRecycler.setLayoutManager(this.layoutManager);
        this.mFilesCompletedRecycler.setAdapter(this.animatedAdapter);
        this.mFilesCompletedRecycler.setHasFixedSize(true);
    }

    /**
     * Reached from outside the class only through the static revealCloseButton.
     */
    private void showCloseButton() {
        this.mCloseDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FileEvent event) {
        EncryptionUnit state = event.getUnit();
        FileItem item = event.getItem();
        if (event.getState() == FileEvent.State.STARTED) {
            if (item.getFile().isDirectory()) {
                // While a folder is being compressed, an indeterminate bar and the compressing
                // label replace the ring. Any other folder status brings the ring back.
                if (state.getFolderCompressStatus() == EncryptionUnit.FolderCompressStatus.STARTED) {
                    this.mIndividualProgress.setVisibility(View.GONE);
                    this.mIndividualProgressFolder.setVisibility(View.VISIBLE);
                    this.mFileName.setText(ResourceUtils.getString((int) R.string.compressing));
                } else {
                    this.mIndividualProgressFolder.setVisibility(View.GONE);
                    this.mIndividualProgress.setVisibility(View.VISIBLE);
                }
            } else {
                this.mIndividualProgress.setVisibility(View.VISIBLE);
            }
            this.mIndividualProgress.setProgress(0);
            this.mIndividualProgress.setMax(100);
        } else if (event.getState() == FileEvent.State.IN_PROGRESS) {
            // The value mapped onto 0 to 100 is the bytes of earlier items plus the bytes done in
            // this one, so the percentage spans the whole run rather than one item.
            String totalProgress = app.core.MathUtils.map(0, state.getTotalSize(), 0, 100, state.getPreviousSize() + event.getBytesDone()) + "%";
            this.mTotalProgress.setText(totalProgress);
            String qty = ResourceUtils.getQuantityString(R.plurals.files, state.getTotalItems(), Integer.valueOf(state.getCurrentItem()), Integer.valueOf(state.getTotalItems()));
            this.mFileEncCount.setText(qty);
            if (item != null) {
                this.mFileName.setText(item.getFileName());
            } else {
                this.mFileName.setText("");
            }
            // The per-file ring uses only this event's bytes done against its total bytes.
            this.mIndividualProgress.setProgress((int) app.core.MathUtils.map(0, event.getTotalBytes(), 0, 100, event.getBytesDone()));
        } else if (event.getState() == FileEvent.State.SUCCESS || event.getState() == FileEvent.State.FAILED) {
            // Each outcome is recorded and the item leaves the holder's selection, whether it
            // succeeded or failed.
            this.itemResults.put(item, Boolean.valueOf(event.getState() == FileEvent.State.SUCCESS));
            if (this.selectionController != null) {
                this.selectionController.removeItem(item);
            }
            // Completion depends on the unit numbered last reporting a result. Earlier units only
            // add entries to itemResults.
            if (state.getCurrentItem() == state.getTotalItems()) {
                this.endTime = System.currentTimeMillis();
                if (allSucceeded()) {
                    this.mCompletionView.setBackgroundColor(ResourceUtils.getColor((int) R.color.green_file));
                    this.mCompletionIcon.setImageDrawable(ResourceUtils.getDrawable((int) R.drawable.vd_check_big));
                    this.mCompletionStatus.setText(ResourceUtils.getString((int) R.string.encryption_success));
                    // The elapsed time is rounded up to whole seconds. For example, 1500 ms gives
                    // (1500 + 999) / 1000 = 2, and exactly 1000 ms gives 1.
                    this.mCompletionStatusTime.setText(ResourceUtils.getFormattedString((int) R.string.encryption_success_details, this.totalSizeText, SizeFormatter.formatDuration((this.endTime - this.startTime + 999) / 1000)));
                } else if (allFailed()) {
                    this.mCompletionView.setBackgroundColor(ResourceUtils.getColor((int) R.color.md_grey_800));
                    this.mCompletionIcon.setImageDrawable(ResourceUtils.getDrawable((int) R.drawable.vd_close_white_24dp));
                    this.mCompletionStatus.setText(ResourceUtils.getString((int) R.string.encryption_failed));
                    this.mCompletionStatusTime.setVisibility(View.GONE);
                } else {
                    this.mCompletionView.setBackgroundColor(ResourceUtils.getColor((int) R.color.red_file));
                    this.mCompletionIcon.setImageDrawable(ResourceUtils.getDrawable((int) R.drawable.vd_storage));
                    this.mCompletionStatus.setText(ResourceUtils.getString((int) R.string.encryption_errors));
                    this.mCompletionStatusTime.setVisibility(View.GONE);
                }
                this.finished = true;
                showCompletionState();
            }
        }
    }

    /**
     * Gives code outside the class access to the private showCloseButton.
     */
    public static void revealCloseButton(FileEncryptionDialogFragment fragment) {
        fragment.showCloseButton();
    }

    // Rethrows any throwable without wrapping or declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased, so any throwable, checked or
        // not, leaves unchanged. The RuntimeException return type lets callers write throw
        // sneakyThrow(...), so the compiler treats the catch block as always exiting.
        throw (T) thrown;
    }
}
