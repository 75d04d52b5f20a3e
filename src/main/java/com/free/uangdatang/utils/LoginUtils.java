/*
 * Sends the app-wide broadcast with action com.yhm.login, so any receiver registered for that
 * action can react.
 */
package com.free.uangdatang.utils;

import android.content.Context;
import android.content.Intent;

public class LoginUtils {
    /**
     * 发送登录广播，各页面收到后刷新
     */
    public static void loginBroadCastReciever(Context context) {
        context.sendBroadcast(new Intent("com.yhm.login"));
    }
}
