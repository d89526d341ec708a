/*
 * Fetches one day's location track for a worker or a device over the WebSocket, converts its GPS
 * points to AMap coordinates on a background thread, and drives the view's path drawing, seek bar
 * and time labels. The selection callbacks store the worker or device id, date and time window in
 * fields and then call queryWorkerPath, which sends a ListHisLoc request tagged with UNIQUE.
 * Replies arrive through onReceiveWSMessage, matched by path and tag, and processLocListData swaps
 * in new point lists on the main thread. The seek callbacks map a 0–100 percentage onto those
 * lists. onDestroy drops the view and disposes pending parses.
 */
package com.misatix.zld_face_rec_app.presenter.projectarea;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.SimpleObserver;
import com.misatix.zld_face_rec_app.event.WatchWorkerPathEvent;
import com.misatix.zld_face_rec_app.model.projectarea.ListHisLocEntity;
import com.misatix.zld_face_rec_app.presenter.signscopelocation.ProjectAreaEntity;
import com.misatix.zld_face_rec_app.util.LocationUtil;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;
import com.cytelio.util.DateUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WorkerPathImpl implements IWorkerPathContract.Presenter {

    private static final String TAG = "WorkerPathImpl";
    /**
     * Sent as the command's unique tag and checked again on replies, so ListHisLoc answers that do
     * not carry this tag are ignored here.
     */
    private static final String UNIQUE = "worker_path_unique";

    private IWorkerPathContract.View mWorkerPathView;

    private String mDevId;
    private String mWorkerId;
    private String mStartTime;
    private String mEndTime;
    private String mSelectDate;

    /**
     * Raw points whose time field is rewritten to HH:mm; entry i matches mPathPointList entry i,
     * because processLocListData builds and swaps both lists together.
     */
    private List<ListHisLocEntity.LocListBean> mHistoryPoint;
    private List<LatLng> mPathPointList = new ArrayList<>();

    private SimpleDateFormat serverFormat;
    private SimpleDateFormat showFormat;

    /**
     * Created on the first subscription in processLocListData and disposed in onDestroy.
     */
    private volatile CompositeDisposable mDisposable;

    private CoordinateConverter mLocConverter;
    private Dialog emptyDataDialog;

    public WorkerPathImpl(IWorkerPathContract.View iWorkerPathView) {
        this.mWorkerPathView = iWorkerPathView;
        // One converter is set to the GPS source once, then reused for every coord/convert pair in
        // processLocListData.
        mLocConverter = new CoordinateConverter(iWorkerPathView.getActivity());
        mLocConverter.from(CoordinateConverter.CoordType.GPS);
        // serverFormat parses the server's insert times; showFormat turns them into the HH:mm
        // labels shown on the seek bar.
        serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        showFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    }

    /** 选择查询指定日期 */
    @Override
    public void onDateSearchSelected(String date) {
        mSelectDate = date;
        queryWorkerPath();
    }

    /** 选择查询人员轨迹 */
    @Override
    public void onWorkerSearchSelected(String workerId) {
        mWorkerId = workerId;
        // Clearing the device id makes queryWorkerPath send user_ids rather than dev_ids.
        mDevId = "";
        queryWorkerPath();
    }

    /** 根据选择进行查询前 清空之前保存的数据 */
    @Override
    public void clearSearchData() {
        mWorkerId = "";
        mDevId = "";
        if(mHistoryPoint != null) {
            mHistoryPoint.clear();
        }
        if(mPathPointList != null) {
            mPathPointList.clear();
        }
        // No request is sent here; with both ids empty, any later query returns early until a
        // worker or device is chosen again.
        showEmptyDialog();
    }

    /**
     * SeekBar滚动
     * @param seekProgress 滚动进度 百分比
     */
    @Override
    public void onSeekChanged(int seekProgress) {
        // 首先取得点集合
        if(mPathPointList == null || mPathPointList.isEmpty()) {
            return;
        }
        // 取得进度在点集合中的位置
        int positionInPointList = getSeekPositionInPointList(seekProgress);
        // Only points before the seek index are drawn, e.g. 40 points at progress 50 give index
        // 20, so points 0–19 are animated.
        List<LatLng> animPointList = new ArrayList<>();
        for (int i = 0; i < positionInPointList; i++) {
            animPointList.add(mPathPointList.get(i));
        }
        // At progress 0 the index is 0 and the loop adds nothing, so the first point is used and
        // the view always gets at least one point.
        if(animPointList.isEmpty()) {
            animPointList.add(mPathPointList.get(0));
        }
        mWorkerPathView.animPath(animPointList);
    }

    @Override
    public void onProgress(int progress) {
        // 首先取得点集合
        if(mHistoryPoint == null || mHistoryPoint.isEmpty()) {
            return;
        }
        // 取得进度在点集合中的位置
        int positionInPointList = getSeekPositionInPointList(progress);
        // Uses the same percentage mapping as onSeekChanged, so the time label follows the
        // animated path.
        ListHisLocEntity.LocListBean locBean = mHistoryPoint.get(positionInPointList);
        mWorkerPathView.setCurrentSeekTime(locBean.getTime());
    }

    /** 获取Seek对应点集合中的index */
    private int getSeekPositionInPointList(int seekProgress) {
        if(mHistoryPoint == null || mHistoryPoint.isEmpty()) {
            return 0;
        }
        // Scales the percentage to a list index, e.g. 37 with 10 points gives 3.7, truncated to 3;
        // 100 with 40 points gives 40, clamped to the last index 39.
        int index = (int) ((float)seekProgress / 100 * mHistoryPoint.size());
        return index >= mHistoryPoint.size() ? mHistoryPoint.size() - 1 : index;
    }

    @Override
    public void onStartEndTimeChanged(final String startTime, final String endTime) {
        mStartTime = startTime;
        mEndTime = endTime;
        queryWorkerPath();
    }

    /**
     * 按事件提供的日期和设备查询轨迹
     * @param watchWorkerPathEvent 包含日期和设备id
     */
    @Override
    public void onPageProvideWorker(final WatchWorkerPathEvent watchWorkerPathEvent) {
        mSelectDate = watchWorkerPathEvent.getDate();
        mDevId = watchWorkerPathEvent.getDevId();
        mWorkerId = "";
        queryWorkerPath();
    }

    private void queryWorkerPath() {
        // A date or time change alone sends nothing; a worker or device id must be set first.
        if(TextUtils.isEmpty(mWorkerId) && TextUtils.isEmpty(mDevId)) {
            return;
        }
        // The progress dialog opened here is closed in processLocListData's onNext or onError.
        mWorkerPathView.showRoundProgressDialog();
        mWorkerPathView.clearView();
        JSONObject sendObject = new JSONObject();

        JSONObject commandObject = new JSONObject();
        JSONObject parameterObject = new JSONObject();

        commandObject.put("path", "project.consumer.ListHisLoc");
        commandObject.put("unique", UNIQUE);

        parameterObject.put("sid", AppDataCache.getUserInfo().getSid());
        parameterObject.put("project_id", AppDataCache.getProjectBean().getId());
        parameterObject.put("get_type", 0);
        // With no chosen date, today's date in yyyy-MM-dd form is used.
        String dateTime = mSelectDate;
        if(TextUtils.isEmpty(mSelectDate)) {
            dateTime = DateUtil.getCurrentDate("yyyy-MM-dd");
        }

        // Start and end times are expected as HH:mm; ":00" and ":59" are appended so the end
        // minute is included, e.g. 08:30 to 17:45 becomes "<date> 08:30:00" to "<date> 17:45:59".
        if(!TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime)) {
            // 选择的查询日期和时间
            parameterObject.put("start_time", dateTime + " " + mStartTime + ":00");
            parameterObject.put("end_time", dateTime + " " + mEndTime + ":59");
        }else {
            // 只选择的查询日期，时间为0:00:00 - 23:59:59
            parameterObject.put("start_time", dateTime + " 00:00:00");
            parameterObject.put("end_time", dateTime + " 23:59:59");
        }
        // When both ids are set, the worker id wins and the device id is not sent.
        if(!TextUtils.isEmpty(mWorkerId)) {
            JSONArray userIds = new JSONArray();
            userIds.add(mWorkerId);
            parameterObject.put("user_ids", userIds);
        }else {
            JSONArray devIds = new JSONArray();
            devIds.add(mDevId);
            parameterObject.put("dev_ids", devIds);
        }
        sendObject.put("command", commandObject);
        sendObject.put("parameters", parameterObject);

        WebSocketHandler.getDefault().send(sendObject.toJSONString());
    }

    @SuppressWarnings("all")
    @Override
    public void onReceiveWSMessage(String path, CommonEntity<String> commonEntity) {
        // Replies with empty data are dropped before either path is checked.
        if(TextUtils.isEmpty(commonEntity.getData())) {
            return;
        }
        String unique = commonEntity.getCommand().getUnique();
        // ListHisLoc replies must also carry this presenter's unique tag; ProjectAreaList replies
        // are accepted whatever their tag.
        if(TextUtils.equals(path, "project.consumer.ListHisLoc") && TextUtils.equals(unique, UNIQUE)) {
            processLocListData(commonEntity.getData());
        }else if(TextUtils.equals(path, "project.consumer.ProjectAreaList")) {
            ProjectAreaEntity projectAreaListObject = JSON.parseObject(commonEntity.getData(), new TypeReference<ProjectAreaEntity>(){});
            if(projectAreaListObject != null) {
                // Each area becomes one point list; an area without polygons adds an empty list.
                List<List<LatLng>> points = new ArrayList<>();
                List<ProjectAreaEntity.ProjectAreasBean> beanList = projectAreaListObject.getProject_areas();
                if(beanList != null && !beanList.isEmpty()) {
                    for (ProjectAreaEntity.ProjectAreasBean projectAreasBean : beanList) {
                        List<LatLng> pointList = getPointFromBean(projectAreasBean);
                        points.add(pointList);
                    }
                }
                // 调整考勤区域到合适的zoom和center
                mWorkerPathView.moveCamera(LocationUtil.processMapZoomAndCenter(points));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void processLocListData(String s) {
        // Fresh lists are filled off the main thread, so the seek callbacks keep reading the
        // previous lists until onNext swaps them in.
        final List<ListHisLocEntity.LocListBean> newHistoryPoint = new ArrayList<>();
        final List<LatLng> newPathPointList = new ArrayList<>();
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            ListHisLocEntity listHisLocObject = JSON.parseObject(s, new TypeReference<ListHisLocEntity>(){});
            if(!newPathPointList.isEmpty()) {
                newPathPointList.clear();
            }
            // Only the first entry of data_loc_list is read, matching the single worker or device
            // id sent in the request.
            if(listHisLocObject != null && !listHisLocObject.getData_loc_list().isEmpty()) {
                ListHisLocEntity.DataLocListBean bean = listHisLocObject.getData_loc_list().get(0);
                if(bean.getLoc_list() != null) {
                    newHistoryPoint.addAll(bean.getLoc_list());
                }
                if(!newHistoryPoint.isEmpty()) {
                    for (ListHisLocEntity.LocListBean locListBean : newHistoryPoint) {
                        // Overwrites each point's time with its insert time in HH:mm form, which
                        // setCurrentSeekTime later displays.
                        locListBean.setTime(DateUtil.formatString(
                                locListBean.getInsertTime(),
                                serverFormat, showFormat));
                        // GPS坐标转换为高德坐标
                        mLocConverter.coord(new LatLng(locListBean.getLat(), locListBean.getLng()));
                        newPathPointList.add(mLocConverter.convert());
                    }
                    // Emits 0 when points were found and 1 when none were; onNext picks its branch
                    // from this value.
                    emitter.onNext(0);
                } else {
                    emitter.onNext(1);
                }
            } else {
                emitter.onNext(1);
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The composite is built on the first subscription only, and every later
                        // parse adds its Disposable to it so onDestroy can cancel all of them.
                        if(mDisposable == null) {
                            synchronized (WorkerPathImpl.this) {
                                mDisposable = new CompositeDisposable();
                            }
                        }
                        mDisposable.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mWorkerPathView.closeRoundProgressDialog();
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // The swap also happens for result 1, leaving both lists empty, so
                        // drawPath receives an empty list and the seek callbacks return early.
                        mHistoryPoint = newHistoryPoint;
                        mPathPointList = newPathPointList;
                        mWorkerPathView.closeRoundProgressDialog();
                        if(integer == 0) {
                            mWorkerPathView.setCurrentSeekTime(mHistoryPoint.get(0).getTime());
                            // The start and end labels come from the first and last points only
                            // when the chosen window is the whole day; a narrower window keeps the
                            // labels the user set.
                            if(notUseTimeDivider()) {
                                mWorkerPathView.setStartAndEndTime(
                                        DateUtil.formatString(
                                                mHistoryPoint.get(0).getInsertTime(),
                                                serverFormat, showFormat),
                                        DateUtil.formatString(
                                                mHistoryPoint.get(mHistoryPoint.size() - 1).getInsertTime(),
                                                serverFormat, showFormat));
                            }
                            mWorkerPathView.setSettingViewShow(true);
                        }else if(integer == 1) {
                            showEmptyDialog();
                            if(notUseTimeDivider()) {
                                mWorkerPathView.setSettingViewShow(false);
                                mWorkerPathView.setStartAndEndTime("", "");
                            }
                        }
                        // Each load resets the seek bar to 0 before the full path is drawn.
                        mWorkerPathView.setSeekBarProgress(0);
                        mWorkerPathView.drawPath(mPathPointList);
                    }
                });
    }

    private List<LatLng> getPointFromBean(ProjectAreaEntity.ProjectAreasBean projectAreasBean) {
        List<LatLng> latLngList = new ArrayList<>();
        // An area is read only when its polygons field is non-empty; the points themselves come
        // from bigpolygons, each lat/lng converted according to polygons_type.
        if(projectAreasBean != null && !TextUtils.isEmpty(projectAreasBean.getPolygons())){
            String bigpolygons = projectAreasBean.getBigpolygons();
            String polygons_type = projectAreasBean.getPolygons_type();
            JSONArray tmpBigPolygons = JSON.parseArray(bigpolygons);
            for(int i = 0; i < tmpBigPolygons.size(); i++){
                try {
                    JSONObject point = tmpBigPolygons.getJSONObject(i);
                    latLngList.add(LocationUtil.convertLatLngToGaode(new LatLng(
                            point.getDouble("lat"),
                            point.getDouble("lng")),
                            polygons_type));
                }catch (Exception e) {
                    ZldLog.e(TAG, "getPointFromBean()", e);
                }
            }
        }
        return latLngList;
    }

    private boolean notUseTimeDivider() {
        // True when the window covers the whole day: start empty or 00:00, and end empty or 23:59.
        return (TextUtils.isEmpty(mStartTime) || TextUtils.equals("00:00", mStartTime)) &&
                (TextUtils.isEmpty(mEndTime) || TextUtils.equals(mEndTime, "23:59"));
    }

    /**
     * 第一次显示该Fragment
     */
    @Override
    public void onFragmentFirstVisible() {
        // 延迟500毫秒再判断是否应当提示用户选择人员
        Handler handler = new Handler(Looper.getMainLooper());
        // Runs on the main looper after 500 ms; the null check covers onDestroy having cleared the
        // view in the meantime.
        handler.postDelayed(() -> {
            if(mWorkerPathView != null && TextUtils.isEmpty(mWorkerId) && TextUtils.isEmpty(mDevId)) {
                showEmptyDialog();
            }
        }, 500);
    }

    private void showEmptyDialog() {
        // A single dialog is created lazily and reused, and it is not shown again while already
        // visible.
        if(emptyDataDialog != null && emptyDataDialog.isShowing()) {
            return;
        }
        if(emptyDataDialog == null) {
            emptyDataDialog = new AlertDialog.Builder(mWorkerPathView.getActivity())
                    .setTitle("无可用的轨迹数据，请选择人员或时间后重试")
                    .setPositiveButton("确定", null)
                    .create();
        }
        emptyDataDialog.show();
        VdsAgent.showDialog(emptyDataDialog);
    }

    @Override
    public void onDestroy() {
        // Clearing the view makes the delayed check in onFragmentFirstVisible skip, and disposing
        // stops pending parse results from reaching the view.
        mWorkerPathView = null;
        if(mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
