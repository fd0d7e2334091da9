// Stand-in for OneSignal's OSNotificationOpenedResult: a push that the user opened (the app reads nothing from it).
package com.onesignal;

public class OSNotificationOpenedResult {

    OSNotificationOpenedResult() {
    }
}
