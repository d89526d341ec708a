/*
 * Lets the user rate one worker contract on skill, team and work with three rating bars plus a
 * free-text comment, and sends the rating over the app's WebSocket. On start it shows live scores
 * and sends a MarkingList request. The reply, routed through onProcessedMessage by its path,
 * prefills the bars and comment with the first stored marking. Submitting sends
 * WorkerContractMark, and its reply posts two EventBus events and then closes the screen. The
 * progress dialog opened for each request is closed by its reply or by onSendDataError.
 */
package com.misatix.zld_face_rec_app.view.contract;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.event.MarkingChangedEvent;
import com.misatix.zld_face_rec_app.model.contract.MarkingListEntity;
import com.misatix.zld_face_rec_app.presenter.contract.WorkerContractNeedRefreshEvent;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.widget.PowerfulRatingBar;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class ContractAppraiseActivity extends BaseAnalyticsWebSocketActivity {

    @BindView(R.id.et_evaluate)
    EditText etEvaluate;
    @BindView(R.id.prb_skill)
    PowerfulRatingBar prbSkill;
    @BindView(R.id.tv_skill_score)
    TextView tvSkillScore;
    @BindView(R.id.prb_team)
    PowerfulRatingBar prbTeam;
    @BindView(R.id.tv_team_score)
    TextView tvTeamScore;
    @BindView(R.id.prb_work)
    PowerfulRatingBar prbWork;
    @BindView(R.id.tv_work_score)
    TextView tvWorkScore;
    @BindView(R.id.tv_total_score)
    TextView tvTotalScore;
    /**
     * Both ids come from the launching intent and fall back to 0 when missing; contractId goes
     * into both requests, and workerId goes only into the marking lookup.
     */
    private int contractId;
    private int workerId;
    /**
     * Formats the average with exactly one decimal place.
     */
    private DecimalFormat decimalFormat=new DecimalFormat("0.0");
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        contractId = getIntent().getIntExtra("intent_01", 0);
        workerId = getIntent().getIntExtra("intent_02", 0);
        ToolbarUtils.initOptionToolbar(this, "合同评价", "完成", true);
        // Any bar change recomputes all four labels, and the explicit call after wiring fills them
        // for the initial ratings before the user touches anything.
        prbSkill.setOnRatingChangedListener(rating -> computeAvg());
        prbTeam.setOnRatingChangedListener(rating -> computeAvg());
        prbWork.setOnRatingChangedListener(rating -> computeAvg());
        computeAvg();

        getContractMark();
    }

    private void computeAvg() {
        // This is the plain mean of the three ratings: skill 4, work 5 and team 3 give 12 / 3.0 =
        // 4.0, shown as "4.0". Each bar's label shows its own rating followed by the score suffix.
        double avg = (prbSkill.getRating() + prbWork.getRating() + prbTeam.getRating()) / 3.0;
        tvTotalScore.setText(decimalFormat.format(avg));
        tvSkillScore.setText(String.format("%s分", prbSkill.getRating()));
        tvTeamScore.setText(String.format("%s分", prbTeam.getRating()));
        tvWorkScore.setText(String.format("%s分", prbWork.getRating()));

    }

    private void getContractMark(){
        showRoundProgressDialog();
        JSONObject finalJSON = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject parameters = new JSONObject();
        // Asks the server for existing markings of this worker under this contract, keyed as
        // user_id and worker_contract_id, with the cached user's sid.
        command.put("path", "employee.consumer.MarkingList");

        parameters.put("user_id", workerId);
        parameters.put("worker_contract_id", contractId);

        parameters.put("sid", AppDataCache.getUserInfo().getSid());
        finalJSON.put("command", command);
        finalJSON.put("parameters", parameters);
        WebSocketHandler.getDefault().send(finalJSON.toJSONString());

    }

    @OnClick(R.id.btn_submit)
    public void onCommitClick() {
        String evaluateStr=etEvaluate.getText().toString();
        JSONObject connectJSON = new JSONObject();
        connectJSON.put("path", "project.consumer.WorkerContractMark");
        JSONObject params = new JSONObject();
        params.put("sid", AppDataCache.getUserInfo().getSid());
        params.put("contract_id", contractId);
        // The three ratings go in as the bars report them; the comment key is left out entirely
        // when the text is empty.
        params.put("skill_score", prbSkill.getRating());
        params.put("work_score", prbWork.getRating());
        params.put("team_score", prbTeam.getRating());
        if (!TextUtils.isEmpty(evaluateStr)){
            params.put("comment", evaluateStr);
        }
        JSONObject finalJSON = new JSONObject();
        finalJSON.put("command", connectJSON);
        finalJSON.put("parameters", params);
        WebSocketHandler.getDefault().send(finalJSON.toJSONString());
        showRoundProgressDialog();

    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> commonEntity) {
        // Replies are told apart by the path of the request they answer, and other paths are
        // ignored.
        if (TextUtils.equals(path,"project.consumer.WorkerContractMark")){
            // Subscribers to these two events are notified before the screen finishes.
            EventBus.getDefault().post(new MarkingChangedEvent());
            EventBus.getDefault().post(new WorkerContractNeedRefreshEvent());
            showToastMessage("评价成功");
            closeRoundProgressDialog();
            finish();
        }else if (TextUtils.equals(path,"employee.consumer.MarkingList")){
            closeRoundProgressDialog();
            if (!TextUtils.isEmpty(commonEntity.getData())){
                try{
                    MarkingListEntity markingListEntity= JSON.parseObject(commonEntity.getData(),new TypeReference<MarkingListEntity>(){});
                    // Only the first marking in the list is shown. A null entity, null list or
                    // empty list leaves the form with its current values, and a parse error is
                    // logged and likewise leaves it unchanged.
                    if (markingListEntity!=null&&markingListEntity.getMarking_list()!=null&&!markingListEntity.getMarking_list().isEmpty()){
                        MarkingListEntity.MarkingListBean markingListBean=markingListEntity.getMarking_list().get(0);
                        tvSkillScore.setText(String.valueOf(markingListBean.getSkill_score()));
                        tvWorkScore.setText(String.valueOf(markingListBean.getWork_score()));
                        tvTeamScore.setText(String.valueOf(markingListBean.getTeam_score()));
                        // The total comes from the server's stored score, not from the local
                        // average.
                        DecimalFormat df   = new DecimalFormat("0.0");
                        tvTotalScore.setText(df.format(markingListBean.getScore()));
                        prbSkill.setRating(markingListBean.getSkill_score());
                        prbWork.setRating(markingListBean.getWork_score());
                        prbTeam.setRating(markingListBean.getTeam_score());
                        etEvaluate.setText(markingListBean.getComment());
                    }

                }catch (Exception e){
                    ZldLog.e(TAG, "onCommonResponse()", e);
                }
            }




        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_contract_appraise;

    }

    @Override
    public void onSendDataError(ErrorResponse errorResponse) {
        closeRoundProgressDialog();
        showToastMessage(errorResponse.getDescription());
    }
}
