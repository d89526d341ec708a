/*
 * Collects the team, work type and optional wage-card details for signing one worker's contract,
 * in worker or management mode as set by the isPosition argument, and submits them over the shared
 * WebSocket. initView restores the last saved input for the same mode, requests the team list, and
 * wires the card-number field to a bank-search presenter that reports back through updateBankName.
 * The team dialog and onActivityResult (work type, card scan, bank choice) fill the fields, and
 * updateButtonEnable keeps the commit button in step. Replies arrive in onProcessedMessage, gated
 * by isCurrSend. A successful contract creation broadcasts refresh events, caches the input and
 * closes the host activity after two seconds.
 */
package com.misatix.zld_face_rec_app.view.contract;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.HTML.BankCardActivity;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketFragment;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.WSHelperUtils;
import com.misatix.zld_face_rec_app.event.ContractEditSuccessOrExitEvent;
import com.misatix.zld_face_rec_app.event.UpdateFaceListEvent;
import com.misatix.zld_face_rec_app.model.approach.UserIDCardInfoCache;
import com.misatix.zld_face_rec_app.model.contract.ContractInTempEntity;
import com.misatix.zld_face_rec_app.model.contract.EditContractIntentEntity;
import com.misatix.zld_face_rec_app.model.contract.TeamEntity;
import com.misatix.zld_face_rec_app.model.contract.WorkerContractEntity;
import com.misatix.zld_face_rec_app.model.work.WorkTypeEntity;
import com.misatix.zld_face_rec_app.presenter.bank.BankSearchContract;
import com.misatix.zld_face_rec_app.presenter.bank.BankSearchPresenter;
import com.misatix.zld_face_rec_app.presenter.contract.WorkerContractNeedRefreshEvent;
import com.misatix.zld_face_rec_app.util.SimpleTextWatcher;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.view.bank.BankSelectActivity;
import com.misatix.zld_face_rec_app.view.worker.SelectWorkTypeActivity;
import com.misatix.zld_face_rec_app.widget.MultiSelectorDialog;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.base.BaseAppCompatActivity;
import com.cytelio.common.CommonEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class SimpleContractFragment extends BaseAnalyticsWebSocketFragment implements BankSearchContract.View {
    @BindView(R.id.et_bank_no)
    AutoCompleteTextView etBankNo;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_team)
    TextView tvTeam;
    @BindView(R.id.tv_work_type)
    TextView tvWorkType;
    @BindView(R.id.tv_from_type)
    TextView tvFromType;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.tv_from_company)
    TextView tvFromCompany;
    @BindView(R.id.img_team_anchor)
    ImageView imgTeamAnchor;
    @BindView(R.id.img_work_type_anchor)
    ImageView imgWorkTypeAnchor;

    private EditContractIntentEntity editContractIntentEntity;
    private MultiSelectorDialog teamSelector;
    private WorkTypeEntity selectItem;
    private TeamEntity.TeamsBean selectTeam;
    /**
     * Set whenever a request is sent; onProcessedMessage handles a reply only while this is true
     * and clears it at once, so one reply is processed per send and later ones are dropped.
     */
    private boolean isCurrSend;
    /**
     * Filled from the TeamList reply; its indices line up with the names shown in teamSelector,
     * which is how the dialog's picked position maps back to a team.
     */
    private List<TeamEntity.TeamsBean> teamList = new ArrayList<>();
    /**
     * Server id of the chosen work type, 0 when none is chosen; in management mode commit sends a
     * fixed id instead of this one.
     */
    private int selectWorkTypeId;
    private ContractInTempEntity contractInTemp;
    private boolean isPosition;
    private BankSearchContract.Presenter mBankSearchPresenter;

    /**
     * Packs the arguments into the fragment's Bundle so they survive fragment recreation; initView
     * reads them back under the same keys.
     */
    public static SimpleContractFragment newInstance(EditContractIntentEntity contractEntity, ContractInTempEntity contractInTemp, boolean isPosition) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("contractEntity", contractEntity);
        bundle.putSerializable("contractInTemp", contractInTemp);
        bundle.putBoolean("isPosition", isPosition);
        SimpleContractFragment fragment = new SimpleContractFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_simple_contract;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        editContractIntentEntity = (EditContractIntentEntity) getArguments().getSerializable("contractEntity");
        contractInTemp = (ContractInTempEntity) getArguments().getSerializable("contractInTemp");
        isPosition = getArguments().getBoolean("isPosition", false);
        // Cached input is reused only when it was saved from the same mode, so a worker's last
        // choices never prefill the management tab or the reverse.
        if (contractInTemp != null && contractInTemp.isPosition() == isPosition) {
            tvFromType.setText(contractInTemp.getFromType());
            tvFromCompany.setText(contractInTemp.getFromCompany());
            if (contractInTemp.getSelectTeam() != null) {
                tvTeam.setText(contractInTemp.getSelectTeam().getName());
                selectTeam = contractInTemp.getSelectTeam();
            }
            tvWorkType.setText(contractInTemp.getWorkTypeName());
            selectWorkTypeId = contractInTemp.getWorkTypeId();
            updateButtonEnable();
        }

        // The reply runs checkTeamExsit, which drops a restored team that no longer appears in the
        // fresh list.
        getTeamList();

        mBankSearchPresenter = new BankSearchPresenter(this);
        etBankNo.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // Empty text is not forwarded, so clearing the field leaves the last bank name
                // shown.
                if (mBankSearchPresenter == null || TextUtils.isEmpty(editable)) {
                    return;
                }
                mBankSearchPresenter.onBankNoChanged(editable.toString());
            }
        });
    }

    /**
     * In management mode a team is required first, because its sub type is passed to the work-type
     * picker; the current work-type text is passed along in both modes.
     */
    public void onWorkTypeLineClick() {
        if (isPosition && selectTeam == null) {
            ToastUtils.showToast("请先选择班组!");
            return;
        }
        Intent intent_08 = new Intent(getActivity(), SelectWorkTypeActivity.class);
        WorkerContractEntity.WorkerContractBean bean = new WorkerContractEntity.WorkerContractBean();
        if (isPosition) {
            bean.setTeam__sub_type(selectTeam.getSub_type());
        }
        bean.setWorktype__name(StringUtil.getSafeTxt(tvWorkType.getText().toString()));
        intent_08.putExtra("intent_02", bean);
        intent_08.putExtra("intent_04", false);
        intent_08.putExtra("intent_06", isPosition);
        startActivityForResult(intent_08, SelectWorkTypeActivity.REQUEST_INTENT_CODE);
    }

    /**
     * Builds {command:{path}, parameters:{sid, flow_name, worker_contract}} and sends it as one
     * JSON string; worker_contract carries team, work type, worker, role, an optional position and
     * an optional wagecard.
     */
    public void commit() {
        if (!checkInputComplete()) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sid", AppDataCache.getUserInfo().getSid());
        jsonObject.put("flow_name", "sign_worker_contract");

        JSONObject worker_contractJb = new JSONObject();
        JSONObject wagecard = new JSONObject();
        worker_contractJb.put("team_id", selectTeam.getId());
        worker_contractJb.put("worktype_id", isPosition ? 0x3f : selectWorkTypeId);//如果是管理人员 工种固定为 63
        worker_contractJb.put("worker_id", editContractIntentEntity.getWorkerId());
        if (isPosition) {
            worker_contractJb.put("position", tvWorkType.getText().toString());
        }
        worker_contractJb.put("is_inout", true);
        // work_role is "10" for management staff and "20" for workers; in management mode the
        // work-type text travels as position.
        worker_contractJb.put("work_role", isPosition ? "10" : "20");
        // wagecard is attached only when a bank name is set; checkInputComplete has already
        // required a card number in that case, so card_num and bank_name go together.
        if (StringUtil.isNotNull(etBankNo.getText().toString())) {
            wagecard.put("card_num", etBankNo.getText().toString());
        }
        if (StringUtil.isNotNull(tvBankName.getText().toString())) {
            wagecard.put("bank_name", tvBankName.getText().toString());
            worker_contractJb.put("wagecard", wagecard);
        }

        jsonObject.put("worker_contract", worker_contractJb);
        JSONObject parentJb = new JSONObject();
        JSONObject commandJb = new JSONObject();
        commandJb.put("path", "workflow.consumer.ProcessCreate");
        parentJb.put("command", commandJb);
        parentJb.put("parameters", jsonObject);
        WebSocketHandler.getDefault().send(parentJb.toJSONString());
        // Marks the send so onProcessedMessage handles the reply; the progress dialog is closed
        // there or in onSendDataError.
        isCurrSend = true;
        showRoundProgressDialog();
    }

    /**
     * 判断输入完整
     * 工种是必填
     */
    private boolean checkInputComplete() {
        if (selectTeam == null) {
            showToastMessage("请选择班组");
            return false;
        }
        if (tvWorkType.getText().toString().isEmpty()) {
            showToastMessage("请选择工种");
            return false;
        }
        // Bank name and card number must be both filled or both empty; either one alone is
        // rejected with its own message.
        if (!TextUtils.isEmpty(tvBankName.getText()) && TextUtils.isEmpty(etBankNo.getText())) {
            showToastMessage("请输入银行卡号");
            return false;
        }
        if (TextUtils.isEmpty(tvBankName.getText()) && !TextUtils.isEmpty(etBankNo.getText())) {
            showToastMessage("请选择开户银行");
            return false;
        }

        // Spaces are stripped before the length check, so "1234 5678 9012 3456" counts as 16
        // digits and passes, while 15 or 20 digits fail.
        if (!TextUtils.isEmpty(tvBankName.getText())) {
            String bankNo = etBankNo.getText().toString().replaceAll(" ", "");
            if (bankNo.length() < 16 || bankNo.length() > 19) {
                showToastMessage("请输入正确的银行卡号");
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onProcessedMessage(String action, CommonEntity<String> commonEntity) {
        // The progress dialog closes for every reply, including ones ignored below.
        closeRoundProgressDialog();
        if (!isCurrSend) {
            return;
        } else {
            isCurrSend = false;
        }

        // Replaces the list rather than appending to it, then checks the current selection against
        // it.
        if (TextUtils.equals(action, "project.consumer.TeamList")) {
            teamList.clear();
            TeamEntity teamEntity = JSON.parseObject(commonEntity.getData(), new TypeReference<TeamEntity>() {
            });
            this.teamList.addAll(teamEntity.getTeams());
            checkTeamExsit();
        } else if (TextUtils.equals("workflow.consumer.ProcessCreate", action)) {
            EventBus.getDefault().post(new UpdateFaceListEvent());
            EventBus.getDefault().post(new WorkerContractNeedRefreshEvent());
            EventBus.getDefault().post(new ContractEditSuccessOrExitEvent());

            showToastMessage("工人进场成功");
            // Caching the input lets the next contract start with the same team and work type
            // preselected.
            saveThisInput();
            UserIDCardInfoCache.getInstance().recycle();

            //延迟一段时间再结束当前界面
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    FragmentActivity activity = SimpleContractFragment.this.getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(() -> {
                            if (!activity.isDestroyed() && !activity.isFinishing()) {
                                SimpleContractFragment.this.getActivity().finish();
                            }
                        });

                    }
                }
            }, 2000);

        }
    }

    /**
     * Clears the team and every field derived from it when the selected team id is absent from the
     * fresh list, e.g. a cached team with id 7 against a list holding ids 3 and 5 resets the form
     * and disables commit. With no selection nothing changes.
     */
    private void checkTeamExsit() {
        if (selectTeam != null) {
            boolean isExsit = false;
            for (TeamEntity.TeamsBean teamsBean : teamList) {
                if (selectTeam.getId() == teamsBean.getId()) {
                    isExsit = true;
                }
            }
            if (!isExsit) {
                tvTeam.setText("");
                tvFromType.setText("");
                tvFromCompany.setText("");
                tvWorkType.setText("");
                selectWorkTypeId = 0;
                selectItem = null;
                selectTeam = null;
                updateButtonEnable();
            }
        }
    }

    /**
     * Bank details are not stored, so the card fields start empty next time.
     */
    private void saveThisInput() {
        ContractInTempEntity contractInTemp = new ContractInTempEntity();
        contractInTemp.setFromCompany(tvFromCompany.getText().toString());
        contractInTemp.setFromType(tvFromType.getText().toString());
        contractInTemp.setPosition(isPosition);
        contractInTemp.setSelectTeam(selectTeam);
        contractInTemp.setWorkTypeId(selectWorkTypeId);
        contractInTemp.setWorkTypeName(tvWorkType.getText().toString());
        AppDataCache.UserConfigCache.setContractInTemp(contractInTemp);
    }

    @Override
    public void onSendDataError(ErrorResponse errorResponse) {
        // Shows the server's description and closes the progress dialog opened by the send.
        showToastMessage(errorResponse.getDescription());
        closeRoundProgressDialog();
    }

    private void getTeamList() {
        // Set before sending so the TeamList reply is not discarded.
        isCurrSend = true;
        WebSocketHandler.getDefault().send(WSHelperUtils.getTeamList().toJSONString());
    }

    private void showTeamSelectPopup() {
        // Does nothing until the team list has arrived. The dialog and its names are built on
        // first open from teamList as it stood then, and reused on later opens.
        if (teamList.isEmpty()) {
            return;
        }
        if (teamSelector == null) {
            teamSelector = new MultiSelectorDialog(getActivity()).setSelectNum(MultiSelectorDialog.SelectNum.SINGLE).setFirstLoop(false);
            List<String> workTypeNames = new ArrayList<>();
            for (int i = 0; i < teamList.size(); i++) {
                workTypeNames.add(teamList.get(i).getName());
            }
            teamSelector.setFirstList(workTypeNames);
            // Maps the picked index back into teamList, then fills company and sub name from that
            // team.
            teamSelector.setOnPositiveClickListener(() -> {
                selectTeam = teamList.get(teamSelector.getFirstSelectPosition());
                // In management mode, switching to a different team clears the work type, since
                // the picker was opened with the old team's sub type; updateButtonEnable then
                // disables commit.
                if (isPosition && !StringUtil.getSafeTxt(tvTeam.getText().toString()).equals(selectTeam.getName())) {
                    tvWorkType.setText("");
                }
                tvTeam.setText(selectTeam.getName());
                updateButtonEnable();
                tvFromCompany.setText(selectTeam.getCompany__name());
                tvFromType.setText(selectTeam.getSubName());
            });
        }
        teamSelector.show();
        // Reports the shown dialog to the analytics agent.
        VdsAgent.showDialog((Dialog) teamSelector);
    }

    /**
     * Commit is enabled only with a team and non-empty work-type text; bank fields are checked
     * later, in checkInputComplete.
     */
    private void updateButtonEnable() {
        boolean enable = selectTeam != null && !TextUtils.isEmpty(tvWorkType.getText());
        btnCommit.setEnabled(enable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code must match the one used to start that screen: 10021 for card scan,
        // 23408 for bank selection.
        if (requestCode == SelectWorkTypeActivity.REQUEST_INTENT_CODE
                && resultCode == SelectWorkTypeActivity.RESULT_SUCCESS_WORKSELECT_CODE) {
            selectItem = data.getParcelableExtra("intent_01");
            // A missing item leaves the previous work-type choice untouched.
            if (selectItem == null) {
                return;
            }
            selectWorkTypeId = selectItem.getId();
            tvWorkType.setText(selectItem.getName());
            updateButtonEnable();
        } else if (requestCode == 10021 && resultCode == BankCardActivity.OCR_SUCCESS_RESULT_CODE) {
            String bankNo = data.getStringExtra("intent_01");
            etBankNo.setText(bankNo);
        } else if (requestCode == 23408 && resultCode == BankSelectActivity.RESULT_SELECT_OK) {
            try {
                if (data.hasExtra("intent_01")) {
                    String bankName = data.getStringExtra("intent_01");
                    tvBankName.setHint("");
                    tvBankName.setText(bankName);
                }
            } catch (Exception e) {
                ZldLog.e(TAG, e);
            }

        }
    }

    @OnClick({R.id.ll_team, R.id.ll_work_type, R.id.img_bank_icon, R.id.fl_bank_name, R.id.btn_commit})
    @Instrumented
    public void onClick(View v) {
        // Passes the click to the analytics agent before dispatching by view id.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_commit:
                commit();
                break;
            case R.id.fl_bank_name:
                BankSelectActivity.open(this, 23408);
                break;
            case R.id.img_bank_icon:
                goBankCard();
                break;
            case R.id.ll_team:
                showTeamSelectPopup();
                break;
            case R.id.ll_work_type:
                onWorkTypeLineClick();
                break;
            default:
                break;
        }
    }

    private void goBankCard() {
        // Acts only when hosted by a BaseAppCompatActivity, whose requestPermission call for the
        // camera is given the action that opens the scan screen.
        if (getActivity() instanceof BaseAppCompatActivity) {
            ((BaseAppCompatActivity) getActivity()).requestPermission(() -> BankCardActivity.open(this, 10021, false)
                    , Manifest.permission.CAMERA);
        }
    }

    /**
     * Called by the bank-search presenter, so the view update is posted to the UI thread; an empty
     * name leaves the field unchanged.
     */
    @Override
    public void updateBankName(String bankName) {
        if (TextUtils.isEmpty(bankName)) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            tvBankName.setHint("");
            tvBankName.setText(bankName);
        });
    }

}
