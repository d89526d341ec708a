/*
 * Screen for adding a new attendance card, or for binding, unbinding or deleting an existing one.
 * The card bean passed to start picks the mode: null opens add mode, otherwise the fields are
 * pre-filled and initRightBtn picks the toolbar button's label and action from the card's name,
 * card number and selected worker. A worker is chosen through a lazily built SearchLayout whose
 * callback updates selectUserId and selectUserName and re-runs initRightBtn. Each action sends one
 * JSON command with the session sid over the shared WebSocket. The reply is handled in
 * onProcessedMessage, which posts RefreshListData and closes the screen on success.
 */
package com.misatix.zld_face_rec_app.view.cardandhelmet;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.searchlayout.SearchCommonEntity;
import com.misatix.zld_face_rec_app.model.searchlayout.SearchListEntity;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.blacklist.RefreshListData;
import com.misatix.zld_face_rec_app.view.cardandhelmet.entity.AttendaceCardsListEntity;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;
import com.misatix.zld_face_rec_app.widget.search.SearchLayout;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;

import org.greenrobot.eventbus.EventBus;

public class AttendaceCardAddActivity extends BaseAnalyticsWebSocketActivity {
    /**
     * The bean travels as a serializable extra under "attendaceCardsBean", the same key initView
     * reads back; passing null is read back as null and gives add mode.
     */
    public static void start(Context context, AttendaceCardsListEntity.AttendaceCardsBean attendaceCardsBean) {
        Intent intent = new Intent(context, AttendaceCardAddActivity.class);
        intent.putExtra("attendaceCardsBean", attendaceCardsBean);
        context.startActivity(intent);
    }

    @BindView(R.id.et_helmet_add_no)
    EditText etHelmetAddNo;
    @BindView(R.id.tv_helmet_add_user)
    TextView tvHelmetAddUser;
    @BindView(R.id.tv_toolbar_right)
    TextView tvRight;
    @BindView(R.id.ll_helmet_add_user)
    LinearLayout llHelmetAddUser;
    @BindView(R.id.iv_helmet_add_user)
    ImageView ivHelmetAddUser;

