/*
 * Shows live or historical worker positions over project areas by sending JSON requests on the
 * shared WebSocket and handling the replies in onReceiveWSMessage. Replies are matched by command
 * path, and worker-list replies also by the unique tag. When no date is selected and a worker-list
 * reply carries a subscribe id, a heartbeat thread re-subscribes every two minutes, and
 * GpsDataUpdate pushes move single workers. Selecting a date, or calling onDestroy, quits that
 * thread, which sends a cancel. selectedDate and the subscribe flags are read and written by both
 * the callback side and that thread.
 */
package com.misatix.zld_face_rec_app.presenter.projectarea;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.ZLDApplication;
import com.misatix.zld_face_rec_app.model.projectarea.ListHisLocEntity;
import com.misatix.zld_face_rec_app.presenter.signscopelocation.ProjectAreaEntity;
import com.misatix.zld_face_rec_app.util.LocationUtil;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;
import com.cytelio.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 工人定位逻辑实现
 */
public class WorkerLocationImpl implements IWorkerLocationContract.Presenter {
    private static final String TAG = "WorkerLocationImpl";
    /**
     * Sent with each ListHisLoc request; a ListHisLoc reply whose unique differs is ignored.
     */
    private static final String UNIQUE = "worker_location_unique";
    /**
     * 保存的项目区域列表，如果有多个区域就有多个子列表保存，一个子列表为一个区域
     */
    private List<List<LatLng>> mProjectArea;
    /**
     * 通过名称列表来保存每个区域的名称，下标和{@link #mProjectArea}一致
     */
    private List<String> mProjectAreaNames;
    /**
     * subscribeWorkerLocChanged sends nothing while this is null.
     */
    private IWorkerLocationContract.View workerContractView;

    /**
     * 选中的日期
     */
    private String selectedDate;
    /**
     * 选中工人的UserId
     */
    private JSONArray selectedUserId;
    /**
     * 选中班组的TeamId
     */
    private JSONArray selectedTeamId;

    /**
     * subscribeHeartbeat is never reset. The first subscribe message goes out without heartbeat and
     * every later one carries heartbeat=true. Cancel is sent at most once per heartbeat thread.
     */
    private HeartThread mHeartThread;
    private boolean subscribeHeartbeat = false;
    private boolean subscribeCanceled = false;

    /**
     * Converts worker positions from GPS, the source type fixed in the constructor, for every
     * worker-list and push position handled below.
     */
    private CoordinateConverter mLocConverter;

    public WorkerLocationImpl(IWorkerLocationContract.View view) {
        this.mProjectArea = new ArrayList<>();
        this.mProjectAreaNames = new ArrayList<>();
        this.workerContractView = view;

        selectedDate = "";
        selectedUserId = null;
        selectedTeamId = null;

        mLocConverter = new CoordinateConverter(ZLDApplication.getInstance());
        mLocConverter.from(CoordinateConverter.CoordType.GPS);
    }

    /**
     * Both requests only send. Their results arrive later through onReceiveWSMessage, in whatever
     * order the replies come.
     */
    @Override
    public void initData() {
        getProjectAreaList();
        getWorkerList();
    }

    @Override
    public void onWorkerSearchSelected(int selectedUserId) {
        // Clearing the team filter keeps the two filters exclusive, so the request filters by this
        // one user id only.
        this.selectedTeamId = null;
        JSONArray selectArray = new JSONArray();
        selectArray.add(selectedUserId);
        this.selectedUserId = selectArray;

        getWorkerList();
    }

    @Override
    public void onTeamSearchSelected(int selectedTeamId) {
        this.selectedUserId = null;
        JSONArray selectArray = new JSONArray();
        selectArray.add(selectedTeamId);
        this.selectedTeamId = selectArray;

        getWorkerList();
    }

    @Override
    public void clearSearchWorkerTeam() {
        this.selectedUserId = null;
        this.selectedTeamId = null;
        getWorkerList();
    }

