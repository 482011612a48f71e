// Stand-in for AppBrain's interstitial (not served). A preload has no fill unless a test sets fill;
// a shown ad is closed at once. Callbacks come later on the main thread.
package com.appbrain;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialBuilder {
    public static boolean fill;
    public static int shown;

    private InterstitialListener listener;

    public static InterstitialBuilder create() {
        return new InterstitialBuilder();
    }

    public InterstitialBuilder setListener(InterstitialListener listener) {
        this.listener = listener;
        return this;
    }

    public InterstitialBuilder preload(Context context) {
        post(() -> {
            if (fill) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(InterstitialListener.InterstitialError.NO_FILL);
            }
        });
        return this;
    }

    public boolean show(Context context) {
        shown++;
        post(() -> {
            listener.onPresented();
            listener.onDismissed(false);
        });
        return true;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
