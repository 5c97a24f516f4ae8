// Plain stand-in for the unserved AppLovin MAX SDK: an interstitial without an ad server. Every
// load reports "no fill" to the listener on the main thread, it is never ready, and show does
// nothing.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final MaxAdListener l = listener;
        final MaxError noFill = () -> "no fill";
        if (l != null)
            new Handler(Looper.getMainLooper()).post(() -> l.onAdLoadFailed(adUnitId, noFill));
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }

    public void destroy() {
        listener = null;
    }
}
