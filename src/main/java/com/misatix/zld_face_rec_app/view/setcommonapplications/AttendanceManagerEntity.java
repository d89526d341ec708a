/*
 * Menu group whose entries sit in mAttendanceList and are typed by the shared IMenuEntity
 * interface.
 */
package com.misatix.zld_face_rec_app.view.setcommonapplications;

import java.util.List;

/**
 * @Description: 出勤管理entity
 */
public class AttendanceManagerEntity extends AbstractMenuEntity {
    public List<IMenuEntity> mAttendanceList;
}
