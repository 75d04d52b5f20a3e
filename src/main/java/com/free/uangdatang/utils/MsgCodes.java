/*
 * Turns a server response code into a reaction: the two auth codes become EventBus login events,
 * and any other code shows the server's message as a toast.
 */
package com.free.uangdatang.utils;

import android.content.Context;

import com.free.uangdatang.bean.CashLoginMessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 后台返回码处理
 */
public class MsgCodes {
    public static final int NOT_LOGIN = 401;
    public static final int TOKEN_EXPIRED = 402;

    /**
     * Checked in order: 402 posts "swapToken" and 401 posts "goLogin". Any other code, including
     * success, shows msg as a toast unless msg is null or empty.
     */
    public static void showTips(Context context, int code, String msg) {
        if (code == TOKEN_EXPIRED) {
            EventBus.getDefault().post(new CashLoginMessageEvent("swapToken"));
        } else if (code == NOT_LOGIN) {
            EventBus.getDefault().post(new CashLoginMessageEvent("goLogin"));
        } else if (!StringUtils.isEmpty(msg)) {
            ToastUtil.show(msg);
        }
    }
}
