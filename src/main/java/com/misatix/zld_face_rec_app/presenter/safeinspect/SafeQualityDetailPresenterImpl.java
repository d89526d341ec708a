/*
 * Backs the inspection detail screens: it turns server attachment URLs into gallery entries, sends
 * delete, update and read requests, and uploads or replaces photos as multipart maps. Each request
 * carries a "SID "-prefixed session value, runs on the RxJava io scheduler and reports on the main
 * thread to the view given at construction. Error text goes to onFailure, and replies go to
 * onSuccess or showToast. Photo uploads decode and compress the images on a new thread first.
 * Gallery building and photo replacement touch static state in StoreUploadHepler: oldPicSize is
 * set from the gallery, and deleteList is cleared after a successful modify.
 */
package com.misatix.zld_face_rec_app.presenter.safeinspect;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.image.ImageLoader;
import com.misatix.zld_face_rec_app.model.contract.ContractAccessoryEntity;
import com.misatix.zld_face_rec_app.model.inspect.InspectCreateEntity;
import com.misatix.zld_face_rec_app.model.inspect.SafeInspectEntity;
import com.misatix.zld_face_rec_app.model.inspect.SafeRectifyEntity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreCreateInOrOutPostEntity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreInOrOutEntity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreWeighingEntity;
import com.misatix.zld_face_rec_app.util.BitmapUtil;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.StoreUploadHepler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.Nullable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class SafeQualityDetailPresenterImpl implements ISafeQualityManageContract.DetailPresenter {

    /**
     * This is the raw DetailView type, so onSuccess accepts any object: a Response, a posted
     * entity or a rectify record, depending on the call.
     */
    private final ISafeQualityManageContract.DetailView view;

    public SafeQualityDetailPresenterImpl(ISafeQualityManageContract.DetailView view) {
        this.view = view;
    }

    @Override
    public void postDeleteForm(String sid, String inspectId, int isOrder, int id_order_rectify_quality) {
        // Arguments go to the API in the order received: header, inspectId, isOrder,
        // id_order_rectify_quality. On success the Retrofit Response itself, not its body, is
        // passed to the view.
        AppClient.getApiStores().deleteInspect("SID " + sid, inspectId, isOrder, id_order_rectify_quality).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObserver<Response<Void>>() {
            @Override
            protected void onErrorResponse(String msg) {
                view.onFailure(msg);
            }

            @Override
            protected void onSuccessResponse(@Nullable Response<Void> obj) {
                view.onSuccess(obj);
            }
        });
    }

    @Override
    public void postCreateForm(String sid, String inspectId, InspectCreateEntity mCreateEntity) {
        if (null != mCreateEntity) {
            String json = new Gson().toJson(mCreateEntity);
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        }
    }

    @Override
    public void postUpdateForm(String sid, String inspectId, InspectCreateEntity mCreateEntity) {
        // A null entity does nothing: no request is sent and no view callback runs.
        if (null != mCreateEntity) {
            String json = new Gson().toJson(mCreateEntity);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            // The entity's own id is sent alongside inspectId, and the body is the entity
            // serialized to JSON with Gson.
            AppClient.getApiStores().updateStoreInOrOutForm("SID " + sid, inspectId, mCreateEntity.getId(), body).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObserver<StoreCreateInOrOutPostEntity>() {
                @Override
                protected void onErrorResponse(String msg) {
                    view.onFailure(msg);
                }

                @Override
                protected void onSuccessResponse(StoreCreateInOrOutPostEntity obj) {
                    view.onSuccess(obj);
                }
            });
        }
    }

    @Override
    public void postUploadPic(int updateStatus, final String orderStoreId, final List<ContractAccessoryEntity> mList) {
        // The work runs on a new thread so that decoding and compressing photos stays off the
        // caller's thread; the Rx chain still delivers the reply on the main thread.
        new Thread(() -> {
            Map<String, RequestBody> map = new HashMap<>();
            // Images are added only when the list holds more than one entry; with one entry or
            // none, only the inventory part is sent.
            if (mList.size() > 1) {
                for (int i = 0; i < mList.size(); i++) {
                    ContractAccessoryEntity mEntity = mList.get(i);
                    // Null entries and the add placeholder are skipped, but the key still follows
                    // list position: entries [photo, add, photo] give attachment1 and attachment3.
                    if (mEntity != null && !mEntity.isAddView()) {
                        Bitmap bitmap = ImageLoader.decodeFile(mEntity.getFileUrl());
                        // The bytes are read before both bitmaps are recycled; recycling first
                        // would leave nothing to encode.
                        Bitmap mProcessBitmap = BitmapUtil.compressBitmapToTargetSize(bitmap, 1000);
                        byte[] mBytes = BitmapUtil.getByteArray(mProcessBitmap);
                        BitmapUtil.recycleBitmap(mProcessBitmap);
                        BitmapUtil.recycleBitmap(bitmap);
                        // The key embeds a quote and a filename clause: for i = 0 it reads
                        // attachment1"; filename="image0.jpg, so the part carries both a field
                        // name and a file name.
                        map.put(String.format("attachment%s\"; filename=\"image%s.jpg", (i + 1), i), RequestBody.create(MediaType.parse("image/jpg"), mBytes));
                    }
                }
            }
            // The status is always sent as a plain-text part named inventory.
            map.put("inventory", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(updateStatus)));
            // orderStoreId fills the slot the interface calls sid, while the session id itself is
            // read from AppDataCache.
            AppClient.getApiStores().uploadStorePic("SID " + AppDataCache.getUserInfo().getSid(), orderStoreId, map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObserver<ResponseBody>() {
                @Override
                protected void onErrorResponse(String msg) {
                    view.onFailure(msg);
                }

                @Override
                protected void onSuccessResponse(ResponseBody body) {
                    view.showToast(body);
                }
            });
        }).start();
    }

    @Override
    public void postModifyPic(int updateStatus, final String orderStoreId, final List<ContractAccessoryEntity> mList, StoreInOrOutEntity.ResultsBean.AttachmentBean tmpAttatchUrls) {
        new Thread(() -> {
            Map<String, RequestBody> map = new HashMap<>();
            int size = mList.size();
            // results holds the part names whose photos differ from the stored attachments; the
            // loops below key their parts by these names in order.
            List<String> results = StoreUploadHepler.calculatorDiff(mList, tmpAttatchUrls);
            if (size > 1) { //确认照片文件路径
                List<String> mCalculatorDiffFilePathList = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    ContractAccessoryEntity mEntity = mList.get(i);
                    // Only photos loaded from disk are collected; network pictures and the add
                    // placeholder are left out.
                    if (mEntity != null && !mEntity.isAddView() && mEntity.isFromDisk()) {
                        //从磁盘中加载的文件
                        mCalculatorDiffFilePathList.add(mEntity.getFileUrl());
                    }
                }
                for (int repair = 0; repair < results.size(); repair++) {
                    // Pads the path list with nulls up to the number of names, so a name without a
                    // new file still gets a part; for example, three names and one disk file give
                    // [path, null, null].
                    if (mCalculatorDiffFilePathList.size() < results.size()) { //补空路径
                        mCalculatorDiffFilePathList.add(null);
                    }
                }
                for (int i = 0; i < mCalculatorDiffFilePathList.size(); i++) {
                    String mDiffPicPath = mCalculatorDiffFilePathList.get(i);
                    // Paths and names are paired by index: the first disk file goes under the
                    // first name, with filename image0.jpg.
                    if (!TextUtils.isEmpty(mDiffPicPath)) {
                        Bitmap bitmap = ImageLoader.decodeFile(mDiffPicPath);
                        // If the file cannot be decoded, no part is added for that name.
                        if (bitmap != null) {
                            Bitmap mProcessBitmap = BitmapUtil.compressBitmapToTargetSize(bitmap, 1000);
                            byte[] mBytes = BitmapUtil.getByteArray(mProcessBitmap);
                            BitmapUtil.recycleBitmap(mProcessBitmap);
                            BitmapUtil.recycleBitmap(bitmap);
                            map.put(String.format("%s\"; filename=\"image%s.jpg", results.get(i), i), RequestBody.create(MediaType.parse("image/jpg"), mBytes));
                        }
                    } else { //模拟空的文件对象
                        // An empty path sends a zero-length image body under the bare name, with
                        // no filename clause.
                        map.put(String.format("%s\"; ", results.get(i)), RequestBody.create(MediaType.parse("image/jpg"), new byte[0]));
                    }
                }
            } else {// 没有待上传的照片时, 将差异位置全部置空
                // With one list entry or none, every differing name is sent with an empty body.
                for (int i = 0; i < results.size(); i++) {
                    map.put(String.format("%s\"; ", results.get(i)), RequestBody.create(MediaType.parse("image/jpg"), new byte[0]));
                }
            }
            map.put("inventory", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(updateStatus)));
            // updateStatus is sent both as a call argument and as the inventory part.
            AppClient.getApiStores().modifyStorePic("SID " + AppDataCache.getUserInfo().getSid(), orderStoreId, updateStatus, map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObserver<ResponseBody>() {
                @Override
                protected void onErrorResponse(String msg) {
                    view.onFailure(msg);
                }

                @Override
                protected void onSuccessResponse(ResponseBody body) {
                    view.showToast(body);
                    // deleteList is cleared only after the server accepts the change; on failure
                    // it is kept.
                    StoreUploadHepler.deleteList.clear();
                }
            });
        }).start();
    }

    @Override
    public void readRectifyQuality(String sid, int id_order_rectify_quality, String referer) {
        // The API takes referer before the id, the reverse of this method's parameter order.
        AppClient.getApiStores().readRectifyQuality("SID " + sid, referer, id_order_rectify_quality).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObserver<SafeRectifyEntity.ResultsBean>() {
            @Override
            protected void onErrorResponse(String msg) {
                view.onFailure(msg);
            }

            @Override
            protected void onSuccessResponse(SafeRectifyEntity.ResultsBean obj) {
                view.onSuccess(obj);
            }
        });
    }

    @Override
    public ArrayList<ContractAccessoryEntity> makeGalleryList(SafeInspectEntity.ResultsBean.AttachmentsBean attachments, Boolean isAddView) {
        // Returns null, not an empty list, for null attachments, whereas makeWeightGalleryList
        // returns an empty list. Each entry uses the URL as both its file URL and its id and is
        // marked as a network picture.
        if (attachments == null)
            return null;
        ArrayList<ContractAccessoryEntity> galleryList = new ArrayList<>();
        // Slots 1 to 6 are checked in order and empty ones are skipped, so positions shift: if
        // attachments 1 and 3 are set, the result has two entries, and the second has only
        // attachment3 filled.
        if (!TextUtils.isEmpty(attachments.getAttachment1())) {
            ContractAccessoryEntity entity = new ContractAccessoryEntity();
            entity.setAddView(isAddView);
            entity.setAttachment1(attachments.getAttachment1());
            entity.setFileUrl(attachments.getAttachment1());
            entity.setId(attachments.getAttachment1());
            entity.setNetPic(true);
            galleryList.add(entity);
        }
        if (!TextUtils.isEmpty(attachments.getAttachment2())) {
            ContractAccessoryEntity entity = new ContractAccessoryEntity();
            entity.setAddView(isAddView);
            entity.setFileUrl(attachments.getAttachment2());
            entity.setAttachment2(attachments.getAttachment2());
            entity.setId(attachments.getAttachment2());
            entity.setNetPic(true);
            galleryList.add(entity);
        }
        if (!TextUtils.isEmpty(attachments.getAttachment3())) {
            ContractAccessoryEntity entity = new ContractAccessoryEntity();
            entity.setAddView(isAddView);
            entity.setFileUrl(attachments.getAttachment3());
            entity.setId(attachments.getAttachment3());
            entity.setAttachment3(attachments.getAttachment3());
            entity.setNetPic(true);
            galleryList.add(entity);
        }
        if (!TextUtils.isEmpty(attachments.getAttachment4())) {
            ContractAccessoryEntity entity = new ContractAccessoryEntity();
            entity.setAddView(isAddView);
            entity.setNetPic(true);
            entity.setFileUrl(attachments.getAttachment4());
            entity.setAttachment4(attachments.getAttachment4());
            entity.setId(attachments.getAttachment4());
            galleryList.add(entity);
        }
        if (!TextUtils.isEmpty(attachments.getAttachment5())) {
            ContractAccessoryEntity entity = new ContractAccessoryEntity();
            entity.setAddView(isAddView);
            entity.setNetPic(true);
            entity.setFileUrl(attachments.getAttachment5());
            entity.setAttachment5(attachments.getAttachment5());
            entity.setId(attachments.getAttachment5());
            galleryList.add(entity);
        }
        if (!TextUtils.isEmpty(attachments.getAttachment6())) {
            ContractAccessoryEntity entity = new ContractAccessoryEntity();
            entity.setAddView(isAddView);
            entity.setNetPic(true);
            entity.setFileUrl(attachments.getAttachment6());
            entity.setAttachment6(attachments.getAttachment6());
            entity.setId(attachments.getAttachment6());
            galleryList.add(entity);
        }
        // Stores the count of non-empty attachments in a shared static field that each call
        // overwrites.
        StoreUploadHepler.oldPicSize = galleryList.size();
        return galleryList;
    }

    /**
     * Builds gallery entries from up to three image URLs. Unlike makeGalleryList, it sets no
     * attachment slot, never marks an entry as the add view, and leaves oldPicSize unchanged.
     */
    public ArrayList<ContractAccessoryEntity> makeWeightGalleryList(StoreWeighingEntity.ResultsBean bean) {
        ArrayList<ContractAccessoryEntity> galleryList = new ArrayList<>();
        if (bean == null)
            return galleryList;
        if (!TextUtils.isEmpty(bean.getImg1())) {
            ContractAccessoryEntity entity = new ContractAccessoryEntity();
            entity.setAddView(false);
            entity.setNetPic(true);
            entity.setFileUrl(bean.getImg1());
            entity.setId(bean.getImg1());
            galleryList.add(entity);
        }
        if (!TextUtils.isEmpty(bean.getImg2())) {
            ContractAccessoryEntity entity = new ContractAccessoryEntity();
            entity.setAddView(false);
            entity.setNetPic(true);
            entity.setFileUrl(bean.getImg2());
            entity.setId(bean.getImg2());
            galleryList.add(entity);
        }
        if (!TextUtils.isEmpty(bean.getImg3())) {
            ContractAccessoryEntity entity = new ContractAccessoryEntity();
            entity.setAddView(false);
            entity.setNetPic(true);
            entity.setFileUrl(bean.getImg3());
            entity.setId(bean.getImg3());
            galleryList.add(entity);
        }
        return galleryList;
    }
}
