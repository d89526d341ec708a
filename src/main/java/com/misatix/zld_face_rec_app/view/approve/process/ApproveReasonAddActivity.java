/*
 * Collects a comment for a batch decision on approval tasks and sends it over the WebSocket
 * connection. The task ids and the agree-or-reject choice arrive as intent extras from
 * ApproveListBaseActivity.commit. The confirm button follows whether the comment is empty, and
 * rquestCommit builds the MultiTaskUpdate request. On a success reply the activity posts
 * RefreshListData, so the list screen reloads from page 1, and then closes; a failure reply only
 * shows the server's message.
 */
package com.misatix.zld_face_rec_app.view.approve.process;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.blacklist.RefreshListData;
import com.cytelio.common.CommonEntity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ApproveReasonAddActivity extends BaseAnalyticsWebSocketActivity {

    @BindView(R.id.et_input_content)
    EditText etInputContent;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Ids of the first task of each ticked list item, as passed by the list screen.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    private boolean isAgress;

    /**
     * ids travels as a Serializable extra, which is why initView reads it back with
     * getSerializableExtra and a cast.
     */
    public static void start(Context context, boolean isAgree, ArrayList<Integer> ids) {
        Intent intent = new Intent(context, ApproveReasonAddActivity.class);
        intent.putExtra("isAgress", isAgree);
        intent.putExtra("ids", ids);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_approve_reason_add;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "备注", true);

        selectedIds = (ArrayList) getIntent().getSerializableExtra("ids");
        // Defaults to false, so a missing extra sends approve 0.
        isAgress = getIntent().getBooleanExtra("isAgress", false);

        etInputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed after every edit, so the button follows the text; the state before
                // the first edit comes from the layout.
                if (StringUtil.isNull(s.toString())) {
                    btnConfirm.setEnabled(false);
                } else {
                    btnConfirm.setEnabled(true);
                }
            }
        });
    }

    @OnClick({R.id.btn_confirm})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                rquestCommit();
                break;
        }
    }

    private void rquestCommit() {
        String commitRason = etInputContent.getText().toString();
        // A second guard against an empty comment, covering a tap before any edit has updated the
        // button.
        if (StringUtil.isNull(commitRason)) {
            ToastUtils.showToast("请输入后提交");
            return;
        }
        showRoundProgressDialog();
        JSONObject jsonObject = new JSONObject();
        JSONObject parameters = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject task = new JSONObject();
        command.put("path", "workflow.consumer.MultiTaskUpdate");
        parameters.put("sid", AppDataCache.getUserInfo().getSid());
        // The Integer list is copied into an int array so the id field is written as a plain JSON
        // number array. For example, ids [12, 15] with agree gives task
        // {"id":[12,15],"approve":1,"comment":...}.
        int[] ids = new int[selectedIds.size()];
        if (StringUtil.isNotNull(selectedIds)) {
            for (int i = 0; i < selectedIds.size(); i++) {
                ids[i] = selectedIds.get(i);
            }
        }
        task.put("id", ids);
        task.put("approve", isAgress ? 1 : 0);//1为允许 0为否决
        task.put("comment", commitRason);
        parameters.put("task", task);
        // The request takes the shape {command:{path}, parameters:{sid, task}}, with the session
        // id read from the cached user info.
        jsonObject.put("command", command);
        jsonObject.put("parameters", parameters);
        WebSocketHandler.getDefault().send(jsonObject.toJSONString());
    }

    @Override
    protected void onProcessedMessage(String command, CommonEntity<String> commonEntity) {
        if (TextUtils.equals(command, "workflow.consumer.MultiTaskUpdate")) {
            // 1000 is the success code checked here; any other code leaves the screen open so the
            // user can try again.
            if (commonEntity.getCode() == 1000) {
                ToastUtils.showToast("审批成功!");
                // Posted before leaving, so ApproveListBaseActivity.refreshList reloads its list
                // from page 1.
                EventBus.getDefault().post(new RefreshListData(true));
                onBackPressed();
            } else {
                ToastUtils.showToast("审批失败:" + commonEntity.getMsg());
            }
        }
    }

    @Override
    public void onSendDataError(ErrorResponse response) {
        showToastMessage(response.getDescription());
        // A send failure only closes the dialog opened in rquestCommit; the typed comment stays in
        // place for another try.
        closeRoundProgressDialog();
    }
}
