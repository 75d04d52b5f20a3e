/*
 * Shows a short toast through the application context, so callers need no Context; the call must
 * come from a thread with a Looper, normally the main one.
 */
package com.free.uangdatang.utils;

import android.widget.Toast;

import com.free.uangdatang.manager.YHMApplication;

public class ToastUtil {
    public static void show(String msg) {
        Toast.makeText(YHMApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
