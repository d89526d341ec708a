/*
 * Lets the user change the person type, team and work type on a worker contract, then sends a
 * WorkerInEdit command over the websocket. initView reads the contract bean and the isIn flag from
 * the intent, fills the three labels and requests the team list. The reply to that request fills
 * teamList, and the team dialog depends on it. The dialogs and the work-type picker update both
 * the labels and contractBean. commit checks the labels and sends fields from the bean. A
 * successful reply returns the bean to the caller and flags WorkerInfoActivity for a refresh.
 */
package com.misatix.zld_face_rec_app.view.contract;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.WSHelperUtils;
import com.misatix.zld_face_rec_app.model.contract.TeamEntity;
import com.misatix.zld_face_rec_app.model.contract.WorkerContractEntity;
import com.misatix.zld_face_rec_app.model.work.WorkTypeEntity;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.worker.SelectWorkTypeActivity;
import com.misatix.zld_face_rec_app.view.worker.WorkerInfoActivity;
import com.misatix.zld_face_rec_app.widget.MultiSelectorDialog;
import com.cytelio.common.CommonEntity;

import java.util.ArrayList;
import java.util.List;

public class WorkerChangePersonTypeActivity extends BaseAnalyticsWebSocketActivity {

    /**
     * start uses this request code, and a successful commit reply sets the result code below, so
     * callers should compare against both.
     */
    public final static int REQUEST_CHANGE_PERSON_TYPE = 3333;
    public final static int RESULT_CHANGE_PERSON_TYPE = 4444;

    @BindView(R.id.tv_team)
    TextView tvTeam;
    @BindView(R.id.tv_work_type)
    TextView tvWorkType;
    @BindView(R.id.tv_person_type)
    TextView tvPersonType;

    private WorkerContractEntity.WorkerContractBean contractBean;
    /**
     * Only decides the text of the toolbar action.
     */
    private boolean isIn = false;
    /**
     * True means a manager ("管理人员"). It chooses whether the work-type value belongs in the bean's
     * position field or in its worktype fields.
     */
    private boolean isPosition;


    /**
     * Stays empty until the TeamList reply arrives, and until then the team dialog does not open.
     */
    private List<TeamEntity.TeamsBean> teamList = new ArrayList<>();

