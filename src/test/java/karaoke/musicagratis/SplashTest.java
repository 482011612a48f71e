/*
 * Covers GridActivity before the user enters. Loading the config and the videos replaces the
 * progress loader with the enter button. A server that is down, or a category with no videos,
 * shows an error snackbar instead. The cookies dialog appears only while the first-open preference
 * is set, and closing it shows the enter button.
 */
package karaoke.musicagratis;

import static karaoke.musicagratis.TestHost.API;
import static karaoke.musicagratis.TestHost.context;
import static karaoke.musicagratis.TestHost.enter;
import static karaoke.musicagratis.TestHost.launch;
import static karaoke.musicagratis.TestHost.shown;
import static karaoke.musicagratis.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;

import karaoke.musicagratis.presentation.list.GridActivity;
import karaoke.musicagratis.util.PreferencesManager;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Before
    public void setUp() {
        TestHost.reset();
    }

    @Test
    public void loadsConfigAndVideosThenShowsEnterButton() {
        GridActivity activity = launch();
        waitFor(activity.findViewById(R.id.enter_button)::isShown);
        assertFalse(activity.findViewById(R.id.progress_loader).isShown());
    }

    @Test
    public void serverDownFallsBackToDefaultConfigAndSnackbarRetryLoadsVideos() throws IOException {
        // With the server stopped, the launch's config and video requests fail.
        API.stop();
        GridActivity activity;
        try {
            activity = launch();
            View screen = activity.getWindow().getDecorView();
            waitFor(() -> shown(screen, context().getString(R.string.snackbar_error)) != null);
            // Served from now on, but the launch already fell back to the default config.
            API.config.addProperty("showCategory", "pop");
        } finally {
            // Restarted in finally, so later tests still find a server even if the wait times out.
            API.start();
        }
        shown(activity.getWindow().getDecorView(), context().getString(R.string.snackbar_error_retry)).performClick();
        enter(activity);
        // The tab still reads "karaoke", so the retry fetched only the videos and kept the default
        // config.
        assertEquals("karaoke", ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(0).getText());
    }

    @Test
    public void emptyCategoryShowsSnackbar() {
        // The stub server returns an empty array for a category that none of its items has, and an
        // empty list also ends in the error snackbar.
        API.config.addProperty("showCategory", "none");
        View screen = launch().getWindow().getDecorView();
        waitFor(() -> shown(screen, context().getString(R.string.snackbar_error)) != null);
    }

    @Test
    public void cookiesDialogOnFirstRunOnlyAndClosingShowsEnterButton() {
        // reset sets first-open to false, so setting it to true makes this launch a first run.
        PreferencesManager.getInstance(context()).setIsFirstOpen(true);
        GridActivity first = launch();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(first.findViewById(R.id.enter_button)::isShown);
        assertFalse(dialog.isShowing());

        GridActivity next = launch();
        waitFor(next.findViewById(R.id.enter_button)::isShown);
        // The second launch created no new dialog, so the latest one is still the first. The
        // first-run state did not outlast closing the dialog.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }
}
