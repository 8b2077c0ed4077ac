/*
 * A city node for an area picker: code and name, its child districts, and a mutable isSelected
 * flag that the UI can toggle while the other fields stay read-only.
 */
package com.zaltaro.massage.bean;

import java.util.List;

/**
 * description：城市（含区县）
 */
public class CityBean {

    public String areaCode;
    public String areaName;
    public List<DistrictBean> children;
    public boolean isSelected;

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public List<DistrictBean> getChildren() {
        return children;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
