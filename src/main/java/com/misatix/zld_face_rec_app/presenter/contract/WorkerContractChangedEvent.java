/*
 * Holds an event's payload of worker contracts together with an int type. It is a plain mutable
 * holder with getters and setters.
 */
package com.misatix.zld_face_rec_app.presenter.contract;

import com.misatix.zld_face_rec_app.model.contract.WorkerContractEntity;

import java.util.List;

public class WorkerContractChangedEvent {
	
	private List<WorkerContractEntity.WorkerContractBean> contracts;
	
	/**
	 * The default of 0 applies only until the constructor runs, and the constructor always
	 * overwrites it.
	 */
	private int type = 0;

	public WorkerContractChangedEvent(List<WorkerContractEntity.WorkerContractBean> contracts,int type) {
		super();
		this.contracts = contracts;
		this.type = type;
	}

	public List<WorkerContractEntity.WorkerContractBean> getContracts() {
		return contracts;
	}

	public void setContracts(List<WorkerContractEntity.WorkerContractBean> contracts) {
		this.contracts = contracts;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}


}
