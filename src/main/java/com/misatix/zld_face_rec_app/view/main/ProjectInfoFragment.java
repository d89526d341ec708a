/*
 * Builds the project home menu as a grid: a banner, then titled groups of entries, each shown only
 * when the user's permission list grants it. initView binds the views, registers for EventBus
 * events and fills menuList from the cached permissions. updateMenuList rebuilds the list through
 * processPermission whenever permissions or the common-applications selection change. The click
 * listener reads the shared menuList and sends each entry to a native activity, a page of the
 * bundled HTML app, the video login flow or the mechanical-management branch. Two fields carry
 * state into the click handler: payRollPermission, set while filtering, and machineUrl, fetched by
 * initMachine on view creation and on each resume.
 */
package com.misatix.zld_face_rec_app.view.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.misatix.zld_face_rec_app.HTML.CommonWebViewActivity;
import com.misatix.zld_face_rec_app.HTML.HTMLConfig;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsFragment;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.event.ClockPermissionEvent;
import com.misatix.zld_face_rec_app.event.PermissionDataChangedEvent;
import com.misatix.zld_face_rec_app.model.machinemanage.MachineManageEntity;
import com.misatix.zld_face_rec_app.model.main.MainMenuEntity;
import com.misatix.zld_face_rec_app.model.main.PermissionMenu;
import com.misatix.zld_face_rec_app.model.video.VideoAccountBean;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.NetworkUtil;
import com.misatix.zld_face_rec_app.util.WxUtil;
import com.misatix.zld_face_rec_app.util.video.PlayerManager;
import com.misatix.zld_face_rec_app.view.approach.FindDeviceActivity;
import com.misatix.zld_face_rec_app.view.crane.CraneMachineActivity;
import com.misatix.zld_face_rec_app.view.daily.AttendanceDailyListActivity;
import com.misatix.zld_face_rec_app.view.employee.EmployeeListActivity;
import com.misatix.zld_face_rec_app.view.enviroment.EnvionmentActivity;
import com.misatix.zld_face_rec_app.view.inspect.activity.QualityInspecteListActivity;
import com.misatix.zld_face_rec_app.view.inspect.activity.SafeInspecteListActivity;
import com.misatix.zld_face_rec_app.view.monthly.MonthlyReportListActivity;
import com.misatix.zld_face_rec_app.view.payroll.PayrollHelper;
import com.misatix.zld_face_rec_app.view.payroll.PayrollListActivity;
import com.misatix.zld_face_rec_app.view.projectarea.ShowProjectAreaActivity;
import com.misatix.zld_face_rec_app.view.projectarea.WorkerLocationAndPathActivity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.CommenEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.CommonlyUsedDataManager;
import com.misatix.zld_face_rec_app.view.setcommonapplications.FlushCommonUsed;
import com.misatix.zld_face_rec_app.view.setcommonapplications.IMenuEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.SetCommonApplicationActivity;
import com.misatix.zld_face_rec_app.view.storemanager.activity.StoreManagerActivity;
import com.misatix.zld_face_rec_app.view.team.TeamListActivity;
import com.misatix.zld_face_rec_app.view.temperature.BodyTemperatureRegisterListActivity;
import com.misatix.zld_face_rec_app.view.video.activity.VideoCenterActivity;
import com.misatix.zld_face_rec_app.view.video.activity.VideoIntroduceActivity;
import com.misatix.zld_face_rec_app.view.work.SignActivity;
import com.misatix.zld_face_rec_app.view.worker.WorkerListActivity;
import com.misatix.zld_face_rec_app.widget.MainMenuLayoutManger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home-page fragment of project entries; every visible item and every navigation choice comes from
 * the menuList rebuilt below.
 */
public class ProjectInfoFragment extends BaseAnalyticsFragment {

    /**
     * Shared by reference with menuAdapter, so mutating it and calling notifyDataSetChanged is
     * what updates the grid; click positions index straight into it. Final, and used as the lock
     * in updateMenuList.
     */
    private final List<MainMenuEntity> menuList = new ArrayList<>();
    /**
     * Created in initView; updateMenuList calls notifyDataSetChanged on it, so any rebuild must
     * come after it exists.
     */
    private MainMenuAdapter menuAdapter;

    @BindView(R.id.recycler_views)
    RecyclerView recyclerView;
    /**
     * Set by ButterKnife.bind in initView and released in onDestroyView.
     */
    Unbinder unbinder;

    // 本地HTML页面
    private String localHTMLPath = String.format("file://%s/www/index.html#/home/", HTMLConfig.getHTMLResourceDir());
    //机器访问链接
    private List<String> machineUrl;
    //工资单权限
    private int payRollPermission = 0;

    /**
     * Time of the last accepted menu click in milliseconds; 0 at start, so the first click always
     * passes the window check.
     */
    private long mClickStateTime = 0;
    /**
     * Minimum gap in milliseconds between two accepted menu clicks.
     */
    private static final long CLICK_ANTI_TIME = 1500;

    // 创建fragment方法
    public static ProjectInfoFragment newInstance() {
        // No arguments are set; all state is built later in initView.
        return new ProjectInfoFragment();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_project_info;
    }

