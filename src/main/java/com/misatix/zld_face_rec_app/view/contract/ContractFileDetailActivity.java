/*
 * Shows a worker contract's image attachments in a three-column grid and lets the user edit and
 * save them. The screen opens in view mode when the passed entity already holds contract URLs, and
 * in edit mode otherwise. accessoryList is shared by the activity, the adapter and the presenter.
 * The presenter is told the edit state through setIsCanEidt, and the screen reacts through the
 * View callbacks setAccessoryDisplay and notifyAccessoryDataChanged. Saving compresses the locally
 * picked images on the io thread and uploads them as multipart. It then merges the returned URLs
 * with the URLs already on the server, posts the list as the contract's related files, and
 * broadcasts the updated entity on EventBus.
 */
package com.misatix.zld_face_rec_app.view.contract;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.Environment;
import com.misatix.zld_face_rec_app.common.ShowImageActivity;
import com.misatix.zld_face_rec_app.model.contract.ContractAccessoryEntity;
import com.misatix.zld_face_rec_app.model.contract.WorkerContractFileEntity;
import com.misatix.zld_face_rec_app.presenter.contract.ContractFilePresenterImpl;
import com.misatix.zld_face_rec_app.presenter.contract.IContractFileContract;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.HttpObserverWithCode;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;
import com.misatix.zld_face_rec_app.widget.GridSpacingItemDecoration;
import com.cytelio.util.FileUtil;
import com.cytelio.util.UiUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import top.zibin.luban.Luban;

public class ContractFileDetailActivity extends BaseAnalyticsActivity implements IContractFileContract.View {

    @BindView(R.id.tv_toolbar_option)
    TextView tvToolbarOption;
    @BindView(R.id.tv_tmp_accessory_none)
    TextView tvTmpAccessoryNone;
    @BindView(R.id.recycler_file_list)
    RecyclerView recyclerFileList;
    @BindView(R.id.ll_tmp_accessory_tag)
    LinearLayout llTmpAccessoryTag;


    /**
     * Shared by reference with the adapter and the presenter, so every change here must be
     * followed by notifyDataSetChanged. In edit mode the last element is expected to be the add
     * tile (isAddView).
     */
    private List<ContractAccessoryEntity> accessoryList = new ArrayList<>();
    private List<String> moveIdList = new ArrayList<>();
    private AccessoryMangerAdapter accessoryMangerAdapter;

    private boolean isEditMode = false;
    /**
     * Set to true once an add tile is known to be in the list, and set back to false only when
     * onActivityResult strips the tile.
     */
    private boolean hasAddView = false;
    private Disposable disposable;
    private IContractFileContract.Presenter filePresenter;
    private WorkerContractFileEntity fileEntity;


    /**
     * The entity travels as a Serializable extra under the key "fileEntity", and initView reads it
     * back with that same key.
     */
    public static void start(Context context, WorkerContractFileEntity fileEntity) {
        Intent intent = new Intent(context, ContractFileDetailActivity.class);
        intent.putExtra("fileEntity", fileEntity);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_contract_file_detail;
    }


    @Override
    protected void initView() {
        ButterKnife.bind(this);
        fileEntity = (WorkerContractFileEntity) getIntent().getSerializableExtra("fileEntity");
        // Only an entity with a non-empty contract URL list opens in view mode. Each URL becomes a
        // net-picture entry that commit later keeps as-is instead of re-uploading. A null entity,
        // or one with no related files, opens straight into edit mode.
        if (fileEntity != null && fileEntity.getRelated_files() != null && StringUtil.isNotNull(fileEntity.getRelated_files().getContract())) {
            isEditMode = false;
            accessoryList.clear();
            for (String url : fileEntity.getRelated_files().getContract()) {
                ContractAccessoryEntity entity = new ContractAccessoryEntity();
                entity.setFileUrl(url);
                entity.setNetPic(true);
                accessoryList.add(entity);

            }
        } else {
            isEditMode = true;
        }
        initRcv();
        String editText=isEditMode?getResources().getString(R.string.sure):getResources().getString(R.string.edite);
        ToolbarUtils.initOptionToolbar(this, getResources().getString(R.string.updata_contarct),editText, true);

        // The presenter is built once and handed the same list instance, so any entries it adds
        // show up in this grid.
        if (filePresenter == null) {
            filePresenter = new ContractFilePresenterImpl(this, this, accessoryList);
            filePresenter.setIsCanEidt(isEditMode);
        }
    }

