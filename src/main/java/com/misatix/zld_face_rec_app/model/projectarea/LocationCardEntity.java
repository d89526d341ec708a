package com.misatix.zld_face_rec_app.model.projectarea;

/**
 * Answer of employer.consumer.LocationCardList; only the count is read.
 */
public class LocationCardEntity {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
