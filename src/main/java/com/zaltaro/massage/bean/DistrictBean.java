/*
 * District entry for an area picker, with code, name and an isSelected flag. Unlike CityBean, all
 * three fields have setters, so districts can also be built or edited locally.
 */
package com.zaltaro.massage.bean;

/**
 * description：区县
 */
public class DistrictBean {

    public String areaCode;
    public String areaName;
    public boolean isSelected;

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
