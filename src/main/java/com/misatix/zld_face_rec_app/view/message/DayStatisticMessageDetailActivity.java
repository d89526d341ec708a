/*
 * Shows the details of one daily attendance statistics push message. The message arrives as an
 * intent extra and its creation time is shown at once. Its full content is then requested over the
 * shared WebSocket and read back in onProcessedMessage. The reply's data is parsed into
 * DayStatisticDetailEntity, whose content string is parsed a second time into ContentBean. That
 * bean fills the team, date and head-count views and is kept in messageContent. Once content has
 * arrived, tapping the root frame opens the daily attendance list for that date, subject to a
 * project check.
 */
package com.misatix.zld_face_rec_app.view.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.WSHelperUtils;
import com.misatix.zld_face_rec_app.model.message.DayStatisticDetailEntity;
import com.misatix.zld_face_rec_app.model.message.MessageEntity;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.daily.AttendanceDailyListActivity;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;
import com.cytelio.util.DateUtil;

/**
 * 描述:每日考勤统计的推送详情
 */

public class DayStatisticMessageDetailActivity extends BaseAnalyticsWebSocketActivity {

    /**
     * Passes the message as a serializable extra under "intent_01", the same key initView reads
     * back.
     */
    public static void open(Context ctx,MessageEntity.MsgsBean bean){
        Intent intent=new Intent(ctx,DayStatisticMessageDetailActivity.class);
        intent.putExtra("intent_01",bean);
        ctx.startActivity(intent);
    }


    /**
     * Set only when the intent carries the extra; while null, no content request is sent.
     */
    private  MessageEntity.MsgsBean originData;
    /**
     * Stays null until a matching reply with non-empty content is parsed, so taps on the frame
     * before that do nothing.
     */
    private DayStatisticDetailEntity.ContentBean messageContent;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_day_statistic_message_detail;
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_date_time)
    TextView tvDateTime;
    @BindView(R.id.tv_team_name)
    TextView tvTeamName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_total_person)
    TextView tvTotalPerson;
    @BindView(R.id.tv_normal)
    TextView tvNormal;
    @BindView(R.id.tv_clock_exception)
    TextView tvClockException;
    @BindView(R.id.tv_no_clock)
    TextView tvNoClock;
    @BindView(R.id.rl_root_frame)
    RelativeLayout rlRootFrame;

    @Override
    protected void initView() {
        // Must run before any bound view field is touched; the fields are null until binding
        // assigns them.
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "消息详情", true);
        tvTitle.setText("每日考勤统计");
        Intent intent = getIntent();
        if (intent.hasExtra("intent_01")) {
            originData = (MessageEntity.MsgsBean) intent.getSerializableExtra("intent_01");
            tvDateTime.setText(DateUtil.getDateTimeDescription(originData.getCreate_time(), "yyyy-MM-dd HH:mm:ss"));
        }

        // Opens the attendance list only when content with a non-empty date has loaded.
        rlRootFrame.setOnClickListener(v -> {
            if(messageContent!=null&&!TextUtils.isEmpty(messageContent.getDate())){
                //有project_id是新消息，没有的话就是老消息二者做兼容
                if(messageContent.getProject_id()>0&& AppDataCache.getProjectBean()!=null){
                    if(messageContent.getProject_id()!=AppDataCache.getProjectBean().getId()){
                        showToastMessage("请切换工程后查看");
                    }else{
                        AttendanceDailyListActivity.open(DayStatisticMessageDetailActivity.this,messageContent.getDate());
                    }
                }else{
                    AttendanceDailyListActivity.open(DayStatisticMessageDetailActivity.this,messageContent.getDate());
                }
            }
        });

        if(originData != null){
            // The dialog is closed either by the matching reply or by onSendDataError.
            showRoundProgressDialog();
            // Sends the message id and its type as a string; the reply echoes the type as the
            // command's unique value, which is how onProcessedMessage matches it.
            WebSocketHandler.getDefault().send(WSHelperUtils.readMsgContent(originData.getId(), String.valueOf(originData.getMsg_type())).toJSONString());
        }
    }


    @Override
    protected void onProcessedMessage(String string, CommonEntity<String> commonEntity) {
        String unique = commonEntity.getCommand().getUnique();
        // Other commands, and read replies for other message types, arriving on the same socket
        // fall through untouched.
        if(TextUtils.equals(string, "operation.consumer.ReadMsgContent") && TextUtils.equals(unique, String.valueOf(originData.getMsg_type()))){
            closeRoundProgressDialog();
            try {
                // The data is JSON, and its content field is itself a JSON string that needs a
                // second parse.
                DayStatisticDetailEntity detailEntity = JSON.parseObject(commonEntity.getData(), new TypeReference<DayStatisticDetailEntity>() {
                });
                // Empty content leaves the views blank and messageContent null.
                if(!TextUtils.isEmpty(detailEntity.getContent())){
                    messageContent = JSON.parseObject(detailEntity.getContent(), new TypeReference<DayStatisticDetailEntity.ContentBean>() {
                    });
                    tvTeamName.setText(messageContent.getTeam_name());
                    tvDate.setText(messageContent.getDate());
                    // Each count is suffixed with "人"; a population of 12 is shown as "12人".
                    tvTotalPerson.setText(String.format("%s人", messageContent.getPopulation()));
                    tvNormal.setText(String.format("%s人", messageContent.getFull_attendance()));
                    tvClockException.setText(String.format("%s人", messageContent.getExcept_attendance()));
                    tvNoClock.setText(String.format("%s人", messageContent.getAbsent_attendance()));
                }
            } catch (Exception e){
                ZldLog.e(TAG, e);
            }
        }
    }

    @Override
    public void onSendDataError(ErrorResponse error) {
        // A failed send would otherwise leave the progress dialog open with no reply to close it.
        closeRoundProgressDialog();
        showToastMessage(error.getDescription());
    }

}
