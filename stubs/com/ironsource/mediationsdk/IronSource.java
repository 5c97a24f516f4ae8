// Plain stand-in for the unserved IronSource SDK: only the members the app calls. Init always
// completes; every interstitial or banner load reports "no fill" to its listener (on the main
// thread), nothing is ever ready, and show does nothing.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    private static InterstitialListener interstitialListener;

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void init(Activity activity, String appKey, final InitializationListener listener) {
        if (listener != null) post(listener::onInitializationComplete);
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        final InterstitialListener l = interstitialListener;
        if (l != null) post(() -> l.onInterstitialAdLoadFailed(new IronSourceError(1, "no fill")));
    }

    public static boolean isInterstitialReady() {
        return false;
    }

    public static void showInterstitial() {
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        final BannerListener l = banner == null ? null : banner.getBannerListener();
        if (l != null) post(() -> l.onBannerAdLoadFailed(new IronSourceError(1, "no fill")));
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
    }
}
