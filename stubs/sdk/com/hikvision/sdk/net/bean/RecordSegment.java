// Stand-in for the Hikvision video SDK's RecordSegment: one recorded span, its times as
// "yyyy-MM-dd'T'HH:mm:ss" text with an optional ".SSS" and zone offset.
package com.hikvision.sdk.net.bean;

public class RecordSegment {

    private String beginTime;
    private String endTime;

    public RecordSegment() {
    }

    public RecordSegment(String beginTime, String endTime) {
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
