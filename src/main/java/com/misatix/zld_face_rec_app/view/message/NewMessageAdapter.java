/*
 * Binds each message to a list row: the message type picks a heading and colour, and for several
 * types the description is taken from the "content" field of JSON stored in the title.
 * getPassTitle and getPassId parse those titles, and MessageFragment uses them so that a tap reads
 * the title the same way the row shows it. Unread rows get a dot drawable before the heading.
 */
package com.misatix.zld_face_rec_app.view.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.CustomBaseRecyclerAdapter;
import com.misatix.zld_face_rec_app.base.CustomBaseViewHolder;
import com.misatix.zld_face_rec_app.model.message.MessageEntity;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.util.DateUtil;

import java.util.List;

public class NewMessageAdapter extends CustomBaseRecyclerAdapter<MessageEntity.MsgsBean> {
    private Drawable unReadMsgPoint;
    private final String TAG = "MessageAdapter";
    private int colorNormal;
    /**
     * ARGB colours for approved messages and for rejected ones (payslip rejection and approval
     * rejection).
     */
    private int colorPass = 0xFF23C59A;
    private int colorReject = 0xFFFB684F;

    /**
     * projectId is not read by this constructor.
     */
    public NewMessageAdapter(Context context, @Nullable List<MessageEntity.MsgsBean> data, int projectId) {
        super(context, data, R.layout.adapter_message_common);
        unReadMsgPoint = context.getResources().getDrawable(R.drawable.msg_unread_point);
        colorNormal = context.getResources().getColor(R.color.text_black);
    }

    @Override
    protected void convert(CustomBaseViewHolder helper, MessageEntity.MsgsBean item, int position, List<Object> payloads) {
        TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
        TextView tvTime = (TextView) helper.getView(R.id.tv_date_time);
        TextView tvDesc = (TextView) helper.getView(R.id.tv_description);
        String title = "";
        int color = colorNormal;
        // The description defaults to the raw title; the types below whose titles are JSON replace
        // it with the "content" text.
        String desc = item.getTitle();
        int msgType = item.getMsg_type();
        switch (msgType) {
            case 1:
                title = "工资单驳回";
                color = colorReject;
                break;
            case 14:
                title = "新的整改单";
                desc = getPassTitle(desc);
                break;
            case 7:
                title = "审批通过";
                desc = getPassTitle(desc);
                color = colorPass;
                break;
            case 9:
                title = "每日考勤统计";
                break;
            case 10:
                title = "审批驳回";
                color = colorReject;
                break;
            case 11:
                title = "新的审批";
                break;
            case 12:
                title = "台账上传";
                break;
            case 13:
                // Type 13 gets the same heading as the default case.
                title = "未知消息类型";
                break;
            case 15:
                title = "整改完成";
                desc = getPassTitle(desc);
                break;
            case 16:
                title = "塔吊报警";
                desc = getPassTitle(desc);
                break;
            case 17:
                title = "新的公告通知";
                // Announcements show fixed text, because their title holds only the announcement
                // id.
                desc = "您有一条新的公告通知，请立即查看";
                break;
            case 18:
                title = "每日考勤统计";
                desc = getPassTitle(desc);
                break;
            default:
                title = "未知消息类型";
                break;
        }
        // Set on every bind, because row views are reused and may still hold the state of an
        // earlier message.
        setReadState(tvTitle, item.isIs_read());
        tvTitle.setText(title);
        tvTitle.setTextColor(color);
        tvDesc.setText(desc);
        // create_time is read in the "yyyy-MM-dd HH:mm:ss" pattern and shown as DateUtil's date
        // description.
        tvTime.setText(DateUtil.getDateTimeDescription(item.getCreate_time(), "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * For {"content":"Leave approved"} it returns "Leave approved"; JSON without "content", or a
     * title that is not JSON, comes back unchanged, so plain-text titles still display.
     */
    public String getPassTitle(String title) {
        try {
            JSONObject jsonObject = JSON.parseObject(title);
            if (jsonObject.containsKey("content")) {
                return jsonObject.getString("content");
            }
            return title;
        } catch (Exception e) {
            ZldLog.e(TAG, e);
            return title;
        }
    }

    /**
     * Returns the "id" field, "0" for JSON without it, and the title itself when the title is not
     * JSON.
     */
    public String getPassId(String title) {
        try {
            JSONObject jsonObject = JSON.parseObject(title);
            if (jsonObject.containsKey("id")) {
                return jsonObject.getString("id");
            }
            return "0";
        } catch (Exception e) {
            ZldLog.e(TAG, e);
            return title;
        }
    }

    /**
     * 设置已读状态
     */
    private void setReadState(TextView textView, boolean isRead) {
        if (isRead) {
            // Clears the dot explicitly, because a reused row view may still show it from an
            // unread message.
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(unReadMsgPoint, null, null, null);
        }
    }
}
