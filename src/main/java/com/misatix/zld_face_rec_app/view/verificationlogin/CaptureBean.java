/*
 * Holds the server's flag for whether the image captcha must be shown.
 */
package com.misatix.zld_face_rec_app.view.verificationlogin;

public class CaptureBean {
    public boolean captcha;
}
