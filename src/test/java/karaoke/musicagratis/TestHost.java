package karaoke.musicagratis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appbrain.InterstitialBuilder;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;
import karaoke.musicagratis.presentation.list.GridActivity;
import karaoke.musicagratis.util.PreferencesManager;

/**
 * The host's part for tests: the stub API server on a free local port with the app pointed at it,
 * the launcher's start of GridActivity, and the main looper run until something has happened.
 */
public class TestHost {
    /**
     * Started when the class loads, before any test launches the app, so api.url is already set
     * when the app reads it.
     */
    public static final ApiServer API = startApi();
    /**
     * A text snapshot of the config as first loaded, so reset can undo whatever a test added.
     */
    private static final String CONFIG = API.config.toString();

    private static ApiServer startApi() {
        try {
            int port;
            // Port 0 lets the system pick a free port. Only its number is kept.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            ApiServer api = new ApiServer(port);
            api.start();
            // Points the app at this server through a system property.
            System.setProperty("api.url", api.url());
            return api;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Served config as in the data file, ads without fill, and the cookies already accepted. */
    public static void reset() {
        // Parsed fresh each time, so edits made by a test never reach CONFIG.
        API.config = new JsonParser().parse(CONFIG).getAsJsonObject();
        MaxInterstitialAd.fill = false;
        MaxInterstitialAd.shown = 0;
        InterstitialBuilder.fill = false;
        InterstitialBuilder.shown = 0;
        PreferencesManager.getInstance(context()).setIsFirstOpen(false);
        PreferencesManager.getInstance(context()).setOpenFromRate(false);
    }

    public static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs the manifest's provider (Robolectric doesn't, a phone does) and starts the launcher's activity. */
    public static GridActivity launch() {
        Robolectric.setupContentProvider(PicassoProvider.class, "karaoke.musicagratis.com.squareup.picasso");
        // The launcher intent, so the activity starts as it would from the home screen.
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        return Robolectric.buildActivity(GridActivity.class, intent).setup().get();
    }

    /** Waits for the enter button, enters and waits for the grid's cards. */
    public static GridActivity enter(GridActivity activity) {
        View enter = activity.findViewById(R.id.enter_button);
        waitFor(enter::isShown);
        enter.performClick();
        // cards is null until the page exists, so both checks are needed.
        waitFor(() -> cards(activity) != null && cards(activity).getChildCount() > 0);
        return activity;
    }

    public static RecyclerView cards(GridActivity activity) {
        // The pager's only child is the single grid fragment's RecyclerView.
        return (RecyclerView) ((ViewGroup) activity.findViewById(R.id.viewpager)).getChildAt(0);
    }

    public static void waitFor(BooleanSupplier done) {
        // The limit is ten seconds of wall time, while idleFor moves the looper's clock 100 ms
        // each round.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // Gives the real network threads time to answer between rounds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The shown view under root that displays text, or null. */
    public static View shown(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
