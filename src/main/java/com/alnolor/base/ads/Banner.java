/*
 * Provides a layout view that holds one banner ad from either AppLovin MAX or ironSource. The
 * constructor reads the XML attributes, inflates view_banner, and loads at once when loadOnInit is
 * set. loadBanner picks the provider, replaces that provider's previous ad, pads the container,
 * adds the ad view and starts loading. A failed load, or a condition that rules out an ad, calls
 * clearBanner. clearBanner empties the container, removes this view's children and destroys both
 * ads. The auto-refresh methods affect only the MAX ad.
 */
package com.alnolor.base.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.ralrefen.openlauncher.R;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

import app.util.AppSettings;
import app.util.DimensionUtils;
import app.util.DebugLog;

public class Banner extends RelativeLayout {
    /**
     * The inner container of the inflated view_banner layout. Its parent is the inflated root
     * view.
     */
    private RelativeLayout adContainer;
    private MaxAdView maxAdView;
    private IronSourceBannerLayout ironSourceBanner;
    /**
     * These defaults apply when no attributes are given or an attribute is absent.
     */
    private boolean useIronSource = false, loadOnInit = true;

    /**
     * removeAllViews also detaches the inflated root, and loadBanner re-adds it when it has no
     * parent. Any exception is logged and swallowed, so a clear never throws to the ad callbacks.
     */
    private void clearBanner() {
        try {
            if (adContainer != null) {
                adContainer.removeAllViews();
                adContainer.setPadding(0, 0, 0, 0);
            }
            removeAllViews();
            destroyBanners();
        } catch (Exception e) {
            DebugLog.logException("banner gone all", e);
        }
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before initView, because initView reads loadOnInit.
        setAttributes(attrs);
        initView();
    }

    private void initView() {
        View v = inflate(getContext(), R.layout.view_banner, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        addView(v, new LayoutParams(-1, -2));
        adContainer = v.findViewById(R.id.adContainer);
        DebugLog.logDebug("initView banner " + loadOnInit);
        if (loadOnInit)
            loadBanner();
    }

    private void setAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Banner);
            if (a.hasValue(R.styleable.Banner_useIronSource)) {
                useIronSource = a.getBoolean(R.styleable.Banner_useIronSource, false);
            }
            loadOnInit = a.getBoolean(R.styleable.Banner_loadOnInit, true);
            a.recycle();
        }
    }

    /**
     * Releases each provider's ad and nulls its field, so a second call does nothing.
     */
    public void destroyBanners() {
        if (maxAdView != null) {
            maxAdView.destroy();
            maxAdView = null;
        }
        if (ironSourceBanner != null) {
            IronSource.destroyBanner(ironSourceBanner);
            ironSourceBanner = null;
        }
    }

    /**
     * Loads only while isAdsAllowed() returns false and the context is an Activity; otherwise the
     * banner is cleared. ironSource is used only when shouldShowAds() and useIronSource are both
     * true, and MAX in every other allowed case. Each path destroys its provider's previous ad
     * first, so repeated calls keep at most one ad per provider.
     */
    public void loadBanner() {
        if (!AppSettings.getInstance().isAdsAllowed()) {
            DebugLog.logDebug("load banner " + getContext());
            if (getContext() instanceof Activity) {
                Activity activity = (Activity) getContext();
                // clearBanner may have detached this root from the banner. If so, it is re-added
                // here with the same full-width, wrap-height params.
                View layout = (View) adContainer.getParent();
                if (layout.getParent() == null)
                    addView(layout, new LayoutParams(-1, -2));
                if (AppSettings.getInstance().shouldShowAds() && useIronSource) {
                    if (ironSourceBanner != null) {
                        IronSource.destroyBanner(ironSourceBanner);
                        ironSourceBanner = null;
                    }
                    ironSourceBanner = IronSource.createBanner(activity, ISBannerSize.BANNER);
                    ironSourceBanner.setBannerListener(new BannerListener() {
                        @Override
                        public void onBannerAdLoaded() {
                            DebugLog.logDebug("onBannerAdLoaded IS");
                        }

                        @Override
                        public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                            DebugLog.logError("onBannerAdLoadFailed IS " + ironSourceError.getErrorMessage() + "  " + ironSourceError.getErrorCode());
                            clearBanner();
                        }

                        @Override
                        public void onBannerAdClicked() {

                        }

                        @Override
                        public void onBannerAdScreenPresented() {

                        }

                        @Override
                        public void onBannerAdScreenDismissed() {

                        }

                        @Override
                        public void onBannerAdLeftApplication() {

                        }
                    });
                    // A fixed 50dp height, converted to pixels for this activity, to match the
                    // BANNER size requested above.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(activity, 50));
                    adContainer.removeAllViews();
                    // The ad_margin padding goes above and below the ad; clearBanner resets it to
                    // zero.
                    adContainer.setPadding(0, (int) getResources().getDimension(R.dimen.ad_margin), 0, (int) getResources().getDimension(R.dimen.ad_margin));
                    adContainer.addView(ironSourceBanner, params);
                    IronSource.loadBanner(ironSourceBanner);
                } else {
                    if (maxAdView != null) {
                        maxAdView.destroy();
                        maxAdView = null;
                    }
                    maxAdView = new MaxAdView("YOUR_MAX_BANNER_AD_UNIT_ID", activity);
                    maxAdView.setListener(new MaxAdViewAdListener() {
                        @Override
                        public void onAdLoaded(MaxAd ad) {
                            DebugLog.logDebug("onAdLoaded MAX banner");
                        }

                        @Override
                        public void onAdLoadFailed(String adUnitId, MaxError error) {
                            DebugLog.logError("onAdLoadFailed MAX banner");
                            clearBanner();
                        }

                        @Override
                        public void onAdDisplayed(MaxAd ad) {

                        }

                        @Override
                        public void onAdHidden(MaxAd ad) {

                        }

                        @Override
                        public void onAdClicked(MaxAd ad) {

                        }

                        @Override
                        public void onAdExpanded(MaxAd ad) {

                        }

                        @Override
                        public void onAdCollapsed(MaxAd ad) {

                        }

                        @Override
                        public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                        }
                    });
                    // The MAX view is full width, with its height taken from the banner_height
                    // dimension in pixels.
                    int heightPx = getResources().getDimensionPixelSize(R.dimen.banner_height);
                    maxAdView.setLayoutParams(new LayoutParams(-1, heightPx));
                    adContainer.removeAllViews();
                    adContainer.setPadding(0, (int) getResources().getDimension(R.dimen.ad_margin), 0, (int) getResources().getDimension(R.dimen.ad_margin));
                    adContainer.addView(maxAdView, maxAdView.getLayoutParams());
                    maxAdView.loadAd();
                }
            } else
                clearBanner();
        } else {
            DebugLog.logDebug("da purchase. khong hien banner");
            clearBanner();
        }
    }

    /**
     * Only the MAX ad has refresh control here; an ironSource banner is not affected.
     */
    public void pauseAutoRefresh() {
        if (maxAdView != null)
            maxAdView.stopAutoRefresh();
    }

    public void resumeAutoRefresh() {
        if (maxAdView != null)
            maxAdView.startAutoRefresh();
    }
}
