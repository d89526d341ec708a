/*
 * Shows one page-by-page list of approval requests over the WebSocket connection, in one of three
 * modes chosen by the launching type. getListDataForType sends a request with the current page.
 * The matching reply arrives in onProcessedMessage, which replaces the list on page 1 and appends
 * to it otherwise. listData is changed in place, and each change is followed by
 * notifyDataSetChanged on the adapter. The multi-select toggle is wired only in the waiting mode:
 * ticked items are kept in selectList, and their task ids go to ApproveReasonAddActivity, whose
 * success event makes this screen reload from page 1.
 */
package com.misatix.zld_face_rec_app.view.approve.process;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.WSHelperUtils;
import com.misatix.zld_face_rec_app.model.approve.ApproveListEntity;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.approve.process.adapter.ApproveListAdapter;
import com.misatix.zld_face_rec_app.view.blacklist.RefreshListData;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ApproveListBaseActivity extends BaseAnalyticsWebSocketActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.img_select_all_tag)
    ImageView imgSelectAllTag;
    @BindView(R.id.tv_select_all_tag)
    TextView tvSelectAllTag;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.ll_approve_bottom)
    LinearLayout llApproveBottom;

    private ApproveListAdapter adapter;
    /**
     * 1-based page index sent with each list request; it is reset to 1 on pull-to-refresh and on
     * the refresh event, and incremented on load-more.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Rows shown by the adapter; the code clears and appends to this list in place rather than
     * replacing it.
     */
    private List<ApproveListEntity.RequestBean> listData = new ArrayList<>();
    /**
     * Mode values carried in the "type" extra and sent as the list type in each request.
     */
    public static int TYPE_MY = 1;
    public static int TYPE_SUCCESS = 2;
    public static int TYPE_WAIT = 3;

    private int curType = TYPE_SUCCESS;
    /**
     * Items the user has ticked, kept apart from listData so ticks can be restored on beans parsed
     * from a later reply; matching goes through contains and so through RequestBean's equals.
     */
    private List<ApproveListEntity.RequestBean> selectList = new ArrayList<>();

    /**
     * Any type other than TYPE_MY or TYPE_WAIT, including unknown values, opens
     * ApproveListSuccessActivity; the type still travels as an extra so initView can read it.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, type == TYPE_MY ? ApproveListMyActivity.class
                : type == TYPE_WAIT ? ApproveListWaitActivity.class : ApproveListSuccessActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_approve_list;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Registered here for RefreshListData events and unregistered in onDestroy; EventBus
        // throws on a second registration, so initView must run once per instance.
        EventBus.getDefault().register(this);

        // The subclass's getCurType is only the fallback, so a subclass started without the extra
        // still gets its own mode.
        curType = getIntent().getIntExtra("type", getCurType());

        if (curType == TYPE_SUCCESS) {
            ToolbarUtils.initToolbar(this, "已审批", true);
        } else if (curType == TYPE_WAIT) {
            ToolbarUtils.initToolbar(this, "待审批", true, true);
            // Each tap flips the adapter's select mode and keeps the button label and the bottom
            // action bar in step with it.
            tvToolbarRight.setOnClickListener((v) -> {
                adapter.setSelectMode(!adapter.isSelectMode());
                tvToolbarRight.setText(adapter.isSelectMode() ? "取消" : "多选");
                llApproveBottom.setVisibility(adapter.isSelectMode() ? View.VISIBLE : View.GONE);
            });
            tvToolbarRight.setText("多选");
        } else if (curType == TYPE_MY) {
            ToolbarUtils.initToolbar(this, "我发起", true);
        }

        // The bottom bar starts hidden in every mode and is shown only through the waiting-mode
        // toggle.
        llApproveBottom.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ApproveListAdapter(this, listData, -1);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes onProcessedMessage clear listData before adding the
                // reply.
                page = 1;
                getListDataForType();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, so the reply is appended after the rows
                // already shown.
                page++;
                getListDataForType();
            }
        });
        adapter.setList(listData);
        adapter.setOnItemClickListener((v, pos) -> {
            // Drops taps that come too soon after the previous one, as decided by the base class's
            // isFastClick.
            if (isFastClick(50)) {
                return;
            }
            ApproveListEntity.RequestBean requestBean = listData.get(pos);
            if (adapter.isSelectMode()) {
                // Removing first and adding only on select keeps selectList free of duplicates,
                // whichever way the tick flips.
                selectList.remove(requestBean);
                if (requestBean.selected()) {
                    requestBean.setSelected(false);
                } else {
                    requestBean.setSelected(true);
                    selectList.add(requestBean);
                }
                updateSelectAllStatus();
                adapter.notifyDataSetChanged();
            } else {
                ApproveDetailActivity.start(mActivity, requestBean, curType);
            }
        });
        // Posting defers the first request until after initView has returned, so the first load
        // runs as a separate message on the main thread.
        new Handler().post(() -> {
            getListDataForType();
        });
    }


    @OnClick({R.id.ll_select_all, R.id.btn_confirm, R.id.btn_reject})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_select_all:
                // Counts the unticked rows synchronously; blockingGet returns at once because the
                // source is an in-memory list.
                int size = Observable.fromIterable(listData).filter((bean) -> !bean.selected()).toList().blockingGet().size();
                selectList.clear();
                // Zero unticked rows means everything is ticked, or the list is empty, so the tap
                // clears all ticks. Otherwise it ticks every row: for example, 3 rows with 1
                // unticked gives size 1 and leaves all 3 in selectList.
                if (size == 0) {
                    Observable.fromIterable(listData).filter((bean) -> bean.selected())
                            .subscribe(bean -> bean.setSelected(false));
                } else {
                    for (ApproveListEntity.RequestBean bean : listData) {
                        if (!bean.selected()) {
                            bean.setSelected(true);
                        }
                    }
                    selectList.addAll(listData);
                }
                updateSelectAllStatus();
                adapter.notifyDataSetChanged();
                break;
            case R.id.btn_confirm:
                commit(true);
                break;
            case R.id.btn_reject:
                commit(false);
                break;
        }
    }


    /**
     * Builds the ids from the ticked flags on listData rather than from selectList, taking the id
     * of each item's first task. With nothing ticked, the list is empty but
     * ApproveReasonAddActivity is still started.
     */
    private void commit(boolean agree) {
        ArrayList<Integer> list = new ArrayList<>();
        if (StringUtil.isNotNull(listData))
            for (ApproveListEntity.RequestBean bean : listData) {
                if (bean.selected()) {
                    list.add((bean.getTask().get(0)).getId());
                }
            }
        ApproveReasonAddActivity.start(mActivity, agree, list);
    }

    private void updateSelectAllStatus() {
        // containsAll is true for an empty listData, so an empty list shows the select-all marker
        // as on.
        if (selectList.containsAll(listData)) {
            imgSelectAllTag.setImageResource(R.mipmap.radio_btn_selected);
            tvSelectAllTag.setTextColor(getResources().getColor(R.color.text_blue));
        } else {
            imgSelectAllTag.setImageResource(R.mipmap.radio_btn_non);
            tvSelectAllTag.setTextColor(getResources().getColor(R.color.text_default_color));
        }
    }

    abstract int getCurType();

    private void getListDataForType() {
        // For example, page 2 with pageSize 20 is passed along with curType and the cached
        // project's id; the reply comes back through onProcessedMessage.
        JSONObject jsonObject = WSHelperUtils.requestList(0, curType, AppDataCache.getProjectBean().getId(), page, pageSize, null);
        WebSocketHandler.getDefault().send(jsonObject.toJSONString());
        // Only a first-page load shows the blocking progress dialog; load-more pages run without
        // it.
        if (page == 1) {
            showRoundProgressDialog();
        }
    }

    @Override
    protected void onProcessedMessage(String command, CommonEntity<String> commonEntity) {
        // Every processed message reaches this callback, so only replies to the list command are
        // handled here.
        if (TextUtils.equals(command, "workflow.consumer.RequestList")) {
            try {
                // Stops both the refresh and the load-more animations, whichever one started this
                // request.
                refreEnd();
                if (page == 1) {
                    // Page 1 replaces the whole list, which is how refresh and the RefreshListData
                    // event show fresh data.
                    listData.clear();
                    closeRoundProgressDialog();
                }
                ApproveListEntity entity = JSON.parseObject(commonEntity.getData(), new TypeReference<ApproveListEntity>() {
                });
                if (entity != null && StringUtil.isNotNull(entity.getRequest())) {
                    for (ApproveListEntity.RequestBean bean : entity.getRequest()) {
                        // Restores ticks on freshly parsed beans that equal an item in selectList,
                        // so selections survive a reload.
                        if (selectList.contains(bean)) {
                            bean.setSelected(true);
                        }
                    }
                    listData.addAll(entity.getRequest());
                    adapter.notifyDataSetChanged();
                }
                // The empty view is switched on only when nothing at all has been loaded.
                if (listData.isEmpty()) {
                    adapter.setEmptyShow(true);
                }

                // Recomputed after every reply, because newly appended rows can make the
                // select-all marker out of date.
                updateSelectAllStatus();
            } catch (Exception e) {
                ZldLog.e(TAG, e);
            }
        }
    }

    @Override
    public void onSendDataError(ErrorResponse response) {
        // A send failure also ends the refresh animations and closes the dialog, so the screen
        // does not stay in a loading state.
        showToastMessage(response.getDescription());
        refreEnd();
        closeRoundProgressDialog();
    }

    private void refreEnd() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Runs on the main thread because the reload can open the progress dialog;
     * ApproveReasonAddActivity posts this event after a successful commit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(RefreshListData event) {
        page = 1;
        getListDataForType();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
