/*
 * Sets up the process-wide application object. It keeps a static reference to itself and installs
 * multidex before anything else loads. On creation it starts OneSignal push with a handler for
 * opened notifications, then tags users who have no tags for broadcasts. The onCreate override
 * logs a fixed string, calls the DexBridge hook, and then runs the static setup method, which
 * calls Application.onCreate before any push setup.
 */
package karaoke.musicagratis;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.multidex.MultiDex;

import androidx.multidex.MultiDexApplication;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import org.json.JSONObject;

import karaoke.musicagratis.util.PreferencesManager;

public class KaraokeApplication extends MultiDexApplication {
    /**
     * Assigned in the constructor, so getInstance returns null until the framework has constructed
     * the application.
     */
    protected static KaraokeApplication instancia;

    public KaraokeApplication() {
        instancia = this;
    }

    public static KaraokeApplication getInstance() {
        return instancia;
    }

    public static void safedk_KaraokeApplication_onCreate(KaraokeApplication application) {
        // A static method cannot call super.onCreate directly, so it goes through the private
        // superOnCreate helper.
        application.superOnCreate();
        OneSignal.startInit(application)
                .setNotificationOpenedHandler(application.new NotificationHandler(application))
                .init();

        // Tags arrive asynchronously. A user with null or empty tags gets broadcast=yes, and a
        // user with any existing tag is left unchanged.
        OneSignal.getTags(new OneSignal.GetTagsHandler() {
            @Override
            public void tagsAvailable(JSONObject tags) {
                //Check to see whether the user has any tags set
                if(tags == null || tags.length() == 0) {
                    //If the user doesn't have any tags, add a broadcast tag
                    OneSignal.sendTag("broadcast", "yes");
                }
            }
        });
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lkaraoke/musicagratis/KaraokeApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        safedk_KaraokeApplication_onCreate(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext because the install needs the base context to be
        // attached.
        MultiDex.install(this);
    }

    private class NotificationHandler implements OneSignal.NotificationOpenedHandler {
        private final Application application;

        public NotificationHandler(Application application) {
            this.application = application;
        }

        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            try {
                // Only the "id0" action button is handled. If action or actionID is null, the
                // NullPointerException is caught and only printed, so the open is otherwise
                // ignored.
                if (result.action.actionID.equals("id0")) {
                    //User tapped #1 button, take them to rate page
                    PreferencesManager.getInstance(application).setOpenFromRate(true);
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(String.format(application.getString(R.string.appirator_market_url), application.getPackageName())));
                    // Required because the activity is started from an Application context, not
                    // from an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    application.startActivity(intent);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }
    }

    private void superOnCreate() {
        super.onCreate();
    }
}
