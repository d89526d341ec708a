/*
 * Carries one scrolling-text entry: a name, a crane id string, content text and a pre-alarm flag,
 * with plain accessors and no toString.
 */
package com.misatix.zld_face_rec_app.model.crane;

public class TextScrollInfo {

    private String name;
    private String crane_id;
    private String content;
    private boolean isPreAlarm;//是否为预警

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCrane_id() {
        return crane_id;
    }

    public void setCrane_id(String crane_id) {
        this.crane_id = crane_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isPreAlarm() {
        return isPreAlarm;
    }

    /**
     * The isX/setX pair follows the bean pattern for booleans, so bean introspection sees a
     * property named preAlarm rather than isPreAlarm.
     */
    public void setPreAlarm(boolean preAlarm) {
        isPreAlarm = preAlarm;
    }
}
