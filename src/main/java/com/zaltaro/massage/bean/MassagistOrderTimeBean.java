/*
 * Bookable times for one ymd day, held as a list of TimeItem entries that each pair a time string
 * with a status string, all read-only.
 */
package com.zaltaro.massage.bean;

import java.util.List;

/**
 * description：技师可预约时间（按天）
 */
public class MassagistOrderTimeBean {

    public String ymd;
    public List<TimeItem> items;

    public String getYmd() {
        return ymd;
    }

    public List<TimeItem> getItems() {
        return items;
    }

    /**
     * 时间点
     */
    public static class TimeItem {

        public String time;
        /**
         * Status stays a raw string; none of its values are interpreted here.
         */
        public String status;

        public String getTime() {
            return time;
        }

        public String getStatus() {
            return status;
        }
    }
}
