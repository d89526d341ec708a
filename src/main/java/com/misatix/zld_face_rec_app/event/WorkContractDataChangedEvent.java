package com.misatix.zld_face_rec_app.event;

/**
 * 用工合同数据改变事件
 */
public class WorkContractDataChangedEvent {
}
