// Stand-in for OneSignal's notification open result (not served): the tapped button's action.
package com.onesignal;

public class OSNotificationOpenResult {
    public final Action action = new Action();

    public static class Action {
        public String actionID;
    }

    OSNotificationOpenResult(String actionId) {
        action.actionID = actionId;
    }
}
