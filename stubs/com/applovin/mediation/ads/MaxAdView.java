// Plain stand-in for the unserved AppLovin MAX SDK: a banner that is an empty View. Every load
// reports "no fill" to the listener on the main thread; refresh and destroy do nothing else.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends View {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final MaxAdViewAdListener l = listener;
        final MaxError noFill = () -> "no fill";
        if (l != null)
            new Handler(Looper.getMainLooper()).post(() -> l.onAdLoadFailed(adUnitId, noFill));
    }

    public void startAutoRefresh() {
    }

    public void stopAutoRefresh() {
    }

    public void destroy() {
        listener = null;
    }
}
