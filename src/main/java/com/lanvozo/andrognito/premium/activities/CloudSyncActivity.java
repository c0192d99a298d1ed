/*
 * Runs the cloud sync screen: storage and bandwidth usage rings, a fixed list of cloud features,
 * an auto-sync switch and a plan-details dialog. The plan list is obtained once in the
 * constructor, and both the usage rings and the details dialog pick the active plan from it with
 * MathUtils.findCurrentPlan, reading usage counters as strings from PremiumStore. The auto-sync
 * setting lives in the first flag of the sync prefs; onResume snapshots it and finishWithResult
 * reports whether it ended up switched on during the visit. Accounts whose caption is "f00" get an
 * upgrade dialog leading to CloudPlanActivity instead of enabling auto-sync.
 */
package com.lanvozo.andrognito.premium.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.premium.adapter.CloudPlanAdapter;
import com.lanvozo.andrognito.premium.adapter.PremiumFeaturesAdapter;
import com.lanvozo.andrognito.premium.model.CloudPlanModel;
import com.lanvozo.andrognito.settings.activities.SettingsCloudSyncActivity;
import com.lanvozo.andrognito.utils.WrapLinearLayoutManager;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.core.ActionCallback;
import app.core.AuthGuardActivity;
import app.core.CircleProgressBar;
import app.core.ClassDecoder;
import app.core.CloudSyncCallback;
import app.core.CloudSyncCancelCallback;
import app.core.CloudSyncCheckListener;
import app.core.CloudSyncDismissListener;
import app.core.AnalyticsTracker;
import app.core.DialogAction;
import app.core.DialogHelper;
import app.core.ExternalStorage;
import app.core.FeatureModel;
import app.core.MathUtils;
import app.core.MaterialDialog;
import app.core.PremiumFeature;
import app.core.ResourceUtils;
import app.core.ThemeManager;
import app.core.PremiumStore;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

