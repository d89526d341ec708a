/*
 * Holds one history point as three Strings; value is not numeric here, so callers must parse it
 * themselves.
 */
package com.misatix.zld_face_rec_app.model.line;

/**
 * One point of an environment monitor's history.
 */
public class LineEntry {
    private String time;
    private String value;
    private String unit;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
