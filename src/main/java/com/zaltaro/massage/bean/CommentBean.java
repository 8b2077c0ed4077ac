/*
 * Read-only holder for one review: reviewer avatar and mobile, the anony flag, average score, item
 * name, time, text, image list, the technician's id, name and nickname, and freeLimit. All scalar
 * values are strings. imgList is never initialised here, so it stays null unless it is filled in,
 * and readers should check it before iterating.
 */
package com.zaltaro.massage.bean;

import java.util.List;

/**
 * description：评价
 */
public class CommentBean {

    public String avatar;
    public String mobile;
    public String anony;
    public String avgScore;
    public String itemName;
    public String createTime;
    public String content;
    public List<String> imgList;
    public String techId;
    public String techName;
    public String techNickname;
    public String freeLimit;

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAnony() {
        return anony;
    }

    public String getAvgScore() {
        return avgScore;
    }

    public String getItemName() {
        return itemName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public String getTechId() {
        return techId;
    }

    public String getTechName() {
        return techName;
    }

    public String getTechNickname() {
        return techNickname;
    }

    public String getFreeLimit() {
        return freeLimit;
    }
}
