package com.misatix.zld_face_rec_app.presenter.contract;

import com.cytelio.base.IBaseActivity;

import java.util.List;

public interface IContractInOutContract {
	
	interface Presenter {
		/**
		 * isOut sets the one direction applied to every given id; true moves them out.
		 */
		void fastInOut(List<Integer> ids, boolean isOut);
    }
	
	interface View extends IBaseActivity {
		void notifyTeamDataChanged(List<Integer> ids,boolean isOut);
    }
}
