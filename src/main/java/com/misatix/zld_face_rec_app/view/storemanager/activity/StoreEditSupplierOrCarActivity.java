/*
 * Edits or deletes an existing supplier or vehicle record that arrives through the launching
 * intent. initView reads the mode flag and the record, fills the form and creates the presenter.
 * Save checks the name and sends the edited fields, and the toolbar delete action asks for
 * confirmation before sending a delete. Both go through the presenter with the cached session id
 * and the record's id. The presenter answers through the DetailView callbacks: onSuccess returns a
 * refresh code for the current mode and finishes, and onFailure shows a toast.
 */
package com.misatix.zld_face_rec_app.view.storemanager.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.storehouse.StoreSupplierOrCarEntity;
import com.misatix.zld_face_rec_app.presenter.storemanager.IStoreManageContract;
import com.misatix.zld_face_rec_app.presenter.storemanager.StoreDetailPresenterImpl;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.util.projectstatus.ProjectStatusChangedHelper;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;
import com.cytelio.util.StringFormatUtil;
import com.cytelio.util.UiUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class StoreEditSupplierOrCarActivity extends BaseAnalyticsActivity implements IStoreManageContract.DetailView {

    /**
     * Codes that tell the caller which list to reload: 3000 for suppliers and 3001 for vehicles.
     */
    private static final int RESULT_REFRESH_SUPPLIER = 3000;
    private static final int RESULT_REFRESH_CAR = 3001;
    @BindView(R.id.tv_toolbar_right)
    TextView tvRight;
    @BindView(R.id.et_content_name)
    EditText etContentName;
    @BindView(R.id.et_content_person)
    EditText etContentPerson;
    @BindView(R.id.et_content_phone)
    EditText etContentPhone;
    @BindView(R.id.btn_save)
    Button saveBtn;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_title_person)
    TextView tvTitlePerson;

    private boolean isSupplier;
    /**
     * The record being edited; its id addresses both the modify and the delete request.
     */
    private StoreSupplierOrCarEntity.ResultsBean mIntentResultsBean;
    private IStoreManageContract.DetailPresenter presenter;
    /**
     * The checked name, held from the save click until postModifySuppleirOrCar puts it in the
     * body.
     */
    private String mInputName;
    /**
     * This map is reused across saves. The mode never changes within one activity, so every save
     * overwrites the same keys.
     */
    private Map<String, Object> stringObjectMap = new HashMap<>();

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("删除");
        // Binding has already attached the click listener, which makes the view clickable, so
        // setClickable(false) must come after bind or it would be undone.
        if (ProjectStatusChangedHelper.isProjectFinish()) {
            tvRight.setTextColor(Color.parseColor("#929292"));
            tvRight.setClickable(false);
            //项目已结束时置灰保存按钮
            ProjectStatusChangedHelper.onProjectStatusChanged(this, saveBtn);
        }
        isSupplier = getIntent().getBooleanExtra("intent_01", true);

        mIntentResultsBean = getIntent().getParcelableExtra("intent_02");

        fillData(isSupplier, mIntentResultsBean);
        // The presenter is created last, but clicks only arrive after initView returns, so it is
        // set before any request is made.
        presenter = new StoreDetailPresenterImpl(this);
    }

    private void fillData(boolean isSupplier, StoreSupplierOrCarEntity.ResultsBean resultsBean) {
        // Without a record nothing is filled, not even the toolbar title or the labels.
        if (resultsBean == null) {
            return;
        }
        int value = Color.parseColor("#f0614e");

        if (isSupplier) {
            ToolbarUtils.initToolbar(this, "编辑供应商", true);
            SpannableStringBuilder spannableStringBuilder = StringFormatUtil.formatStringColor("*供应商名称",
                    "*", value);
            tvTitleName.setText(spannableStringBuilder);
            tvTitlePerson.setText("联系人");

            // Supplier mode fills the name field from the record's name; vehicle mode fills it
            // from the record's number.
            etContentName.setText(resultsBean.getName());
        } else {
            ToolbarUtils.initToolbar(this, "编辑车辆", true);
            SpannableStringBuilder spannableStringBuilder = StringFormatUtil.formatStringColor("*车牌号",
                    "*", value);
            tvTitleName.setText(spannableStringBuilder);
            tvTitlePerson.setText("驾驶员");

            etContentName.setText(resultsBean.getNumber());

        }

        etContentPerson.setText(resultsBean.getContact());
        etContentPhone.setText(resultsBean.getPhone());


    }

    @OnClick({R.id.tv_toolbar_right,R.id.btn_save})
    public void onDeleteClick(View view) {

        // One handler serves both bound views and branches on which id was clicked.
        switch (view.getId()){

            case R.id.btn_save:

                //是否保存
                String inputName = etContentName.getText().toString();
                // The same rules as creation apply: the name is required, and a plate longer than
                // 8 characters, for example 9, is rejected before any request is sent.
                if (TextUtils.isEmpty(inputName)) {
                    showToastMessage(String.format("%s 不能为空", isSupplier ? "供应商" : "车牌号"));
                    return;
                }

                if (!isSupplier && inputName.length() > 8) {
                    showToastMessage("车牌号长度不能超过8位");
                    return;
                }

                mInputName = inputName;
                postModifySuppleirOrCar();

                break;

            case R.id.tv_toolbar_right:

                //是否删除
                BaseSimpleDialog baseSimpleDialog = new BaseSimpleDialog(this);
                baseSimpleDialog.setMessage("是否确定删除？");
                baseSimpleDialog.setNegativeButton("取消", null);
                // The delete runs only on the positive button; the negative button has no listener
                // and only closes the dialog.
                baseSimpleDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        postDeleteSuppleirOrCar();
                    }
                });


                baseSimpleDialog.create().show();

                break;
        }


    }




    private void postModifySuppleirOrCar() {
        // Contact and phone are read from the fields at send time, while the name comes from the
        // value checked in the click handler.
        stringObjectMap.put("project", AppDataCache.getProjectBean().getId());
        stringObjectMap.put("contact", etContentPerson.getText().toString());
        stringObjectMap.put("phone", etContentPhone.getText().toString());
        if (isSupplier) {
            stringObjectMap.put("name", mInputName);
            presenter.postModifySupplier(AppDataCache.getUserInfo().getSid(), mIntentResultsBean.getId(), stringObjectMap);

        } else {
            stringObjectMap.put("number", mInputName);
            presenter.postModifyCar(AppDataCache.getUserInfo().getSid(), mIntentResultsBean.getId(), stringObjectMap);

        }
    }

    private void postDeleteSuppleirOrCar() {

        if (isSupplier) {
            presenter.postDeleteSupplier(AppDataCache.getUserInfo().getSid(), mIntentResultsBean.getId());
        } else {
            presenter.postDeleteCar(AppDataCache.getUserInfo().getSid(), mIntentResultsBean.getId());
        }
    }

    /**
     * The same callback follows both a modify and a delete, and the result code depends only on
     * the mode, so the caller refreshes the same way after either one. The entity is not used.
     */
    @Override
    public void onSuccess(Object entity) {
        setResult(isSupplier ? RESULT_REFRESH_SUPPLIER : RESULT_REFRESH_CAR);
        finish();

    }

    @Override
    public void showToast(ResponseBody errorBody) {

    }

    @Override
    public void onShowProgress() {
    }

    /**
     * Failures show the message as a toast and leave the activity open, so the user can retry.
     */
    @Override
    public void onFailure(String msg) {

        UiUtil.showToast(this, msg);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_edit_supplier_or_car;
    }


}
