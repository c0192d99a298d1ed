package com.lanvozo.andrognito.premium.activities;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.PlayBillingService;
import com.lanvozo.andrognito.premium.billing.util.IabHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Set;

import app.core.PremiumStore;

@RunWith(RobolectricTestRunner.class)
public class UpgradeToProActivityTest {

    /** Opens the Pro screen as the app does; onCreate stops at the hidden billing-key step. */
    private static UpgradeToProActivity open() {
        ActivityController<UpgradeToProActivity> controller = Robolectric.buildActivity(UpgradeToProActivity.class,
                UpgradeToProActivity.newIntent(RuntimeEnvironment.getApplication()));
        try {
            controller.setup();
            fail("the billing key is hidden behind ReflectionLoader");
        } catch (Exception e) {
            assertTrue(String.valueOf(e), e instanceof ClassNotFoundException);
        }
        return controller.get();
    }

    @After
    public void resetBilling() throws Exception {
        setBilling("purchasesSucceed", false);
        ((Set<?>) billingField("ownedSkus").get(null)).clear();
    }

    @Test
    public void opensItsScreenThenStopsAtTheHiddenBillingKey() {
        UpgradeToProActivity activity = open();
        assertNotNull(activity.mPromoButton);
        assertNotNull(activity.mPremiumFeaturesRecycler);
        assertNotEquals("true", PremiumStore.getInstance().getName());
    }

    @Test
    public void unpaidPurchaseIsRefusedAndLeavesProLocked() throws Exception {
        UpgradeToProActivity activity = open();
        IabHelper billing = new IabHelper(activity, null);
        billing.startSetup((IabHelper.ResultListener) null);
        billing.launchPurchaseFlow(activity, "pro", 1001, new UpgradeToProPurchaseListener(activity), "payload");
        shadowOf(Looper.getMainLooper()).idle();

        assertNotEquals("true", PremiumStore.getInstance().getName());
        assertTrue(shows(activity.getWindow().getDecorView(), activity.getString(2131821312)));
    }

    @Test
    public void paidPurchaseStopsAtTheHiddenProductIdBeforeUnlocking() throws Exception {
        setBilling("purchasesSucceed", true);
        UpgradeToProActivity activity = open();
        IabHelper billing = new IabHelper(activity, null);
        billing.startSetup((IabHelper.ResultListener) null);
        billing.launchPurchaseFlow(activity, "pro", 1001, new UpgradeToProPurchaseListener(activity), "payload");
        try {
            shadowOf(Looper.getMainLooper()).idle();
            fail("the Pro product id is hidden behind ReflectionLoader");
        } catch (Exception e) {
            assertTrue(String.valueOf(e), e instanceof ClassNotFoundException);
        }
        assertNotEquals("true", PremiumStore.getInstance().getName());
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Field billingField(String name) throws Exception {
        Field field = PlayBillingService.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void setBilling(String name, boolean value) throws Exception {
        billingField(name).setBoolean(null, value);
    }
}
