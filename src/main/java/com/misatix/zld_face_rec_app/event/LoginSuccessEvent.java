package com.misatix.zld_face_rec_app.event;

/**
 * 登录成功事件
 */

public class LoginSuccessEvent {
}
