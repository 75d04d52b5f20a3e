/*
 * Mutable contact holder: name, phone and firstLetter each have a plain getter and setter with no
 * checks, so any of them may be null.
 */
package com.free.uangdatang.bean;

/**
 * 联系人
 */
public class CashContactInfo {
    private String name;
    private String phone;
    private String firstLetter;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}
