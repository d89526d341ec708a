/*
 * Shows one folder of a server-side file store as a list and lets the user browse, upload, create
 * folders, rename, download and delete entries. Each folder opens as its own instance of this
 * screen: the NetDiskEntity.SubsBean passed in the intent picks the folder, and a null bean means
 * the root, whose id must first be fetched. lastParentId holds the id of the folder on screen and
 * is sent as the parent in every rename, create and upload request. The adapter's selection drives
 * a select mode that swaps the toolbar and shows a bottom bar, and processBottomShow recolours its
 * actions. Every request sends "SID " plus the cached session id, is delivered on the main thread,
 * and reloads the list through getListData on success.
 */
package com.misatix.zld_face_rec_app.view.netdisk;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.ShowImageActivity;
import com.misatix.zld_face_rec_app.image.imageSelect.CustomSelectPhotoBean;
import com.misatix.zld_face_rec_app.image.imageSelect.PhotoCallBackBean;
import com.misatix.zld_face_rec_app.image.imageSelect.PhotoSaveUtils;
import com.misatix.zld_face_rec_app.image.imageSelect.PhotoSelectView;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.view.machine.MachineListEntity;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;
import com.misatix.zld_face_rec_app.widget.IOSDialogForInput;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NetDiskListActivity extends BaseAnalyticsActivity {

    @BindView(R.id.iv_toolbar_back)
    ImageView ivToolbarBack;
    @BindView(R.id.tv_toolbar_cancel)
    TextView tvToolbarCancel;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.iv_toolbar_option)
    ImageView ivToolbarOption;
    @BindView(R.id.tv_toolbar_option)
    TextView tvToolbarOption;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_approve_bottom)
    RelativeLayout llApproveBottom;
    @BindView(R.id.tv_netdisk_updata)
    TextView tvNetdiskUpdata;
    @BindView(R.id.iv_netdisk_rename)
    ImageView ivNetdiskRename;
    @BindView(R.id.tv_netdisk_rename)
    TextView tvNetdiskRename;
    @BindView(R.id.ll_netdisk_rename)
    LinearLayout llNetdiskRename;
    @BindView(R.id.iv_netdisk_download)
    ImageView ivNetdiskDownload;
    @BindView(R.id.tv_netdisk_download)
    TextView tvNetdiskDownload;
    @BindView(R.id.ll_netdisk_download)
    LinearLayout llNetdiskDownload;
    @BindView(R.id.tv_netdisk_delete)
    TextView tvNetdiskDelete;
    @BindView(R.id.ll_netdisk_delete)
    LinearLayout llNetdiskDelete;
    @BindView(R.id.ll_netdisk_empty)
    LinearLayout llNetdiskEmpty;
    @BindView(R.id.photo_select)
    PhotoSelectView photoSelect;
    @BindView(R.id.ll_netdisk_content)
    LinearLayout llNetdiskContent;
    private List<MachineListEntity.AttendanceMachinesBean> listData = new ArrayList<>();
    private NetDiskListAdapter adapter;

    /**
     * Opens a screen for the given folder under the intent key "lastBean", which initView reads
     * back. A null bean opens the root.
     */
    public static void startActivity(Context context,
                                     NetDiskEntity.SubsBean bean) {
        Intent intent = new Intent();
        intent.setClass(context, NetDiskListActivity.class);
        intent.putExtra("lastBean", bean);
        context.startActivity(intent);
    }

    /**
     * Folder shown by this screen, or null for the root. It is read once in initView and reused on
     * every reload.
     */
    private NetDiskEntity.SubsBean lastBean;
    /**
     * Stays null for the root until the meta request returns the root id. Rename, folder creation
     * and file records all send it as "parent".
     */
    private String lastParentId;//当前目录id

    /**
     * Views must be bound and the adapter created in initRcv before getListData and
     * processBottomShow run, because both read the adapter and the bound views. The bottom bar
     * starts hidden and appears only in select mode.
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        lastBean = (NetDiskEntity.SubsBean) getIntent().getSerializableExtra("lastBean");
        initRcv();
        if (lastBean != null) {
            tvToolbarTitle.setText(StringUtil.getSafeTxt(lastBean.getName()));
        } else {
            tvToolbarTitle.setText("台账管理");
        }
        getListData();
        processBottomShow();
        llApproveBottom.setVisibility(View.GONE);

    }

    /**
     * Sets up the list, its click and selection callbacks, and pull-to-refresh.
     */
    private void initRcv() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new NetDiskListAdapter(this, null, 0));
        // Outside select mode a tap on a folder stacks a new screen for it, so back returns to the
        // parent folder. A file opens in the image viewer only if its type icon is the jpg icon
        // and it has a URL. Any other file type shows a toast saying the phone cannot open it.
        // Taps in select mode are ignored here.
        adapter.setOnItemClickListener((view, i) -> {
            if (adapter.getList() != null && !adapter.getList().isEmpty()) {
                if (!adapter.isSelectMode()) {
                    NetDiskEntity.SubsBean item = adapter.getList().get(i);
                    if (item.isIs_dir()) {//文件夹 跳转
                        startActivity(NetDiskListActivity.this, item);
                    } else {
                        //文件 区分文件类型
                        if (NetDiskListAdapter.fileTypeIcon(item) == R.mipmap.ic_netdisk_jpg ) {
                            if (StringUtil.isNotNull(item.getFile_url()))
                                ShowImageActivity.open(mActivity, item.getFile_url());
                        } else {
                            ToastUtils.showToast("手机端暂不支持打开该文件,请到电脑端打开!");
                        }
                    }
                }

            }

        });
        // Each selection change re-syncs the toolbar and bottom bar with the adapter's select mode
        // and recomputes which actions are active.
        adapter.setOnSelectLister(selected -> {
            setShowMode(adapter.isSelectMode());
            processBottomShow();
        });

        // Paging is off, so a pull only reloads the current folder in full.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            getListData();
        });


    }

    /**
     * A subfolder is listed directly by its own id, which the string concatenation turns into
     * text. The root takes two requests: getNetDiskMeta fetches the root id and then calls
     * getNetDiskListData.
     */
    private void getListData() {
        if (lastBean != null) {
            lastParentId = lastBean.getId() + "";
            getNetDiskListData(lastParentId + "");
        } else {
            getNetDiskMeta();//请求根目录
        }
    }

    /**
     * Entering select mode shows the bottom bar, the cancel text and the select-all text in place
     * of the back and upload icons. Leaving it clears every item's selected flag, turns off the
     * adapter's select mode and restores the normal toolbar.
     */
    private void setShowMode(boolean isSelect) {
        if (isSelect) {
            llApproveBottom.setVisibility(View.VISIBLE);
            ivToolbarBack.setVisibility(View.GONE);
            tvToolbarCancel.setVisibility(View.VISIBLE);

            ivToolbarOption.setVisibility(View.GONE);
            tvToolbarOption.setVisibility(View.VISIBLE);

        } else {
            if (adapter != null && adapter.getList() != null) {
                for (NetDiskEntity.SubsBean bean : adapter.getList()) {
                    bean.setSelected(false);
                }
                adapter.setSelectMode(false);
            }
            llApproveBottom.setVisibility(View.GONE);
            ivToolbarBack.setVisibility(View.VISIBLE);
            tvToolbarCancel.setVisibility(View.GONE);

            ivToolbarOption.setVisibility(View.VISIBLE);
            tvToolbarOption.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the colour of the rename and download actions from the current selection.
     */
    private void processBottomShow() {
        if (adapter == null || adapter.getList() == null) {
            tvNetdiskRename.setTextColor(mActivity.getResources().getColor(R.color.color_ababbb));
            ivNetdiskRename.setImageResource(R.mipmap.ic_netdisk_rename_grey);

            tvNetdiskDownload.setTextColor(mActivity.getResources().getColor(R.color.color_ababbb));
            ivNetdiskDownload.setImageResource(R.mipmap.ic_netdisk_download_grey);
        } else {
            // Download stays blue only while every selected entry is a non-folder image file.
            // Example: one jpg and one folder selected gives selectNum 2 and showDownload false,
            // so both rename and download turn grey. With nothing selected the loop never clears
            // the flag, so download stays blue.
            boolean showDownload = true;
            int selectNum = 0;
            for (NetDiskEntity.SubsBean bean : adapter.getList()) {
                if (bean.selected()) {
                    selectNum++;
                    if (!bean.isIs_dir() && NetDiskListAdapter.fileTypeIcon(bean) == R.mipmap.ic_netdisk_jpg ) {
                        //选中的都是图片文件才可以进行下载
                    } else {
                        showDownload = false;
                    }
                }
            }
            //仅选中一个时可重命名
            llNetdiskRename.setEnabled(selectNum == 1);
            if (selectNum == 1) {
                tvNetdiskRename.setTextColor(mActivity.getResources().getColor(R.color.color_4280fd));
                ivNetdiskRename.setImageResource(R.mipmap.ic_netdisk_rename_blue);
            } else {
                tvNetdiskRename.setTextColor(mActivity.getResources().getColor(R.color.color_ababbb));
                ivNetdiskRename.setImageResource(R.mipmap.ic_netdisk_rename_grey);
            }

            if (showDownload) {
                tvNetdiskDownload.setTextColor(mActivity.getResources().getColor(R.color.color_4280fd));
                ivNetdiskDownload.setImageResource(R.mipmap.ic_netdisk_download_blue);
            } else {
                tvNetdiskDownload.setTextColor(mActivity.getResources().getColor(R.color.color_ababbb));
                ivNetdiskDownload.setImageResource(R.mipmap.ic_netdisk_download_grey);
            }
        }
    }

    /**
     * Asks the server for the root folder id and then lists it. If the response lacks a "root"
     * key, nothing more is requested.
     */
    private void getNetDiskMeta() {
        AppClient.getApiStores().getNetDiskMeta("SID " + AppDataCache.getUserInfo().getSid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<HashMap<String, String>>() {
                    @Override
                    protected void onErrorResponse(String msg) {
                        ToastUtils.showToast(msg);
                        refreEnd();
                    }

                    @Override
                    protected void onSuccessResponse(HashMap<String, String> respone) {
                        if (respone != null && respone.containsKey("root")) {
                            lastParentId = respone.get("root");
                            getNetDiskListData(lastParentId);
                        }
                    }
                });
    }

    /**
     * Lists the children of folder id and ends the refresh animation on both success and error.
     */
    private void getNetDiskListData(String id) {
        AppClient.getApiStores().getNetDiskForId("SID " + AppDataCache.getUserInfo().getSid(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<NetDiskEntity>() {
                    @Override
                    protected void onErrorResponse(String msg) {
                        ToastUtils.showToast(msg);
                        refreEnd();
                    }

                    @Override
                    protected void onSuccessResponse(NetDiskEntity respone) {
                        refreEnd();
                        // A non-empty child list replaces the adapter data and recomputes the
                        // bottom bar. An empty or null list shows the empty view instead, and the
                        // adapter keeps its old data.
                        if (StringUtil.isNotNull(respone.getSubs())) {
                            llNetdiskEmpty.setVisibility(View.GONE);
                            llNetdiskContent.setVisibility(View.VISIBLE);
                            adapter.setList(respone.getSubs());
                            processBottomShow();
                        } else {
                            llNetdiskEmpty.setVisibility(View.VISIBLE);
                            llNetdiskContent.setVisibility(View.GONE);

                        }
                    }
                });
    }

    /**
     * Ends the pull-to-refresh animation, with a null check on the layout.
     */
    private void refreEnd() {
        if (refreshLayout != null)
            refreshLayout.finishRefresh();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_netdisk_list;
    }

    /**
     * The toolbar upload icon and the upload text open the same bottom sheet. In select mode,
     * cancel leaves select mode and the option text toggles select-all.
     */
    @OnClick({R.id.iv_toolbar_option, R.id.ll_netdisk_rename, R.id.ll_netdisk_download, R.id.ll_netdisk_delete,R.id.tv_netdisk_updata,
            R.id.tv_toolbar_cancel, R.id.tv_toolbar_option, R.id.iv_toolbar_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_back:
                onBackPressed();
                break;
            case R.id.iv_toolbar_option:
            case R.id.tv_netdisk_updata:
                showUpdataDialog();
                break;
            case R.id.ll_netdisk_download:
                downloadFile();
                break;
            case R.id.ll_netdisk_rename:
                showRenameDialog();
                break;
            case R.id.ll_netdisk_delete:
                requestDelete();
                break;
            case R.id.tv_toolbar_cancel:
                setShowMode(false);
                break;
            case R.id.tv_toolbar_option:
                selectAll();
                break;
        }
    }

    /**
     * Extension cut from the name being renamed, such as ".jpg". It is a field so the confirm
     * lambda can add it back, and it is reset each time the dialog opens.
     */
    private String suffix;

    /**
     * Renames the first selected entry, which is the only one when the rename row is enabled.
     */
    private void showRenameDialog() {
        if (StringUtil.isNotNull(adapter.getSelectList())) {
            NetDiskEntity.SubsBean selectBean = adapter.getSelectList().get(0);
            String name = selectBean.getName();
            suffix = "";
            // Only the part before the last dot can be edited. "report.final.jpg" gives suffix
            // ".jpg" and editable "report.final". A name with no dot makes lastIndexOf return -1
            // and substring throw; the exception is caught, so suffix stays "" and the whole name
            // is edited.
            try {
                suffix = name.substring(name.lastIndexOf("."));
                name = name.substring(0, name.lastIndexOf("."));
            } catch (Exception e) {
            }
            IOSDialogForInput dialogForInput = new IOSDialogForInput(mActivity, "重命名", IOSDialogForInput.TYPE_TWO_BUTTON);
            dialogForInput.setContent(name);
            dialogForInput.setHint("请输入文件名称");
            // An empty entry only shows a toast and sends nothing. Otherwise the new base name
            // plus the saved suffix and the current parent id go to the rename endpoint, addressed
            // by the item's id. Success leaves select mode and reloads.
            dialogForInput.setOnConfirmListener((pairs) -> {
                if (StringUtil.isNull(pairs)) {
                    ToastUtils.showToast("请输入文件名称后再试!");
                } else {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", pairs + StringUtil.getSafeTxt(suffix));
                    jsonObject.put("parent", lastParentId);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                            jsonObject.toString());
                    AppClient.getApiStores().setNetDiskName("SID " + AppDataCache.getUserInfo().getSid(),
                            selectBean.getId() + "", requestBody)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new HttpObserver<HashMap<String, String>>() {
                                @Override
                                protected void onErrorResponse(String msg) {
                                    ToastUtils.showToast(msg);
                                }

                                @Override
                                protected void onSuccessResponse(HashMap<String, String> respone) {
                                    ToastUtils.showToast("重命名成功!");
                                    setShowMode(false);
                                    getListData();
                                }
                            });
                }

            });
            dialogForInput.show();
            VdsAgent.showDialog((Dialog) dialogForInput);
        } else {
            ToastUtils.showToast("请至少选择一个文件");
        }
    }

    /**
     * Creates a folder through the same endpoint as file records. An empty URL and a null file are
     * passed, and postFileToNetDisk never reads them when isDir is true.
     */
    private void showCreatDirDialog() {
        IOSDialogForInput dialogForInput = new IOSDialogForInput(mActivity, "新建文件夹", IOSDialogForInput.TYPE_TWO_BUTTON);
        dialogForInput.setHint("请输入文件夹名称");
        dialogForInput.setOnConfirmListener((pairs) -> {
            if (StringUtil.isNull(pairs)) {
                ToastUtils.showToast("请输入文件夹名称后再试!");
            } else {
                postFileToNetDisk(true,"",pairs,null);
            }

        });
        dialogForInput.show();
        VdsAgent.showDialog((Dialog) dialogForInput);
    }

    /**
     * Works as a toggle. Example: with 3 items and 2 selected, all 3 become selected, and pressing
     * again clears all 3. An empty list leaves allSelected true, and the loop has nothing to
     * change.
     */
    private void selectAll() {
        if (adapter != null && adapter.getList() != null) {
            boolean allSelected = true;
            for (NetDiskEntity.SubsBean bean : adapter.getList()) {
                if (!bean.selected()) {
                    allSelected = false;
                    break;
                }
            }
            for (NetDiskEntity.SubsBean bean : adapter.getList()) {
                bean.setSelected(!allSelected);
            }
            adapter.notifyDataSetChanged();
        }
        processBottomShow();
    }

    /**
     * Asks for confirmation, then deletes every selected entry in one request.
     */
    private void requestDelete() {
        if (StringUtil.isNotNull(adapter.getSelectList())) {
            BaseSimpleDialog dialog = new BaseSimpleDialog(mActivity);
            dialog.setMessage("是否确定删除所选文件？");
            dialog.setNegativeButton("取消", null);
            dialog.setPositiveButton("确定", (dialog1, which) -> {
                // Ids are joined with trailing commas and the last comma is cut off, so ids 5 and
                // 9 become "5,9". The selection was checked non-empty above, so the cut never runs
                // on an empty buffer.
                StringBuffer ids = new StringBuffer();
                for (NetDiskEntity.SubsBean bean : adapter.getSelectList()) {
                    ids.append(bean.getId()).append(",");
                }
                AppClient.getApiStores().deleteNetDisk("SID " + AppDataCache.getUserInfo().getSid(),
                        ids.substring(0, ids.length() - 1))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HttpObserver<HashMap<String, String>>() {
                            @Override
                            protected void onErrorResponse(String msg) {
                                ToastUtils.showToast(msg);
                            }

                            @Override
                            protected void onSuccessResponse(HashMap<String, String> respone) {
                                ToastUtils.showToast("删除成功!");
                                setShowMode(false);
                                getListData();
                            }
                        });


            });
            dialog.create().show();
        } else {
            ToastUtils.showToast("请至少选择一个文件");
        }
    }

    /**
     * Saves each selected entry's file_url to the system gallery in a separate call. Each call
     * shows its own success or failure toast, so three files give three toasts.
     */
    private void downloadFile() {
        if (StringUtil.isNotNull(adapter.getSelectList())) {
            for (int i = 0; i < adapter.getSelectList().size(); i++) {
                PhotoSaveUtils.saveImageUrlToGallery(mActivity,adapter.getSelectList().get(i).getFile_url(), (state)  -> {
                    if (state){
                        Toast toast = Toast.makeText(mActivity, "下载完成,图片已保存到系统相册!", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }else {
                        Toast toast = Toast.makeText(mActivity, "下载失败", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                });
            }
        } else {
            ToastUtils.showToast("请至少选择一个文件后下载!");
        }
    }

    /**
     * Upload bottom sheet, built on the first showUpdataDialog call and reused after that.
     */
    private BottomSheetDialog imageDialog;

    /**
     * The first call also registers the photo callback on photoSelect. The sheet offers camera,
     * album, new folder and cancel, and each option closes the sheet before it acts.
     */
    public void showUpdataDialog() {
        if (imageDialog == null) {
            photoSelect.setOnSelectPhotoesListener(new PhotoSelectView.OnSelectPhotoesListener() {
                @Override
                public void selectAll(List<CustomSelectPhotoBean> beans) {

                }

                // Clears the photo view's list, shows the progress dialog and starts the two-step
                // upload with the chosen paths.
                @Override
                public void curSelect(PhotoCallBackBean callBackBean) {
                    photoSelect.setShowPhotoList(new ArrayList<>());
                    showRoundProgressDialog();
                    updataPhoto(callBackBean.getPhotoPathList());

                }
            });
            imageDialog = new BottomSheetDialog(mActivity);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_select_updata, null);
            view.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    imageDialog.cancel();
                    photoSelect.openCreame();
                }
            });

            view.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    imageDialog.cancel();
                    photoSelect.selectPhotoOfEditStyle(9);
                }
            });
            view.findViewById(R.id.tv_dir).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    imageDialog.cancel();
                    showCreatDirDialog();
                }
            });
            view.findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    imageDialog.cancel();
                }
            });
            imageDialog.setContentView(view);
        }
        imageDialog.show();
        VdsAgent.showDialog((Dialog) imageDialog);
    }

    /**
     * Step one sends every photo to the upload service in a single multipart request. Step two
     * records each returned URL as a file in the current folder.
     */
    private void updataPhoto(List<String> pathList) {
        if (StringUtil.isNull(pathList)) {
            ToastUtils.showToast("请至少选择一张照片");
            closeRoundProgressDialog();
        } else {
            Map<String, RequestBody> params = new HashMap<>();
            for (int i = 0; i < pathList.size(); i++) {
                File file = new File(pathList.get(i));
                // The key carries its own filename so the part header reads correctly once the key
                // is quoted into Content-Disposition as name="key". For i=0 and file a.jpg the key
                // is pic0"; filename="imagea.jpg, giving part name pic0 and filename imagea.jpg.
                // The response maps "pic0", "pic1" and so on back to URLs.
                params.put(String.format("pic%s\"; filename=\"image%s", i, file.getName()),
                        RequestBody.create(MediaType.parse("image/jpg"), file));
            }
            AppClient.getUpdataApiStores()
                    .uploadFile(AppDataCache.getUserInfo().getSid(), params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<HashMap<String, String>>() {
                        @Override
                        protected void onErrorResponse(String msg) {
                            closeRoundProgressDialog();
                            showToastMessage(msg);
                        }

                        @Override
                        protected void onSuccessResponse(HashMap<String, String> response) {
                            // The catch covers only building and starting the thread. Exceptions
                            // inside run are not caught by this block.
                            try {
                                //通知网盘上传文件
                                new Thread() {
                                    @Override
                                    public void run() {
                                        super.run();
                                        // Posts one file record per path, in the original order,
                                        // with a 150 ms pause between posts, reading the URL for
                                        // index i from the "pic"+i key. Each record's success
                                        // closes the progress dialog and reloads the list, so with
                                        // N files this happens N times.
                                        for (int i = 0; i < pathList.size(); i++) {
                                            File file = new File(pathList.get(i));
                                            postFileToNetDisk(false, response.get("pic" + i), file.getName(), file);
                                            try {
                                                Thread.currentThread().sleep(150);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }.start();
                            } catch (Exception e) {
                                closeRoundProgressDialog();
                                ToastUtils.showToast("上传失败!");
                            }

                        }
                    });
        }
    }

    /**
     * Creates either a folder or a file record under lastParentId. file may be null only when
     * isDir is true.
     */
    private void postFileToNetDisk(boolean isDir,String url,String fileName,File file){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("is_dir", isDir);
        jsonObject.put("name", fileName);
        jsonObject.put("parent", lastParentId);
        if(!isDir){
            //上传完成后。再将文件信息推送至服务器进行保存
            jsonObject.put("file_url", url);
            // Size is sent in kilobytes using integer division, so 250000 bytes is sent as 244.
            jsonObject.put("file_size", file.length() / 1024);
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        AppClient.getApiStores().creatNetDiskDir("SID " + AppDataCache.getUserInfo().getSid(),
                requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<HashMap<String, String>>() {
                    @Override
                    protected void onErrorResponse(String msg) {
                        ToastUtils.showToast(msg);
                        closeRoundProgressDialog();
                    }

                    // The toast text depends on the record type, and either kind of success
                    // reloads the current folder.
                    @Override
                    protected void onSuccessResponse(HashMap<String, String> respone) {
                        closeRoundProgressDialog();
                        if(isDir){
                            ToastUtils.showToast("创建成功!");
                        }else {
                            ToastUtils.showToast("上传成功!");
                        }
                        getListData();
                    }
                });
    }
}
