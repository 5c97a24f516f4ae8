// Plain stand-in for Play Billing, which is not rebuilt: told how an acknowledge went.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
