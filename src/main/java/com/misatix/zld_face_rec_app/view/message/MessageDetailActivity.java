/*
 * Shows one message's details in a list and, for company invitation messages, lets the user accept
 * or reject the invitation. initView reads the message passed by open and fills the adapter
 * directly for most types. For types 1 and 13 it instead sends a ReadMsgContent request over the
 * WebSocket and shows a progress dialog. onProcessedMessage handles the reply: for type 1 it
 * replaces the list row, and for type 13 it stores inviteContent. The agree and reject buttons act
 * only once inviteContent is set, and then call the invitation HTTP API through optionInvite.
 */
package com.misatix.zld_face_rec_app.view.message;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.HTML.CommonWebViewActivity;
import com.misatix.zld_face_rec_app.HTML.HTMLConfig;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.WSHelperUtils;
import com.misatix.zld_face_rec_app.model.login.LoginUtil;
import com.misatix.zld_face_rec_app.model.message.InviteCompanyMessageContentEntity;
import com.misatix.zld_face_rec_app.model.message.MessageEntity;
import com.misatix.zld_face_rec_app.util.HttpCallUtil;
import com.misatix.zld_face_rec_app.util.HttpObserverWithCode;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.login.LoginActivity;
import com.misatix.zld_face_rec_app.view.payroll.PayrollHelper;
import com.misatix.zld_face_rec_app.view.payroll.PayrollListActivity;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 消息详情
 *
 */

public class MessageDetailActivity extends BaseAnalyticsWebSocketActivity {

    @BindView(R.id.recycler_view) RecyclerView recyclerView;

    @BindView(R.id.btn_reject) Button btnReject;
    @BindView(R.id.btn_agree) Button btnAgree;
    @BindView(R.id.fl_bottom_option) FrameLayout flBottomOption;

    /**
     * Created only when the intent carries the message extra; it reads listData directly, so every
     * change to listData must be followed by notifyDataSetChanged.
     */
    private MessageAdapter adapter;

    /**
     * Base URL of the local HTML app; a page name such as "standingBook" is appended to it as the
     * hash route opened in the web view.
     */
    private String localHTMLPath = String.format("file://%s/www/index.html#/home/", HTMLConfig.getHTMLResourceDir());

    /**
     * The message passed by open; stays null if the extra is missing, in which case no adapter,
     * listeners or request are set up.
     */
    private MessageEntity.MsgsBean originData;

    /**
     * Holds at most the one message shown on this screen; each time it is filled, it is cleared
     * first.
     */
    private List<MessageEntity.MsgsBean> listData = new ArrayList<>(1);

    /**
     * Invitation payload parsed from the WebSocket reply; null until that reply arrives and
     * parses, and both buttons refuse to act while it is null.
     */
    private InviteCompanyMessageContentEntity.ContentBean inviteContent;

    /**
     * Puts the message under the "intent_01" key that initView reads back; it travels as a
     * Serializable extra.
     */
    public static void open(Context context, MessageEntity.MsgsBean msgsBean) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("intent_01", msgsBean);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Binds the annotated view fields before any of them are used below.
        ButterKnife.bind(this);

