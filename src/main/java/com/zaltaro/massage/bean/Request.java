/*
 * Wraps a payload of any type with a signature built once in the constructor from the payload's
 * Gson JSON and an API key, and toString serializes both together as JSON.
 */
package com.zaltaro.massage.bean;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import app.util.AppUtils;

import java.util.regex.Pattern;

public class Request<T> {

    public T param;
    public String request_sign;

    public Request(@NonNull String apikey, @NonNull T param) {
        this.param = param;
        // sign = hash of (params as JSON + hashed key)
        String result = new Gson().toJson(this.param);
        StringBuilder stringBuilder = new StringBuilder(result);
        stringBuilder.append(AppUtils.md5(apikey));
        result = stringBuilder.toString();
        result = Pattern.compile("").matcher(result).replaceAll("");
        result = result.replace("", "");
        this.request_sign = AppUtils.md5(result);
    }


    public T getParam() {
        return param;
    }

    public String getRequest_sign() {
        return request_sign;
    }

    public void setParam(T param) {
        this.param = param;
    }

    public void setRequest_sign(String request_sign) {
        this.request_sign = request_sign;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
