/*
 * Four camera kinds, each carrying an int code from 0 to 3.
 */
package com.misatix.zld_face_rec_app.model.video;

public enum CameraType {
    GUN(0), GLOBE_HALF(1), GLOBE(2),GUN_MIRROR(3);
    private final int type ;
    CameraType(int type) {
        this.type=type;
    }
}
