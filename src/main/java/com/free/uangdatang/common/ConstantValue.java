/*
 * Builds every endpoint URL by appending a path to HOST, so HOST must end with a slash. All fields
 * are static finals computed when the class first loads, so backend.url must be set before then;
 * changing it later has no effect.
 */
package com.free.uangdatang.common;

/**
 * 接口地址。HOST 由系统属性 backend.url 指定，默认指向本机的后台
 */
public class ConstantValue {
    public static final String HOST = System.getProperty("backend.url", "http://127.0.0.1:18089/");

    /**
     * Paths fall into three groups: app/ for version, notice, gateway and behaviour, user/ for
     * login, token and account calls, and loan/ for home data, applying and loan lists.
     */
    public static final String APPVERSION = HOST + "app/version";
    public static final String NOTICE = HOST + "app/notice";
    public static final String GATE_WAY = HOST + "app/gateway";
    public static final String USERBEHAVIOR = HOST + "app/behavior";
    public static final String FB_LOGIN = HOST + "user/fbLogin";
    public static final String SENDSMS = HOST + "user/sendSms";
    public static final String SMSLOGIN = HOST + "user/smsLogin";
    public static final String SWAPTOKEN = HOST + "user/swapToken";
    public static final String LOGINOUT = HOST + "user/logout";
    public static final String AUTHINFO = HOST + "user/authInfo";
    public static final String SUBMITAUTH = HOST + "user/submitAuth";
    public static final String SUBMITFEEDBACK = HOST + "user/feedback";
    public static final String SETDEALPWD = HOST + "user/setDealPwd";
    public static final String RESETDEALPWD = HOST + "user/resetDealPwd";
    public static final String HOMEINFO = HOST + "loan/home";
    public static final String APPLYLOAN = HOST + "loan/apply";
    public static final String BORROWLIST = HOST + "loan/list";
    public static final String SHOLUDREPAY = HOST + "loan/repayList";
}
