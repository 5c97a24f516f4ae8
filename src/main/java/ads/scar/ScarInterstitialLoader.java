/*
 * Interstitial loader built on ScarAdLoader. The constructor makes an InterstitialAd with the
 * listener's ad unit id and wraps the g_2 listener. loadAdRequest wires that wrapper in and loads,
 * and show plays the ad once it has loaded.
 */
package ads.scar;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.b_2;
import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.g_2;

import adapter.AdEventListener;
import adapter.AdRequestListener;

public class ScarInterstitialLoader extends ScarAdLoader {

    private InterstitialAd interstitialAd;
    private InterstitialListenerWrapper listenerWrapper;

    public ScarInterstitialLoader(final Context context, final QueryInfo queryInfo,
                                  final AdRequestListener requestManager,
                                  final d_2 errorHandler,
                                  final g_2 scarAdListener) {
        super(context, requestManager, queryInfo, errorHandler);
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(requestManager.getAdUnitId());
        listenerWrapper = new InterstitialListenerWrapper(interstitialAd, scarAdListener);
    }

    @Override
    public void show(final Activity activity) {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            // Showing before the ad has loaded reports the error built by b_2.a and shows nothing.
            errorHandler.handleError(b_2.a(listener));
        }
    }

    @Override
    public void loadAdRequest(final AdEventListener callback, final AdRequest adRequest) {
        // The listener and callback are set before loadAd so events from this load reach them;
        // each load replaces the previous callback.
        interstitialAd.setAdListener(listenerWrapper.getAdListener());
        listenerWrapper.setAdCallback(callback);
        interstitialAd.loadAd(adRequest);
    }
}
