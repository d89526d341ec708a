/*
 * Declares the view and presenter contracts for store management screens. List screens request
 * paged stock, inbound, outbound, supplier and car data. Detail screens create, update and delete
 * forms, suppliers and cars, and upload their attachment images.
 */
package com.misatix.zld_face_rec_app.presenter.storemanager;

import com.misatix.zld_face_rec_app.model.contract.ContractAccessoryEntity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreCreateInOrOutPostEntity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreInOrOutEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public interface IStoreManageContract {
    interface View {
        void showProgress();
        /**
         * The result arrives as an untyped Object, so the view must know which request it issued
         * in order to cast it.
         */
        void onSuccess(Object t);
        void onFailure(String msg);
    }

    interface Presenter {
        void requestStoreStockList(String token, int projectId, String name, int page, int pageSize);
        void requestStoreInList(String token, int projectId, Map<String, Object> params, int page, int pageSize);
        void requestStoreOutList(String token, int projectId, Map<String, Object> params, int page, int pageSize);
        void requestStoreSupplierList(String token, int projectId, String supplierName, int page, int pageSize);
        void requestStoreCarList(String token, int projectId, String carId, int page, int pageSize);
    }

    /**
     * Generic over the detail result type; showToast receives the raw response body instead of a
     * parsed result.
     */
    interface DetailView<T> {
        void showToast(ResponseBody responseBody);
        void onShowProgress();
        void onSuccess(T t);
        void onFailure(String msg);
    }

    interface DetailPresenter {
        /**
         * Turns a stored attachment into the entries shown in an accessory image grid.
         */
        ArrayList<ContractAccessoryEntity> makeGalleryList(StoreInOrOutEntity.ResultsBean.AttachmentBean attachment);
        void postCreateForm(String token, String group, StoreCreateInOrOutPostEntity body, boolean modifiable);
        void postUpdateForm(String token, String type, StoreCreateInOrOutPostEntity body);
        /**
         * Upload and modify take the grid entries together with the form or the existing
         * attachment they belong to.
         */
        void postUploadPic(int goodId, String formType, List<ContractAccessoryEntity> selectList, StoreCreateInOrOutPostEntity formEntity);
        void postDeleteForm(String token, String apiType, int id, int status);
        void postDeleteSupplier(String token, int supplierId);
        void postModifySupplier(String token, int supplierId, Map<String, Object> body);
        void postDeleteCar(String token, int carId);
        void postModifyCar(String token, int carId, Map<String, Object> body);
        void postModifyPic(int goodId, String formType, List<ContractAccessoryEntity> selectList, StoreInOrOutEntity.ResultsBean.AttachmentBean attachment);
    }
}
