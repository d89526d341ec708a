/*
 * Shows one worker's recorded path for a chosen day on an AMap map, with a seek bar to scrub
 * through it and a panel to narrow it to a start and end time. The fragment only renders and
 * collects input: seek bar moves, the picked date, the time range and search picks go to the path
 * presenter, which calls back drawPath, animPath, setCurrentSeekTime, setSeekBarProgress and
 * setStartAndEndTime. The location presenter supplies project area polygons and worker location
 * lists. Each websocket message is handed to both presenters, and a WatchWorkerPathEvent from the
 * event bus can choose the worker from another page. The map view's lifecycle calls are forwarded
 * from the fragment's own.
 */
package com.misatix.zld_face_rec_app.view.projectarea;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketFragment;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.event.WatchWorkerPathEvent;
import com.misatix.zld_face_rec_app.image.ImageLoader;
import com.misatix.zld_face_rec_app.model.projectarea.ListHisLocEntity;
import com.misatix.zld_face_rec_app.model.searchlayout.SearchCommonEntity;
import com.misatix.zld_face_rec_app.model.searchlayout.SearchListEntity;
import com.misatix.zld_face_rec_app.presenter.projectarea.IWorkerLocationContract;
import com.misatix.zld_face_rec_app.presenter.projectarea.IWorkerPathContract;
import com.misatix.zld_face_rec_app.presenter.projectarea.WorkerLocationImpl;
import com.misatix.zld_face_rec_app.presenter.projectarea.WorkerPathImpl;
import com.misatix.zld_face_rec_app.util.LocationUtil;
import com.misatix.zld_face_rec_app.util.RecordPathAnimUtil;
import com.misatix.zld_face_rec_app.widget.DatePickerDialog;
import com.misatix.zld_face_rec_app.widget.ForbiddenTouchView;
import com.misatix.zld_face_rec_app.widget.RecordPathView;
import com.misatix.zld_face_rec_app.widget.TimePickerDialog;
import com.misatix.zld_face_rec_app.widget.search.SearchAnchorView;
import com.misatix.zld_face_rec_app.widget.search.SearchLayout;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;
import com.cytelio.util.DateUtil;
import com.cytelio.util.FragmentBackHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view for both presenter contracts, and as a FragmentBackHandler so back presses
 * can go to the search layout first.
 */
