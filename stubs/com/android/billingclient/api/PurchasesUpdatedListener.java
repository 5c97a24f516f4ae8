// Plain stand-in for Play Billing, which is not rebuilt: told of purchase updates. The stand-in
// never makes a purchase, so it never calls this.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
