/*
 * Event carrying one message string, fixed at construction and read by getMessage.
 */
package com.free.uangdatang.bean;

/**
 * EventBus 消息
 */
public class CashMessageEvent {
    private String message;

    public CashMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
