// Stand-in for the Hikvision video SDK's CameraInfo: a camera's playback details (cascade flag, the
// storage types and storage guids its recordings are kept under).
package com.hikvision.sdk.net.bean;

public class CameraInfo {

    private final int cascadeFlag;
    private final int[] storageTypes;
    private final String[] guids;

    public CameraInfo(int cascadeFlag, int[] storageTypes, String[] guids) {
        this.cascadeFlag = cascadeFlag;
        this.storageTypes = storageTypes;
        this.guids = guids;
    }

    public int getCascadeFlag() {
        return cascadeFlag;
    }

    public int[] getStorageTypes() {
        return storageTypes;
    }

    public String[] getGuids() {
        return guids;
    }
}
