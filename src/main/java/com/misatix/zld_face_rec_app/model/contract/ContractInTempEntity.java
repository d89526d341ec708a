/*
 * Serializable holder for a selection: the chosen team, a work type id and name, two origin
 * strings and a flag for a position change versus a contract change. It only stores values; the
 * accessors do no checking, and workTypeId reads 0 until set.
 */
package com.misatix.zld_face_rec_app.model.contract;

import java.io.Serializable;

/**
 * Java serialization also writes selectTeam, so TeamEntity.TeamsBean must itself be Serializable,
 * or writing an instance with a team set throws NotSerializableException.
 */
public class ContractInTempEntity implements Serializable {
    /**
     * 选定的班组
     */
    private TeamEntity.TeamsBean selectTeam;
    /**
     * 工种ID
     */
    private int workTypeId;
    /**
     * 工种名称
     */
    private String workTypeName;
    /**
     * 来自哪个页面的
     */
    private String fromCompany;
    /**
     * 来自哪个点
     */
    private String fromType;
    /**
     * 岗位变更还是合同变更
     */
    private boolean isPosition;

    public TeamEntity.TeamsBean getSelectTeam() {
        return selectTeam;
    }

    public void setSelectTeam(TeamEntity.TeamsBean selectTeam) {
        this.selectTeam = selectTeam;
    }

    public int getWorkTypeId() {
        return workTypeId;
    }

    public void setWorkTypeId(int workTypeId) {
        this.workTypeId = workTypeId;
    }

    public String getWorkTypeName() {
        return workTypeName;
    }

    public void setWorkTypeName(String workTypeName) {
        this.workTypeName = workTypeName;
    }

    public String getFromCompany() {
        return fromCompany;
    }

    public void setFromCompany(String fromCompany) {
        this.fromCompany = fromCompany;
    }

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    /**
     * The boolean field isPosition gets the accessor pair isPosition/setPosition, so JavaBeans
     * introspection reports a property named position.
     */
    public boolean isPosition() {
        return isPosition;
    }

    public void setPosition(boolean position) {
        isPosition = position;
    }
}
