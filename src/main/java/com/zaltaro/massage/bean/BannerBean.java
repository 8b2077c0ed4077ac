/*
 * Plain data holder for one banner entry: id, title, image, jumpWay and three target strings
 * (androidUrl, url and wxCode). All of them are read-only through getters.
 */
package com.zaltaro.massage.bean;

/**
 * description：轮播图/广告
 */
public class BannerBean {

    public String id;
    public String title;
    public String image;
    public String jumpWay;
    public String androidUrl;
    public String url;
    public String wxCode;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getJumpWay() {
        return jumpWay;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getWxCode() {
        return wxCode;
    }
}
