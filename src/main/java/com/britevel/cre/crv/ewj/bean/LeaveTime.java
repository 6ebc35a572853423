/*
 * Holds an activity's start and end dates as raw strings. Nothing here parses them or checks that
 * the end comes after the start.
 */
package com.britevel.cre.crv.ewj.bean;

/**
 * 活动开始、结束时间
 */
public class LeaveTime {
    private String startDate;
    private String endDate;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
