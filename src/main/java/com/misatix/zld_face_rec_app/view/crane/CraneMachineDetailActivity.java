/*
 * Shows one crane's detail screen as three swipeable tabs for real-time monitoring, device info
 * and alarm info, with a banner on top that cycles through current alarm and pre-alarm messages.
 * The banner's entries live in scrollList, which is filled from two sources: the presenter's
 * alarm-list reply in onSuccess, and "CraneAlarm" pushes arriving in onProcessedMessage. Both
 * sources first remove entries whose crane id matches the crane_id field, then append new ones and
 * restart message 0 on the handler. Each handled message 0 shows one entry and schedules the next
 * one after 10 seconds, for as long as the list is non-empty. onDestroy empties the handler's
 * queue so no rotation runs after the activity is gone.
 */
package com.misatix.zld_face_rec_app.view.crane;

import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.crane.AlarmDeviceInfo;
import com.misatix.zld_face_rec_app.model.crane.CraneMachineListEntity;
import com.misatix.zld_face_rec_app.model.crane.TextScrollInfo;
import com.misatix.zld_face_rec_app.presenter.crane.list.CraneMachineAlarmPresenter;
import com.misatix.zld_face_rec_app.presenter.crane.list.ICraneMachineAlarmContract;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.widget.AutoTextView;
import com.cytelio.common.CommonEntity;
import com.cytelio.common.FindTabAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @classname:  CraneMachineDetailActivity
 * @description: 塔吊详情(实时监测、设备信息、报警信息)
 */
public class CraneMachineDetailActivity extends BaseAnalyticsWebSocketActivity implements ICraneMachineAlarmContract.View {

    @BindView(R.id.video_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.crane_alarm_loading)
    ImageView craneAlarmLoading;
    @BindView(R.id.tv_crane_alarm_tag)
    AutoTextView tvCraneAlarmTag;
    @BindView(R.id.crane_alarm_arrow)
    ImageView craneAlarmArrow;
    @BindView(R.id.crane_alarm_view)
    FrameLayout craneAlarmRootView;
    /**
     * Fetches the project's device alarm list; the reply comes back through onSuccess or onFailure
     * of this activity.
     */
    private CraneMachineAlarmPresenter cranePresenter;//塔吊报警
    /**
     * Crane id from the latest CraneAlarm push, and null until one arrives; both update paths use
     * it to pick which banner entries to replace.
     */
    private Integer crane_id;

