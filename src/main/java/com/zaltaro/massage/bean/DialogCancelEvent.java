/*
 * Event holding one isCancel flag; it has a setter but no getter.
 */
package com.zaltaro.massage.bean;

/**
 * description：弹窗取消
 */
public class DialogCancelEvent {

    public boolean isCancel;

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }
}
