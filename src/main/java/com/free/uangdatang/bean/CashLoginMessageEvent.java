/*
 * Event with one fixed message; BaseActivity.goLogin posts it carrying "goLogin".
 */
package com.free.uangdatang.bean;

/**
 * EventBus 消息
 */
public class CashLoginMessageEvent {
    private String message;

    public CashLoginMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
