package com.lanvozo.andrognito.premium.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.premium.billing.util.IabHelper;
import com.lanvozo.andrognito.premium.fragment.CloudPlanFragment;
import com.lanvozo.andrognito.premium.model.CloudPlanModel;

import java.util.ArrayList;
import java.util.List;

import app.core.AlertDialogBuilder;
import app.core.AuthGuardActivity;
import app.core.AuthStateCallback;
import app.core.ClassDecoder;
import app.core.CloudPlanActionListener;
import app.core.CloudPlanCallListener;
import app.core.CloudPlanDefaultListener;
import app.core.CloudPlanResultListener;
import app.core.DialogHelper;
import app.core.EmailComposer;
import app.core.Logger;
import app.core.ReflectionLoader;
import app.core.ResourceUtils;
import app.core.Response2;
import app.core.ThemeManager;

/**
 * The cloud plans, one page per plan (CloudPlanFragment). Choosing a plan buys its subscription
 * through Google Play billing; a plan above the current one asks first, a plan at or below it can
 * only be changed by writing to support. Subscription results are handled by
 * {@link CloudPlanPurchaseListener}, billing setup by {@link CloudPlanBillingSetupListener}.
 * No anonymous classes here: CloudPlanPurchaseListener and CloudPlanBillingSetupListener are separate files.
 */
public class CloudPlanActivity extends AuthGuardActivity implements AuthStateCallback {

    static final int PURCHASE_REQUEST_CODE = 1002;

    // Bound by CloudPlanActivity_ViewBinding.
    RelativeLayout mContainer;
    ViewPager mCloudViewPager;
    Toolbar mToolbar;

    private List<CloudPlanModel> plans;
    IabHelper billingHelper;
    /** The plan whose purchase waits for the user's confirmation. */
    private CloudPlanModel pendingPlan;

    /** The plans come from the app's hidden plan source, as in CloudSyncActivity. */
    public CloudPlanActivity() {
        try {
            Object planProvider;
            try {
                planProvider = ((Class) ClassDecoder.decode(40, 3, '\u358b')).getMethod("\u02ca").invoke(null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                throw cause != null ? cause : e;
            }
            try {
                plans = (List) ((Class) ClassDecoder.decode(40, 3, '\u358b')).getMethod("\u02cf").invoke(planProvider);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                throw cause != null ? cause : e;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, CloudPlanActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme = ThemeManager.getInstance();
        theme.applyTheme(this);
        setContentView(R.layout.activity_cloud_plan);
        ButterKnife.bind(this);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle(ResourceUtils.getString(R.string.cloud_plans_title));
            }
        }
        mCloudViewPager.setAdapter(new PlansPagerAdapter(getSupportFragmentManager(),
                plans != null ? plans : new ArrayList<CloudPlanModel>()));
        String billingKey;
        try {
            Object billingConfig = ((Class) ReflectionLoader.loadClass(12, 4, '\u56ef')).getMethod("\u0971").invoke(null);
            billingKey = (String) ((Class) ReflectionLoader.loadClass(12, 4, '\u56ef')).getMethod("\u02cb").invoke(billingConfig);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            throw sneakyThrow(cause != null ? cause : e);
        }
        billingHelper = new IabHelper(this, billingKey);
        billingHelper.startSetup(new CloudPlanBillingSetupListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (billingHelper == null || !billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            slideOutTransition(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        slideOutTransition(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (billingHelper != null) {
            billingHelper.dispose();
            billingHelper = null;
        }
    }

    /** No active subscription: buy the chosen plan. */
    @Override
    public void onResult(int planOrder, String subscriptionType) {
        subscribe(planFor(planOrder));
    }

    /** The chosen plan is above the current one: ask before upgrading. */
    @Override
    public void onStateChanged(int planOrder) {
        pendingPlan = planFor(planOrder);
        if (pendingPlan == null) {
            return;
        }
        new DialogHelper.DialogBuilder(this)
                .setThemeColor(ThemeManager.getInstance().getAccentColor())
                .setTitle(ResourceUtils.getString(R.string.cloud_plan_upgrade_title))
                .setMessage(ResourceUtils.getFormattedString(R.string.cloud_plan_upgrade_message, pendingPlan.getPlanName()))
                .setPositiveText(ResourceUtils.getString(R.string.cloud_plan_upgrade))
                .setNegativeText(ResourceUtils.getString(R.string.title_cancel))
                .setPositiveCallback(new CloudPlanActionListener(this))
                .setNegativeCallback(CloudPlanCallListener.INSTANCE)
                .show();
    }

    /** The chosen plan is the current one or below it: only support can change it. */
    @Override
    public void onCodeReceived(int planOrder) {
        new DialogHelper.DialogBuilder(this)
                .setThemeColor(ThemeManager.getInstance().getAccentColor())
                .setTitle(ResourceUtils.getString(R.string.cloud_plan_change_title))
                .setMessage(ResourceUtils.getString(R.string.cloud_plan_change_message))
                .setPositiveText(ResourceUtils.getString(R.string.cloud_plan_contact_support))
                .setNegativeText(ResourceUtils.getString(R.string.title_cancel))
                .setPositiveCallback(new CloudPlanResultListener(this))
                .setNegativeCallback(CloudPlanDefaultListener.INSTANCE)
                .show();
    }

    private CloudPlanModel planFor(int planOrder) {
        if (plans == null) {
            return null;
        }
        for (CloudPlanModel plan : plans) {
            if (plan != null && plan.getPlanOrder() == planOrder) {
                return plan;
            }
        }
        return null;
    }

    /** Starts the subscription purchase of a plan; the result goes to CloudPlanPurchaseListener. */
    private void subscribe(CloudPlanModel plan) {
        if (plan == null || billingHelper == null) {
            return;
        }
        try {
            billingHelper.launchPurchaseFlow(this, plan.getPlanId(), PURCHASE_REQUEST_CODE,
                    new CloudPlanPurchaseListener(this, plan), null);
        } catch (IabHelper.IabAsyncInProgressException | IllegalStateException e) {
            Logger.error("Unable to start the subscription purchase: " + e.getMessage());
        }
    }

    private void sendFeedback() {
        new EmailComposer.Builder(this).setEmail("feedback@support.example").setWithInfo().build().sendEmail();
    }

    /** Upgrade confirmed: buy the plan that was asked about. */
    public static void onUpgradeClicked(CloudPlanActivity activity, AlertDialogBuilder dialog, Response2 response) {
        dialog.dismiss();
        activity.subscribe(activity.pendingPlan);
        activity.pendingPlan = null;
    }

    public static void onCloseClicked(AlertDialogBuilder dialog, Response2 response) {
        dialog.dismiss();
    }

    public static void onDismissClicked(AlertDialogBuilder dialog, Response2 response) {
        dialog.dismiss();
    }

    public static void onCancelClicked(AlertDialogBuilder dialog, Response2 which) {
        dialog.dismiss();
    }

    /** Writes to support about changing the plan. */
    public static void onFeedbackClicked(CloudPlanActivity activity, AlertDialogBuilder dialog, Response2 which) {
        dialog.dismiss();
        activity.sendFeedback();
    }

    /** One page per plan. */
    static class PlansPagerAdapter extends FragmentStatePagerAdapter {
        private final List<CloudPlanModel> plans;

        PlansPagerAdapter(FragmentManager fm, List<CloudPlanModel> plans) {
            super(fm);
            this.plans = plans;
        }

        @Override
        public Fragment getItem(int position) {
            return CloudPlanFragment.newInstance(plans.get(position));
        }

        @Override
        public int getCount() {
            return plans.size();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
