/*
 * Scans the cached fixes of the enabled providers and keeps the newest by getTime; no fresh fix is
 * requested.
 */
package com.free.uangdatang.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationUtils {

    //所有已开启的定位方式里最新的一个最后已知位置，没有返回null
    public static Location getBestLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            // getProviders(true) lists only the enabled providers.
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                // The comparison is strict, so when two times are equal the provider listed first
                // wins.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return best;
    }
}
