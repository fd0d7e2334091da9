// Stand-in for Facebook's app-events logger (analytics are not rebuilt): activation is accepted and nothing is sent.
package com.facebook.appevents;

import android.app.Application;

public final class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
        // No analytics are kept.
    }
}
