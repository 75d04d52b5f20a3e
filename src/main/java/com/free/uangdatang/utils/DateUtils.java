/*
 * Formats epoch milliseconds as yyyy-MM-dd HH:mm in the default time zone, with Locale.US keeping
 * the digits ASCII.
 */
package com.free.uangdatang.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String showDateUpload(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(time));
    }
}
