/*
 * Draws each project area as a filled polygon on an AMap map, with a bubble at its centre labelled
 * with the area's name, and opens WatchAreaActivity for an area when its bubble is tapped.
 * onViewCreated binds the map, reads the entity from the "intent_01" argument into mPoints and
 * mProjectList, moves the camera and calls updateProjectArea to draw. markerList, polygonList,
 * mPoints and mProjectList are read by the same index, so the i-th marker stands for the i-th
 * area.
 */
package com.misatix.zld_face_rec_app.view.projectarea;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsFragment;
import com.misatix.zld_face_rec_app.presenter.projectarea.AreaHelper;
import com.misatix.zld_face_rec_app.presenter.signscopelocation.ProjectAreaEntity;
import com.misatix.zld_face_rec_app.util.LocationUtil;
import com.misatix.zld_face_rec_app.util.MapBubbleCreator;
import com.cytelio.ZldLog.ZldLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示工程区域
 */

public class ShowProjectAreaFragment extends BaseAnalyticsFragment {

    @BindView(R.id.map_view)
    MapView mapView;

    private AMap aMap;
    /**
     * One vertex list per area, in the order of the entity's project_areas.
     */
    private List<List<LatLng>> mPoints = new ArrayList<>();    // 多边形顶点坐标
    private List<Marker> markerList = new ArrayList<>();  // 保存地图上的气泡点
    /**
     * Passed to AreaHelper with each area while mPoints is built; marker labels and the click
     * handler read it by marker index and check its size first.
     */
    private List<ProjectAreaEntity.ProjectAreasBean> mProjectList = new ArrayList<>();
    private List<Polygon> polygonList = new ArrayList<>();
    Unbinder unbinder;
    private MapBubbleCreator mapBubbleCreator;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_show_project_area;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound against rootView; if the layout has no map view the rest of setup is skipped and
        // nothing is drawn.
        unbinder = ButterKnife.bind(this, rootView);
        if (mapView == null) {
            return;
        }
        // The map view must receive the saved state before getMap. The lifecycle calls are
        // forwarded in onResume, onPause, onSaveInstanceState and onDestroyView.
        mapView.onCreate(savedInstanceState);

        // The map is configured once per created view: zoom buttons off, scale bar on,
        // rotation gestures off.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setScaleControlsEnabled(true);
            aMap.getUiSettings().setRotateGesturesEnabled(false);
            aMap.setOnMarkerClickListener(marker -> {
                // The tapped marker's index in markerList is used as the index into mProjectList.
                int position = markerList.indexOf(marker);
                if(position < 0) {
                    // 找不到同一对象时按坐标匹配气泡
                    for(int i=0;i<markerList.size();i++) {
                        Marker marker1 = markerList.get(i);
                        if(marker1.getPosition().longitude == marker.getPosition().longitude && marker1.getPosition().latitude == marker.getPosition().latitude) {
                            position = i;
                        }
                    }
                }
                // Returning true consumes the tap; returning false for an unmatched marker leaves
                // it to the map's default handling.
                if(position>=0 && position<mProjectList.size()) {
                    Intent intent = new Intent(mActivity, WatchAreaActivity.class);
                    intent.putExtra("intent_01",mProjectList.get(position));
                    startActivity(intent);
                    return true;
                }else {
                    return false;
                }
            });
        }

        mapBubbleCreator = new MapBubbleCreator();
        Bundle arguments = getArguments();
        if (arguments != null) {
            try {
                ProjectAreaEntity projectArea = (ProjectAreaEntity) arguments.get("intent_01");
                // Both lists are cleared before refilling so a recreated view does not add the
                // areas twice.
                mPoints.clear();
                mProjectList.clear();
                if (projectArea != null && projectArea.getProject_areas() != null && !projectArea.getProject_areas().isEmpty()) {
                    for(ProjectAreaEntity.ProjectAreasBean bean : projectArea.getProject_areas()) {
                        mPoints.add(AreaHelper.getPointFromBean(mProjectList,bean));
                    }
                    // The camera only moves when there is at least one area; otherwise the map
                    // keeps its current view.
                    aMap.animateCamera(LocationUtil.processMapZoomAndCenter(mPoints));
                }
                // Called even with no areas so that overlays from an earlier pass are removed.
                updateProjectArea();
            } catch (Exception e) {
                ZldLog.e(TAG, e);
            }
        }
    }

    /**
     * Removes every polygon and marker from the previous pass before drawing, then adds one
     * polygon and one centre marker per vertex list. With no vertex lists the map is left empty.
     */
    private void updateProjectArea() {

        if (polygonList == null) {
            polygonList = new ArrayList<>();
        }

        if (!polygonList.isEmpty()) {
            for (Polygon polygon : polygonList) {
                polygon.remove();
            }
            polygonList.clear();
        }

        if (!markerList.isEmpty()) {
            for (Marker marker : markerList) {
                marker.remove();
            }
            markerList.clear();
        }
        
        if (mPoints == null || mPoints.isEmpty()) {
            return;
        }

        for (int i=0;i<mPoints.size();i++) {
            List<LatLng> latLngs = mPoints.get(i);

            PolygonOptions polygonOption = new PolygonOptions();
            polygonOption.addAll(latLngs);
            // Stroke width, stroke color and fill color come from resources and are the same for
            // every area.
            polygonOption.strokeWidth(getResources().getDimension(R.dimen.map_line_width))
                    .strokeColor(getResources().getColor(R.color.map_line_stroke_color))
                    .fillColor(getResources().getColor(R.color.map_line_fill_color));
            Polygon polygon = aMap.addPolygon(polygonOption);
            polygonList.add(polygon);


            //添加中心点
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(LocationUtil.getCoordinatesCenter(latLngs));
            // When there is no entry for index i, the marker is added without a custom bubble
            // icon.
            if(i<mProjectList.size()) {
                markerOption.icon(BitmapDescriptorFactory.fromBitmap(mapBubbleCreator.create(mProjectList.get(i).getName())));
            }
            Marker marker = aMap.addMarker(markerOption);
            markerList.add(marker);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mapView != null) {
            mapView.onDestroy();
        }
        // Resetting aMap makes the next onViewCreated fetch the map from the new MapView and
        // attach the click listener again; the overlay lists are cleared because they belonged to
        // the destroyed map.
        aMap = null;
        markerList.clear();
        polygonList.clear();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
