package com.misatix.zld_face_rec_app.event;

/**
 * 认证成功事件
 */

public class AuthenticationSuccessEvent {
}