        ToolbarUtils.initToolbar(this, "消息详情", true);
        Intent parameterIntent = getIntent();
        if (parameterIntent.hasExtra("intent_01")) {
            originData = (MessageEntity.MsgsBean) parameterIntent.getSerializableExtra("intent_01");
            adapter = new MessageAdapter(this, listData);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            // msg_type=1 从消息服务器取详情数据
            if (originData.getMsg_type() != 1) {
                listData.add(originData);
                adapter.notifyDataSetChanged();
            }

            // msg_type=13 邀请加入公司，显示同意/拒绝按钮
            if (originData.getMsg_type() == 13) {
                flBottomOption.setVisibility(View.VISIBLE);
                btnReject.setOnClickListener(view -> performRejectLogic());

                btnAgree.setOnClickListener(view -> performAgreeLogic());
            } else {
                flBottomOption.setVisibility(View.GONE);
            }

            // Rapid repeat clicks are dropped by isFastClick; the target depends only on the
            // message type, not on which row was clicked.
            adapter.setOnItemClickListener((view, i) -> {
                if (isFastClick())
                    return;
                switch (originData.getMsg_type()) {
                    case 1:
                        // 工资单发送消息，打开工资单列表
                        PayrollListActivity.open(this, PayrollHelper.getPermissionValue(AppDataCache.getPermissionMenuList()));
                        break;
                    case 12:
                        // 台账消息，打开台账页面
                        CommonWebViewActivity.open(this, localHTMLPath + "standingBook");
                        break;
                    default:
                        break;
                }
            });
        }
        // Guarded by originData, so the request is sent only when a message was passed; the
        // progress dialog is closed by onProcessedMessage or onSendDataError.
        if (originData != null && (originData.getMsg_type() == 13
                || originData.getMsg_type() == 1)) {
            // 详情数据从消息服务器取，msg_type=13时需要取content字段,msg_type=1更新listData
            showRoundProgressDialog();
            WebSocketHandler.getDefault().send(WSHelperUtils.readMsgContent(originData.getId(), String.valueOf(originData.getMsg_type())).toJSONString());
        }
    }

    //执行同意
    private void performAgreeLogic() {
        // After the content check there are three cases. A user with no company is asked to
        // confirm joining. A user already in the invited company is told they cannot rejoin. A
        // user in another company is asked to confirm leaving it for the new one.
        if (inviteContent == null) {
            showToastMessage("未获取到公司信息，请退出重试");
        } else if (TextUtils.isEmpty(AppDataCache.getUserInfo().getCompany_id())) {
            // An empty extracted name falls back to a generic title without the company name.
            String companyName = getCompanyNameFromTitle(inviteContent.getContent());
            String dialogTitle = TextUtils.isEmpty(companyName) ? "是否确认加入该公司？" : String.format("是否确认加入%s？", companyName);
            new BaseSimpleDialog(this)
                    .setTitle(dialogTitle)
                    .setPositiveButton("确认", (di, i) -> optionInvite(1))
                    .setNegativeButton("取消", null)
                    .create()
                    .show();
        } else if (TextUtils.equals(inviteContent.getCompany(), AppDataCache.getUserInfo().getCompany_id())) {
            new BaseSimpleDialog(this)
                    .setTitle("您已加入该公司，无法重新加入")
                    .setPositiveButton("确认", null)
                    .setNegativeButton("取消", null)
                    .create()
                    .show();
        } else {
            String companyName = getCompanyNameFromTitle(inviteContent.getContent());
            String dialogTitle = TextUtils.isEmpty(companyName) ? "是否确认退出当前公司，加入该公司？" : String.format("是否确认退出当前公司，加入%s？", companyName);
            new BaseSimpleDialog(this)
                    .setTitle(dialogTitle)
                    .setPositiveButton("确认", (di, i) -> optionInvite(1))
                    .setNegativeButton("取消", null)
                    .create()
                    .show();
        }
    }

    /**
     * Returns the text after the phrase "邀请您加入"; for "A邀请您加入B" the split gives ["A", "B"] and
     * returns "B". It returns the empty string in three cases: the title is null or empty, the
     * phrase occurs more than once, or the phrase ends the text. In that last case the trailing
     * empty part is dropped, leaving one element.
     */
    private String getCompanyNameFromTitle(String title) {
        if (!TextUtils.isEmpty(title) && title.contains("邀请您加入")) {
            String[] splitResult = title.split("邀请您加入");
            if (splitResult.length == 2) {
                return splitResult[1];
            }
        }
        return "";
    }

    //执行拒绝
    private void performRejectLogic() {
        // Rejecting needs the invitation id from inviteContent, so it stops here until the
        // WebSocket reply has been parsed.
        if (inviteContent == null) {
            showToastMessage("未获取到公司信息，请退出重试");
            return;
        }
        new BaseSimpleDialog(this)
                .setTitle("是否确认拒绝加入该公司")
                .setPositiveButton("确认", (di, i) -> optionInvite(0))
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    // option: 1 同意，0 拒绝
    private void optionInvite(int option) {
        // The call sends the session id prefixed with "SID " and the invitation id; it runs on the
        // io scheduler and reports on the main thread so dialogs can be shown. Each callback
        // closes the progress dialog.
        showRoundProgressDialog();
        AppClient.getApiStores()
                .invitationCompany("SID " + AppDataCache.getUserInfo().getSid(), String.valueOf(inviteContent.getId()), option)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserverWithCode<Response<Void>>() {
                    @Override
                    protected void onErrorResponse(String msg, int code) {
                        closeRoundProgressDialog();
                        onInviteErrorResponse(msg, code, option);
                    }

                    @Override
                    protected void onSuccessResponse(Response<Void> response) {
                        closeRoundProgressDialog();
                        // A response with a non-success code also arrives here; it is routed to
                        // the same handler as a failed call, so a 404 still shows the
                        // expired-invitation dialog.
                        if (HttpCallUtil.responseSuccess(response.code())) {
                            String dialogTitle = (option == 1) ? "加入公司成功，请重新登录。" : "已拒绝";
                            new BaseSimpleDialog(MessageDetailActivity.this)
                                    .setTitle(dialogTitle)
                                    .setPositiveButton("确定", (di, i) -> {
                                        // After joining, the stored login is cleared and the login
                                        // screen starts in a new task with the old task cleared,
                                        // so no earlier screen remains; after rejecting, the
                                        // button only closes the dialog.
                                        if (option == 1) {
                                            LoginUtil.exitLogin();
                                            Intent intent = new Intent(MessageDetailActivity.this, LoginActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            finish();
                                        }
                                    })
                                    .neverCancel()
                                    .create()
                                    .show();
                        } else {
                            onInviteErrorResponse(HttpCallUtil.getErrorDescription(response), response.code(), option);
                        }
                    }
                });
    }

    private void onInviteErrorResponse(String msg, int code, int option) {
        // A 404 is taken as an expired invitation and shown as a dialog; any other code shows the
        // message text as a toast.
        if (code == 404) {
            String dialogTitle = (option == 1) ? "邀请已失效，无法加入公司" : "邀请已失效";
            new BaseSimpleDialog(this)
                    .setTitle(dialogTitle)
                    .setPositiveButton("确定", null)
                    .setNegativeButton("取消", null)
                    .create()
                    .show();
        } else {
            showToastMessage(msg);
        }
    }

    @Override
    protected void onProcessedMessage(String cmd, CommonEntity<String> commonEntity) {
        // The reply's unique value is read as the requested message type. An empty value ignores
        // the message and leaves the progress dialog open. A non-numeric value stays -1, which
        // closes the dialog and stops.
        String unique = commonEntity.getCommand().getUnique();
        if (TextUtils.isEmpty(unique))
            return;
        int sendMegType = -1;
        try {
            sendMegType = Integer.valueOf(unique);
        } catch (Exception e) {
            ZldLog.e(TAG, e);
        }
        if (sendMegType == -1) {
            closeRoundProgressDialog();
            return;
        }
        // Replies to other commands are ignored and leave the dialog as it is.
        if (TextUtils.equals(cmd, "operation.consumer.ReadMsgContent")) {
            closeRoundProgressDialog();
            if (sendMegType == 1) {
                try {
                    //更新消息详情
                    String content = JSONObject.parseObject(commonEntity.getData()).getString("content");
                    originData.setTitle(content);
                    if (!listData.isEmpty()) {
                        listData.clear();
                    }
                    listData.add(originData);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    ZldLog.e(TAG, e);
                }
            } else if (sendMegType == 13) {//发起读取消息内容的type =13 邀请加入公司
                try {
                    // The data is parsed twice: first into the outer entity, then its content
                    // string, itself JSON, into ContentBean. If content is empty or parsing fails,
                    // inviteContent stays null and the buttons keep showing the retry toast.
                    InviteCompanyMessageContentEntity inviteCompanyMessageContentEntity = JSON.parseObject(
                            commonEntity.getData(),
                            new TypeReference<InviteCompanyMessageContentEntity>() {
                            });
                    if (!TextUtils.isEmpty(inviteCompanyMessageContentEntity.getContent())) {
                        inviteContent = JSON.parseObject(
                                inviteCompanyMessageContentEntity.getContent(),
                                new TypeReference<InviteCompanyMessageContentEntity.ContentBean>() {
                                });
                    }
                } catch (Exception e) {
                    ZldLog.e(TAG, e);
                }
            }
        }
    }

    @Override
    public void onSendDataError(ErrorResponse errorResponse) {
        // A failed WebSocket send closes the progress dialog that the request opened and shows the
        // error description.
        closeRoundProgressDialog();
        showToastMessage(errorResponse.getDescription());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_message_detail;
    }
}
