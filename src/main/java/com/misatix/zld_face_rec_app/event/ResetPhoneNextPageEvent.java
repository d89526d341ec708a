package com.misatix.zld_face_rec_app.event;

/**
 * 更换手机号：原手机号验证通过，进入下一页事件
 */

public class ResetPhoneNextPageEvent {
    /**
     * The verification code entered for the old number; the next page sends it with the new one.
     */
    private String code;

    public ResetPhoneNextPageEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
