/*
 * Base activity that sets the slide transition and manages a banner ad. Subclasses must assign
 * mConfig and set a layout containing R.id.bannerAd before calling loadBannerAd. The banner is
 * shown only when the config allows it. If the primary banner fails to load or display, an
 * AppBrain banner takes its place. Ad objects are released in onDestroy.
 */
package karaoke.musicagratis.util.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.appbrain.AppBrainBanner;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;

import karaoke.musicagratis.R;
import karaoke.musicagratis.datamodel.Config;

/**
 * Activity base con banner de anuncios.
 *
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Stays null unless loadBannerAd created a banner, which is why onDestroy checks it.
     */
    private MaxAdView adView;
    protected MaxInterstitialAd interstitialAd;
    /**
     * Must be set before loadBannerAd runs; if it is null, the banner area is hidden.
     */
    protected Config mConfig;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate so the slide animation replaces the default one; subclasses
        // can override overrideTransition to change it.
        overrideTransition();
    }

    protected void overrideTransition() {
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }


    protected void loadBannerAd() {
        final LinearLayout bannerLayout = findViewById(R.id.bannerAd);

        // This branch uses bannerLayout without a null check, so the layout must contain
        // R.id.bannerAd.
        if ((mConfig != null) && mConfig.isShowBannerAd()) {
            adView = new MaxAdView("YOUR_AD_UNIT_ID", this);
            adView.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdExpanded(final MaxAd ad) {
                }

                @Override
                public void onAdCollapsed(final MaxAd ad) {
                }

                @Override
                public void onAdLoaded(final MaxAd ad) {
                }

                @Override
                public void onAdDisplayed(final MaxAd ad) {
                }

                @Override
                public void onAdHidden(final MaxAd ad) {
                }

                @Override
                public void onAdClicked(final MaxAd ad) {
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    // Removes the failed view first so the fallback banner does not sit next to
                    // it.
                    bannerLayout.removeAllViews();
                    loadAppbrainBanner();
                }

                @Override
                public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                    bannerLayout.removeAllViews();
                    loadAppbrainBanner();
                }
            });

            // The height comes from a dimension resource in pixels, and the width fills the
            // parent.
            int heightPx = getResources().getDimensionPixelSize(R.dimen.banner_height);
            adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
            adView.setBackgroundColor(Color.parseColor("#1F000000"));
            bannerLayout.addView(adView);

            adView.loadAd();
        } else {
            // GONE also frees the layout space, so content takes up the area where the banner
            // would be.
            bannerLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Adds an AppBrain banner to the banner area, and does nothing if the layout has no such view.
     */
    protected void loadAppbrainBanner() {
        final LinearLayout bannerLayout = findViewById(R.id.bannerAd);
        if (bannerLayout != null) {
            AppBrainBanner banner = new AppBrainBanner(this);
            bannerLayout.addView(banner);
        }
    }


    @Override
    protected void onDestroy() {
        // Ad objects are destroyed before super.onDestroy; the banner's auto refresh is stopped
        // before it is destroyed.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        if (adView != null) {
            adView.stopAutoRefresh();
            adView.destroy();
        }

        super.onDestroy();
    }
}