    private void getProjectAreaList() {
        JSONObject root = new JSONObject();
        JSONObject commandObj = new JSONObject();
        JSONObject paramObj = new JSONObject();

        commandObj.put("path", "project.consumer.ProjectAreaList");
        paramObj.put("sid", AppDataCache.getUserInfo().getSid());
        paramObj.put("project_id", AppDataCache.getProjectBean().getId());
        paramObj.put("coordinates_type", 1);
        paramObj.put("attendance", true);

        root.put("command", commandObj);
        root.put("parameters", paramObj);

        WebSocketHandler.getDefault().send(root.toJSONString());
    }

    private void getWorkerList() {
        JSONObject root = new JSONObject();
        JSONObject commandObj = new JSONObject();
        JSONObject paramObj = new JSONObject();

        commandObj.put("path", "project.consumer.ListHisLoc");
        commandObj.put("unique", UNIQUE);
        paramObj.put("sid", AppDataCache.getUserInfo().getSid());
        paramObj.put("project_id", AppDataCache.getProjectBean().getId());
        paramObj.put("get_type", 0);

        if (TextUtils.isEmpty(selectedDate)) {
            // With no chosen date, the current time is cut to the minute and the seconds are
            // forced to zero; for example, 09:41:37 is sent as 09:41:00. A chosen date string is
            // sent unchanged.
            String date = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm") + ":00";
            paramObj.put("time", date);
        } else {
            paramObj.put("time", selectedDate);
        }

        // User ids take precedence over team ids. When neither filter is set, neither field is
        // sent.
        if (selectedUserId != null && !selectedUserId.isEmpty()) {
            paramObj.put("user_ids", selectedUserId);
        } else if (selectedTeamId != null && !selectedTeamId.isEmpty()) {
            paramObj.put("team_ids", selectedTeamId);
        }

        root.put("command", commandObj);
        root.put("parameters", paramObj);

        WebSocketHandler.getDefault().send(root.toJSONString());
    }

    /**
     * Called from the heartbeat thread and from quit. An empty id or a null view sends nothing. A
     * cancel goes out at most once, until a new heartbeat thread resets subscribeCanceled.
     */
    private void subscribeWorkerLocChanged(String id, boolean isCancel) {
        if (TextUtils.isEmpty(id)) {
            return;
        }

        if (workerContractView == null) {
            return;
        }

        JSONObject root = new JSONObject();
        JSONObject commandObj = new JSONObject();
        JSONObject paramObj = new JSONObject();

        commandObj.put("path", "operation.consumer.SubScribeCommon");
        paramObj.put("sid", AppDataCache.getUserInfo().getSid());
        paramObj.put("subscribe_id", id);
        // The flag flips even on a call that ends up sending nothing, such as a suppressed cancel.
        if (subscribeHeartbeat) {
            paramObj.put("heartbeat", true);
        } else {
            subscribeHeartbeat = true;
        }

        // A cancel uses the same path and sid as a subscribe and differs only by cancel=true.
        if (isCancel) {
            if (!subscribeCanceled) {
                subscribeCanceled = true;
                paramObj.put("cancel", true);
                root.put("command", commandObj);
                root.put("parameters", paramObj);
                WebSocketHandler.getDefault().send(root.toJSONString());
            }
        } else {
            root.put("command", commandObj);
            root.put("parameters", paramObj);
            WebSocketHandler.getDefault().send(root.toJSONString());
        }
    }

    /**
     * Re-queries with the new date first, then stops live updates. An empty date leaves a running
     * heartbeat alone.
     */
    @Override
    public void onDateSearchSelected(String selectedDate) {
        this.selectedDate = selectedDate;
        getWorkerList();
        checkAndQuitThread();
    }

