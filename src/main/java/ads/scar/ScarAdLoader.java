/*
 * Base for loaders that turn a QueryInfo and the listener's ad string into an AdInfo-backed
 * AdRequest. The request goes to the subclass's loadAdRequest together with the caller's callback.
 * Without a QueryInfo no request is made, and an error built by b_2.g from the listener goes to
 * errorHandler instead.
 */
package ads.scar;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.AdInfo;
import com.google.android.gms.ads.query.QueryInfo;

import adapter.AdEventListener;
import adapter.AdLoader;
import adapter.AdRequestListener;
import com.unity3d.scar.adapter.common.b_2;
import com.unity3d.scar.adapter.common.d_2;

public abstract class ScarAdLoader implements AdLoader {
    protected Context context;
    protected AdRequestListener listener;
    protected QueryInfo queryInfo;
    protected d_2 errorHandler;

    public ScarAdLoader(final Context context, final AdRequestListener listener,
                        final QueryInfo queryInfo, final d_2 errorHandler) {
        this.context = context;
        this.listener = listener;
        this.queryInfo = queryInfo;
        this.errorHandler = errorHandler;
    }

    public void load(final AdEventListener callback) {
        if (queryInfo != null) {
            AdInfo adInfo = new AdInfo(queryInfo, listener.getAdString());
            AdRequest adRequest = new AdRequest.Builder().setAdInfo(adInfo).build();
            loadAdRequest(callback, adRequest);
        } else {
            // The callback is not called on this path; only errorHandler hears of it.
            errorHandler.handleError(b_2.g(listener));
        }
    }

    protected abstract void loadAdRequest(AdEventListener callback, AdRequest adRequest);
}
