/*
 * Runs the main screen shown after login: a ViewPager of fragments is kept in step with a bottom
 * navigation bar, and the toolbar is reconfigured for each tab. Through the shared WebSocket it
 * sends subscription, unread-count and request-aggregation commands, and onProcessedMessage routes
 * the replies to the message badge, to EventBus, or to a rotating crane alarm banner. The banner's
 * entries live in scrollList, which both WebSocket CraneAlarm pushes and the alarm presenter's
 * list result rewrite; a Handler loop then cycles through them using count and position. It also
 * binds a face-data update service, shows its progress in a status strip, and rebinds it when
 * EventBus reports a project change or clock permission. onDestroy releases the service, the
 * handler, the receiver and the EventBus registration.
 */
package com.misatix.zld_face_rec_app.view.main;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.HTML.HTMLConfig;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.CompanyOptManager;
import com.misatix.zld_face_rec_app.common.WSHelperUtils;
import com.misatix.zld_face_rec_app.event.ClockPermissionEvent;
import com.misatix.zld_face_rec_app.event.LoginSuccessEvent;
import com.misatix.zld_face_rec_app.event.PermissionDataChangedEvent;
import com.misatix.zld_face_rec_app.event.RequestAggregationEvent;
import com.misatix.zld_face_rec_app.model.approach.UserIDCardInfoCache;
import com.misatix.zld_face_rec_app.model.crane.AlarmDeviceInfo;
import com.misatix.zld_face_rec_app.model.crane.CraneMachineListEntity;
import com.misatix.zld_face_rec_app.model.crane.TextScrollInfo;
import com.misatix.zld_face_rec_app.model.login.UserInfo;
import com.misatix.zld_face_rec_app.model.main.AppVersionEntity;
import com.misatix.zld_face_rec_app.model.main.PermissionMenu;
import com.misatix.zld_face_rec_app.model.main.RequestAggregationEntity;
import com.misatix.zld_face_rec_app.presenter.activeface.IActiveFaceEngineContract;
import com.misatix.zld_face_rec_app.presenter.checkversion.CheckVersionPresenter;
import com.misatix.zld_face_rec_app.presenter.checkversion.ICheckVersionContract;
import com.misatix.zld_face_rec_app.presenter.crane.list.CraneMachineAlarmPresenter;
import com.misatix.zld_face_rec_app.presenter.crane.list.CraneMachinePresenter;
import com.misatix.zld_face_rec_app.presenter.crane.list.ICraneMachineAlarmContract;
import com.misatix.zld_face_rec_app.presenter.crane.list.ICraneMachineListContract;
import com.misatix.zld_face_rec_app.presenter.notifycationpermission.NotificationPermission;
import com.misatix.zld_face_rec_app.service.NetworkDynamicBroadCastReceiver;
import com.misatix.zld_face_rec_app.service.UpdateFaceListService;
import com.misatix.zld_face_rec_app.util.AntiShakeUtils;
import com.misatix.zld_face_rec_app.util.Constants;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.view.company.CompanyFragment;
import com.misatix.zld_face_rec_app.view.company.OnlyChangeProject;
import com.misatix.zld_face_rec_app.view.crane.CraneMachineDetailActivity;
import com.misatix.zld_face_rec_app.view.main.projectinfo.NewProjectInfoFragment;
import com.misatix.zld_face_rec_app.view.message.MessageFragment;
import com.misatix.zld_face_rec_app.widget.AutoTextView;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;
import com.cytelio.common.CustomFragmentPagerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for the version-check, face-engine, crane-detail and crane-alarm presenters,
 * and as the listener for its own bottom navigation and toolbar clicks; initView(Bundle) wires all
 * of these up.
 */
