/*
 * Shows a paged list of tower cranes for the current project, with total, online and offline
 * counts, plus a rotating alarm banner. initView binds the views, sets up the presenters and list,
 * and requests page one; each non-empty list response appends rows and advances page until the
 * response has no next link. Alarm entries reach scrollList from two sources: a one-off alarm list
 * request, made only for one company role, and CraneAlarm websocket messages, which replace a
 * crane's old entries. The Handler cycles through scrollList every ten seconds, and tapping the
 * banner loads the shown crane's details using the shared position field.
 */
package com.misatix.zld_face_rec_app.view.crane;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.crane.AlarmDeviceInfo;
import com.misatix.zld_face_rec_app.model.crane.CraneMachineListEntity;
import com.misatix.zld_face_rec_app.model.crane.TextScrollInfo;
import com.misatix.zld_face_rec_app.presenter.crane.list.CraneMachineAlarmPresenter;
import com.misatix.zld_face_rec_app.presenter.crane.list.CraneMachinePresenter;
import com.misatix.zld_face_rec_app.presenter.crane.list.ICraneMachineAlarmContract;
import com.misatix.zld_face_rec_app.presenter.crane.list.ICraneMachineListContract;
import com.misatix.zld_face_rec_app.util.AntiShakeUtils;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.widget.AutoTextView;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;
import com.cytelio.common.CommonEntity;
import com.cytelio.util.UiUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 塔吊设备列表界面
 */
