/*
 * Screen for adding a helmet card record or, when opened with an existing record, viewing it and
 * then unbinding its user, saving a newly picked user or deleting it. start passes the record as a
 * Serializable extra, and initView reads it back, fills the fields and calls initRightBtn.
 * initRightBtn picks the toolbar button's label and action from whether a record exists, whether
 * it has a device id and user name, and whether a worker is selected. A worker picked through a
 * lazily created SearchLayout updates selectUserId and rebuilds the button. Each request sends a
 * command/parameters JSON message over the shared WebSocket behind a progress dialog; a code-1000
 * reply posts RefreshListData and finishes.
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
import com.misatix.zld_face_rec_app.view.cardandhelmet.entity.HelmetCardListEntity;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;
import com.misatix.zld_face_rec_app.widget.search.SearchLayout;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;

import org.greenrobot.eventbus.EventBus;

public class HelmetCardAddActivity extends BaseAnalyticsWebSocketActivity {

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

    /**
     * Created on the first tap of the user row and reused for later taps.
     */
    private SearchLayout searchLayout;
    private String selectUserName = "";
    /**
     * Zero means no worker is selected; requests then leave out user_id, and initRightBtn treats
     * zero as no selection.
     */
    private int selectUserId = 0;
    /**
     * Null means add mode; otherwise the record whose card number and user are shown.
     */
    private HelmetCardListEntity.LocationCardsBean itemBean;

    /**
     * itemData may be null to open in add mode; the extra key must match the one read in initView.
     */
    public static void start(Context context, HelmetCardListEntity.LocationCardsBean itemData) {
        Intent intent = new Intent(context, HelmetCardAddActivity.class);
        intent.putExtra("locationCardsBean", itemData);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_helmet_card_add;
    }

    @Override
    protected void initView() {
        // Must run before any view field is used; it also wires the user row's click to
        // onViewClicked.
        ButterKnife.bind(this);
        itemBean = (HelmetCardListEntity.LocationCardsBean) getIntent().getSerializableExtra("locationCardsBean");
        String title = "";
        if (itemBean == null) {
            title = "添加安全帽";
        } else {
            etHelmetAddNo.setText(StringUtil.getSafeTxt(itemBean.getDev_id()));
            tvHelmetAddUser.setText(StringUtil.getSafeTxt(itemBean.getUser__employee__realname()));
            // Seeds the selection from the record, so the save branch in initRightBtn can apply
            // even before the user picks a worker.
            selectUserId = itemBean.getUser_id();
            title = "安全帽详情";
        }
        ToolbarUtils.initToolbar(this, title, true, true);
        initRightBtn();
    }

    /**
     * Called again after each worker pick or clear, so it replaces the button's label and listener
     * every time. If no branch matches, for example a record with an empty device id, the button
     * keeps whatever it had before.
     */
    private void initRightBtn() {
        if (itemBean == null) {
            tvRight.setText("完成");
            tvRight.setOnClickListener(v -> addData());
        } else {
            if (StringUtil.isNotNull(itemBean.getUser__employee__realname()) && StringUtil.isNotNull(itemBean.getDev_id())) {
                // Drops the click listener ButterKnife attached, so a bound card's user cannot be
                // changed from this screen.
                llHelmetAddUser.setOnClickListener(null);
                tvRight.setText("解绑");
                tvRight.setOnClickListener(v -> {
                    BaseSimpleDialog baseSimpleDialog = new BaseSimpleDialog(HelmetCardAddActivity.this);
                    baseSimpleDialog.setMessage("是否确定解绑？");
                    baseSimpleDialog.setNegativeButton("取消", null);
                    // Passing zero makes updata omit user_id, which is what turns the update
                    // request into an unbind.
                    baseSimpleDialog.setPositiveButton("确定", (dialog, which) -> updata(0));
                    baseSimpleDialog.create().show();
                });
            } else if (StringUtil.isNull(itemBean.getUser__employee__realname()) && StringUtil.isNotNull(itemBean.getDev_id()) && selectUserId != 0) {
                tvRight.setText("保存");
                tvRight.setOnClickListener(v -> {
                    BaseSimpleDialog baseSimpleDialog = new BaseSimpleDialog(HelmetCardAddActivity.this);
                    baseSimpleDialog.setMessage("是否确定保存？");
                    baseSimpleDialog.setNegativeButton("取消", null);
                    baseSimpleDialog.setPositiveButton("确定", (dialog, which) -> updata(selectUserId));
                    baseSimpleDialog.create().show();
                });
            } else if (StringUtil.isNull(itemBean.getUser__employee__realname()) && StringUtil.isNotNull(itemBean.getDev_id())) {
                tvRight.setText("删除");
                tvRight.setOnClickListener(v -> {
                    BaseSimpleDialog baseSimpleDialog = new BaseSimpleDialog(HelmetCardAddActivity.this);
                    baseSimpleDialog.setMessage("是否确定删除此安全帽？");
                    baseSimpleDialog.setNegativeButton("取消", null);
                    baseSimpleDialog.setPositiveButton("确定", (dialog, which) -> delete());
                    baseSimpleDialog.create().show();
                });
            }
        }
    }

    private void initSearchLayout() {
        searchLayout = new SearchLayout(this, SearchLayout.WORKER);
        searchLayout.setOptionCallback(data -> {
            // The cast assumes every option carries a SearchCommonEntity.ResultsBean as its origin
            // data.
            SearchCommonEntity.ResultsBean origiData = (SearchCommonEntity.ResultsBean) data.getOriginData();
            String id = origiData.getId();
            String name = origiData.getName();
            if (data.getItemType() == SearchListEntity.ItemType.WORKER) {
                selectUserName = name;
                try {
                    // A non-numeric id is logged and resets the selection to zero, so no user_id
                    // is sent.
                    selectUserId = Integer.valueOf(id);
                } catch (Exception e) {
                    ZldLog.e(TAG, e);
                    selectUserId = 0;
                }
                // The arrow icon becomes a clear button; tapping it resets the selection, restores
                // the arrow and rebuilds the toolbar button.
                ivHelmetAddUser.setImageResource(R.mipmap.delete_gray);
                ivHelmetAddUser.setOnClickListener(v -> {
                    ivHelmetAddUser.setImageResource(R.mipmap.arrow_right);
                    ivHelmetAddUser.setOnClickListener(null);
                    tvHelmetAddUser.setText("");
                    selectUserId = 0;
                    selectUserName = "";
                    initRightBtn();
                });
                tvHelmetAddUser.setText(selectUserName);
                initRightBtn();
            }
        });
    }


    /**
     * Rejects an empty number and any number shorter than six characters, for example "12345";
     * "123456" passes and is sent as dev_id.
     */
    private void addData() {
        String no = etHelmetAddNo.getText().toString();
        if (StringUtil.isNull(no)) {
            ToastUtils.showToast("请输入卡号");
            return;
        } else if (no.length() < 6) {
            ToastUtils.showToast("请输入6-10位数字卡号");
            return;
        }
        // Closed by onProcessedMessage or onSendDataError when the server answers or the send
        // fails.
        showRoundProgressDialog();
        JSONObject dataObj = new JSONObject();
        JSONObject cmdObj = new JSONObject();
        JSONObject paramsObj = new JSONObject();
        cmdObj.put("path", "employer.consumer.LocationCardAdd");
        paramsObj.put("sid", AppDataCache.getUserInfo().getSid());
        paramsObj.put("dev_id", no);
        // The project id is held as a string and converted here; a non-numeric value throws
        // NumberFormatException before anything is sent.
        paramsObj.put("project_id", Integer.valueOf(AppDataCache.getProjectBean().getId()));
        if (selectUserId != 0) {
            paramsObj.put("user_id", selectUserId);
        }
        dataObj.put("command", cmdObj);
        dataObj.put("parameters", paramsObj);
        WebSocketHandler.getDefault().send(dataObj.toJSONString());
    }

    /**
     * Identifies the card by the record's dev_id rather than the edit field; userId zero leaves
     * user_id out of the parameters.
     */
    private void updata(int userId) {
        showRoundProgressDialog();
        JSONObject dataObj = new JSONObject();
        JSONObject cmdObj = new JSONObject();
        JSONObject paramsObj = new JSONObject();
        cmdObj.put("path", "employer.consumer.LocationCardUpdate");
        paramsObj.put("sid", AppDataCache.getUserInfo().getSid());
        paramsObj.put("dev_id", itemBean.getDev_id());
        paramsObj.put("project_id", Integer.valueOf(AppDataCache.getProjectBean().getId()));
        if (userId != 0) {
            paramsObj.put("user_id", userId);
        }
        dataObj.put("command", cmdObj);
        dataObj.put("parameters", paramsObj);
        WebSocketHandler.getDefault().send(dataObj.toJSONString());
    }


    private void delete() {
        showRoundProgressDialog();
        JSONObject dataObj = new JSONObject();
        JSONObject cmdObj = new JSONObject();
        JSONObject paramsObj = new JSONObject();
        cmdObj.put("path", "employer.consumer.LocationCardDelete");
        paramsObj.put("sid", AppDataCache.getUserInfo().getSid());
        // Deletion is keyed by the record's numeric id, not its device id.
        paramsObj.put("location_card_id", Integer.valueOf(itemBean.getId()));
        dataObj.put("command", cmdObj);
        dataObj.put("parameters", paramsObj);
        WebSocketHandler.getDefault().send(dataObj.toJSONString());
    }


    /**
     * Handles every processed reply the same way regardless of path: the dialog closes, code 1000
     * counts as success and any other code shows the server's message.
     */
    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> entity) {
        closeRoundProgressDialog();
        if (entity.getCode() == 1000) {
            ToastUtils.showToast("操作成功");
            // Tells EventBus subscribers the card data changed before this screen closes.
            EventBus.getDefault().post(new RefreshListData(true));
            finish();
        } else {
            ToastUtils.showToast(entity.getMsg());
        }
    }

    @Override
    public void onSendDataError(ErrorResponse error) {
        closeRoundProgressDialog();
        showToastMessage(error.getDescription());
    }

    @OnClick({R.id.ll_helmet_add_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_helmet_add_user:
                // The search layout is built only once, on the first tap.
                if (searchLayout == null) initSearchLayout();
                searchLayout.show();
                break;
        }
    }
}
