// Plain stand-in for Play Billing, which is not rebuilt: gets the owned purchases (none here).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
