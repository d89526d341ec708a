/*
 * Defines the callbacks for inspection and rectification screens. These are a generic view with a
 * progress signal, success and failure, and a detail view typed by its success payload that can
 * also receive a raw response body. There is also a detail presenter that builds photo galleries
 * and creates, updates, deletes and uploads form data, and a list presenter that pages through
 * inspections or rectifications.
 */
package com.misatix.zld_face_rec_app.presenter.safeinspect;

import com.misatix.zld_face_rec_app.model.contract.ContractAccessoryEntity;
import com.misatix.zld_face_rec_app.model.inspect.InspectCreateEntity;
import com.misatix.zld_face_rec_app.model.inspect.SafeInspectEntity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreInOrOutEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public interface ISafeQualityManageContract {
    public interface View {
        void showProgress();

        void onSuccess(Object body);

        void onFailure(String msg);
    }

    public interface DetailPresenter {

        /**
         * Builds one gallery entry per non-empty attachment, copying isAddView onto each entry.
         */
        ArrayList<ContractAccessoryEntity> makeGalleryList(SafeInspectEntity.ResultsBean.AttachmentsBean attachments, Boolean isAddView);

        void postCreateForm(String sid, String id, InspectCreateEntity entity);

        void postDeleteForm(String sid, String inspectId, int inspecType, int properId);

        void postUpdateForm(String sid, String id, InspectCreateEntity entity);

        /**
         * In the implementation the second argument is used as the order id, and the session id is
         * read from the app cache instead.
         */
        void postUploadPic(int inventory, String sid, List<ContractAccessoryEntity> mList);

        void postModifyPic(int inventory, String sid, List<ContractAccessoryEntity> mList, StoreInOrOutEntity.ResultsBean.AttachmentBean tmpAttatchNames);

        void readRectifyQuality(String sid, int id_order_rectify_quality, String referer);

    }
    public interface DetailView<T> {
        void onSuccess(T data);

        //自己业务展示
        void showToast(ResponseBody data);

        void onFailure(String msg);

        //加载中
        void onShowProgress();

    }
    public interface Presenter {

        void requestInspectList(String sid, Map<String, Object> map, String path, int page, int pageSize, int projectId);

        void requestRectifyList(String sid, Map<String, Object> map, String path, int page, int pageSize, int projectId);
    }

}
