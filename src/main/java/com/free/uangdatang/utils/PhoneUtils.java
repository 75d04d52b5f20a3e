/*
 * Gathers device facts for the app. It adds model, OS release and app version as OkGo common
 * headers, reports GPS state and an emulator guess as "1"/"0" strings, and turns a Location into
 * address text through the platform Geocoder. The methods are independent; the only state they
 * touch is the header map of the OkGo singleton.
 */
package com.free.uangdatang.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import com.free.uangdatang.BuildConfig;
import com.free.uangdatang.manager.YHMApplication;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class PhoneUtils {

    //设备信息放进OkGo的公共请求头
    public static void setHeaders() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("deviceModel", Build.MODEL);
        headers.put("osVersion", Build.VERSION.RELEASE);
        headers.put("appVersion", BuildConfig.VERSION_NAME);
        OkGo.getInstance().addCommonHeaders(headers);
    }

    public static String getGPSStatus(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts; a device with only network location on still yields "0".
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? "1" : "0";
    }

    //位置对应的地址文字，没有返回""
    public static String getLocationAddress(Location location) {
        // A null location and any geocoding failure both give "", so callers cannot tell them
        // apart.
        if (location == null) {
            return "";
        }
        try {
            // Uses the application context and the device locale. getFromLocation is synchronous
            // and may do network I/O, so a call can block.
            Geocoder geocoder = new Geocoder(YHMApplication.getInstance(), Locale.getDefault());
            List<Address> list = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (list == null || list.isEmpty()) {
                return "";
            }
            Address address = list.get(0);
            StringBuilder sb = new StringBuilder();
            // getMaxAddressLineIndex is inclusive, hence <=, and is -1 when there are no lines.
            // Lines are joined with ", ", so lines A and B give "A, B".
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(address.getAddressLine(i));
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String isEmulator() {
        // A guess from build properties: a match on any fingerprint prefix, model substring or the
        // hardware names goldfish/ranchu marks the device as an emulator.
        boolean emulator = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
        return emulator ? "1" : "0";
    }
}
