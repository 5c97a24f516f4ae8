// Plain stand-in for Play Billing, which is not rebuilt: only the members the app calls, and it
// answers "not purchased". Connection succeeds, the purchase query answers an empty list, the
// details query answers no details, a billing flow is refused (ITEM_UNAVAILABLE) and an
// acknowledge finds nothing owned (ITEM_NOT_OWNED). Listeners are called on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class BillingClient {
    private static final int OK = 0, ITEM_UNAVAILABLE = 4, ITEM_NOT_OWNED = 8;

    public static class Builder {
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }

    private BillingClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void startConnection(final BillingClientStateListener listener) {
        post(() -> listener.onBillingSetupFinished(new BillingResult(OK, "")));
    }

    public void queryPurchasesAsync(String skuType, final PurchasesResponseListener listener) {
        post(() -> listener.onQueryPurchasesResponse(new BillingResult(OK, ""), new ArrayList<>()));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        post(() -> listener.onSkuDetailsResponse(new BillingResult(OK, ""), new ArrayList<>()));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return new BillingResult(ITEM_UNAVAILABLE, "nothing is sold here");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(ITEM_NOT_OWNED, "nothing is owned")));
    }
}
