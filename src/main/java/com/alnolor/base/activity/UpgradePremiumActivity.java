/*
 * Shows a premium upgrade screen offering a monthly and a yearly subscription through Play
 * Billing. onCreate wires the buttons, then builds the billing client. Its purchase listener
 * stores a true flag in AppSettings for each purchased product id, acknowledges any purchase not
 * yet acknowledged, then thanks the user and closes with RESULT_OK. Once the client connects,
 * existing subscriptions are queried: both premium flags are reset to false and then set again for
 * each purchased product. launchPurchase looks up one product's details and starts the billing
 * flow. An overlay view is faded in by the restore button and faded out by taps or purchase
 * attempts.
 */
package com.alnolor.base.activity;

import android.animation.Animator;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.ralrefen.openlauncher.R;
import com.alnolor.base.view.TextViewExt;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetailsResponseListener;

import app.util.AppSettings;
import app.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class UpgradePremiumActivity extends AppCompatActivity {
    /**
     * Built and connected in onCreate. launchPurchase returns early while it is null, and the
     * purchase and query callbacks call back into it.
     */
    private BillingClient billingClient;
    /**
     * Faded in by the restore button when isAdsAllowed() is false, and faded out by hideOverlay.
     */
    private RelativeLayout overlayView;
    private LinearLayout monthButton, yearButton;
    private ProgressBar progressBar;

    /**
     * Fades alpha to 0 and sets GONE only when the animation ends, so the overlay still catches
     * taps while it fades. It returns early when the view is null or already GONE, so repeated
     * calls do not restart the fade.
     */
    private void hideOverlay() {
        if (overlayView == null)
            return;
        if (overlayView.getVisibility() == View.GONE)
            return;
        overlayView.animate()
                .alpha(0f)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        overlayView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();
    }

    /**
     * The key is one of the two product ids passed from onCreate. The progress bar stays visible
     * until the asynchronous details response arrives.
     */
    private void launchPurchase(String key) {
        hideOverlay();
        if (billingClient == null)
            return;
        progressBar.setVisibility(View.VISIBLE);
        List<String> skuList = new ArrayList<>();
        skuList.add(key);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        // "subs" is the subscription product type, the same type used by queryPurchasesAsync in
        // onCreate.
        params.setSkusList(skuList).setType("subs");
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList) {
                // The listener may run off the main thread, so the view change is posted to the UI
                // thread. The bar is hidden for every result code, so a failed lookup ends
                // silently.
                runOnUiThread(() -> hideProgress());
                DebugLog.logDebug("onSkuDetailsResponse " + billingResult.getResponseCode());
                // A zero code with an empty list launches nothing.
                if (billingResult.getResponseCode() == 0 && skuDetailsList != null) {
                    // The break means only the first details entry starts a flow; one id was
                    // requested, so at most one is expected.
                    for (SkuDetails skuDetails : skuDetailsList) {
                        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                        // This result only reports whether the flow UI launched. The purchase
                        // outcome arrives later in the PurchasesUpdatedListener built in onCreate.
                        BillingResult billingResult2 = billingClient.launchBillingFlow(UpgradePremiumActivity.this, params);
                        DebugLog.logInfo("purchase result: " + billingResult2.getResponseCode() + " " + billingResult2.getDebugMessage());
                        break;
                    }
                }
            }

            private void hideProgress() {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The close button, the restore path and a successful purchase all leave through here, so
        // each of them plays this exit animation.
        super.onBackPressed();
        overridePendingTransition(R.anim.disappear, R.anim.dead);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_premium);
        overlayView = findViewById(R.id.decoy);
        monthButton = findViewById(R.id.month_button);
        yearButton = findViewById(R.id.year_button);
        progressBar = findViewById(R.id.progress_bar);
        TextViewExt tvOldPrice = findViewById(R.id.tv_old_price);
        TextViewExt tvOldPriceYear = findViewById(R.id.tv_old_price_year);
        // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the paint flags already set and adds a
        // strike-through to both old prices.
        tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvOldPriceYear.setPaintFlags(tvOldPriceYear.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        monthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPurchase("subs_premium_month");
            }
        });
        yearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPurchase("subs_premium_year");
            }
        });
        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOverlay();
            }
        });
        // Restore does not contact billing; it reads only AppSettings.isAdsAllowed(). When that is
        // true it thanks the user and closes with RESULT_OK; otherwise it shows the overlay.
        findViewById(R.id.btn_restore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppSettings.getInstance().isAdsAllowed()) {
                    Toast.makeText(UpgradePremiumActivity.this, getString(R.string.thank_you), Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    onBackPressed();
                } else {
                    // The view must be VISIBLE before alpha is raised to 1, because hideOverlay
                    // leaves it GONE.
                    overlayView.setVisibility(View.VISIBLE);
                    overlayView.animate()
                            .alpha(1)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {

                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            })
                            .start();
                }
            }
        });
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        billingClient = BillingClient.newBuilder(this)
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
                        DebugLog.logDebug("onPurchasesUpdated " + billingResult.getResponseCode() + " - " + billingResult.getDebugMessage());
                        // 0 = OK, 7 = item already owned
                        if (billingResult.getResponseCode() == 0
                                || billingResult.getResponseCode() == 7) {
                            // With code 7 the list may be null or empty. The flags are then left
                            // unchanged, but the screen still thanks the user and closes.
                            if (list != null && list.size() > 0) {
                                for (Purchase purchase1 : list) {
                                    // Pending purchases are skipped, so they set no flag and are
                                    // not acknowledged.
                                    if (purchase1.getPurchaseState() != Purchase.PurchaseState.PURCHASED)
                                        continue;
                                    // Each product id of a purchased entry becomes a true flag;
                                    // for example, a yearly purchase sets "subs_premium_year" to
                                    // true.
                                    for (String sku : purchase1.getSkus()) {
                                        AppSettings.getInstance().setFlagByKey(sku, true);
                                    }
                                    // Play Billing requires purchases to be acknowledged. Only
                                    // unacknowledged ones are sent, and the response is ignored.
                                    if (!purchase1.isAcknowledged()) {
                                        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase1.getPurchaseToken()).build();
                                        billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                                            @Override
                                            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {

                                            }
                                        });
                                    }
                                }
                            }
                            // Runs for code 0 or 7 even when no entry in the list was PURCHASED,
                            // for example a purchase that is still pending.
                            Toast.makeText(UpgradePremiumActivity.this, getString(R.string.thank_you), Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                            onBackPressed();
                        }
                    }
                })
                .enablePendingPurchases()
                .build();
        // The connection is asynchronous. Purchases are queried only after setup succeeds, and a
        // disconnect is not retried.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    billingClient.queryPurchasesAsync("subs", new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                            if (billingResult.getResponseCode() == 0) {
                                // Both flags are cleared first, so a subscription missing from the
                                // result loses its flag. For example, a list holding only a
                                // purchased monthly plan leaves month true and year false. If the
                                // query fails, the earlier flags are kept.
                                AppSettings.getInstance().setFlagByKey("subs_premium_month", false);
                                AppSettings.getInstance().setFlagByKey("subs_premium_year", false);
                                for (Purchase purchase : list) {
                                    if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED)
                                        continue;
                                    for (String sku : purchase.getSkus()) {
                                        AppSettings.getInstance().setFlagByKey(sku, true);
                                    }
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }
}
