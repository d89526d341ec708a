/*
 * Drives a clock-in and clock-out screen whose two clock buttons are enabled only once the
 * location presenter reports the device inside an attendance area that has machines. The presenter
 * reports positioning and area results back through the View callbacks, and those callbacks switch
 * the status icon, texts and option link. Area data travels over a WebSocket: the presenter hands
 * outgoing text to sendTextForProjectAreaWithWebSocket, and replies on the area-list path come
 * back to it through onProcessedMessage. onResume resets the widgets, clears the cached area list,
 * restarts location and starts a one-second clock thread, and onPause undoes this. Failures of
 * location, the area request or the socket all end in showExceptionView, whose refresh link asks
 * the presenter to retry.
 */
package com.misatix.zld_face_rec_app.view.work;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketFragment;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.WSHelperUtils;
import com.misatix.zld_face_rec_app.event.UpdateFaceListEvent;
import com.misatix.zld_face_rec_app.presenter.signscopelocation.ISignScopeLocationContract;
import com.misatix.zld_face_rec_app.presenter.signscopelocation.ProjectAreaEntity;
import com.misatix.zld_face_rec_app.presenter.signscopelocation.SignScopeLocationPresenter;
import com.misatix.zld_face_rec_app.util.PermissionUtil;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;
import com.cytelio.common.CommonEntity;
import com.cytelio.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 打卡
 */

