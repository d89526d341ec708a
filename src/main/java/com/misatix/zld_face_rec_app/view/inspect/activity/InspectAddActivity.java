/*
 * Form for adding or editing one inspection detail: item name, result (通过 or 需整改), content,
 * rectification person and rectification requirements. initView reads an optional existing item
 * from extra intent_02 and the edit flag from intent_03, then prefills the form. Choosing 需整改
 * reveals the rectification fields. The person is picked through EmployeeSelectActivity, whose
 * result sets both the shown name and employeeId. The toolbar's confirm button validates the form
 * and returns the values with RESULT_SELECT_ADD, and going back asks for confirmation first.
 */
package com.misatix.zld_face_rec_app.view.inspect.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.model.inspect.SafeInspectEntity;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;
import com.misatix.zld_face_rec_app.widget.IndicatorEditText;
import com.misatix.zld_face_rec_app.widget.MultiSelectorDialog;
import com.cytelio.util.StringFormatUtil;

import java.util.ArrayList;
import java.util.List;

//添加检查明细
public class InspectAddActivity extends BaseAnalyticsActivity {
    /**
     * Result code for a confirmed form; callers compare against it rather than RESULT_OK.
     */
    public static int RESULT_SELECT_ADD = 1000;
    public static int REQUEST_CODE_INSPECT_DETAIL = 1002;
    @BindView(R.id.img_toolbar_back)
    ImageView imgToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_right)
    TextView tvRight;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.toolbar_view)
    FrameLayout toolbarView;
    @BindView(R.id.et_inspect_model)
    EditText etInspectModel;
    @BindView(R.id.ll_result)
    FrameLayout ll_result;
    @BindView(R.id.et_input_content)
    IndicatorEditText etInputContent;
    @BindView(R.id.tv_inspectitem)
    TextView tv_inspectitem;//"*检查项"
    @BindView(R.id.tv_title_result)
    TextView tvTitleResult;//"*检查结果"
    @BindView(R.id.tv_rectify_person)
    TextView tv_rectify_person;//"*整改人"
    @BindView(R.id.tv_rectify_requeir)
    TextView tvRectifyRequeir;//"*整改要求"
    @BindView(R.id.tv_inspect_result)
    TextView tvInspectResult;
    @BindView(R.id.view_frame)
    View viewFrame;
    @BindView(R.id.fl_unit)
    FrameLayout flUnit;
    @BindView(R.id.ll_search_layout)
    LinearLayout llSearchLayout;
    @BindView(R.id.et_input_inspectcontent)
    IndicatorEditText etInputInspectcontent;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_rectify_personedt)
    TextView tv_rectify_personedt;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_input_root)
    LinearLayout llInputRoot;

    /**
     * Overwritten with the selector's position (0 for 通过, 1 for 需整改) each time a result is
     * confirmed in the dialog.
     */
    private int unitValue = 6;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_inspect_add;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvRight.setText("确定");
        tvRight.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // This is null when adding a new item; initUI then only styles the titles and leaves the
        // inputs empty.
        SafeInspectEntity.ResultsBean.CheckItemsBean itemsBean = intent.getParcelableExtra("intent_02");
        //isupdate
        boolean isupdate =   intent.getBooleanExtra("intent_03", false);
        // The back arrow goes through onBackPressed, so it also asks before leaving.
        ToolbarUtils.initToolbar(this, isupdate?"编辑检查明细":"添加检查明细", view -> onBackPressed());
        initUI(itemsBean);
    }

    /**
     * User id of the rectification person, taken from an existing item's receiver or from
     * EmployeeSelectActivity's result. It is returned only when a person name is shown.
     */
    private int employeeId;
    private void initUI(SafeInspectEntity.ResultsBean.CheckItemsBean itemsBean) {
            //*检查项
            SpannableStringBuilder ssb = StringFormatUtil.formatStringColor("*检查项", "*", Color.parseColor("#f0614e"));
            tv_inspectitem.setText(ssb);

            //*检查结果
            SpannableStringBuilder ssb1 = StringFormatUtil.formatStringColor("*检查结果", "*", Color.parseColor("#f0614e"));
            tvTitleResult.setText(ssb1);
            //*整改人
            SpannableStringBuilder ssb2 = StringFormatUtil.formatStringColor("*整改人", "*", Color.parseColor("#f0614e"));
            tv_rectify_person.setText(ssb2);
            //*整改要求
            SpannableStringBuilder ssb3 = StringFormatUtil.formatStringColor("*整改要求", "*", Color.parseColor("#f0614e"));
            tvRectifyRequeir.setText(ssb3);
        if(itemsBean!=null) {
            // The existing receiver is kept, so an edited item returns the same person id unless a
            // new one is picked.
            employeeId = itemsBean.getReceiver();
            etInspectModel.setText(itemsBean.getName());
            // Result 0 shows as 通过 and any other value as 需整改. This matters because confirm
            // validates by comparing this displayed text.
            tvInspectResult.setText(itemsBean.getResult()==0?"通过" : "需整改");
            etInputInspectcontent.setText(itemsBean.getContent());
            if(itemsBean.getReceiver_name()!=null){
                // "-" is the placeholder ConfirmInfo returns when no person was chosen, so it is
                // shown as an empty field with a hint instead.
                if(itemsBean.getReceiver_name().equals("-")) {
                    tv_rectify_personedt.setText("");
                    tv_rectify_personedt.setHint("请选择");
                }
                else tv_rectify_personedt.setText(itemsBean.getReceiver_name());
            }
            etInputContent.setText(itemsBean.getRequirements());
            // The rectification block is shown only for items that need rectification.
            if(itemsBean.getResult()!=0){ visible(View.VISIBLE);}
            else  visible(View.GONE);
        }
    }


    @OnClick({R.id.ll_result,R.id.tv_toolbar_right,R.id.fl_unit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_toolbar_right:
                //确定
                String itemname = etInspectModel.getText().toString();
                String tvinspectresult = tvInspectResult.getText().toString();
                String etRequiretext = etInputInspectcontent.getText().toString();
                String tv_rectify_personedttext = tv_rectify_personedt.getText().toString();
                String etRequiretext1 = etInputContent.getText().toString();
                if (TextUtils.isEmpty(itemname)) {
                    showToastMessage("请输入检查项");
                    return;
                }
                if (TextUtils.isEmpty(tvinspectresult)){
                    showToastMessage("请选择检查结果");
                    return;
                }
                // Person and requirements are required only for 需整改; a passed item may leave them
                // empty.
                if(tvinspectresult.equals("需整改")){
                    if (TextUtils.isEmpty(tv_rectify_personedttext)){
                        showToastMessage("请选择整改人");
                        return;
                    }
                    if(TextUtils.isEmpty(etRequiretext1)){
                        showToastMessage("请输入整改要求");
                        return;
                    }
                }
                ConfirmInfo(itemname, tvinspectresult, etRequiretext, tv_rectify_personedttext, etRequiretext1);
                break;
            case R.id.ll_result:
                //检查结果
                showSelectUnit();
                break;
            case R.id.fl_unit:
                //选择整改人
                Intent intent = new Intent(InspectAddActivity.this, EmployeeSelectActivity.class);
                //标识
                intent.putExtra("intent_02",true);
                startActivityForResult(intent,EmployeeSelectActivity.REQUEST_EMPLOYEE);
                break;
        }
    }

    private void ConfirmInfo(String itemname, String tvinspectresult, String etRequiretext, String tv_rectify_personedttext, String etRequiretext1) {
        Intent intent = new Intent();
        intent.putExtra("intent_01", itemname);
        // The result text maps back to 0 for 通过 and 1 for anything else, mirroring how initUI
        // displays getResult().
        intent.putExtra("intent_02", tvinspectresult.equals("通过")?0:1);
        intent.putExtra("intent_03", etRequiretext.isEmpty() ? "" : etRequiretext);

        // An empty person is sent as "-" with no intent_06, so receivers must treat a missing id
        // as no person. When a name is present, employeeId goes with it.
        if(tv_rectify_personedttext.isEmpty()){
            intent.putExtra("intent_04", "-");
        }else{
            intent.putExtra("intent_04", tv_rectify_personedttext);
            intent.putExtra("intent_06", employeeId);
        }

        intent.putExtra("intent_05", etRequiretext1);
        setResult(RESULT_SELECT_ADD, intent);
        finish();
    }

    private MultiSelectorDialog mStoreUnitSelector;

    private void showSelectUnit() {
        // The dialog and its confirm listener are built once and reused on later taps.
        if (mStoreUnitSelector == null) {
            mStoreUnitSelector = new MultiSelectorDialog(this)
                    .setSelectNum(MultiSelectorDialog.SelectNum.SINGLE)
                    .setFirstLoop(false);

            List<String> mainUnit = new ArrayList<>();
            mainUnit.add("通过");
            mainUnit.add("需整改");
            mStoreUnitSelector.setFirstList(mainUnit);
            mStoreUnitSelector.setOnPositiveClickListener(() -> {
                // Position 1 is 需整改 and shows the rectification fields. Any other position hides
                // them and clears the person, so a passed item returns "-" and no employee id.
                unitValue = mStoreUnitSelector.getFirstSelectPosition();
                tvInspectResult.setText(mainUnit.get(unitValue));
                if(unitValue==1){
                    visible(View.VISIBLE);
                }else{
                    visible(View.GONE);
                    tv_rectify_personedt.setText("");
                }
            });
        }
        mStoreUnitSelector.show();
        // The shown dialog is also reported to the analytics agent, passed as a Dialog.
        VdsAgent.showDialog((Dialog) mStoreUnitSelector);
    }

    /**
     * Shows or hides the whole rectification block together: the divider view, the person row, the
     * requirements title and its input.
     */
    private void visible(int visible) {
        view.setVisibility(visible);
        flUnit.setVisibility(visible);
        tvRectifyRequeir.setVisibility(visible);
        etInputContent.setVisibility(visible);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, so a cancelled pick leaves the current person and employeeId
        // unchanged.
        if (requestCode == EmployeeSelectActivity.REQUEST_EMPLOYEE && resultCode == EmployeeSelectActivity.REQUEST_EMPLOYEE_RESULT) {
            tv_rectify_personedt.setText(data.getStringExtra("intent_01"));
            //选择的人员标识
           employeeId =  data.getIntExtra("intent_02",0);

        }
    }

    @Override
    public void onBackPressed() {
        // Every back press, the toolbar arrow included, shows this dialog even when nothing was
        // edited. Only 确定 calls the superclass and actually leaves.
        BaseSimpleDialog baseSimpleDialog = new BaseSimpleDialog(this);
        baseSimpleDialog.setMessage("尚未保存,是否退出？");
        baseSimpleDialog.setNegativeButton("取消", null);
        baseSimpleDialog.setPositiveButton("确定", (dialog, which) -> {
            super.onBackPressed();
        });
        baseSimpleDialog.create().show();
    }

}