    /**
     * Rotation index for the banner: reset to 0 by each push, increased on every tick and taken
     * modulo the list size, so with 3 entries the ticks show index 1, 2, 0, 1 and so on.
     */
    private int count = 0;
    /**
     * Banner entries, each holding message text, crane name, crane id as a string and a pre-alarm
     * flag.
     */
    private ArrayList<TextScrollInfo> scrollList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_crane_machine_detail;
    }

    @Override
    protected void initView() {
        // Binding must come first, because every later step touches the bound views.
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "塔吊详情", true);
        //获取塔吊的当前报警信息
        cranePresenter = new CraneMachineAlarmPresenter(this);
        // Only users whose company role is project manager trigger the initial fetch (page 1, up
        // to 1000 rows, current project id); other users fill the banner from pushes alone.
        if (AppDataCache.getUserInfo().getCompany_role().equals("项目经理")) {
            cranePresenter.getDeviceAlarmList(AppDataCache.getUserInfo().getSid(), 1, 1000, AppDataCache.getProjectBean().getId());
        }

        final List<Fragment> fragmentList = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        //获取intent.
        CraneMachineListEntity.ResultsBean mDeviceInfo = (CraneMachineListEntity.ResultsBean) getIntent().getSerializableExtra("intent_01");
        // "intent_02" opens the screen on the alarm tab, and "intent_03" passes the offline state
        // on to the real-time fragment.
        boolean toLast = getIntent().getBooleanExtra("intent_02", false);
        boolean isOffline = getIntent().getBooleanExtra("intent_03", false);

        CraneActualTimeFragment mCraneActualTimeFragment = CraneActualTimeFragment.getInstance(mDeviceInfo.getId(), mDeviceInfo.getName(), mDeviceInfo.getStructure_type(), isOffline);
        CraneMachineInfoFragment mCraneMachineInfoFragment = CraneMachineInfoFragment.getInstance(mDeviceInfo);
        AlarmInfoFragment mAlarmInfoFragment = AlarmInfoFragment.getInstance(mDeviceInfo);

        // Titles and fragments are added in the same order, so the title at index i labels page i.
        titles.add("实时监测");
        titles.add("设备信息");
        titles.add("报警信息");

        fragmentList.add(mCraneActualTimeFragment);
        fragmentList.add(mCraneMachineInfoFragment);
        fragmentList.add(mAlarmInfoFragment);

        FindTabAdapter adapter = new FindTabAdapter(getSupportFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Fixed mode shows all three tabs at once instead of letting them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        if (toLast) {
            // Index 2 is the third page, the alarm info tab.
            viewPager.setCurrentItem(2);
        }
    }

    @Override
    protected void onProcessedMessage(String message, CommonEntity<String> commonResponse) {
        Log.i("==订阅了消息Activity", "" + commonResponse.toString());
        // Only pushes whose command path is "CraneAlarm" are handled; every other push is only
        // logged.
        if (commonResponse.getCommand().getPath().toString().equals("CraneAlarm")) {//塔吊报警信息
            JSONObject data = JSON.parseObject(commonResponse.getData());
            JSONArray alarmList = data.getJSONArray("alarm_msg");
            JSONArray preAlarmList = data.getJSONArray("pre_alarm_msg");
            Log.i("==订阅了消息alarm_msg",""+alarmList.toString());
            crane_id = data.getInteger("crane_id");
            Integer project_id = data.getInteger("project_id");
            Integer alarmFlag = data.getInteger("alarm");
            Integer preAlarmFlag = data.getInteger("pre_alarm");
            String crane_name = data.getString("crane_name");

            Log.i("==订阅了消息塔吊id", ""+crane_id);
            // Pushes for any project other than the selected one leave the banner untouched.
            if (project_id == AppDataCache.getProjectBean().getId()) {
                Log.i("==scrollList3", ""+AppDataCache.getProjectBean().getId());

                //解析报警数据
                if (scrollList.size() > 0){
                    // Walking backward means removing index i never shifts an entry that is still
                    // to be checked; with 3 entries, removing index 2 and then 1 leaves index 0 in
                    // place.
                    for (int i = scrollList.size()-1; i >= 0; i --){
                        if (scrollList.get(i).getCrane_id().equals(""+crane_id)){
                          scrollList.remove(i);
                        }
                    }
                }
                try {
                    // Alarm texts are appended before pre-alarm texts, so this crane's entries go
                    // after those of other cranes, with alarms ahead of warnings.
                    if (alarmFlag != 0) {
                        for (Object msg: alarmList) {
                            TextScrollInfo textScrollInfo = new TextScrollInfo();
                            textScrollInfo.setContent(msg.toString());
                            textScrollInfo.setPreAlarm(false);
                            textScrollInfo.setName(crane_name);
                            textScrollInfo.setCrane_id(""+crane_id);
                            scrollList.add(textScrollInfo);
                        }
                    }
                    if (preAlarmFlag != 0) {
                        for (Object msg: preAlarmList) {
                            TextScrollInfo textScrollInfo = new TextScrollInfo();
                            textScrollInfo.setContent(msg.toString());
                            textScrollInfo.setPreAlarm(true);
                            textScrollInfo.setName(crane_name);
                            textScrollInfo.setCrane_id(""+crane_id);
                            scrollList.add(textScrollInfo);
                        }
                    }
                    // If no crane has any entry left, the banner is hidden through the handler and
                    // the return skips restarting the rotation.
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

                // Cancelling the pending tick keeps a single rotation chain alive, which then
                // restarts from count 0 after 3 seconds.
                if(handler.obtainMessage(0)!=null){
                    handler.removeMessages(0);
                }
                count = 0;
                handler.sendEmptyMessageDelayed(0, 3000);
            }
        }
    }
    // 绑定顶部的消息框通知
    private void setAlarmStyle(TextScrollInfo info) {
        // Pre-alarm entries get the warning icon, a yellow arrow and pre-alarm colors, while alarm
        // entries get the police icon, a red arrow and alarm colors. In both cases the text joins
        // the crane name and the message with no separator.
        if (info.isPreAlarm()) {//预警
            craneAlarmLoading.setImageResource(R.mipmap.warning);
            craneAlarmArrow.setImageResource(R.mipmap.yellowarrow);
            craneAlarmRootView.setBackgroundColor(getResources().getColor(R.color.bg_pre_alarm));
            tvCraneAlarmTag.setTextColor(getResources().getColor(R.color.text_pre_alarm));
            tvCraneAlarmTag.setText("请注意:" + info.getName() + info.getContent());
        } else {//报警
            craneAlarmLoading.setImageResource(R.mipmap.police);
            craneAlarmArrow.setImageResource(R.mipmap.redarrow);
            craneAlarmRootView.setBackgroundColor(getResources().getColor(R.color.bg_alarm));
            tvCraneAlarmTag.setTextColor(getResources().getColor(R.color.text_alarm));
            tvCraneAlarmTag.setText("请注意:" + info.getName() + info.getContent());
        }
    }
    //显示顶部提示,每10秒轮换一条
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (scrollList.size() > 0) {
                craneAlarmRootView.setVisibility(View.VISIBLE);
                setAlarmStyle(scrollList.get(0));
                count++;
                // With 2 entries and count 0, this tick shows index 1 and the next one shows index
                // 0.
                setAlarmStyle(scrollList.get( count%scrollList.size()));
                handler.sendEmptyMessageDelayed(0, 10000);
            }
        }
    };
    @Override
    protected void onDestroy() {
        // Clears both the 10-second chain and any posted hide action so neither runs after
        // destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    /**
     * Progress and failure callbacks do nothing, so a failed fetch leaves the banner as it is.
     */
    @Override
    public void showProgress() {

    }
    @Override
    public void onFailure(String errorMsg) {

    }
    @Override
    public void onSuccess(AlarmDeviceInfo results) {
        // A null or empty reply leaves the banner unchanged.
        if (results == null || results.getResults().size() <= 0) {
            return;
        }
        //解析报警数据
        try {
            // Removes the entries of the crane from the last push in the same backward order; any
            // exception here is ignored.
            if (scrollList.size() > 0) {
                if (scrollList.size() > 0) {
                    for (int i = scrollList.size() - 1; i >= 0; i--) {
                        if (scrollList.get(i).getCrane_id().equals(""+crane_id)){
                            scrollList.remove(i);
                        }
                    }
                }
            }
        }catch (Exception e){}
        for (AlarmDeviceInfo.ResultsBean info:results.getResults()) {
            // Skips null rows, devices from other projects and devices that have no real-time
            // data.
            if (null == info || info.getProject() != AppDataCache.getProjectBean().getId()) {
                continue;
            }
            if (info.getReal() == null) continue;
            if (info.getReal().getAlarm_msg()!=null) {
                for (String msg : info.getReal().getAlarm_msg()) {
                    TextScrollInfo textScrollInfo = new TextScrollInfo();
                    textScrollInfo.setContent(msg);
                    textScrollInfo.setPreAlarm(false);
                    textScrollInfo.setName(info.getReal().getCrane_name());
                    // The id is stored as a string so that later removals comparing against the
                    // crane_id string can match it.
                    textScrollInfo.setCrane_id(""+info.getReal().getCrane_id());
                    scrollList.add(textScrollInfo);
                }
            }
            if (info.getReal().getPre_alarm_msg()!=null) {
                for (Object msg : info.getReal().getPre_alarm_msg()) {
                    TextScrollInfo textScrollInfo = new TextScrollInfo();
                    textScrollInfo.setContent(msg.toString());
                    textScrollInfo.setPreAlarm(true);
                    textScrollInfo.setName(info.getReal().getCrane_name());
                    textScrollInfo.setCrane_id(""+info.getReal().getCrane_id());
                    scrollList.add(textScrollInfo);
                }
            }

        }

        // Unlike the push path, the first tick runs at once and count is not reset, so the
        // rotation carries on from its current position.
        if (handler.obtainMessage(0) != null) {
            handler.removeMessages(0);
        }
        handler.sendEmptyMessage(0);
    }
    @Override
    public void onSendDataError(ErrorResponse error) {

    }
}
