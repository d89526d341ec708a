/*
 * Shows one worker's contracts split across three tabs and keeps them current over the shared
 * WebSocket connection. initView reads the contract, the add-button flag and the contract-file
 * entity from the launching intent, builds three ShowContractFragment pages, then requests the
 * worker's contract list. onProcessedMessage sorts the reply by ContractProcess expiry type and
 * posts one WorkerContractChangedEvent per list, tagged 0, 1 or 2. EventBus refresh events resend
 * the request and file-change events relabel the toolbar button, so the registration in initView
 * must be matched by the unregister in onDestroy.
 */
package com.misatix.zld_face_rec_app.view.contract;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.db.ContractProcess;
import com.misatix.zld_face_rec_app.model.contract.EditContractIntentEntity;
import com.misatix.zld_face_rec_app.model.contract.WorkerContractEntity;
import com.misatix.zld_face_rec_app.model.contract.WorkerContractFileEntity;
import com.misatix.zld_face_rec_app.presenter.contract.WorkerContractChangedEvent;
import com.misatix.zld_face_rec_app.presenter.contract.WorkerContractNeedRefreshEvent;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工人合同列表
 */
public class WorkerAllContractActivity extends BaseAnalyticsWebSocketActivity {
    public static final int REQUEST_INTENT_CODE = 1003;
    /**
     * setResult uses this code once the contract list has loaded.
     */
    public static final int RESULT_SUCCESS_CODE = 1004;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    //View层的添加按钮
    @BindView(R.id.btn_add_new_contract)
    Button mBtnAddNewContract;

    //右上角合同文件按钮
    @BindView(R.id.tv_toolbar_right)
    TextView mTvToolbarRight;

    /**
     * Parses the JSON into a contract bean and passes it to the bean overload. If parsing throws,
     * the error is only logged and no screen opens.
     */
    public static void open(Context context, String jsonData) {
        try {
            WorkerContractEntity.WorkerContractBean contract = JSON.parseObject(jsonData, new TypeReference<WorkerContractEntity.WorkerContractBean>() {
            });
            open(context, contract);
        } catch (Exception e) {
            ZldLog.e("WorkerAllContractActivity", e);
        }
    }

    public static void open(Context context, WorkerContractEntity.WorkerContractBean contract) {
        Intent intent = new Intent(context, WorkerAllContractActivity.class);
        // Only intent_01 is set here. The add button's visibility and the toolbar-right text are
        // therefore left as the layout and toolbar setup made them.
        intent.putExtra("intent_01", contract);
        context.startActivity(intent);
    }

    private WorkerAllContractAdapter pageAdapter;
    private WorkerContractEntity.WorkerContractBean mContract;

    /**
     * Non-null only when the intent carried intent_03. onFileChanged relies on this to ignore file
     * events on screens launched without it.
     */
    private WorkerContractFileEntity mFileEntity;  //我的合同文件

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_worker_all_contract;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        ButterKnife.bind(this);
        // Both subscriber methods below depend on this registration. onDestroy removes it.
        EventBus.getDefault().register(this);
        ToolbarUtils.initToolbar(this, "合同列表", true, false);

        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Without intent_01 the page and title lists stay empty and mContract stays null, which
        // also skips the initial list request at the end of initView.
        if (getIntent().hasExtra("intent_01")) {
            mContract = (WorkerContractEntity.WorkerContractBean) getIntent().getSerializableExtra("intent_01");
            // The page indices 0, 1 and 2 match the tags on the WorkerContractChangedEvent posts
            // in onProcessedMessage. The titles below follow the same order: expired, in force,
            // not yet in force.
            fragments.add(ShowContractFragment.getInstance(0, mContract.getWorker_id()));
            fragments.add(ShowContractFragment.getInstance(1, mContract.getWorker_id()));
            fragments.add(ShowContractFragment.getInstance(2, mContract.getWorker_id()));
            titles.add("已失效");
            titles.add("生效中");
            titles.add("未生效");
        }
        if (getIntent().hasExtra("intent_02")) {
            // Visibility changes only when the extra is present: false hides the add button and
            // true shows it.
            boolean isWorkerChecked = getIntent().getBooleanExtra("intent_02", true);
            if (!isWorkerChecked) {
                mBtnAddNewContract.setVisibility(View.GONE);
            } else {
                mBtnAddNewContract.setVisibility(View.VISIBLE);
            }
        }
        /* 查看合同文件 */
        if (getIntent().hasExtra("intent_03")) {
            mFileEntity = (WorkerContractFileEntity) getIntent().getSerializableExtra("intent_03");
            if (mFileEntity != null) {
                initTabarRightBtn(mFileEntity);
            }
        }

