/*
 * Lets the user pick one work type, or one management position when the "intent_06" extra is true,
 * from a pinyin-sorted list with a side index bar and floating section headers. Work types arrive
 * as a WebSocket reply handled in onProcessedMessage. Positions come from an HTTP call and go
 * through sortAndShowData. Both paths fill mDataList and mIndexDatas, which the adapter, index bar
 * and decoration share, and both pre-check the entry matching the contract's current work type
 * name. The toolbar button then returns the choice with setResult, just finishes, or confirms and
 * sends "project.consumer.WorkerInEdit", whose reply returns the choice. initRecyclerView must run
 * before initData because it reads the extras and creates those lists.
 */
package com.misatix.zld_face_rec_app.view.worker;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.WSHelperUtils;
import com.misatix.zld_face_rec_app.model.contract.WorkerContractEntity;
import com.misatix.zld_face_rec_app.model.work.WorkTypeEntity;
import com.misatix.zld_face_rec_app.util.HttpObserverWithCode;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.util.projectstatus.ProjectStatusChangedHelper;
import com.misatix.zld_face_rec_app.view.worker.adapter.SelectWorkTypeAdapter;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;
import com.cytelio.common.CommonEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectWorkTypeActivity extends BaseAnalyticsWebSocketActivity {
    @BindView(R.id.recycler_worktype)
    RecyclerView recyclerWorktype;
    @BindView(R.id.indexBar)
    IndexBar indexBar;
    @BindView(R.id.tv_SideBarHint)
    TextView tvSideBarHint;//HintTextView
    private SelectWorkTypeAdapter selectWorkTypeAdapter;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    private int page = 1;
    private LinearLayoutManager mManager;
    private ArrayList<WorkTypeEntity> mDataList;
    private ArrayList<BaseIndexPinyinBean> mIndexDatas;
    private SuspensionDecoration mDecoration;
    /**
     * Set by an item tap and by the toolbar scan; read when sending the edit and when returning
     * the result.
     */
    private WorkTypeEntity selectEntity;
    private WorkerContractEntity.WorkerContractBean contractData;
    public static final int REQUEST_INTENT_CODE = 1000;
    /**
     * Result code returned to the caller, with the chosen WorkTypeEntity under "intent_01".
     */
    public static final int RESULT_SUCCESS_WORKSELECT_CODE = 1001;
    /**
     * From "intent_04", default true; true means the choice applies to an existing contract
     * instead of being handed straight back.
     */
    private boolean isFromWork;
    /**
     * True only after the user taps an item whose name differs from the contract's current work
     * type.
     */
    private boolean isEdit = false;
    private boolean isClick = false;
    private boolean isSelect = false;
    private boolean isPosition;

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> entity) {
        Log.d("==data",entity.toString());
        if (TextUtils.equals(path, "employee.consumer.WorkTypeList")) {
            List<WorkTypeEntity> listfromdata = new Gson().fromJson(entity.getData(), new TypeToken<List<WorkTypeEntity>>() {
            }.getType());
            // Each entry is unchecked, then the one whose name equals the contract's work type
            // name is checked, so the list opens with the current choice marked; with no contract
            // none is checked.
            for (WorkTypeEntity t : listfromdata) {
                t.setChecked(false);
                if (contractData != null) {
                    if (t.getName().equals(contractData.getWorktype__name())) {
                        t.setChecked(true);
                    }
                }
            }
            // Sorting comes before the lists are filled, so adapter rows, index bar letters and
            // section headers all follow the same pinyin order.
            indexBar.getDataHelper().sortSourceDatas(listfromdata);
            mIndexDatas.addAll(listfromdata);
            mDecoration.setmDatas(mIndexDatas);
            indexBar.setmSourceDatas(mIndexDatas).invalidate();
            mDecoration.setmDatas(mIndexDatas);
            // mDataList is the adapter's own backing list, so it is cleared and refilled in place
            // rather than replaced.
            mDataList.clear();
            mDataList.addAll(listfromdata);
            selectWorkTypeAdapter.notifyDataSetChanged();
        } else if (TextUtils.equals(path, "project.consumer.WorkerInEdit")) {//修改工种
            // Reply to the request sent by reSetWorkType: the change went through, so the new
            // entity goes back to the caller.
            Intent intent2 = new Intent();
            intent2.putExtra("intent_01", selectEntity);
            setResult(RESULT_SUCCESS_WORKSELECT_CODE, intent2);
            finish();
        }
    }

    @OnClick(R.id.tv_toolbar_right)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_toolbar_right:
                // The last checked entry wins; the initial pre-check also counts, so pressing done
                // without tapping yields the contract's current type.
                for (WorkTypeEntity t : mDataList) {
                    if (t.isChecked()) {
                        isSelect = true;
                        selectEntity = t;
                    }
                }
                // Stops with a toast when no entry has been checked.
                if (!isSelect) {
                    showToastMessage("请选择工种");
                    break;
                }
                // For an existing contract, a different tapped type asks for confirmation and then
                // a server edit; the same type, or no tap, closes the screen with no result set.
                if (isFromWork) {
                    if (isEdit) {
                        showDialog();
                    } else {
                        finish();
                    }

                } else {
                    // Otherwise the choice is handed straight back to the caller under
                    // "intent_01".
                    Intent intent2 = new Intent();
                    intent2.putExtra("intent_01", selectEntity);
                    setResult(RESULT_SUCCESS_WORKSELECT_CODE, intent2);
                    finish();
                }
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_selectworkertype;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(SelectWorkTypeActivity.this, "选择工种", true);
        tvToolbarRight.setVisibility(View.VISIBLE);
        tvToolbarRight.setText("完成");
        // This comes after ButterKnife.bind because attaching a click listener makes a view
        // clickable again; finished projects get a grey, unclickable done button.
        if (ProjectStatusChangedHelper.isProjectFinish()) {
            tvToolbarRight.setTextColor(Color.parseColor("#929292"));
            tvToolbarRight.setClickable(false);
        }
        // Read before initData, which uses it to choose between the HTTP and WebSocket sources.
        isPosition = getIntent().getBooleanExtra("intent_06", false);
        initRecyclerView();
        initData();
    }

    private void initData() {
        if (isPosition) {
            // The session id is sent with a "SID " prefix; the response maps team sub-type keys to
            // lists of position names.
            AppClient.getApiStores().getManagePosition("SID " + AppDataCache.getUserInfo().getSid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserverWithCode<Map<String, List<String>>>() {
                        @Override
                        protected void onSuccessResponse(Map<String, List<String>> response) {
                            if (response != null) {
                                // sub types other than 007, 008 and 009 share the "000" position list
                                String key = contractData.getTeam__sub_type();
                                if (!"009".equals(key) && !"008".equals(key) && !"007".equals(key)) {
                                    key = "000";
                                }
                                // Only the entry whose key matches is used; if no key matches
                                // nothing happens and the list stays empty, and an empty list for
                                // the key shows a toast instead.
                                for (Map.Entry<String, List<String>> entry : response.entrySet()) {
                                    if (entry.getKey().equals(key)) {
                                        if (StringUtil.isNotNull(entry.getValue())) {
                                            sortAndShowData(entry);
                                        } else {
                                            showToastMessage("请联系后台添加管理岗位");
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        protected void onErrorResponse(String msg, int code) {
                            closeRoundProgressDialog();
                            showToastMessage(msg);
                        }
                    });
        } else {
            // The request has the shape {"command":{"path":...},"parameters":{"pattr":project
            // attribute}}; its reply comes back through onProcessedMessage.
            JSONObject jsonObject = new JSONObject();
            JSONObject command = new JSONObject();
            JSONObject parameters = new JSONObject();
            command.put("path", "employee.consumer.WorkTypeList");
            parameters.put("pattr", AppDataCache.getProjectBean().getProject_attr());
            jsonObject.put("command", command);
            jsonObject.put("parameters", parameters);
            WebSocketHandler.getDefault().send(jsonObject.toJSONString());
        }
    }

    /**
     * Turns the plain name list into WorkTypeEntity items, then follows the same display steps as
     * the WebSocket path.
     */
    private void sortAndShowData(Map.Entry<String, List<String>> entry) {
        List<WorkTypeEntity> listfromdata = new ArrayList<>();
        for (String name : entry.getValue()) {
            WorkTypeEntity entity = new WorkTypeEntity();
            entity.setName(name);
            // The id is the name's position in the server list before sorting; for ["b","a"], b
            // gets id 0 and a gets id 1, and a repeated name gets the index of its first
            // occurrence.
            entity.setId(entry.getValue().indexOf(name));
            if (contractData != null) {
                if (name.equals(contractData.getWorktype__name())) {
                    entity.setChecked(true);
                }
            }
            listfromdata.add(entity);
        }
        indexBar.getDataHelper().sortSourceDatas(listfromdata);
        mIndexDatas.addAll(listfromdata);
        mDecoration.setmDatas(mIndexDatas);
        indexBar.setmSourceDatas(mIndexDatas).invalidate();
        mDecoration.setmDatas(mIndexDatas);
        mDataList.clear();
        mDataList.addAll(listfromdata);
        selectWorkTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Positions are sent by name, work types by id together with the team id; the reply arrives in
     * onProcessedMessage under the same path.
     */
    private void reSetWorkType() {
        JSONObject jsonObject = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject parameters = new JSONObject();
        command.put("path", "project.consumer.WorkerInEdit");
        if (isPosition) {
            parameters.put("position", selectEntity.getName());
        } else {
            parameters.put("worktype_id", selectEntity.getId());
            parameters.put("team_id", contractData.getTeam_id());
        }
        parameters.put("contract_id", contractData.getId());
        parameters.put("sid", AppDataCache.getUserInfo().getSid());
        jsonObject.put("command", command);
        jsonObject.put("parameters", parameters);
        WebSocketHandler.getDefault().send(jsonObject.toJSONString());
    }


    private void initRecyclerView() {
        // Extras are read here, so this must run before initData and before any reply uses
        // contractData.
        isFromWork = getIntent().getBooleanExtra("intent_04", true);
        contractData = (WorkerContractEntity.WorkerContractBean) getIntent().getSerializableExtra("intent_02");
        mManager = new LinearLayoutManager(this);
        //设置RecyclerView管理器
        indexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

        mDataList = new ArrayList<>();
        mIndexDatas = new ArrayList<>();
        // The adapter gets mDataList itself, so later in-place changes to that list show after
        // notifyDataSetChanged; isClick is still false here.
        selectWorkTypeAdapter = new SelectWorkTypeAdapter(this, mDataList, contractData, isClick);
        indexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager
        recyclerWorktype.setLayoutManager(mManager);

        // Section headers are 35dp tall with 13sp black text on a light grey background;
        // mDecoration is kept so data can be set once loaded.
        recyclerWorktype.addItemDecoration(mDecoration = new SuspensionDecoration(this, mIndexDatas).setmTitleHeight((int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        35, getResources().getDisplayMetrics())).setColorTitleBg(0xFFefefef).setTitleFontSize((int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        13, getResources().getDisplayMetrics())).setColorTitleFont(getResources().getColor(android.R.color.black)));

        recyclerWorktype.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerWorktype.setAdapter(selectWorkTypeAdapter);

        // A tap leaves the tapped row as the only checked one and records it as selectEntity.
        selectWorkTypeAdapter.setOnItemClickListener((view, position) -> {
            for (WorkTypeEntity t : mDataList) {
                t.setChecked(false);
            }
            isClick = true;
            selectWorkTypeAdapter.setIsClick(isClick);
            mDataList.get(position).setChecked(true);
            selectWorkTypeAdapter.notifyDataSetChanged();
            selectEntity = mDataList.get(position);
            // isEdit changes only when a contract was passed, by comparing names with the
            // contract's current work type.
            if (contractData != null) {
                if (contractData.getWorktype__name().equals(mDataList.get(position).getName())) {
                    isEdit = false;
                } else {
                    isEdit = true;
                }
            }

        });
    }


    @Override
    public void onSendDataError(ErrorResponse error) {
        if (error == null) {
            return;
        }
        String path = WSHelperUtils.getPath(error);
        if (TextUtils.equals(path, "employee.consumer.WorkTypeList")) {
            closeRoundProgressDialog();
            showToastMessage(error.getDescription());
        }
    }

    /**
     * Cancel just closes the dialog; confirming sends the edit only when a contract is present.
     */
    public void showDialog() {
        BaseSimpleDialog dialog = new BaseSimpleDialog(SelectWorkTypeActivity.this);
        dialog.setMessage("是否确定更换工种？");
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                // VdsAgent.onClick reports the click to the GrowingIO analytics SDK before the
                // handling below.
                VdsAgent.onClick(this, dialog, which);
                if (contractData != null) {
                    reSetWorkType();
                }
            }
        });
        dialog.create().show();
    }
}
