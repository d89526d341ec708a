/*
 * Holds one row of a team detail list, which is either a team or a worker contract. The
 * constructor used sets the isContract flag, and readers check isContract() before choosing
 * between getTeamData() and getContractData().
 */
package com.misatix.zld_face_rec_app.model.team;

import com.misatix.zld_face_rec_app.model.contract.TeamEntity;
import com.misatix.zld_face_rec_app.model.contract.WorkerContractEntity;

public class TeamDetailListEntity {
    /**
     * Defaults to false, so a team row needs no extra step; only the contract constructor sets it
     * to true.
     */
    private boolean isContract=false;
    private TeamEntity.TeamsBean teamData;
    private WorkerContractEntity.WorkerContractBean contractData;

    public TeamDetailListEntity(TeamEntity.TeamsBean teamData) {
        this.teamData = teamData;
    }

    public TeamDetailListEntity(WorkerContractEntity.WorkerContractBean contractData) {
        this.isContract = true;
        this.contractData = contractData;
    }

    public boolean isContract() {
        return isContract;
    }

    public void setContract(boolean contract) {
        isContract = contract;
    }

    public TeamEntity.TeamsBean getTeamData() {
        return teamData;
    }

    public void setTeamData(TeamEntity.TeamsBean teamData) {
        this.teamData = teamData;
    }

    public WorkerContractEntity.WorkerContractBean getContractData() {
        return contractData;
    }

    public void setContractData(WorkerContractEntity.WorkerContractBean contractData) {
        this.contractData = contractData;
    }
}
