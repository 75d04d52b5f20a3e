/*
 * Gives a Location or its coordinates from cached fixes only; no updates are requested, so the
 * result may be old or absent.
 */
package com.free.uangdatang.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

//取最后一次已知的位置（GPS优先，其次网络）
public class GPSTracker {

    private Context mContext;

    public GPSTracker(Context context) {
        mContext = context;
    }

    /**
     * Returns null when neither provider has a cached fix, or when location permission is missing
     * and getLastKnownLocation throws SecurityException.
     */
    public Location getLocation() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            return location;
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * Each getter calls getLocation again, so latitude and longitude may come from different
     * fixes. With no location they return 0, which cannot be told apart from a real 0.
     */
    public double getLatitude() {
        Location location = getLocation();
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        Location location = getLocation();
        return location == null ? 0 : location.getLongitude();
    }
}
