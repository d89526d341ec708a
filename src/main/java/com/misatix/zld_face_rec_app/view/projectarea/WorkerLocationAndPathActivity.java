/*
 * Fetches the current project's location cards over the WebSocket and, depending on the count in
 * the reply, shows either two tabs, worker positions and worker paths, or an empty-state fragment.
 * initView reports a join point to the analytics aspect, binds views, registers with EventBus and
 * sends the request. onProcessedMessage builds the screen when the LocationCardList reply arrives.
 * A WatchWorkerPathEvent switches the pager to the path tab, and back presses go to
 * BackHandlerHelper before the default handling.
 */
package com.misatix.zld_face_rec_app.view.projectarea;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.aop.UmengEventAgentAspectJ;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.event.WatchWorkerPathEvent;
import com.misatix.zld_face_rec_app.model.projectarea.LocationCardEntity;
import com.misatix.zld_face_rec_app.widget.NoScrollViewPager;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;
import com.cytelio.common.FindTabAdapter;
import com.cytelio.util.BackHandlerHelper;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工人定位和定位轨迹
 */
public class WorkerLocationAndPathActivity extends BaseAnalyticsWebSocketActivity {

    /**
     * Built once by the static initializer and shared by every initView call.
     */
    private static JoinPoint.StaticPart initViewJoinPoint = null;

    @BindView(R.id.img_toolbar_back)
    ImageView imgToolbarBack;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    @BindView(R.id.fl_empty_hat)
    FrameLayout flEmptyHat;

    static {
        initJoinPoints();
    }

    // 统计事件所用的 initView 切点信息
    private static void initJoinPoints() {
        // Describes the execution of initView, which returns void, on this class; the remaining
        // arguments are passed as they stand.
        Factory factory = new Factory("WorkerLocationAndPathActivity.java", WorkerLocationAndPathActivity.class);
        initViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "initView",
                        "com.misatix.zld_face_rec_app.view.projectarea.WorkerLocationAndPathActivity", "", "", "", "void"), 61);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_worker_location_path;
    }

    @Override
    protected void initView() {
        // Each initView call wraps the shared static part in a join point and hands it to the
        // analytics aspect before any other setup.
        JoinPoint point = Factory.makeJP(initViewJoinPoint, this, this);
        UmengEventAgentAspectJ.aspectOf().workerLocationPathEvent(point);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy so that WatchWorkerPathEvent reaches this
        // activity.
        EventBus.getDefault().register(WorkerLocationAndPathActivity.this);
        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getLocationCardList();
    }

    /**
     * Opens the progress dialog and sends the list request with the session id and the cached
     * project's id; the reply is handled in onProcessedMessage or onSendDataError.
     */
    private void getLocationCardList() {
        showRoundProgressDialog();
        JSONObject requestJson = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject parameters = new JSONObject();
        command.put("path", "employer.consumer.LocationCardList");
        parameters.put("sid", AppDataCache.getUserInfo().getSid());
        parameters.put("project_id", AppDataCache.getProjectBean().getId());
        requestJson.put("command", command);
        requestJson.put("parameters", parameters);
        WebSocketHandler.getDefault().send(requestJson.toJSONString());
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> model) {
        if (TextUtils.equals(path, "employer.consumer.LocationCardList")) {
            closeRoundProgressDialog();
            LocationCardEntity entity = JSON.parseObject(model.getData(), new TypeReference<LocationCardEntity>() {
            });
            // Any count above zero builds the tabs. A count of 0 hides the pager, puts
            // EmptyHatFragment into fl_empty_hat and shows the toolbar title.
            if (entity.getCount() > 0) {
                List<Fragment> mFragmentList = new ArrayList<>();
                List<String> mTitleList = new ArrayList<>();
                // The order sets the tab indexes: 0 is the location tab and 1 is the path tab,
                // which onEventMainThread relies on.
                mFragmentList.add(new WorkerLocationFragment());
                mFragmentList.add(new WorkerPathFragment());
                mTitleList.add("      位置      ");
                mTitleList.add("      轨迹      ");
                //创建ViewPager适配器
                FindTabAdapter mFindTabAdapter = new FindTabAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
                viewPager.setAdapter(mFindTabAdapter);
                tabLayout.setupWithViewPager(viewPager);
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            } else {
                viewPager.setVisibility(View.GONE);
                flEmptyHat.setVisibility(View.VISIBLE);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // The reply can arrive after the activity has saved its state; a plain commit
                // would throw then, while commitAllowingStateLoss does not.
                fragmentTransaction.add(R.id.fl_empty_hat, new EmptyHatFragment()).commitAllowingStateLoss();
                TextView tvTitle = findViewById(R.id.tv_toolbar_title);
                tvTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSendDataError(ErrorResponse error) {
        closeRoundProgressDialog();
        showToastMessage(error.getDescription());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WatchWorkerPathEvent event) {
        try {
            // Index 1 is the WorkerPathFragment tab; any exception thrown while switching is
            // logged instead of being passed on.
            viewPager.setCurrentItem(1);
        } catch (Exception e) {
            ZldLog.e(TAG, e);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour runs only when the helper reports that it did not handle the
        // press.
        if (!BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(WorkerLocationAndPathActivity.this);
    }
}