public class CloudSyncActivity extends AuthGuardActivity implements ActionCallback {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.pro_top_container)
    RelativeLayout mProTopContainer;

    @BindView(R.id.storage_progress)
    CircleProgressBar mStorageProgress;

    @BindView(R.id.bandwidth_progress)
    CircleProgressBar mBandwidthProgress;

    @BindView(R.id.auto_sync_bar)
    RelativeLayout mAutoSyncBar;

    @BindView(R.id.get_more_cloud_space)
    RelativeLayout mGetMoreSpaceContainer;

    @BindView(R.id.cloud_features_recycler)
    RecyclerView mCloudFeaturesRecycler;

    @BindView(R.id.file_auto_sync)
    SwitchCompat mFileAutoSync;

    private PremiumStore userAccount;
    /**
     * Comes from AnalyticsTracker.getSyncPrefs; its first flag is the persisted auto-sync state
     * that the switch, the toggle handler and finishWithResult all read back.
     */
    private AnalyticsTracker autoSyncPrefs;

    // Cloud Plan Features
    private List<CloudPlanModel> plans;
    private PremiumFeaturesAdapter featuresAdapter;
    /**
     * The four arrays are parallel, with index i of each describing one feature row, so all of
     * them must be at least as long as featureIconIds, which buildFeatures loops over.
     */
    private int[] featureIconIds = { R.drawable.ic_cloud_backup, R.drawable.ic_cloud_secure, R.drawable.ic_cloud_restore, R.drawable.ic_cloud_devices };
    private int[] featureTitleIds = { R.string.cloud_feature_backup_title, R.string.cloud_feature_secure_title, R.string.cloud_feature_restore_title, R.string.cloud_feature_devices_title };
    private int[] featureSubtitleIds = { R.string.cloud_feature_backup_subtitle, R.string.cloud_feature_secure_subtitle, R.string.cloud_feature_restore_subtitle, R.string.cloud_feature_devices_subtitle };
    private boolean[] featureEnabled = { false, false, false, false };
    /**
     * initialAutoSync holds the flag as of the last onResume, and currentAutoSync holds it after
     * the last successful toggle; finishWithResult compares the two.
     */
    private boolean initialAutoSync, currentAutoSync;

    /**
     * Resolves a class through ClassDecoder, calls a static no-argument method on it to get a
     * provider, then calls a second no-argument method on that provider to get the plan list.
     * Reflection failures are unwrapped to their cause when one exists, so the caller sees the
     * provider's own exception, and rethrow lets checked throwables escape the constructor without
     * being declared.
     */
    public CloudSyncActivity() {
        // The plan list comes from a provider resolved and invoked by reflection
        try {
            Object planProvider;
            try {
                planProvider = ((Class) ClassDecoder.decode(40, 3, '\u358b')).getMethod("\u02ca", null).invoke(null, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            List planList;
            try {
                planList = (List) ((Class) ClassDecoder.decode(40, 3, '\u358b')).getMethod("\u02cf", null).invoke(planProvider, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            plans = planList;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, CloudSyncActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // theme is an inherited field; it has to be set here because onTrigger reads its colors on
        // every resume.
        theme = ThemeManager.getInstance();
        theme.applyTheme(this);
        setContentView(R.layout.activity_cloud_sync);
        // Binding must follow setContentView and come before any @BindView field below is used.
        ButterKnife.bind(this);
        userAccount = PremiumStore.getInstance();
        autoSyncPrefs = AnalyticsTracker.getSyncPrefs();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Both bars get four times the base elevation, applied only on API 21 and above where
            // setElevation exists.
            mProTopContainer.setElevation(ResourceUtils.getDimensionInPixels(R.dimen.elevation_base) * 4);
            mAutoSyncBar.setElevation(ResourceUtils.getDimensionInPixels(R.dimen.elevation_base) * 4);
        }
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                // The title is blanked so only the up arrow and the menu show on the toolbar.
                getSupportActionBar().setTitle("");
                getSupportActionBar().setElevation(0);
            }
        }
        // Setup features RecyclerView
        List<PremiumFeature> featureModelList = buildFeatures();
        featuresAdapter = new PremiumFeaturesAdapter(this, featureModelList);
        mCloudFeaturesRecycler.setLayoutManager(new WrapLinearLayoutManager(this));
        // Disabling nested scrolling lets the feature list scroll together with its parent instead
        // of on its own.
        mCloudFeaturesRecycler.setNestedScrollingEnabled(false);
        mCloudFeaturesRecycler.setAdapter(featuresAdapter);
        // Initialize progress + auto sync toggle
        updateProgress();
        // The switch is set before its listener is attached, so restoring the stored state does
        // not run the toggle handler.
        mFileAutoSync.setChecked(autoSyncPrefs.getFirstFlag());
        mFileAutoSync.setOnCheckedChangeListener(new CloudSyncCheckListener(this));
    }

    private void onFileSyncToggled(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            // Free users need to upgrade to use auto-sync — premium only
            if (StringUtils.equals(userAccount.getCaption(), "f00")) {
                new DialogHelper.DialogBuilder(CloudSyncActivity.this)
                    .setThemeColor(ResourceUtils.getColor(R.color.dialog_header))
                    .setIcon(ResourceUtils.getDrawable(R.drawable.ic_snackbar_alert))
                    .setTitle(ResourceUtils.getString(R.string.action_delete))
                    .setMessage(ResourceUtils.getString(R.string.cloud_sync_off_message))
                    .setPositiveText(ResourceUtils.getString(R.string.action_delete))
                    .setNegativeText(ResourceUtils.getString(R.string.action_cancel_label))
                    .setPositiveCallback(new CloudSyncCallback(this))
                    .setNegativeCallback(CloudSyncCancelCallback.INSTANCE)
                    .setDismissListener(new CloudSyncDismissListener(this))
                    .show();
            } else {
                // The flag is written first and then read back, so currentAutoSync reflects what
                // the prefs actually hold.
                autoSyncPrefs.setFirstFlag(isChecked);
                currentAutoSync = autoSyncPrefs.getFirstFlag();
            }
        } else {
            autoSyncPrefs.setFirstFlag(isChecked);
            currentAutoSync = autoSyncPrefs.getFirstFlag();
        }
    }

    /**
     * Reached through dispatchUpgradeConfirmed; it closes the dialog before opening the plan
     * screen with the slide-in animation.
     */
    private void onUpgradeConfirmed(MaterialDialog dialog, DialogAction action) {
        dialog.dismiss();
        startActivity(CloudPlanActivity.createIntent(CloudSyncActivity.this));
        slideInTransition(CloudSyncActivity.this);
    }

    private static void onUpgradeCancelled(MaterialDialog dialog, DialogAction action) {
        dialog.dismiss();
    }

    private void onUpgradeDialogClosed(DialogInterface dialog) {
        // Re-syncs the switch with the stored flag, which undoes the visual "on" state left by a
        // blocked toggle.
        mFileAutoSync.setChecked(autoSyncPrefs.getFirstFlag());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Theme colors are reapplied on every resume, so theme changes made on other screens show
        // up when returning here.
        onTrigger();
        applyWindowStyle();
        mFileAutoSync.setChecked(autoSyncPrefs.getFirstFlag());
        // Both snapshots start equal, so leaving without toggling reports no change.
        initialAutoSync = autoSyncPrefs.getFirstFlag();
        currentAutoSync = autoSyncPrefs.getFirstFlag();
    }

    @Override
    public void onTrigger() {
        // Primary color for the toolbar and top container, surface color for the sync bar and the
        // unfilled part of each ring; the filled part is always pure white.
        mToolbar.setBackgroundColor(theme.getPrimaryColor());
        mAutoSyncBar.setBackgroundColor(theme.getSurfaceColor());
        mProTopContainer.setBackgroundColor(theme.getPrimaryColor());
        mStorageProgress.setFinishedStrokeColor(ResourceUtils.getColor(R.color.white_pure));
        mStorageProgress.setUnfinishedStrokeColor(theme.getSurfaceColor());
        mBandwidthProgress.setFinishedStrokeColor(ResourceUtils.getColor(R.color.white_pure));
        mBandwidthProgress.setUnfinishedStrokeColor(theme.getSurfaceColor());
        mGetMoreSpaceContainer.setBackgroundColor(theme.getBackgroundColor());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // setBackground needs API 16; older versions use the deprecated setBackgroundDrawable
            // with the same drawable, built from the background color and an 8% alpha variant of
            // it.
            mGetMoreSpaceContainer.setBackground(MathUtils.createDrawable(theme.getBackgroundColor(), ThemeManager.withAlpha(theme.getBackgroundColor(), 0.08f)));
        } else {
            mGetMoreSpaceContainer.setBackgroundDrawable(MathUtils.createDrawable(theme.getBackgroundColor(), ThemeManager.withAlpha(theme.getBackgroundColor(), 0.08f)));
        }
    }

    @OnClick(R.id.get_more_cloud_space)
    public void onGetCloudSpaceClicked() {
        startActivity(CloudPlanActivity.createIntent(CloudSyncActivity.this));
        slideInTransition(this);
    }

    @OnClick(R.id.plan_details)
    public void onPlanDetailsClicked() {
        showPlanDetails();
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super finishes the activity, otherwise the caller would
        // not receive the auto-sync extra.
        finishWithResult();
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_cloud_sync, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The settings case breaks and falls through to super, while home finishes with a
            // result and consumes the event.
            case R.id.action_settings:
                startActivity(SettingsCloudSyncActivity.createIntent((Context) this));
                slideInTransition(this);
                break;
            case android.R.id.home:
                finishWithResult();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private List<PremiumFeature> buildFeatures() {
        List<PremiumFeature> features = new ArrayList<>();
        // Builds one row per icon id; every row is created with featureEnabled false, as the array
        // holds only false values.
        for (int i = 0; i < featureIconIds.length; i++) {
            features.add(new PremiumFeature(featureIconIds[i], ResourceUtils.getString(featureTitleIds[i]), ResourceUtils.getString(featureSubtitleIds[i]), featureEnabled[i]));
        }
        return features;
    }

    private void showPlanDetails() {
        String noOfUploads;
        long usedTransfers;
        String transfers = WordUtils.capitalizeFully(ResourceUtils.getString(R.string.transfers));
        String cloudStorage = WordUtils.capitalizeFully(ResourceUtils.getString(R.string.cloud_storage));
        String bandwidth = WordUtils.capitalizeFully(ResourceUtils.getString(R.string.bandwidth));
        String purchaseExpiryMessage = "-";
        // If no current plan is found, the method returns without showing any dialog.
        final CloudPlanModel currentPlan = MathUtils.findCurrentPlan(plans);
        if (currentPlan != null) {
            String currentPlanCaption = currentPlan.getPlanName();
            String totalCloudStorage = ExternalStorage.formatSize((long) currentPlan.getStorageAvailable());
            String totalBandwidthAmount = ExternalStorage.formatSize((long) currentPlan.getBandwidthAvailable());
            // Usage counters go through parseUsage, so a missing or non-numeric stored value shows
            // as zero rather than failing.
            String usedStorageAmount = ExternalStorage.formatSize(parseUsage(userAccount.getUsedStorage()));
            String usedBandwidthAmount = ExternalStorage.formatSize(parseUsage(userAccount.getUrl()));
            // A transfer limit of -1 means unlimited and is shown with the unlimited string
            // instead of the number.
            if (currentPlan.getTransfersAvailable() == -1) {
                noOfUploads = ResourceUtils.getString(R.string.unlimited);
            } else {
                noOfUploads = String.valueOf(currentPlan.getTransfersAvailable());
            }
            usedTransfers = parseUsage(userAccount.getPageBody());
            // Each usage row fills the same usage_of_total template with used and total values,
            // for example 3 used of a 10-transfer plan.
            String consumedTransfers = ResourceUtils.getFormattedString(R.string.usage_of_total, usedTransfers, noOfUploads);
            String storageAmountStr = ResourceUtils.getFormattedString(R.string.usage_of_total, usedStorageAmount, totalCloudStorage);
            String bandwidthAmountStr = ResourceUtils.getFormattedString(R.string.usage_of_total, usedBandwidthAmount, totalBandwidthAmount);
            // The "f00" plan shows the no-expiry text; every other plan derives its validity line
            // from the purchase time, and keeps "-" when no purchase time is stored.
            if (StringUtils.equals(currentPlan.getPlanId(), "f00")) {
                purchaseExpiryMessage = ResourceUtils.getString(R.string.plan_no_expiry);
            } else {
                String purchaseTime = userAccount.getLabel();
                if (purchaseTime != null) {
                    // Unlike the usage values, a non-numeric purchase time or validity is not
                    // caught here and throws NumberFormatException.
                    long timeInMillis = Long.parseLong(purchaseTime);
                    String validity = userAccount.getPageUrl();
                    Calendar purchaseTimeCalendar = Calendar.getInstance();
                    purchaseTimeCalendar.setTimeInMillis(timeInMillis);
                    int day = purchaseTimeCalendar.get(Calendar.DAY_OF_MONTH);
                    // Calendar.MONTH is zero-based, which matches the indexing expected by
                    // getShortMonthName.
                    int month = purchaseTimeCalendar.get(Calendar.MONTH);
                    int year = purchaseTimeCalendar.get(Calendar.YEAR);
                    String purchaseDate = day + "-" + WordUtils.capitalize(getShortMonthName(month)) + "-" + year;
                    if (validity != null) {
                        String planDuration = "";
                        int numOfDays = Integer.parseInt(validity);
                        // Only 30 and 365 days map to named durations; any other value leaves
                        // planDuration empty, so the message starts with ", ".
                        if (numOfDays == 30) {
                            planDuration = ResourceUtils.getString(R.string.plan_monthly);
                        } else if (numOfDays == 365) {
                            planDuration = ResourceUtils.getString(R.string.plan_yearly);
                        }
                        String expiryDate = ResourceUtils.getFormattedString(R.string.plan_expires_on, purchaseDate);
                        purchaseExpiryMessage = planDuration + ", " + expiryDate;
                    } else {
                        purchaseExpiryMessage = ResourceUtils.getFormattedString(R.string.plan_expires_on, purchaseDate);
                        // Without a validity value the expiry text stands alone, so its first
                        // character is uppercased by hand.
                        purchaseExpiryMessage = purchaseExpiryMessage.substring(0, 1).toUpperCase() + purchaseExpiryMessage.substring(1);
                    }
                }
            }
            // Row order in the dialog is fixed: plan name, storage, bandwidth, transfers,
            // validity.
            List<FeatureModel> features = new ArrayList<>();
            features.add(new FeatureModel(ResourceUtils.getString(R.string.current_plan), currentPlanCaption));
            features.add(new FeatureModel(cloudStorage, storageAmountStr));
            features.add(new FeatureModel(bandwidth, bandwidthAmountStr));
            features.add(new FeatureModel(transfers, consumedTransfers));
            features.add(new FeatureModel(ResourceUtils.getString(R.string.plan_validity), purchaseExpiryMessage));
            MaterialDialog.MaterialDialogBuilder builder = new MaterialDialog.MaterialDialogBuilder(this)
                    .setTitle(R.string.cloud_sync_title)
                    .setAdapter(new CloudPlanAdapter(features), new WrapLinearLayoutManager(this));
            MaterialDialog dialog = builder.build();
            // The dialog is shown only when the builder returns one, and overscroll glow is turned
            // off on its list.
            if (dialog != null) {
                RecyclerView recyclerView = dialog.getRecyclerView();
                if (recyclerView != null) recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                dialog.show();
            }
        }
    }

    /**
     * Fills both rings with integer percentages: 250 used out of 1000 available gives (250 * 100)
     * / 1000 = 25. Multiplying before dividing keeps whole percentages that integer division would
     * otherwise round down to 0.
     */
    private void updateProgress() {
        long consumedStorage, consumedBandwidth;
        String culturalStorage = userAccount.getUsedStorage();
        if (culturalStorage != null) {
            // A missing or non-numeric stored value is treated as zero usage.
            try { consumedStorage = Long.parseLong(culturalStorage); } catch (NumberFormatException e) { consumedStorage = 0; }
        } else { consumedStorage = 0; }
        String bandwidth = userAccount.getUrl();
        if (bandwidth != null) {
            try { consumedBandwidth = Long.parseLong(bandwidth); } catch (NumberFormatException e) { consumedBandwidth = 0; }
        } else { consumedBandwidth = 0; }
        CloudPlanModel currentPlan = MathUtils.findCurrentPlan(plans);
        if (currentPlan != null) {
            long availableStorage = (long) currentPlan.getStorageAvailable();
            long availableBandwidth = (long) currentPlan.getBandwidthAvailable();
            // Both totals must be positive, which avoids division by zero; otherwise neither ring
            // is updated.
            if (availableStorage > 0 && availableBandwidth > 0) {
                mStorageProgress.setProgress((int)((consumedStorage * 100) / availableStorage));
                mBandwidthProgress.setProgress((int)((consumedBandwidth * 100) / availableBandwidth));
            }
        }
    }

    private void finishWithResult() {
        // Example: the flag was off on resume and the user turned it on, so the extra is true;
        // turning it on and back off leaves both snapshots false and the extra false.
        boolean autoSyncChanged = initialAutoSync != currentAutoSync;
        Intent result = new Intent();
        result.putExtra("is_auto_sync", autoSyncChanged && autoSyncPrefs.getFirstFlag());
        setResult(RESULT_OK, result);
        finish();
        slideOutTransition(this);
    }

    /** Null or unparsable usage counts as 0. */
    private static long parseUsage(String value) {
        // Shared by showPlanDetails for the storage, bandwidth and transfer counters.
        if (value == null) return 0;
        try { return Long.parseLong(value); } catch (NumberFormatException e) { return 0; }
    }


    private String getShortMonthName(int month) {
        String[] months = new DateFormatSymbols().getShortMonths();
        // Bounds the index to the twelve calendar months, returning an empty name for anything
        // else.
        if (month >= 0 && month <= 11) return months[month];
        return "";
    }

    /**
     * These static methods are the public entry points into the private toggle and dialog handlers
     * above.
     */
    public static void dispatchFileSyncToggled(CloudSyncActivity activity, CompoundButton button, boolean isChecked) {
        activity.onFileSyncToggled(button, isChecked);
    }

    public static void dispatchUpgradeConfirmed(CloudSyncActivity activity, MaterialDialog dialog, DialogAction action) {
        activity.onUpgradeConfirmed(dialog, action);
    }

    public static void dispatchUpgradeCancelled(MaterialDialog dialog, DialogAction action) {
        onUpgradeCancelled(dialog, action);
    }

    public static void dispatchUpgradeDialogClosed(CloudSyncActivity activity, DialogInterface dialog) {
        activity.onUpgradeDialogClosed(dialog);
    }

    /**
     * Generic erasure turns the cast into a no-op, so any Throwable, checked ones included, is
     * thrown undeclared. The RuntimeException return type only lets callers write throw
     * rethrow(...) so the compiler treats the call as ending the block.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
