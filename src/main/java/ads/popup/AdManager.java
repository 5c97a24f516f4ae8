/*
 * Keeps one shared interstitial-ad setup for the app and shows popup ads through one of two
 * mediation SDKs. prepare starts IronSource when settings allow ads and otherwise starts the
 * AppLovin MAX SDK. Each SDK's listeners report readiness, load failure and closing to the single
 * stored SdkCallback. showPopup passes purchase, time and random gates, then either opens a custom
 * popup activity chosen at random or tries IronSource and then MAX. showSplashPopup tries only the
 * two SDKs and checks nothing but purchase. Data given to showPopup waits in pendingData until
 * notifyPopupClosed returns it through onClosed and clears it.
 */
package ads.popup;

import android.app.Activity;
import android.content.Intent;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.ralrefen.openlauncher.R;
import com.alnolor.base.ads.PopupCustom;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import com.ralrefen.openlauncher.AppContext;
import app.util.AppSettings;
import app.util.DebugLog;
import app.util.DimensionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;

public class AdManager {
    private MaxInterstitialAd maxInterstitial;
    /**
     * The one listener that all SDK callbacks read when an event fires. prepare, loadPopupSplash
     * and setPopupListener replace it, so events after a replacement go to the new listener.
     */
    private SdkCallback popupListener;
    private static AdManager instance = null;
    /**
     * Caller data from showPopup, held while an ad is up and handed back once by
     * notifyPopupClosed.
     */
    private Object pendingData = null;
    /**
     * Set only in an SDK's init-complete callback. prepare checks it to skip a second init and
     * report onSdkReady at once.
     */
    private boolean sdkReady = false;

    /**
     * Created on the first call and reused after that.
     */
    public static AdManager getInstance() {
        if (instance == null) instance = new AdManager();
        return instance;
    }

