/*
 * Event object carrying one isAdd flag, set through setAdd and read through isAdd.
 */
package com.zaltaro.massage.bean;

/**
 * description：地址变更
 */
public class AddressChangeEvent {

    public boolean isAdd;

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }
}
