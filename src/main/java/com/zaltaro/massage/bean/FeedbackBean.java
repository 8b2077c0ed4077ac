/*
 * One past feedback entry: type label, creation time, text and a list of image strings, all
 * read-only. imageList is never initialised here.
 */
package com.zaltaro.massage.bean;

import java.util.List;

/**
 * description：意见反馈记录
 */
public class FeedbackBean {

    public String typeStr;
    public String createTime;
    public String content;
    public List<String> imageList;

    public String getTypeStr() {
        return typeStr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImageList() {
        return imageList;
    }
}
