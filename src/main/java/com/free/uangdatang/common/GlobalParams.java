package com.free.uangdatang.common;

public class GlobalParams {
    /**
     * MainActivity 的 whichShow 取此值时打开认证页
     */
    public static final String SECOND_FRAGMENT = "second";
}