public class WorkerPathFragment extends BaseAnalyticsWebSocketFragment implements FragmentBackHandler ,
        IWorkerPathContract.View, IWorkerLocationContract.View{
    @BindView(R.id.map_view)
    MapView mapView ;
    @BindView(R.id.search_anchor)
    SearchAnchorView searchAnchor;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.tv_path_time)
    TextView tvPathTime;
    @BindView(R.id.tv_selected_time)
    TextView tvSelectedTime ;
    @BindView(R.id.tv_setting)
    TextView tvSetting ;
    @BindView(R.id.record_path_view)
    RecordPathView recordPathView ;
    @BindView(R.id.img_select_time_tag)
    ImageView imgSelectTimeTag ;
    /**
     * Parses and formats the setting panel's HH:mm times; it is created lazily by whichever panel
     * listener runs first, so each listener checks it for null.
     */
    private SimpleDateFormat mSettingTimeFormat;
    @BindView(R.id.fl_seek_setting)
    FrameLayout flSeekSetting ;

    //搜索
    private SearchLayout mSearchLayout ;
    /**
     * Time pickers for the setting panel, built on first tap and reused; their bounds are set
     * again from curStartTime and curEndTime on every open.
     */
    private TimePickerDialog settingStartTimeDialog ;
    private TimePickerDialog settingEndTimeDialog ;
    Unbinder unbinder;


    private AMap aMap ;
    private WorkerLocationImpl mWorkerLocationPresenter ;
    private IWorkerPathContract.Presenter mWorkerPatchPresenter ;
    private DatePickerDialog mDatePickerDialog ;
    private SimpleDateFormat dateFormat ;
    /**
     * The single path line on the map; each redraw removes the old one first, so at most one is
     * shown.
     */
    private Polyline mPolyline ;
    private LinearLayout llSetting; //设置面板
    private TextView tvSettingStartTime ;
    private TextView tvSettingEndTime ;
    private TextView tvSettingReset ;
    private TextView tvSettingConfirm ;
    /**
     * Last time range pushed by the presenter through setStartAndEndTime; when either is empty the
     * pickers offer 00:00 to 23:59, and Reset puts these values back in the fields.
     */
    private String curStartTime = "" ;
    private String curEndTime = "" ;

    private TextView tvSeekTip ; //拖动提示
    /**
     * Copies of the last polygons and names passed to drawProjectArea, replaced whole on each
     * call.
     */
    private List<List<LatLng>> mProjectArea = new ArrayList<>() ; //项目区域
    private List<String> mProjectAreaNames = new ArrayList<>() ; //区域名称
    private List<ListHisLocEntity.DataLocListBean> workerLocationList = new ArrayList<>() ; //工人轨迹
    private ArrayList<Marker> markerList = new ArrayList<>() ;
    /**
     * Full-screen overlay added to the activity content view while a path animates, so touches
     * cannot move the map under the drawn frames; it is removed when the animation ends, when the
     * camera move is cancelled or when the view is destroyed.
     */
    private ForbiddenTouchView mForbiddenTouchView ;
    private ViewGroup mRootViewGroup ;
    private boolean destroyed = true ;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the annotated views from rootView; the unbinder releases them in onDestroyView.
        unbinder=ButterKnife.bind(this,rootView);
        // The guard is needed because registration lasts until onDestroy while onViewCreated can
        // run again for the same instance when its view is rebuilt, and EventBus throws if a
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(WorkerPathFragment.this)){
            EventBus.getDefault().register(WorkerPathFragment.this) ;
        }
        // MapView needs its lifecycle forwarded starting here; onResume, onPause,
        // onSaveInstanceState and the destroy methods below complete the set.
        mapView.onCreate(savedInstanceState) ;
        destroyed = false ;

        // The map style and UI settings are applied once per map view.
        if (aMap == null || aMap != mapView.getMap()){
            aMap = mapView.getMap() ;
            //处理定位蓝点
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
            myLocationStyle.showMyLocation(true);
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
            myLocationStyle.strokeColor(Color.TRANSPARENT) ;// 设置定位蓝点精度圆圈的边框颜色的方法。
            myLocationStyle.radiusFillColor(Color.TRANSPARENT);//设置定位蓝点精度范围的填充颜色的方法。
            myLocationStyle.strokeWidth(0f) ;//设置定位蓝点精度圆圈的边框宽度的方法。
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setMyLocationEnabled(false);  //取消定位蓝点
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setScaleControlsEnabled(true);
            aMap.getUiSettings().setRotateGesturesEnabled(false);
            aMap.getUiSettings().setMyLocationButtonEnabled(false) ;
            // Starts at zoom 12; drawPath and animPath later refit the camera to each path.
            aMap.animateCamera(CameraUpdateFactory.zoomTo(12)) ;
        }

        // A new pair of presenters is made for each created view, each given this fragment as its
        // view.
        mWorkerPatchPresenter = new WorkerPathImpl(this) ;
        mWorkerLocationPresenter = new WorkerLocationImpl(WorkerPathFragment.this);
        searchAnchor.setOnClearListener(new SearchAnchorView.OnClearListener() {
            @Override
            public void onClear() {
                mWorkerLocationPresenter.clearSearchWorkerTeam();
            }
        });
        // onProgressChanged fires for every progress change, including setSeekBarProgress and the
        // reset to 0 on clear, so the presenter sees each step; onSeekChanged is sent only when
        // the user lets go, and that release also hides the first-use tip.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mWorkerPatchPresenter != null){
                    mWorkerPatchPresenter.onProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mWorkerPatchPresenter != null){
                    mWorkerPatchPresenter.onSeekChanged(seekBar.getProgress()) ;
                }
                if (tvSeekTip != null){
                    if (tvSeekTip.getVisibility() == View.VISIBLE){
                        tvSeekTip.setVisibility(View.GONE);
                    }
                }
            }
        });

        // The tip stub is inflated only while the config flag is unset; otherwise tvSeekTip stays
        // null, which the seek listener checks before hiding it.
        if (!AppDataCache.UserConfigCache.isWorkerPathTip()){
            ViewStub tipStub = (ViewStub) rootView.findViewById(R.id.view_stub_tip);
            tipStub.inflate();
            tvSeekTip = (TextView) rootView.findViewById(R.id.tv_view_stub_tip);
            AppDataCache.UserConfigCache.setWorkerPathSeekTip(true);//记录已显示过提示
        }
        // Clearing the search undoes a selection: the path line goes, both presenters drop their
        // search state, the seek bar returns to 0, the stored time range is emptied and both the
        // seek panel and the setting panel are hidden.
        searchAnchor.setOnClearListener(new SearchAnchorView.OnClearListener() {
            @Override
            public void onClear() {
                if (mPolyline != null){
                    mPolyline.remove();
                }
                mPolyline = null ;
                mWorkerPatchPresenter.clearSearchData();
                mWorkerLocationPresenter.clearSearchWorkerTeam();
                seekBar.setProgress(0);
                setStartAndEndTime("","");
                setSettingViewShow(false);
                if (llSetting != null){
                    llSetting.setVisibility(View.GONE);
                }
            }
        });
        //工人轨迹
        if (mWorkerLocationPresenter != null && !destroyed){
            // Requests the location presenter's first data once both presenters and all listeners
            // are in place.
            mWorkerLocationPresenter.initData();
        }
        // The date label starts at today, matching the date picker's initial selection.
        tvSelectedTime.setText(DateUtil.getCurrentDate("yyyy-MM-dd"));
    }

    @OnClick({R.id.tv_setting, R.id.search_anchor, R.id.ll_select_time})
    public void onViewClick(View view){
        switch (view.getId()){
            // The search layout is built on the first tap and reused after that.
            case R.id.search_anchor:
                if (mSearchLayout == null){
                    initSearchLayout();
                }
                mSearchLayout.show();
                break;
            // The setting panel takes the place of the seek panel; confirming in the panel swaps
            // them back.
            case R.id.tv_setting:
                flSeekSetting.setVisibility(View.GONE);
                if (llSetting == null){
                    inflateSettingView();
                }
                llSetting.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_select_time:
                // The picker range runs from 1 January 2016 (at the current time of day, since
                // only the date fields are set) to the moment the dialog is first built, with that
                // moment preselected; because the dialog is kept, these bounds stay as they were
                // at the first open.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, 2016);
                calendar.set(Calendar.MONTH, 0);
                calendar.set(Calendar.DAY_OF_MONTH,1);
                Date startDate = calendar.getTime();
                Date currentDate = new Date() ;
                if (mDatePickerDialog == null){
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    mDatePickerDialog = new DatePickerDialog(mActivity, startDate, currentDate, currentDate)
                            .setOnPositiveClickListener(() -> {
                                String selectDate = mDatePickerDialog.getSelectDate(dateFormat);
                                tvSelectedTime.setText(selectDate);
                                mWorkerPatchPresenter.onDateSearchSelected(selectDate);
                            }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    arrowCloseAnim();
                                }
                            });
                }
                mDatePickerDialog.show();
                // The arrow flips open with the dialog and flips back in the dismiss listener, so
                // it follows the dialog however it closes.
                arrowOpenAnim();
                break;
        }
    }

    /**
     * Rotates the date arrow about its X axis from 0 to 180 degrees to point it the other way;
     * arrowCloseAnim runs the reverse.
     */
    private void arrowOpenAnim(){
        ObjectAnimator.ofFloat(imgSelectTimeTag,"rotationX",0f,180f)
                .start();
    }

    private void arrowCloseAnim(){
        ObjectAnimator.ofFloat(imgSelectTimeTag,"rotationX",180f,0f)
                .start();
    }

    /**
     * 设置当前轨迹时间
     * @param currentTime
     */
    @Override
    public void setCurrentSeekTime(String currentTime) {
        tvPathTime.setText(currentTime);
    }

    /**
     * 绘制轨迹
     * @param path
     */
    @Override
    public void drawPath(List<LatLng> path) {
        // Does nothing until aMap exists; the old line is removed before the empty check, so a
        // null or empty path simply clears it.
        if (aMap != null){
            if (mPolyline != null){
                mPolyline.remove() ;
                mPolyline = null ;
            }
            if (path == null || path.isEmpty()){
                return ;
            }
            // The camera is fitted to the whole path before the line is added.
            CameraUpdate cameraUpdate = LocationUtil.processMapZoomAndCenterSingle(path);
            aMap.animateCamera(cameraUpdate) ;
            mPolyline = aMap.addPolyline(new PolylineOptions().addAll(path)
                    .width(10)
                    .color(0xFF008DE8));
            // Markers go on the first and last points; a one-point path gets both on the same
            // spot.
            drawMarker("",path.get(0), R.mipmap.path_start);
            drawMarker("",path.get(path.size() - 1),R.mipmap.path_end);
        }
    }

    private void drawMarker(String title,LatLng latLng , @DrawableRes int markerResId){
        MarkerOptions markerOptions = new MarkerOptions() ;
        markerOptions.position(latLng) ;
        markerOptions.draggable(false) ;
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(ImageLoader.decodeResource(getResources(),markerResId))) ;
        markerOptions.visible(true) ;
        // When more than one marker is on screen, all are removed first. In drawPath the start
        // call finds the previous start and end (two markers) and removes both, then the end call
        // finds only the new start (one) and keeps it, leaving the new pair.
        List<Marker> markers = aMap.getMapScreenMarkers();
        if (markers != null && markers.size() > 1){
            for (Marker marker : markers) {
                marker.remove();
            }
        }
        markerList.add(aMap.addMarker(markerOptions)) ;
    }

    @Override
    public void animPath(final List<LatLng> pathPointList) {
        // Null or empty input returns before anything is removed, so the current line stays.
        if (pathPointList == null || pathPointList.isEmpty()){
            return ;
        }
        if (mPolyline != null){
            mPolyline.remove() ;
            mPolyline = null ;
        }
        // A single point has no segment to animate, so it is drawn directly.
        if (pathPointList.size() == 1){
            drawPath(pathPointList);
            return;
        }
        // Overlay and root are created once; the root is the activity's content view, so the
        // overlay covers the whole screen and not only this fragment.
        if (mForbiddenTouchView == null || mRootViewGroup == null){
            mForbiddenTouchView = new ForbiddenTouchView(mActivity);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mForbiddenTouchView.setLayoutParams(params);
            mRootViewGroup = (ViewGroup) mActivity.findViewById(android.R.id.content);
        }
        // Added only if not already attached, so a second animPath during a running animation does
        // not add it twice.
        if (mForbiddenTouchView.getParent() == null){
            mRootViewGroup.addView(mForbiddenTouchView);
        }
        // The seek panel is hidden while animating; animEnd or onCancel shows it again.
        flSeekSetting.setVisibility(View.GONE);
        CameraUpdate cameraUpdate = LocationUtil.processMapZoomAndCenterSingle(pathPointList);
        // Screen points are computed only after the camera settles, because the projection from
        // LatLng to pixels depends on the final zoom and centre.
        aMap.animateCamera(cameraUpdate, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                // The callback can arrive after the host has gone, so drawing stops if
                // checkActivityAlive fails.
                if (!checkActivityAlive()){
                    return;
                }
                RecordPathAnimUtil pathAnimUtil = new RecordPathAnimUtil();
                // Each consecutive pair of points becomes one segment: 5 points give 4 segments,
                // from indices 0 to 1 up to 3 to 4, all in the same colour drawPath uses.
                for (int i = 0 ; i < pathPointList.size() - 1 ;i++){
                    pathAnimUtil.addPath(aMap.getProjection().toScreenLocation(pathPointList.get(i)),aMap.getProjection().toScreenLocation(pathPointList.get(i+1)),0xFF008DE8,0xFF008DE8);
                }
                recordPathView.setPath(pathAnimUtil);
                recordPathView.setOnAnimEnd(new RecordPathView.OnAnimEnd() {
                    @Override
                    public void animEnd() {
                        if (!checkActivityAlive()){
                            return;
                        }
                        // The animated frames are cleared with an empty path and the real map
                        // polyline takes their place; drawPath also refits the camera and adds the
                        // markers.
                        recordPathView.setPath(new RecordPathAnimUtil());
                        drawPath(pathPointList);
                        if (mForbiddenTouchView.getParent() != null){
                            mRootViewGroup.removeView(mForbiddenTouchView) ;
                        }
                        flSeekSetting.setVisibility(View.VISIBLE);
                    }
                });
            }

            // A cancelled camera move removes the overlay and shows the seek panel again, as
            // animEnd does.
            @Override
            public void onCancel() {
                if (!checkActivityAlive()){
                    return;
                }
                if (mForbiddenTouchView.getParent() != null){
                    mRootViewGroup.removeView(mForbiddenTouchView) ;
                }
                if (flSeekSetting != null){
                    flSeekSetting.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 绘制项目区域
     * @param projectArea
     * @param projectAreaName
     */
    @Override
    public void drawProjectArea(List<List<LatLng>> projectArea, List<String> projectAreaName) {
        // Null lists or a detached fragment skip drawing and leave the stored copies untouched.
        if (projectArea == null || projectAreaName == null || isDetached()){
            return ;
        }
        mProjectArea.clear();
        mProjectAreaNames.clear();
        if (!projectArea.isEmpty()){
            mProjectArea.addAll(projectArea);
        }
        if (!projectAreaName.isEmpty()){
            mProjectAreaNames.addAll(projectAreaName);
        }
        if (mProjectArea != null && !mProjectArea.isEmpty()){
            for (int i = 0 ; i < mProjectArea.size() ;i++){
                // Detachment is checked before each polygon because getResources needs the
                // fragment attached.
                if (isDetached()){
                    return ;
                }
                List<LatLng> latLngs = mProjectArea.get(i);
                PolygonOptions polygonOptions = new PolygonOptions();
                polygonOptions.addAll(latLngs);
                polygonOptions.strokeWidth(getResources().getDimension(R.dimen.map_line_width))
                        .strokeColor(getResources().getColor(R.color.map_line_stroke_color))
                        .fillColor(getResources().getColor(R.color.map_line_fill_color)) ;
                aMap.addPolygon(polygonOptions);
            }
        }
    }

    /**
     * 更新工人位置列表
     * @param locationBeanList
     */
    @Override
    public void drawWorkers(List<ListHisLocEntity.DataLocListBean> locationBeanList) {
        // Replaces the stored list with the new one; an empty result shows a toast and leaves the
        // list empty.
        if (!workerLocationList.isEmpty()){
            workerLocationList.clear() ;
        }
        workerLocationList.addAll(locationBeanList) ;
        if (workerLocationList.isEmpty()){
            showToastMessage("未查询到位置信息");
            return ;
        }
    }

    /**
     * 更新工人位置信息
     * @param data
     */
    @Override
    public void updateWorkers(ListHisLocEntity.LocListBean data) {
        if (data == null){
            return ;
        }
        // Finds the worker whose first location entry has the same devid and replaces that entry
        // with the update; only the first match changes, and an update with no match is dropped.
        if (workerLocationList != null && !workerLocationList.isEmpty()){
            for (int i = 0 ; i < workerLocationList.size() ;i++){
                ListHisLocEntity.DataLocListBean dataLocListBean = workerLocationList.get(i);
                if (dataLocListBean.getLoc_list() != null && !dataLocListBean.getLoc_list().isEmpty()){
                    if (TextUtils.equals(dataLocListBean.getLoc_list().get(0).getDevid(),data.getDevid())){
                        dataLocListBean.getLoc_list().set(0, data) ;
                        break;
                    }
                }
            }
        }else {
            if (workerLocationList == null){
                workerLocationList = new ArrayList<>() ;
            }
        }

    }

    /**
     * 移动地图
     * @param cameraUpdate
     */
    @Override
    public void moveCamera(CameraUpdate cameraUpdate) {
        // Null updates and a missing map are ignored.
        if (aMap != null){
            if (cameraUpdate != null){
                aMap.animateCamera(cameraUpdate);
            }
        }
    }

    /**
     * 清除地图
     */
    @Override
    public void clearView() {
        // Removes the path line and blanks the time label; markers and polygons stay on the map.
        if (mPolyline != null){
            mPolyline.remove() ;
        }
        mPolyline = null ;
        setCurrentSeekTime("");
    }

    /**
     * 设置开始和结束时间
     * @param startTime
     * @param endTime
     */
    @Override
    public void setStartAndEndTime(String startTime, String endTime) {
        // Stored first so a setting panel inflated later can show them; the text views are touched
        // only when the panel exists.
        curStartTime = startTime ;
        curEndTime = endTime ;
        if (llSetting != null){
            tvSettingStartTime.setText(startTime);
            tvSettingEndTime.setText(endTime);
        }
    }

    /**
     * 设置进度条进度
     * @param progress
     */
    @Override
    public void setSeekBarProgress(int progress) {
        // This also triggers onProgressChanged, so the presenter's onProgress runs for the new
        // value.
        seekBar.setProgress(progress);
    }

    @Override
    public void setSettingViewShow(boolean show) {
        flSeekSetting.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public WorkerPathFragment() {
    }

    private void inflateSettingView() {
        // Inflates the setting panel once, on the first tap of tv_setting, and wires its four
        // buttons.
        ViewStub settingStub = (ViewStub) rootView.findViewById(R.id.view_stub_worker_path_setting);
        settingStub.inflate();
        llSetting = (LinearLayout) rootView.findViewById(R.id.ll_setting);
        tvSettingStartTime = (TextView) rootView.findViewById(R.id.tv_setting_start_time);
        tvSettingEndTime = (TextView) rootView.findViewById(R.id.tv_setting_end_time);
        tvSettingReset = (TextView) rootView.findViewById(R.id.tv_setting_reset);
        tvSettingConfirm = (TextView) rootView.findViewById(R.id.tv_setting_confirm);
        tvSettingStartTime.setOnClickListener(view -> {
            if (mSettingTimeFormat == null){
                mSettingTimeFormat = new SimpleDateFormat("HH:mm",Locale.CHINA);
            }
            if (settingStartTimeDialog == null){
                settingStartTimeDialog = new TimePickerDialog(mActivity);
                settingStartTimeDialog.setOnPositiveClickListener(() -> {
                    tvSettingStartTime.setText(settingStartTimeDialog.getSelectTime(mSettingTimeFormat));
                });
            }
            // Both pickers are bounded by the stored range, or 00:00 to 23:59 when either end is
            // empty, and the start picker preselects the range start; a parse failure is logged
            // and the dialog still opens.
            try {
                Date startDate ;
                Date endDate ;
                if (TextUtils.isEmpty(curStartTime) || TextUtils.isEmpty(curEndTime)){
                    startDate = mSettingTimeFormat.parse("00:00") ;
                    endDate = mSettingTimeFormat.parse("23:59") ;
                }else {
                    startDate = mSettingTimeFormat.parse(curStartTime) ;
                    endDate = mSettingTimeFormat.parse(curEndTime) ;
                }
                settingStartTimeDialog.setStartDate(startDate);
                settingStartTimeDialog.setEndDate(endDate);
                settingStartTimeDialog.setSelectDate(startDate);
            }catch (Exception e){
                ZldLog.e(TAG,e);
            }
            settingStartTimeDialog.show();
        });
        tvSettingEndTime.setOnClickListener(view -> {
            if (mSettingTimeFormat == null){
                mSettingTimeFormat = new SimpleDateFormat("HH:mm",Locale.CHINA);
            }
            if (settingEndTimeDialog == null){
                settingEndTimeDialog = new TimePickerDialog(mActivity);
                settingEndTimeDialog.setOnPositiveClickListener(() -> {
                    if (mSettingTimeFormat == null){
                        mSettingTimeFormat = new SimpleDateFormat("HH:mm",Locale.CHINA);
                    }
                    tvSettingEndTime.setText(settingEndTimeDialog.getSelectTime(mSettingTimeFormat));
                });
            }
            try {
                Date startDate ;
                Date endDate ;
                if (TextUtils.isEmpty(curStartTime) || TextUtils.isEmpty(curEndTime)){
                    startDate = mSettingTimeFormat.parse("00:00") ;
                    endDate = mSettingTimeFormat.parse("23:59") ;
                }else {
                    startDate = mSettingTimeFormat.parse(curStartTime) ;
                    endDate = mSettingTimeFormat.parse(curEndTime) ;
                }
                settingEndTimeDialog.setStartDate(startDate);
                settingEndTimeDialog.setEndDate(endDate);
                // The end picker preselects the range end instead.
                settingEndTimeDialog.setSelectDate(endDate);
            }catch (Exception e){
                ZldLog.e(TAG,e);
            }
            settingEndTimeDialog.show();
        });
        //重置时间
        tvSettingReset.setOnClickListener(view -> {
            // Reset puts back the last range from the presenter, discarding picks that were not
            // confirmed.
            tvSettingStartTime.setText(curStartTime);
            tvSettingEndTime.setText(curEndTime);
        });
        tvSettingConfirm.setOnClickListener(view -> {
            String startTime = tvSettingStartTime.getText().toString();
            String endTime = tvSettingEndTime.getText().toString();
            // Both fields empty sends empty strings to the presenter as the range and swaps the
            // panels back without parsing.
            if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)){
                //通知更新时间
                mWorkerPatchPresenter.onStartEndTimeChanged(startTime,endTime);
                llSetting.setVisibility(View.GONE);
                flSeekSetting.setVisibility(View.VISIBLE);
                return ;
            }
            // Exactly one empty field is refused with a toast naming the missing end.
            if (TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)){
                showToastMessage("请输入开始时间");
                return;
            }
            if (!TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)){
                showToastMessage("请输入结束时间");
                return;
            }
            if (mSettingTimeFormat == null){
                mSettingTimeFormat = new SimpleDateFormat("HH:mm",Locale.CHINA);
            }
            try {
                Date startDate = mSettingTimeFormat.parse(startTime);
                Date endDate = mSettingTimeFormat.parse(endTime);
                // compareTo on two HH:mm dates: 09:00 against 08:30 gives a positive value and is
                // refused, while equal times give 0 and are accepted.
                int flag = startDate.compareTo(endDate);
                if (flag > 0){
                    showToastMessage("开始时间必须小于结束时间");
                    return;
                }
                //通知更新时间
                mWorkerPatchPresenter.onStartEndTimeChanged(startTime,endTime);
                llSetting.setVisibility(View.GONE);
                flSeekSetting.setVisibility(View.VISIBLE);
            }catch (Exception e){
                ZldLog.e(TAG,e);
            }
        });
        // Fills the fields from the stored range at inflation, since setStartAndEndTime skips the
        // text views while the panel does not exist.
        if (!TextUtils.isEmpty(curStartTime)){
            tvSettingStartTime.setText(curStartTime);
        }
        if (!TextUtils.isEmpty(curEndTime)){
            tvSettingEndTime.setText(curEndTime);
        }
    }

    private void initSearchLayout() {
        // Search covers workers, employees and worker history.
        mSearchLayout = new SearchLayout(WorkerPathFragment.this,
                SearchLayout.WORKER | SearchLayout.EMPLOYEE | SearchLayout.WORKER_HISTORY);
        mSearchLayout.setOptionCallback(searchListEntity -> {
            // The picked title goes into the anchor; worker and employee picks pass their id to
            // the path presenter.
            searchAnchor.setSearchText(searchListEntity.getTitle().toString());
            if (mWorkerPatchPresenter != null){
                if (searchListEntity.getItemType() == SearchListEntity.ItemType.WORKER || searchListEntity.getItemType() == SearchListEntity.ItemType.EMPLOYEE){//工人
                    SearchCommonEntity.ResultsBean entity = ((SearchCommonEntity.ResultsBean) searchListEntity.getOriginData());
                    mWorkerPatchPresenter.onWorkerSearchSelected(entity.getId());
                }else if (searchListEntity.getItemType() == SearchListEntity.ItemType.TEAM){//班组
                    SearchCommonEntity.ResultsBean entity = (SearchCommonEntity.ResultsBean) searchListEntity.getOriginData();
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only if the search layout says so; without a search layout it is never
        // consumed.
        if (mSearchLayout != null){
            return mSearchLayout.onBackPressed() ;
        }
        return false;
    }


    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_worker_path;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onProcessedMessage(String action, CommonEntity<String> stringCommonEntity) {
        // Each message goes to both presenters in turn, path presenter first.
        if (mWorkerPatchPresenter != null){
            mWorkerPatchPresenter.onReceiveWSMessage(action,stringCommonEntity);
        }
        if (mWorkerLocationPresenter != null){
            mWorkerLocationPresenter.onReceiveWSMessage(action,stringCommonEntity);
        }
    }

    @Override
    public void onSendDataError(ErrorResponse errorResponse) {
        super.onSendDataError(errorResponse);
        // A failed send closes any progress dialog and shows the error's description.
        closeRoundProgressDialog();
        showToastMessage(errorResponse.getDescription());
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // The path presenter is told when the fragment first becomes visible, after the base class
        // has handled it.
        if (mWorkerPatchPresenter != null){
            mWorkerPatchPresenter.onFragmentFirstVisible();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to the search layout when it exists.
        if (mSearchLayout != null){
            mSearchLayout.dispatchActivityResult(requestCode,resultCode, data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WatchWorkerPathEvent event){
        if (mWorkerPatchPresenter != null){
            mWorkerPatchPresenter.onPageProvideWorker(event);
            if (searchAnchor != null && !TextUtils.isEmpty(event.getName())){
                searchAnchor.setSearchText(event.getName());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null){
            mapView.onDestroy();
        }
        if (mSearchLayout != null){
            mSearchLayout.onDestroy() ;
        }
        // The event bus registration made in onViewCreated ends here, not in onDestroyView.
        EventBus.getDefault().unregister(WorkerPathFragment.this) ;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null){
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null){
            mapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null){
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The running path animation is cancelled and the touch overlay removed first, so the
        // activity is not left blocking touches once this view is gone.
        if (recordPathView != null){
            recordPathView.cancelAnim();
        }
        if (mForbiddenTouchView != null && mForbiddenTouchView.getParent() != null){
            mRootViewGroup.removeView(mForbiddenTouchView) ;
        }
        if (mapView != null){
            mapView.onDestroy();
        }
        // Releases the ButterKnife bindings made in onViewCreated.
        unbinder.unbind();
    }
}
