package com.misatix.zld_face_rec_app.event;

/**
 * 设备切换事件
 */

public class MachineChangedEvent {
}