    private SearchLayout searchLayout;
    /**
     * selectUserName and selectUserId hold the worker picked in the search layout; an id of 0
     * means no worker, and addData and updata then leave user_id out of the request.
     */
    private String selectUserName = "";
    private int selectUserId = 0;
    private AttendaceCardsListEntity.AttendaceCardsBean itemBean;//传入的考勤卡数据，为空时为添加

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_attendace_card_add;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // The cast requires the extra, if present, to be an AttendaceCardsBean.
        itemBean= (AttendaceCardsListEntity.AttendaceCardsBean) getIntent().getSerializableExtra("attendaceCardsBean");
        String titleString="添加考勤卡";
        if(itemBean==null){
            titleString="添加考勤卡";
        }else {
            titleString="考勤卡详情";
            etHelmetAddNo.setText(StringUtil.getSafeTxt(itemBean.getIc_card_num()));
            tvHelmetAddUser.setText(StringUtil.getSafeTxt(itemBean.getUser__employee__realname()));
            // Seeding the id from the card means an unnamed card with, say, user_id 12 opens
            // straight into the save branch of initRightBtn instead of delete.
            selectUserId=itemBean.getUser_id();
        }
        ToolbarUtils.initToolbar(this, titleString, true, true);
        initRightBtn();
    }

    // 按钮（添加 保存 解绑 删除）
    private void initRightBtn() {
        // Branches are tested in order and the first match wins; the method is called again after
        // each worker selection or clear, and each call replaces the button's click listener.
        if(itemBean==null){
            tvRight.setText("完成");
            tvRight.setOnClickListener(view -> {//完成添加
                addData();
            });
        }else if(StringUtil.isNotNull(itemBean.getUser__employee__realname())&&StringUtil.isNotNull(itemBean.getIc_card_num())){//判断有无名字，有卡号就是有绑定数据，解绑
            // Clearing the row listener overrides the one bound by ButterKnife, so a bound card's
            // worker cannot be changed here, only unbound.
            llHelmetAddUser.setOnClickListener(null);
            tvRight.setText("解绑");
            tvRight.setOnClickListener(view -> {
                BaseSimpleDialog baseSimpleDialog = new BaseSimpleDialog(this);
                baseSimpleDialog.setMessage("是否确定解绑？");
                baseSimpleDialog.setNegativeButton("取消", null);
                baseSimpleDialog.setPositiveButton("确定", (dialog, which) -> {//解绑逻辑
                    updata(0);
                });
                baseSimpleDialog.create().show();
            });
        }else if(StringUtil.isNull(itemBean.getUser__employee__realname())&&StringUtil.isNotNull(itemBean.getIc_card_num())&&selectUserId!=0){
            tvRight.setText("保存");
            tvRight.setOnClickListener(view -> {//保存
                BaseSimpleDialog baseSimpleDialog = new BaseSimpleDialog(this);
                baseSimpleDialog.setMessage("是否确定保存？");
                baseSimpleDialog.setNegativeButton("取消", null);
                baseSimpleDialog.setPositiveButton("确定", (dialog, which) -> {
                    updata(selectUserId);
                });
                baseSimpleDialog.create().show();
            });
        }else if(StringUtil.isNull(itemBean.getUser__employee__realname())&&StringUtil.isNotNull(itemBean.getIc_card_num())){
            tvRight.setText("删除");
            tvRight.setOnClickListener(view -> {//删除
                BaseSimpleDialog baseSimpleDialog = new BaseSimpleDialog(this);
                baseSimpleDialog.setMessage("是否确定删除此卡？");
                baseSimpleDialog.setNegativeButton("取消", null);
                baseSimpleDialog.setPositiveButton("确定", (dialog, which) -> {
                    delete();
                });
                baseSimpleDialog.create().show();
            });
        }
    }

    /**
     * Built once, on the first click of the worker row, then reused.
     */
    private void initSearchLayout() {
        searchLayout = new SearchLayout(this, SearchLayout.WORKER);
        // 搜索条目点击回调
        searchLayout.setOptionCallback(baseSearchEntity -> {
            SearchCommonEntity.ResultsBean resultsBean = (SearchCommonEntity.ResultsBean) baseSearchEntity.getOriginData();
            String id = resultsBean.getId();
            String name = resultsBean.getName();
            // Only worker items change the selection; other item types fall through with no
            // effect.
            if (baseSearchEntity.getItemType() == SearchListEntity.ItemType.WORKER) {
                selectUserName = name;
                try {
                    // A non-numeric id such as "abc" is logged and resets the id to 0, which
                    // initRightBtn and the requests treat as no selection.
                    selectUserId = Integer.valueOf(id);
                } catch (Exception e) {
                    ZldLog.e(TAG, e);
                    selectUserId = 0;
                }
                // The arrow icon becomes a clear button whose click undoes this selection and
                // restores the arrow.
                ivHelmetAddUser.setImageResource(R.mipmap.delete_gray);
                ivHelmetAddUser.setOnClickListener(v -> {
                    ivHelmetAddUser.setImageResource(R.mipmap.arrow_right);//更改图标
                    ivHelmetAddUser.setOnClickListener(null);//清空点击事件
                    tvHelmetAddUser.setText("");
                    selectUserId=0;
                    selectUserName="";
                    initRightBtn();//初始化顶栏状态
                });
                tvHelmetAddUser.setText(selectUserName);
                initRightBtn();//初始化顶栏状态
            }
        });
    }

    private void addData() {
        String no = etHelmetAddNo.getText().toString();
        // Validation runs before the progress dialog so a rejected input leaves no dialog open;
        // "123" is refused by the length check, while "1234" passes.
        if (StringUtil.isNull(no)) {
            ToastUtils.showToast("请输入卡号");
            return;
        }
        if (no.length() < 4) {
            ToastUtils.showToast("请输入4-10位数字卡号");
            return;
        }
        showRoundProgressDialog();
        // Resulting shape: {command:{path}, parameters:{sid, attendance_card_form:{ic_card_num,
        // project_id, user_id if chosen}}}.
        JSONObject jsonObject = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject parameters = new JSONObject();
        //传递参数
        JSONObject params = new JSONObject();
        command.put("path", "employer.consumer.AttendanceCardAdd");
        //数据体sid
        parameters.put("sid", AppDataCache.getUserInfo().getSid());
        params.put("ic_card_num", no);
        // The cached project id is converted to an Integer before it is sent.
        params.put("project_id", Integer.valueOf(AppDataCache.getProjectBean().getId()));
        if (selectUserId!=0) {
            // 获取选中人员的id
            params.put("user_id", selectUserId);
        }
        parameters.put("attendance_card_form", params);
        jsonObject.put("command", command);
        jsonObject.put("parameters", parameters);
        WebSocketHandler.getDefault().send(jsonObject.toJSONString());
    }

    /**
     * With userId 0 no user_id is sent, which is how the unbind path works; a non-zero id binds
     * the card. Unlike addData, the fields sit directly in parameters rather than in a nested
     * form.
     */
    private void updata(int userId) {
        showRoundProgressDialog();
        JSONObject jsonObject = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject parameters = new JSONObject();
        command.put("path", "employer.consumer.AttendanceCardUpdate");
        //数据体sid
        parameters.put("sid", AppDataCache.getUserInfo().getSid());
        // The card number is taken from the incoming bean, not from the edit field.
        parameters.put("ic_card_num", itemBean.getIc_card_num());
        parameters.put("project_id", Integer.valueOf(AppDataCache.getProjectBean().getId()));
        if (userId!=0) {
            // 获取选中人员的id
            parameters.put("user_id",userId);
        }
        jsonObject.put("command", command);
        jsonObject.put("parameters", parameters);
        WebSocketHandler.getDefault().send(jsonObject.toJSONString());
    }

    private void delete() {
        showRoundProgressDialog();
        JSONObject jsonObject = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject parameters = new JSONObject();
        command.put("path", "employer.consumer.AttendanceCardDelete");
        //数据体sid
        parameters.put("sid", AppDataCache.getUserInfo().getSid());
        // The card id is sent as a one-element array.
        int id[]=new int[]{itemBean.getId()};
        parameters.put("attendance_card_id",id);
        jsonObject.put("command", command);
        jsonObject.put("parameters", parameters);
        WebSocketHandler.getDefault().send(jsonObject.toJSONString());
    }


    /**
     * Add, update and delete replies are all handled alike: code 1000 counts as success, and any
     * other code shows the server's message and keeps the screen open.
     */
    @Override
    protected void onProcessedMessage(String command, CommonEntity<String> entity) {
        closeRoundProgressDialog();
        if (entity.getCode() == 1000) {
            ToastUtils.showToast("操作成功");
            // Listeners for RefreshListData can reload their card lists before this screen
            // finishes.
            EventBus.getDefault().post(new RefreshListData(true));
            finish();
        } else {
            ToastUtils.showToast(entity.getMsg());
        }
    }

    @Override
    public void onSendDataError(ErrorResponse errorResponse) {
        // The dialog is closed on send failure too, so it never stays up after an error.
        closeRoundProgressDialog();
        showToastMessage(errorResponse.getDescription());
    }

    /**
     * The worker row is the only view routed here, through the binding's click listener.
     */
    @OnClick({R.id.ll_helmet_add_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_helmet_add_user://选择人员
                if (searchLayout == null) {
                    initSearchLayout();
                }
                searchLayout.show();//打开搜索
                break;
        }
    }
}
