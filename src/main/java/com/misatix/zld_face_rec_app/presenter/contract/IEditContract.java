/*
 * Pairs EditContractPresenterImpl with its screen. The view hands over the signature path and
 * attachment list when confirm is pressed, and receives the marking summary, the old contract and
 * the start date as replies arrive.
 */
package com.misatix.zld_face_rec_app.presenter.contract;

import com.misatix.zld_face_rec_app.model.contract.ContractAccessoryEntity;
import com.misatix.zld_face_rec_app.model.contract.MarkingSummaryEntity;
import com.misatix.zld_face_rec_app.model.contract.PerformNewContractEntity;
import com.misatix.zld_face_rec_app.model.contract.WorkerContractEntity;
import com.cytelio.base.IBaseActivity;
import com.cytelio.common.CommonEntity;

import java.util.List;

public interface IEditContract {
    interface Presenter {
        void initData();

        void onEnsureClick(PerformNewContractEntity performNewContractEntity);

        void notifyCommonResponse(String cmd, CommonEntity<String> commonEntity);

        void onDestroy();
    }

    interface View extends IBaseActivity {
        void setupMarkingSummaryAndAge(MarkingSummaryEntity markingSummaryEntity);

        /**
         * EditContractPresenterImpl treats an empty path as no signature and skips the signature
         * upload.
         */
        String getSignatureImagePath();

        /**
         * The presenter reads each entry's file URL and treats the list as having attachments only
         * when it holds more than one entry.
         */
        List<ContractAccessoryEntity> getAccessoryList();

        void finishActivity();

        void fillContractFromOld(WorkerContractEntity.WorkerContractBean workerContractBean);

        void setContractStartDate(String date);
    }
}
