// Stand-in for OneSignal's OSNotificationReceivedEvent: a push received while the app is in the foreground (the app reads nothing from it).
package com.onesignal;

public class OSNotificationReceivedEvent {

    OSNotificationReceivedEvent() {
    }
}
