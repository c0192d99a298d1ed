/*
 * Premium purchase screen. It applies the saved theme, shows swipeable premium pages with a circle
 * indicator, and connects a BillingHelper on creation. Tapping the purchase button starts a
 * purchase flow. Its result comes back through onActivityResult into the helper, and the outcome
 * goes to purchaseListener. onClick, onActivityResult and onDestroy share the helper, and
 * onDestroy disposes it and clears the field. The listener objects declared at the bottom each
 * receive this activity.
 */
package com.lanvozo.andrognito.sideEnd.premium;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.lanvozo.andrognito.Andrognito;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.billing.BillingHelper;
import com.lanvozo.andrognito.premium.billing.util.IabHelper.InventoryListener;
import com.lanvozo.andrognito.premium.billing.util.IabHelper.PurchaseListener;
import com.lanvozo.andrognito.backEnd.BillingConfig;
import com.lanvozo.andrognito.backEnd.PrefsManager;
import com.lanvozo.andrognito.sideEnd.ThemeManager;
import com.lanvozo.andrognito.sideEnd.tutorial.TutorialPageTransformer;
import com.getbase.floatingactionbutton.FloatingActionButton;

import me.relex.circleindicator.CircleIndicator;

/* Activity for the PremiumActivity With Billing Implemented.
*/

public class PremiumActivity extends AppCompatActivity implements View.OnClickListener {
    boolean billingReady;
    private ThemeManager themeHelper;

    //ViewPager for the slide effect
    ViewPager tutorialPager;
    //Adpater for our viewpager
    PremiumPagerAdapter pagerAdapter;

    //Button to purchase
    FloatingActionButton purchaseButton;

    //Indicator to show the current page
    CircleIndicator indicator;

    //BillingHelper instance to manage billing
    BillingHelper billingHelper;

    //Preference manager to managed the preferences
    PrefsManager prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme below must run before setContentView so that the inflated views use the saved
        // theme.
        super.onCreate(savedInstanceState);

        //Gettign the Preference manager instance
        prefs = PrefsManager.getInstance();

        //Getting theme manager instance
        themeHelper = ThemeManager.getInstance(Andrognito.appContext);

        //Setting theme set in the preferences
        setTheme(themeHelper.getCurrentTheme());

        //Setting contentView
        setContentView(R.layout.activity_premium);

        //Setting status bar color
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // System bar colors need API 21. Earlier versions keep the theme defaults.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.navigationDrawerBackground));
            window.setNavigationBarColor(getResources().getColor(R.color.navigationDrawerBackgroundLight));
        }

        //Setting the TutorialPager
        tutorialPager = (ViewPager) findViewById(R.id.tutorialPager);
        pagerAdapter = new PremiumPagerAdapter(getSupportFragmentManager(), Andrognito.appContext);
        tutorialPager.setAdapter(pagerAdapter);
        // Passing true draws pages in reverse order, and TutorialPageTransformer animates each
        // page as it is swiped.
        tutorialPager.setPageTransformer(true, new TutorialPageTransformer());

        //Setting the pager indicator
        indicator = (CircleIndicator) findViewById(R.id.indicator_circle);
        // Bound after the adapter is set, so the indicator can read the pager's page count.
        indicator.setViewPager(tutorialPager);

        //Setting listener for the Purchase Button
        purchaseButton = (FloatingActionButton) findViewById(R.id.purchase_app);
        purchaseButton.setOnClickListener(this);

        //Creating instance of the Billing Helper
        billingHelper = new BillingHelper(this, BillingConfig.billingKey);
        //Connecting theh BillingHelper instance
        billingHelper.connect(new BillingSetupListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (billingHelper != null) {
            // The null check covers a helper that was never created. Clearing the field afterwards
            // leaves no reference to the disposed connection.
            billingHelper.dispose();
        }
        billingHelper = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // The helper sees the result first. Only results it does not claim reach the default
        // handling.
        if(!billingHelper.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }


    //Method to show the Premium Thanks Dialog
    public void showThanksDialog() {
        // Built on this activity rather than the application context, because a dialog needs an
        // activity window. ThanksDismissListener receives the button callback.
        new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                .title(R.string.buy_premium_thanks)
                .content(R.string.buy_premium_thanks_content)
                .callback(new ThanksDismissListener(this))
                .positiveText(R.string.settings_security_timepin_ok)
                .build()
                .show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // finish() after super means leaving this screen always plays the reverse slide
        // transition.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void onClick(View v) {
        try {
            // The result returns under request code 10001 to onActivityResult, which hands it to
            // the helper. The outcome then reaches purchaseListener.
            billingHelper.launchPurchaseFlow(this, "com.lanvozo.filespremium", 10001, purchaseListener, "filespremiumtoken");
        } catch (IllegalStateException e) {
            // On IllegalStateException the user sees a short toast, and the helper is released if
            // it still exists.
            Toast.makeText(Andrognito.appContext, getResources().getString(R.string.buy_premium_error), Toast.LENGTH_SHORT).show();
            if(billingHelper != null)
                billingHelper.release();
        }
    }

    /**
     * Both listeners are created when the activity object is constructed, before onCreate runs,
     * and each keeps a reference to this activity.
     */
    InventoryListener inventoryListener = new InventoryLoadedListener(this);
    PurchaseListener purchaseListener = new PurchaseResultListener(this);
}
