/*
 * Shows a project's attendance areas on a map with a list to pick one, then returns the chosen
 * area to the caller. The areas arrive as a serialized list in the intent. Each area is turned
 * into a point list built from bigpolygons, and it gets a list row only if its polygons field is
 * non-empty, so rows and areas are matched through beanIndexOfRow. Picking a row clears the map
 * and redraws every area with the chosen one highlighted. Confirming returns the matching area
 * with result code 1002.
 */
package com.misatix.zld_face_rec_app.view.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.image.ImageLoader;
import com.misatix.zld_face_rec_app.model.work.SelectProjectAreaEntity;
import com.misatix.zld_face_rec_app.presenter.signscopelocation.ProjectAreaEntity;
import com.misatix.zld_face_rec_app.util.CustomInfoWindowAdapter;
import com.misatix.zld_face_rec_app.util.LocationUtil;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.cytelio.ZldLog.ZldLog;

import java.util.ArrayList;
import java.util.List;

public class SelectProjectAreaActivity extends BaseAnalyticsActivity {


	@BindView(R.id.map_view)
	MapView mMapView;
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;

	//地图相关数据
	private AMap aMap;
	/**
	 * One point list per area, in the order of projectAreasArrayList and possibly empty; indexes
	 * follow the areas, not the list rows.
	 */
	private List<List<LatLng>> mPoints = new ArrayList<>();
	/**
	 * Area names in the same order as mPoints.
	 */
	private List<String> mPointNames = new ArrayList<>();

	/**
	 * Selected row in listData, not an area index; beanIndexOfRow converts it.
	 */
	private int selectPosition = 0;
	/**
	 * Id of the area to preselect, read from the intent; -1 means none.
	 */
	private int selectId = -1;

	private SelectProjectAreaAdapter adapter;
	private List<SelectProjectAreaEntity> listData = new ArrayList<>();

