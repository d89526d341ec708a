// Stand-in for the Hikvision video SDK's RecordInfo: the segments a recording query found and the
// URL to play them from.
package com.hikvision.sdk.net.bean;

import java.util.LinkedList;

public class RecordInfo {

    private final LinkedList<RecordSegment> segmentList;
    private final String segmentListPlayUrl;

    public RecordInfo(LinkedList<RecordSegment> segmentList, String segmentListPlayUrl) {
        this.segmentList = segmentList;
        this.segmentListPlayUrl = segmentListPlayUrl;
    }

    public LinkedList<RecordSegment> getSegmentList() {
        return segmentList;
    }

    public String getSegmentListPlayUrl() {
        return segmentListPlayUrl;
    }
}
