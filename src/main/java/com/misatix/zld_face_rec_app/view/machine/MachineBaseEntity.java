package com.misatix.zld_face_rec_app.view.machine;

import java.io.Serializable;

/**
 * The header row of a machine's records: the machine's name and the day shown. Records extend it.
 */
public class MachineBaseEntity implements Serializable {
    static final long serialVersionUID = 42L;

    private String mchineName;
    private String machineDate;

    public MachineBaseEntity() {
    }

    public MachineBaseEntity(String mchineName, String machineDate) {
        this.mchineName = mchineName;
        this.machineDate = machineDate;
    }

    public String getMchineName() {
        return mchineName;
    }

    public String getMachineDate() {
        return machineDate;
    }
}
