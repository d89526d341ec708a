/*
 * Shows attendance cards or helmet location cards, depending on the type a subclass returns from
 * getCurType, and lets the user filter, open or add them. initView binds the views, registers on
 * EventBus and sends the first request. getAttendList builds a JSON request from the three filter
 * fields and sends it over the shared WebSocket, and onProcessedMessage parses the matching reply
 * into listData and hands it to the adapter. The search panel, the anchor's clear action and
 * RefreshListData events each end by calling getAttendList again, so the filter fields are the
 * state all these paths share.
 */
package com.misatix.zld_face_rec_app.view.cardandhelmet;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.WSHelperUtils;
import com.misatix.zld_face_rec_app.model.searchlayout.SearchCommonEntity;
import com.misatix.zld_face_rec_app.model.searchlayout.SearchListEntity;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.blacklist.RefreshListData;
import com.misatix.zld_face_rec_app.view.cardandhelmet.adapter.CardAndHelmetListAdapter;
import com.misatix.zld_face_rec_app.view.cardandhelmet.entity.AttendaceCardsListEntity;
import com.misatix.zld_face_rec_app.view.cardandhelmet.entity.HelmetCardListEntity;
import com.misatix.zld_face_rec_app.widget.search.SearchAnchorView;
import com.misatix.zld_face_rec_app.widget.search.SearchLayout;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses only choose the list type through getCurType; all loading, filtering and navigation
 * is shared here.
 */
public abstract class CardAndHelmetListActivity extends BaseAnalyticsWebSocketActivity {

    @BindView(R.id.search_anchor)
    SearchAnchorView        searchAnchor;
    @BindView(R.id.recyclerView)
    RecyclerView            recyclerView;
    @BindView(R.id.btn_add)
    Button                  btnAdd;
    private SearchLayout            searchLayout;
    /**
     * Holds either AttendaceCardsBean or LocationCardsBean items, hence Object; each list reply
     * replaces it with a fresh list.
     */
    private List<Object>            listData       = new ArrayList<>();
    private CardAndHelmetListAdapter adapter;
    /**
     * Filters sent with every request: an empty card, an empty user name and a team id of -1 each
     * mean no filter, and the anchor's clear action resets all three together.
     */
    private String                  selectCard = "";
    private String                  selectUserName ="";
    private int                     selectTeamId    = -1;

