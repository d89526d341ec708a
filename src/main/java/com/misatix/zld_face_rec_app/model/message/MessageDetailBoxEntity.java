/*
 * Plain holder for one message-detail box: a key, display text, a state string, three image source
 * strings (normal, icon, abnormal) and an int requestFlag. It has no logic; strings stay null and
 * requestFlag stays 0 until set.
 */
package com.misatix.zld_face_rec_app.model.message;

public class MessageDetailBoxEntity {
    private String key;
    private String text;
    private String state;
    private String normalSrc;
    private String iconSrc;
    private String abnormalSrc;
    /**
     * Stored as a bare int with no range checks here.
     */
    private int requestFlag;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getNormalSrc() {
        return normalSrc;
    }

    public void setNormalSrc(String normalSrc) {
        this.normalSrc = normalSrc;
    }

    public String getIconSrc() {
        return iconSrc;
    }

    public void setIconSrc(String iconSrc) {
        this.iconSrc = iconSrc;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAbnormalSrc() {
        return abnormalSrc;
    }

    public void setAbnormalSrc(String abnormalSrc) {
        this.abnormalSrc = abnormalSrc;
    }

    public int getRequestFlag() {
        return requestFlag;
    }

    public void setRequestFlag(int requestFlag) {
        this.requestFlag = requestFlag;
    }
}
