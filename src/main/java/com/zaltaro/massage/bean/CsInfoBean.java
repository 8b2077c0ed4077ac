/*
 * Read-only holder for contact details: service phone, company name, address, the companyJwd
 * string and the serviceWechat string. Each is exposed by a getter with no conversion or
 * validation.
 */
package com.zaltaro.massage.bean;

/**
 * description：客服信息
 */
public class CsInfoBean {

    public String servicePhone;
    public String companyName;
    public String companyAddr;
    public String companyJwd;
    public String serviceWechat;

    public String getServicePhone() {
        return servicePhone;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyAddr() {
        return companyAddr;
    }

    public String getCompanyJwd() {
        return companyJwd;
    }

    public String getServiceWechat() {
        return serviceWechat;
    }
}
