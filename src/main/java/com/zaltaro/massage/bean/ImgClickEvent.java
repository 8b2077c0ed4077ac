/*
 * Event carrying the url of a clicked image, set and read through accessors.
 */
package com.zaltaro.massage.bean;

/**
 * description：图片点击
 */
public class ImgClickEvent {

    public String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
