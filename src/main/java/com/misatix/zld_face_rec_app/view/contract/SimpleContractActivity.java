/*
 * Collects a team, a work type and a worker role for one worker and submits them over the
 * WebSocket as a sign_worker_contract workflow request. On start it asks for the team list, and
 * the reply arrives in onProcessedMessage and fills teamList, which the team picker reads. The
 * work type comes back from SelectWorkTypeActivity through onActivityResult, and the role comes
 * from a fixed two-entry map. Each picker writes its text view and swaps its anchor icon to a
 * delete icon. Tapping that anchor again clears the choice, and every such change re-runs
 * updateButtonEnable, so commit is enabled only when all three are filled.
 */
package com.misatix.zld_face_rec_app.view.contract;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.WSHelperUtils;
import com.misatix.zld_face_rec_app.event.ContractEditSuccessOrExitEvent;
import com.misatix.zld_face_rec_app.event.UpdateFaceListEvent;
import com.misatix.zld_face_rec_app.model.approach.UserIDCardInfoCache;
import com.misatix.zld_face_rec_app.model.contract.EditContractIntentEntity;
import com.misatix.zld_face_rec_app.model.contract.TeamEntity;
import com.misatix.zld_face_rec_app.model.work.WorkTypeEntity;
import com.misatix.zld_face_rec_app.presenter.contract.WorkerContractNeedRefreshEvent;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.worker.SelectWorkTypeActivity;
import com.misatix.zld_face_rec_app.widget.MultiSelectorDialog;
import com.cytelio.common.CommonEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 工人进场页面
 */