    /**
     * Returns false without starting anything when shouldShowAds is off, which sends prepare to
     * the MAX path. True means init has started; success arrives later through the listener below.
     */
    private boolean initIronSource(final Activity activity) {
        if (!AppSettings.getInstance().shouldShowAds()) {
            DebugLog.logDebug("bỏ qua load popup IS");
            return false;
        }
        DebugLog.logDebug("init sdk IS");
        InitializationListener initializationListener = new InitializationListener() {
            @Override
            public void onInitializationComplete() {
                sdkReady = true;
                DebugLog.logDebug("onInitializationComplete");
                DebugLog.logDebug("load popup IS");
                IntegrationHelper.validateIntegration(activity);
                // The interstitial listener is set only after init completes, so no IronSource ad
                // events reach popupListener before then.
                IronSource.setInterstitialListener(new InterstitialListener() {
                    @Override
                    public void onInterstitialAdReady() {
                        DebugLog.logDebug("onInterstitialAdReady IS");
                        if (popupListener != null) popupListener.onAdReady();
                    }

                    @Override
                    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                        DebugLog.logError("onInterstitialAdLoadFailed IS: " + ironSourceError.getErrorCode() + "  " + ironSourceError.getErrorMessage());
                        if (popupListener != null) popupListener.onLoadFailed();
                    }

                    @Override
                    public void onInterstitialAdOpened() {
                        // onPopupEvent fires both when the ad opens and when it closes.
                        if (AppContext.getInstance() != null) AppContext.getInstance().onPopupEvent();
                    }

                    @Override
                    public void onInterstitialAdClosed() {
                        if (AppContext.getInstance() != null) AppContext.getInstance().onPopupEvent();
                        notifyPopupClosed();
                        // Requesting a new ad after each close keeps one ready for the next
                        // showPopup.
                        IronSource.loadInterstitial();
                    }

                    @Override
                    public void onInterstitialAdShowSucceeded() {
                    }

                    @Override
                    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                        // A failed show is reported as a close, so a caller waiting on onClosed
                        // still gets its data, and then a new ad is requested.
                        notifyPopupClosed();
                        IronSource.loadInterstitial();
                    }

                    @Override
                    public void onInterstitialAdClicked() {
                    }
                });

                // Load IS ads
                IronSource.loadInterstitial();
                // onSdkReady fires right after the load request, before any ad is ready. Readiness
                // comes later through onInterstitialAdReady.
                if (popupListener != null) popupListener.onSdkReady();
            }
        };
        // Init IronSource with the app key matching the ads state
        if (AppSettings.getInstance().adsState == 1) {
            IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY_1", initializationListener);
        } else {
            IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY_2", initializationListener);
        }
        return true;
    }

    /**
     * Destroys any earlier MAX interstitial and ignores errors from that, so only the new instance
     * and its listener stay active. It then starts the new instance's first load.
     */
    private void loadMaxAd(Activity activity) {
        if (maxInterstitial != null) {
            try {
                maxInterstitial.destroy();
            } catch (Exception ex) {
            }
            maxInterstitial = null;
        }
        maxInterstitial = new MaxInterstitialAd("YOUR_MAX_AD_UNIT_ID", activity);
        maxInterstitial.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                DebugLog.logDebug("onAdLoaded MAX popup");
                if (popupListener != null) popupListener.onAdReady();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                DebugLog.logError("onAdLoadFailed MAX popup " + adUnitId + "   " + error.getMessage());
                if (popupListener != null) popupListener.onLoadFailed();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                DebugLog.logDebug("onAdHidden MAX popup");
                // The next ad is requested before the close is reported, as in onAdDisplayFailed.
                if (maxInterstitial != null) maxInterstitial.loadAd();
                notifyPopupClosed();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (maxInterstitial != null) maxInterstitial.loadAd();
                notifyPopupClosed();
            }
        });
        // The result arrives through onAdLoaded or onAdLoadFailed above.
        maxInterstitial.loadAd();
    }


    public void prepare(final Activity activity, final SdkCallback callback) {
        // The callback is stored even for purchased users, so it still receives any close or load
        // events, though prepare itself calls nothing on it in that case.
        this.popupListener = callback;
        if (!AppSettings.getInstance().isPurchased()) {
            // Once either SDK is up, no new load is requested here; the caller only gets
            // onSdkReady.
            if (sdkReady) {
                DebugLog.logDebug("sdk đã init. bỏ qua");
                if (callback != null)
                    callback.onSdkReady();
            } else {
                // Try IronSource first, fall back to MAX
                DebugLog.logDebug("init popup");
                // MAX runs only when initIronSource declines, that is, when shouldShowAds is off.
                if (!initIronSource(activity)) {
                    DebugLog.logDebug("init sdk MAX");
                    AppLovinSdk.getInstance(activity).setMediationProvider("max");
                    try {
                        // Expects a JSON array of objects, each with an "adsID" string; for
                        // example [{"adsID":"a"},{"adsID":"b"}] gives the list [a, b]. A missing
                        // file, bad JSON or an object without "adsID" drops the whole list; the
                        // error is logged and init goes on without test ids.
                        JSONArray jsonArray = new JSONArray(DimensionUtils.readTextFile(activity, "deviceTest.txt"));
                        List<String> adsIdDevice = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            adsIdDevice.add(jsonArray.getJSONObject(i).getString("adsID"));
                        }

                        AppLovinSdk.getInstance(activity).getSettings().setTestDeviceAdvertisingIds(adsIdDevice);
                    } catch (Exception ex) {
                        DebugLog.logException("test MAX", ex);
                    }
                    AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
                        @Override
                        public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                            // sdkReady is set and the first MAX load is started before onSdkReady,
                            // so loadPopupSplash and showPopup can find maxInterstitial
                            // afterwards.
                            sdkReady = true;
                            DebugLog.logDebug("onSdkInitialized MAX");
                            // Load MAX ad
                            loadMaxAd(activity);
                            if (callback != null)
                                callback.onSdkReady();
                        }
                    });
                }
            }
        } else DebugLog.logInfo("da purchase khong init sdk ads");
    }

    /**
     * Delivers the stored data and clears it, so a second call without a new show passes null.
     */
    public void notifyPopupClosed() {
        if (popupListener != null) popupListener.onClosed(pendingData);
        pendingData = null;
    }

    /**
     * Returns true only when the custom popup or an SDK ad was started, and only in those cases
     * records the last show time.
     */
    public boolean showPopup(Activity activity, Object data) {
        try {
            if (AppSettings.getInstance().isPurchased()) {
                DebugLog.logInfo("da purchase khong hien thi popup");
                return false;
            }
            long time = System.currentTimeMillis();
            // Gate times are in seconds and are multiplied to milliseconds. For example, a start
            // delay of 60 with the promo time set 30 s ago gives 30000 < 60000, so nothing shows.
            if (time - AppSettings.getInstance().getPromoTime() < AppContext.getInstance().getConfig().getConfig_ads().getTime_start_show_popup_setting_launcher() * 1000) {
                DebugLog.logInfo("Chua du thoi gian start");
                return false;
            }
            // The default 0 means no earlier show, so on first use the elapsed time is the whole
            // clock value and this gate passes.
            if (time - AppSettings.getInstance().getPrefById(R.string.last_time_show_popup, 0L) < AppContext.getInstance().getConfig().getConfig_ads().getOffset_time_show_popup_setting_launcher() * 1000) {
                DebugLog.logInfo("Chua du thoi gian show before");
                return false;
            }
            // nextInt(100) gives 0 to 99. A setting of 30 therefore picks the custom popup on
            // about 30 of 100 calls, 0 picks it never and 100 always, and only when more_apps is
            // non-empty.
            int random = (new Random()).nextInt(100);
            if (random < AppContext.getInstance().getConfig().getThumnail_config().getRandom_show_popup_hdv() && AppContext.getInstance().getConfig().getMore_apps().size() > 0) {
                try {
                    pendingData = data;
                    // Null data throws here, and the inner catch returns false without trying any
                    // SDK ad.
                    DebugLog.logInfo("show popup custom object: " + data.toString());
                    activity.startActivityForResult(new Intent(activity, PopupCustom.class), 1221);
                    AppSettings.getInstance().putPrefById(R.string.last_time_show_popup, System.currentTimeMillis());
                    return true;
                } catch (Exception ex) {
                    DebugLog.logException("start popup custom", ex);
                }
                return false;
            }
            try {
                // IronSource is tried first. If no ad is ready, a load is requested and MAX is
                // tried next; any IronSource exception is ignored so MAX still gets its turn.
                if (IronSource.isInterstitialReady()) {
                    DebugLog.logDebug("show popup ironSource");
                    pendingData = data;
                    IronSource.showInterstitial();
                    AppSettings.getInstance().putPrefById(R.string.last_time_show_popup, System.currentTimeMillis());
                    return true;
                } else IronSource.loadInterstitial();
            } catch (Exception ex) {
            }
            // maxInterstitial exists only after the MAX path was initialized. When its ad is not
            // ready, a load is requested for a later call and the method returns false.
            if (maxInterstitial != null) {
                if (maxInterstitial.isReady()) {
                    DebugLog.logDebug("show popup MAX");
                    pendingData = data;
                    maxInterstitial.showAd();
                    AppSettings.getInstance().putPrefById(R.string.last_time_show_popup, System.currentTimeMillis());
                    return true;
                } else maxInterstitial.loadAd();
            }
        } catch (Exception ex) {
            // Any other failure, such as a null AppContext or config, ends in false.
            DebugLog.logException("popup", ex);
        }
        return false;
    }


    /**
     * Unlike showPopup, skips the time and random gates and leaves pendingData and the last show
     * time untouched, so a later onClosed gets whatever pendingData held.
     */
    public boolean showSplashPopup() {
        if (!AppSettings.getInstance().isPurchased()) {
            try {
                if (IronSource.isInterstitialReady()) {
                    DebugLog.logDebug("show popup ironSource splash");
                    IronSource.showInterstitial();
                    return true;
                }
            } catch (Exception ex) {
            }
            if (maxInterstitial != null && maxInterstitial.isReady()) {
                DebugLog.logDebug("show popup MAX splash");
                maxInterstitial.showAd();
                return true;
            }
        } else DebugLog.logDebug("da purchase khong hien thi popup");
        return false;
    }

    /**
     * Splash path: the callback becomes the listener and the interstitial loads through prepare's
     * SDK paths, so it hears onAdReady or onLoadFailed from the network. Purchased users get
     * onLoadFailed at once. With an SDK already up, a ready ad is reported at once, else one is
     * requested.
     */
    public void loadPopupSplash(Activity activity, SdkCallback callback) {
        if (AppSettings.getInstance().isPurchased()) {
            DebugLog.logInfo("da purchase khong load popup splash");
            if (callback != null) callback.onLoadFailed();
            return;
        }
        // Readiness is read before prepare, because a first init reports the ad through the SDK
        // listeners. Only an SDK that is already up needs the direct checks below.
        boolean wasReady = sdkReady;
        prepare(activity, callback);
        // Nothing is reported here when the SDK was just started or no callback was given.
        if (!wasReady || callback == null) return;
        try {
            if (IronSource.isInterstitialReady()) {
                callback.onAdReady();
                return;
            } else IronSource.loadInterstitial();
        } catch (Exception ex) {
        }
        if (maxInterstitial != null) {
            if (maxInterstitial.isReady()) callback.onAdReady();
            else maxInterstitial.loadAd();
        }
    }

    /**
     * Replaces the listener that every SDK callback reads, without touching pendingData.
     */
    public void setPopupListener(SdkCallback popupListener) {
        this.popupListener = popupListener;
    }
}
