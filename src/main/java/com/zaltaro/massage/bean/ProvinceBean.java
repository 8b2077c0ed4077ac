/*
 * Holds one province as an area code, a name, a list of CityBean children and a selection flag.
 * All fields are public, and the accessors apply no checks.
 */
package com.zaltaro.massage.bean;

import java.util.List;

public class ProvinceBean {

    public String areaCode;
    public String areaName;
    public List<CityBean> children;
    public boolean isSelected;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * Returns the stored list itself, so callers who change it also change this bean. The value is
     * null until it is set.
     */
    public List<CityBean> getChildren() {
        return children;
    }

    public void setChildren(List<CityBean> children) {
        this.children = children;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
