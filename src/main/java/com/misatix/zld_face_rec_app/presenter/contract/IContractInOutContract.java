package com.misatix.zld_face_rec_app.presenter.contract;

import com.cytelio.base.IBaseActivity;

import java.util.List;

public interface IContractInOutContract {
	
	interface Presenter {
		/**
		 * isIn sets the one direction applied to every given id.
		 */
		void fastInOut(List<Integer> ids, boolean isIn);
    }
	
	interface View extends IBaseActivity {
		void notifyTeamDataChanged(List<Integer> ids,boolean isIn);
    }
}
