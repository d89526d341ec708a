/*
 * Pairs a presenter and a view for the contract attachment screen. The presenter takes the load
 * request, the edit-mode switch, contract updates, picked files, activity results, websocket
 * replies and the add and delete clicks. The view shows or hides the attachments and receives the
 * updated list.
 */
package com.misatix.zld_face_rec_app.presenter.contract;

import android.content.Intent;

import com.misatix.zld_face_rec_app.model.contract.ContractAccessoryEntity;
import com.misatix.zld_face_rec_app.model.contract.WorkerContractEntity;
import com.cytelio.base.IBaseActivity;
import com.cytelio.common.CommonEntity;

import java.util.List;

public interface IAccessoryContract {
    interface Presenter {
        int CAMERA_SELECT = 10012;
        /**
         * 附件页面加载需要的数据
         */
        void initAccessoryData(boolean isFromEdit);

        void changEdit(boolean isCanEdit);

        void updateContract(WorkerContractEntity.WorkerContractBean workerContractBean);

        void notifyMultiFile(List<ContractAccessoryEntity> accessoryEntities);

        void notifyActivityResult(Intent data);

        void notifyWebSocketResponse(CommonEntity<String> commonEntity);

        void onAccessoryAddClick();

        void onAccessoryDeleteClick(int deletePosition);

        /**
         * Bulk deletion is keyed by a list of string ids, while single deletion uses a list
         * position.
         */
        void onAccessoryDeleteMoreClick(List<String> selectIds);
    }

    interface View extends IBaseActivity {
        // 附件是否展示
        void setAccessoryDisplay(boolean isShow, boolean isFromEdit);

        void notifyAccessoryDataChanged(List<ContractAccessoryEntity> accessoryEntities);
    }
}
