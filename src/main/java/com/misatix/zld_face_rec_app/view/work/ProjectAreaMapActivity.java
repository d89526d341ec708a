/*
 * Shows a project's attendance areas on an AMap map. initView reads a serialized ProjectAreaEntity
 * from the intent and turns each area's JSON coordinate array into a point list, recording a
 * matching name for each area. initAMap then enables follow-mode location and draws one polygon
 * and one titled marker for every area that has points. It also zooms in once, after the first
 * camera move finishes. The MapView is bound before its onCreate, and this activity forwards its
 * lifecycle calls to the map.
 */
package com.misatix.zld_face_rec_app.view.work;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.image.ImageLoader;
import com.misatix.zld_face_rec_app.presenter.signscopelocation.ProjectAreaEntity;
import com.misatix.zld_face_rec_app.util.CustomInfoWindowAdapter;
import com.misatix.zld_face_rec_app.util.LocationUtil;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.cytelio.ZldLog.ZldLog;

import java.util.ArrayList;
import java.util.List;

public class ProjectAreaMapActivity extends BaseAnalyticsActivity {
    @BindView(R.id.map_view)
    MapView mMapView;
    private ProjectAreaEntity projectAreaEntity;
    /**
     * One point list per area bean, in bean order. mPointNames is filled alongside with one name
     * per bean.
     */
    private List<List<LatLng>> mPoints = new ArrayList<>();
    private List<String> mPointNames = new ArrayList<>();
    private AMap aMap;
    /**
     * True until the first camera move finishes. It guards the one-time zoom in the camera
     * listener.
     */
    private boolean firstLocation = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_project_area_map;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Binding has to happen before mMapView is used below. The map view must receive onCreate
        // before getMap is asked for its AMap.
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "考勤区域", true);
        mMapView.onCreate(savedInstanceState);
        if (getIntent().hasExtra("intent_01")) {
            projectAreaEntity = (ProjectAreaEntity) getIntent().getSerializableExtra("intent_01");
            // Areas are read only when the list exists and is non-empty. Otherwise mPoints stays
            // empty and the map shows just the location layer.
            if (projectAreaEntity != null && projectAreaEntity.getProject_areas() != null && !projectAreaEntity.getProject_areas().isEmpty()) {
                for (ProjectAreaEntity.ProjectAreasBean projectAreasBean : projectAreaEntity.getProject_areas()) {
                    mPoints.add(getPointFromBean(projectAreasBean));
                }
            }
        }
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // This runs after mPoints is filled, because initAMap draws from that list.
        initAMap();
    }

    /**
     * A null bean or empty polygons yields an empty list; a name (null for a null bean) is still
     * added so mPointNames stays aligned with mPoints.
     */
    private List<LatLng> getPointFromBean(ProjectAreaEntity.ProjectAreasBean projectAreasBean) {
        List<LatLng> tempPoints = new ArrayList<>();
        mPointNames.add(projectAreasBean != null ? projectAreasBean.getName() : null);
        if (projectAreasBean != null && !TextUtils.isEmpty(projectAreasBean.getPolygons())) {
            // Coordinates are parsed from getBigpolygons. Each entry holding lat and lng becomes
            // one LatLng, which is passed through LocationUtil.convertLatLngToGaode together with
            // polygons_type. If the parse returns null, the loop is skipped.
            String polygons = projectAreasBean.getBigpolygons();
            String polygonType = projectAreasBean.getPolygons_type();
            JSONArray polygonsArray = JSON.parseArray(polygons);
            for (int i = 0; polygonsArray != null && i < polygonsArray.size(); i++) {
                // A malformed entry, such as one missing lat or lng, is logged and skipped, so the
                // remaining points still form the polygon.
                try {
                    JSONObject jsonObject = polygonsArray.getJSONObject(i);
                    LatLng latLng = new LatLng(jsonObject.getDouble("lat"), jsonObject.getDouble("lng"));
                    tempPoints.add(LocationUtil.convertLatLngToGaode(latLng, polygonType));
                } catch (Exception e) {
                    ZldLog.e(TAG, "getPointFromBean()", e);
                }
            }
        }
        return tempPoints;
    }

    private void initAMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 设置定位的时间间隔（以毫秒为单位）
        myLocationStyle.interval(2000);
        // 显示定位蓝点
        myLocationStyle.showMyLocation(true);
        // 设置定位模式：跟随模式
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW);
        aMap.setMyLocationStyle(myLocationStyle);

        // 开启定位图层
        aMap.setMyLocationEnabled(true);
        // clear removes any existing overlays before the areas are drawn below.
        aMap.clear();
        // 首次定位完成后缩放地图
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                // Only the first finished camera move is re-centred on its own target at zoom
                // level 16 over 300 ms. The flag is cleared right after, so that animation
                // finishing and any later moves leave the zoom alone.
                if (firstLocation) {
                    //CameraUpdateFactory.newLatLngZoom(经纬度，缩放的级别)
                    CameraUpdate update = CameraUpdateFactory.newLatLngZoom(position.target, 16);
                    aMap.animateCamera(update, 300, null);
                }
                firstLocation = false;
            }
        });
        // Each area with points gets its own polygon and a marker at the center of its points.
        if (mPoints != null && !mPoints.isEmpty()) {
            for (int i = 0; i < mPoints.size(); i++) {
                List<LatLng> latLngList = mPoints.get(i);
                // An area whose entries were all absent or unparsable has an empty list and is
                // skipped. The index still advances, so it keeps matching mPointNames.
                if (latLngList.isEmpty()) {
                    continue;
                }
                //画多边形
                PolygonOptions polygonOptions = new PolygonOptions();
                polygonOptions.addAll(latLngList);
                polygonOptions.strokeWidth(10)          //轮廓的宽度
                        .strokeColor(0xff95cbf8)    //轮廓的颜色
                        .fillColor(0x8895cbf8);        //填充的颜色

                CustomInfoWindowAdapter infoWindowAdapter = new CustomInfoWindowAdapter(ProjectAreaMapActivity.this);
                aMap.setInfoWindowAdapter(infoWindowAdapter);
                aMap.addPolygon(polygonOptions);
                //在区域中心添加标记并显示信息窗口
                MarkerOptions options = new MarkerOptions();
                // The marker sits at the centre that LocationUtil computes from the area's points.
                // It is titled with the name at the same index, which is null for a null bean.
                options.position(LocationUtil.getCoordinatesCenter(latLngList));
                if (i < mPointNames.size()) {
                    options.title(mPointNames.get(i));
                }
                options.icon(BitmapDescriptorFactory.fromBitmap(ImageLoader.decodeResource(getResources(), R.mipmap.safe_hat)));
                Marker marker = aMap.addMarker(options);
                marker.showInfoWindow();
            }
        }
    }

    /**
     * The no-argument initView is empty; all setup happens in the Bundle overload.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each lifecycle callback is forwarded to mMapView after the superclass call, as an AMap
        // MapView needs these calls to manage its rendering.
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view writes its own state into outState, which comes back through
        // savedInstanceState to mMapView.onCreate in initView.
        mMapView.onSaveInstanceState(outState);
    }
}
