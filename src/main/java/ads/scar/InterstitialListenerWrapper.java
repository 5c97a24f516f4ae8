/*
 * Adapts the Google Mobile Ads interstitial listener to a g_2 listener. Every ad event is
 * forwarded to the g_2 listener, and a successful load also goes to the optional AdEventListener
 * set by setAdCallback. A loader installs getAdListener on its ad before loading.
 */
package ads.scar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.unity3d.scar.adapter.common.g_2;

import adapter.AdEventListener;

public class InterstitialListenerWrapper {

    private InterstitialAd interstitialAd;
    private g_2 scarListener;
    private AdEventListener adCallback;

    private AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            // scarListener is called without a null check, so the constructor must get a non-null
            // g_2 or every event throws.
            InterstitialListenerWrapper.this.scarListener.onAdLoaded();
            if (InterstitialListenerWrapper.this.adCallback != null) {
                // Only load success reaches adCallback; failures and later events go to the g_2
                // listener alone.
                InterstitialListenerWrapper.this.adCallback.onAdLoaded();
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            // The failure is passed on as the numeric code plus the error's full string form.
            InterstitialListenerWrapper.this.scarListener.onAdFailedToLoad(error.getCode(), error.toString());
        }

        @Override
        public void onAdOpened() {
            InterstitialListenerWrapper.this.scarListener.onAdOpened();
        }

        @Override
        public void onAdClosed() {
            InterstitialListenerWrapper.this.scarListener.onAdClosed();
        }

        @Override
        public void onAdClicked() {
            InterstitialListenerWrapper.this.scarListener.onAdClicked();
        }
    };

    public InterstitialListenerWrapper(final InterstitialAd interstitialAd,
                                       final g_2 adListener) {
        this.interstitialAd = interstitialAd;
        this.scarListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdCallback(final AdEventListener adCallback) {
        this.adCallback = adCallback;
    }
}
