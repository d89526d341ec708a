/*
 * Serializable bundle of a worker id and name, a previous contract id, an edit type, two flags and
 * an optional contract bean. It only stores values, and its defaults mark the unset state:
 * contractId -1, editType 0 and both flags false.
 */
package com.misatix.zld_face_rec_app.model.contract;

import java.io.Serializable;

public class EditContractIntentEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps the stream identifier stable across compatible class changes;
     * the contract bean must also be Serializable or writing an instance that holds one fails.
     */
    static final long serialVersionUID = 42L;
    /**
     * 工人编号
     */
    private String workerId;
    /**
     * 历史合同编号
     */
    private int contractId = -1;
    /**
     * 当前编辑的合同类型
     */
    private int editType = 0;
    /**
     * 工人姓名
     */
    private String userName;
    /**
     * 是否已经注册用户信息。{@code false} 注册用户信息;{@code true} 注册岗位合同信息
     */
    private boolean userRegister = false;
    /**
     * 是否由其他页面跳转过来编辑合同
     */
    private boolean fromApproach = false;
    /**
     * 合同信息
     */
    private WorkerContractEntity.WorkerContractBean contract;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isUserRegister() {
        return userRegister;
    }

    public void setUserRegister(boolean userRegister) {
        this.userRegister = userRegister;
    }

    public int getEditType() {
        return editType;
    }

    public void setEditType(int editType) {
        this.editType = editType;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    /**
     * Returns -1 until setContractId is called, which keeps an unset id distinct from 0.
     */
    public int getContractId() {
        return contractId;
    }

    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    public boolean isFromApproach() {
        return fromApproach;
    }

    public void setFromApproach(boolean fromApproach) {
        this.fromApproach = fromApproach;
    }

    public WorkerContractEntity.WorkerContractBean getContract() {
        return contract;
    }

    public void setContract(WorkerContractEntity.WorkerContractBean contract) {
        this.contract = contract;
    }
}
