package com.misatix.zld_face_rec_app.HTML;

/**
 * Access token answer of the OCR service's token request.
 */
public class BaiduAccessTokenEntity {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
