/*
 * Holds the running Application in a static field, records the first launch time in preferences,
 * and lazily creates one shared analytics Tracker. getInstance returns null until onCreate has
 * run.
 */
package com.free.uangdatang.manager;

import android.app.Application;

import com.free.uangdatang.utils.SharedPreferencesUtils;
import com.google.android.gms.analytics.Tracker;

public class YHMApplication extends Application {
    private static YHMApplication instance;
    private Tracker mTracker;

    public static YHMApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the preference check, so anything that runs from here on can use
        // getInstance.
        instance = this;
        // 首次启动时间，登录时计算 regOpenTime
        if (SharedPreferencesUtils.getLong(this, "startingTime", 0) == 0) {
            SharedPreferencesUtils.saveLong(this, "startingTime", System.currentTimeMillis());
        }
    }

    /**
     * 统计用的 Tracker，只创建一次
     */
    synchronized public Tracker getDefaultTracker() {
        // Because the method is synchronized, concurrent first calls still create only one
        // Tracker.
        if (mTracker == null) {
            mTracker = new Tracker();
        }
        return mTracker;
    }
}