    public static final  int    TYPE_CARD        = 1;
    public static final  int   TYPE_HELMET      = 2;
    /**
     * 1-考勤  2-安全帽
     */
    public int                 curType          = TYPE_CARD;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_crad_and_helmet_list;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // curType must be set before the title, the button text and any request are chosen,
        // because all of them branch on it.
        curType =getCurType();
        ToolbarUtils.initToolbar(this, curType == TYPE_CARD ? "考勤卡" : "安全帽", true);
        btnAdd.setText(curType  == TYPE_CARD ? "添加考勤卡" : "添加安全帽");
        // The adapter starts with the same listData instance that resetData later clears.
        adapter = new CardAndHelmetListAdapter(this, listData, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position) -> {
            // Taps that isFastClick() rejects are ignored, so one tap cannot open the edit screen
            // twice.
            if (isFastClick()) {
                return;
            }
            // Guards against a click arriving while the adapter's list is null or empty.
            if (adapter.getList()== null || adapter.getList().isEmpty()){
                return;
            }
            Object o = adapter.getList().get(position);
            // The item's class picks the edit screen, and the bean is passed so that screen edits
            // it; any item that is not an attendance card is cast to a helmet card.
            if (o instanceof AttendaceCardsListEntity.AttendaceCardsBean) {
                AttendaceCardAddActivity.start(mActivity, (AttendaceCardsListEntity.AttendaceCardsBean) o);
            } else {
                HelmetCardAddActivity.start(mActivity, (HelmetCardListEntity.LocationCardsBean) o);
            }
        });
        searchAnchor.setOnClearListener(new SearchAnchorView.OnClearListener() {
            @Override
            public void onClear() {
                // searchLayout is only built on the first anchor tap, so it may still be null
                // here.
                if (searchLayout != null) {
                    searchLayout.clearData();
                }
                selectTeamId = -1;
                selectCard = "";
                selectUserName = "";
                // With every filter cleared, the refetch returns the unfiltered list.
                resetData();
                getAttendList();
            }
        });
        resetData();
        getAttendList();
    }

    private void resetData() {
        // The adapter is only notified when something was removed, so an already empty list causes
        // no redraw.
        if (!listData.isEmpty()) {
            listData.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.search_anchor, R.id.btn_add})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.search_anchor:
                // Built on the first tap and reused afterwards, so the panel keeps its state
                // between openings.
                if (searchLayout == null) {
                    initSearchLayout();
                }
                searchLayout.show();
                break;
            case R.id.btn_add:
                if (curType  == TYPE_CARD) {
                    // Passing null opens the add screen with no existing card, unlike the item
                    // click path, which passes the selected bean.
                    AttendaceCardAddActivity.start(mActivity, null);
                }else {
                    HelmetCardAddActivity.start(mActivity, null);
                }
                break;
            default:
                break;
        }
    }

    private void initSearchLayout() {
        // Bit flags joined with OR: worker, employee and team searches are always offered, plus
        // either attendance cards or location cards to match curType.
        int searchType = SearchLayout.WORKER | SearchLayout.EMPLOYEE | SearchLayout.TEAM
                | (curType == TYPE_CARD ? SearchLayout.ATTEND_CARD : SearchLayout.LOCATION_CARD);
        searchLayout = new SearchLayout(this, searchType);
        searchLayout.setOptionCallback(entity -> {
            SearchCommonEntity.ResultsBean originData = (SearchCommonEntity.ResultsBean) entity.getOriginData();
            String id = originData.getId();
            String name = originData.getName();
            // Each pick sets only the filter for its own item type and the others keep earlier
            // picks, so filters add up until the anchor is cleared.
            if (entity.getItemType() == SearchListEntity.ItemType.WORKER || entity.getItemType() == SearchListEntity.ItemType.EMPLOYEE) {
                selectUserName =name;
            } else if (entity.getItemType() == SearchListEntity.ItemType.TEAM) {
                try {
                    // A team id that is not a number, such as "abc", is logged and falls back to
                    // -1, which means no team filter.
                    selectTeamId =Integer.valueOf(id);
                } catch (Exception e) {
                    ZldLog.e(TAG, e);
                    selectTeamId = -1;
                }
            } else if (entity.getItemType() == SearchListEntity.ItemType.ATTEND_CARD || entity.getItemType() == SearchListEntity.ItemType.LOCATION_CARD) {
                selectCard = name;
            }
            // The anchor shows only the latest pick, even when several filters are active.
            searchAnchor.setSearchText(name);
            resetData();
            getAttendList();
        });
    }

    private void getAttendList() {
        // The dialog stays open until onProcessedMessage or onSendDataError closes it.
        showRoundProgressDialog();
        String json;
        // Helmet screens ask for location cards and any other type asks for attendance cards; both
        // requests take team id, card and user name in the same order.
        if (curType == TYPE_HELMET) {
            json = WSHelperUtils.locationCardList(selectTeamId,selectCard,selectUserName).toJSONString();
        } else {
            json = WSHelperUtils.attendanceCardList(selectTeamId,selectCard,selectUserName).toJSONString();
        }
        // The reply arrives later through onProcessedMessage, not as a return value.
        WebSocketHandler.getDefault().send(json);
    }

    @Override
    protected void onProcessedMessage(String type, final CommonEntity<String> result) {
        closeRoundProgressDialog();
        // A fresh list per list reply; answers of other types, heard from other screens, leave
        // the list as it is.
        if (!TextUtils.equals(type, "employer.consumer.LocationCardList")
                && !TextUtils.equals(type, "employer.consumer.AttendanceCardList")) {
            return;
        }
        // A new list is built instead of appending, so each reply replaces the whole display.
        listData = new ArrayList<>();
        if (TextUtils.equals(type, "employer.consumer.LocationCardList")) {
            HelmetCardListEntity entity = JSON.parseObject(result.getData(), new TypeReference<HelmetCardListEntity>() {
            });
            // A null or empty card array leaves listData empty, which switches the adapter to its
            // empty view below.
            if (entity.getLocation_cards() != null && !entity.getLocation_cards().isEmpty()) {
                for (HelmetCardListEntity.LocationCardsBean locationCardsBean : entity.getLocation_cards()) {
                    listData.add(locationCardsBean);
                }
            }
        } else if (TextUtils.equals(type, "employer.consumer.AttendanceCardList")) {
            AttendaceCardsListEntity entity = JSON.parseObject(result.getData(), new TypeReference<AttendaceCardsListEntity>() {
            });
            if (entity.getAttendace_cards() != null && !entity.getAttendace_cards().isEmpty()) {
                for (AttendaceCardsListEntity.AttendaceCardsBean attendaceCardsBean : entity.getAttendace_cards()) {
                    listData.add(attendaceCardsBean);
                }
            }
        }
        adapter.setList(listData);
        // The empty state follows the parsed result, e.g. zero cards returned means the empty view
        // is shown.
        adapter.setEmptyShow(StringUtil.isNull(listData));
    }

    @Override
    public void onSendDataError(ErrorResponse error) {
        closeRoundProgressDialog();
        // The error's description is shown as a toast, and the list keeps whatever it showed
        // before.
        showToastMessage(error.getDescription());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (searchLayout != null) {
            // Results are forwarded so the search panel can handle screens it started itself.
            searchLayout.dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        //搜索是否执行返回事件
        if (searchLayout == null || !searchLayout.onBackPressed()) {
            // Back first goes to an open search panel, and the activity handles it only when the
            // panel returns false.
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
        if (searchLayout != null) {
            searchLayout.onDestroy();
            searchAnchor.setSearchText("");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(RefreshListData refreshListData) {
        // Runs on the main thread and refetches with the current filters, without clearing the
        // list first.
        getAttendList();
    }

    /**
     * Must return TYPE_CARD or TYPE_HELMET; it is read once in initView.
     */
    abstract int getCurType();
}