public class SimpleContractActivity extends BaseAnalyticsWebSocketActivity {
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.tv_team)
    TextView tvTeam;

    @BindView(R.id.img_team_anchor)
    ImageView imgTeamAnchor;
    @BindView(R.id.tv_work_type)
    TextView tvWorkType;
    @BindView(R.id.img_work_type_anchor)
    ImageView imgWorkTypeAnchor;
    @BindView(R.id.ll_worker_role)
    LinearLayout llWorkerRole;
    @BindView(R.id.tv_worker_role)
    TextView tvWorkerRole;
    @BindView(R.id.img_worker_type_anchor)
    ImageView imgWorkerTypeAnchor;
    /**
     * Created on the first show and reused after that, so its entries are the team names that were
     * in teamList at that moment.
     */
    private MultiSelectorDialog teamSelector;
    /**
     * Null means no team is chosen; updateButtonEnable and commit test this object rather than the
     * tvTeam text, so it must be cleared together with that text.
     */
    private TeamEntity.TeamsBean selectTeam;
    /**
     * Set only in onActivityResult from the returned item's id, and sent by commit as worktype_id.
     */
    private int selectWorkTypeId;
    /**
     * Read from the "intent_01" extra in initView; commit takes the worker id from it.
     */
    private EditContractIntentEntity editContractIntentEntity;
    private WorkTypeEntity selectItem;
    private MultiSelectorDialog workerTypeSelector;
    private boolean containsBuildProject;
    private MultiSelectorDialog workTypeSelector;
    private WorkTypeEntity selectWorkType;
    /**
     * Role code to label, filled on first use by getWorkerTypeMap; stays null until then.
     */
    private Map<String, String> workerTypeMap;
    private List<WorkTypeEntity> workTypeList = new ArrayList<>();
    /**
     * Filled by addAll when the team list reply arrives, so a second reply would append rather
     * than replace.
     */
    private List<TeamEntity.TeamsBean> teamList = new ArrayList<>();


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_simple_contract;
    }

    @Override
    protected void initView() {
        // Must run before any @BindView field is touched; until then those fields are null.
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "设置", true);
        editContractIntentEntity = (EditContractIntentEntity) getIntent().getSerializableExtra("intent_01");
        llWorkerRole.setVisibility(View.VISIBLE);
        // The row opens the picker only while no role is shown; once a role is set the row ignores
        // taps and only the anchor icon can clear it.
        llWorkerRole.setOnClickListener(view -> {
            if (TextUtils.isEmpty(tvWorkerRole.getText())) {
                showWorkerTypeDialog();
            } else {
                return;
            }
        });
        // Works as a toggle: with no role it opens the picker, otherwise it clears the role,
        // restores the arrow icon and re-checks the button.
        imgWorkerTypeAnchor.setOnClickListener(view -> {
            if (TextUtils.isEmpty(tvWorkerRole.getText())) {
                showWorkerTypeDialog();
            } else {
                tvWorkerRole.setText("");
                imgWorkerTypeAnchor.setImageDrawable(getResources().getDrawable(R.mipmap.arrow_right));
                updateButtonEnable();
            }
        });
        // Only sends the request; the answer comes later through onProcessedMessage with type
        // "project.consumer.TeamList".
        getTeamList();
    }

    private void getTeamList() {
        WebSocketHandler.getDefault().send(WSHelperUtils.getTeamList().toJSONString());
    }

    /**
     * Example: with a team and a role chosen but the work type just cleared, tvWorkType is empty,
     * so enable becomes false and commit is greyed out.
     */
    private void updateButtonEnable() {
        boolean enable = true;
        if (selectTeam == null || TextUtils.isEmpty(tvWorkerRole.getText())
                || TextUtils.isEmpty(tvWorkType.getText())) {
            enable = false;
        }
        btnCommit.setEnabled(enable);
    }

    @OnClick(R.id.ll_team)
    public void onTeamLineClick() {
        // Same rule as the role row: a tap opens the picker only while no team is shown.
        if (TextUtils.isEmpty(tvTeam.getText())) {
            showTeamSelectPopup();
        } else {
            return;
        }
    }

    @OnClick(R.id.img_team_anchor)
    public void showTeamPopup() {
        if (TextUtils.isEmpty(tvTeam.getText())) {
            showTeamSelectPopup();
        } else {
            tvTeam.setText("");
            // Without this, the button and commit would still see a team even though the text is
            // empty.
            selectTeam = null;
            imgTeamAnchor.setImageDrawable(getResources().getDrawable(R.mipmap.arrow_right));
            updateButtonEnable();
        }

    }


    @OnClick(R.id.ll_work_type)
    public void onWorkTypeLineClick() {
        // The result comes back in onActivityResult under REQUEST_INTENT_CODE; unlike the anchor
        // icon, this row opens the picker even when a work type is already shown.
        Intent intent = new Intent(this, SelectWorkTypeActivity.class);
        intent.putExtra("intent_04", false);
        startActivityForResult(intent, SelectWorkTypeActivity.REQUEST_INTENT_CODE);
    }

    @OnClick(R.id.img_work_type_anchor)
    public void showWorkTypePopup() {
        if (TextUtils.isEmpty(tvWorkType.getText().toString())) {
            Intent intent = new Intent(this, SelectWorkTypeActivity.class);
            intent.putExtra("intent_04", false);
            startActivityForResult(intent, SelectWorkTypeActivity.REQUEST_INTENT_CODE);
        } else {
            tvWorkType.setText("");
            selectWorkType = null;
            imgWorkTypeAnchor.setImageDrawable(getResources().getDrawable(R.mipmap.arrow_right));
            updateButtonEnable();
        }
    }

    @OnClick(R.id.btn_commit)
    public void commit() {
        // Checks run in the order team, work type, role, so only the first missing item is
        // reported and nothing is sent.
        if (selectTeam == null) {
            showToastMessage("请选择班组");
            return;
        } else if (tvWorkType.getText().toString().isEmpty()) {
            showToastMessage("请选择工种");
            return;
        } else if (TextUtils.isEmpty(tvWorkerRole.getText())) {
            showToastMessage("请选择工人类型");
            return;
        }

        // The request has the form {command:{path}, parameters:{sid, flow_name, worker_contract}}.
        JSONObject parametersObj = new JSONObject();
        parametersObj.put("sid", AppDataCache.getUserInfo().getSid());
        parametersObj.put("flow_name", "sign_worker_contract");

        JSONObject workerObj = new JSONObject();
        workerObj.put("team_id", selectTeam.getId());
        workerObj.put("worktype_id", selectWorkTypeId);
        workerObj.put("worker_id", editContractIntentEntity.getWorkerId());
        workerObj.put("is_inout", true);
        // Turns the shown label back into its code, for example "建筑工人" becomes "20"; a label not
        // in the map would give "".
        workerObj.put("work_role", getWorkerTypeKeyWithValue(tvWorkerRole.getText().toString()));
        parametersObj.put("worker_contract", workerObj);

        JSONObject jsonObject = new JSONObject();
        JSONObject commandObj = new JSONObject();
        commandObj.put("path", "workflow.consumer.ProcessCreate");
        jsonObject.put("command", commandObj);
        jsonObject.put("parameters", parametersObj);

        WebSocketHandler.getDefault().send(jsonObject.toJSONString());
        // Stays open until a reply or a send error reaches onProcessedMessage or onSendDataError,
        // both of which close it.
        showRoundProgressDialog();
    }

    @Override
    protected void onProcessedMessage(String resType, CommonEntity<String> data) {
        // Closed for every reply type, including ones that neither branch handles.
        closeRoundProgressDialog();
        if (TextUtils.equals(resType, "project.consumer.TeamList")) {
            // The payload is a JSON string that is parsed into TeamEntity.
            TeamEntity teamEntity = JSON.parseObject(data.getData(), new TypeReference<TeamEntity>() {
            });
            teamList.addAll(teamEntity.getTeams());
        } else if (TextUtils.equals("workflow.consumer.ProcessCreate", resType)) {
            //更新人脸数据
            EventBus.getDefault().post(new UpdateFaceListEvent());
            //更新劳务工登记列表
            EventBus.getDefault().post(new WorkerContractNeedRefreshEvent());
            EventBus.getDefault().post(new ContractEditSuccessOrExitEvent());
            showToastMessage("工人进场成功");
            //清空工人身份证和信息
            UserIDCardInfoCache.getInstance().recycle();
            // The 2000 ms delay gives the success toast time to show. The TimerTask runs on the
            // Timer's own thread, so finish is posted back to the UI thread and skipped if the
            // activity is already closing or destroyed.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(() -> {
                        if (!isDestroyed() && !isFinishing()) {
                            finish();
                        }
                    });
                }
            }, 2000);
        }
    }

    @Override
    public void onSendDataError(ErrorResponse error) {
        showToastMessage(error.getDescription());
        // Also clears the progress dialog that commit or getWorkType opened, because no reply will
        // follow a failed send.
        closeRoundProgressDialog();
    }

    /**
     * Opens the progress dialog first, then sends a WorkTypeList command using the same
     * command/parameters layout as commit, filtered by the current project's attribute.
     */
    private void getWorkType() {
        showRoundProgressDialog();
        JSONObject commandObj = new JSONObject();
        JSONObject parametersObj = new JSONObject();
        commandObj.put("path", "employee.consumer.WorkTypeList");
        parametersObj.put("pattr", AppDataCache.getProjectBean().getProject_attr());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("command", commandObj);
        jsonObject.put("parameters", parametersObj);
        WebSocketHandler.getDefault().send(jsonObject.toJSONString());
    }

    private void showTeamSelectPopup() {
        // If the team reply has not arrived yet or held no teams, the tap does nothing.
        if (teamList.isEmpty()) {
            return;
        }
        if (teamSelector == null) {
            teamSelector = new MultiSelectorDialog(SimpleContractActivity.this)
                    .setSelectNum(MultiSelectorDialog.SelectNum.SINGLE)
                    .setFirstLoop(false);

            // The names are added in teamList order, so the selector's position can be used
            // directly as an index into teamList.
            List<String> list = new ArrayList<>();
            for (int i = 0; i < teamList.size(); i++)
                list.add(teamList.get(i).getName());
            teamSelector.setFirstList(list);
            teamSelector.setOnPositiveClickListener(() -> {
                selectTeam = teamList.get(teamSelector.getFirstSelectPosition());
                tvTeam.setText(selectTeam.getName());
                imgTeamAnchor.setImageDrawable(getResources().getDrawable(R.mipmap.gray_delete));
                updateButtonEnable();
            });
        }
        teamSelector.show();
        VdsAgent.showDialog((Dialog) teamSelector);
    }

    private void showWorkerTypeDialog() {
        if (workerTypeSelector == null) {
            List<String> workerTypeNameList = new ArrayList<>();
            // This local variable shadows the field, but both refer to the same map returned by
            // getWorkerTypeMap.
            Map<String, String> workerTypeMap = getWorkerTypeMap();
            // LinkedHashMap iterates in insertion order, so the labels are listed as the "10"
            // entry then the "20" entry on every call.
            for (String key : workerTypeMap.keySet()) {
                workerTypeNameList.add(workerTypeMap.get(key));
            }
            workerTypeSelector = new MultiSelectorDialog(this)
                    .setSelectNum(MultiSelectorDialog.SelectNum.SINGLE)
                    .setFirstList(workerTypeNameList)
                    .setFirstLoop(false)
                    .setOnPositiveClickListener(() -> {
                        // The position indexes workerTypeNameList, and the label is later mapped
                        // back to its code by getWorkerTypeKeyWithValue.
                        tvWorkerRole.setText(workerTypeNameList.get(workerTypeSelector.getFirstSelectPosition()));
                        imgWorkerTypeAnchor.setImageDrawable(getResources().getDrawable(R.mipmap.gray_delete));
                        updateButtonEnable();
                    });
        }
        workerTypeSelector.show();
        VdsAgent.showDialog((Dialog) workerTypeSelector);
    }

    /**
     * Reverse lookup by a linear scan of the map: it returns the first key whose label equals
     * value, or "" when none matches (for example an empty value).
     */
    private String getWorkerTypeKeyWithValue(String value) {
        Map<String, String> workerTypeMap = getWorkerTypeMap();
        for (String key : workerTypeMap.keySet()) {
            if (TextUtils.equals(value, workerTypeMap.get(key))) {
                return key;
            }
        }
        return "";
    }

    private Map<String, String> getWorkerTypeMap() {
        // The map is built once and kept in the field, so repeated lookups reuse the same instance
        // and order.
        if (workerTypeMap == null) {
            workerTypeMap = new LinkedHashMap<>();
            workerTypeMap.put("10", "管理人员");
            workerTypeMap.put("20", "建筑工人");
        }
        return workerTypeMap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result leaves the current work type unchanged; for a chosen work type, data is
        // expected to carry the "intent_01" item.
        if (requestCode == SelectWorkTypeActivity.REQUEST_INTENT_CODE
                && resultCode == SelectWorkTypeActivity.RESULT_SUCCESS_WORKSELECT_CODE) {
            // The item is read as a Parcelable WorkTypeEntity; both its id and its name are kept,
            // in selectWorkTypeId and in tvWorkType.
            selectItem = data.getParcelableExtra("intent_01");
            selectWorkTypeId = selectItem.getId();
            tvWorkType.setText(selectItem.getName());
            imgWorkTypeAnchor.setImageDrawable(getResources().getDrawable(R.mipmap.gray_delete));
            updateButtonEnable();
        }
    }
}
