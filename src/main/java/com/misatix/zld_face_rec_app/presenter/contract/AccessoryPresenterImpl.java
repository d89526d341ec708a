/*
 * Manages the attachment images of one worker contract. It parses the contract's request_files
 * JSON into list items, lets the user add images from the camera or the gallery and uploads them
 * over HTTP, and deletes attachments with WebSocket commands. Uploads go to /upload_file/ with
 * sid, contract id and command workerContractAttach. Deletes send operation.consumer.DeleteFiles
 * with the same command and a list of ids. After an upload or deletion it posts
 * WorkerContractNeedRefreshEvent instead of editing listData, which is rebuilt only by
 * initAccessoryData, updateContract or changEdit. isTakePhoto, set before a picker opens, decides
 * how notifyActivityResult merges the result into selectList.
 */
package com.misatix.zld_face_rec_app.presenter.contract;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.Environment;
import com.misatix.zld_face_rec_app.image.ImageLoader;
import com.misatix.zld_face_rec_app.model.contract.ContractAccessoryEntity;
import com.misatix.zld_face_rec_app.model.contract.WorkerContractEntity;
import com.misatix.zld_face_rec_app.util.BitmapUtil;
import com.misatix.zld_face_rec_app.util.HttpUtil;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;
import com.cytelio.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class AccessoryPresenterImpl implements IAccessoryContract.Presenter {
    private static final String TAG = "AccessoryPresenterImpl";
    private Activity mActivity;

    private IAccessoryContract.View accessoryView;
    private WorkerContractEntity.WorkerContractBean mWorkContractBean;
    protected BottomSheetDialog imageDialog;
    private String selectImagePath;
    private boolean isTakePhoto = false;
    /**
     * Items shown by the view. The id of each non-add item is its request_files key, which
     * onAccessoryDeleteClick sends as the deletion id.
     */
    private List<ContractAccessoryEntity> listData = new ArrayList<>();
    /**
     * Images already chosen. They are passed to the gallery as preselected and used to skip images
     * picked before.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private boolean edit = false;// 是否为编辑模式 true：是 false：否（非编辑模式，查看模式）
    private boolean showAccessory = false;// 是否显示附件 true：是 false：否


    public AccessoryPresenterImpl(Activity mActivity, IAccessoryContract.View accessoryView, WorkerContractEntity.WorkerContractBean mWorkContractBean) {
        this.mActivity = mActivity;
        this.accessoryView = accessoryView;
        this.mWorkContractBean = mWorkContractBean;
        selectImagePath = FileUtil.getDiskCacheDirPath(mActivity) + "/tmp.jpg";

        // showAccessory is set true here and never reset, so every showAccessory guard below
        // passes. edit is still false, so the view is told display on and read-only true.
        showAccessory = true;
        accessoryView.setAccessoryDisplay(showAccessory, !edit);
    }

    @Override
    public void initAccessoryData(boolean edit) {
        if (showAccessory) {
            listData.clear();
            // request_files is read as a JSON object whose keys are attachment ids and whose
            // values hold relative_url: {"k1":{"relative_url":"u"}} gives one item with id k1 and
            // url u. On a parse error the error is logged, items added before it remain, and the
            // add tile is still considered.
            String file = mWorkContractBean.getRequest_files();
            if (!TextUtils.isEmpty(file)) {
                try {
                    JSONObject json = JSON.parseObject(file);
                    Set<String> set = json.keySet();
                    for (String key : set) {
                        ContractAccessoryEntity acc = new ContractAccessoryEntity();
                        acc.setAddView(false);
                        acc.setId(key);
                        acc.setFileUrl(json.getJSONObject(key).getString("relative_url"));
                        listData.add(acc);
                    }
                } catch (Exception e) {
                    ZldLog.e(TAG, "initAccessoryData()", e);
                }
            }

            // 编辑模式下追加一个添加控件
            if (this.edit && listData.size() < 6) {
                ContractAccessoryEntity acc = new ContractAccessoryEntity();
                acc.setAddView(true);
                listData.add(acc);
            }
            accessoryView.notifyAccessoryDataChanged(listData);
        }
    }

    @Override
    public void updateContract(WorkerContractEntity.WorkerContractBean bean) {
        // The bean is replaced before the rebuild, so the list reflects the new request_files.
        this.mWorkContractBean = bean;
        initAccessoryData(false);
    }

    @Override
    public void changEdit(boolean edit) {
        // The field must be set before the rebuild because initAccessoryData reads it.
        this.edit = edit;
        initAccessoryData(true);
    }

    @Override
    public void onAccessoryAddClick() {
        if (showAccessory) {
            showSelectImageDialog();
        }
    }

    @Override
    public void onAccessoryDeleteClick(int pos) {
        if (showAccessory) {
            // pos must index listData as last passed to notifyAccessoryDataChanged.
            ContractAccessoryEntity acc = listData.get(pos);
            deleteAccessory(acc.getId());
        }
    }

    @Override
    public void onAccessoryDeleteMoreClick(List<String> list) {
        if (showAccessory) {
            deleteMoreAccessory(list);
        }

    }

    /**
     * list holds attachment ids and is sent as the "type" array. The request is only sent here;
     * this method does not close the progress dialog.
     */
    private void deleteMoreAccessory(List<String> list) {
        accessoryView.showRoundProgressDialog();
        JSONObject jobj = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject parameters = new JSONObject();
        command.put("path", "operation.consumer.DeleteFiles");
        parameters.put("id", mWorkContractBean.getId());
        parameters.put("type", list);

        parameters.put("command", "workerContractAttach");
        parameters.put("sid", AppDataCache.getUserInfo().getSid());
        jobj.put("command", command);
        jobj.put("parameters", parameters);
        WebSocketHandler.getDefault().send(jobj.toJSONString());
    }

    private void deleteAccessory(String id) {
        accessoryView.showRoundProgressDialog();
        JSONObject jobj = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject parameters = new JSONObject();
        command.put("path", "operation.consumer.DeleteFiles");
        parameters.put("id", mWorkContractBean.getId());
        // A single id is wrapped in a one-element list so that both delete paths send the same
        // shape.
        parameters.put("type", Arrays.asList(id));
        parameters.put("command", "workerContractAttach");
        parameters.put("sid", AppDataCache.getUserInfo().getSid());
        jobj.put("command", command);
        jobj.put("parameters", parameters);

        WebSocketHandler.getDefault().send(jobj.toJSONString());
    }

    @Override
    public void notifyWebSocketResponse(CommonEntity<String> commonEntity) {
        // commonEntity is not read: any call shows the deletion toast and posts the refresh event.
        accessoryView.showToastMessage("附件删除成功");
        EventBus.getDefault().post(new WorkerContractNeedRefreshEvent());
    }

    /**
     * Uploads one bitmap as multipart part file.jpg. Code 1000 counts as success: the toast is
     * shown, the refresh event is posted, and the dialog is left open here. Any other code or an
     * error closes the dialog.
     */
    private void addAccessory(Bitmap bmp) {
        accessoryView.showRoundProgressDialog();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("sid", AppDataCache.getUserInfo().getSid());
        paramsMap.put("id", String.valueOf(mWorkContractBean.getId()));
        paramsMap.put("command", "workerContractAttach");
        Map<String, Bitmap> fileMap = new HashMap<>();
        fileMap.put("file.jpg", bmp);
        accessoryView.showRoundProgressDialog();
        HttpUtil.postImages(Environment.getInstance().getHttpUrl()
                        + "/upload_file/", paramsMap, fileMap,
                (obj, code) -> {
                    if (obj.getCode() == 1000) {
                        accessoryView.showToastMessage("附件添加成功");
                        EventBus.getDefault().post(new WorkerContractNeedRefreshEvent());
                    } else {
                        accessoryView.closeRoundProgressDialog();
                    }
                }, error -> {
                    accessoryView.closeRoundProgressDialog();
                });
    }

    private void addMroeAccessory(List<ContractAccessoryEntity> list) {
        accessoryView.showRoundProgressDialog();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("sid", AppDataCache.getUserInfo().getSid());
        paramsMap.put("id", String.valueOf(mWorkContractBean.getId()));
        paramsMap.put("command", "workerContractAttach");
        Map<String, File> fileMap = new HashMap<>();
        // Only items with a non-empty fileUrl that are marked from disk are sent, named by their
        // list index. Qualifying items at 0 and 2 give file0.jpg and file2.jpg. If none qualify,
        // the request still goes out with no files.
        for (int i = 0; i < list.size(); i++) {
            ContractAccessoryEntity obj = list.get(i);
            if (!TextUtils.isEmpty(obj.getFileUrl()) && obj.isFromDisk()) {
                fileMap.put("file" + i + ".jpg", new File(obj.getFileUrl()));
            }
        }
        accessoryView.showRoundProgressDialog();
        HttpUtil.postImageFiles(Environment.getInstance().getHttpUrl()
                        + "/upload_file/", paramsMap, fileMap,
                (obj, code) -> {
                    if (obj.getCode() == 1000) {
                        accessoryView.showToastMessage("附件添加成功");
                        EventBus.getDefault().post(new WorkerContractNeedRefreshEvent());
                    } else {
                        accessoryView.closeRoundProgressDialog();
                    }
                }, error -> {
                    accessoryView.closeRoundProgressDialog();
                });
    }

    @Override
    public void notifyActivityResult(Intent data) {
        try {
            List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
            // The snapshot is taken before selectList changes, so each new image is compared with
            // what was chosen before this result.
            List<LocalMedia> previous = new ArrayList<>(selectList);
            if (isTakePhoto) {
                //照相
                ImageLoader.decodeFile(selectImagePath);
                // Camera results are appended; a gallery result replaces selectList because the
                // gallery was opened with selectList preselected.
                selectList.addAll(picked);
            } else {
                //相册
                selectList = picked;
            }
            // Images that were picked before, or whose path already equals an existing attachment
            // URL, are skipped. Each new image is compressed and uploaded on its own.
            for (LocalMedia obj : picked) {
                boolean ishas = false;
                for (LocalMedia old : previous) {
                    if (TextUtils.equals(old.getPath(), obj.getPath())) {
                        ishas = true;
                        break;
                    }
                }
                for (ContractAccessoryEntity entity : listData) {
                    if (TextUtils.equals(entity.getFileUrl(), obj.getPath())) {
                        ishas = true;
                        break;
                    }
                }
                // Each new image is decoded, compressed with target 2000 and uploaded on its own,
                // so three new images make three requests and three refresh events. An exception
                // stops the images that remain.
                if (!ishas) {
                    Bitmap bmp = BitmapUtil.compressBitmapToTargetSize(BitmapFactory.decodeFile(obj.getPath()), 2000);
                    addAccessory(bmp);
                    EventBus.getDefault().post(new WorkerContractNeedRefreshEvent());
                }
            }

        } catch (Exception e) {
            ZldLog.e(TAG, "notifyActivityResult()", e);
        }
    }

    @Override
    public void notifyMultiFile(List<ContractAccessoryEntity> list) {
        try {
            addMroeAccessory(list);

        } catch (Exception e) {
            ZldLog.e(TAG, "notifyActivityResult()", e);
        }
    }

    /**
     * The bottom sheet is built once and reused. Each button cancels it before starting the camera
     * or the gallery, and VdsAgent receives every click and show.
     */
    private void showSelectImageDialog() {
        if (imageDialog == null) {
            imageDialog = new BottomSheetDialog(mActivity);
            View v = LayoutInflater.from(mActivity)
                    .inflate(R.layout.dialog_select_photo, null);
            v.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View arg0) {
                    VdsAgent.onClick(this, arg0);
                    imageDialog.cancel();
                    tackPhoto();
                }
            });
            v.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View arg0) {
                    VdsAgent.onClick(this, arg0);
                    imageDialog.cancel();
                    selectPhotoOfEditStyle();
                }
            });
            v.findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View arg0) {
                    VdsAgent.onClick(this, arg0);
                    imageDialog.cancel();
                }
            });
            imageDialog.setContentView(v);
        }
        imageDialog.show();
        VdsAgent.showDialog((Dialog) imageDialog);
    }

    /**
     * 选择相册照片
     */
    private void selectPhoto() {
        // Request code CAMERA_SELECT differs from the CHOOSE_REQUEST used by the picker methods below.
        isTakePhoto = false;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        mActivity.startActivityForResult(intent, CAMERA_SELECT);
    }

    /**
     * 选择添加的样式照片
     */
    private void selectPhotoOfEditStyle() {
        isTakePhoto = false;
        // Camera and gallery share CHOOSE_REQUEST, so isTakePhoto is what tells
        // notifyActivityResult which source produced the result. Up to 6 images can be chosen.
        PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(6)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪
                .compress(false)// 是否压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                .isGif(false)// 是否显示gif图片
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 拍照
     */
    private void tackPhoto() {
        // Set before launching so that notifyActivityResult appends the photo instead of replacing
        // selectList.
        isTakePhoto = true;
        PictureSelector.create(mActivity)
                .openCamera(PictureMimeType.ofImage())
                .isCamera(true)
                .previewEggs(false)// 预览时是否显示多图选中的图片张数动画
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

}
