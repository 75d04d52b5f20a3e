/*
 * Event carrying one message string, set once at construction.
 */
package com.free.uangdatang.bean;

/**
 * 筛选列表刷新消息
 */
public class CashFilterEvent {
    private String message;

    public CashFilterEvent(String message) {
        this.message = message;
    }
}
