// Stand-in for AppBrain's interstitial listener (not served).
package com.appbrain;

public interface InterstitialListener {
    enum InterstitialError {
        NO_FILL
    }

    void onPresented();

    void onClick();

    void onDismissed(boolean isAdClicked);

    void onAdLoaded();

    void onAdFailedToLoad(InterstitialError error);
}