    private void initRcv() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerFileList.setLayoutManager(gridLayoutManager);
        // The gap is split across three columns of 100dp tiles. For example, a 1080px screen with
        // 100dp = 300px gives (1080 - 900) / 6 = 30px.
        int spacing = (UiUtil.getScreenWidth(this) - UiUtil.dip2px(this, 100) * 3) / 6;
        recyclerFileList.addItemDecoration(new GridSpacingItemDecoration(3, spacing, UiUtil.dip2px(this, 15)));
        accessoryMangerAdapter = new AccessoryMangerAdapter(this, accessoryList);
        recyclerFileList.setAdapter(accessoryMangerAdapter);
        accessoryMangerAdapter.setOnItemOptionClickListener(new AccessoryMangerAdapter.OnItemOptionClickListener() {

            @Override
            public void onDeleteClick(int position) {
                // A server-side item removed here has its id recorded in moveIdList; a freshly
                // picked disk image has no id to record.
                if (accessoryList != null && accessoryList.size() > 0) {
                    if (!accessoryList.get(position).isFromDisk()) {
                        moveIdList.add(accessoryList.get(position).getId());
                    }
                    ContractAccessoryEntity addView = new ContractAccessoryEntity();
                    addView.setAddView(true);
                    accessoryList.remove(position);
                    ///判断移除 添加 view 自己逻辑
                    for (ContractAccessoryEntity entity : accessoryList) {
                        if (entity.isAddView()) {
                            hasAddView = true;
                        }
                    }

                    if (!hasAddView) {
                        accessoryList.add(addView);
                        hasAddView = true;
                    }
                    accessoryMangerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemClick(int position) {
                if (accessoryList.get(position).isAddView()) {
                    int selectNum = 0;
                    try {
                        // remaining slots, the add view included
                        selectNum = 7 - accessoryList.size();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    filePresenter.showSelectImageDialog(selectNum);
                } else {
                    // Disk and net-picture entries already hold a full path or URL. Any other
                    // entry holds a relative path, which is joined onto the server's /media/
                    // prefix.
                    String url = accessoryList.get(position).isFromDisk() || accessoryList.get(position).isNetPic() ? accessoryList.get(position).getFileUrl() :
                            String.format("%s/media/%s", Environment.getInstance().getHttpUrl(), accessoryList.get(position).getFileUrl());
                    ShowImageActivity.open(mActivity, url);
                }
            }
        });
    }


    @OnClick(R.id.tv_toolbar_option)
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_toolbar_option:
                // The same toolbar button toggles between entering edit mode and saving, and its
                // label switches to match.
                if (isEditMode) {
                    commit();
                } else {
                    isEditMode = true;
                    tvToolbarOption.setText(getResources().getString(R.string.sure));
                    filePresenter.setIsCanEidt(isEditMode);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The discard prompt appears only while the adapter is editable; in display mode back
        // simply finishes.
        if (isEditStatus()) {
            BaseSimpleDialog dialog = new BaseSimpleDialog(this);
            dialog.setMessage("是否放弃编辑？");
            dialog.setNegativeButton("取消", null);
            dialog.setPositiveButton("确定", (dialog1, which) -> {
                finish();
            });
            dialog.create().show();
        } else {
            finish();
        }
    }

    private boolean isEditStatus() {
        // True only when the adapter exists and is not in display-only mode.
        return accessoryMangerAdapter == null || accessoryMangerAdapter.isJustDisplay() ? false : true;
    }

    @Override
    public void setAccessoryDisplay(boolean isCanEdit) {
        accessoryMangerAdapter.setJustDisplay(!isCanEdit);
        llTmpAccessoryTag.setVisibility(isCanEdit ? View.VISIBLE : View.GONE);
        // The empty-state text is shown only in view mode when there are no attachments at all.
        if (!isCanEdit && (StringUtil.isNull(accessoryList))) {
            tvTmpAccessoryNone.setVisibility(View.VISIBLE);
        } else {
            tvTmpAccessoryNone.setVisibility(View.GONE);
        }
    }

    @Override
    public void notifyAccessoryDataChanged(List<ContractAccessoryEntity> list) {
        if(accessoryMangerAdapter!=null){
            accessoryMangerAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // The count includes the add tile. For example, 5 images plus the tile (size 6) plus 2
            // picks makes 8, which exceeds 7 and is rejected as a whole.
            if ((accessoryList.size() + selectList.size()) > 7) {
                showToastMessage("添加附件数量超过6张");
            } else {
                for (LocalMedia localMedia : selectList) {
                    ContractAccessoryEntity accessoryEntity = new ContractAccessoryEntity();
                    accessoryEntity.setFromDisk(true);
                    accessoryEntity.setFileUrl(localMedia.getPath());
                    // Each pick is inserted just before the last element, so the add tile stays at
                    // the end.
                    accessoryList.add(accessoryList.size() - 1, accessoryEntity);
                }

                // Once the list holds more than six entries, six images plus the tile, the add
                // tile is removed so no further picks can start.
                if (accessoryList != null && accessoryList.size() > 6) {
                    Iterator<ContractAccessoryEntity> ite = accessoryList.iterator();
                    while (ite.hasNext()) {
                        ContractAccessoryEntity entity = ite.next();
                        if (entity.isAddView()) {
                            ite.remove();
                            hasAddView = false;
                        }
                    }
                }
                accessoryMangerAdapter.notifyDataSetChanged();

            }
        }
    }


    private void commit() {

        // Repeated taps are ignored so the same upload is not sent twice.
        if (isFastClick()) return;

        showRoundProgressDialog();

        List<String> waitUpdataFile = new ArrayList<>();
        ArrayList<String> waitPutFiled = new ArrayList<>();

        // The add tile is skipped. Net-picture URLs are kept unchanged, and every other entry is
        // treated as a local file path to upload.
        for (ContractAccessoryEntity entity : accessoryList) {
            if (!entity.isAddView() && !entity.isNetPic()) {
                //取出 本地路径
                waitUpdataFile.add(entity.getFileUrl());
            } else {
                if (entity.isNetPic()) {
                    waitPutFiled.add(entity.getFileUrl());
                }
            }
        }

        // When nothing needs uploading, the existing URLs are posted directly, which also covers
        // deleting every image.
        if (StringUtil.isNull(waitUpdataFile)) {
            //并没有要上传的文件
            postRelatedFile(waitPutFiled);

        } else {

            disposable = Flowable.just(waitUpdataFile)
                    .observeOn(Schedulers.io())
                    .map(list -> {
                        // Compression runs on the io thread. ignoreBy(0) sets no size floor, so
                        // every file is compressed and only the compressed copies are uploaded.
                        List<File> waitCompression = Luban.with(mActivity).ignoreBy(0).load(list).get();
                        return waitCompression;
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(files ->
                            upImageToNet(waitPutFiled,files), throwable -> {
                        closeRoundProgressDialog();
                        showToastMessage("图片处理失败");
                    });
        }
    }


    private void upImageToNet(ArrayList<String> urls,List<File> waitImageList) {
        Map<String, RequestBody> map = new HashMap<>();
        int index = 1;
        for (File file : waitImageList) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            // The key is spliced into the multipart Content-Disposition header to add a filename.
            // For index 1 and file a.jpg it yields pic1"; filename="imagea.jpg.
            map.put(String.format("pic%s\"; filename=\"image%s", index, file.getName()), requestBody);
            index++;
        }

        AppClient.getUpdataApiStores()
                .uploadFile(AppDataCache.getUserInfo().getSid(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObserver<HashMap<String, String>>() {
            @Override
            protected void onErrorResponse(String errMessage) {
                closeRoundProgressDialog();
                showToastMessage(errMessage);
            }

            @Override
            protected void onSuccessResponse(HashMap<String, String> response) {

                ArrayList<String> files = new ArrayList<>();
                for (Map.Entry<String, String> entry : response.entrySet()) {
                    // Inserting each value at the front reverses the map's iteration order. The
                    // existing URLs are then placed ahead of all uploaded ones.
                    files.add(0, entry.getValue());
                }

                files.addAll(0, urls);

                postRelatedFile(files);

                // Only the compressed copies are deleted, not the picked originals. The deletion
                // starts right after the post is issued, without waiting for its result.
                for (File f : waitImageList) {
                    try {
                        FileUtil.deleteFile(f);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    private void postRelatedFile(ArrayList<String> strings) {


        // The JSON body has the form {"model_path": ..., "instance_id": id, "files": {"contract":
        // [urls]}}, and the list replaces the contract's whole file set.
        Map<String, List<String>> relatedFiles = new HashMap<>();
        relatedFiles.put("contract", strings);
        Map<String, Object> relatedfilesParam = new HashMap<>();
        relatedfilesParam.put("model_path", "project.models.WorkerContract");
        relatedfilesParam.put("instance_id", fileEntity.getId());
        relatedfilesParam.put("files", relatedFiles);

        String strEntity = new Gson().toJson(relatedfilesParam);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);

        AppClient.getApiStores()
                .postRelatedFiles("SID " + AppDataCache.getUserInfo().getSid(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObserverWithCode<Response<Void>>() {
            @Override
            protected void onErrorResponse(String errMessage, int code) {
                closeRoundProgressDialog();
                showToastMessage(errMessage);
            }

            @Override
            protected void onSuccessResponse(Response<Void> response) {
                closeRoundProgressDialog();
                showToastMessage("编辑成功");
                isEditMode = false;
                tvToolbarOption.setText("编辑");
                filePresenter.setIsCanEidt(isEditMode);
                // After a save the local entity mirrors the server. Other listeners receive the
                // updated entity through EventBus.
                if (fileEntity.getRelated_files() == null) {
                    fileEntity.setRelated_files(new WorkerContractFileEntity.RelatedFilesBean());
                }
                fileEntity.getRelated_files().setContract(strings);
                EventBus.getDefault().post(fileEntity);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the compression stream stops its callbacks from reaching a destroyed activity.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
