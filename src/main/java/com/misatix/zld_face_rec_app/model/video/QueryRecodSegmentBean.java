/*
 * Subclass of the Hikvision SDK RecordSegment that also declares Serializable, and is built from a
 * begin time, an end time and a string.
 */
package com.misatix.zld_face_rec_app.model.video;

import com.hikvision.sdk.net.bean.RecordSegment;

import java.io.Serializable;
import java.util.Calendar;

public class QueryRecodSegmentBean extends RecordSegment implements Serializable {
    public QueryRecodSegmentBean(Calendar beginTime, Calendar endTime, String value) {
    }
}
