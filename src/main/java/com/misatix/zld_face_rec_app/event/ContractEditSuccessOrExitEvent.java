package com.misatix.zld_face_rec_app.event;

/**
 * 用工合同编辑成功或者退出事件
 */

public class ContractEditSuccessOrExitEvent {
}
