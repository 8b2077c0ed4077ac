/*
 * Generic envelope for an API reply: a string code, a message, and a payload typed by T, all read
 * through getters.
 */
package com.zaltaro.massage.bean;

/**
 * description：接口返回数据统一外层 {code, msg, data}
 */
public class ObjModeBean<T> {

    public String code;
    public String msg;
    public T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
