// Stand-in for the OneSignal push SDK (not served). It keeps the tags sent for this device and the
// open handler; openNotification delivers a notification tap to that handler, as the device would.
package com.onesignal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class OneSignal {
    public static final Map<String, String> TAGS = new HashMap<>();
    private static NotificationOpenedHandler openedHandler;

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface GetTagsHandler {
        void tagsAvailable(JSONObject tags);
    }

    public static class Builder {
        private NotificationOpenedHandler handler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public void init() {
            openedHandler = handler;
        }
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void getTags(final GetTagsHandler handler) {
        new Handler(Looper.getMainLooper()).post(() -> handler.tagsAvailable(TAGS.isEmpty() ? null : new JSONObject(TAGS)));
    }

    /**
     * Only stored in TAGS here; OneSignal also sends the tag to its server.
     */
    public static void sendTag(String key, String value) {
        TAGS.put(key, value);
    }

    public static void openNotification(String actionId) {
        openedHandler.notificationOpened(new OSNotificationOpenResult(actionId));
    }
}
