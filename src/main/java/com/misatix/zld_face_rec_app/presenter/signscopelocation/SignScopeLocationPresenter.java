/*
 * Watches device location and asks the view to send a work-area query over its websocket in two
 * cases: when a usable first fix arrives, and when a later fix moves far enough from the position
 * of the last lookup. The view feeds the pushed reply into notifyProjectAreaChanged, which parses
 * it with fastjson and tells the view whether the user is in no area, one area or several.
 * originLatitude and originLongitude hold the reference point for the distance test. multiIArea
 * remembers whether the previous reply matched several areas.
 */
package com.misatix.zld_face_rec_app.presenter.signscopelocation;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.util.LocationUtil;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;

import java.util.ArrayList;
import java.util.List;

public class SignScopeLocationPresenter implements ISignScopeLocationContract.Presenter {
    private static final String TAG = "SignScopeLocation";
    private Context mContext;
    private ISignScopeLocationContract.View signScopeLocationView;
    private LocationUtil mLocationUtil;
    private double mLatitude = 0.0;
    private double mLongitude = 0.0;
    /**
     * Stays true until the next fix becomes the new reference point; startLocation and refresh set
     * it, and stopLocation clears it.
     */
    private boolean firstLocation = true;
    private double originLatitude = 0.0;
    private double originLongitude = 0.0;
    private ProjectAreaEntity projectAreaEntity;
    /**
     * -1 means nothing was chosen, and the guard in the multi-area search keeps it from ever
     * matching an area id.
     */
    private int selectAreaId = -1;
    /**
     * Passed to the view as isSingleAreaMerger before it is updated for the current reply.
     */
    private boolean multiIArea = false;//上次是否处于多个工区内

    public SignScopeLocationPresenter(Context context, ISignScopeLocationContract.View view) {
        mContext = context;
        signScopeLocationView = view;
        initLocation();
    }

