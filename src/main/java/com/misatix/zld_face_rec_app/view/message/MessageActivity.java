/*
 * Shows the user's message list, fetched page by page over a shared WebSocket, and updates its
 * read state. Requests go out through WebSocketHandler tagged with a unique. Answers come back in
 * onProcessedMessage, which matches each one by path and, for the list and all-read answers, also
 * by unique. The page field and listData are shared between the request side and this handler.
 * Tapping a message marks it read locally and on the server, then opens a screen picked by
 * msg_type. Marking all messages read resets to page 1, reloads the list and asks for the unread
 * count again.
 */
package com.misatix.zld_face_rec_app.view.message;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.aop.UmengEventAgentAspectJ;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.WSHelperUtils;
import com.misatix.zld_face_rec_app.model.message.MessageEntity;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.announcementdetail.AnnouncementDetailActivity;
import com.misatix.zld_face_rec_app.view.work.SignBoardActivity;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;
import com.misatix.zld_face_rec_app.widget.EmptyView;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 消息列表
 * <p>
 * Opened from a push notification. Lists the user's messages 20 a page, loading more at the bottom,
 * and can mark them all read. Opening a message marks it read.
 */
public class MessageActivity extends BaseAnalyticsWebSocketActivity {

    /**
     * Join point for initView, built once in the static block and passed to the analytics aspect
     * on each initView call.
     */
    private static final JoinPoint.StaticPart INIT_VIEW_JOIN_POINT;

    /**
     * The list requests carry this unique, so answers to the message tab's own requests are left
     * alone.
     */
    private static final String MSG_LIST_UNIQUE = "message_activity_list";
    /**
     * Tags the all-read request; only the answer carrying this unique triggers the reload in
     * onProcessedMessage.
     */
    private static final String MSG_ALL_READ_UNIQUE = "message_activity_all_read";
    /**
     * Tags single reads. No branch in onProcessedMessage matches this answer, so a single read
     * changes only the row shown here.
     */
    private static final String MSG_SINGLE_READ_UNIQUE = "message_activity_single_read";

    @BindView(R.id.tv_toolbar_option)
    TextView tvToolbarOption;
    @BindView(R.id.recycler_view)
    PullToRefreshRecyclerView recyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    /**
     * Next page to request. A page-1 answer replaces the list.
     */
    private int page = 1;
    /**
     * Starts at 1, so the all-read dialog is offered before any count arrives. It is later set
     * from every UnreadMsgCount answer.
     */
    private int unreadMsgCount = 1;
    /**
     * Shared with the adapter, which reads it in place; every change to it here is followed by
     * notifyDataSetChanged.
     */
    private List<MessageEntity.MsgsBean> listData = new ArrayList<>();
    private NewMessageAdapter adapter;