    public static void start(Activity activity, WorkerContractEntity.WorkerContractBean workerContractBean, boolean isIn) {
        Intent intent = new Intent(activity, WorkerChangePersonTypeActivity.class);
        intent.putExtra("contractBean", workerContractBean);
        intent.putExtra("isIn", isIn);
        activity.startActivityForResult(intent, REQUEST_CHANGE_PERSON_TYPE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_worker_change_person;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        isIn = getIntent().getBooleanExtra("isIn", false);
        contractBean = (WorkerContractEntity.WorkerContractBean) getIntent().getSerializableExtra("contractBean");
        // The toolbar action calls commit. Its label depends on isIn.
        ToolbarUtils.initOptionToolbar(this, "更换人员类型", isIn ? "立即进场" : "确定", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                commit();
            }
        });
        // Without a bean the screen cannot work, so it shows a toast and closes. The return stops
        // the lines below from dereferencing null.
        if (contractBean == null) {
            ToastUtils.showToast("数据加载失败,请重试!");
            finish();
            return;
        }
        isPosition = contractBean.isPosition();
        tvPersonType.setText(isPosition ? "管理人员" : "工人");
        tvTeam.setText(contractBean.getTeam__name());
        // For a manager the work-type row shows the position name instead of the work type name.
        tvWorkType.setText(contractBean.isPosition() ? contractBean.getPosition() : contractBean.getWorktype__name());
        // Requested once per screen. The reply is handled in onProcessedMessage.
        getTeamList();
    }

    @OnClick(R.id.ll_team)
    public void onTeamLineClick() {
        showTeamSelectPopup();
    }

    @OnClick(R.id.ll_person_type)
    public void onPersonTypeClick() {
        showPersonTypeSelectPopup();
    }

    /**
     * Built on first use and then reused, so its two options are added only once.
     */
    private MultiSelectorDialog personTypeSelector;

    private void showPersonTypeSelectPopup() {
        if (personTypeSelector == null) {
            personTypeSelector = new MultiSelectorDialog(mActivity).setSelectNum(MultiSelectorDialog.SelectNum.SINGLE).setFirstLoop(false);
            List<String> list = new ArrayList<>();
            list.add("管理人员");
            list.add("工人");
            personTypeSelector.setFirstList(list);
            personTypeSelector.setOnPositiveClickListener(() -> {
                int typeIndex = personTypeSelector.getFirstSelectPosition();
                // Index 0 is the manager entry, so only that index sets a position.
                boolean isSelectPosition = (typeIndex == 0 ? true : false);
                // This runs before isPosition is updated, so clearWorkType clears the field that
                // belongs to the old type.
                if (isSelectPosition != isPosition) {
                    clearWorkType();
                }
                isPosition = isSelectPosition;
                // The stored work_role is "10" for a manager and "20" for a worker.
                contractBean.setWork_role(isPosition ? "10" : "20");
                tvPersonType.setText(list.get(typeIndex));
            });
        }
        personTypeSelector.show();
        VdsAgent.showDialog((Dialog) personTypeSelector);
    }

    @OnClick(R.id.ll_work_type)
    public void onWorkTypeLineClick() {
        if (tvPersonType.getText().toString().isEmpty()) {
            showToastMessage("请先选择人员类型!");
            return;
        }
        // Managers need a team first because the picker receives that team's sub type.
        if (isPosition && tvTeam.getText().toString().isEmpty()) {
            ToastUtils.showToast("请先选择班组!");
            return;
        }
        Intent intent = new Intent(mActivity, SelectWorkTypeActivity.class);
        // The picker gets a fresh bean that carries only the team sub type (for managers) and the
        // current work-type name. The real contract is not passed.
        WorkerContractEntity.WorkerContractBean bean = new WorkerContractEntity.WorkerContractBean();
        if (isPosition) {
            bean.setTeam__sub_type(contractBean.getTeam__sub_type());
        }
        bean.setWorktype__name(StringUtil.getSafeTxt(tvWorkType.getText().toString()));
        intent.putExtra("intent_02", bean);
        intent.putExtra("intent_04", false);
        // Tells the picker whether a position or a work type is being chosen.
        intent.putExtra("intent_06", isPosition);
        startActivityForResult(intent, SelectWorkTypeActivity.REQUEST_INTENT_CODE);
    }

    public void commit() {
        if (tvPersonType.getText().toString().isEmpty()) {
            showToastMessage("请选择人员类型");
            return;
        }
        // These checks read the labels, not the bean. A label that was blanked when the team
        // changed therefore blocks sending.
        if (tvTeam.getText().toString().isEmpty()) {
            showToastMessage("请选择班组");
        } else if (tvWorkType.getText().toString().isEmpty()) {
            showToastMessage("请选择工种");
        } else {
            JSONObject command = new JSONObject();
            command.put("path", "project.consumer.WorkerInEdit");

            JSONObject parameters = new JSONObject();
            parameters.put("sid", AppDataCache.getUserInfo().getSid());
            parameters.put("contract_id", contractBean.getId());
            parameters.put("team_id", contractBean.getTeam_id());
            // The bean's own isPosition() decides whether position or worktype_id is sent.
            if (contractBean.isPosition()) {
                parameters.put("position", contractBean.getPosition());
            } else {
                parameters.put("worktype_id", contractBean.getWorktype_id());
            }
            parameters.put("work_role", contractBean.getWork_role());

            JSONObject data = new JSONObject();
            data.put("command", command);
            data.put("parameters", parameters);
            WebSocketHandler.getDefault().send(data.toJSONString());
            // The progress dialog is closed by the next reply or by onSendDataError.
            showRoundProgressDialog();
        }
    }


    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> common) {
        // This runs for every reply, including TeamList, which is sent without opening the dialog.
        closeRoundProgressDialog();
        if (TextUtils.equals(path, "project.consumer.TeamList")) {
            // The list is cleared before adding, so a repeated TeamList reply replaces the entries
            // instead of duplicating them.
            teamList.clear();
            TeamEntity teamEntity = JSON.parseObject(common.getData(), new TypeReference<TeamEntity>() {
            });
            teamList.addAll(teamEntity.getTeams());
        } else if (TextUtils.equals(path, "project.consumer.WorkerInEdit")) {
            Intent intent = new Intent();
            intent.putExtra("data", contractBean);
            setResult(RESULT_CHANGE_PERSON_TYPE, intent);
            // A static flag that tells WorkerInfoActivity to reload its data.
            WorkerInfoActivity.IS_NEED_REFRE = true;
            finish();
        }

    }

    private MultiSelectorDialog teamSelector;

    //选择班组
    private void showTeamSelectPopup() {
        // Before any teams have arrived, a tap on the row does nothing.
        if (teamList.isEmpty()) {
            return;
        }
        if (teamSelector == null) {
            teamSelector = new MultiSelectorDialog(mActivity).setSelectNum(MultiSelectorDialog.SelectNum.SINGLE).setFirstLoop(false);
            List<String> firstList = new ArrayList<>();
            for (int i = 0; i < teamList.size(); i++) {
                firstList.add(teamList.get(i).getName());
            }
            teamSelector.setFirstList(firstList);
            teamSelector.setOnPositiveClickListener(() -> {
                TeamEntity.TeamsBean bean = teamList.get(teamSelector.getFirstSelectPosition());
                // For a manager, choosing a different team blanks the work-type label, so commit
                // then requires a new work type.
                if (isPosition && !StringUtil.getSafeTxt(tvTeam.getText().toString()).equals(bean.getName())) {
                    tvWorkType.setText("");
                }
                tvTeam.setText(bean.getName());
                contractBean.setTeam__name(bean.getName());
                contractBean.setTeam_id(bean.getId());
            });
        }
        teamSelector.show();
        VdsAgent.showDialog((Dialog) teamSelector);
    }

    /**
     * Blanks the label and the bean fields for the current type. A worktype_id of 0 stands for no
     * work type.
     */
    private void clearWorkType() {
        tvWorkType.setText("");
        if (isPosition) {
            contractBean.setPosition("");
        } else {
            contractBean.setWorktype_id(0);
            contractBean.setWorktype__name("");
        }
    }

    @Override
    public void onSendDataError(ErrorResponse errorResponse) {
        // Shows the server's description and releases the progress dialog opened by commit.
        showToastMessage(errorResponse.getDescription());
        closeRoundProgressDialog();
    }

    private void getTeamList() {
        // The command JSON is built by WSHelperUtils.
        JSONObject data = WSHelperUtils.getTeamList();
        WebSocketHandler.getDefault().send(data.toJSONString());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SelectWorkTypeActivity.REQUEST_INTENT_CODE:
                // Only a result carrying a work type is applied. Any other result leaves the
                // current choice unchanged.
                if (resultCode == SelectWorkTypeActivity.RESULT_SUCCESS_WORKSELECT_CODE) {
                    // On a success result, data is expected to be non-null, and only a missing
                    // work type is guarded against.
                    WorkTypeEntity workTypeEntity = data.getParcelableExtra("intent_01");
                    if (workTypeEntity == null) {
                        return;
                    }
                    // The id is copied for both person types. The name goes to position or to
                    // worktype__name depending on isPosition.
                    contractBean.setWorktype_id(workTypeEntity.getId());
                    if (isPosition) {
                        contractBean.setPosition(workTypeEntity.getName());
                    } else {
                        contractBean.setWorktype__name(workTypeEntity.getName());
                    }
                    tvWorkType.setText(workTypeEntity.getName());
                }
                break;
        }
    }
}