        pageAdapter = new WorkerAllContractAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pageAdapter);
        // With three pages, a limit of 2 keeps all of them attached whichever page is shown.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        /* 默认显示第二页（生效中）--200毫秒后操作 */
        Timer timer = new Timer();
        // Switches to the in-force tab 200 ms after setup. The Timer runs on its own thread, so it
        // cancels itself after this single run and posts setCurrentItem to the UI thread, where
        // any exception is only logged.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                runOnUiThread(() -> {
                    try {
                        viewPager.setCurrentItem(1);
                    } catch (Exception e) {
                        ZldLog.e(TAG, "onCreate()->setCurrentItem()", e);
                    }
                });
            }
        }, 200);
        // Sends the first list request. Later refreshes come from WorkerContractNeedRefreshEvent.
        if (mContract != null) {
            getContractWithUserId(mContract.getWorker_id());
        }
    }

    /* 右上角查看合同按钮初始化 */
    private void initTabarRightBtn(WorkerContractFileEntity fileEntity) {
        mTvToolbarRight.setVisibility(View.VISIBLE);
        // The label reads add-contract when no contract file is linked and view-contract
        // otherwise.
        if (StringUtil.isNull(fileEntity.getRelated_files().getContract())) {
            mTvToolbarRight.setText(getResources().getText(R.string.add_contarct));
        } else {
            mTvToolbarRight.setText(getResources().getText(R.string.look_contarct));
        }
        // The lambda reads the mFileEntity field when tapped, so an entity replaced later by
        // onFileChanged is the one that gets opened.
        mTvToolbarRight.setOnClickListener(v ->
                ContractFileDetailActivity.start(mActivity, mFileEntity));
    }


    @OnClick(R.id.btn_add_new_contract)
    public void onAddClick() {
        Intent loadDataIntent = new Intent(this, EditContractActivity.class);
        EditContractIntentEntity editContractIntentEntity = new EditContractIntentEntity();
        // Appending an empty string turns the int worker id into the string form this entity
        // stores.
        editContractIntentEntity.setWorkerId(mContract.getWorker_id() + "");
        editContractIntentEntity.setUserName(mContract.getWorker__employee__realname());
        editContractIntentEntity.setUserRegister(true);
        editContractIntentEntity.setEditType(1);
        editContractIntentEntity.setFromApproach(false);
        editContractIntentEntity.setContractId(mContract.getId());
        editContractIntentEntity.setContract(mContract);
        loadDataIntent.putExtra("intent_01", editContractIntentEntity);
        startActivity(loadDataIntent);
    }


    private void getContractWithUserId(int userId) {
        // The progress dialog shown here is closed by onProcessedMessage when the reply with the
        // matching unique tag arrives, or by onSendDataError.
        showRoundProgressDialog();
        JSONObject command = new JSONObject();
        command.put("path", "project.consumer.WorkerContractList");
        // All screens share the one socket. This unique tag lets onProcessedMessage tell this
        // screen's WorkerContractList reply apart from others with the same path.
        command.put("unique", "work_contract_list_worker_all_contract_unique");
        JSONObject parameters = new JSONObject();
        // The session id and the current project come from AppDataCache, so both must be populated
        // before this screen requests data.
        parameters.put("sid", AppDataCache.getUserInfo().getSid());
        parameters.put("project_id", AppDataCache.getProjectBean().getId());
        parameters.put("with_charkt_value", false);
        parameters.put("history_view", true);
        parameters.put("is_inout", false);
        parameters.put("user_id", userId);

        JSONObject data = new JSONObject();
        data.put("command", command);
        data.put("parameters", parameters);

        WebSocketHandler.getDefault().send(data.toJSONString());
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> commonEntity) {
        if (TextUtils.equals(path, "project.consumer.WorkerContractList")) {
            // A reply with another unique tag is ignored, and the dialog stays open.
            if (TextUtils.equals(commonEntity.getCommand().getUnique(), "work_contract_list_worker_all_contract_unique")) {
                closeRoundProgressDialog();
                JSONObject result = JSON.parseObject(commonEntity.getData());
                // The worker_contract array goes through a JSON string to become a JSONArray. Each
                // element is likewise re-serialized and parsed into a WorkerContractBean in the
                // loop below.
                JSONArray contractListJson = JSON.parseObject(result.getJSONArray("worker_contract").toJSONString(), new TypeReference<JSONArray>() {
                });
                List<WorkerContractEntity.WorkerContractBean> expiredContracts = new ArrayList<>();
                List<WorkerContractEntity.WorkerContractBean> activeContracts = new ArrayList<>();
                List<WorkerContractEntity.WorkerContractBean> notStartedContracts = new ArrayList<>();
                // An empty array still leads to all three posts below, each with an empty list,
                // which clears every tab's data.
                for (int i = 0; i < contractListJson.size(); i++) {
                    WorkerContractEntity.WorkerContractBean contract = JSON.parseObject(contractListJson.getJSONObject(i).toJSONString(), new TypeReference<WorkerContractEntity.WorkerContractBean>() {
                    });
                    // Active contracts go to activeContracts and not-started ones to
                    // notStartedContracts. Any other type falls into expiredContracts.
                    int type = ContractProcess.getContractExpireType(contract);
                    if (type == ContractProcess.CONTRACT_ACTIVE) {
                        activeContracts.add(contract);
                    } else if (type == ContractProcess.CONTRACT_NOT_STARTED) {
                        notStartedContracts.add(contract);
                    }else{
                        expiredContracts.add(contract);
                    }
                }
                // The second argument tags each list: 0 for expired, 1 for active, 2 for not
                // started. Subscribers tell the lists apart by this tag.
                EventBus.getDefault().post(new WorkerContractChangedEvent(expiredContracts, 0));
                EventBus.getDefault().post(new WorkerContractChangedEvent(activeContracts, 1));
                EventBus.getDefault().post(new WorkerContractChangedEvent(notStartedContracts, 2));
                // Only a launcher that used startActivityForResult sees this code. open() uses
                // startActivity, so callers that go through it receive no result.
                setResult(RESULT_SUCCESS_CODE);
            }
        }
    }

    @Override
    public void onSendDataError(ErrorResponse error) {
        // Closes the dialog before the toast, so a failed send does not leave the screen blocked.
        closeRoundProgressDialog();
        showToastMessage(error.getDescription());
    }

    /* 需要强制刷新数据 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WorkerContractNeedRefreshEvent event) {
        //合同信息被修改过后，需要更新合同数据
        getContractWithUserId(mContract.getWorker_id());
    }

    /* 合同文件发生修改 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileChanged(WorkerContractFileEntity entity) {
        // File events are ignored on screens opened without intent_03, so the toolbar button
        // appears only where initView set it up. Otherwise the new entity replaces the held one
        // and the label is recomputed.
        if (entity == null || mFileEntity == null) {
            return;
        }
        mFileEntity = entity;
        initTabarRightBtn(mFileEntity);
    }


    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown, so no EventBus delivery reaches the activity
        // during or after destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
