// Stand-in for OneSignal's push SDK, v4 API (push is not rebuilt): a device id, and fireNotificationOpened() to act out a tapped push.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class OneSignal {

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public interface OSNotificationWillShowInForegroundHandler {
        void notificationWillShowInForeground(OSNotificationReceivedEvent event);
    }

    private static volatile OSNotificationOpenedHandler openedHandler;
    private static volatile OSDeviceState deviceState;

    private OneSignal() {
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        openedHandler = handler;
    }

    public static void setNotificationWillShowInForegroundHandler(OSNotificationWillShowInForegroundHandler handler) {
        // No push arrives through the stand-in, so none is shown in the foreground.
    }

    public static void unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
        // The stand-in has no subscription to drop.
    }

    /** Gives the device its push user id, made once and kept in the app's preferences. */
    public static void initWithContext(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("onesignal", Context.MODE_PRIVATE);
        String userId = prefs.getString("user_id", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            prefs.edit().putString("user_id", userId).apply();
        }
        deviceState = new OSDeviceState(userId);
    }

    /** Null until initWithContext has run. */
    public static OSDeviceState getDeviceState() {
        return deviceState;
    }

    /** Acts out the user opening a push: the opened handler runs, on the calling thread. */
    public static void fireNotificationOpened() {
        OSNotificationOpenedHandler handler = openedHandler;
        if (handler != null) {
            handler.notificationOpened(new OSNotificationOpenedResult());
        }
    }
}
