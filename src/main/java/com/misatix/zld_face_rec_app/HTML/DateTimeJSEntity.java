/*
 * Holds one selector request as four bean properties, an int type and three strings for the start,
 * end and selected time, stored as given with no parsing or checks.
 */
package com.misatix.zld_face_rec_app.HTML;

/**
 * Date/time selector request sent by an H5 page: type 0 picks a date, 1 a time.
 */
public class DateTimeJSEntity {
    /**
     * Only 0 and 1 are described; the setter accepts any int.
     */
    private int type;
    private String startTime;
    private String endTime;
    private String selectedTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSelectedTime() {
        return selectedTime;
    }

    public void setSelectedTime(String selectedTime) {
        this.selectedTime = selectedTime;
    }
}
