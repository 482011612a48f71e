// Stand-in for AppLovin MAX's interstitial (not served). A load has no fill unless a test sets
// fill; a shown ad is closed at once. Callbacks come later on the main thread, to the listener set
// then.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    public static boolean fill;
    public static int shown;

    private final String adUnitId;
    private final MaxAd ad = new MaxAd() { };
    private MaxAdListener listener;
    private boolean ready;

    /**
     * The activity is ignored here; real MAX uses it to show the ad.
     */
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        post(() -> {
            ready = fill;
            if (listener != null) {
                if (ready) {
                    listener.onAdLoaded(ad);
                } else {
                    listener.onAdLoadFailed(adUnitId, new MaxError() { });
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        shown++;
        post(() -> {
            if (listener != null) {
                listener.onAdDisplayed(ad);
                listener.onAdHidden(ad);
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