    // initView 执行时的埋点切入点
    static {
        Factory factory = new Factory("MessageActivity.java", MessageActivity.class);
        INIT_VIEW_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "initView", "com.misatix.zld_face_rec_app.view.message.MessageActivity",
                        "", "", "", "void"), 88);
    }

    /**
     * Starts the given intent, which the push receivers build with NEW_TASK.
     */
    public static void open(Context context, Intent intent) {
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        //友盟事件统计
        UmengEventAgentAspectJ.aspectOf().messageList(Factory.makeJP(INIT_VIEW_JOIN_POINT, this, this));
        ToolbarUtils.initOptionToolbar(this, getString(R.string.message), getString(R.string.all_message),
                v -> checkAndShowAllReadDialog());
        adapter = new NewMessageAdapter(this, listData, -1);
        // The screen's own empty view is used instead of the adapter's placeholder row.
        adapter.setEmptyShow(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // A pull to the bottom requests the next page, using whatever value page holds at that
        // moment.
        recyclerView.setOnPullToBottomListener(this::getMessageList);
        emptyView.setEmptyTip("暂无消息");
        adapter.setOnItemClickListener((itemView, position) -> {
            if (isFastClick()) return;
            itemClick(listData.get(position));
        });
        // Requests page 1 and the unread count; both answers arrive later in onProcessedMessage.
        getMessageList();
        WebSocketHandler.getDefault().send(WSHelperUtils.getUnreadMsgCount().toJSONString());
    }

    private void getMessageList() {
        // Only the first page shows the blocking progress dialog. Later pages rely on the list's
        // own loading state, which the answer branch clears.
        if (page == 1) {
            showRoundProgressDialog();
        }
        JSONObject request = WSHelperUtils.getMessageList(page, 20);
        // Overwrites the unique inside the built request's command object, so the request from
        // WSHelperUtils must contain a command object.
        request.getJSONObject("command").put("unique", MSG_LIST_UNIQUE);
        WebSocketHandler.getDefault().send(request.toJSONString());
    }

    private void checkAndShowAllReadDialog() {
        // A count of zero or less shows a toast instead of the dialog.
        if (unreadMsgCount <= 0) {
            showToastMessage("当前无未读消息");
            return;
        }
        new BaseSimpleDialog(this)
                .setTitle("确定是否将所有未读信息设置为已读？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // The dialog stays up through the reload. The all-read answer starts a page-1
                    // request, and either that request's answer or onSendDataError closes it.
                    showRoundProgressDialog();
                    WebSocketHandler.getDefault().send(WSHelperUtils.setAllMessageRead(MSG_ALL_READ_UNIQUE).toJSONString());
                })
                .create().show();
    }

    /**
     * Marks the message read, here at once and on the server, then opens what it is about.
     */
    private void itemClick(MessageEntity.MsgsBean bean) {
        // Only an unread message triggers the local change and the server request; a message
        // already read just opens.
        if (!bean.isIs_read()) {
            bean.setIs_read(true);
            // The whole list is redrawn so the row loses its unread look at once, before the
            // server answers.
            adapter.notifyDataSetChanged();
            WebSocketHandler.getDefault().send(WSHelperUtils.setMessageRead(MSG_SINGLE_READ_UNIQUE,
                    Collections.singletonList(bean.getId())).toJSONString());
        }
        int msgType = bean.getMsg_type();
        if (msgType == 9) { // 每日考勤统计
            DayStatisticMessageDetailActivity.open(this, bean);
        } else if (msgType == 17) { // 公告, its id is in the title's JSON
            // A title that is not valid JSON is logged and nothing opens. A JSON title without an
            // id also opens nothing.
            try {
                JSONObject title = JSON.parseObject(bean.getTitle());
                if (title != null && title.containsKey("id")) {
                    AnnouncementDetailActivity.startActivitys(this, title.getIntValue("id"));
                }
            } catch (Exception e) {
                ZldLog.e(TAG, e);
            }
        } else if (msgType == 18) { // 签到
            SignBoardActivity.start(this);
        } else {
            // Any other msg_type opens the generic detail screen with the whole bean.
            MessageDetailActivity.open(this, bean);
        }
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> entity) {
        // Every answer on the socket reaches this method; the unique in its command decides which
        // answers this screen acts on.
        String unique = entity.getCommand().getUnique();
        if (TextUtils.equals(path, "operation.consumer.MsgTitleList") && TextUtils.equals(unique, MSG_LIST_UNIQUE)) {
            // For page 1 the old list is dropped before the new page is added. For example, after
            // all-read resets page to 1, the reload replaces the list rather than appending to it.
            if (page == 1) {
                listData.clear();
                closeRoundProgressDialog();
            } else {
                recyclerView.setLoading(false);
            }
            // The data field is a JSON string parsed into a MessageEntity. A null result, or a
            // null or empty msgs list, adds nothing.
            MessageEntity messageEntity = JSON.parseObject(entity.getData(), new TypeReference<MessageEntity>() {
            });
            // The page advances only when messages arrive, so the next pull asks again after an
            // empty page.
            if (messageEntity != null && messageEntity.getMsgs() != null && !messageEntity.getMsgs().isEmpty()) {
                page++;
                listData.addAll(messageEntity.getMsgs());
            }
            adapter.notifyDataSetChanged();
            // The empty view follows the list after each answer. An empty first page shows it,
            // while an empty later page leaves the earlier rows in place.
            emptyView.setVisibility(listData.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (TextUtils.equals(path, "operation.consumer.MsgSetRead") && TextUtils.equals(unique, MSG_ALL_READ_UNIQUE)) {
            // Resetting to page 1 makes the reload replace the list, so every row shows its fresh
            // read state.
            page = 1;
            getMessageList();
            WebSocketHandler.getDefault().send(WSHelperUtils.getUnreadMsgCount().toJSONString());
        } else if (TextUtils.equals(path, "operation.consumer.UnreadMsgCount")) {
            JSONObject data = JSON.parseObject(entity.getData());
            unreadMsgCount = data.getIntValue("count");
        }
    }

    @Override
    public void onSendDataError(ErrorResponse error) {
        // Any send error closes the dialog and shows its description, whichever request failed.
        closeRoundProgressDialog();
        showToastMessage(error.getDescription());
        // The loading state is cleared only for a list request past page 1, which matches where
        // the answer branch clears it.
        if (page > 1 && TextUtils.equals(WSHelperUtils.getPath(error), "operation.consumer.MsgTitleList")) {
            recyclerView.setLoading(false);
        }
    }
}
