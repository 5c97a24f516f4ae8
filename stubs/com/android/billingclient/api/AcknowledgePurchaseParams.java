// Plain stand-in for Play Billing, which is not rebuilt: an acknowledge request. The stand-in owns
// no purchase to acknowledge, so the builder keeps nothing.
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
    public static class Builder {
        public Builder setPurchaseToken(String purchaseToken) {
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams();
        }
    }

    private AcknowledgePurchaseParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