    @Override
    public void onReceiveWSMessage(String command, CommonEntity<String> commonEntity) {
        // A message without data is dropped for every command.
        if (TextUtils.isEmpty(commonEntity.getData())) {
            return;
        }

        if (TextUtils.equals(command, "project.consumer.ProjectAreaList")) {
            // 项目区域列表
            ProjectAreaEntity areaEntity = JSON.parseObject(commonEntity.getData(),
                    new TypeReference<ProjectAreaEntity>() {
                    });
            if (areaEntity != null) {
                List<ProjectAreaEntity.ProjectAreasBean> areaBeanList = areaEntity.getProject_areas();
                if (areaBeanList != null && !areaBeanList.isEmpty()) {
                    // Old areas and names are cleared only when the reply has at least one area.
                    // Otherwise the previous areas are drawn again below.
                    if (!mProjectArea.isEmpty()) {
                        mProjectArea.clear();
                    }
                    if (!mProjectAreaNames.isEmpty()) {
                        mProjectAreaNames.clear();
                    }

                    // This check matches the one in getPointFromBean, which adds a name only for
                    // beans that pass it. That keeps mProjectArea and mProjectAreaNames the same
                    // length.
                    for (ProjectAreaEntity.ProjectAreasBean pab : areaBeanList) {
                        if (pab != null && !TextUtils.isEmpty(pab.getPolygons())) {
                            mProjectArea.add(getPointFromBean(pab));
                        }
                    }
                }
            }
            // The draw and camera move happen even when the reply had no areas, using whatever
            // lists are held.
            workerContractView.drawProjectArea(mProjectArea, mProjectAreaNames);
            workerContractView.moveCamera(LocationUtil.processMapZoomAndCenter(mProjectArea));
        } else if (TextUtils.equals(command, "project.consumer.ListHisLoc")
                && TextUtils.equals(commonEntity.getCommand().getUnique(), UNIQUE)) {
            // 工人定位列表
            ListHisLocEntity entity = JSON.parseObject(commonEntity.getData(),
                    new TypeReference<ListHisLocEntity>() {
                    });
            final List<ListHisLocEntity.DataLocListBean> dataLocListBeanList = entity.getData_loc_list();
            if (dataLocListBeanList != null && !dataLocListBeanList.isEmpty()) {
                for (ListHisLocEntity.DataLocListBean dtlb : dataLocListBeanList) {
                    if (dtlb.getLoc_list() != null && !dtlb.getLoc_list().isEmpty()) {
                        // Only the first entry of each worker's loc_list is converted, in place,
                        // before the view gets it. Later entries stay as received.
                        final ListHisLocEntity.LocListBean locListBean = dtlb.getLoc_list().get(0);
                        LatLng sourceLatlng = new LatLng(locListBean.getLat(), locListBean.getLng());
                        LatLng destLatlng = mLocConverter.coord(sourceLatlng).convert();
                        locListBean.setLat(destLatlng.latitude);
                        locListBean.setLng(destLatlng.longitude);
                    }
                }
            }

            workerContractView.drawWorkers(dataLocListBeanList);

            // A thread is started only while none is held. A new thread resets subscribeCanceled
            // so its own cancel can be sent later.
            if (!TextUtils.isEmpty(entity.getSubscribe_id())
                    && TextUtils.isEmpty(selectedDate)
                    && mHeartThread == null) {
                // 如果是实时订阅ID，且当前选择时间为空这样实时请求，那么才开启该实时订阅
                mHeartThread = new HeartThread(entity.getSubscribe_id());
                subscribeCanceled = false;
                mHeartThread.start();
            }
            checkAndQuitThread();
        } else if (TextUtils.equals(command, "GpsDataUpdate")) {
            // 工人位置推送
            if (TextUtils.isEmpty(selectedDate)) {
                // 方法来源就是实时订阅，而实时订阅有一个判断就是当前选择的日期为空，那么对这里也需要时间判断
                ListHisLocEntity.LocListBean locListBean = JSON.parseObject(commonEntity.getData(),
                        new TypeReference<ListHisLocEntity.LocListBean>() {
                        });
                LatLng sourceLatlng = new LatLng(locListBean.getLat(), locListBean.getLng());
                LatLng destLatlng = mLocConverter.coord(sourceLatlng).convert();
                locListBean.setLat(destLatlng.latitude);
                locListBean.setLng(destLatlng.longitude);
                workerContractView.updateWorkers(locListBean);
            }
            checkAndQuitThread();
        }
    }