    // 初始化视图
    @Override
    protected void initView() {
        // Binds recyclerView inside rootView; it must run before recyclerView is used below.
        unbinder = ButterKnife.bind(this, rootView);
        // Registration pairs with the unregister in onDestroyView; EventBus rejects a second
        // register of the same subscriber, so this must not run twice without that teardown.
        EventBus.getDefault().register(this);

        // Starts the asynchronous machineUrl fetch; until it returns, a 机械管理 click takes the
        // native-page branch.
        initMachine();

        // Clears any leftover entries so the banner added next is the first item.
        if (menuList != null) {
            menuList.clear();
        }

        // Puts the banner first so the grid shows something before the adapter gets its permission
        // entries.
        menuList.add(MainMenuEntity.createBanner(null, R.mipmap.banner1));

        // The adapter receives menuList itself, not a copy made here, so later rebuilds are
        // visible to it.
        menuAdapter = new MainMenuAdapter(mActivity, menuList);
        // 更新显示列表
        updateMenuList(AppDataCache.getPermissionMenuList());

        // Adapter is set before the layout manager; both come after the list is filled from the
        // cached permissions.
        recyclerView.setAdapter(menuAdapter);
        // Custom grid layout manager built with a value of 4.
        recyclerView.setLayoutManager(new MainMenuLayoutManger(4));
        // 常用应用编辑监听器
        menuAdapter.addOnEditeClikeListener(new MainMenuAdapter.OnEditeClikeListener() {
            @Override
            public void onEditeClick() {
                // Opens the screen that edits the common-applications selection; its changes
                // return through onFlushCommonUsed.
                SetCommonApplicationActivity.startActivity(ProjectInfoFragment.this.getContext());
            }
        });

        // 菜单点击监听器
        menuAdapter.setOnItemClickListener((v, position) -> {

            // Two guards run in turn: the shared isFastClick check, then this fragment's own
            // CLICK_ANTI_TIME window.
            if (isFastClick()) {
                return;
            }

            // Only accepted clicks move mClickStateTime. Example: accepted at 10000, a click at
            // 11000 is dropped (gap 1000), and a click at 11600 passes because its gap from 10000
            // is 1600.
            if (System.currentTimeMillis() - mClickStateTime > CLICK_ANTI_TIME) {
                mClickStateTime = System.currentTimeMillis();
            } else {
                return;
            }

            // Only TYPE_PAGE_ENTITY entries navigate. Banner, title and empty-page entries fall through and
            // do nothing.
            MainMenuEntity item = menuList.get(position);
            // 仅处理菜单项类型
            if (item.getType() == MainMenuEntity.TYPE_PAGE_ENTITY) {
                // A connection state of 0 stops navigation with a toast before any screen opens.
                if (NetworkUtil.getNetworkConnectState(mActivity) == 0) {
                    showToastMessage("网络连接不可用");
                    return;
                }
                // Native entries carry a target activity class; web entries carry a URL, here a
                // file URL into the bundled HTML app.
                if (item.isNativePage()) {
                    Class target = item.getTargetActivity();
                    // Payroll opens with the permission bitmask collected by the last
                    // processPermission run, not through a plain intent.
                    if (target == PayrollListActivity.class) {
                        PayrollListActivity.open(mActivity, payRollPermission);
                    } else if (target == VideoCenterActivity.class) {
                        // Video does not open at once: the account is fetched and the player
                        // logged in first, and the callBack opens the screen.
                        getHkPlayerAccount();
                    } else if (item.getText().equals("机械管理")) {
                        // A non-null machineUrl, meaning a successful redirectUrl response from
                        // initMachine, sends the user to the WeChat mini-program; otherwise the
                        // native mechanical-management screen opens.
                        if (machineUrl != null) {
                            //1、跳到微信小程序
                            WxUtil.ToWxAppliction(getActivity());
                        } else {
                            // 2、原生页面
                            MachineManageActivity.open(getActivity());
                        }
                    } else {
                        // Every other native entry opens its target with a plain intent and no
                        // extras.
                        startActivity(new Intent(mActivity, target));
                    }
                } else {
                    // Web entries open the shared WebView screen with the URL built in
                    // processPermission.
                    CommonWebViewActivity.open(mActivity, item.getTargetUrl());
                }
            }
        });
    }

    /**
     * Fetches the video-platform account for the current project, then either shows the
     * introduction screen or logs in to the player. The progress dialog opened here is closed on
     * every path: on error, on an empty account, or inside callBack.
     */
    @SuppressLint("CheckResult")
    private void getHkPlayerAccount() {
        // Shown before the request; closeRoundProgressDialog is called on each result path below.
        showRoundProgressDialog();
        // The session id goes in an "SID "-prefixed header value along with the current project
        // id; the request runs on the IO scheduler and its results arrive on the main thread.
        AppClient.getApiStores().getVideoLoginInfo("SID " + AppDataCache.getUserInfo().getSid(), AppDataCache.getProjectBean().getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<List<VideoAccountBean>>() {
                    @Override
                    protected void onErrorResponse(String msg) {
                        closeRoundProgressDialog();
                        showToastMessage(msg);
                    }

                    @Override
                    protected void onSuccessResponse(List<VideoAccountBean> data) {
                        // An account counts as missing when the list is null or empty, or its
                        // first entry has both login account and password empty. With only one of
                        // them empty, the code still goes on to log in.
                        if (data == null || data.isEmpty() || (TextUtils.isEmpty(data.get(0).getLoginAccount()) && TextUtils.isEmpty(data.get(0).getPassword()))) {
                            closeRoundProgressDialog();
                            startActivity(new Intent(getActivity(), VideoIntroduceActivity.class));
                        } else {
                            // Only the first account in the list is used.
                            VideoAccountBean videoAccountBean = data.get(0);
                            // The account is stored in two places before login: the app cache and
                            // VideoAccountBean's own setter.
                            AppDataCache.setVideoAccountInfo(videoAccountBean);
                            VideoAccountBean.setVideoInfo(videoAccountBean);
                            // Login result arrives in callBack, which closes the dialog and opens
                            // the video screen.
                            PlayerManager.getPlayerInstance().login(videoAccountBean, callBack);
                        }
                    }
                });
    }

