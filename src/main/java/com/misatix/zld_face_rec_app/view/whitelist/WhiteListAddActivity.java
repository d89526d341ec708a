/*
 * Shows one whitelist entry either as an editable form for creating it or as a read-only view with
 * a delete action, depending on whether a WhiteEntity.ResultsBean arrived in the launching intent.
 * Photos are kept in accessoryList, which AccessoryMangerAdapter shows in a three-column grid and
 * which is also handed to the file presenter that opens the image picker; picked images come back
 * through onActivityResult. Submitting validates the form, compresses the chosen local image off
 * the main thread and passes the first compressed path to AddWhitePresenter. The presenter's
 * callbacks close the progress dialog, and on success they post a DeleteResultEvent and close the
 * screen.
 */
package com.misatix.zld_face_rec_app.view.whitelist;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.Environment;
import com.misatix.zld_face_rec_app.common.ShowImageActivity;
import com.misatix.zld_face_rec_app.model.contract.ContractAccessoryEntity;
import com.misatix.zld_face_rec_app.presenter.addwhite.AddWhitePresenter;
import com.misatix.zld_face_rec_app.presenter.addwhite.IAddWhiteContracts;
import com.misatix.zld_face_rec_app.presenter.contract.ContractFilePresenterImpl;
import com.misatix.zld_face_rec_app.presenter.contract.IContractFileContract;
import com.misatix.zld_face_rec_app.presenter.whitelist.WhiteEntity;
import com.misatix.zld_face_rec_app.util.PhoneNumberUtils;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.announcementdetail.DeleteResultEvent;
import com.misatix.zld_face_rec_app.view.contract.AccessoryMangerAdapter;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;
import com.misatix.zld_face_rec_app.widget.GridSpacingItemDecoration;
import com.misatix.zld_face_rec_app.widget.IndicatorEditText;
import com.cytelio.util.UiUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;

/**
 * 添加白名单
 */

