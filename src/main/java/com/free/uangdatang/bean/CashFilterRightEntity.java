/*
 * One filter choice: id and name are public and also have accessors. CashRightAdapter shows name,
 * and its setSelectTag sets select on the entry at the given index and clears it on all others.
 */
package com.free.uangdatang.bean;

/**
 * 筛选项：id 为状态，name 为显示名称
 */
public class CashFilterRightEntity {
    public int id;
    public String name;
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
