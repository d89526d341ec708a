package com.misatix.zld_face_rec_app.model.machinemanage;

import java.util.List;

/**
 * Answer of the machine management redirect: the pages to open.
 */
public class MachineManageEntity {
    private List<String> url;

    public List<String> getUrl() {
        return url;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }
}
