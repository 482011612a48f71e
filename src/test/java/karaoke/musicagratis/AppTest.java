/*
 * Checks two startup effects through the OneSignal class. First, the application adds the tag
 * broadcast=yes only when the user has no tags. Second, opening notification id0 starts the store
 * page and sets the open-from-rate preference, while id1 starts nothing. The next launch then
 * finishes at once and clears that preference.
 */
package karaoke.musicagratis;

import static android.os.Looper.getMainLooper;
import static karaoke.musicagratis.TestHost.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.onesignal.OneSignal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.util.Collections;

import karaoke.musicagratis.util.PreferencesManager;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Before
    public void setUp() {
        TestHost.reset();
    }

    @Test
    public void startSendsBroadcastTagOnlyWhenUserHasNoTags() {
        OneSignal.TAGS.clear();
        // Runs what the application's startup posted to the main looper, so the tag is in place
        // before the check.
        shadowOf(getMainLooper()).idle();
        assertEquals(Collections.singletonMap("broadcast", "yes"), OneSignal.TAGS);

        OneSignal.TAGS.clear();
        OneSignal.TAGS.put("genre", "pop");
        // Reruns the application's startup by hand, this time with a tag already present.
        context().onCreate();
        shadowOf(getMainLooper()).idle();
        assertEquals(Collections.singletonMap("genre", "pop"), OneSignal.TAGS);
    }

    @Test
    public void rateNotificationOpensStorePageAndNextLaunchCloses() {
        ShadowApplication application = shadowOf(context());
        PreferencesManager preferences = PreferencesManager.getInstance(context());
        OneSignal.openNotification("id1");
        assertNull(application.getNextStartedActivity());
        assertFalse(preferences.isOpenFromRate());

        OneSignal.openNotification("id0");
        Intent store = application.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=karaoke.musicagratis", store.getDataString());
        assertTrue(preferences.isOpenFromRate());
        // With the preference set, the launched GridActivity is finishing straight away, and the
        // preference reads false afterwards.
        assertTrue(TestHost.launch().isFinishing());
        assertFalse(preferences.isOpenFromRate());
    }
}
