// Plain stand-in for Play Billing, which is not rebuilt: a purchase request. The stand-in refuses
// every billing flow, so the builder keeps nothing.
package com.android.billingclient.api;

public class BillingFlowParams {
    public static class Builder {
        public Builder setSkuDetails(SkuDetails skuDetails) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }

    private BillingFlowParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
