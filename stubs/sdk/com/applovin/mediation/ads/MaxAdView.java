// Stand-in for AppLovin MAX's banner view (not served): a plain view; a load never fills, and the
// failure comes later on the main thread.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends View {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoadFailed(adUnitId, new MaxError() { });
            }
        });
    }

    /**
     * Does nothing here; real MAX stops the banner's auto-refresh.
     */
    public void stopAutoRefresh() {
    }

    public void destroy() {
        listener = null;
    }
}
