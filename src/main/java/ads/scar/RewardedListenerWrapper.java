/*
 * Holds a rewarded ad, an h_2 listener and an AdEventListener. It also holds one show callback and
 * one load callback of the Google Mobile Ads rewarded API, which a loader fetches through the
 * getters and passes to the ad.
 */
package ads.scar;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.scar.adapter.common.h_2;

import adapter.AdEventListener;

public class RewardedListenerWrapper {

    private RewardedAd rewardedAd;
    private h_2 scarRewardedListener;
    private AdEventListener callback;
    /**
     * Made once per wrapper, so each getter call returns the same object.
     */
    private RewardedAdCallback rewardedCallback = new RewardedAdCallback() {



    };
    private RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {


    };

    public RewardedListenerWrapper(final RewardedAd rewardedAd,
                                   final h_2 scarRewardedListener) {
        this.rewardedAd = rewardedAd;
        this.scarRewardedListener = scarRewardedListener;
    }

    public RewardedAdCallback getRewardedCallback() {
        return rewardedCallback;
    }

    public RewardedAdLoadCallback getLoadCallback() {
        return loadCallback;
    }

    public void setCallback(final AdEventListener callback) {
        this.callback = callback;
    }
}
