/*
 * Shows a paged list of the user's messages, fetched over the shared WebSocket connection, and
 * sends a tapped message to the screen for its type. Requests go out through WebSocketHandler.send
 * with payloads built by WSHelperUtils, and each reply comes back through onMessage, which
 * branches on the reply's command path. The page counter, the tapped message (curMessageBean) and
 * its type (curMsgType) are fields shared between the tap handlers and those replies, so a reply
 * acts on whichever message was tapped last. Rectification sheets and crane data go through two
 * presenters instead, which call back into the onSuccess and onFailure methods. Pull-to-refresh
 * resets to page 1 and load-more asks for the current page counter.
 */
package com.misatix.zld_face_rec_app.view.message;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.HTML.HTMLConfig;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketFragment;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.WSHelperUtils;
import com.misatix.zld_face_rec_app.model.approve.ApproveListEntity;
import com.misatix.zld_face_rec_app.model.crane.CraneMachineListEntity;
import com.misatix.zld_face_rec_app.model.inspect.SafeRectifyEntity;
import com.misatix.zld_face_rec_app.model.message.MessageEntity;
import com.misatix.zld_face_rec_app.presenter.crane.list.CraneMachinePresenter;
import com.misatix.zld_face_rec_app.presenter.crane.list.ICraneMachineListContract;
import com.misatix.zld_face_rec_app.presenter.safeinspect.ISafeQualityManageContract;
import com.misatix.zld_face_rec_app.presenter.safeinspect.SafeQualityDetailPresenterImpl;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.view.announcementdetail.AnnouncementDetailActivity;
import com.misatix.zld_face_rec_app.view.approve.process.ApproveDetailActivity;
import com.misatix.zld_face_rec_app.view.approve.process.ApproveListBaseActivity;
import com.misatix.zld_face_rec_app.view.crane.CraneMachineDetailActivity;
import com.misatix.zld_face_rec_app.view.inspect.activity.SafeQualityRectifyDetailActivity;
import com.misatix.zld_face_rec_app.view.main.MainActivity;
import com.misatix.zld_face_rec_app.view.work.SignBoardActivity;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class MessageFragment extends BaseAnalyticsWebSocketFragment implements ISafeQualityManageContract.DetailView, ICraneMachineListContract.DetailView, OnLoadMoreListener, OnRefreshListener {
    /**
     * Tags sent with set-read requests and echoed back as the reply's unique; onMessage uses them
     * to tell the all-read reply (which reloads the list) from the single-read reply (which it
     * ignores).
     */
    private final String MSG_ALL_READ_UNIQUE = "msg_all_read_unique";
    private final String MSG_SINGLE_READ_UNIQUE = "msg_single_read_unique";
    /**
     * 1-based page for the next list request; it is incremented only when a non-empty page
     * arrives, so a load-more after an empty page asks for the same page again.
     */
    private int page = 1;

    private MessageEntity.MsgsBean curMessageBean; // 消息列表的点击对象
    private String curMsgType; // 消息列表点击item的消息类型
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView1;
    /**
     * Starts at 1, so checkAndShowAllReadDialog offers the all-read dialog until the first
     * UnreadMsgCount reply replaces this with the server's count.
     */
    private int unreadMsgCount = 1;
    private NewMessageAdapter adapter;
    private List<MessageEntity.MsgsBean> listData = new ArrayList<>();
    private SafeQualityDetailPresenterImpl presenter;//整改单
    private SafeRectifyEntity.ResultsBean reactifyEntity;
    private CraneMachinePresenter cranePresenter;
    private String localHTMLPath = String.format("file://%s/www/index.html#/home/",
            HTMLConfig.getHTMLResourceDir());

    private Map<String, String> processIdMap = new HashMap<>();
    /**
     * Set by toReactifyDetail before a rectification request; requestRectify reads it to choose
     * "security_rectify" or "quality_rectify", and onSuccess passes it on to the detail screen.
     */
    private boolean isSafe = false;

    public MessageFragment() {
    }

    /**
     * Opens the message list as its own MessageActivity rather than embedding this fragment.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }

    public static void open(Context context, Intent intent) {
        context.startActivity(intent);
    }

    @Override
    protected void initBind() {
        super.initBind();
    }

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.common_refresh_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRecyclerView1 = view.findViewById(R.id.recyclerView);
        presenter = new SafeQualityDetailPresenterImpl(this);
        cranePresenter = new CraneMachinePresenter(this);
        // The adapter shares listData, so every change to that list here must be followed by
        // notifyDataSetChanged; the adapter's constructor does not read the third argument.
        adapter = new NewMessageAdapter(getContext(), listData, -1);
        mRecyclerView1.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView1.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        processIdMap.put("leave_apply", "leaveDetail");
        processIdMap.put("amend_worker_attend", "attendanceModifyDetail");
        processIdMap.put("workovertime_apply", "overtimeDetail");
        processIdMap.put("workpiece_finish", "pieceReviewDetail");
        // A tap is opened directly when the message belongs to the current project; otherwise, if
        // the message carries a project name, the user is asked to switch to that project; a
        // message with no project name is opened anyway.
        adapter.setOnItemClickListener((itemView, position) -> {
            if (isFastClick())
                return;
            curMessageBean = listData.get(position);
            if (curMessageBean.getProject_id() == AppDataCache.getProjectBean().getId()) {
                itemClick();
            } else if (curMessageBean.getProject__name() != null) {
                showDialog(curMessageBean.getProject__name());
            } else {
                itemClick();
            }
        });
        // Each new view starts from page 1 and also asks for the unread count that the all-read
        // dialog depends on.
        page = 1;
        getMessageList();
        getUnReadMsgCount();
    }

    /**
     * Marks the row read locally first, so the list updates without waiting for the server, then
     * picks a destination by message type; for example type 12 falls through to
     * MessageDetailActivity, while types above 18 match no branch and do nothing.
     */
    private void itemClick() {
        if (!curMessageBean.isIs_read()) {
            // 更新界面
            curMessageBean.setIs_read(true);
            adapter.notifyDataSetChanged();
            // 设置当前消息为已读
            setSingleMessageRead(curMessageBean.getId());
        }
        int msgType = curMessageBean.getMsg_type();
        // Types 7, 10 and 11 take two server round trips (message content, then the approval
        // request) before a screen opens; see the ReadMsgContent and RequestList branches of
        // onMessage.
        if (msgType == 9) { // 每日统计那个点击跳转文件获取详情
            DayStatisticMessageDetailActivity.open(getContext(), curMessageBean);
        } else if (msgType == 7 || msgType == 10 || msgType == 11) {
            // 读取消息内容
            readMessageContent(curMessageBean.getId(), msgType);
        } else if (msgType == 14 || msgType == 15) {
            toReactifyDetail();// 获取整改单 与 跳转界面
        } else if (msgType == 16) {
            showRoundProgressDialog();
            // The crane id comes from the "crane_id" key of the JSON title, e.g. {"crane_id":"5"}
            // gives 5; a JSON title without the key gives 0.
            cranePresenter.getCraneMachine(AppDataCache.getUserInfo().getSid(), Integer.parseInt(getPassId(curMessageBean.getTitle())));
        } else if (msgType == 17) {
            if (curMessageBean == null || TextUtils.isEmpty(curMessageBean.getTitle())) {
                return;
            }
            try {
                // The title of an announcement message is JSON holding the announcement "id"; a
                // title without it opens nothing, and parse errors are only logged.
                JSONObject jsonObject = JSON.parseObject(curMessageBean.getTitle());
                if (jsonObject.containsKey("id")) {
                    int id = jsonObject.getIntValue("id");
                    AnnouncementDetailActivity.startActivitys(getContext(), id);
                }
            } catch (Exception e) {
                ZldLog.e(TAG, e);
            }
        } else if (msgType == 18) {
            if (curMessageBean == null || TextUtils.isEmpty(curMessageBean.getTitle())) {
                return;
            }
            // Opens the sign board only when the message has a title, though the title itself is
            // not used.
            SignBoardActivity.start(mActivity);
        } else if (msgType <= 18) {
            MessageDetailActivity.open(getContext(), curMessageBean);
        }
    }

    /**
     * The title is JSON whose "content" text decides the kind of sheet: text containing "安全" makes
     * it a security rectification, anything else a quality one; its "id" becomes the sheet id.
     */
    private void toReactifyDetail() {
        String title = curMessageBean.getTitle();
        isSafe = adapter.getPassTitle(title).contains("安全");
        requestRectify(adapter.getPassId(title));
    }

    /**
     * 获取消息列表
     */
    private void getMessageList() {
        // Only a first-page load shows the blocking progress dialog; the MsgTitleList reply closes
        // it only when page is still 1.
        if (page == 1) {
            showRoundProgressDialog();
        }
        // Pages hold 20 messages each.
        WebSocketHandler.getDefault().send(WSHelperUtils.getMessageList(page, 20).toJSONString());
    }

    /**
     * 获取所有未读消息数量
     */
    private void getUnReadMsgCount() {
        WebSocketHandler.getDefault().send(WSHelperUtils.getUnreadMsgCount().toJSONString());
    }

    /**
     * 检查未读消息, 显示全部消息已读 弹出框
     */
    public void checkAndShowAllReadDialog() {
        // Relies on the last count received; it is not lowered when single messages are marked
        // read.
        if (unreadMsgCount <= 0) {
            showToastMessage("当前无未读消息");
        } else {
            BaseSimpleDialog dialog = new BaseSimpleDialog(getContext());
            dialog.setTitle("确定是否将所有未读信息设置为已读？");
            dialog.setPositiveButton("确定", (dialog1, which) -> setAllMessageRead());
            dialog.setNegativeButton("取消", null)
                    .create().show();
        }
    }

    /**
     * 全部消息已读
     */
    private void setAllMessageRead() {
        showRoundProgressDialog();
        // Its reply carries MSG_ALL_READ_UNIQUE, which makes onMessage reload page 1 and the
        // unread count.
        WebSocketHandler.getDefault().send(WSHelperUtils.setAllMessageRead(MSG_ALL_READ_UNIQUE).toJSONString());
    }

    /**
     * 单个消息已读
     */
    private void setSingleMessageRead(int id) {
        // The reply's unique is MSG_SINGLE_READ_UNIQUE, which onMessage ignores, and
        // unreadMsgCount is not changed here.
        WebSocketHandler.getDefault().send(WSHelperUtils.setMessageRead(MSG_SINGLE_READ_UNIQUE, Collections.singletonList(id)).toJSONString());
    }

    /**
     * 读取消息内容
     */
    private void readMessageContent(int id, int msgType) {
        showRoundProgressDialog();
        // The message type is sent as the request's unique and comes back on the ReadMsgContent
        // reply, which is how that branch knows which type it is handling.
        WebSocketHandler.getDefault().send(WSHelperUtils.readMsgContent(id, String.valueOf(msgType)).toJSONString());
    }


    /**
     * 请求审批信息
     */
    private void getRequestList(int id) {
        // Asks for a single approval request by id; the RequestList branch only continues when the
        // reply carries a non-empty unique.
        WebSocketHandler.getDefault().send(WSHelperUtils.requestList(id, 0, 0, 1, 1, "message").toJSONString());
    }

    @Override
    public <T> void onMessage(String response, T lastResponse) {
        // Receives every WebSocket reply; replies without a command path are dropped, and the rest
        // are routed by path.
        CommonEntity entity = WSHelperUtils.getEntityFromResponse(lastResponse);
        if (entity == null || entity.getCommand() == null || TextUtils.isEmpty(entity.getCommand().getPath())) {
            return;
        }
        String path = entity.getCommand().getPath();
        if (TextUtils.equals(path, "operation.consumer.MsgTitleList")) { // 接收到消息列表
            // Page 1 replaces the list instead of appending; clearing happens on the reply, so old
            // rows stay visible until new ones arrive.
            if (page == 1) {
                if (!listData.isEmpty()) {
                    listData.clear();
                }
                closeRoundProgressDialog();
            }
            String messageEntity = (String) entity.getData();
            MessageEntity entityObj = JSON.parseObject(messageEntity, new TypeReference<MessageEntity>() {
            });
            // An empty or missing page leaves page unchanged, so a later load-more asks for it
            // again.
            if (entityObj != null && entityObj.getMsgs() != null && !entityObj.getMsgs().isEmpty()) {
                page++;
                // checkIsLegal returns null only for an empty list, which the check above rules
                // out.
                List<MessageEntity.MsgsBean> list = checkIsLegal(entityObj.getMsgs());
                listData.addAll(list);
                adapter.notifyDataSetChanged();
            }
            // The empty state and the end of the refresh and load spinners run even when the page
            // brought nothing.
            checkShowEmpty();
            finishRefresh();
        } else if (TextUtils.equals(path, "operation.consumer.MsgSetRead")) { // 全部已读
            // 这里可能是接收到单个消息已读以及全部消息已读的消息
            if (!TextUtils.isEmpty(entity.getCommand().getUnique()) && TextUtils.equals(entity.getCommand().getUnique(), MSG_ALL_READ_UNIQUE)) {
                page = 1;
                getMessageList();
                getUnReadMsgCount();
            }
        } else if (TextUtils.equals(path, "operation.consumer.UnreadMsgCount")) { // 获取未读消息数量
            String messageData = (String) entity.getData();
            JSONObject jsonObject = JSON.parseObject(messageData);
            int count = jsonObject.getInteger("count");
            unreadMsgCount = count;
        } else if (TextUtils.equals(path, "operation.consumer.ReadMsgContent")) { // 读取消息内容
            String uniqueType = entity.getCommand().getUnique();
            if (TextUtils.isEmpty(uniqueType)) {
                return;
            }
            // Only types 7, 10 and 11 are handled; the type is kept in curMsgType because the
            // later RequestList reply needs it to choose the approval list type.
            if (TextUtils.equals(uniqueType, "7") || TextUtils.equals(uniqueType, "10") || TextUtils.equals(uniqueType, "11")) {
                this.curMsgType = uniqueType;
                int flowRequestId = -1;
                try {
                    String dataStr = (String) entity.getData();
                    JSONObject jsonObject = JSON.parseObject(dataStr);
                    String content = jsonObject.getString("content");
                    // The "content" field is itself a JSON string holding the flow request id; if
                    // it cannot be parsed the id stays -1, no request is sent and the progress
                    // dialog is closed.
                    flowRequestId = getIdFromContent(content);
                } catch (Exception e) {
                    ZldLog.e(TAG, e);
                }
                if (flowRequestId != -1) {
                    getRequestList(flowRequestId);
                } else {
                    closeRoundProgressDialog();
                }
            }
        } else if (TextUtils.equals(path, "workflow.consumer.RequestList")) { // 审批消息相关
            if (TextUtils.isEmpty(entity.getCommand().getUnique())) {
                return;
            }
            closeRoundProgressDialog(); // 关闭上面发送消息弹出的加载框
            if (curMessageBean == null) {
                return;
            }
            // Parses the full raw response rather than the entity data to reach its "data" object.
            JSONObject jsonObject = JSONObject.parseObject(response);
            if (jsonObject.containsKey("data")) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                String resultData = dataObject.toJSONString();
                ApproveListEntity approveListEntity = JSON.parseObject(resultData, new TypeReference<ApproveListEntity>() {
                });
                if (approveListEntity != null && StringUtil.isNotNull(approveListEntity.getRequest())) { //审批件列表
                    int type;
                    // Type 11 (new approval) opens the request as waiting for this user; types 7
                    // and 10 open it as the user's own request. Only the first request in the list
                    // is shown.
                    if (TextUtils.equals(curMsgType, "11")) {
                        // 待审批
                        type = ApproveListBaseActivity.TYPE_WAIT;
                    } else {
                        type = ApproveListBaseActivity.TYPE_MY;
                    }
                    ApproveDetailActivity.start(mActivity, approveListEntity.getRequest().get(0), type);
                }
            }
        }
    }

    /**
     * 结束刷新和加载状态
     */
    private void finishRefresh() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    /**
     * 检查类型是否合法
     */
    private List<MessageEntity.MsgsBean> checkIsLegal(List<MessageEntity.MsgsBean> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<MessageEntity.MsgsBean> newList = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return newList;
        }
        for (MessageEntity.MsgsBean messageBean : list) {
            int msgType = messageBean.getMsg_type();
            if (msgType == 1 || msgType == 7 || msgType == 9 || msgType == 10 || msgType == 11 || msgType == 12 ||
                    msgType == 13 || msgType == 14 || msgType == 15 || msgType == 16 || msgType == 17
                    || msgType == 18 || msgType > 18) {
                newList.add(messageBean);
            }
        }
        return newList;
    }

    /**
     * Parses content as JSON, treats its "content" value as a label, and tries to read every other
     * value as an int; for {"content":"leave","id":42} the result is 42. Values that are not
     * numbers are logged and skipped, and when several values parse, the one visited last wins; -1
     * means none did.
     */
    private int getIdFromContent(String content) {
        int flowId = -1;
        try {
            JSONObject jsonObject = JSON.parseObject(content);
            String type = jsonObject.getString("content");
            for (Object value : jsonObject.values()) {
                try {
                    String valueStr = String.valueOf(value);
                    if (!TextUtils.equals(valueStr, type)) {
                        flowId = Integer.valueOf(valueStr);
                    }
                } catch (Exception e2) {
                    ZldLog.e(TAG, e2);
                }
            }
        } catch (Exception e) {
            ZldLog.e(TAG, e);
        }
        return flowId;
    }

    /**
     * Tells the host MainActivity whether the list is empty; the adapter's empty flag is only ever
     * set to true here, never cleared.
     */
    private void checkShowEmpty() {
        boolean showEmpty = listData.isEmpty();
        if (getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.changeRight(showEmpty);
        }
        if (showEmpty) {
            adapter.setEmptyShow(true);
        }
    }

    /**
     * 接口调用失败
     */
    @Override
    public void onSendDataError(ErrorResponse response) {
        closeRoundProgressDialog();
        if (response.getDescription().equals("权限不足")) { // 权限不足
            ZldLog.d(TAG, "权限不足");
        } else {
            showToastMessage(response.getDescription());
        }
        // 获取某项消息列表的错误回调
        if (TextUtils.equals(WSHelperUtils.getPath(response), "operation.consumer.MsgTitleList")) {
            finishRefresh();
        }
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void showToast(ResponseBody responseBody) {
    }

    //--------------------------安全质量------------------------------
    private void requestRectify(String passId) {
        // passId is the "id" field of the message title JSON, or "0" when the title is JSON
        // without that key.
        if (isSafe) {
            presenter.readRectifyQuality(AppDataCache.getUserInfo().getSid(),
                    Integer.parseInt(passId), "security_rectify");
        } else {
            presenter.readRectifyQuality(AppDataCache.getUserInfo().getSid(),
                    Integer.parseInt(passId), "quality_rectify");
        }
    }

    @Override
    public void onFailure(String responseString) {
        closeRoundProgressDialog();
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> entity) {

    }

    @Override
    public void onSuccess(Object data) {
        closeRoundProgressDialog();
        if (data instanceof SafeRectifyEntity.ResultsBean) {
            //获取检查单详情
            reactifyEntity = (SafeRectifyEntity.ResultsBean) data;
            if (reactifyEntity != null) {
                Intent intent = new Intent(getContext(), SafeQualityRectifyDetailActivity.class);
                intent.putExtra("intent_01", reactifyEntity);
                intent.putExtra("intent_02", isSafe);
                intent.putExtra("intent_03", curMessageBean.getUser_id());
                startActivity(intent);
            }
        }

    }

    /**
     * 展示塔吊信息
     */
    @Override
    public void onSuccess(CraneMachineListEntity.ResultsBean lastData) {
        // The progress dialog is closed only when crane data actually arrives; a null result
        // leaves it open until onFailure.
        if (lastData != null) {
            closeRoundProgressDialog();
            Intent intent = new Intent(getContext(), CraneMachineDetailActivity.class);
            intent.putExtra("intent_01", lastData);
            intent.putExtra("intent_02", true);
            startActivity(intent);
        }
    }

    @Override
    public void onShowProgress() {
        showRoundProgressDialog();
    }


    /**
     * Only tells the user which project to switch to; neither button switches project, and the
     * confirm button just closes the progress dialog.
     */
    public void showDialog(String processName) {
        BaseSimpleDialog dialog = new BaseSimpleDialog(getContext());
        dialog.setMessage("请切换至" + processName + "处理该消息");
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                closeRoundProgressDialog();
            }
        });
        dialog.create().show();
    }

    /**
     * Reads "crane_id", unlike the adapter's getPassId, which reads "id"; JSON without the key
     * gives "0", and a title that is not JSON is returned unchanged.
     */
    public String getPassId(String title) {
        try {
            JSONObject jsonObject = JSON.parseObject(title);
            if (jsonObject.containsKey("crane_id")) {
                return jsonObject.getString("crane_id");
            }
            return "0";
        } catch (Exception e) {
            ZldLog.e(TAG, e);
            return title;
        }
    }

    /**
     * 刷新和加载事件
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the page counter as advanced by the last non-empty reply.
        getMessageList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        getMessageList();
    }

}