public class WhiteListAddActivity extends BaseAnalyticsActivity implements IAddWhiteContracts.View, IContractFileContract.View {
    @BindView(R.id.img_toolbar_back)
    ImageView imgToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_option)
    TextView tvToolbarOption;
    @BindView(R.id.et_add_white_name)
    EditText etAddWhiteName;
    @BindView(R.id.et_add_white_idcard)
    EditText etAddWhiteIdcard;
    @BindView(R.id.et_add_white_phone)
    EditText etAddWhitePhone;
    @BindView(R.id.recycler_white_add_photo)
    RecyclerView recyclerWhiteAddPhoto;
    @BindView(R.id.et_input_content)
    IndicatorEditText etInputContent;
    @BindView(R.id.tv_add_white_name)
    TextView tvAddWhiteName;
    @BindView(R.id.tv_add_white_photo)
    TextView tvAddWhitePhoto;
    public static String KEY_EXTRA_CODE = "key_extra_code";
    private List<ContractAccessoryEntity> accessoryList = new ArrayList<>();
    private AccessoryMangerAdapter accessoryMangerAdapter;
    private IContractFileContract.Presenter filePresenter;
    /**
     * Whether accessoryList holds the add-photo placeholder entry; set when onDeleteClick re-adds
     * the placeholder and cleared when onActivityResult strips placeholders.
     */
    private boolean hasAddView = false;
    private IAddWhiteContracts.Presenter mPresenter;
    /**
     * IDs of removed photos that did not come from the device, collected by onDeleteClick.
     */
    private List<String> moveIdList = new ArrayList<>();
    /**
     * The entry being viewed; it stays null in add mode.
     */
    private WhiteEntity.ResultsBean detailBean;
    private boolean isAddMode = true;

    private int REQUEST_CODE = 1;

    /**
     * Passing null for resultsBean opens the screen in add mode; a non-null bean opens it
     * read-only with a delete option. The bean is sent as a Serializable extra under "intent_01".
     */
    public static void open(Context context, WhiteEntity.ResultsBean resultsBean) {
        Intent intent = new Intent(context, WhiteListAddActivity.class);
        intent.putExtra("intent_01", resultsBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_white;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Must run before the detail branch below, which calls notifyDataSetChanged on the adapter
        // created here.
        initPhotoRcv();
        detailBean = (WhiteEntity.ResultsBean) getIntent().getSerializableExtra("intent_01");
        if (detailBean != null) {
            isAddMode = false;
        }
        // Created after isAddMode is settled, because the presenter is told whether editing is
        // allowed; it is given this activity's accessoryList.
        if (filePresenter == null) {
            filePresenter = new ContractFilePresenterImpl(this, WhiteListAddActivity.this, accessoryList);
            filePresenter.setIsCanEidt(isAddMode);
        }
        mPresenter = new AddWhitePresenter(this);

        if (detailBean != null){
            // Read-only mode: each field is made non-focusable and filled through the StringUtil
            // helpers, with "-" as the fallback for the name and "无" for the remarks.
            etAddWhitePhone.setFocusable(false);
            etAddWhitePhone.setText(StringUtil.getSafePhone(detailBean.getPhone()));
            etAddWhiteName.setFocusable(false);
            etAddWhiteName.setText(StringUtil.getSafeTxt(detailBean.getName(),"-"));
            etAddWhiteIdcard.setFocusable(false);
            etAddWhiteIdcard.setText(StringUtil.getSafeIdCard(detailBean.getIdnum()));
            etInputContent.setFocusable(false);
            etInputContent.setText(StringUtil.getSafeTxt(detailBean.getRemarks(),"无"));
            tvAddWhitePhoto.setText("照片");
            tvAddWhiteName.setText("姓名");
            ToolbarUtils.initOptionToolbar(this, getResources().getString(R.string.look_white), getResources().getString(R.string.delete)
                    , getResources().getColor(R.color.color_4280fd), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaseSimpleDialog dialog = new BaseSimpleDialog(mActivity);
                            dialog.setMessage("是否确定删除？");
                            dialog.setNegativeButton("取消", null);
                            // Only the positive button triggers deletion; the id is converted to a
                            // string for the presenter.
                            dialog.setPositiveButton("确定", (dialog1, which) -> deleteWhiteList(detailBean.getId() + ""));
                            dialog.create().show();
                        }
                    });

            // The stored face image is marked as a network picture, so onItemClick opens its URL
            // as is and submiteNotify skips it.
            ContractAccessoryEntity entity = new ContractAccessoryEntity();
            entity.setNetPic(true);
            entity.setFileUrl(detailBean.getFaceImage());

            accessoryList.add(entity);
            accessoryMangerAdapter.notifyDataSetChanged();
        }else {
            // Add mode: the toolbar's option button submits the form.
            ToolbarUtils.initOptionToolbar(this, getResources().getString(R.string.add_white), getResources().getString(R.string.sure)
                    , getResources().getColor(R.color.color_4280fd), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            submiteNotify();
                        }
                    });
        }

    }

    private void initPhotoRcv() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerWhiteAddPhoto.setLayoutManager(layoutManager);

        // Horizontal space left over after three 100dp cells. For example, a 1080px screen at
        // density 3 gives 1080 - 3*300 = 180px, and 180 / 6 = 30px is passed to the decoration
        // together with 15dp.
        int paddingSpace = UiUtil.getScreenWidth(this) - UiUtil.dip2px(this, 100) * 3;
        recyclerWhiteAddPhoto.addItemDecoration(new GridSpacingItemDecoration(3, paddingSpace / 6, UiUtil.dip2px(this, 15)));
        accessoryMangerAdapter = new AccessoryMangerAdapter(this, accessoryList);
        recyclerWhiteAddPhoto.setAdapter(accessoryMangerAdapter);
        accessoryMangerAdapter.setOnItemOptionClickListener(new AccessoryMangerAdapter.OnItemOptionClickListener() {
            @Override
            public void onDeleteClick(int position) {
                // A photo that was not picked from the device has its id recorded in moveIdList,
                // then the item is removed. A placeholder is appended only if hasAddView is still
                // false after the scan. For example, deleting the only photo in [photo] leaves an
                // empty list, which becomes [placeholder] so the user can pick again.
                if (accessoryList != null && accessoryList.size() > 0) {
                    if (!accessoryList.get(position).isFromDisk()) {
                        moveIdList.add(accessoryList.get(position).getId());
                    }

                    ContractAccessoryEntity entity = new ContractAccessoryEntity();
                    entity.setAddView(true);
                    accessoryList.remove(position);

                    for (ContractAccessoryEntity accessoryEntity : accessoryList) {
                        if (accessoryEntity.isAddView()) {
                            hasAddView = true;
                        }
                    }

                    if (!hasAddView) {
                        accessoryList.add(entity);
                        hasAddView = true;
                    }
                    accessoryMangerAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onItemClick(int position) {
                // Tapping the placeholder asks the file presenter for its image selection dialog
                // with argument 1; tapping any other entry opens the image viewer.
                if (accessoryList.get(position).isAddView()) {
                    filePresenter.showSelectImageDialog(1);
                } else {
                    //本地或网络图片直接使用路径，否则拼接服务器地址
                    String showUrl = (accessoryList.get(position).isFromDisk() || accessoryList.get(position).isNetPic()) ?
                            accessoryList.get(position).getFileUrl() : String.format("%s/media/%s", Environment.getInstance().getHttpUrl(), accessoryList.get(position).getFileUrl());
                    ShowImageActivity.open(mActivity, showUrl);
                }
            }
        });
    }

    //提交
    private void submiteNotify() {
        // Taps that fall inside the base class's fast-click window are dropped, so only one
        // submission starts.
        if(isFastClick()){
            return;
        }
        String name = etAddWhiteName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入姓名");
            return;
        }

        // Only newly picked local images are collected, because the placeholder and network
        // pictures are skipped; at least one such image is required.
        List<String> filePaths = new ArrayList<>();
        for (ContractAccessoryEntity accessoryEntity : accessoryList) {
            if (accessoryEntity.isAddView() || accessoryEntity.isNetPic()) {
                continue;
            }
            filePaths.add(accessoryEntity.getFileUrl());
        }
        if (StringUtil.isNull(filePaths)) {
            ToastUtils.showToast("请选择照片");
            return;
        }

        String idCard = etAddWhiteIdcard.getText().toString().trim();
        // The ID number is optional, but a non-empty value must have at least 18 characters; this
        // check does not reject longer values.
        if (StringUtil.isNotNull(idCard) && idCard.length() < 18) {
            ToastUtils.showToast(mActivity.getResources().getString(R.string.tip_cardId));
            return;
        }

        String phone = etAddWhitePhone.getText().toString().trim();
        // The phone number is optional too; a non-empty value must pass
        // PhoneNumberUtils.isPhoneNumber.
        if (StringUtil.isNotNull(phone) && !PhoneNumberUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast(getResources().getString(R.string.tip_phone));
            return;
        }

        String reason = etInputContent.getText().toString().trim();

        // Opened before the asynchronous work; it is closed by the failure handler below or by
        // notifyAddSucess and notifyAddError.
        showRoundProgressDialog();

        if (StringUtil.isNull(filePaths)) {
            mPresenter.addWhite(name, idCard, phone, "", reason);
        } else {
            // map runs on an IO thread, where Luban with ignoreBy(0) compresses every path
            // whatever its size and get() blocks until it finishes. Back on the main thread only
            // files.get(0) is sent to the presenter. The subscription is kept in disposable so
            // that onDestroy can cancel it.
            disposable = Flowable.just(filePaths)
                    .observeOn(Schedulers.io())
                    .map(strings -> {
                        return Luban.with(mActivity).ignoreBy(0).load(strings).get();
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(files -> {
                        String imagePath = files.get(0).getPath();
                        mPresenter.addWhite(name, idCard, phone, imagePath, reason);
                    }, throwable -> {
                        // Any error during compression closes the dialog and shows a failure
                        // toast; in that case the presenter is not called.
                        closeRoundProgressDialog();
                        ToastUtils.showToast("图片处理失败");
                    });
        }
    }

    //删除白名单
    private void deleteWhiteList(String id) {
        // No progress dialog is opened before deletion; the delete callbacks still call
        // closeRoundProgressDialog.
        mPresenter.deleteWhite(id);
    }


    @Override
    public void notifyAddSucess() {
        closeRoundProgressDialog();
        ToastUtils.showToast("创建成功");
        // true marks an add; notifyDeleteSucess posts false, so listeners can tell the two
        // outcomes apart by this flag.
        EventBus.getDefault().post(new DeleteResultEvent(true));
        finish();
    }

    @Override
    public void notifyAddError() {
        closeRoundProgressDialog();
    }

    @Override
    public void notifyDeleteSucess() {
        closeRoundProgressDialog();
        ToastUtils.showToast("删除成功");
        EventBus.getDefault().post(new DeleteResultEvent(false));
        finish();
    }

    @Override
    public void notifyDeleteError() {
        closeRoundProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the picture selector's request is handled.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            List<LocalMedia> media = PictureSelector.obtainMultipleResult(data);
            // Current entries, placeholder included, plus new picks must not exceed 2. For
            // example, [placeholder] plus one pick gives 2 and is accepted, while plus two picks
            // gives 3 and is rejected.
            if (accessoryList.size() + media.size() > 2) {
                showToastMessage("添加附件数量超过1张");
                return;
            }
            for (LocalMedia localMedia : media) {
                ContractAccessoryEntity entity = new ContractAccessoryEntity();
                entity.setFromDisk(true);
                String path = localMedia.getPath();
                try {
                    File file = new File(path);
                    // 10 * 1024 * 1024 = 10,485,760 bytes. A larger file ends the whole handler,
                    // so entries already inserted in this loop stay and the adapter is not
                    // refreshed. An exception thrown during the check is swallowed and the path is
                    // still added.
                    if (file.exists() && file.length() > 10 * 1024 * 1024L) {
                        ToastUtils.showToast("图片最大支持10M,请重新选择!");
                        return;
                    }
                } catch (Exception e) {
                }
                entity.setFileUrl(path);
                // Each new entry goes in before the last one, which keeps the placeholder at the
                // end: [placeholder] becomes [photo, placeholder].
                accessoryList.add(accessoryList.size() - 1, entity);
            }
            // Once there is more than one entry, every placeholder is removed and hasAddView is
            // reset, so [photo, placeholder] ends as [photo].
            if (accessoryList != null && accessoryList.size() > 1) {
                Iterator<ContractAccessoryEntity> iterator = accessoryList.iterator();
                while (iterator.hasNext()) {
                    ContractAccessoryEntity accessoryEntity = iterator.next();
                    if (accessoryEntity.isAddView()) {
                        iterator.remove();
                        hasAddView = false;
                    }
                }
            }
            accessoryMangerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAccessoryDisplay(boolean isEditEnable) {
        // The adapter's display-only mode is the inverse of the editing flag it receives.
        accessoryMangerAdapter.setJustDisplay(!isEditEnable);
    }

    @Override
    public void notifyAccessoryDataChanged(List<ContractAccessoryEntity> fileUrls) {
        // The argument is not read; the adapter redraws from accessoryList. The null check covers
        // calls made before initPhotoRcv has created the adapter.
        if (accessoryMangerAdapter != null) {
            accessoryMangerAdapter.notifyDataSetChanged();
        }
    }

    private Disposable disposable;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending compression so its callbacks do not reach a destroyed activity;
        // disposable is null if nothing was submitted.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
