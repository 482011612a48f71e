/*
 * Each test launches GridActivity against the stub API server after TestHost.reset has restored
 * the served config and turned off ad fill. Most tests then enter the grid and check what is shown
 * or which intent starts. The static fill fields of MaxInterstitialAd and InterstitialBuilder
 * decide whether an ad loads, and their shown fields count the ads displayed. Served config
 * properties switch individual features off before a launch.
 */
package karaoke.musicagratis;

import static karaoke.musicagratis.TestHost.API;
import static karaoke.musicagratis.TestHost.cards;
import static karaoke.musicagratis.TestHost.enter;
import static karaoke.musicagratis.TestHost.launch;
import static karaoke.musicagratis.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appbrain.AppBrainBanner;
import com.appbrain.InterstitialBuilder;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import karaoke.musicagratis.presentation.list.GridActivity;
import karaoke.musicagratis.presentation.video.VideoActivity;

@RunWith(RobolectricTestRunner.class)
public class GridTest {
    @Before
    public void setUp() {
        TestHost.reset();
    }

    @Test
    public void enterShowsCategoryCardsInServerOrderWithBanner() {
        GridActivity activity = enter(launch());
        RecyclerView cards = cards(activity);
        // Expected titles in the server's order, which is by views, highest first. The fourth card
        // opens a web page rather than a video screen.
        String[] titles = {"La bamba - Karaoke", "Bésame mucho - Karaoke", "Cielito lindo - Karaoke", "Letras para cantar"};
        assertEquals(titles.length, cards.getAdapter().getItemCount());
        // Only the children laid out so far are compared, and these may be fewer than the
        // adapter's item count checked above.
        for (int i = 0; i < cards.getChildCount(); i++) {
            assertEquals(titles[i], ((TextView) cards.getChildAt(i).findViewById(R.id.list_item_title)).getText().toString());
        }
        assertEquals("karaoke", ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(0).getText());
        assertTrue(activity.getSupportActionBar().isShowing());
        assertFalse(activity.findViewById(R.id.splash_screen).isShown());
        ImageView thumbnail = cards.getChildAt(0).findViewById(R.id.list_item_preview);
        // The thumbnail is fetched from the stub server and arrives later, so the test waits for
        // it instead of asserting at once.
        waitFor(() -> thumbnail.getDrawable() != null);
        ViewGroup banner = activity.findViewById(R.id.bannerAd);
        assertTrue(banner.isShown());
        assertTrue(banner.getChildAt(0) instanceof AppBrainBanner);
    }

    @Test
    public void readySplashAdIsShownBeforeTheGrid() {
        // With AppLovin filled, entering shows its interstitial once and shows no AppBrain
        // interstitial.
        MaxInterstitialAd.fill = true;
        enter(launch());
        assertEquals(1, MaxInterstitialAd.shown);
        assertEquals(0, InterstitialBuilder.shown);
    }

    @Test
    public void configTurnsSplashAdAndBannerOff() {
        // Properties added to the served config before launch change what the app fetches. reset
        // restores the config for the next test.
        API.config.addProperty("showSplashAd", false);
        API.config.addProperty("showBannerAd", false);
        MaxInterstitialAd.fill = true;
        InterstitialBuilder.fill = true;
        GridActivity activity = enter(launch());
        // Both networks have fill, so a sum of 0 shows that neither displayed a splash ad.
        assertEquals(0, MaxInterstitialAd.shown + InterstitialBuilder.shown);
        assertEquals(View.GONE, activity.findViewById(R.id.bannerAd).getVisibility());
    }

    @Test
    public void cardOpensBrowserOrVideoScreen() {
        GridActivity activity = enter(launch());
        // Child 3 is the fourth card, whose item has a web URL, so an ACTION_VIEW intent starts
        // instead of VideoActivity.
        cards(activity).getChildAt(3).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://letras.example/cantar", browser.getDataString());

        cards(activity).getChildAt(0).performClick();
        // The video screen is started for a result with request code 200. VideoTest fakes the
        // return through that result.
        ShadowActivity.IntentForResult video = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(200, video.requestCode);
        assertEquals(VideoActivity.class.getName(), video.intent.getComponent().getClassName());
        assertEquals("k2", video.intent.getStringExtra("videoID"));
        assertEquals("La bamba - Karaoke", video.intent.getStringExtra("videoTitle"));
        assertEquals("https://www.youtube.com/watch?v=k2", video.intent.getStringExtra("videoUrl"));
    }

    @Test
    public void rateMenuOpensStorePageAndBackCloses() {
        GridActivity activity = launch();
        // No enter step here: the rate menu item already works on the splash.
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        assertEquals("market://details?id=karaoke.musicagratis", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Back finishes the activity and sets slide_in as the enter animation of the pending
        // transition.
        assertEquals(R.anim.slide_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }
}
