/*
 * Checks the splash screen's ten-second cap and the subscription flags that UpgradePremiumActivity
 * writes to AppSettings from billing answers. setUp clears the Settings2, AppSettings and
 * AdManager singletons and PaidBilling's statics, because statics outlive each test's Application.
 * Under the PaidBilling shadows the billing client answers synchronously: the SKU query returns
 * one entry, launching the flow marks the subscription owned and reports a yearly purchase to the
 * listener captured from the builder, and a purchase query returns that purchase while it is
 * owned.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.alnolor.base.activity.UpgradePremiumActivity;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.start.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ads.popup.AdManager;
import app.home.Settings2;
import app.util.AppSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash popup's cap and the premium state that UpgradePremiumActivity keeps through billing. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndPremiumTest {
    /**
     * The AppSettings flag keys, which are also the subscription SKUs the purchases report.
     */
    private static final String YEAR = "subs_premium_year", MONTH = "subs_premium_month";

    @Before
    public void setUp() {
        Settings2.instance = null;
        ReflectionHelpers.setStaticField(AppSettings.class, "instance", null);
        ReflectionHelpers.setStaticField(AdManager.class, "instance", null);
        // The shadow's statics would otherwise carry a purchase and a stale listener into the next
        // test.
        PaidBilling.owned = false;
        PaidBilling.updated = null;
    }

    @Test
    public void splashOverlayHidesWithinTheTenSecondCapWhenNoPopupFills() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 11 s is past the 10 s cap: with no popup filled, the splash picture and loading views
        // must be gone, and the activity must stay open.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertEquals(View.GONE, splash.findViewById(R.id.iv_splash).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.tv_loading).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.pb_loading).getVisibility());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void unpaidStartResetsBothSubscriptionFlags() {
        // Both flags start true, so the assertions show that a start with no paid purchase clears
        // them.
        AppSettings.getInstance().setFlagByKey(MONTH, true);
        AppSettings.getInstance().setFlagByKey(YEAR, true);
        Robolectric.buildActivity(UpgradePremiumActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppSettings.getInstance().getFlagByKey(MONTH));
        assertFalse(AppSettings.getInstance().getFlagByKey(YEAR));
        assertFalse(AppSettings.getInstance().isPurchased());
    }

    /**
     * The billing classes sit outside Android's own packages, so Robolectric has to instrument
     * that package before these shadows can replace their methods.
     */
    @Test
    @Config(shadows = {PaidBilling.class, PaidBilling.PaidBuilder.class}, instrumentedPackages = "com.android.billingclient")
    public void premiumBoughtThroughBillingIsRestoredOnTheNextStart() {
        UpgradePremiumActivity upgrade = Robolectric.buildActivity(UpgradePremiumActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        upgrade.findViewById(R.id.year_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Because the shadow calls the listener during launchBillingFlow, the purchase is recorded
        // by the time the looper is idle, and the screen's result is RESULT_OK.
        assertTrue(AppSettings.getInstance().isPurchased());
        assertEquals(Activity.RESULT_OK, shadowOf(upgrade).getResultCode());

        // Fresh preferences on the next start: the purchase query brings the flag back.
        AppSettings.getInstance().setFlagByKey(YEAR, false);
        // A second start runs the purchase query again; with owned still true it returns the
        // yearly purchase, which sets YEAR again and leaves MONTH false.
        Robolectric.buildActivity(UpgradePremiumActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppSettings.getInstance().getFlagByKey(YEAR));
        assertFalse(AppSettings.getInstance().getFlagByKey(MONTH));
    }

    /** Test-only shadow of the billing stand-in: it sells the yearly subscription and then owns it. */
    @Implements(BillingClient.class)
    public static class PaidBilling {
        /**
         * Becomes true on the first launchBillingFlow and stays so for the rest of the test.
         */
        static boolean owned;
        /**
         * Captured when the app builds its client; launchBillingFlow calls it, so setListener has
         * to run first.
         */
        static PurchasesUpdatedListener updated;

        @Implements(BillingClient.Builder.class)
        public static class PaidBuilder {
            /**
             * The real builder is returned so the app's builder chain carries on after
             * setListener.
             */
            @RealObject
            BillingClient.Builder real;

            @Implementation
            protected BillingClient.Builder setListener(PurchasesUpdatedListener listener) {
                updated = listener;
                return real;
            }
        }

        @Implementation
        protected void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
            // One SkuDetails made with its no-argument constructor is enough for the screen to
            // offer the purchase.
            listener.onSkuDetailsResponse(ok(), Collections.singletonList(new SkuDetails()));
        }

        @Implementation
        protected BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            // owned is set before the listener runs, so a purchase query made from inside the
            // callback already sees the subscription.
            owned = true;
            updated.onPurchasesUpdated(ok(), Collections.singletonList(yearly()));
            return ok();
        }

        @Implementation
        protected void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
            List<Purchase> list = new ArrayList<>();
            if (owned) list.add(yearly());
            // The list is empty unless the flow has run, which is what a user who never bought
            // would get.
            listener.onQueryPurchasesResponse(ok(), list);
        }

        private static BillingResult ok() {
            // BillingResult's constructor is called through reflection with response code 0, the
            // billing library's OK code, and an empty debug message.
            return ReflectionHelpers.callConstructor(BillingResult.class, ReflectionHelpers.ClassParameter.from(int.class, 0), ReflectionHelpers.ClassParameter.from(String.class, ""));
        }

        private static Purchase yearly() {
            // Only these four getters are overridden: a purchased, already acknowledged yearly
            // subscription with a fixed token.
            return new Purchase() {
                @Override
                public int getPurchaseState() {
                    return PurchaseState.PURCHASED;
                }

                @Override
                public List<String> getSkus() {
                    return Collections.singletonList(YEAR);
                }

                @Override
                public boolean isAcknowledged() {
                    return true;
                }

                @Override
                public String getPurchaseToken() {
                    return "test-token";
                }
            };
        }
    }
}
