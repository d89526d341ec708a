package com.misatix.zld_face_rec_app.model.payroll;

/**
 * Answer of a payroll signature upload: code 1000 is success, msg says why not.
 */
public class PayrollSignatureEntity {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
