/*
 * Lets the user outline an attendance area on an AMap map by tapping points, and saves it over the
 * WebSocket; an existing area passed in the intent can be loaded for editing. Taps and marker
 * drags feed markerList and latLngList. updateArea turns those points into a line for two points
 * or a filled polygon for three or more. Saving builds a JSON command from latLngList and shows a
 * progress dialog, which onProcessedMessage or onSendDataError closes. A separate search box moves
 * the camera: the enter action runs a district search, and each text change asks a POI presenter
 * for tips that onSearchUpdate lists below the box.
 */
package com.misatix.zld_face_rec_app.view.projectarea;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.help.Tip;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.event.ProjectAreaChangedEvent;
import com.misatix.zld_face_rec_app.presenter.poisearch.POISearchContract;
import com.misatix.zld_face_rec_app.presenter.poisearch.POISearchPresenter;
import com.misatix.zld_face_rec_app.presenter.signscopelocation.ProjectAreaEntity;
import com.misatix.zld_face_rec_app.util.LocationUtil;
import com.misatix.zld_face_rec_app.util.NumberBitmapCreator;
import com.misatix.zld_face_rec_app.util.SimpleTextWatcher;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加项目区域
 */
public class AddProjectAreaActivity extends BaseAnalyticsWebSocketActivity implements POISearchContract.View {

    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.et_project_area_name)
    EditText etProjectAreaName;
    @BindView(R.id.et_search_city)
    EditText etSearchCity;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private AMap aMap;
    /**
     * Markers in tap order; index i holds the marker labelled i+1 and matches entry i of
     * latLngList.
     */
    private List<Marker> markerList = new ArrayList<>();
    /**
     * Vertices of the area in the same order as markerList; updateArea draws from this list and
     * the save request sends it.
     */
    private List<LatLng> latLngList = new ArrayList<>();
    /**
     * At most one of polyline and polygonArea is on the map at a time, because updateArea removes
     * both before drawing the one that fits the point count.
     */
    private Polyline polyline;
    private Polygon polygonArea;
    private NumberBitmapCreator mNumberBitmapCreator;

    /**
     * Null until the first location fix arrives, so until then the locate button only shows a wait
     * message.
     */
    private LatLng curLatLng;
    private LocationUtil mLocationUtil;

    // 接收点
    private ProjectAreaEntity.ProjectAreasBean oldAreaData;

    // 我的数据
    private ProjectAreaEntity mMineProjectArea;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_project_area;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ButterKnife.bind(this);
        ToolbarUtils.initOptionToolbar(this, "添加考勤区域", "保存", true);

        // The map view receives onCreate with the saved state before initAMap reads its map.
        mapView.onCreate(savedInstanceState);
        // When present, this entity's list of existing areas is used only for the duplicate name
        // check on save.
        if (getIntent().hasExtra("intent_02")) {
            mMineProjectArea = (ProjectAreaEntity) getIntent().getSerializableExtra("intent_02");
        }

        // initAMap clears all overlays and both lists at its end, so it has to run before the edit
        // branch draws the saved points.
        initAMap();

        // 编辑区域
        if (getIntent().hasExtra("intent_01")) {
            try {
                // Edit mode shows the name but locks it, so only the outline can change. Any
                // failure while reading or drawing is logged, and the screen keeps whatever was
                // already drawn.
                oldAreaData = (ProjectAreaEntity.ProjectAreasBean) getIntent().getSerializableExtra("intent_01");
                etProjectAreaName.setText(oldAreaData.getName());
                etProjectAreaName.setEnabled(false);
                etProjectAreaName.clearFocus();
                etProjectAreaName.setFocusable(false);
                etProjectAreaName.setFocusableInTouchMode(false);

                List<LatLng> list = getPointFromBean(oldAreaData);
                // The camera is fitted to the saved points. Each point is then redrawn through
                // drawMarker, so the markers get labels 1..n and the shape is rebuilt as in manual
                // drawing.
                aMap.moveCamera(LocationUtil.processMapZoomAndCenterSingle(list));
                for (LatLng latLng : list) {
                    drawMarker(latLng);
                }
            } catch (Exception e) {
                ZldLog.e(TAG, e);
            }
        }

        // The callback only records the latest position; the camera moves there only when the
        // locate button is tapped.
        mLocationUtil = new LocationUtil(this, aMapLocation -> {
            curLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        });

        initSearch();
    }

    /**
     * Parses the polygons string as a JSON array of objects with lat and lng, and converts each
     * point according to polygons_type. An entry that fails is logged and skipped, so a bad vertex
     * shortens the outline instead of aborting it. A null area or an empty string gives an empty
     * list.
     */
    private List<LatLng> getPointFromBean(ProjectAreaEntity.ProjectAreasBean areaData) {
        List<LatLng> list = new ArrayList<>();
        if (areaData != null && !TextUtils.isEmpty(areaData.getPolygons())) {
            String polygons = areaData.getPolygons();
            String type = areaData.getPolygons_type();

            JSONArray array = JSON.parseArray(polygons);
            for (int i = 0; i < array.size(); i++) {
                try {
                    JSONObject object = array.getJSONObject(i);
                    LatLng ll = LocationUtil.convertLatLngToGaode(new LatLng(object.getDouble("lat"), object.getDouble("lng")), type);
                    list.add(ll);
                } catch (Exception e) {
                    ZldLog.e(TAG, "getPointFromBean()", e);
                }
            }
        }
        return list;
    }

    /**
     * The setup inside the null check runs once per map instance; the clearing at the end runs on
     * every call.
     */
    private void initAMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            // 编辑区域不显示我的位置
            if (!getIntent().hasExtra("intent_01")) {
                MyLocationStyle myLocationStyle = new MyLocationStyle();
                // Location refresh interval in milliseconds for the my-location layer.
                myLocationStyle.interval(2000);
                myLocationStyle.showMyLocation(true);
                // 定位一次，且将视角移动到地图中心点。
                myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
                // 去除定位蓝点范围
                myLocationStyle.strokeColor(Color.TRANSPARENT);
                myLocationStyle.radiusFillColor(Color.TRANSPARENT);
                // 去除定位蓝点的边框
                myLocationStyle.strokeWidth(0);
                aMap.setMyLocationStyle(myLocationStyle);
                aMap.setMyLocationEnabled(true);
                // A new area starts at zoom level 14; in edit mode the camera is left to the fit
                // done in initView.
                aMap.animateCamera(CameraUpdateFactory.zoomTo(14));
            }

            // 屏蔽高德地图的一些按钮
            aMap.getUiSettings().setZoomControlsEnabled(false);
            // 禁止地图手势旋转,只上北
            aMap.getUiSettings().setRotateGesturesEnabled(false);

            // Each map tap appends a vertex at the end of the outline.
            aMap.setOnMapClickListener(latLng -> drawMarker(latLng));

            aMap.setOnMarkerDragListener(new AMap.OnMarkerDragListener() {
                @Override
                public void onMarkerDragStart(Marker marker) {
                }

                @Override
                public void onMarkerDrag(Marker marker) {
                }

                // A drag only moves a marker, so the vertex list is rebuilt from the current
                // marker positions in list order and the shape is redrawn. The labels keep their
                // numbers.
                @Override
                public void onMarkerDragEnd(Marker marker) {
                    latLngList.clear();
                    for (Marker m : markerList) {
                        latLngList.add(m.getPosition());
                    }
                    updateArea();
                }
            });
        }
        // Wipes everything drawn, so both lists start empty together with the map.
        aMap.clear();
        markerList.clear();
        latLngList.clear();
    }

    /**
     * 绘制Marker
     *
     * @param latLng
     */
    private void drawMarker(LatLng latLng) {
        // The number bitmap creator is built on first use.
        if (mNumberBitmapCreator == null) {
            mNumberBitmapCreator = new NumberBitmapCreator();
        }

        // Caps the outline at 60 points; a 61st tap only shows a toast and adds nothing.
        if (markerList.size() >= 60) {
            showToastMessage("最多标记60个点");
            return;
        }

        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        options.draggable(true);
        // The label is the next ordinal: with two markers present, the new one shows 3.
        options.icon(BitmapDescriptorFactory.fromBitmap(mNumberBitmapCreator.create(markerList.size() + 1)));
        options.visible(true);
        Marker marker = aMap.addMarker(options);
        markerList.add(marker);

        latLngList.add(latLng);

        // Marker and point are both appended before redrawing, so the two lists stay aligned.
        updateArea();
    }

    /**
     * 更新区域
     */
    private void updateArea() {
        // With zero or one point nothing is redrawn, and the single marker is the only visible
        // part of the outline.
        if (latLngList.size() > 1) {
            if (polyline != null) {
                polyline.remove();
                polyline = null;
            }
            if (polygonArea != null) {
                polygonArea.remove();
                polygonArea = null;
            }
            // Example: the second tap draws a line through points 1 and 2. The third tap removes
            // that line and draws a closed polygon through points 1, 2 and 3.
            if (latLngList.size() > 2) {
                PolygonOptions options = new PolygonOptions();
                options.addAll(latLngList);
                options.strokeWidth(getResources().getDimension(R.dimen.map_line_width))
                        .strokeColor(getResources().getColor(R.color.map_line_stroke_color))
                        .fillColor(getResources().getColor(R.color.map_line_fill_color));

                polygonArea = aMap.addPolygon(options);
            } else {
                polyline = aMap.addPolyline(new PolylineOptions().addAll(latLngList)
                        .width(getResources().getDimension(R.dimen.map_line_width))
                        .color(getResources().getColor(R.color.map_line_stroke_color)));
            }
        }
    }

    @OnClick({R.id.card_clear_marker, R.id.img_mine_loc, R.id.tv_toolbar_option})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.card_clear_marker:
                // Markers, line, polygon and points are cleared together, so the next tap starts
                // again at label 1.
                if (markerList != null) {
                    for (Marker marker : markerList) {
                        marker.remove();
                    }
                    markerList.clear();
                }
                if (polyline != null) {
                    polyline.remove();
                    polyline = null;
                }
                if (polygonArea != null) {
                    polygonArea.remove();
                    polygonArea = null;
                }
                latLngList.clear();
                break;
            case R.id.img_mine_loc:
                if (curLatLng != null) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLng(curLatLng));
                } else {
                    showToastMessage("暂未获取到位置，请稍后");
                }
                break;
            case R.id.tv_toolbar_option:
                addOrUpdateArea();
                break;
        }
    }

    /**
     * 添加区域
     */
    private void addOrUpdateArea() {
        // Checks run in this order: a name is required, then at least three points, then the name
        // must not match any area name in mMineProjectArea. Any failure shows a toast and sends
        // nothing.
        if (TextUtils.isEmpty(etProjectAreaName.getText())) {
            showToastMessage("请填写区域名称");
            return;
        }

        if (latLngList.size() < 3) {
            showToastMessage("请绘制完整的工程区域");
            return;
        }

        // 验证是否有重复名字
        if (mMineProjectArea != null && mMineProjectArea.getProject_areas() != null && !mMineProjectArea.getProject_areas().isEmpty()) {
            for (ProjectAreaEntity.ProjectAreasBean bean : mMineProjectArea.getProject_areas()) {
                if (TextUtils.equals(bean.getName(), etProjectAreaName.getText())) {
                    showToastMessage("区域名已存在");
                    return;
                }
            }
        }

        // The dialog stays up until a reply arrives on this path or a send error is reported.
        showRoundProgressDialog();

        // Request shape: command.path names the server action, and parameters carry the session
        // id, project id, coordinate type, ordered vertex list and area name.
        JSONObject requestBody = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject parameter = new JSONObject();
        command.put("path", "project.consumer.ProjectAreaAddUpdate");
        parameter.put("sid", AppDataCache.getUserInfo().getSid());
        parameter.put("project_id", AppDataCache.getProjectBean().getId());
        // Points are sent as they sit on the map and labelled as gaode; loaded points were
        // converted to this system in getPointFromBean.
        parameter.put("polygons_type", "gaode");//默认是高德
        JSONArray polygons = new JSONArray();
        for (LatLng latLng : latLngList) {
            JSONObject p = new JSONObject();
            p.put("lat", latLng.latitude);
            p.put("lng", latLng.longitude);
            polygons.add(p);
        }
        parameter.put("polygons", polygons);
        parameter.put("name", etProjectAreaName.getText().toString());

        requestBody.put("command", command);
        requestBody.put("parameters", parameter);

        WebSocketHandler.getDefault().send(requestBody.toJSONString());
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> commonEntity) {
        // Only replies for the save path are handled here; replies on other paths are ignored.
        if (TextUtils.equals("project.consumer.ProjectAreaAddUpdate", path)) {
            closeRoundProgressDialog();
            // The toast says "added" for a new area and "modified" when an existing area was
            // loaded.
            showToastMessage(String.format("工程区域%s成功", oldAreaData == null ? "添加" : "修改"));
            finish();
            // Posting the event tells listeners that the areas changed, so they can reload after
            // this screen closes.
            EventBus.getDefault().post(new ProjectAreaChangedEvent());

        }
    }

    /**
     * A send error closes the dialog and shows the error description; the screen stays open so the
     * user can save again.
     */
    @Override
    public void onSendDataError(ErrorResponse errorResponse) {
        closeRoundProgressDialog();
        showToastMessage(errorResponse.getDescription());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        mLocationUtil.onDestroy();
        if (mPOISearchPresenter != null) {
            mPOISearchPresenter.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Location updates run only while the screen is in the foreground; onPause stops them
        // again.
        mLocationUtil.startLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        mLocationUtil.stopLocation();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view writes its state into the same bundle that initView later passes to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    private POISearchAdapter mPOIAdapter;

    /**
     * Set around programmatic setText calls so the text watcher does not start a new tip search.
     */
    private boolean isNoSearch;
    private POISearchContract.Presenter mPOISearchPresenter;
    /**
     * Backing list shared with the adapter; it is changed in place and the adapter is then
     * notified.
     */
    private List<Tip> mPOIList = new ArrayList<>();

    @Override
    public void onSearchUpdate(List<Tip> tipList) {
        // The adapter, layout manager and item click handler are set up only once, on the first
        // result.
        if (mPOIAdapter == null) {
            mPOIAdapter = new POISearchAdapter(this, mPOIList);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(mPOIAdapter);

            mPOIAdapter.setOnItemClickListener((view1, position) -> {
                if (isFastClick()) {
                    return;
                }
                // Picking a tip hides the list and moves the camera to the tip's point when it has
                // one.
                Tip tip = mPOIList.get(position);
                recyclerView.setVisibility(View.GONE);
                if (tip.getPoint() != null) {
                    LatLonPoint latLonPoint = tip.getPoint();
                    LatLng ll = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                    aMap.animateCamera(CameraUpdateFactory.newLatLng(ll));
                }

                // 如果不设置这一个，地址选择后又会弹出地址列表
                isNoSearch = true;
                etSearchCity.setText(StringUtil.getSafeTxt(tip.getName()));
                isNoSearch = false;
            });
        }

        // Old tips are always dropped. New ones are kept only if the box still has text, so
        // results that arrive after the box was emptied leave the list empty and hidden.
        if (!mPOIList.isEmpty()) {
            mPOIList.clear();
        }

        if (!TextUtils.isEmpty(etSearchCity.getText())) {
            if (tipList != null && !tipList.isEmpty()) {
                mPOIList.addAll(tipList);
            }
        }
        mPOIAdapter.notifyDataSetChanged();
        // The list is shown only when it holds at least one tip.
        if (mPOIList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            if (recyclerView.getVisibility() != View.VISIBLE) {
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initSearch() {
        etSearchCity.setOnEditorActionListener((view, actionId, event) -> {
            // Runs on the keyboard search action or on an enter key event; an empty box is
            // consumed without searching.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                if (TextUtils.isEmpty(etSearchCity.getText())) {
                    return true;
                }
                DistrictSearch districtSearch;
                try {
                    // If the district search cannot be created, the action is reported as not
                    // handled.
                    districtSearch = new DistrictSearch(AddProjectAreaActivity.this);
                } catch (AMapException e) {
                    e.printStackTrace();
                    return false;
                }

                DistrictSearchQuery districtSearchQuery = new DistrictSearchQuery();
                districtSearchQuery.setKeywords(etSearchCity.getText().toString());
                districtSearchQuery.setShowBoundary(false);
                districtSearch.setQuery(districtSearchQuery);
                // On success the camera moves to the center of the first district returned; errors
                // and empty results leave the map where it is.
                districtSearch.setOnDistrictSearchListener(districtResult -> {
                    if (districtResult.getAMapException().getErrorCode() == AMapException.CODE_AMAP_SUCCESS) {
                        ArrayList<DistrictItem> districtItems = districtResult.getDistrict();
                        if (districtItems != null && !districtItems.isEmpty() && aMap != null) {
                            LatLonPoint point = districtItems.get(0).getCenter();
                            LatLng ll = new LatLng(point.getLatitude(), point.getLongitude());
                            aMap.animateCamera(CameraUpdateFactory.newLatLng(ll));
                        }
                    }
                });
                districtSearch.searchDistrictAsyn();
                return true;
            }
            return false;
        });

        //地址自动补全
        etSearchCity.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Skips the search for text set from a chosen tip.
                if (isNoSearch) return;
                // The presenter is created on the first edit with this activity as its view;
                // onDestroy releases it only if it exists.
                if (mPOISearchPresenter == null) {
                    mPOISearchPresenter = new POISearchPresenter(AddProjectAreaActivity.this);
                }

                // Every edit sends a search, including clearing the box, which sends an empty
                // keyword.
                mPOISearchPresenter.search(TextUtils.isEmpty(s) ? "" : s.toString());
            }
        });
    }


    @Override
    public Context getContext() {
        return this;
    }
}
