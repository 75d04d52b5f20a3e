// Stand-in for Umeng's MobclickAgent (com.umeng.analytics), an analytics service that can't be had:
// events go to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.i("MobclickAgent", context.getPackageName() + " " + eventId + " " + map);
    }
}