public class MainActivity extends BaseAnalyticsWebSocketActivity implements ICheckVersionContract.View,
        IActiveFaceEngineContract.View, ICraneMachineListContract.DetailView, ICraneMachineAlarmContract.View,
        BottomNavigationView.OnNavigationItemSelectedListener, View.OnClickListener {


    private static final String TAG = "MainActivity";

    /**
     * Sent as the "unique" field of the project-status subscription command in
     * subscribeProjectChangedNotify; it holds the same text as TAG.
     */
    private static final String UNIQUE_PROJECT_STATUS_CHNAGE = TAG;

    private ViewPager mPagerView;

    private TextView mToolbarTitleTv;
    private TextView mTv_right_opt;
    private FrameLayout mFl_toolView;
    private TextView mNewMsgCountTv;
    private ImageView mAddMenuImg;
    /**
     * Pages in tab order; the order must match both the position switch in onPageSelected and the
     * setCurrentItem indexes in onNavigationItemSelected, or swiping and tapping would select
     * different tabs.
     */
    private List<Fragment> mFragmentList;

    /**
     * Read once in initView from CompanyOptManager; true selects the four-tab company layout,
     * false the three-tab layout, and every page/tab mapping branches on it.
     */
    private boolean mShowCompany;
    private ImageView mAlarmLoadingCrane, mAlarmArrowCrane;
    private TextView mToolbarMineTv;

    private AutoTextView mCraneAlarmTagTv;
    private FrameLayout mAlarmViewCrane;

    private TextView mFaceLoadingTagTv;
    private ProgressBar mFaceLoadingProgress;
    private TextView mFaceLoadingProgressTv;
    private ImageView mExitLoadingImg;
    private FrameLayout mFaceRootViewUpdate;
    private BottomNavigationView navigationView;

    private CustomFragmentPagerAdapter mainFragmentAdapter;
    private NetworkDynamicBroadCastReceiver mNetworkChangedReceiver;

    private CraneMachinePresenter cranePresenter;
    private IActiveFaceEngineContract.Presenter activeFacePresenter;
    private ICheckVersionContract.Presenter checkVersionPresenter;
    private CraneMachineAlarmPresenter craneAlarmPresenter;

    /**
     * Crane id taken from the most recent CraneAlarm push, and 10000 before any push arrives; both
     * alarm refresh paths remove scrollList entries carrying this id before adding new ones.
     */
    private Integer crane_id = 10000;
    /**
     * Number of banner ticks since the last reset; the entry shown is count modulo the list size,
     * so with 3 entries ticks 0,1,2,3 show entries 0,1,2,0.
     */
    private int count = 0;

    /**
     * Banner entries for real alarms and pre-alarms, keyed by crane id as a string; the handler,
     * the banner click and both refresh paths all read or rewrite this one list on the main
     * thread.
     */
    private ArrayList<TextScrollInfo> scrollList = new ArrayList<>();
    /**
     * Message 0 is the banner tick: while the list has entries it shows the next one and queues
     * itself again after 10 s. When the list is empty no new tick is queued, so the loop stops
     * until a refresh sends one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (scrollList.size() > 0) {
                if (mAlarmViewCrane == null) return;
                mAlarmViewCrane.setVisibility(View.VISIBLE);
                // Recorded so that a tap on the banner opens the crane whose message is currently
                // on screen.
                position = count % scrollList.size();
                setAlarmStyle(scrollList.get(count % scrollList.size()));
                count++;
                handler.sendEmptyMessageDelayed(0, 10 * 1000);
            }
        }
    };
    /**
     * Kept separately from the list so the toolbar's right-hand action can open the mark-all-read
     * dialog on it.
     */
    private MessageFragment mMessageFragment;
    /**
     * Index in scrollList of the entry on screen; onClick takes it modulo the current size again
     * because the list may have shrunk since.
     */
    private int position = 0;
    /**
     * Set when the service connects; the retry action in onFailed calls through it.
     */
    private UpdateFaceListService updateFaceListService;

    /**
     * Drives the face-download strip: progress shows a percentage, success shows a done label and
     * hides the strip after 2 s, and failure offers a close button and a tap-to-retry label.
     */
    private UpdateFaceListService.OnUpdateListener onUpdateListener = new UpdateFaceListService.OnUpdateListener() {
        @Override
        public void onSuccess() {
            if (mFaceRootViewUpdate == null) return;
            if (mFaceRootViewUpdate.getVisibility() != View.VISIBLE) {
                mFaceRootViewUpdate.setVisibility(View.VISIBLE);
            }
            // Each state sets its own ARGB background; progress, success and failure use different
            // constants.
            mFaceRootViewUpdate.setBackgroundColor(0xFF96D273);
            mFaceLoadingProgressTv.setVisibility(View.GONE);
            mFaceLoadingProgress.setVisibility(View.GONE);
            mFaceLoadingTagTv.setText("下载完成");
            mFaceLoadingTagTv.setOnClickListener(null);
            mExitLoadingImg.setVisibility(View.GONE);
            // TimerTask runs on a timer thread, so hiding the strip is posted back with
            // runOnUiThread.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(() -> {
                        if (mFaceRootViewUpdate == null) return;
                        mFaceRootViewUpdate.setVisibility(View.GONE);
                    });
                }
            }, 2000);
        }

        @Override
        public void onFailed() {
            if (mFaceRootViewUpdate == null) return;
            if (mFaceRootViewUpdate.getVisibility() != View.VISIBLE) {
                mFaceRootViewUpdate.setVisibility(View.VISIBLE);
            }
            mFaceRootViewUpdate.setBackgroundColor(0xFFFE420E);
            mFaceLoadingProgressTv.setVisibility(View.GONE);
            mFaceLoadingProgress.setVisibility(View.GONE);
            mFaceLoadingTagTv.setText("下载失败，点此重新下载");
            // The old click listener is cleared, then replaced below by the retry handler; tapping
            // hides the strip and calls retry, and the progress callbacks that follow show it
            // again through resetLoadingFaceView.
            mFaceLoadingTagTv.setOnClickListener(null);
            mExitLoadingImg.setVisibility(View.VISIBLE);
            mExitLoadingImg.setOnClickListener(v -> mFaceRootViewUpdate.setVisibility(View.GONE));
            //重新下载
            mFaceLoadingTagTv.setOnClickListener(v -> {
                mFaceRootViewUpdate.setVisibility(View.GONE);
                updateFaceListService.retry();
            });

        }

        @Override
        public void onProgress(double rate) {
            // Each progress call also resets colour, label and visibility. The rate is truncated,
            // not rounded: 0.456 gives (int) 45.6 = 45, shown as "45%".
            resetLoadingFaceView();
            mFaceLoadingProgressTv.setText("" + ((int) (rate * 100)) + "%");
        }
    };
    /**
     * Set true only once the service has connected, and false again in finishConnect or
     * onServiceDisconnected; finishConnect unbinds only while it is true, and onClockPermission
     * binds only while it is false.
     */
    private boolean updateFaceServiceIsBind = false;
    /**
     * On connect it unwraps the service from the binder, attaches the progress listener, and
     * starts the update at once, so binding alone triggers a download.
     */
    private ServiceConnection mUpdateFaceListCon = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            updateFaceListService = ((UpdateFaceListService.ServiceBinder) binder).getService();
            updateFaceListService.setOnUpdateListener(onUpdateListener);
            updateFaceListService.startUpdate();
            updateFaceServiceIsBind = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            ZldLog.e(TAG, "服务绑定失败");
            updateFaceServiceIsBind = false;
        }
    };

    public static String SHOW_COMPANY = "show_company";

    /**
     * Starts a new instance with no extras; initView and onNewIntent also use it to restart the
     * screen.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
    }


    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // A restored instance finishes itself and launches a fresh one, but it does not return, so
        // the rest of initView still runs on the finishing instance.
        if (null != savedInstanceState) {
            finish();
            startActivity(this);
        }

        super.initView(savedInstanceState);
        // Registered before any events are posted, so onlyChangeProject and onClockPermission can
        // receive them; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Views must be looked up before anything below touches them, for example mAlarmViewCrane
        // in the role check.
        findView();

        cranePresenter = new CraneMachinePresenter(this);
        craneAlarmPresenter = new CraneMachineAlarmPresenter(this);
        // 当前登录用户为项目经理，才需要订阅
        if (null != AppDataCache.getUserInfo().getCompany_role()) {
            if (AppDataCache.getUserInfo().getCompany_role().equals("项目经理")) {
                Log.i(TAG, "订阅了塔吊ID" + AppDataCache.getProjectBean().getId());
                MineProjectActivity.craneMechineSubscribe("" + AppDataCache.getProjectBean().getId(), false);
                // Requests the project's device alarms with the arguments 1 and 1000; the result
                // arrives in onSuccess(AlarmDeviceInfo), which fills the banner.
                craneAlarmPresenter.getDeviceAlarmList(AppDataCache.getUserInfo().getSid(), 1, 1000, AppDataCache.getProjectBean().getId());
            } else {
                mAlarmViewCrane.setVisibility(View.GONE);
            }
        }

        mShowCompany = CompanyOptManager.getInstance().getCompanyInfo(this);

        subscribeProjectChangedNotify();

        // Company layout: message, company, project info, me (positions 0–3); otherwise: message,
        // project info, me (0–2).
        mFragmentList = new ArrayList<>();
        if (mShowCompany) {
            navigationView.inflateMenu(R.menu.bottom_company_nav_menu);
            mMessageFragment = MessageFragment.newInstance();
            mFragmentList.add(mMessageFragment);
            mFragmentList.add(CompanyFragment.newInstance());
            mFragmentList.add(NewProjectInfoFragment.newInstance());
            mFragmentList.add(MineFragment.newInstance());
        } else {
            navigationView.inflateMenu(R.menu.bottom_nav_menu);
            mMessageFragment = MessageFragment.newInstance();
            mFragmentList.add(mMessageFragment);
            mFragmentList.add(NewProjectInfoFragment.newInstance());
            mFragmentList.add(MineFragment.newInstance());
        }
        navigationView.setOnNavigationItemSelectedListener(this);
        // A null tint list keeps the menu icons in their own colours instead of the default
        // selection tint.
        navigationView.setItemIconTintList(null);

        AppDataCache.UserConfigCache.setLoginState(MainActivity.this, true);
        mainFragmentAdapter = new CustomFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mPagerView.setAdapter(mainFragmentAdapter);
        // Keeps one page on each side of the current page alive when the user switches tabs.
        mPagerView.setOffscreenPageLimit(1);

        // Swiping selects the matching navigation item; that selection calls
        // onNavigationItemSelected, which updates the toolbar for the new page.
        mPagerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mShowCompany) {
                    switch (position) {
                        case 0:
                            navigationView.setSelectedItemId(R.id.navigation_message);
                            break;

                        case 1:
                            navigationView.setSelectedItemId(R.id.navigation_company);
                            break;


                        case 2:
                            navigationView.setSelectedItemId(R.id.navigation_project_info_selected);
                            break;

                        case 3:
                            navigationView.setSelectedItemId(R.id.navigation_me);
                            break;
                    }
                } else {
                    switch (position) {
                        case 0:
                            navigationView.setSelectedItemId(R.id.navigation_message);
                            break;

                        case 1:
                            navigationView.setSelectedItemId(R.id.navigation_project_info_selected);
                            break;


                        case 2:
                            navigationView.setSelectedItemId(R.id.navigation_me);
                            break;
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 处理权限
        initPermission();
        //处理版本更新
        checkVersionPresenter = new CheckVersionPresenter(this, this);
        // The false flag comes back as isShow in setVersionInfo and downloadFailed, which then
        // decide whether a dialog or a toast appears.
        checkVersionPresenter.checkVersion(false);

        // 检测通知权限
        new NotificationPermission(this);

        // Unread count is requested only when a session id exists; the reply is handled under
        // "operation.consumer.UnreadMsgCount" in onProcessedMessage.
        if (AppDataCache.getUserInfo() != null && null != AppDataCache.getUserInfo().getSid()) {
            WebSocketHandler.getDefault().send(WSHelperUtils.getUnreadMsgCount().toJSONString());
        }
        // Its reply arrives as "workflow.consumer.RequestAggregation" and is forwarded as a
        // RequestAggregationEvent.
        getRequestAggregation();

        EventBus.getDefault().post(new LoginSuccessEvent());

        //监听网络状态
        mNetworkChangedReceiver = NetworkDynamicBroadCastReceiver.register(this,
                status -> runOnUiThread(() -> {
                    if (status == 0) {
                        showToastMessage("您的网络好像不给力，请稍后再试");
                    }
                })
        );

        mToolbarMineTv.setText(getResources().getString(R.string.meni));

        // The flag is cleared first so this block runs once per time it is set; it reloads
        // permissions, releases any bound face service before rebinding it when attendance is
        // enabled, and subscribes to contract notifications.
        if (AppDataCache.UserConfigCache.isIsUpdate()) {
            AppDataCache.UserConfigCache.setIsUpdate(false);
            initPermission();
            finishConnect();
            //考勤打卡处理
            if (Constants.HAS_ATTENDANCE) {
                Intent updateFaceListIntent = new Intent(MainActivity.this, UpdateFaceListService.class);
                bindService(updateFaceListIntent, mUpdateFaceListCon, Context.BIND_AUTO_CREATE);
            }
            subscribeContractChangedEvent();
        }
        // Selecting the initial tab also runs onNavigationItemSelected, which sets up the toolbar
        // for it.
        checkNavigation();
    }

    /**
     * Picks the company tab in the company layout and the project-info tab otherwise.
     */
    private void checkNavigation() {
        if (mShowCompany) {
            navigationView.setSelectedItemId(R.id.navigation_company);
        } else {
            navigationView.setSelectedItemId(R.id.navigation_project_info_selected);
        }
    }

    /**
     * Any intent delivered to a running instance closes it and starts a new one; the new intent
     * carries no extras, so extras on the delivered intent are not passed on.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finish();
        startActivity(this);
    }

    /**
     * Builds {"command":{"path":...,"unique":TAG},"parameters":{"sid":...,"project_id":...}}; sid
     * and project_id are left out when the user or the project is missing, and the command is sent
     * anyway.
     */
    private void subscribeProjectChangedNotify() {
        JSONObject json = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject parameters = new JSONObject();
        command.put("path", "operation.consumer.SubScribeProjectStatusChangeNotify");
        command.put("unique", UNIQUE_PROJECT_STATUS_CHNAGE);
        if (AppDataCache.getUserInfo() != null && AppDataCache.getUserInfo().getSid() != null) {
            parameters.put("sid", AppDataCache.getUserInfo().getSid());
        }
        if (AppDataCache.getProjectBean() != null) {
            parameters.put("project_id", AppDataCache.getProjectBean().getId());
        }
        json.put("command", command);
        json.put("parameters", parameters);
        WebSocketHandler.getDefault().send(json.toJSONString());
    }

    /**
     * Runs on every return to the screen: it clears the ID-card cache and re-requests the unread
     * count and the aggregation so the badge and the pending-request figures are refreshed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UserIDCardInfoCache.getInstance().recycle();
        WebSocketHandler.getDefault().send(WSHelperUtils.getUnreadMsgCount().toJSONString());
        getRequestAggregation();
    }

    /**
     * Events with change false are ignored. With check true it also restarts the face service and
     * reloads the video list; in every accepted case it resubscribes contract notifications and
     * switches to the project-info tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlyChangeProject(OnlyChangeProject event) {
        if (event.change) {
            initPermission();
            if (event.check) {
                // Releases any previous binding first, so the rebind below starts a fresh update
                // for the new project.
                finishConnect();
                //考勤打卡处理
                if (Constants.HAS_ATTENDANCE) {
                    Intent updateFaceListIntent = new Intent(MainActivity.this, UpdateFaceListService.class);
                    bindService(updateFaceListIntent, mUpdateFaceListCon, Context.BIND_AUTO_CREATE);
                }
                craneAlarmPresenter.toLoadVideoList();
            }

            subscribeContractChangedEvent();

            navigationView.setSelectedItemId(R.id.navigation_project_info_selected);
        }
    }

    /**
     * Binds the service and reloads the video list only while no binding is active; the contract
     * subscription is re-sent on every event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClockPermission(ClockPermissionEvent event) {
        if (!updateFaceServiceIsBind) {
            if (Constants.HAS_ATTENDANCE) {
                Intent updateFaceListIntent = new Intent(MainActivity.this, UpdateFaceListService.class);
                bindService(updateFaceListIntent, mUpdateFaceListCon, Context.BIND_AUTO_CREATE);
            }
            craneAlarmPresenter.toLoadVideoList();
        }
        subscribeContractChangedEvent();

    }

    /**
     * Fetches the permission menus for the current user and project, with the session id prefixed
     * by "SID " as the auth value. On success the parsed list is cached in AppDataCache and
     * broadcast as a PermissionDataChangedEvent. The progress dialog is shown before the user
     * check.
     */
    private void initPermission() {
        showRoundProgressDialog();
        if (AppDataCache.getUserInfo() == null) return;

        AppClient.getApiStores().permissionMenus("SID " + AppDataCache.getUserInfo().getSid(),
                AppDataCache.getUserInfo().getUser_id() + "", AppDataCache.getProjectBean().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<ResponseBody>() {

                    @Override
                    protected void onErrorResponse(String err_msg) {
                        MainActivity.this.closeRoundProgressDialog();
                        MainActivity.this.showToastMessage(err_msg);
                    }

                    @Override
                    protected void onSuccessResponse(ResponseBody responseBody) {
                        try {
                            // The body is read as UTF-8 and parsed as a JSON array of
                            // PermissionMenu; an IOException while reading closes the dialog and
                            // skips the cache update and the event.
                            List<PermissionMenu> mMenuBtns = JSON.parseArray(new String(responseBody.bytes(), "utf-8"), PermissionMenu.class);
                            MainActivity.this.closeRoundProgressDialog();
                            AppDataCache.setPermissionMenuList((ArrayList<PermissionMenu>) mMenuBtns);
                            EventBus.getDefault().post(new PermissionDataChangedEvent((ArrayList<PermissionMenu>) mMenuBtns));

                        } catch (IOException e) {
                            MainActivity.this.closeRoundProgressDialog();
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Returns without sending when no user is cached; unlike the subscription command, this one
     * carries no "unique" field.
     */
    private void getRequestAggregation() {
        UserInfo userInfo = AppDataCache.getUserInfo();
        if (userInfo == null) return;
        JSONObject parameters = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject json = new JSONObject();
        command.put("path", "workflow.consumer.RequestAggregation");
        parameters.put("sid", userInfo.getSid());
        parameters.put("project_id", AppDataCache.getProjectBean().getId());

        json.put("command", command);
        json.put("parameters", parameters);
        WebSocketHandler.getDefault().send(json.toJSONString());
    }

    /**
     * Reads the user and the project without null checks, so callers must only call it once both
     * are cached.
     */
    private void subscribeContractChangedEvent() {
        JSONObject json = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject parameters = new JSONObject();
        command.put("path", "operation.consumer.SubScribeWorkerContractAddNotify");
        parameters.put("sid", AppDataCache.getUserInfo().getSid());
        parameters.put("project_id", AppDataCache.getProjectBean().getId());
        json.put("command", command);
        json.put("parameters", parameters);
        WebSocketHandler.getDefault().send(json.toJSONString());
    }

    /**
     * Returns before any parsing while the badge view is still null. Otherwise it branches on the
     * command path: unread count, request aggregation, or crane alarm push.
     */
    @Override
    protected void onProcessedMessage(String command, CommonEntity<String> message) {
        if (mNewMsgCountTv == null) {
            return;
        }
        Log.i("==订阅了消息", "" + message.toString());
        if (TextUtils.equals(command, "operation.consumer.UnreadMsgCount")) {
            Log.i("==订阅了消息数量", "" + message.toString());
            try {
                JSONObject data = JSON.parseObject(message.getData());
                // Badge rule: 0 or less hides it, 1–99 shows the number on the small background,
                // and above 99 shows the fixed msg_count text on the wide background; 7 shows "7",
                // 120 shows msg_count. A missing count unboxes null, throws, and the catch hides
                // the badge.
                int count = data.getInteger("count");
                if (count > 0) {
                    mNewMsgCountTv.setVisibility(View.VISIBLE);
                    if (count > 99) {
                        mNewMsgCountTv.setText(getResources().getText(R.string.msg_count));
                        mNewMsgCountTv.setBackground(getResources().getDrawable(R.drawable.red_point_99));
                    } else {
                        mNewMsgCountTv.setText(String.valueOf(count));
                        mNewMsgCountTv.setBackground(getResources().getDrawable(R.drawable.red_point));
                    }
                } else {
                    mNewMsgCountTv.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                mNewMsgCountTv.setVisibility(View.GONE);
                ZldLog.e(TAG, "onCommonResponse()", e);
            }
        } else if (TextUtils.equals(command, "workflow.consumer.RequestAggregation")) {
            try {
                RequestAggregationEntity mRequestAggregationEntity = JSON.parseObject(message.getData(),
                        new TypeReference<RequestAggregationEntity>() {
                        });
                EventBus.getDefault().post(new RequestAggregationEvent(mRequestAggregationEntity.getRequest_aggregation()));
            } catch (Exception e) {
                ZldLog.e(TAG, "onCommonResponse()", e);
            }
        } else if (message.getCommand().getPath().toString().equals("CraneAlarm")) {
            JSONObject alarmMessgae = JSON.parseObject(message.getData());
            JSONArray alarmMessgaeList = alarmMessgae.getJSONArray("alarm_msg");
            JSONArray prealarmMessgaeList = alarmMessgae.getJSONArray("pre_alarm_msg");
            Log.i("==订阅了消息alarm_msg", "" + alarmMessgaeList.toString());
            // Overwritten for every push, including pushes for another project, so the next
            // onSuccess(AlarmDeviceInfo) removes entries for this crane.
            crane_id = alarmMessgae.getInteger("crane_id");
            Integer project_id = alarmMessgae.getInteger("project_id");
            Integer realAlarm = alarmMessgae.getInteger("alarm");
            Integer waringAlarm = alarmMessgae.getInteger("pre_alarm");
            String alarm_name = alarmMessgae.getString("crane_name");
            Log.i("==订阅了消息塔吊id", "" + crane_id);
            // Only pushes for the open project change the banner. The crane's old entries are
            // removed in reverse order, then its real and pre-alarm messages are added when their
            // flags are non-zero. If the list holds two entries for crane 5 and one for crane 7, a
            // push for crane 5 with alarm 1 and one message leaves the crane-7 entry plus one new
            // crane-5 entry.
            if (project_id == AppDataCache.getProjectBean().getId()) {
                Log.i("==scrollList3", "" + AppDataCache.getProjectBean().getId());
                if (scrollList.size() > 0) {
                    for (int i = scrollList.size() - 1; i >= 0; i--) {
                        if (scrollList.get(i).getCrane_id().equals("" + crane_id)) {
                            scrollList.remove(i);
                        }
                    }
                }
                try {
                    if (realAlarm != 0) {
                        for (Object object : alarmMessgaeList) {
                            TextScrollInfo info = new TextScrollInfo();
                            info.setContent(object.toString());
                            info.setPreAlarm(false);
                            info.setName(alarm_name);
                            info.setCrane_id("" + crane_id);
                            scrollList.add(info);
                        }
                    }
                    if (waringAlarm != 0) {
                        for (Object alarmMessage : prealarmMessgaeList) {
                            TextScrollInfo info = new TextScrollInfo();
                            info.setContent(alarmMessage.toString());
                            info.setPreAlarm(true);
                            info.setName(alarm_name);
                            info.setCrane_id("" + crane_id);
                            scrollList.add(info);
                        }
                    }
                    // An empty list hides the banner and returns without queuing a tick; a tick
                    // that is already queued then finds the list empty and stops.
                    if (scrollList.size() == 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mAlarmViewCrane.setVisibility(View.GONE);
                            }
                        });

                        return;
                    }
                } catch (Exception e) {
                    // A parse failure here is logged and the code still falls through to restart
                    // the cycle with whatever entries were added.
                    Log.i("==抓住了异常", "e：" + e.toString());
                }
                // Drops any pending tick and restarts the rotation from the first entry after 3 s,
                // so a rapid burst of pushes causes only one restart.
                if (handler.obtainMessage(0) != null) {
                    handler.removeMessages(0);
                }
                count = 0;
                handler.sendEmptyMessageDelayed(0, 3000);
            }
        }
    }

    /**
     * Pre-alarms use the warning icon, yellow arrow and pre-alarm colours, and real alarms use the
     * police icon, red arrow and alarm colours; both show the same text built from the crane name
     * and the message.
     */
    private void setAlarmStyle(TextScrollInfo info) {
        if (info.isPreAlarm()) {
            mAlarmLoadingCrane.setImageResource(R.mipmap.warning);
            mAlarmArrowCrane.setImageResource(R.mipmap.yellowarrow);
            mAlarmViewCrane.setBackgroundColor(getResources().getColor(R.color.bg_pre_alarm));
            mCraneAlarmTagTv.setTextColor(getResources().getColor(R.color.text_pre_alarm));
            mCraneAlarmTagTv.setText("请注意:" + info.getName() + info.getContent());
        } else {
            mAlarmLoadingCrane.setImageResource(R.mipmap.police);
            mAlarmArrowCrane.setImageResource(R.mipmap.redarrow);
            mAlarmViewCrane.setBackgroundColor(getResources().getColor(R.color.bg_alarm));
            mCraneAlarmTagTv.setTextColor(getResources().getColor(R.color.text_alarm));
            mCraneAlarmTagTv.setText("请注意:" + info.getName() + info.getContent());
        }

    }

    /**
     * Only the one description is logged; other send errors are ignored.
     */
    @Override
    public void onSendDataError(ErrorResponse error) {
        if (error.getDescription().equals("权限不足")) {
            ZldLog.d(TAG, "权限不足");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The face presenter gets the permission result first; when it is null or reports it did
        // not handle the result, the default handling runs.
        if (activeFacePresenter == null || !activeFacePresenter.dispatchPermissionResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Puts the strip in its downloading state: shown, progress background, 0%, spinner visible,
     * close button hidden and label click cleared.
     */
    private void resetLoadingFaceView() {
        if (mFaceRootViewUpdate == null) return;
        if (mFaceRootViewUpdate.getVisibility() != View.VISIBLE) {
            mFaceRootViewUpdate.setVisibility(View.VISIBLE);
        }
        mFaceRootViewUpdate.setBackgroundColor(0xFFFE9D38);
        mFaceLoadingProgressTv.setVisibility(View.VISIBLE);
        mFaceLoadingProgressTv.setText(0 + "%");
        mFaceLoadingProgress.setVisibility(View.VISIBLE);
        mExitLoadingImg.setVisibility(View.GONE);
        mFaceLoadingTagTv.setText("正在下载人脸数据");
        mFaceLoadingTagTv.setOnClickListener(null);
    }

    /**
     * 更新回调
     */
    @Override
    public void setVersionInfo(AppVersionEntity.DataBean.VersionsBean bean, boolean isShow) {
        if (null != checkVersionPresenter) {
            if (isShow || !AppDataCache.UserConfigCache.isNewVersionRemind()) {
                //显示
                checkVersionPresenter.showUpdateDialog(bean, isShow);
            }
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void downloadFailed(boolean isShow) {
        // Failures of a check started with false stay silent.
        if (isShow) {
            showToastMessage("下载失败");
        }
    }

    @Override
    public void noUpdate() {

    }

    @Override
    public void onFailure(String msg) {

    }

    @Override
    protected void onDestroy() {
        // Releases in this order: the version presenter, the face-data service, the banner
        // handler, the shared WebView, the network receiver, and then EventBus. The static WebView reference is
        // cleared so it no longer holds the destroyed view.
        checkVersionPresenter.onDestroy();

        finishConnect();

        // A null token removes every pending message and runnable, including queued banner ticks,
        // so none run after the views are gone.
        handler.removeCallbacksAndMessages(null);

        if (HTMLConfig.mWebViewWeakReference != null) {
            if (HTMLConfig.mWebViewWeakReference.get() != null) {
                HTMLConfig.mWebViewWeakReference.get().destroy();
            }
            HTMLConfig.mWebViewWeakReference = null;
        }

        if (mNetworkChangedReceiver != null) {
            NetworkDynamicBroadCastReceiver.unregister(this, mNetworkChangedReceiver);
            mNetworkChangedReceiver = null;
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();


    }

    @Override
    public Activity getActivity() {
        return MainActivity.this;
    }

    /**
     * Stops the service and then unbinds it. A stopSelf failure is logged separately so the unbind
     * is still tried, and the bound flag is cleared only after unbindService returns without
     * throwing.
     */
    public void finishConnect() {
        if (updateFaceServiceIsBind) {
            try {
                if (null != updateFaceListService) {
                    try {
                        updateFaceListService.stopSelf();
                    } catch (Exception e) {
                        ZldLog.e(TAG, "unbindService(mUpdateFaceListCon): ", e);
                    }
                }
                unbindService(mUpdateFaceListCon);
                updateFaceServiceIsBind = false;
            } catch (Exception e) {
                ZldLog.e(TAG, "unbindService(mUpdateFaceListCon): ", e);
            }
        }
    }

    /**
     * Opens the crane detail screen with the entity under "intent_01"; a null result leaves the
     * progress dialog as it was.
     */
    @Override
    public void onSuccess(CraneMachineListEntity.ResultsBean resultsBean) {
        if (resultsBean != null) {
            closeRoundProgressDialog();
            Intent intent = new Intent(this, CraneMachineDetailActivity.class);
            intent.putExtra("intent_01", resultsBean);
            startActivity(intent);
        }
    }

    /**
     * An empty or null result leaves the banner untouched. Otherwise entries for the last pushed
     * crane_id are removed (10000 before any push), and each non-null result for the open project
     * adds its real and pre-alarm messages.
     */
    @Override
    public void onSuccess(AlarmDeviceInfo response) {
        if (response == null || response.getResults().size() <= 0) {
            return;
        }
        if (scrollList.size() > 0) {
            // 倒序遍历，删除时不会跳过相邻的元素
            for (int i = scrollList.size() - 1; i >= 0; i--) {
                if (scrollList.get(i).getCrane_id().equals("" + crane_id)) {
                    scrollList.remove(i);
                }
            }
        }
        for (AlarmDeviceInfo.ResultsBean bean : response.getResults()) {
            if (bean == null) {
                continue;
            }
            if (AppDataCache.getProjectBean() != null && bean.getProject() == AppDataCache.getProjectBean().getId() && bean.getReal() != null) {
                if (bean.getReal().getAlarm_msg() != null) {
                    for (String str : bean.getReal().getAlarm_msg()) {
                        TextScrollInfo info = new TextScrollInfo();
                        info.setContent(str);
                        info.setPreAlarm(false);
                        info.setName(bean.getReal().getCrane_name());
                        info.setCrane_id("" + bean.getReal().getCrane_id());
                        scrollList.add(info);
                    }
                }
                if (bean.getReal().getPre_alarm_msg() != null && bean.getProject() == AppDataCache.getProjectBean().getId()) {
                    for (Object str : bean.getReal().getPre_alarm_msg()) {
                        TextScrollInfo info = new TextScrollInfo();
                        info.setContent(str.toString());
                        info.setName(bean.getReal().getCrane_name());
                        info.setPreAlarm(true);
                        info.setCrane_id("" + bean.getReal().getCrane_id());
                        scrollList.add(info);
                    }
                }
            }
        }
        // Clears any pending tick and ticks immediately; count is not reset here, so the rotation
        // continues from its current index.
        if (handler.obtainMessage(0) != null) {
            handler.removeMessages(0);
        }

        handler.sendEmptyMessage(0);

    }

    /**
     * Every toolbar item is hidden first, then the branch for the tapped tab shows only its own
     * items; returning true marks the item as selected, and an unknown id returns false.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        int itemId = item.getItemId();
        mAddMenuImg.setVisibility(View.GONE);
        mTv_right_opt.setVisibility(View.GONE);
        mToolbarMineTv.setVisibility(View.GONE);
        mToolbarTitleTv.setVisibility(View.GONE);

        if (mShowCompany) {
            if (itemId == R.id.navigation_message) {
                mPagerView.setCurrentItem(0, true);
                mTv_right_opt.setVisibility(View.VISIBLE);
                mToolbarMineTv.setVisibility(View.VISIBLE);
                mToolbarMineTv.setText(getResources().getString(R.string.message));
                mTv_right_opt.setText(getResources().getString(R.string.all_message));
                return true;
            } else if (itemId == R.id.navigation_company) {
                mPagerView.setCurrentItem(1, true);
                if (AppDataCache.getUserInfo() != null) {
                    mToolbarTitleTv.setText(AppDataCache.getUserInfo().getCompany_name());
                }
                mAddMenuImg.setVisibility(View.VISIBLE);
                mToolbarTitleTv.setVisibility(View.VISIBLE);
                return true;
            } else if (itemId == R.id.navigation_project_info_selected) {
                mPagerView.setCurrentItem(2, true);
                if (AppDataCache.getProjectBean() != null) {
                    mToolbarTitleTv.setText(AppDataCache.getProjectBean().getName());
                }
                mAddMenuImg.setVisibility(View.VISIBLE);
                mToolbarTitleTv.setVisibility(View.VISIBLE);
                return true;
            } else if (itemId == R.id.navigation_me) {
                mPagerView.setCurrentItem(3, true);
                if (AppDataCache.getProjectBean() != null) {
                    mToolbarTitleTv.setText(AppDataCache.getProjectBean().getName());
                }
                mToolbarMineTv.setVisibility(View.VISIBLE);
                mToolbarMineTv.setText(getResources().getString(R.string.meni));
                return true;
            }
        } else {
            if (itemId == R.id.navigation_message) {
                mPagerView.setCurrentItem(0, true);
                mTv_right_opt.setVisibility(View.VISIBLE);
                mToolbarMineTv.setVisibility(View.VISIBLE);
                mToolbarMineTv.setText(getResources().getString(R.string.message));
                mTv_right_opt.setText(getResources().getString(R.string.all_message));

                return true;
            } else if (itemId == R.id.navigation_project_info_selected) {
                mPagerView.setCurrentItem(1, true);
                if (AppDataCache.getProjectBean() != null) {
                    mToolbarTitleTv.setText(AppDataCache.getProjectBean().getName());
                }
                mAddMenuImg.setVisibility(View.VISIBLE);
                mToolbarTitleTv.setVisibility(View.VISIBLE);
                return true;
            } else if (itemId == R.id.navigation_me) {
                mPagerView.setCurrentItem(2, true);
                mToolbarMineTv.setVisibility(View.VISIBLE);
                mToolbarMineTv.setText(getResources().getString(R.string.meni));

                return true;
            }
        }


        return false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_add_menu) {
            // Taps rejected by AntiShakeUtils are ignored; the QR scanner opens only after the
            // camera permission is granted.
            if (!AntiShakeUtils.isInvalidClick(view)) {
                requestPermission(() -> {
                    startActivity(new Intent(MainActivity.this, ScanQRCodeActivity.class));
                }, Manifest.permission.CAMERA);
            }

        } else if (id == R.id.tv_right_opt) {
            mMessageFragment.checkAndShowAllReadDialog();

        } else if (id == R.id.crane_alarm_view) {
            // The crane id is taken from the entry on screen; with position 4 and a list that has
            // since shrunk to 3, index 1 is used. The detail comes back through
            // onSuccess(ResultsBean).
            if (scrollList.size() > 0)
                cranePresenter.getCraneMachine(AppDataCache.getUserInfo().getSid(), Integer.parseInt(scrollList.get(position % scrollList.size()).getCrane_id()));
        }
    }

    /**
     * Recolours the right-hand toolbar action: the default text colour when the flag is true, blue
     * otherwise.
     */
    public void changeRight(boolean showCompany) {
        mTv_right_opt.setTextColor(showCompany ? this.getResources().getColor(R.color.text_default_color) : this.getResources().getColor(R.color.text_blue));
    }


    /**
     * Besides looking up views, it registers this activity as the click listener for the add-menu
     * icon, the alarm banner and the right-hand toolbar text, which onClick tells apart by view
     * id.
     */
    private void findView() {
        mToolbarTitleTv = findViewById(R.id.tv_toolbar_title);
        mTv_right_opt = findViewById(R.id.tv_right_opt);
        mFl_toolView = findViewById(R.id.fl_toolView);
        mToolbarMineTv = findViewById(R.id.tv_toolbar_mine);
        mNewMsgCountTv = findViewById(R.id.tv_new_msg_count);
        mAddMenuImg = findViewById(R.id.img_add_menu);
        mAddMenuImg.setOnClickListener(this);
        mPagerView = findViewById(R.id.view_pager);

        mAlarmLoadingCrane = findViewById(R.id.crane_alarm_loading);
        mCraneAlarmTagTv = findViewById(R.id.tv_crane_alarm_tag);
        mAlarmArrowCrane = findViewById(R.id.crane_alarm_arrow);
        mAlarmViewCrane = findViewById(R.id.crane_alarm_view);
        mAlarmViewCrane.setOnClickListener(this);

        mFaceLoadingTagTv = findViewById(R.id.tv_face_loading_tag);
        mFaceLoadingProgress = findViewById(R.id.progress_face_loading);
        mFaceLoadingProgressTv = findViewById(R.id.tv_face_loading_progress);

        mExitLoadingImg = findViewById(R.id.img_exit_loading);
        mFaceRootViewUpdate = findViewById(R.id.update_face_root_view);
        navigationView = findViewById(R.id.nav_view);
        mTv_right_opt.setOnClickListener(this);
    }


}
