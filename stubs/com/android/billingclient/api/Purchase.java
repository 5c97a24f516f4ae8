// Plain stand-in for Play Billing, which is not rebuilt: an owned purchase. The stand-in never
// reports one, so only the members the app reads are declared.
package com.android.billingclient.api;

import java.util.List;

public abstract class Purchase {
    public interface PurchaseState {
        int PURCHASED = 1;
    }

    public abstract int getPurchaseState();

    public abstract List<String> getSkus();

    public abstract boolean isAcknowledged();

    public abstract String getPurchaseToken();
}