    /**
     * Quits only a thread that is still running, then drops the reference so a later live
     * worker-list reply can start a new one.
     */
    private void checkAndQuitThread() {
        // 选择了日期后就不再接收实时数据，停止心跳线程
        if (!TextUtils.isEmpty(selectedDate) && mHeartThread != null) {
            if (!mHeartThread.stop) {
                mHeartThread.quit();
            }
            mHeartThread = null;
        }
    }

    /**
     * Also appends the bean's name to mProjectAreaNames, so any call outside the loop above would
     * break the index pairing with mProjectArea. A null bean or empty polygons gives an empty list
     * and adds no name.
     */
    private List<LatLng> getPointFromBean(ProjectAreaEntity.ProjectAreasBean bean) {
        List<LatLng> areaList = new ArrayList<>();
        if (bean != null && !TextUtils.isEmpty(bean.getPolygons())) {
            mProjectAreaNames.add(bean.getName());

            String bigPolygons = bean.getBigpolygons();
            if (TextUtils.isEmpty(bigPolygons)) {
                bigPolygons = bean.getPolygons();
            }
            String coordinatesType = bean.getPolygons_type();
            JSONArray pointList = JSON.parseArray(bigPolygons);
            JSONObject jsonPoint;
            for (int i = 0; i < pointList.size(); i++) {
                try {
                    jsonPoint = pointList.getJSONObject(i);
                    LatLng latLng = new LatLng(jsonPoint.getDouble("lat"),
                            jsonPoint.getDouble("lng"));
                    areaList.add(LocationUtil.convertLatLngToGaode(latLng, coordinatesType));
                } catch (Exception e) {
                    ZldLog.e(TAG, "getPointFromBean()", e);
                }
            }
        }
        return areaList;
    }

    @Override
    public String getSelectDate() {
        return this.selectedDate;
    }

    @Override
    public void onDestroy() {
        // Only the held lists and the heartbeat are released; the view reference is kept.
        mProjectArea.clear();
        mProjectAreaNames.clear();

        // quit sends its cancel from this calling thread before it interrupts the heartbeat.
        if (mHeartThread != null) {
            if (!mHeartThread.stop) {
                mHeartThread.quit();
            }
            mHeartThread = null;
        }
    }

    /**
     * stop starts true and only start clears it, so the callers' !stop checks skip a thread that
     * was never started or has already ended.
     */
    private class HeartThread extends Thread {
        private String subscribeId;
        boolean stop = true;

        HeartThread(String id) {
            this.subscribeId = id;
        }

        @Override
        public synchronized void start() {
            stop = false;
            super.start();
        }

        @Override
        public void run() {
            super.run();
            while (!stop) {
                try {
                    // Checked before each send, so a date chosen without quit still ends the loop
                    // with one cancel; subscribeCanceled keeps that cancel from repeating.
                    if (!TextUtils.isEmpty(selectedDate)) {
                        stop = true;
                        // 如果选择了日期，那么该心跳包就没必要再发送
                        subscribeWorkerLocChanged(subscribeId, true);
                        break;
                    }
                    subscribeWorkerLocChanged(subscribeId, false);
                    // Waits 120000 ms, two minutes, between subscribes. The interrupt from quit
                    // ends this sleep through the catch, which sets stop and returns.
                    Thread.sleep(120000);
                } catch (Exception ex) {
                    stop = true;
                    return;
                }
            }
        }

        /**
         * Sends the cancel before interrupting. If the loop already sent a cancel,
         * subscribeCanceled suppresses this second one.
         */
        void quit() {
            subscribeWorkerLocChanged(subscribeId, true);
            stop = true;
            this.interrupt();
        }
    }
}