	private ArrayList<ProjectAreaEntity.ProjectAreasBean> projectAreasArrayList;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_select_project_area;
	}

	@Override
	protected void initView(@Nullable Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		ButterKnife.bind(this);
		ToolbarUtils.initToolbar(this, "考勤区域", true);
		// The MapView must receive onCreate before getMap is used; the later lifecycle calls are
		// forwarded in the overrides below.
		mMapView.onCreate(savedInstanceState);

		//初始化地图控制器对象
		if (aMap == null) {
			initAMap();
		}
		if (getIntent().hasExtra("intent_01")) {
			// intent_01 carries the areas and intent_02 the id to preselect; without intent_01 the
			// list and map stay empty.
			projectAreasArrayList = (ArrayList<ProjectAreaEntity.ProjectAreasBean>) getIntent().getSerializableExtra("intent_01");
			selectId = getIntent().getIntExtra("intent_02", selectId);
			if (projectAreasArrayList != null && !projectAreasArrayList.isEmpty()) {
				listData.clear();
				for (ProjectAreaEntity.ProjectAreasBean projectAreasBean : projectAreasArrayList) {
					mPoints.add(getPointFromBean(projectAreasBean));
				}
				//设置中心点
				aMap.animateCamera(LocationUtil.processMapZoomAndCenter(mPoints));
			}
		}
		// Looks for a preselected row, and the last match wins. If none is found the first row is
		// marked, and selectPosition stays 0 to match.
		boolean select = false;
		for (int i=0;i<listData.size();i++){
			if(listData.get(i).isSelect()){
				selectPosition = i;
				select = true;
			}
		}
		if(!listData.isEmpty() && !select){
			listData.get(0).setSelect(true);
		}

		adapter = new SelectProjectAreaAdapter(this, listData);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener((view, position) -> {
			// Taps that isFastClick reports are ignored.
			if (isFastClick()) {
				return;
			}
			selectPosition = position;
			for (SelectProjectAreaEntity projectAreaEntity : listData) {
				projectAreaEntity.setSelect(false);
			}
			listData.get(position).setSelect(true);
			adapter.notifyDataSetChanged();
			// The map is cleared first because drawPoints only adds shapes.
			aMap.clear();
			drawPoints(beanIndexOfRow(position));
		});
		aMap.clear();
		drawPoints(beanIndexOfRow(selectPosition));
	}

	/**
	 * Besides returning the points, this appends to mPointNames and listData, so it must run once
	 * per area in list order for the indexes to line up.
	 */
	private List<LatLng> getPointFromBean(ProjectAreaEntity.ProjectAreasBean projectAreasBean) {
		List<LatLng> curPoint = new ArrayList<>();
		// A null bean or empty polygons yields an empty point list and no row; its name (null for
		// a null bean) keeps the names in bean order.
		mPointNames.add(projectAreasBean != null ? projectAreasBean.getName() : null);
		if (projectAreasBean == null || TextUtils.isEmpty(projectAreasBean.getPolygons()))
			return curPoint;
		// The row starts selected only when an id was given and it equals this area's id.
		if (selectId != -1&&projectAreasBean.getId()==selectId) {
			listData.add(new SelectProjectAreaEntity(projectAreasBean.getName(), true));
		}else{
			listData.add(new SelectProjectAreaEntity(projectAreasBean.getName(), false));
		}

		// Points come from the bigpolygons JSON array of lat/lng objects and are converted
		// according to polygons_type. A bad entry is logged and skipped while the rest are kept.
		String bigpolygons = projectAreasBean.getBigpolygons();
		String polygonsType = projectAreasBean.getPolygons_type();
		JSONArray jsonArray = JSON.parseArray(bigpolygons);
		for (int i = 0; jsonArray != null && i < jsonArray.size(); i++) {
			try {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				LatLng convertLatLng = LocationUtil.convertLatLngToGaode(
						new LatLng(jsonObject.getDouble("lat"), jsonObject.getDouble("lng")), polygonsType);
				curPoint.add(convertLatLng);
			} catch (Exception e) {
				ZldLog.e(TAG, "getPointFromBean()", e);
			}
		}
		return curPoint;
	}

	/**
	 * Maps a list row to its area index by counting only areas that got a row (non-null, with
	 * non-empty polygons). Example: areas [A, null, C] give rows [A, C], so row 1 maps to index 2.
	 * A row past the end maps to 0.
	 */
	private int beanIndexOfRow(int row) {
		if (projectAreasArrayList != null) {
			for (int i = 0; i < projectAreasArrayList.size(); i++) {
				ProjectAreaEntity.ProjectAreasBean bean = projectAreasArrayList.get(i);
				if (bean != null && !TextUtils.isEmpty(bean.getPolygons()) && row-- == 0) {
					return i;
				}
			}
		}
		return 0;
	}

	private void initAMap() {
		aMap = mMapView.getMap();
		MyLocationStyle myLocationStyle;
		myLocationStyle = new MyLocationStyle();
		// Shows the user's location refreshed every 2000 ms, with the zoom buttons and rotate
		// gestures turned off.
		myLocationStyle.interval(2000);
		myLocationStyle.showMyLocation(true);
		myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
		aMap.setMyLocationStyle(myLocationStyle);
		// 启用定位图层
		aMap.setMyLocationEnabled(true);
		aMap.getUiSettings().setZoomControlsEnabled(false);
		//禁止旋转手势
		aMap.getUiSettings().setRotateGesturesEnabled(false);
	}

	@Override
	protected void initView() {

	}

	/**
	 * 绘制考勤区域多边形及标记
	 */
	private void drawPoints(int clickTag) {
		// clickTag is an area index into mPoints. That area is drawn in the first colour with its
		// marker's info window shown, while the others use the second colour with their windows
		// hidden. Areas with no points are skipped, and the camera is aimed at the highlighted
		// area.
		if (mPoints == null || mPoints.isEmpty()) {
			return;
		}
		for (int i = 0; i < mPoints.size(); i++) {
			List<LatLng> latLngs = mPoints.get(i);
			if (latLngs.isEmpty()) {
				continue;
			}
			PolygonOptions polygonOptions = new PolygonOptions();
			polygonOptions.addAll(latLngs);
			if (clickTag == i) {
				polygonOptions.strokeWidth(10)
						.strokeColor(0x331B89EB).fillColor(0x331B89EB);
			} else {
				polygonOptions.strokeWidth(10)
						.strokeColor(0x33F8D925).fillColor(0x33F8D925);
			}
			//自定义信息窗体
			aMap.setInfoWindowAdapter(new CustomInfoWindowAdapter(this));
			aMap.addPolygon(polygonOptions);
			aMap.animateCamera(LocationUtil.processMapZoomAndCenterSingle(mPoints.get(clickTag)));
			MarkerOptions markerOptions = new MarkerOptions();
			// Each area's marker sits at the centre of its points and is titled with the area's
			// name.
			markerOptions.position(LocationUtil.getCoordinatesCenter(latLngs));
			if (i < mPointNames.size()) {
				markerOptions.title(mPointNames.get(i));
			}
			markerOptions.icon(BitmapDescriptorFactory.fromBitmap(
					ImageLoader.decodeResource(getResources(), R.mipmap.safe_hat)));
			Marker marker = aMap.addMarker(markerOptions);
			if (clickTag == i) {
				marker.showInfoWindow();
			} else {
				marker.hideInfoWindow();
			}
		}
	}

	@OnClick(R.id.tv_ensure)
	public void onEnsure() {
		// With no areas the activity just closes without setting a result; otherwise the chosen
		// area goes back under intent_01.
		if (projectAreasArrayList != null && selectPosition < projectAreasArrayList.size()) {
			Intent intent = new Intent();
			intent.putExtra("intent_01", projectAreasArrayList.get(beanIndexOfRow(selectPosition)));
			setResult(1002, intent);
		}
		finish();
	}

	/**
	 * The MapView gets each lifecycle call forwarded alongside the activity's own.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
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
		mMapView.onSaveInstanceState(outState);
	}
}
