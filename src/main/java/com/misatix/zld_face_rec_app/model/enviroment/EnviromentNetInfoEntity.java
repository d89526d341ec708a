/*
 * Holds one reading as key, name and value strings; the value stays text, so numeric use needs
 * parsing.
 */
package com.misatix.zld_face_rec_app.model.enviroment;

/**
 * One current reading of the project's environment monitor.
 */
public class EnviromentNetInfoEntity {
    /**
     * Key and name are kept apart; nothing links them.
     */
    private String key;
    private String name;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
