/*
 * Stores an applicant's name, mobile and header string as a LitePal row. Extending DataSupport
 * gives it save, update and query methods, and the three getter and setter pairs map to the three
 * stored columns.
 */
package com.zaltaro.massage.bean;

import org.litepal.crud.DataSupport;

/**
 * description：技师招募申请信息（本地保存）
 */
public class ApplyInfoBean extends DataSupport {

    public String name;
    public String mobile;
    public String header;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getHeader() {
        return header;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
