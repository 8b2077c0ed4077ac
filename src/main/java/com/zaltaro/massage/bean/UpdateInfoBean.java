/*
 * Carries update details: a log text, a download URL, a mustUpdate string and an integer
 * versionCode, all with plain accessors.
 */
package com.zaltaro.massage.bean;

public class UpdateInfoBean {

    /**
     * updateLog and downloadUrl start as empty strings, so a fresh instance returns non-null from
     * their getters, although the setters accept null. mustUpdate starts as null and versionCode
     * as 0.
     */
    public String updateLog = "";
    public String downloadUrl = "";
    public String mustUpdate;
    public int versionCode;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMustUpdate() {
        return mustUpdate;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setMustUpdate(String mustUpdate) {
        this.mustUpdate = mustUpdate;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
