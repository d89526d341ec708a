/*
 * Converts a project area bean into map points. It reads the bean's polygon JSON as an array of
 * lat/lng objects and converts each point by the bean's polygons_type. It can also record the bean
 * in a list the caller passes in.
 */
package com.misatix.zld_face_rec_app.presenter.projectarea;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.misatix.zld_face_rec_app.presenter.signscopelocation.ProjectAreaEntity;
import com.misatix.zld_face_rec_app.util.LocationUtil;
import com.cytelio.ZldLog.ZldLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AreaHelper {
    private static final String TAG = "AreaHelper";

    /**
     * Returns an empty list when the bean is null, when both polygon strings are empty, or when
     * the array itself fails to parse. A single bad point is logged and skipped, so the result can
     * be shorter than the array.
     */
    public static List<LatLng> getPointFromBean(List<ProjectAreaEntity.ProjectAreasBean> allAreaList,
                                          ProjectAreaEntity.ProjectAreasBean bean) {
        if (bean == null) {
            return Collections.emptyList();
        }

        List<LatLng> areaList = new ArrayList<>();
        String bigPolygons = bean.getBigpolygons();
        // bigpolygons is used whenever it is non-empty, and polygons is only the fallback.
        if (TextUtils.isEmpty(bigPolygons)) {
            bigPolygons = bean.getPolygons();
        }

        if (TextUtils.isEmpty(bigPolygons)) {
            return Collections.emptyList();
        }

        try {
            JSONArray pointList = JSON.parseArray(bigPolygons);
            String coordinatesType = bean.getPolygons_type();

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
            // The bean is appended only after the array parsed, so a top-level parse failure
            // leaves allAreaList untouched. A null allAreaList just skips this step.
            if (allAreaList != null) {
                allAreaList.add(bean);
            }
            return areaList;
        } catch (Exception e) {
            ZldLog.e(TAG, e);
            return Collections.emptyList();
        }
    }
}
