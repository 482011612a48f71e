/*
 * Shows a rating prompt built from string resources. Its positive button opens the store page for
 * this app's package; its negative button has no listener and only closes the dialog.
 */
package karaoke.musicagratis.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import karaoke.musicagratis.R;

/**
 * Clase encargada de pedir al usuario que valore la app.
 *
 */
public class AppiraterManager {

    /**
     * Rating opens the app's store page; the other button only closes the dialog.
     */
    public static void rateApp(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.appirater_title)
                .setMessage(R.string.appirater_message)
                .setPositiveButton(R.string.appirater_rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(activity.getString(R.string.appirator_market_url), activity.getPackageName()))));
                        } catch (ActivityNotFoundException e) {
                            // When no app handles the intent, the exception is only printed, and
                            // the dialog closes with nothing opened.
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(R.string.appirater_cancel, null)
                .show();
    }
}
