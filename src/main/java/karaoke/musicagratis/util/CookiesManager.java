package karaoke.musicagratis.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import karaoke.musicagratis.R;
import karaoke.musicagratis.presentation.list.GridActivity;

/**
 * Clase encargada de gestionar los diálogos de Cookies (EU).
 *
 */
public class CookiesManager {

    /**
     * Indica si se debe mostrar el diálogo de cookies (primer inicio de la app).
     * @return true si se debe mostrar el diálogo de cookies, false en otro caso.
     */
    public static boolean shouldShowDialog(Activity activity) {
        return PreferencesManager.getInstance(activity).showEuDialog();
    }

    /**
     * Takes a GridActivity, not any Activity, because closing the dialog calls its
     * showEnterButton.
     */
    public static void showDialog(final GridActivity activity) {
        // Showing a dialog on a finishing activity can throw, so nothing is shown in that case.
        if (!activity.isFinishing()) {
            // Message
            TextView tvCookies = new TextView(activity);
            tvCookies.setPadding(30, 30, 30, 30);
            tvCookies.setText(R.string.cookies_mensaje);
            tvCookies.setTextSize(17);
            // Adds 2dp of extra spacing with multiplier 1.
            tvCookies.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, activity.getResources().getDisplayMetrics()), 1);
            // Lets links inside the message string be tapped.
            tvCookies.setMovementMethod(LinkMovementMethod.getInstance());

            // Dialog
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setView(tvCookies)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setPositiveButton(R.string.cookies_mensaje_cerrar, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Clears the flag read by shouldShowDialog, so the dialog never
                            // reappears after the button is pressed once.
                            PreferencesManager.getInstance(activity).setIsFirstOpen(false);
                            activity.showEnterButton();
                        }
                    }).create();

            // getButton returns the button only after show(), so styling must follow this call.
            dialog.show();

            // Button
            Button btnCerrar = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            btnCerrar.setTextColor(Color.parseColor("#ffffff"));
            btnCerrar.setBackgroundResource(R.color.primaryDark);
            btnCerrar.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }
}
