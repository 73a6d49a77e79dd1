/*
 * Keeps a start and an end time as strings, converting through Common on each set and parsing
 * again on each get, so callers only ever handle Date values.
 */
package com.telsanix.main.bean;

import com.telsanix.main.ui.customview.wheelview.Common;

import java.util.Date;

public class TimeRange {
    private String start_time;
    private String end_time;

    public TimeRange() {

    }

    public Date getStart_time() {
        return Common.dateTimeFromStr(start_time);
    }

    public void setStart_time(Date date) {
        this.start_time = Common.dateTimeToStr(date);
    }

    public Date getEnd_time() {
        return Common.dateTimeFromStr(end_time);
    }

    public void setEnd_time(Date date) {
        this.end_time = Common.dateTimeToStr(date);
    }
}