public class CraneMachineActivity extends BaseAnalyticsWebSocketActivity
        implements ICraneMachineListContract.View, ICraneMachineAlarmContract.View {
    /**
     * Both presenters get this activity as their view and report back through the two onSuccess
     * overloads below.
     */
    private ICraneMachineListContract.Presenter cranePresenter;
    private CraneMachineAlarmPresenter craneAlarmPresenter;
    @BindView(R.id.crane_recycler)
    PullToRefreshRecyclerView recyclerView;

    @BindView(R.id.tv_crane_total_count)
    TextView tvCraneTotalCount;

    @BindView(R.id.tv_crane_online_count)
    TextView tvCraneOnlineCount;

    @BindView(R.id.tv_crane_offline_count)
    TextView tvCraneOfflineCount;

    /**
     * noPermission and hasPermission are toggled as a pair: one is VISIBLE and the other GONE, as
     * chosen by onSuccess and onFailure.
     */
    @BindView(R.id.no_permission)
    ScrollView noPermission;
    @BindView(R.id.ll_has_permission)
    LinearLayout hasPermission;
    @BindView(R.id.iv_crane_guide)
    ImageView ivCraneGuide;

    @BindView(R.id.crane_alarm_loading)
    ImageView craneAlarmLoading;

    @BindView(R.id.tv_crane_alarm_tag)
    AutoTextView tvCraneAlarmTag;

    @BindView(R.id.crane_alarm_arrow)
    ImageView craneAlarmArrow;

    /**
     * Root of the alarm banner. It stays hidden until the Handler first shows an entry, and a
     * click on it opens the crane of the entry at position.
     */
    @BindView(R.id.crane_alarm_view)
    FrameLayout craneAlarmRootView;

    /**
     * 1-based number of the next page to request. It advances only after a page with results, so
     * an empty or failed response leaves the same page to be requested on the next pull.
     */
    private int page = 1;
    /**
     * The adapter receives this list object itself, so addAll followed by notifyDataSetChanged is
     * how new rows appear.
     */
    private List<CraneMachineListEntity.ResultsBean> list = new ArrayList<>();
    private CraneMachineListAdapter mAdapter;
    /**
     * Alarm banner entries, one per message text, each tagged with its crane id as a string so
     * that all entries of one crane can be removed together.
     */
    private ArrayList<TextScrollInfo> scrollList = new ArrayList<>();
    private static final int PAGE_SIZE = 20;
    private static final long FAST_CLICK_DELAY_TIME = 800;
    /**
     * Next link from the last list response. An empty value stops further requests once page is
     * past 1; the initial empty value is ignored because page 1 is always requested.
     */
    private String nextPage = "";
    private long lastClickTime;

    @Override
    protected void initView() {
        // Binding must come first, because the toolbar, list and banner setup below read the bound
        // fields.
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "塔吊监测", true);
        Log.e("Test",UiUtil.getScreenWidth( this)+"...........");
        cranePresenter = new CraneMachinePresenter(this);
        craneAlarmPresenter = new CraneMachineAlarmPresenter(this);

        // The initial alarm list is fetched only when the user's company role equals this fixed
        // text, with the numbers 1 and 1000 and the current project id. Other users get alarm
        // entries only from websocket messages.
        if (AppDataCache.getUserInfo().getCompany_role().equals("项目经理")) {
            craneAlarmPresenter.getDeviceAlarmList(AppDataCache.getUserInfo().getSid(), 1, 1000, AppDataCache.getProjectBean().getId());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CraneMachineListAdapter(this, list);
        recyclerView.setAdapter(mAdapter);
        // Reaching the bottom of the list fetches the next page through the same method that made
        // the first load.
        recyclerView.setOnPullToBottomListener(this::getCraneMachineList);
        mAdapter.setOnItemClickListener((view, position) -> {
            if (isFastClick()) return;
            // A tap is dropped when isFastClick says so, or when it comes within 800 ms of the
            // last accepted tap. For example, a tap 500 ms after an accepted one is ignored, while
            // one 900 ms after it opens the detail screen.
            if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            CraneMachineListEntity.ResultsBean resultsBean = list.get(position);
            Intent intent = new Intent(this, CraneMachineDetailActivity.class);
            // The row's bean goes in as extra intent_01. intent_03 is added as true only when the
            // row's status is 0.
            intent.putExtra("intent_01", resultsBean);
            if (resultsBean.getStatus() == 0) {
                intent.putExtra("intent_03", true);
            }
            startActivity(intent);
        });


        cranePresenter = new CraneMachinePresenter(this);
        // The round dialog covers only the first page: onSuccess closes it when page is 1, while
        // later pages use the list's loading indicator.
        showRoundProgressDialog();
        getCraneMachineList();
    }

    /**
     * Past page 1, an empty nextPage means there are no more pages. In that case it only resets
     * the pull-to-bottom loading state, so the spinner does not stay on.
     */
    public void getCraneMachineList() {
        if (page > 1 && TextUtils.isEmpty(nextPage)) {
            recyclerView.setLoading(false);
            return;
        }
        cranePresenter.getCraneMachineList(AppDataCache.getUserInfo().getSid(),
                AppDataCache.getProjectBean().getId(), page, PAGE_SIZE);
    }

    @Override
    public void showProgress() {
        showRoundProgressDialog();
    }

    @Override
    public void onSuccess(AlarmDeviceInfo alarmDeviceInfo) {
        if (alarmDeviceInfo != null && alarmDeviceInfo.getResults().size() > 0) {
            try {
                // Entries of the crane named by crane_id are removed first. Any exception while
                // removing is swallowed, so the list is still rebuilt.
                if (scrollList != null && scrollList.size() > 0) {
                    if (scrollList != null && scrollList.size() > 0) {
                        // Walking the list backwards keeps the remaining indices valid while
                        // entries are removed.
                        for (int i = scrollList.size() - 1; i >= 0; i--) {
                            if (scrollList.get(i).getCrane_id().equals(crane_id + "")) {
                                scrollList.remove(i);
                            }
                        }
                    }

                }
            } catch (Exception e) {

            }

            for (AlarmDeviceInfo.ResultsBean resultsBean : alarmDeviceInfo.getResults()) {
                if (resultsBean == null) {
                    continue;
                }

                // Results that belong to another project are skipped.
                if (resultsBean.getProject() != AppDataCache.getProjectBean().getId()) {
                    continue;
                }
                if (resultsBean.getReal() == null) {
                    continue;
                }
                if (resultsBean.getReal().getAlarm_msg() != null) {
                    for (String str : resultsBean.getReal().getAlarm_msg()) {
                        TextScrollInfo textScrollInfo = new TextScrollInfo();
                        textScrollInfo.setContent(str);
                        textScrollInfo.setPreAlarm(false);
                        textScrollInfo.setName(resultsBean.getReal().getCrane_name());
                        textScrollInfo.setCrane_id(resultsBean.getReal().getCrane_id() + "");
                        scrollList.add(textScrollInfo);
                    }
                }
                if (resultsBean.getReal().getPre_alarm_msg() != null) {
                    // pre_alarm_msg items are Objects, so toString supplies their text.
                    for (Object str : resultsBean.getReal().getPre_alarm_msg()) {
                        TextScrollInfo textScrollInfo = new TextScrollInfo();
                        textScrollInfo.setContent(str.toString());
                        textScrollInfo.setPreAlarm(true);
                        textScrollInfo.setName(resultsBean.getReal().getCrane_name());
                        textScrollInfo.setCrane_id(resultsBean.getReal().getCrane_id() + "");
                        scrollList.add(textScrollInfo);
                    }
                }

            }
            if (handler.obtainMessage(0) != null) {
                // Removing any pending message 0 before sending a new one leaves a single rotation
                // loop. Without it, each response would start another ten-second cycle alongside
                // the old one.
                handler.removeMessages(0);
            }
            // Here the rotation restarts at once, while the websocket path waits three seconds.
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onSuccess(CraneMachineListEntity entity) {
        if (entity == null) {
            return;
        }
        // Page 1 was loaded under the round dialog and later pages under the list's loading
        // footer, so each is closed in its own way.
        if (page == 1) {
            closeRoundProgressDialog();
        } else {
            recyclerView.setLoading(false);
        }
        // nextPage is stored before the empty-results check, so an empty page still records
        // whether another page exists.
        nextPage = entity.getNext();
        tvCraneTotalCount.setText(String.valueOf(entity.getCount()));
        tvCraneOnlineCount.setText(String.valueOf(entity.getOnline_count()));
        tvCraneOfflineCount.setText(String.valueOf(entity.getOffline_count()));

        // An empty page switches to the noPermission view, even when earlier pages have already
        // filled the list.
        if (entity.getResults() == null || entity.getResults().isEmpty()) {
            noPermission.setVisibility(View.VISIBLE);
            hasPermission.setVisibility(View.GONE);
            return;
        }

        // Example: if page 1 returns 20 rows, page becomes 2 and the rows are appended; the next
        // pull requests page 2 unless next was empty.
        page++;
        recyclerView.setLoading(false);
        list.addAll(entity.getResults());
        mAdapter.notifyDataSetChanged();
        noPermission.setVisibility(View.GONE);
        hasPermission.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String errMsg) {
        // Only this exact message text switches to the noPermission view. Any other error shows a
        // toast instead. Both close the dialog and stop loading.
        if ("网络错误".equals(errMsg)) {
            noPermission.setVisibility(View.VISIBLE);
            hasPermission.setVisibility(View.GONE);
            closeRoundProgressDialog();
            recyclerView.setLoading(false);
        } else {
            closeRoundProgressDialog();
            showToastMessage(errMsg);
            recyclerView.setLoading(false);
        }
    }

    @Override
    protected int getLayoutResId() {

        return R.layout.activity_crane_machine;
    }

    @OnClick(R.id.connect_service)
    public void onConnectService(View view) {
        if (AntiShakeUtils.isInvalidClick(view)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format("tel://%s", getResources().getString(R.string.server_tel))));
        startActivity(intent);
    }

    /**
     * count selects the banner entry and is incremented before use. After a reset to 0 with 3
     * entries, the shown indices run 1, 2, 0, 1 and so on.
     */
    private int count = 0;
    /**
     * Each message 0 shows one entry and schedules the next message 10 seconds later, so the
     * banner loops while scrollList has entries. When the list is empty the loop stops and the
     * banner keeps its current visibility.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (scrollList.size() > 0) {
                craneAlarmRootView.setVisibility(View.VISIBLE);
                count++;

                // position records the index on screen so that onViewClick opens that entry's
                // crane.
                position = count % scrollList.size();
                setAlarmStyle(scrollList.get(count % scrollList.size()));
                handler.sendEmptyMessageDelayed(0, 10000);
            }

        }
    };

    /**
     * Crane id of the latest CraneAlarm message. onSuccess(AlarmDeviceInfo) also reads it to drop
     * that crane's entries.
     */
    private Integer crane_id = 10000;

    @Override
    protected void onProcessedMessage(String topic, CommonEntity<String> message) {
        Log.i("==订阅了消息Activity", "" + message.toString());
        if (message.getCommand().getPath().toString().equals("CraneAlarm")) {
            JSONObject jsonObject = JSON.parseObject(message.getData());
            JSONArray alarm_msg = jsonObject.getJSONArray("alarm_msg");
            JSONArray preAlarm_msg = jsonObject.getJSONArray("pre_alarm_msg");
            Log.i("==订阅了消息alarm_msg", "" + alarm_msg.toString());
            crane_id = jsonObject.getInteger("crane_id");
            Integer project_id = jsonObject.getInteger("project_id");
            Integer alarm = jsonObject.getInteger("alarm");
            Integer pre_alarm = jsonObject.getInteger("pre_alarm");
            String cranename = jsonObject.getString("crane_name");
            Log.i("==订阅了消息塔吊id", "" + crane_id);

            // Messages for other projects still update crane_id but change nothing else.
            if (project_id == AppDataCache.getProjectBean().getId()) {
                Log.i("==scrollList3", "" + AppDataCache.getProjectBean().getId());

                if (scrollList != null && scrollList.size() > 0) {
                    for (int i = scrollList.size() - 1; i >= 0; i--) {
                        if (scrollList.get(i).getCrane_id().equals(crane_id + "")) {
                            scrollList.remove(i);
                        }
                    }
                }
                try{
                    // Alarm texts are added only when alarm is non-zero, and pre-alarm texts only
                    // when pre_alarm is non-zero, so a message with both flags at 0 just clears
                    // the crane's entries.
                    if (alarm != 0) {
                        for (Object str : alarm_msg) {
                            TextScrollInfo textScrollInfo = new TextScrollInfo();
                            textScrollInfo.setContent(str.toString());
                            textScrollInfo.setPreAlarm(false);
                            textScrollInfo.setName(cranename);
                            textScrollInfo.setCrane_id(crane_id + "");
                            scrollList.add(textScrollInfo);
                        }
                    }


                    if (pre_alarm != 0) {
                        for (Object str : preAlarm_msg) {
                            TextScrollInfo textScrollInfo = new TextScrollInfo();
                            textScrollInfo.setContent(str.toString());
                            textScrollInfo.setPreAlarm(true);
                            textScrollInfo.setName(cranename);
                            textScrollInfo.setCrane_id(crane_id + "");
                            scrollList.add(textScrollInfo);
                        }
                    }


                    // When no entries remain at all, the banner is hidden and the rotation is not
                    // restarted. Any message already scheduled will find the list empty and stop.
                    if (scrollList.size() == 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                craneAlarmRootView.setVisibility(View.GONE);
                            }
                        });
                        return;
                    }
                }catch (Exception e){
                    Log.i("==抓住了异常","e："+e.toString());
                }


                if (handler.obtainMessage(0) != null) {
                    handler.removeMessages(0);
                }
                // Resetting count and waiting 3 seconds starts the new set from count 1 after a
                // short pause, rather than continuing the old cycle.
                count = 0;
                handler.sendEmptyMessageDelayed(0, 3000);

            }
        }
    }

    @Override
    public void onSendDataError(ErrorResponse error) {

    }

    @Override
    protected void onDestroy() {
        // Removing every callback and message stops the self-rescheduling banner loop, which would
        // otherwise keep posting to the destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private int position = 0;

    @OnClick({R.id.crane_alarm_view})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.crane_alarm_view:
                // Requests the crane shown in the banner, using its id at position modulo the
                // current size, because entries may have been removed since it was displayed. A
                // non-null reply opens the detail screen, and error replies are ignored.
                if (scrollList.size() > 0) {
                    AppClient.getApiStores()
                            .getCraneMachine("SID " + AppDataCache.getUserInfo().getSid(), Integer.parseInt(scrollList.get(position % scrollList.size()).getCrane_id()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new HttpObserver<CraneMachineListEntity.ResultsBean>() {
                                @Override
                                protected void onSuccessResponse(CraneMachineListEntity.ResultsBean t) {

                                    if (t != null) {
                                        closeRoundProgressDialog();
                                        Intent intent = new Intent(CraneMachineActivity.this, CraneMachineDetailActivity.class);
                                        intent.putExtra("intent_01", t);
                                        startActivity(intent);
                                    }


                                }

                                @Override
                                protected void onErrorResponse(String msg) {
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pre-alarm entries get the warning icon, yellow arrow and pre-alarm colours, and alarm
     * entries get the police icon, red arrow and alarm colours. Both use the same prefix followed
     * by the crane name and message.
     */
    private void setAlarmStyle(TextScrollInfo bean) {
        if (bean.isPreAlarm()) {
            craneAlarmLoading.setImageResource(R.mipmap.warning);
            craneAlarmArrow.setImageResource(R.mipmap.yellowarrow);
            craneAlarmRootView.setBackgroundColor(getResources().getColor(R.color.bg_pre_alarm));
            tvCraneAlarmTag.setTextColor(getResources().getColor(R.color.text_pre_alarm));
            tvCraneAlarmTag.setText("请注意:" + bean.getName() + bean.getContent());
        } else {
            craneAlarmLoading.setImageResource(R.mipmap.police);
            craneAlarmArrow.setImageResource(R.mipmap.redarrow);
            craneAlarmRootView.setBackgroundColor(getResources().getColor(R.color.bg_alarm));
            tvCraneAlarmTag.setTextColor(getResources().getColor(R.color.text_alarm));
            tvCraneAlarmTag.setText("请注意:" +bean.getName()+ bean.getContent());
        }
    }
}
