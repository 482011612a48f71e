/*
 * Starts the app under Robolectric with native graphics, pointed at the stub API through TestHost,
 * and waits until a dialog has appeared or the enter button is shown. It then draws the screen
 * into one bitmap, with any dialog centred over it, and saves the result as target/start.png. It
 * also prints the text of every shown TextView in the screen and in the dialog.
 */
package karaoke.musicagratis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start command: the stub API server and the app in Robolectric as a phone starts it. Waits
 * until the first screen has settled, prints what it shows and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        System.out.println("API at " + TestHost.API.url());
        View screen = TestHost.launch().getWindow().getDecorView();
        // The wait ends at whichever happens first, so either the first-run dialog or the loaded
        // splash ends it. TestHost.waitFor fails after ten seconds.
        TestHost.waitFor(() -> ShadowDialog.getLatestDialog() != null || screen.findViewById(R.id.enter_button).isShown());
        Dialog dialog = ShadowDialog.getLatestDialog();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        print(screen);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            // The dialog is offset by half the size difference on each axis. For example, a
            // 1080-wide screen and an 800-wide dialog give an x offset of 140.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            print(window);
        }
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    /**
     * Walks the view tree depth-first and prints shown TextViews in child order.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("Shows: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
