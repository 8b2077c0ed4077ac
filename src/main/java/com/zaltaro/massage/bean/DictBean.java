/*
 * One dictionary entry that pairs a display label with its value, both held as read-only strings.
 */
package com.zaltaro.massage.bean;

/**
 * description：字典项
 */
public class DictBean {

    public String dictLabel;
    public String dictValue;

    public String getDictLabel() {
        return dictLabel;
    }

    public String getDictValue() {
        return dictValue;
    }
}
