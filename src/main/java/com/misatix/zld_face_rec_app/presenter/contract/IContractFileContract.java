/*
 * Pairs a presenter that toggles editing and opens an image picker limited to maxCount with a view
 * that shows the attachment list.
 */
package com.misatix.zld_face_rec_app.presenter.contract;

import com.misatix.zld_face_rec_app.model.contract.ContractAccessoryEntity;
import com.cytelio.base.IBaseActivity;

import java.util.List;

public interface IContractFileContract {
    interface Presenter {
        void setIsCanEidt(boolean isCanEidt);
        void showSelectImageDialog(int maxCount);
    }

    interface View extends IBaseActivity {
        void setAccessoryDisplay(boolean isShow);
        void notifyAccessoryDataChanged(List<ContractAccessoryEntity> accessoryEntities);
    }
}