    /**
     * Both outcomes open VideoCenterActivity; the only difference is the boolean "intent_01"
     * extra, true after a successful login and false after a failure.
     */
    PlayerManager.LoginResultCallBack callBack = new PlayerManager.LoginResultCallBack() {
        @Override
        public void onSuccess() {
            closeRoundProgressDialog();
            Intent intent = new Intent(getActivity(), VideoCenterActivity.class);
            // true marks a successful player login.
            intent.putExtra("intent_01", true);
            startActivity(intent);
        }

        @Override
        public void onFailure() {
            closeRoundProgressDialog();
            // On failure the screen still opens, with false in the same extra.
            Intent intent = new Intent(getActivity(), VideoCenterActivity.class);
            intent.putExtra("intent_01", false);
            startActivity(intent);
        }
    };

    // EventBus权限数据改变监听器
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionDataChangedEvent(PermissionDataChangedEvent permissionDataChangedEvent) {
        // Uses the event's list, not the cache; a null or empty list leaves only the banner and
        // the empty-page entry.
        updateMenuList(permissionDataChangedEvent.getPermissionMenuList());
    }

    // EventBus刷新常用应用监听器
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlushCommonUsed(FlushCommonUsed flushCommonUsed) {
        // Rebuilds only when cached permissions exist and the event's flush flag is set; otherwise
        // the current grid stays as it is.
        if (AppDataCache.getPermissionMenuList() != null) {
            if (flushCommonUsed.flush) {
                // 更新菜单显示列表
                updateMenuList(AppDataCache.getPermissionMenuList());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on every resume, so machineUrl follows the latest server answer each time
        // the fragment comes back.
        initMachine();
    }

    // 更新菜单显示列表
    private void updateMenuList(ArrayList<PermissionMenu> permissionMenuList) {
        // Locks on menuList while clearing, filling and notifying, so a rebuild is never seen
        // half-done by another caller that takes the same lock.
        synchronized (menuList) {
            menuList.clear();
            // 加入banner
            menuList.add(MainMenuEntity.createBanner(null, R.mipmap.banner1));

            // A null or empty permission list skips filtering entirely, so processPermission never
            // runs with no data.
            if (permissionMenuList != null && !permissionMenuList.isEmpty()) {
                menuList.addAll(processPermission(permissionMenuList));
            }

            // Size 1 means only the banner is present, which happens only when filtering was
            // skipped: processPermission always returns at least the 常用 title, the 安全复工 title and
            // the temperature entry.
            if (menuList.size() <= 1) {
                menuList.add(MainMenuEntity.createEmptyPage());
            }

            // Refreshes the whole grid; positions used by the click listener match the new list
            // from here on.
            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 过滤权限列表
     *
     * @param permissionList 权限列表
     * @return 过滤后的权限列表
     */
    private List<MainMenuEntity> processPermission(ArrayList<PermissionMenu> permissionList) {
        // region 临时变量
        payRollPermission = 0;
        // The flags below start false on each call and are set only by checked permissions; the
        // payroll mask is reset at the start of each call and rebuilt in the loop.
        boolean enableAttendance = false;//考勤
        boolean enableApproach = false;//进场
        boolean enableAttendanceInOut = false;//进出场
        boolean enableTeam = false;//班组
        boolean enableProjectArea = false;//工程区域
        boolean enableParameterManagement = false;//台账
        boolean enableDataCenter = false;//数据中心
        boolean enablePiece = false;//工件
        boolean enableMachine = false;//机械
        boolean enableMaterials = false;//物料
        boolean enableContractWorker = false;//劳务人员
        boolean enableStaff = false;//职员
        boolean enableStaffWorkAddress = false;//人员位置
        boolean enableDayDetail = false;//日报
        boolean enableMonthReport = false;//月报
        boolean enableVideoMonitor = false;//视频监控
        boolean enableCraneMonitor = false;//塔吊监测
        boolean enableEnvMonitor = false;//环境监测
        boolean enableSecurityCheck = false;//安全检查
        boolean enableQualityCheck = false;//质量检查
        boolean enableOverTime = false;//加班
        boolean enableAttendNormal = false;//修改考勤
        boolean enablePieceReview = false;//工件完成
        boolean enablePieceReviewed = false;//已审批
        boolean enablePieceApproval = false;//待审批
        boolean enablePieceRequested = false;//我发起
        boolean enableAttMachine = false;//考勤机
        boolean enablePoleCard = false;//安全帽
        boolean enableAttCard = false;//考勤卡
        // endregion

        for (PermissionMenu p :
                permissionList) {
            // The payroll mask ORs every entry's value, checked or not. Example: values 1 and 4
            // give 5, which holds the LOOK bit.
            payRollPermission = payRollPermission | PayrollHelper.getPermissionValue(p);
            // Only checked permissions turn on menu flags; unchecked ones add only to the payroll
            // mask.
            if (p.isChecked()) {
                // Ids are compared as a two-digit prefix joined to a Chinese label; a 考勤表 grant
                // turns on both the daily and the monthly report.
                if (TextUtils.equals("04" + "考勤表", p.getProoId())) {
                    enableDayDetail = true;
                    enableMonthReport = true;
                } else if (TextUtils.equals("02" + "班组管理", p.getProoId())) {
                    enableTeam = true;
                } else if (TextUtils.equals("03" + "进出场管理", p.getProoId()) || TextUtils.equals("04" + "进出场管理", p.getProoId())) {
                    if (TextUtils.equals("查看", p.getName())) {
                        enableAttendanceInOut = true;
                    }
                } else if (TextUtils.equals("07" + "工件", p.getProoId())) {
                    enablePiece = true;
                } else if (TextUtils.equals("06" + "人员位置", p.getProoId())) {
                    enableStaffWorkAddress = true;
                } else if (TextUtils.equals("11" + "职员列表", p.getProoId())) {
                    enableStaff = true;
                } else if (TextUtils.equals("10" + "台账管理", p.getProoId())) {
                    enableParameterManagement = true;
                } else if (TextUtils.equals("05" + "数据中心", p.getProoId())) {
                    enableDataCenter = true;
                } else if (TextUtils.equals("02" + "工程区域", p.getProoId())) {
                    enableProjectArea = true;
                } else if (TextUtils.equals("06" + "视频监控", p.getProoId())) {
                    enableVideoMonitor = true;
                } else if (TextUtils.equals("07" + "环境监控", p.getProoId())) {
                    enableEnvMonitor = true;
                } else if (TextUtils.equals("08" + "塔吊检测", p.getProoId())) {
                    enableCraneMonitor = true;
                } else if (TextUtils.equals("10" + "物料管理", p.getProoId())) {
                    enableMaterials = true;
                } else if (TextUtils.equals("13" + "质量检查", p.getProoId())) {
                    enableQualityCheck = true;
                } else if (TextUtils.equals("12" + "安全检查", p.getProoId())) {
                    enableSecurityCheck = true;
                } else if (TextUtils.equals("09" + "机械管理", p.getProoId())) {
                    enableMachine = true;
                } else if (TextUtils.equals("01" + "考勤", p.getProoId())) {
                    enableAttendance = true;
                } else if (TextUtils.equals("02" + "工人进场", p.getProoId())) {
                    enableApproach = true;
                } else if (TextUtils.equals("03" + "考勤机", p.getProoId())) {
                    enableAttMachine = true;
                } else if (TextUtils.equals("02" + "安全帽", p.getProoId())) {
                    enablePoleCard = true;
                } else if (TextUtils.equals("01" + "考勤卡", p.getProoId())) {
                    enableAttCard = true;
                } else if (TextUtils.equals("03" + "发起申请", p.getProoId())) {
                    // Under 发起申请 the child name picks which request page appears; unknown names
                    // enable nothing.
                    if (TextUtils.equals("加班", p.getName())) {
                        enableOverTime = true;
                    } else if (TextUtils.equals("考勤异常", p.getName())) {
                        enableAttendNormal = true;
                    } else if (TextUtils.equals("工件完成", p.getName())) {
                        enablePieceReview = true;
                    }

                } else if (TextUtils.equals("04" + "审批", p.getProoId())) {
                    // 查看 turns on both the 已审批 and 我发起 lists; only the 审批 child turns on 待审批.
                    if (TextUtils.equals("查看", p.getName())) {
                        enablePieceReviewed = true;
                        enablePieceRequested = true;
                    } else if (TextUtils.equals("审批", p.getName())) {
                        enablePieceApproval = true;
                    }
                }
            }
        }

        // Payroll shows when the LOOK bit (1) of the mask is set. Example: 5 & 1 == 1 shows it, 4 & 1 == 0
        // hides it.
        boolean enablePayroll = (payRollPermission & PayrollHelper.LOOK) == PayrollHelper.LOOK;
        // region 菜单数据
        MainMenuEntity title_00 = MainMenuEntity.createTitle("常用");
        // Each entry object below is created once per call, so the same instance can be added
        // twice: once in the 常用 section and again under its own group.
        MainMenuEntity menu_00 = MainMenuEntity.createNativePage("考勤", R.mipmap.menu_clock, SignActivity.class);
        MainMenuEntity menu_00_01 = MainMenuEntity.createNativePage("人员进场", R.mipmap.menu_approach, FindDeviceActivity.class);
        MainMenuEntity title_01 = MainMenuEntity.createTitle("工程管理");
        MainMenuEntity menu_01 = MainMenuEntity.createNativePage("工程区域", R.mipmap.menu_project_area, ShowProjectAreaActivity.class);
        MainMenuEntity menu_02 = MainMenuEntity.createNativePage("班组管理", R.mipmap.menu_organization, TeamListActivity.class);
        // Web entries append a hash route to localHTMLPath; for example "statistic" gives a URL
        // ending in index.html#/home/statistic.
        MainMenuEntity menu_02_01 = MainMenuEntity.createWebPage("数据中心", R.mipmap.menu_data_center, localHTMLPath + "statistic");
        MainMenuEntity menu_03 = MainMenuEntity.createWebPage("台账管理", R.mipmap.menu_standing, localHTMLPath + "standingBook");
        MainMenuEntity menu_03_01 = MainMenuEntity.createWebPage("工件", R.mipmap.menu_piece_pi, localHTMLPath + "workpiece");
        MainMenuEntity menu_03_02 = MainMenuEntity.createNativePage("机械管理", R.mipmap.menu_mechanics, MachineManageActivity.class);
        MainMenuEntity menu_03_03 = MainMenuEntity.createNativePage("物料管理", R.mipmap.menu_store_manage, StoreManagerActivity.class);
        MainMenuEntity title_02 = MainMenuEntity.createTitle("人员管理");
        MainMenuEntity menu_04 = MainMenuEntity.createNativePage("工人管理", R.mipmap.menu_contract_manager, WorkerListActivity.class);
        MainMenuEntity menu_05 = MainMenuEntity.createNativePage("职员管理", R.mipmap.menu_staff_manager, EmployeeListActivity.class);
        MainMenuEntity menu_05_01 = MainMenuEntity.createNativePage("人员位置", R.mipmap.menu_work_address, WorkerLocationAndPathActivity.class);
        MainMenuEntity title_04 = MainMenuEntity.createTitle("考勤/薪资");
        MainMenuEntity menu_06 = MainMenuEntity.createNativePage("考勤日报", R.mipmap.menu_day_doc, AttendanceDailyListActivity.class);
        MainMenuEntity menu_06_01 = MainMenuEntity.createNativePage("考勤月报", R.mipmap.menu_month_doc, MonthlyReportListActivity.class);
        MainMenuEntity menu_06_02 = MainMenuEntity.createNativePage("工资单", R.mipmap.menu_pay_bill, PayrollListActivity.class);
        MainMenuEntity title_05 = MainMenuEntity.createTitle("监控中心");
        MainMenuEntity menu_07 = MainMenuEntity.createNativePage("视频监控", R.mipmap.menu_record_center, VideoCenterActivity.class);
        MainMenuEntity menu_07_01 = MainMenuEntity.createNativePage("塔吊监测", R.mipmap.menu_crane_machine, CraneMachineActivity.class);
        MainMenuEntity menu_07_02 = MainMenuEntity.createNativePage("环境监测", R.mipmap.menu_enviroment_monitor, EnvionmentActivity.class);
        MainMenuEntity title_05_01 = MainMenuEntity.createTitle("质安监管理");
        MainMenuEntity menu_07_03 = MainMenuEntity.createNativePage("安全检查", R.mipmap.menu_security, SafeInspecteListActivity.class);
        MainMenuEntity menu_07_04 = MainMenuEntity.createNativePage("质量检查", R.mipmap.menu_quality, QualityInspecteListActivity.class);
        MainMenuEntity title_05_02 = MainMenuEntity.createTitle("安全复工");
        MainMenuEntity menu_07_05 = MainMenuEntity.createNativePage("体温登记", R.mipmap.menu_temperature, BodyTemperatureRegisterListActivity.class);
        MainMenuEntity title_06 = MainMenuEntity.createTitle("申请");
        MainMenuEntity menu_08 = MainMenuEntity.createWebPage("加班", R.mipmap.menu_overtime, localHTMLPath + "overtime");
        MainMenuEntity menu_09 = MainMenuEntity.createWebPage("修改考勤", R.mipmap.menu_clock_exception, localHTMLPath + "attendanceModify");
        MainMenuEntity menu_09_01 = MainMenuEntity.createWebPage("工件完成", R.mipmap.menu_piece, localHTMLPath + "pieceReview");
        MainMenuEntity title_07 = MainMenuEntity.createTitle("审批");
        // The approval lists share one route, missionList, and differ only in the JSON object
        // passed as the box query parameter.
        MainMenuEntity menu_09_02 = MainMenuEntity.createWebPage("已审批", R.mipmap.menu_mine_agree, String.format("%smissionList?%s", localHTMLPath,
                "box={\"text\":\"已审批\",\"state\":\"complete\",\"normalSrc\":\"finished_normal\",\"iconSrc\":\"finished_icon\",\"key\":\"completed\",\"abnormalSrc\":\"finished_normal\",\"requestFlag\":2}"));
        // Built as a separate variable so it can be logged before use; the box value also lists
        // roles under multiOperate.
        String mStringUrl = String.format("%smissionList?%s", localHTMLPath, "box={\"text\":\"待审批\",\"state\":\"audit\",\"subState\":\"pendingAudit\",\"normalSrc\":\"leave_normal\",\"abnormalSrc\":\"leave_normal\",\"iconSrc\":\"leave_icon\",\"key\":\"pendingAudit\",\"multiOperate\":[\"劳务经理\",\"项目经理\",\"班组长\"]}");
        Log.d("==待审批",mStringUrl);
        MainMenuEntity menu_09_03 = MainMenuEntity.createWebPage("待审批", R.mipmap.menu_mine_apply, mStringUrl);
        MainMenuEntity menu_09_04 = MainMenuEntity.createWebPage("我发起", R.mipmap.menu_wait_approval, String.format("%smissionList?%s", localHTMLPath,"box={\"text\":\"我发起\",\"state\":\"me\",\"normalSrc\":\"my_application_normal\",\"iconSrc\":\"my_application_icon\",\"key\":\"fromMe\",\"abnormalSrc\":\"my_application_normal\",\"requestFlag\":1}"));
        MainMenuEntity title_08 = MainMenuEntity.createTitle("设备管理");
        MainMenuEntity menu_09_05 = MainMenuEntity.createWebPage("考勤机", R.mipmap.menu_machine, localHTMLPath + "attMachine");
        MainMenuEntity menu_09_06 = MainMenuEntity.createWebPage("安全帽", R.mipmap.menu_safe_hats, localHTMLPath + "locCard");
        MainMenuEntity menu_09_07 = MainMenuEntity.createWebPage("考勤卡", R.mipmap.menu_clock_card, localHTMLPath + "attCard");

        // endregion

        List<MainMenuEntity> permissionMenuList = new ArrayList<>();

        //region 常用应用菜单显示
        permissionMenuList.add(title_00);

        // Read before the branch but used only by the else branch; the key comes from the same
        // manager.
        List<CommenEntity> commenEntities = CommonlyUsedDataManager.getInstance().getCommonlyUsedData(getContext(), CommonlyUsedDataManager.getInstance().getCommonUserKey());
        // First visit: the 常用 section gets attendance and approach when they are permitted, the
        // choice is saved with ids 1 and 2, and the flag is set so later calls take the saved-list
        // branch.
        if (!CommonlyUsedDataManager.getInstance().isManyCountIn(getContext())) {
            List<IMenuEntity> list = new ArrayList<>();
            if (enableAttendance) {
                permissionMenuList.add(menu_00);
                // Sent only on this first-visit path, not when the saved list later includes
                // attendance.
                EventBus.getDefault().post(new ClockPermissionEvent());
                list.add(new CommenEntity(true, getString(R.string.attendance), R.mipmap.menu_clock, 1));

            }
            if (enableApproach) {
                permissionMenuList.add(menu_00_01);
                list.add(new CommenEntity(true, getString(R.string.people_play), R.mipmap.menu_approach, 2));
            }
            // May save an empty list when neither permission is present; the later branch then
            // shows no common entries.
            CommonlyUsedDataManager.getInstance().setCommonlyUsedData(getContext(), list);
            // Set after saving, so the next call reads the list just stored.
            CommonlyUsedDataManager.getInstance().setManyCountIn(getContext(), true);
        } else {
            // 按已保存的常用应用显示
            List<IMenuEntity> list = new ArrayList<>();
            // Rebuilds the section in saved order, keeping only ids whose permission is still
            // granted; a null or empty saved list gives an empty section.
            if (commenEntities != null && !commenEntities.isEmpty()) {
                for (CommenEntity commenEntity : commenEntities
                ) {
                    // Ids run from 1 to 30, one per entry; any other id is skipped and so dropped
                    // from the list saved below.
                    int id = commenEntity.Id;
                    if (id == 1) {
                        if (enableAttendance) {
                            list.add(new CommenEntity(true, getResources().getString(R.string.attendance), R.mipmap.menu_clock, 1));
                            permissionMenuList.add(menu_00);
                        }
                    } else if (id == 2) {
                        if (enableApproach) {
                            list.add(new CommenEntity(true, getResources().getString(R.string.people_play), R.mipmap.menu_approach, 2));
                            permissionMenuList.add(menu_00_01);
                        }
                    } else if (id == 3) {
                        //(工程区域)

                        if (enableProjectArea) {
                            list.add(new CommenEntity(true, getResources().getString(R.string.engineering_area), R.mipmap.menu_project_area, 3));
                            permissionMenuList.add(menu_01);
                        }
                    } else if (id == 4) {
                        if (enableTeam) {
                            permissionMenuList.add(menu_02);
                            list.add(new CommenEntity(true, getResources().getString(R.string.team_management), R.mipmap.menu_organization, 4));
                        }
                    } else if (id == 5) {
                        if (enableDataCenter) {
                            list.add(new CommenEntity(true, getResources().getString(R.string.data_center), R.mipmap.menu_data_center, 5));
                            permissionMenuList.add(menu_02_01);
                        }
                    } else if (id == 6) {
                        if (enableParameterManagement) {
                            list.add(new CommenEntity(true, getResources().getString(R.string.parameter_management), R.mipmap.menu_standing, 6));
                            permissionMenuList.add(menu_03);
                        }
                    } else if (id == 7) {
                        if (enablePiece) {
                            permissionMenuList.add(menu_03_01);
                            list.add(new CommenEntity(true, getResources().getString(R.string.artifacts), R.mipmap.menu_piece_pi, 7));
                        }
                    } else if (id == 8) {
                        if (enableMachine) {
                            permissionMenuList.add(menu_03_02);
                            list.add(new CommenEntity(true, getResources().getString(R.string.mechanical_management), R.mipmap.menu_mechanics, 8));
                        }
                    } else if (id == 9) {
                        if (enableMaterials) {
                            permissionMenuList.add(menu_03_03);
                            list.add(new CommenEntity(true, getResources().getString(R.string.material_management), R.mipmap.menu_store_manage, 9));
                        }
                    } else if (id == 10) {
                        if (enableAttendanceInOut) {
                            permissionMenuList.add(menu_04);
                            list.add(new CommenEntity(true, getResources().getString(R.string.workers_management), R.mipmap.menu_contract_manager, 10));
                        }
                    } else if (id == 11) {
                        if (enableStaff) {
                            permissionMenuList.add(menu_05);
                            list.add(new CommenEntity(true, getResources().getString(R.string.staff_management), R.mipmap.menu_staff_manager, 11));
                        }
                    } else if (id == 12) {
                        if (enableStaffWorkAddress) {
                            permissionMenuList.add(menu_05_01);
                            list.add(new CommenEntity(true, getResources().getString(R.string.staff_position), R.mipmap.menu_work_address, 12));
                        }
                    } else if (id == 13) {
                        if (enableDayDetail) {
                            permissionMenuList.add(menu_06);
                            list.add(new CommenEntity(true, getResources().getString(R.string.attendance_daily), R.mipmap.menu_day_doc, 13));
                        }
                    } else if (id == 14) {
                        if (enableMonthReport) {
                            permissionMenuList.add(menu_06_01);
                            list.add(new CommenEntity(true, getResources().getString(R.string.attendance_monthly_report), R.mipmap.menu_month_doc, 14));
                        }
                    } else if (id == 15) {
                        if (enablePayroll) {
                            list.add(new CommenEntity(true, getResources().getString(R.string.payroll), R.mipmap.menu_pay_bill, 15));
                            permissionMenuList.add(menu_06_02);
                        }
                    } else if (id == 16) {
                        if (enableVideoMonitor) {
                            permissionMenuList.add(menu_07);
                            list.add(new CommenEntity(true, getResources().getString(R.string.video_monitoring), R.mipmap.menu_record_center, 16));
                        }
                    } else if (id == 17) {
                        if (enableCraneMonitor) {
                            permissionMenuList.add(menu_07_01);
                            list.add(new CommenEntity(true, getResources().getString(R.string.tower_crane_monitoring), R.mipmap.menu_crane_machine, 17));
                        }
                    } else if (id == 18) {
                        if (enableEnvMonitor) {
                            permissionMenuList.add(menu_07_02);
                            list.add(new CommenEntity(true, getResources().getString(R.string.the_environmental_monitoring), R.mipmap.menu_enviroment_monitor, 18));
                        }
                    } else if (id == 19) {
                        if (enableSecurityCheck) {
                            permissionMenuList.add(menu_07_03);
                            list.add(new CommenEntity(true, getResources().getString(R.string.the_security_check), R.mipmap.menu_security, 19));
                        }
                    } else if (id == 20) {
                        if (enableQualityCheck) {
                            permissionMenuList.add(menu_07_04);
                            list.add(new CommenEntity(true, getResources().getString(R.string.quality_inspection), R.mipmap.menu_quality, 20));
                        }
                    } else if (id == 21) {
                        // Temperature registration (id 21) needs no permission, matching the
                        // unconditional group added further down.
                        permissionMenuList.add(menu_07_05);
                        list.add(new CommenEntity(true, getResources().getString(R.string.the_body_temperature_to_register), R.mipmap.menu_temperature, 21));
                    } else if (id == 22) {
                        if (enableOverTime) {
                            permissionMenuList.add(menu_08);
                            list.add(new CommenEntity(true, getResources().getString(R.string.work_overtime), R.mipmap.menu_overtime, 22));
                        }
                    } else if (id == 23) {
                        if (enableAttendNormal) {
                            permissionMenuList.add(menu_09);
                            list.add(new CommenEntity(true, getResources().getString(R.string.modify_the_attendance), R.mipmap.menu_clock_exception, 23));
                        }
                    } else if (id == 24) {
                        if (enablePieceReview) {
                            permissionMenuList.add(menu_09_01);
                            list.add(new CommenEntity(true, getResources().getString(R.string.artifacts_to_complete), R.mipmap.menu_piece, 24));
                        }
                    } else if (id == 25) {
                        if (enablePieceReviewed) {
                            permissionMenuList.add(menu_09_02);
                            list.add(new CommenEntity(true, getResources().getString(R.string.have_been_approval), R.mipmap.menu_mine_agree, 25));
                        }
                    } else if (id == 26) {

                        if (enablePieceApproval) {
                            permissionMenuList.add(menu_09_03);
                            list.add(new CommenEntity(true, getResources().getString(R.string.pending), R.mipmap.menu_mine_apply, 26));
                        }

                    } else if (id == 27) {

                        if (enablePieceRequested) {
                            permissionMenuList.add(menu_09_04);
                            list.add(new CommenEntity(true, getResources().getString(R.string.i_am_a), R.mipmap.menu_wait_approval, 27));
                        }

                    } else if (id == 28) {
                        if (enableAttMachine) {
                            permissionMenuList.add(menu_09_05);
                            list.add(new CommenEntity(true, getResources().getString(R.string.attendance_machine), R.mipmap.menu_machine, 28));
                        }
                    } else if (id == 29) {
                        if (enablePoleCard) {
                            permissionMenuList.add(menu_09_06);
                            list.add(new CommenEntity(true, getResources().getString(R.string.a_safety_helmet), R.mipmap.menu_safe_hats, 29));
                        }
                    } else if (id == 30) {
                        if (enableAttCard) {
                            permissionMenuList.add(menu_09_07);
                            list.add(new CommenEntity(true, getResources().getString(R.string.attendance_card), R.mipmap.menu_clock_card, 30));
                        }
                    }
                }
            }
            // Writes back the filtered list, so an entry whose permission was removed also leaves
            // the saved selection.
            CommonlyUsedDataManager.getInstance().setCommonlyUsedData(getContext(), list);
        }

        //endregion

        // 工程管理标题
        if (enableTeam || enableProjectArea || enableParameterManagement || enableDataCenter || enablePiece || enableMachine || enableMaterials) {
            // Each group title is added only when at least one entry of that group is enabled, and
            // always before its entries.
            permissionMenuList.add(title_01);
        }
        if (enableProjectArea) {
            permissionMenuList.add(menu_01);
        }
        if (enableTeam) {
            permissionMenuList.add(menu_02);
        }

        if (enableDataCenter) {
            permissionMenuList.add(menu_02_01);
        }
        if (enableParameterManagement) {
            permissionMenuList.add(menu_03);
        }
        if (enablePiece) {
            permissionMenuList.add(menu_03_01);
        }
        if (enableMachine) {
            permissionMenuList.add(menu_03_02);
        }
        if (enableMaterials) {
            permissionMenuList.add(menu_03_03);
        }
        //人员管理
        if (enableAttendanceInOut || enableStaff || enableStaffWorkAddress) {
            permissionMenuList.add(title_02);
        }
        if (enableAttendanceInOut) {
            permissionMenuList.add(menu_04);
        }
        if (enableStaff) {
            permissionMenuList.add(menu_05);
        }
        if (enableStaffWorkAddress) {
            permissionMenuList.add(menu_05_01);
        }
        // Attendance and approach are appended here, after the personnel entries and without a
        // title of their own.
        if (enableAttendance) {
            permissionMenuList.add(menu_00);
        }
        if (enableApproach) {
            permissionMenuList.add(menu_00_01);
        }
        // 考勤/薪资 标题
        if (enableDayDetail || enableMonthReport || enablePayroll) {
            // Payroll uses the bitmask result computed before the entries, not a flag from the
            // loop.
            permissionMenuList.add(title_04);
        }
        // 考勤日报
        if (enableDayDetail) {
            permissionMenuList.add(menu_06);
        }
        // 考勤月报
        if (enableMonthReport) {
            permissionMenuList.add(menu_06_01);
        }
        // 工资单
        if (enablePayroll) {
            permissionMenuList.add(menu_06_02);
        }

        // 监控中心
        if (enableVideoMonitor || enableCraneMonitor || enableEnvMonitor) {
            permissionMenuList.add(title_05);
        }

        if (enableVideoMonitor) {
            permissionMenuList.add(menu_07);
        }

        if (enableCraneMonitor) {
            permissionMenuList.add(menu_07_01);
        }

        if (enableEnvMonitor) {
            permissionMenuList.add(menu_07_02);
        }

        if (enableSecurityCheck || enableQualityCheck) {
            permissionMenuList.add(title_05_01);
        }

        if (enableSecurityCheck) {
            permissionMenuList.add(menu_07_03);
        }

        if (enableQualityCheck) {
            permissionMenuList.add(menu_07_04);
        }

        // 安全复工 标题
        permissionMenuList.add(title_05_02);
        // 体温登记
        permissionMenuList.add(menu_07_05);

        // 申请
        if (enableOverTime || enableAttendNormal || enablePieceReview) {
            // The 安全复工 title and temperature entry were added just before this, with no condition,
            // so they show for every user with any permission list.
            permissionMenuList.add(title_06);
        }
        if (enableOverTime) {
            permissionMenuList.add(menu_08);
        }
        if (enableAttendNormal) {
            permissionMenuList.add(menu_09);
        }
        if (enablePieceReview) {
            permissionMenuList.add(menu_09_01);
        }

        // 审批
        if (enablePieceApproval || enablePieceReviewed || enablePieceRequested) {
            permissionMenuList.add(title_07);
        }
        if (enablePieceReviewed) {
            permissionMenuList.add(menu_09_02);
        }

        if (enablePieceApproval) {
            permissionMenuList.add(menu_09_03);
        }

        if (enablePieceRequested) {
            permissionMenuList.add(menu_09_04);
        }

        // 设备管理
        if (enableAttMachine || enablePoleCard || enableAttCard) {
            permissionMenuList.add(title_08);
        }
        if (enableAttMachine) {
            permissionMenuList.add(menu_09_05);
        }
        if (enablePoleCard) {
            permissionMenuList.add(menu_09_06);
        }
        if (enableAttCard) {
            permissionMenuList.add(menu_09_07);
        }
        // Order follows the add calls: the 常用 section, then the groups in fixed order; an entry
        // can appear twice when it is both common and permitted.
        return permissionMenuList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, so a later initView can register again.
        EventBus.getDefault().unregister(this);
        // Releases the ButterKnife bindings made in initView.
        unbinder.unbind();
    }


    @SuppressLint("CheckResult")
    private void initMachine() {
        // With no user info cached, no request is made and machineUrl keeps its current value.
        if (AppDataCache.getUserInfo() == null) {
            return;
        }
        // A null session id also skips the request.
        if (AppDataCache.getUserInfo().getSid() != null) {
            // Asks the server for the mechanical-management redirect of the current project;
            // errors are ignored, so a failed call leaves machineUrl as it was.
            AppClient.getApiStores().redirectUrl("SID " + AppDataCache.getUserInfo().getSid(), AppDataCache.getProjectBean().getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<MachineManageEntity>() {
                        @Override
                        protected void onErrorResponse(String msg) {
                        }

                        @Override
                        protected void onSuccessResponse(MachineManageEntity machineManageEntity) {
                            // Stored as returned; the click handler only checks it for null to
                            // choose between the mini-program and the native screen.
                            machineUrl = machineManageEntity.getUrl();
                        }
                    });
        }
    }

}