public class ClockFragment extends BaseAnalyticsWebSocketFragment implements ISignScopeLocationContract.View{
    @BindView(R.id.tv_current_time)
    TextView tvCurrentTime;
    @BindView(R.id.tv_current_date)
    TextView tvCurrentDate;
    @BindView(R.id.img_clock_in)
    ImageView imgClockIn;
    @BindView(R.id.img_clock_back)
    ImageView imgClockBack;
    @BindView(R.id.img_location_status)
    ImageView imgLocationStatus;
    @BindView(R.id.tv_location_info)
    TextView tvLocationInfo;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_option)
    TextView tvOption;
    @BindView(R.id.tv_area_name)
    TextView tvAreaName;
    @BindView(R.id.tv_select_area)
    TextView tvSelectArea;

    /**
     * Holds the ButterKnife binding created in initView.
     */
    Unbinder unbinder;
    /**
     * Set false in onResume and true in onPause; the clock thread's loop and the WebSocket send
     * path both read it, so sends are dropped while the fragment is paused.
     */
    private boolean isPaused = false;
    /**
     * Tags the area-picker launches; onActivityResult acts only on this code paired with result
     * code 1002.
     */
    private final static int REQUEST_SELECT_AREA_CODE = 10001;
    /**
     * onResume creates a new thread only when this is null or no longer alive; onPause interrupts
     * it and clears the field.
     */
    private UpdateTimeThread updateTimeThread;
    private ISignScopeLocationContract.Presenter signScopePresenter;
    /**
     * foundMultiIArea stores the list it receives, not a copy, and onResume clears it, so the
     * select-area link does nothing until overlapping areas are reported again.
     */
    private ArrayList<ProjectAreaEntity.ProjectAreasBean> mAreaList = new ArrayList<>();
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * fragment; the clock thread uses it to update tvCurrentTime.
     */
    private Handler mHandler = new Handler();

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_clock;
    }

    @Override
    protected void initView() {
        // Binding must come first because resetWidget and the date line touch the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        resetWidget();
        // Creates signScopePresenter, which every later callback and click handler dereferences.
        initLocation();
        //显示未开启gps打开的提示框
        if (!gpsOPen(mActivity) && AppDataCache.UserConfigCache.isShowGPSTip()) {
            View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_gps_tip, null);
            CheckBox checkBox = (CheckBox) dialogView.findViewById(R.id.check_box);
            // Ticking the box stores isShowGPSTip as false, so later views skip this tip even
            // while GPS stays off.
            checkBox.setOnCheckedChangeListener(
                    (buttonView, isChecked) -> AppDataCache.UserConfigCache.setShowGPSTip(!isChecked));
            BaseSimpleDialog simpleDialog =
                    new BaseSimpleDialog(mActivity).setPositiveButton("打开", (dialog, which) -> {
                        // Opens the system location settings screen so the user can switch GPS on.
                        startActivity(new Intent(
                                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }).setNegativeButton("取消", null);
            simpleDialog.setView(dialogView).create().show();
        }

        // With no stored last-modify time the only button finishes the host activity, so the
        // screen cannot be used yet.
        if (TextUtils.isEmpty(AppDataCache.UserConfigCache.getLastModifyTime())) {
            new BaseSimpleDialog(mActivity).setMessage("正在初始化人脸数据库，请稍等。")
                    .setPositiveButton("确定", (dialog, which) -> mActivity.finish())
                    .create()
                    .show();
        }

        // Joins the date in the yyyy年MM月dd日 pattern with the Chinese weekday from getChineseWeek,
        // separated by a space.
        tvCurrentDate.setText(String.format("%s %s",
                DateUtil.getCurrentDate("yyyy年MM月dd日"),
                getChineseWeek()));
    }

    /**
     * 初始化定位功能
     */
    private void initLocation() {
        //初始化定位类
        signScopePresenter = new SignScopeLocationPresenter(mActivity, this);
        //获取定位权限
        String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS};

        // Collects only the missing permissions; if fine location is granted but coarse is not,
        // only coarse is requested.
        List<String> lackPermissionList = new ArrayList<>();
        for (String s : permissions) {
            if (PermissionUtil.isLacksOfPermission(mActivity, s)) {
                lackPermissionList.add(s);
            }
        }
        //如果缺少权限则请求权限
        if (!lackPermissionList.isEmpty()) {
            // Request code 18 must match the check in onRequestPermissionsResult, or the grant
            // never starts location.
            ActivityCompat.requestPermissions(mActivity,
                    lackPermissionList.toArray(new String[lackPermissionList.size()]),
                    18);
        } else {
            // With every permission already held, location starts at once.
            signScopePresenter.startLocation();
        }
    }

    /**
     * 重置控件位初始状态
     */
    private void resetWidget() {
        // Puts the panel in its loading state: spinner shown, status icon, option link, area name
        // and select link hidden, both clock buttons disabled.
        progressBar.setVisibility(View.VISIBLE);
        imgLocationStatus.setVisibility(View.GONE);
        tvLocationInfo.setVisibility(View.VISIBLE);
        tvOption.setVisibility(View.GONE);
        tvAreaName.setVisibility(View.GONE);
        tvSelectArea.setVisibility(View.GONE);
        imgClockIn.setEnabled(false);
        imgClockBack.setEnabled(false);
        tvLocationInfo.setText("正在定位...");
    }

    /**
     * 获取本周星期几
     */
    private String getChineseWeek() {
        // Maps the Calendar day constant to its label; for example Calendar.MONDAY gives "星期一".
        switch (DateUtil.getWeek()) {
            case Calendar.SUNDAY:
                return "星期天";
            case Calendar.MONDAY:
                return "星期一";
            case Calendar.TUESDAY:
                return "星期二";
            case Calendar.WEDNESDAY:
                return "星期三";
            case Calendar.THURSDAY:
                return "星期四";
            case Calendar.FRIDAY:
                return "星期五";
            case Calendar.SATURDAY:
                return "星期六";
        }
        // Any value not matched above also yields the Saturday label.
        return "星期六";
    }

    @Override
    public void notifyLocationFinish(boolean isSuccess) {
        // Resetting first means both branches start from the loading state; on success the spinner
        // keeps running while areas are fetched.
        resetWidget();
        if (!isSuccess) {
            showExceptionView(true);
        } else {
            tvLocationInfo.setText("正在获取考勤区域...");
        }
    }

    @Override
    public void getProjectAreaError(String errorMsg) {
        // errorMsg is not shown; the generic area-failure view with its refresh link appears
        // instead.
        showExceptionView(false);
    }

    @Override
    public void foundMultiIArea(ArrayList<ProjectAreaEntity.ProjectAreasBean> areaList,
            boolean showHistoryArea) {
        mAreaList = areaList;
        progressBar.setVisibility(View.GONE);
        imgLocationStatus.setVisibility(View.VISIBLE);
        tvLocationInfo.setVisibility(View.VISIBLE);
        tvLocationInfo.setText("考勤区域重叠");
        tvOption.setText("点击选择考勤区域");
        tvOption.setVisibility(View.VISIBLE);
        // Replaces any earlier listener on tvOption, such as refresh or the map link, with one
        // that opens the area picker, passing the list and the currently selected id; the choice
        // comes back in onActivityResult.
        tvOption.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, SelectProjectAreaActivity.class);
            intent.putExtra("intent_01", areaList);
            intent.putExtra("intent_02", signScopePresenter.getSelectAreaId());
            startActivityForResult(intent, REQUEST_SELECT_AREA_CODE);
        });
        tvAreaName.setVisibility(View.GONE);
        tvSelectArea.setVisibility(View.GONE);
        // Yellow marks a state needing user action, as in showExceptionView.
        imgLocationStatus.setImageResource(R.mipmap.yellow_status);
    }

    @Override
    public void multiAreaChangeToSingleArea() {
        // Only hides the select link; the other widgets keep their current state.
        tvSelectArea.setVisibility(View.GONE);
    }

    @Override
    public void notifyProjectAreaStatusChanged(boolean inArea,
            ProjectAreaEntity.ProjectAreasBean bean,
            boolean hasMachines,
            boolean showHistoryArea,
            boolean isMultiArea) {
        // Three outcomes: inside with machines gives a green icon, the area name and enabled clock
        // buttons; inside without machines gives a red icon and disabled buttons; outside shows
        // the out-of-area text.
        progressBar.setVisibility(View.GONE);
        tvLocationInfo.setVisibility(View.VISIBLE);
        imgLocationStatus.setVisibility(View.VISIBLE);

        if (inArea) {
            //设备是否已经绑定签到签退机器，有绑定则可以正常使用功能，未绑定则提示禁止签到签退
            tvOption.setVisibility(View.GONE);
            if (hasMachines) {
                tvLocationInfo.setText("已进入考勤区域");
                tvAreaName.setVisibility(View.VISIBLE);
                tvAreaName.setText(bean.getName());
                imgClockIn.setEnabled(true);
                imgClockBack.setEnabled(true);
                imgLocationStatus.setImageResource(R.mipmap.success_status);
                // The select-area link is offered only when the current spot lies in several
                // overlapping areas.
                if (isMultiArea) {
                    tvSelectArea.setVisibility(View.VISIBLE);
                }
            } else {
                imgClockIn.setEnabled(false);
                imgClockBack.setEnabled(false);
                tvLocationInfo.setText("当前区域无考勤机");
                tvAreaName.setVisibility(View.GONE);
                imgLocationStatus.setImageResource(R.mipmap.red_status);
            }
        } else {
            tvLocationInfo.setText("当前不在考勤区域内");
            // When history areas may be shown, the option link opens a map of the project entity
            // the presenter holds.
            if (showHistoryArea) {
                tvOption.setVisibility(View.VISIBLE);
                tvOption.setText("查看考勤区域");
                tvOption.setOnClickListener(v -> {
                    Intent intent = new Intent(mActivity, ProjectAreaMapActivity.class);
                    intent.putExtra("intent_01", signScopePresenter.getProjectEntity());
                    startActivity(intent);
                });
            } else {
                tvOption.setVisibility(View.GONE);
            }
            tvAreaName.setVisibility(View.GONE);
            tvSelectArea.setVisibility(View.GONE);
        }
    }

    @Override
    public void sendTextForProjectAreaWithWebSocket(String text) {
        // Text the presenter asks to send while the fragment is paused is dropped, not queued.
        if (!isPaused) {
            WebSocketHandler.getDefault().send(text);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults[0] belongs to the first permission requested, which is the first missing
        // one, so only that result decides whether location starts.
        if (requestCode == 18 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                signScopePresenter.startLocation();
            } else {
                PermissionUtil.showPermissionDialog(mActivity, "定位权限已被禁止，请到设置中打开", null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Must be cleared before the thread starts, because the run loop exits at once while
        // isPaused is true.
        isPaused = false;
        resetWidget();
        //清空考勤区域列表
        mAreaList.clear();

        //开启定位
        if (signScopePresenter != null) {
            signScopePresenter.startLocation();
        }

        // A still-running thread is reused rather than started twice.
        if (updateTimeThread == null || !updateTimeThread.isAlive()) {
            updateTimeThread = new UpdateTimeThread();
            updateTimeThread.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set before interrupting so the thread's catch block sees it and breaks out of the loop.
        isPaused = true;

        //停止定位
        if (signScopePresenter != null) {
            signScopePresenter.stopLocation();
        }

        if (updateTimeThread != null) {
            updateTimeThread.interrupt();
            updateTimeThread = null;
        }
    }

    @OnClick({ R.id.img_clock_in, R.id.img_clock_back, R.id.tv_select_area })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_area:
                // Right after onResume the list is empty, so the tap is ignored until the
                // presenter reports multiple areas.
                if (mAreaList == null || mAreaList.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(mActivity, SelectProjectAreaActivity.class);
                intent.putExtra("intent_01", mAreaList);
                intent.putExtra("intent_02", signScopePresenter.getSelectAreaId());
                startActivityForResult(intent, REQUEST_SELECT_AREA_CODE);
                break;
            case R.id.img_clock_in:
                // Returns early when isFastClick reports true, so quick repeated taps do not open
                // the face screen twice.
                if (isFastClick()) {
                    return;
                }
                // Posts UpdateFaceListEvent before opening the face screen; intent_01 is true for
                // clock-in and false for clock-back, and intent_02 carries the selected area id.
                EventBus.getDefault().post(new UpdateFaceListEvent());
                Intent intentAttendingFace = new Intent(mActivity, FaceClockActivity.class);
                intentAttendingFace.putExtra("intent_01", true);
                intentAttendingFace.putExtra("intent_02", signScopePresenter.getSelectAreaId());
                startActivity(intentAttendingFace);
                break;
            case R.id.img_clock_back:
                if (isFastClick()) {
                    return;
                }
                EventBus.getDefault().post(new UpdateFaceListEvent());
                Intent intentLeaveFace = new Intent(mActivity, FaceClockActivity.class);
                intentLeaveFace.putExtra("intent_01", false);
                intentLeaveFace.putExtra("intent_02", signScopePresenter.getSelectAreaId());
                startActivity(intentLeaveFace);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> entity) {
        // Messages with an empty path or empty data are ignored; only the area-list path is routed
        // on to the presenter.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (TextUtils.isEmpty(entity.getData())) {
            return;
        }
        //项目考勤区域
        if (TextUtils.equals(path, "project.consumer.ProjectAreaList") && signScopePresenter != null) {
            signScopePresenter.notifyProjectAreaChanged(entity);
        }
    }

    @Override
    public void onSendDataError(ErrorResponse errorResponse) {
        super.onSendDataError(errorResponse);
        showToastMessage(errorResponse.getDescription());
        // Every send error shows a toast, but only a failure on the area-list path switches the
        // panel to the error view.
        if (TextUtils.equals(WSHelperUtils.getPath(errorResponse), "project.consumer.ProjectAreaList")) {
            showExceptionView(false);
        }
    }

    @Override
    public void onDisconnect() {
        super.onDisconnect();
        // A dropped socket means area data can no longer arrive, so the area-failure view is
        // shown.
        showExceptionView(false);
    }

    @Override
    public void onConnectFailed(Throwable e) {
        super.onConnectFailed(e);
        // A failed connect is treated like a disconnect and shows the area-failure view.
        showExceptionView(false);
    }

    private void showExceptionView(boolean isLocationFailed) {
        progressBar.setVisibility(View.GONE);
        imgLocationStatus.setVisibility(View.VISIBLE);
        tvLocationInfo.setVisibility(View.VISIBLE);
        tvOption.setVisibility(View.VISIBLE);
        tvAreaName.setVisibility(View.GONE);
        tvSelectArea.setVisibility(View.GONE);
        imgClockIn.setEnabled(false);
        imgClockBack.setEnabled(false);
        // true gives "定位失败" for positioning failures; false gives "考勤区域获取失败" for area or socket
        // failures.
        tvLocationInfo.setText(isLocationFailed ? "定位失败" : "考勤区域获取失败");
        imgLocationStatus.setImageResource(R.mipmap.yellow_status);
        tvOption.setText("点击刷新");
        // Tapping refresh returns the panel to its loading state and asks the presenter to fetch
        // again.
        tvOption.setOnClickListener(v -> {
            resetWidget();
            signScopePresenter.refresh();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_AREA_CODE && resultCode == 1002) {
            ProjectAreaEntity.ProjectAreasBean bean =
                    (ProjectAreaEntity.ProjectAreasBean) data.getSerializableExtra("intent_01");
            if (signScopePresenter != null) {
                // Records the picked area in the presenter so later clock intents carry its id.
                signScopePresenter.setSelectAreaId(bean.getId());
            }
            // Re-renders as inside the picked area; for example, an area whose machine_ids list is
            // empty gives hasMachines false, so the icon turns red and both clock buttons stay
            // disabled.
            notifyProjectAreaStatusChanged(true, bean, bean.getMachine_ids().isEmpty() ? false : true, true, true);
        }
    }

    @Override
    public void onDestroy() {
        // Lets the presenter release its resources before the fragment itself is destroyed.
        if (signScopePresenter != null) {
            signScopePresenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 判断GPS是否打开
     */
    private boolean gpsOPen(Context context) {
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as off, and only the GPS provider is checked, so
        // network-only location still shows the tip.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private class UpdateTimeThread extends Thread {
        @Override
        public void run() {
            // isPaused is re-checked once per tick, so the loop also ends within about a second
            // after a pause even without an interrupt.
            while (!isPaused) {

                // Formats and sets the time on the handler's thread, giving text such as
                // "当前时间：08:05:09".
                mHandler.post(() -> {
                    String currentDate = DateUtil.getCurrentDate("HH:mm:ss");
                    tvCurrentTime.setText(String.format("当前时间：%s", currentDate));
                });

                try {
                    // One-second sleep between updates; onPause's interrupt cuts it short.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt while not paused does not stop the current time thread; a
                    // thread that has been replaced stops.
                    if (isPaused || updateTimeThread != this) {
                        break;
                    }
                }
            }
        }
    }
}
