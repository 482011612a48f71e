/*
 * Follows a video from the grid. Tapping a card starts VideoActivity for a result, and
 * openAndReturn fakes the return with RESULT_CANCELED so that the grid's return handling runs. The
 * tests check the video screen's title, the URL it loads, and the view and share counters kept by
 * the stub server. They also check what the grid shows on each return: list interstitials, a rate
 * prompt on the third return, and nothing when showListAd is off.
 */
package karaoke.musicagratis;

import static android.os.Looper.getMainLooper;
import static karaoke.musicagratis.TestHost.API;
import static karaoke.musicagratis.TestHost.cards;
import static karaoke.musicagratis.TestHost.enter;
import static karaoke.musicagratis.TestHost.launch;
import static karaoke.musicagratis.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import com.appbrain.InterstitialBuilder;
import com.applovin.mediation.ads.MaxInterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import karaoke.musicagratis.presentation.list.GridActivity;
import karaoke.musicagratis.presentation.video.VideoActivity;
import karaoke.musicagratis.util.AppiraterManager;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    @Before
    public void setUp() {
        TestHost.reset();
    }

    /** Taps the first card and returns from its video screen, as the back key does. */
    private static Intent openAndReturn(GridActivity grid) {
        cards(grid).getChildAt(0).performClick();
        // The same intent serves both to build VideoActivity by hand and to fake its return.
        Intent video = shadowOf(grid).getNextStartedActivityForResult().intent;
        // Delivers the result as if the video screen had closed. The idle then runs whatever the
        // grid posted to the main looper in response.
        shadowOf(grid).receiveResult(video, Activity.RESULT_CANCELED, null);
        shadowOf(getMainLooper()).idle();
        return video;
    }

    private static int count(String counter) {
        // Reads the counter directly from the stub server's item k2, which is the first card.
        return API.item("k2").get(counter).getAsInt();
    }

    @Test
    public void videoScreenShowsPlaysCountsViewAndShares() {
        Intent intent = openAndReturn(enter(launch()));
        int views = count("views");
        int shares = count("shares");
        // Robolectric does not start the activity the grid asked for, so the test builds it from
        // the recorded intent.
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        assertEquals("La bamba - Karaoke", video.getSupportActionBar().getTitle());
        assertEquals("https://www.youtube.com/watch?v=k2", shadowOf((WebView) video.findViewById(R.id.webview)).getLastLoadedUrl());
        // The view is counted over HTTP without blocking, hence the wait. The share that follows
        // must not add a second view.
        waitFor(() -> count("views") == views + 1);

        shadowOf(video).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(video).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("La bamba - Karaoke https://www.youtube.com/watch?v=k2", share.getStringExtra(Intent.EXTRA_TEXT));
        waitFor(() -> count("shares") == shares + 1);
        assertEquals(views + 1, count("views"));

        video.onBackPressed();
        assertTrue(video.isFinishing());
    }

    @Test
    public void returnsShowListAdsThenRatePromptAtAppiraterViews() {
        GridActivity grid = enter(launch());
        // Fill is set only after entering, so the splash cannot use an AppBrain ad and any shown
        // ad comes from a return.
        InterstitialBuilder.fill = true;
        openAndReturn(grid);
        openAndReturn(grid);
        // Each of the first two returns showed one list ad and no rate prompt yet.
        assertEquals(2, InterstitialBuilder.shown);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        openAndReturn(grid);
        // The third return shows the rate prompt instead of a list ad, and the prompt's rate
        // button opens the store page.
        assertEquals(2, InterstitialBuilder.shown);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("market://details?id=karaoke.musicagratis", shadowOf(grid).getNextStartedActivity().getDataString());
    }

    @Test
    public void readyAppLovinAdIsTheListAdAndAFailedReloadShowsNoAd() {
        MaxInterstitialAd.fill = true;
        GridActivity grid = enter(launch());
        // AppLovin had fill at launch, so its ad was shown on the splash and again as the list ad
        // on the first return, making 2. AppBrain's fill is not used as a fallback.
        MaxInterstitialAd.fill = false;
        InterstitialBuilder.fill = true;
        openAndReturn(grid);
        assertEquals(2, MaxInterstitialAd.shown);
        assertEquals(0, InterstitialBuilder.shown);
    }

    @Test
    public void noListAdWhenConfigTurnsItOff() {
        // With showListAd false, a return shows no ad, and after a single return no rate prompt
        // appears either.
        API.config.addProperty("showListAd", false);
        GridActivity grid = enter(launch());
        InterstitialBuilder.fill = true;
        openAndReturn(grid);
        assertEquals(0, InterstitialBuilder.shown);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void ratePromptOtherChoiceOnlyCloses() {
        GridActivity grid = launch();
        // Called directly on the splash, because the prompt needs no views to show.
        AppiraterManager.rateApp(grid);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        // The negative button closes the prompt without starting any activity.
        assertNull(shadowOf(grid).getNextStartedActivity());
    }
}
