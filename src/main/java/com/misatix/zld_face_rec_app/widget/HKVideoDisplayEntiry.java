/*
 * Plain data holder for a camera's type, name and UUID.
 */
package com.misatix.zld_face_rec_app.widget;

public class HKVideoDisplayEntiry {

    public int cameraType;
    public String cameraName;
    public String cameraUUID;
}
