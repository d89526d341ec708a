/*
 * Sends store form, picture, supplier and car changes to the server for a detail screen, and
 * builds picture lists from stored attachments. Each call puts "SID " before the session id, runs
 * on the io scheduler, and hands its result or error message to the single view on the main
 * thread. Picture uploads first build a multipart map on a plain background thread. An upload
 * given a final form body then chains into postCreateForm with the quick-store flag set. Shared
 * helper state ties the methods together: makeGalleryList records the server picture count in
 * StoreUploadHepler.oldPicSize, postModifyPic takes its part names from
 * StoreUploadHepler.calculatorDiff, and a successful modify clears StoreUploadHepler.deleteList.
 */
package com.misatix.zld_face_rec_app.presenter.storemanager;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.image.ImageLoader;
import com.misatix.zld_face_rec_app.model.contract.ContractAccessoryEntity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreCreateInOrOutPostEntity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreInOrOutEntity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreWeighingEntity;
import com.misatix.zld_face_rec_app.util.BitmapUtil;
import com.misatix.zld_face_rec_app.util.HttpCallUtil;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.HttpObserverWithCode;
import com.misatix.zld_face_rec_app.util.StoreUploadHepler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class StoreDetailPresenterImpl implements IStoreManageContract.DetailPresenter {
    /**
     * Receives every success, failure and toast from this presenter; the callbacks run on the main
     * thread because each chain observes on AndroidSchedulers.mainThread().
     */
    private final IStoreManageContract.DetailView view;

    public StoreDetailPresenterImpl(IStoreManageContract.DetailView view) {
        this.view = view;
    }

    @Override
    public void postDeleteForm(String sid, String formType, int id, int status) {
        // The form is picked by formType and id in the call, and the body carries only the new
        // status under the single key "status".
        Map<String, Object> statusBody = new HashMap<>();
        statusBody.put("status", status);
        AppClient.getApiStores().deleteStoreGoods("SID " + sid, formType, id, statusBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<StoreInOrOutEntity>() {
                    @Override
                    protected void onErrorResponse(String s) {
                        view.onFailure(s);
                    }

                    @Override
                    protected void onSuccessResponse(StoreInOrOutEntity response) {
                        view.onSuccess(response);
                    }
                });
    }

    @Override
    public void postCreateForm(String sid, String formType, StoreCreateInOrOutPostEntity body, boolean isQuickStore) {
        // A null body sends nothing and calls no view method, so the view gets neither success nor
        // failure.
        if (body != null) {
            String bodyToJson = new Gson().toJson(body);
            RequestBody postBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyToJson);
            AppClient.getApiStores().createStoreInOrOutForm("SID " + sid, formType, postBody).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<StoreCreateInOrOutPostEntity>() {
                        @Override
                        protected void onErrorResponse(String s) {
                            view.onFailure(s);
                        }

                        @Override
                        protected void onSuccessResponse(StoreCreateInOrOutPostEntity response) {
                            // With isQuickStore, the view only gets showToast(null) instead of the
                            // created form; postUploadPic uses this path after its pictures are
                            // stored.
                            if (isQuickStore) {
                                view.showToast(null);
                            } else {
                                view.onSuccess(response);
                            }
                        }
                    });
        }
    }

    @Override
    public void postUpdateForm(String sid, String formType, StoreCreateInOrOutPostEntity body) {
        if (body != null) {
            String bodyToJson = new Gson().toJson(body);
            RequestBody postBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyToJson);
            // The form id in the request comes from body.getId(), so the body must already carry
            // the id of an existing form.
            AppClient.getApiStores().updateStoreInOrOutForm("SID " + sid, formType, body.getId(), postBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<StoreCreateInOrOutPostEntity>() {
                        @Override
                        protected void onErrorResponse(String s) {
                            view.onFailure(s);
                        }

                        @Override
                        protected void onSuccessResponse(StoreCreateInOrOutPostEntity response) {
                            view.onSuccess(response);
                        }
                    });
        }
    }

    @Override
    public void postUploadPic(int goodId, String formType, List<ContractAccessoryEntity> accessoryList, StoreCreateInOrOutPostEntity finalPostBody) {
        // Decoding and compressing bitmaps is heavy, so the map is built on a new thread; the
        // request itself still subscribes on io and reports on the main thread. accessoryList must
        // not be null.
        new Thread(() -> {
            Map<String, RequestBody> multiBody = new HashMap<>();
            // Pictures are sent only when the list has more than one entry, so a list of zero or
            // one entries sends just the inventory field.
            if (accessoryList.size() > 1) {
                for (int i = 0; i < accessoryList.size(); i++) {
                    ContractAccessoryEntity entity = accessoryList.get(i);
                    // Null entries and the add-picture placeholder tile are skipped, but their
                    // positions still count in the part numbering.
                    if (entity != null && !entity.isAddView()) {
                        // An entry at position i becomes part attachment(i+1) with filename
                        // image(i).jpg; for example, i = 0 gives attachment1 and image0.jpg, and a
                        // skipped entry at position 1 leaves no attachment2.
                        String imageUrl = entity.getFileUrl();
                        // Each picture is decoded from its local path and compressed with a target
                        // of 1000 before its bytes are taken.
                        Bitmap bitmap = ImageLoader.decodeFile(imageUrl);
                        Bitmap compressBitmap = BitmapUtil.compressBitmapToTargetSize(bitmap, 1000);
                        byte[] bytes = BitmapUtil.getByteArray(compressBitmap);
                        BitmapUtil.recycleBitmap(compressBitmap);
                        // Both bitmaps are recycled only after getByteArray has produced the bytes
                        // that go into the request.
                        BitmapUtil.recycleBitmap(bitmap);
                        // the part name also carries the file name of the multipart header
                        multiBody.put("attachment" + (i + 1) + "\"; filename=\"image" + i + ".jpg",
                                RequestBody.create(MediaType.parse("image/jpg"), bytes));
                    }
                }
            }
            // The goodId goes in as a plain-text "inventory" part in every request, including
            // those with no pictures.
            multiBody.put("inventory", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(goodId)));
            // The session id comes from AppDataCache here, not from a parameter, so a user must be
            // cached before this runs.
            AppClient.getApiStores().uploadStorePic("SID " + AppDataCache.getUserInfo().getSid(), formType, multiBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<ResponseBody>() {
                        @Override
                        protected void onErrorResponse(String s) {
                            view.onFailure(s);
                        }

                        @Override
                        protected void onSuccessResponse(ResponseBody response) {
                            // Without a final body, the upload ends with a toast. With one, an
                            // "out_inventory" form is created only after the pictures succeed, so
                            // a failed upload creates no form.
                            if (finalPostBody == null) {
                                view.showToast(response);
                            } else {
                                postCreateForm(AppDataCache.getUserInfo().getSid(),
                                        "out_inventory", finalPostBody, true);
                            }
                        }
                    });
        }).start();
    }

    @Override
    public void postModifyPic(int goodId, String formType, List<ContractAccessoryEntity> accessoryList, StoreInOrOutEntity.ResultsBean.AttachmentBean entity) {
        // Built off the main thread for the same reason as postUploadPic; accessoryList must not
        // be null.
        new Thread(() -> {
            Map<String, RequestBody> multiBody = new HashMap<>();
            // This count includes the placeholder tile and the pictures already on the server, not
            // just new ones.
            int addNewCount = accessoryList.size();
            // calculatorDiff supplies one part name per attachment slot to send; below, each name
            // is paired by position with an entry of tempList.
            List<String> nameIndexList = StoreUploadHepler.calculatorDiff(accessoryList, entity);
            if (addNewCount > 1) {
                List<String> tempList = new ArrayList<>();   //存放筛选后新传入/修改的图片
                for (int i = 0; i < addNewCount; i++) {
                    ContractAccessoryEntity entity1 = accessoryList.get(i);
                    // Only pictures picked from disk are uploaded again; server pictures and the
                    // placeholder are left out.
                    if (entity1 != null && !entity1.isAddView() && entity1.isFromDisk()) {
                        tempList.add(entity1.getFileUrl());
                    }
                }
                // pad with empty entries so every changed attachment slot gets a part
                for (int i = 0; i < nameIndexList.size(); i++) {
                    // This adds nulls until tempList is as long as nameIndexList. For example, one
                    // disk path and three names give [path, null, null]. tempList must not hold
                    // more paths than there are names, since each path needs nameIndexList.get(i).
                    if (tempList.size() < nameIndexList.size()) {
                        tempList.add(null);
                    }
                }
                for (int i = 0; i < tempList.size(); i++) {
                    String path = tempList.get(i);
                    // A path becomes an image part; a null slot becomes a part with the slot name
                    // and no bytes.
                    if (!TextUtils.isEmpty(path)) {
                        Bitmap bitmap = ImageLoader.decodeFile(path);
                        // If decoding yields no bitmap, no part at all is sent for that slot.
                        if (bitmap != null) {
                            Bitmap compressBitmap = BitmapUtil.compressBitmapToTargetSize(bitmap, 1000);
                            byte[] bytes = BitmapUtil.getByteArray(compressBitmap);
                            BitmapUtil.recycleBitmap(compressBitmap);
                            BitmapUtil.recycleBitmap(bitmap);
                            // With names [n0, n1] and tempList [path, null], n0 gets filename
                            // image0.jpg and n1 becomes an empty part in the else branch.
                            multiBody.put(String.format("%s\"; filename=\"image%s.jpg", nameIndexList.get(i), i),
                                    RequestBody.create(MediaType.parse("image/jpg"), bytes));
                        }
                    } else {
                        // A zero-length part keeps the slot name in the request without any image
                        // data.
                        multiBody.put(String.format("%s\"; ", nameIndexList.get(i)),
                                RequestBody.create(MediaType.parse("image/jpg"), new byte[0]));
                    }
                }

            } else {
                // With zero or one entries, no picture is uploaded and every named slot is sent as
                // an empty part.
                for (int i = 0; i < nameIndexList.size(); i++) {
                    multiBody.put(String.format("%s\"; ", nameIndexList.get(i)),
                            RequestBody.create(MediaType.parse("image/jpg"), new byte[0]));
                }
            }
            multiBody.put("inventory", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(goodId)));
            // goodId is sent both as the path id and as the inventory part.
            AppClient.getApiStores().modifyStorePic("SID " + AppDataCache.getUserInfo().getSid(), formType, goodId, multiBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<ResponseBody>() {
                        @Override
                        protected void onErrorResponse(String s) {
                            view.onFailure(s);
                        }

                        @Override
                        protected void onSuccessResponse(ResponseBody response) {
                            view.showToast(response);
                            // deleteList is cleared only after a successful modify; after a
                            // failure it keeps its entries for another attempt.
                            StoreUploadHepler.deleteList.clear();
                        }
                    });
        }).start();
    }

    /**
     * 修改供应商/收货方
     *
     * @param sid         token
     * @param id          供应商id
     * @param bodyRequest requestBody
     */
    @Override
    public void postModifySupplier(String sid, int id, Map<String, Object> bodyRequest) {
        // The caller's map is serialized by Gson as is, so its keys become the JSON field names.
        String mapToJson = new Gson().toJson(bodyRequest);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mapToJson);
        AppClient.getApiStores().postModifySupplier("SID " + sid, id, requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserverWithCode<Response<Void>>() {
                    @Override
                    protected void onErrorResponse(String s, int code) {
                        // 400 reaches the view as a duplicate supplier message. Any other
                        // error passes its own message on to the view.
                        if (code == 400) {
                            view.onFailure("该供应商已存在");
                        } else {
                            view.onFailure(s);
                        }
                    }

                    @Override
                    protected void onSuccessResponse(Response<Void> response) {
                        // A 400 is checked in both callbacks, so the view gets the same duplicate
                        // message whichever callback delivers it.
                        if (response.code() == 400) {
                            view.onFailure("该供应商已存在");
                        } else {
                            view.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * 修改车辆
     *
     * @param sid         token
     * @param id          车辆id
     * @param bodyRequest requestBody
     */
    @Override
    public void postModifyCar(String sid, int id, Map<String, Object> bodyRequest) {
        String mapToJson = new Gson().toJson(bodyRequest);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mapToJson);
        AppClient.getApiStores().postModifyCar("SID " + sid, id, requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserverWithCode<Response<Void>>() {
                    @Override
                    protected void onErrorResponse(String s, int code) {
                        // As with suppliers, 400 is reported as a duplicate; other errors pass their message on.
                        if (code == 400) {
                            view.onFailure("该车辆已存在");
                        } else {
                            view.onFailure(s);
                        }
                    }

                    @Override
                    protected void onSuccessResponse(Response<Void> response) {
                        // Same as for suppliers: a 400 delivered as a success is still reported as
                        // a duplicate car.
                        if (response.code() == 400) {
                            view.onFailure("该车辆已存在");
                        } else {
                            view.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * 删除供应商/收货方
     *
     * @param sid token
     * @param id  供应商id
     */
    @Override
    public void postDeleteSupplier(String sid, int id) {
        AppClient.getApiStores().postDeleteSupplier("SID " + sid, id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserverWithCode<Response<Void>>() {
                    @Override
                    protected void onErrorResponse(String s, int code) {
                        // Only a 400 reaches the view; other error codes end without any view
                        // callback.
                        if (code == 400) {
                            view.onFailure("入库单/出库单中存在该供应商，无法删除");
                        }
                    }

                    @Override
                    protected void onSuccessResponse(Response<Void> response) {
                        // Success needs a code that HttpCallUtil.responseSuccess accepts; a code
                        // that is neither accepted nor 400 produces no view callback.
                        if (HttpCallUtil.responseSuccess(response.code())) {
                            view.onSuccess(response);
                        } else if (response.code() == 400) {
                            view.onFailure("入库单/出库单中存在该供应商，无法删除");
                        }
                    }
                });
    }

    /**
     * 删除车辆
     *
     * @param sid token
     * @param id  车辆id
     */
    @Override
    public void postDeleteCar(String sid, int id) {
        AppClient.getApiStores().postDeleteCar("SID " + sid, id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserverWithCode<Response<Void>>() {
                    @Override
                    protected void onErrorResponse(String s, int code) {
                        // As with suppliers, a 400 means the car is used by an in or out form, and
                        // other error codes are dropped.
                        if (code == 400) {
                            view.onFailure("入库单/出库单中存在该车辆，无法删除");
                        }
                    }

                    @Override
                    protected void onSuccessResponse(Response<Void> response) {
                        // Same rule as postDeleteSupplier: any code that is neither accepted nor
                        // 400 produces no callback.
                        if (HttpCallUtil.responseSuccess(response.code())) {
                            view.onSuccess(response);
                        } else if (response.code() == 400) {
                            view.onFailure("入库单/出库单中存在该车辆，无法删除");
                        }
                    }
                });
    }

    @Override
    public ArrayList<ContractAccessoryEntity> makeGalleryList(StoreInOrOutEntity.ResultsBean.AttachmentBean entity) {
        // A null bean returns null here, while makeWeightGalleryList returns an empty list, so
        // callers must check for null.
        if (entity == null) {
            return null;
        }
        ArrayList<ContractAccessoryEntity> imageUrlList = new ArrayList<>();
        // Empty slots are skipped and the list stays in slot order; for example, only attachments
        // 1 and 3 set gives a list of two entries. Each URL also serves as the entry id, and each
        // entry is marked as a network picture.
        if (!TextUtils.isEmpty(entity.getAttachment1())) {
            ContractAccessoryEntity entity1 = new ContractAccessoryEntity();
            entity1.setAddView(false);
            entity1.setFileUrl(entity.getAttachment1());
            entity1.setId(entity.getAttachment1());
            entity1.setNetPic(true);
            imageUrlList.add(entity1);
        }
        if (!TextUtils.isEmpty(entity.getAttachment2())) {
            ContractAccessoryEntity entity2 = new ContractAccessoryEntity();
            entity2.setAddView(false);
            entity2.setFileUrl(entity.getAttachment2());
            entity2.setId(entity.getAttachment2());
            entity2.setNetPic(true);
            imageUrlList.add(entity2);
        }
        if (!TextUtils.isEmpty(entity.getAttachment3())) {
            ContractAccessoryEntity entity3 = new ContractAccessoryEntity();
            entity3.setAddView(false);
            entity3.setFileUrl(entity.getAttachment3());
            entity3.setId(entity.getAttachment3());
            entity3.setNetPic(true);
            imageUrlList.add(entity3);
        }
        if (!TextUtils.isEmpty(entity.getAttachment4())) {
            ContractAccessoryEntity entity4 = new ContractAccessoryEntity();
            entity4.setAddView(false);
            entity4.setNetPic(true);
            entity4.setFileUrl(entity.getAttachment4());
            entity4.setId(entity.getAttachment4());
            imageUrlList.add(entity4);
        }
        if (!TextUtils.isEmpty(entity.getAttachment5())) {
            ContractAccessoryEntity entity5 = new ContractAccessoryEntity();
            entity5.setAddView(false);
            entity5.setNetPic(true);
            entity5.setFileUrl(entity.getAttachment5());
            entity5.setId(entity.getAttachment5());
            imageUrlList.add(entity5);
        }
        if (!TextUtils.isEmpty(entity.getAttachment6())) {
            ContractAccessoryEntity entity6 = new ContractAccessoryEntity();
            entity6.setAddView(false);
            entity6.setNetPic(true);
            entity6.setFileUrl(entity.getAttachment6());
            entity6.setId(entity.getAttachment6());
            imageUrlList.add(entity6);
        }
        // The server picture count is stored only when the bean is not null, so a null bean leaves
        // the earlier count in place.
        StoreUploadHepler.oldPicSize = imageUrlList.size();
        return imageUrlList;
    }

    /**
     * Same building rule for the three weighing images, but this method neither touches
     * StoreUploadHepler.oldPicSize nor overrides the contract.
     */
    public ArrayList<ContractAccessoryEntity> makeWeightGalleryList(StoreWeighingEntity.ResultsBean entity) {
        ArrayList<ContractAccessoryEntity> imageUrlList = new ArrayList<>();
        if (entity == null) {
            return imageUrlList;
        }
        if (!TextUtils.isEmpty(entity.getImg1())) {
            ContractAccessoryEntity entity1 = new ContractAccessoryEntity();
            entity1.setAddView(false);
            entity1.setNetPic(true);
            entity1.setFileUrl(entity.getImg1());
            entity1.setId(entity.getImg1());
            imageUrlList.add(entity1);
        }
        if (!TextUtils.isEmpty(entity.getImg2())) {
            ContractAccessoryEntity entity2 = new ContractAccessoryEntity();
            entity2.setAddView(false);
            entity2.setNetPic(true);
            entity2.setFileUrl(entity.getImg2());
            entity2.setId(entity.getImg2());
            imageUrlList.add(entity2);
        }
        if (!TextUtils.isEmpty(entity.getImg3())) {
            ContractAccessoryEntity entity3 = new ContractAccessoryEntity();
            entity3.setAddView(false);
            entity3.setNetPic(true);
            entity3.setFileUrl(entity.getImg3());
            entity3.setId(entity.getImg3());
            imageUrlList.add(entity3);
        }
        return imageUrlList;
    }
}
