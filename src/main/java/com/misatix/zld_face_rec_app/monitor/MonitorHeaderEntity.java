/*
 * Plain holder of device and app details: brand, model, app and Android versions, a core count and
 * a String-to-String map.
 */
package com.misatix.zld_face_rec_app.monitor;

import java.util.Map;

/**
 * First line of a performance monitor file: the device and app it was written on.
 */
public class MonitorHeaderEntity {
    private String brand;
    private String model;
    private String appVersion;
    private String androidVersion;
    /**
     * An int, so an unset count reads as 0.
     */
    private int cpuCores;
    /**
     * The setter stores the reference it is given without copying, so later changes to the
     * caller's map show here.
     */
    private Map<String, String> coresPref;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public int getCpuCores() {
        return cpuCores;
    }

    public void setCpuCores(int cpuCores) {
        this.cpuCores = cpuCores;
    }

    public Map<String, String> getCoresPref() {
        return coresPref;
    }

    public void setCoresPref(Map<String, String> coresPref) {
        this.coresPref = coresPref;
    }
}
