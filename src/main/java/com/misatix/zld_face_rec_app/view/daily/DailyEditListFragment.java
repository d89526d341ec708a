/*
 * Fragment listing attendance amend records, fetched 20 per page over the shared WebSocket
 * connection. initView reads the filter values from its arguments, attaches the adapter to the
 * pull-to-refresh list and requests the first page. Each later pull to the bottom requests the
 * current page again through getEditList. Replies come back through onProcessedMessage, which
 * appends items to listData, advances page and switches between the list and the empty view. page
 * and listData are shared between the request path and the reply path, and both read them to
 * decide between the progress dialog and the list's loading flag.
 */
package com.misatix.zld_face_rec_app.view.daily;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketFragment;
import com.misatix.zld_face_rec_app.common.WSHelperUtils;
import com.misatix.zld_face_rec_app.model.daily.DailyEditEntity;
import com.misatix.zld_face_rec_app.widget.EmptyView;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;
import com.cytelio.common.CommonEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description：日考勤修改历史
 */
public class DailyEditListFragment extends BaseAnalyticsWebSocketFragment {
    /**
     * Set in initView and released in onDestroyView. The binding it holds throws if unbound twice.
     */
    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    PullToRefreshRecyclerView recyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    private DailyEditListAdapter adapter;
    private String date = "";
    /**
     * Filter values sent with every request. Without the matching argument they stay an empty
     * list, 0 and an empty string.
     */
    private List<Integer> idList = Collections.emptyList();
    private int contractId;
    /**
     * Next page to request. It advances only after a non-empty reply, so an empty reply makes the
     * next pull ask for the same page again.
     */
    private int page = 1;
    /**
     * Passed to the adapter. Replies are appended here before notifyDataSetChanged is called.
     */
    private List<DailyEditEntity.AttendAmendsBean> listData = new ArrayList<>();

    @Override
    protected void initView() {
        unbinder = ButterKnife.bind(this, rootView);
        Bundle intent = getArguments();
        if (intent != null) {
            if (intent.containsKey("intent_01")) {
                idList = Collections.singletonList(intent.getInt("intent_01"));
            }
            if (intent.containsKey("intent_02")) {
                contractId = intent.getInt("intent_02");
            }
            if (intent.containsKey("intent_03")) {
                date = intent.getString("intent_03");
            }
        }
        adapter = new DailyEditListAdapter(mActivity, listData);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        // Pulling to the bottom calls getEditList, which sends whatever value page holds at that
        // moment.
        recyclerView.setOnPullToBottomListener(this::getEditList);
        getEditList();
    }

    private void getEditList() {
        // The progress dialog is shown only while page is 1 and nothing is listed yet. Later pages
        // rely on the list's own loading state.
        if (page == 1 && listData.isEmpty()) {
            showRoundProgressDialog();
        }
        WebSocketHandler.getDefault().send(WSHelperUtils.amendAttendRecordList(date, idList, contractId, page, 20).toJSONString());
    }

    @Override
    protected void onProcessedMessage(String webSocketPath, CommonEntity<String> result) {
        // Only replies on the amend list path are handled here; all other paths pass through
        // untouched.
        if (TextUtils.equals(webSocketPath, "project.consumer.AmendAttendRecordList")) {
            // Repeats the check in getEditList: the first load closes the dialog, and later pages
            // clear the list's loading flag instead.
            if (page == 1 && listData.isEmpty()) {
                closeRoundProgressDialog();
            } else {
                recyclerView.setLoading(false);
            }
            DailyEditEntity data = JSON.parseObject(result.getData(), new TypeReference<DailyEditEntity>() {
            });
            // Example: with page 1 and an empty list, a reply of 20 items sets page to 2 and the
            // list size to 20. A null or empty array leaves both unchanged.
            if (data.getAttend_amends() != null && !data.getAttend_amends().isEmpty()) {
                page++;
                listData.addAll(data.getAttend_amends());
                adapter.notifyDataSetChanged();
            }
            // Runs after every reply, so an empty first page replaces the list with the empty
            // view.
            checkShowEmpty();
        }
    }

    private void checkShowEmpty() {
        if (listData.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSendDataError(ErrorResponse errorResponse) {
        super.onSendDataError(errorResponse);
        closeRoundProgressDialog();
        showToastMessage(errorResponse.getDescription());
        // The dialog is closed for any error. The loading flag is cleared only for a failed later
        // page on this request path.
        if (page != 1 && TextUtils.equals(WSHelperUtils.getPath(errorResponse), "project.consumer.AmendAttendRecordList")) {
            recyclerView.setLoading(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the references to the bound views once the view is destroyed.
        unbinder.unbind();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_daily_edit_list;
    }
}
