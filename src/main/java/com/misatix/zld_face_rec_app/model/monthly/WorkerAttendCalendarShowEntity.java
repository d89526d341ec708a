package com.misatix.zld_face_rec_app.model.monthly;

/**
 * One row of a worker's month calendar: the day and two values of the chosen column.
 */
public class WorkerAttendCalendarShowEntity {
    private CharSequence text1;
    private CharSequence text2;
    private CharSequence text3;

    public CharSequence getText1() {
        return text1;
    }

    public void setText1(CharSequence text1) {
        this.text1 = text1;
    }

    public CharSequence getText2() {
        return text2;
    }

    public void setText2(CharSequence text2) {
        this.text2 = text2;
    }

    public CharSequence getText3() {
        return text3;
    }

    public void setText3(CharSequence text3) {
        this.text3 = text3;
    }
}
