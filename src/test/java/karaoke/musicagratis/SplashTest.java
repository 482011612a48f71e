package karaoke.musicagratis;

import static karaoke.musicagratis.TestHost.API;
import static karaoke.musicagratis.TestHost.launch;
import static karaoke.musicagratis.TestHost.shown;
import static karaoke.musicagratis.TestHost.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import karaoke.musicagratis.presentation.list.GridActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Before
    public void setUp() {
        TestHost.reset();
    }

    @Test
    public void loadsConfigAndVideosThenShowsEnterButton() {
        GridActivity activity = launch();
        View enter = activity.findViewById(R.id.enter_button);
        waitFor(enter::isShown);
        assertFalse(activity.findViewById(R.id.progress_loader).isShown());
    }
}
