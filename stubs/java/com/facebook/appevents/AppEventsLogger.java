// Stand-in for Facebook's AppEventsLogger (com.facebook.appevents), an analytics service that can't
// be had: events go to the log.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

    private final String packageName;

    private AppEventsLogger(Context context) {
        packageName = context.getPackageName();
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }

    public void logEvent(String eventName) {
        Log.i("AppEventsLogger", packageName + " " + eventName);
    }
}