    /**
     * Registers the listener that drives every area lookup; the constructor calls it, so
     * mLocationUtil exists before any start or stop call.
     */
    private void initLocation() {
        mLocationUtil = new LocationUtil(mContext, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                mLatitude = aMapLocation.getLatitude();
                mLongitude = aMapLocation.getLongitude();
                ZldLog.i(TAG, String.format("initLocation()->当前位置：%s:%s", mLatitude, mLongitude));
                // The first fix after a start becomes the reference point even when it is (0,0),
                // but only a non-zero fix triggers a lookup.
                if (firstLocation) {
                    originLatitude = mLatitude;
                    originLongitude = mLongitude;
                    firstLocation = false;
                    // A fix within 1E-6 of zero on both axes is treated as a failed location, not
                    // a real position.
                    if (Math.abs(mLatitude - 0.0) < 1E-6 &&
                            Math.abs(mLongitude - 0.0) < 1E-6) {
                        signScopeLocationView.notifyLocationFinish(false);
                    } else {
                        signScopeLocationView.notifyLocationFinish(true);
                        getProjectAreaList();
                    }
                } else {
                    //跟上一次获取工区时的位置对比距离。
                    double distance = LocationUtil.getDistanceFromLatLng(mLongitude, mLatitude, originLongitude
                            , originLatitude);
                    // Later fixes count only when they are more than 20 distance units from the
                    // reference. The reference is not moved here, so each far fix before a reply
                    // arrives sends another request.
                    if (Math.abs(distance) > 20) {
                        if (Math.abs(mLatitude - 0.0) < 1E-6 &&
                                Math.abs(mLongitude - 0.0) < 1E-6) {
                            signScopeLocationView.notifyLocationFinish(false);
                        } else {
                            signScopeLocationView.notifyLocationFinish(true);
                            getProjectAreaList();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void refresh() {
        // Unlike startLocation, this starts the helper without checking isLocationing.
        firstLocation = true;
        mLocationUtil.startLocation();
    }

    @Override
    public int getSelectAreaId() {
        return selectAreaId;
    }

    @Override
    public void setSelectAreaId(int id) {
        selectAreaId = id;
    }

    @Override
    public void startLocation() {
        firstLocation = true;
        if (mLocationUtil != null && !mLocationUtil.isLocationing()) {
            mLocationUtil.startLocation();
        }
    }

    @Override
    public void stopLocation() {
        firstLocation = false;
        if (mLocationUtil != null && mLocationUtil.isLocationing()) {
            mLocationUtil.stopLocation();
        }
    }

    @Override
    public void notifyProjectAreaChanged(CommonEntity<String> entity) {
        // The reference point moves to the position held when the reply arrives. The old entity is
        // dropped, so if parsing fails getProjectEntity returns null.
        originLatitude = mLatitude;
        originLongitude = mLongitude;
        projectAreaEntity = null;
        if (signScopeLocationView == null) {
            return;
        }
        // A parse exception is only logged; projectAreaEntity stays null and the view gets
        // getProjectAreaError.
        try {
            projectAreaEntity = JSON.parseObject(entity.getData(), new TypeReference<ProjectAreaEntity>() {
            });
        } catch (Exception e) {
            ZldLog.e(TAG, "notifyProjectAreaChanged()", e);
        }
        if (projectAreaEntity != null) {
            List<ProjectAreaEntity.ProjectAreasBean> project_areas = projectAreaEntity.getProject_areas();
            boolean isIArea = false;
            ProjectAreaEntity.ProjectAreasBean mBean = null;
            ArrayList<ProjectAreaEntity.ProjectAreasBean> multiArea = new ArrayList<>();
            // Collects each area whose in_area flag is set, and the count picks one of three
            // outcomes below.
            if (project_areas != null && !project_areas.isEmpty()) {
                for (int i = 0; i < project_areas.size(); i++) {
                    ProjectAreaEntity.ProjectAreasBean bean = project_areas.get(i);
                    if (bean.isIn_area() == true) {
                        multiArea.add(bean);
                    }
                }
            }
            // No match: reports not-in-area with no bean and no bound machine. The fourth argument
            // is true only when the reply listed any areas at all.
            if (multiArea.isEmpty()) {
                //不在任何工区内。
                signScopeLocationView.notifyProjectAreaStatusChanged(
                        false
                        , null
                        , false
                        , projectAreaEntity.getProject_areas() == null || projectAreaEntity.getProject_areas().isEmpty() == true ? false : true
                        , multiIArea);
                multiIArea = false;
            } else if (multiArea.size() > 1) {
                //判断id是否在集合中。
                for (int i = 0; i < multiArea.size(); i++) {
                    ProjectAreaEntity.ProjectAreasBean bean = multiArea.get(i);
                    if (selectAreaId != -1 && bean.getId() == selectAreaId) {
                        isIArea = true;
                        mBean = bean;
                        break;
                    }
                }
                // Several matches: a status is sent only when the user's earlier choice is among
                // them; otherwise the view just gets the list with isCanSign false. For example,
                // matches 5 and 7 with selectAreaId 7 give foundMultiIArea(list, true) and then a
                // status for area 7.
                if (isIArea == true) {
                    signScopeLocationView.foundMultiIArea(multiArea, true);
                    signScopeLocationView.notifyProjectAreaStatusChanged(
                            isIArea
                            , mBean
                            , !mBean.getMachine_ids().isEmpty()
                            , projectAreaEntity.getProject_areas() == null || projectAreaEntity.getProject_areas().isEmpty() == true ? false : true
                            , multiIArea);
                } else {
                    signScopeLocationView.foundMultiIArea(multiArea, false);
                }
                multiIArea = true;
            } else {
                // One match: if the previous reply had several, the view is told first and the
                // status passes true as isSingleAreaMerger (e.g. 5 and 7 before, only 5 now).
                if (multiIArea) {
                    signScopeLocationView.multiAreaChangeToSingleArea();
                }
                // An area counts as bound when its machine id list is non-empty.
                boolean isBinded = !multiArea.get(0).getMachine_ids().isEmpty();
                signScopeLocationView.notifyProjectAreaStatusChanged(
                        true
                        , multiArea.get(0)
                        , isBinded
                        , projectAreaEntity.getProject_areas() == null || projectAreaEntity.getProject_areas().isEmpty() == true ? false : true
                        , multiIArea);
                multiIArea = false;
            }
        } else {
            signScopeLocationView.getProjectAreaError("数据为空");
        }
    }

    @Override
    public ProjectAreaEntity getProjectEntity() {
        return projectAreaEntity;
    }

    @Override
    public double getLatitude() {
        return mLatitude;
    }


    @Override
    public double getLongitude() {
        return mLongitude;
    }


    @Override
    public void onDestroy() {
        mContext = null;
        signScopeLocationView = null;
        if (mLocationUtil != null) {
            mLocationUtil.onDestroy();
            mLocationUtil = null;
        }
    }

    /**
     * Builds {command:{path}, parameters:{sid, project_id, longitude, latitude, coordinates_type,
     * attendance}} from the cached user, the cached project and the latest fix, with the
     * coordinates sent as strings.
     */
    private void getProjectAreaList() {
        if (signScopeLocationView != null) {
            JSONObject jsonText = new JSONObject();
            JSONObject commandObj = new JSONObject();
            JSONObject paramter = new JSONObject();

            commandObj.put("path", "project.consumer.ProjectAreaList");
            paramter.put("sid", AppDataCache.getUserInfo().getSid());
            paramter.put("project_id", AppDataCache.getProjectBean().getId());
            paramter.put("longitude", String.valueOf(mLongitude));
            paramter.put("latitude", String.valueOf(mLatitude));
            paramter.put("coordinates_type", 1);
            paramter.put("attendance", true);
            jsonText.put("command", commandObj);
            jsonText.put("parameters", paramter);
            signScopeLocationView.sendTextForProjectAreaWithWebSocket(jsonText.toJSONString());
        }
    }

}
