/*
 * Shows workers' latest positions as helmet markers on an AMap map, over project-area polygons,
 * with a detail card for a tapped worker. A search layout and a date-time picker pass choices to a
 * presenter built from `WorkerLocationImpl`, and web-socket messages are forwarded to it as well.
 * The presenter calls back into `drawProjectArea`, `drawWorkers`, `updateWorkers` and
 * `moveCamera`. `workerLocationList` is the shared state: marker drawing, marker-click lookup and
 * live updates all read the first entry of each worker's location list. The `destroyed` flag gates
 * presenter work and marker redraws once the map is gone. The `MapView` depends on this fragment
 * forwarding its lifecycle calls.
 */
package com.misatix.zld_face_rec_app.view.projectarea;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.amap.api.maps.model.PolygonOptions;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketFragment;
import com.misatix.zld_face_rec_app.common.WSHelperUtils;
import com.misatix.zld_face_rec_app.event.WatchWorkerPathEvent;
import com.misatix.zld_face_rec_app.image.ImageLoader;
import com.misatix.zld_face_rec_app.model.projectarea.ListHisLocEntity;
import com.misatix.zld_face_rec_app.model.projectarea.ListHisLocEntity.DataLocListBean;
import com.misatix.zld_face_rec_app.model.projectarea.ListHisLocEntity.LocListBean;
import com.misatix.zld_face_rec_app.model.searchlayout.SearchCommonEntity.ResultsBean;
import com.misatix.zld_face_rec_app.model.searchlayout.SearchListEntity;
import com.misatix.zld_face_rec_app.presenter.projectarea.IWorkerLocationContract;
import com.misatix.zld_face_rec_app.presenter.projectarea.WorkerLocationImpl;
import com.misatix.zld_face_rec_app.util.NumberUtil;
import com.misatix.zld_face_rec_app.widget.DateTimePickerDialog;
import com.misatix.zld_face_rec_app.widget.SelectTimeLineView;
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

/**
 * Acts as the presenter's view, as a web-socket fragment whose processed messages reach the
 * presenter, and as a back handler that lets an open search layout consume the back press.
 */
public class WorkerLocationFragment extends BaseAnalyticsWebSocketFragment implements FragmentBackHandler, IWorkerLocationContract.View {

    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.search_anchor)
    SearchAnchorView searchAnchor;
    @BindView(R.id.img_battery)
    ImageView imgBattery;
    @BindView(R.id.img_signal)
    ImageView imgSignal;
    @BindView(R.id.fl_worker_info_frame)
    FrameLayout flWorkerInfoFrame;
    @BindView(R.id.card_worker_info)
    CardView cardWorkerInfo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_hat_no)
    TextView tvHatNo;
    @BindView(R.id.select_time_line)
    SelectTimeLineView selectTimeLine;
    /**
     * Set by `ButterKnife.bind` in `onViewCreated` and released in `onDestroyView`.
     */
    Unbinder unbinder;

    private SearchLayout mSearchLayout;
    private IWorkerLocationContract.Presenter workerContractPresenter;
    private AMap aMap;
    private DateTimePickerDialog mDateTimePickerDialog;
    /**
     * Starts as true and turns false only once the map view has been created; `onDestroy` sets it
     * back to true. Message forwarding and marker redraws are skipped while it is true.
     */
    private boolean destroyed =true;

    /**
     * Project polygons and their names as last received from the presenter. Each call to
     * `drawProjectArea` replaces both lists.
     */
    private List<List<LatLng>> mProjectArea = new ArrayList<>();
    private List<String> mProjectAreaNames= new ArrayList<>();
    /**
     * One entry per worker. Only index 0 of each entry's location list is used, as the current
     * position.
     */
    private List<DataLocListBean> workerLocationList = new ArrayList<>();
    /**
     * Markers currently on the map, kept so that `redrawMarkers` can remove them before it draws
     * again.
     */
    private ArrayList<Marker> markerList = new ArrayList<Marker>();
    /**
     * Worker whose card was last shown. The watch-path button needs it to be set.
     */
    private ListHisLocEntity.DataLocListBean selectWorkerInfo;

    /**
     * The same pattern the time line shows and the presenter receives, so picker output and the
     * fallback "now" value have one format.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_worker_location;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);

        // With no bound map view, `destroyed` stays true and no presenter is created.
        if (mapView == null) {
            return;
        }
        // `MapView` has to receive `onCreate` with the saved state before `getMap` returns a
        // usable map.
        mapView.onCreate(savedInstanceState);
        destroyed = false;
        // The map is configured and its marker listener attached once per map view.
        if (aMap == null || aMap != mapView.getMap()) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setScaleControlsEnabled(true);
            aMap.getUiSettings().setRotateGesturesEnabled(false);
            // Markers carry no worker reference, so a tapped marker is matched to a worker by
            // comparing its position with each worker's first location. Returning false for an
            // unmatched marker leaves the map's default click handling in place.
            aMap.setOnMarkerClickListener(marker -> {
                for (DataLocListBean workerInfo : workerLocationList) {
                    if (workerInfo.getLoc_list() != null && !workerInfo.getLoc_list().isEmpty()) {
                        double workerLat = workerInfo.getLoc_list().get(0).getLat();
                        double workerLng = workerInfo.getLoc_list().get(0).getLng();
                        // `NumberUtil.equals` is used for the comparison, not `==` on the doubles.
                        if (NumberUtil.equals(marker.getPosition().latitude, workerLat) && NumberUtil.equals(marker.getPosition().longitude, workerLng)) {
                            moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                            showWorkerInfo(workerInfo);
                            return true;
                        }
                    }
                }
                return false;
            });
        }
        workerContractPresenter = new WorkerLocationImpl(this);
        // Clearing the search box asks the presenter to drop the worker or team filter.
        searchAnchor.setOnClearListener(() -> workerContractPresenter.clearSearchWorkerTeam());
        // The time line starts out showing the current time, in the same pattern the picker
        // produces.
        selectTimeLine.setTip(DateUtil.getCurrentDate("yyyy-MM-dd HH:mm"));
        // A touch above the visible worker card hides the card
        flWorkerInfoFrame.setOnTouchListener((v, event) -> {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Only ACTION_DOWN events above the card's top edge are consumed.
                            // Touches on the card itself, or with the card hidden, return false
                            // and pass on.
                            if (cardWorkerInfo.getVisibility() == View.VISIBLE && event.getY() < cardWorkerInfo.getTop()) {
                                flWorkerInfoFrame.performClick();
                                cardWorkerInfo.setVisibility(View.GONE);
                                return true;
                            } else {
                                return false;
                            }
                        default:
                            return false;
                    }
                }
        );

        // `destroyed` was just set to false, so this holds whenever a presenter exists at this
        // point.
        if (workerContractPresenter != null && !destroyed) {
            workerContractPresenter.initData();
        }
    }

    /**
     * Fills the card with name and device id, then picks icons from the first location's readings.
     * Battery maps to five icons (≤10, ≤30, ≤60, ≤90, above), so 45 gives `battery_03`. Signal
     * maps to four icons (≤25, ≤50, ≤75, above), so 60 gives `signal_03`.
     */
    private void showWorkerInfo(DataLocListBean workerInfo) {
        selectWorkerInfo = workerInfo;
        cardWorkerInfo.setVisibility(View.VISIBLE);
        tvName.setText(String.format("姓名：%s", workerInfo.getUname()));
        tvHatNo.setText(String.format("安全帽：%s", workerInfo.getDev_id()));
        // If the worker has no locations, the battery and signal icons keep whatever they showed
        // for the previous worker.
        if (workerInfo.getLoc_list() == null || workerInfo.getLoc_list().isEmpty()) {
            return;
        }
        float battery = workerInfo.getLoc_list().get(0).getBattery();
        if (battery <= 10) {
            imgBattery.setImageResource(R.mipmap.battery_empty);
        } else if (battery <= 30) {
            imgBattery.setImageResource(R.mipmap.battery_02);
        } else if (battery <= 60) {
            imgBattery.setImageResource(R.mipmap.battery_03);
        } else if (battery <= 90) {
            imgBattery.setImageResource(R.mipmap.battery_04);
        } else {
            imgBattery.setImageResource(R.mipmap.battery_full);
        }
        float signal = workerInfo.getLoc_list().get(0).getSignal();
        if (signal <= 25) {
            imgSignal.setImageResource(R.mipmap.signal_01);
        } else if (signal <= 50) {
            imgSignal.setImageResource(R.mipmap.signal_02);
        } else if (signal <= 75) {
            imgSignal.setImageResource(R.mipmap.signal_03);
        } else {
            imgSignal.setImageResource(R.mipmap.signal_04);
        }
    }

    @OnClick({R.id.search_anchor, R.id.select_time_line, R.id.tv_watch_path})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.search_anchor:
                if (mSearchLayout == null) {
                    // Built on first use only, so the callback below stays bound to this
                    // fragment's presenter for the fragment's lifetime.
                    mSearchLayout = new SearchLayout(this,
                            SearchLayout.WORKER | SearchLayout.EMPLOYEE | SearchLayout.TEAM | SearchLayout.WORKER_HISTORY)
                            .setOptionCallback(entity -> {
                                SearchListEntity.ItemType type = entity.getItemType();
                                searchAnchor.setSearchText(entity.getTitle().toString());
                                try {
                                    if (type == SearchListEntity.ItemType.WORKER || type == SearchListEntity.ItemType.EMPLOYEE) {
                                        ResultsBean workerInfo = (ResultsBean) entity.getOriginData();
                                        // The id is parsed from a string. A non-numeric id throws,
                                        // and the catch below only logs it.
                                        workerContractPresenter.onWorkerSearchSelected(Integer.valueOf(workerInfo.getId()));
                                    } else if (type == SearchListEntity.ItemType.TEAM) {
                                        ResultsBean teamInfo = (ResultsBean) entity.getOriginData();
                                        workerContractPresenter.onTeamSearchSelected(Integer.valueOf(teamInfo.getId()));
                                    }
                                } catch (Exception e) {
                                    ZldLog.e(TAG, e);
                                }
                            });
                }
                mSearchLayout.show();
                break;
            case R.id.select_time_line:
                Calendar startTimeCalendar = Calendar.getInstance();
                // Calendar months count from 0, so month 0 is January and the picker's lower bound
                // is the first day of that year.
                startTimeCalendar.set(2016, 0, 1);
                if (mDateTimePickerDialog == null) {
                    // Range runs from that start to now, with the initial selection set to now.
                    mDateTimePickerDialog = new DateTimePickerDialog(mActivity, startTimeCalendar.getTime(), new Date(), new Date());
                    mDateTimePickerDialog.setOnPositiveClickListener(() -> {
                        String date1 = mDateTimePickerDialog.getSelectDate(simpleDateFormat);
                        selectTimeLine.setTip(date1);
                        workerContractPresenter.onDateSearchSelected(date1);
                    });
                    mDateTimePickerDialog.setOnDismissListener(dialog ->
                            selectTimeLine.closeArrow());
                } else {
                    // When the dialog is reused, its upper bound moves to the current time so
                    // later moments can be picked.
                    mDateTimePickerDialog.setEndDateTime(new Date());
                }
                mDateTimePickerDialog.show();
                // The arrow opens here and closes in the dismiss listener set above.
                selectTimeLine.openArrow();
                break;
            case R.id.tv_watch_path:
                // Nothing happens until a worker card has been shown.
                if (selectWorkerInfo == null) {
                    return;
                }
                try {
                    String date = workerContractPresenter.getSelectDate();
                    if (TextUtils.isEmpty(date)) {
                        // With no date chosen yet, the current time in the same pattern is used.
                        date = simpleDateFormat.format(new Date());
                    }
                    // The date is reduced to its day part ("yyyy-MM-dd HH:mm" to "yyyy-MM-dd")
                    // before posting. A parse failure lands in the catch and only logs.
                    WatchWorkerPathEvent event = new WatchWorkerPathEvent(selectWorkerInfo.getDev_id() + "",
                            DateUtil.formatString(date, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"), selectWorkerInfo.getUname());
                    EventBus.getDefault()
                            .post(event);
                } catch (Exception e) {
                    ZldLog.e(TAG, e);
                }
                break;
        }
    }

    @Override
    protected void onProcessedMessage(String type, CommonEntity<String> entity) {
        if (workerContractPresenter != null && !destroyed) {
            workerContractPresenter.onReceiveWSMessage(type, entity);
        }
    }

    @Override
    public void onSendDataError(ErrorResponse errorResponse) {
        super.onSendDataError(errorResponse);
        closeRoundProgressDialog();
        String msgPath = WSHelperUtils.getPath(errorResponse);

        if (TextUtils.equals(msgPath, "operation.consumer.SubScribeCommon")) {
            ZldLog.e(TAG, errorResponse.toString());
        } else {
            showToastMessage(errorResponse.getDescription());
        }
    }

    @Override
    public void drawProjectArea(List<List<LatLng>> polygons,  List<String> names) {
        if (polygons != null && names != null && !isDetached()) {
            mProjectArea.clear();
            mProjectAreaNames.clear();
            if (!polygons.isEmpty()) {
                mProjectArea.addAll(polygons);
            }
            if (!names.isEmpty()) {
                mProjectAreaNames.addAll(names);
            }
        } else {
            return;
        }

        if (mProjectArea != null && !mProjectArea.isEmpty()) {
            for (int i = 0; i < mProjectArea.size(); i++) {
                // Checked on every iteration, because `getResources` needs an attached fragment.
                if (isDetached()) {
                    return;
                }
                List<LatLng> polygon = mProjectArea.get(i);
                PolygonOptions polygonOptions = new PolygonOptions();
                polygonOptions.addAll(polygon)
                        .strokeWidth(getResources().getDimension(R.dimen.map_line_width))
                        .strokeColor(getResources().getColor(R.color.map_line_stroke_color))
                        .fillColor(getResources().getColor(R.color.map_line_fill_color));
                aMap.addPolygon(polygonOptions);
            }
        }
    }

    @Override
    public void drawWorkers(List<ListHisLocEntity.DataLocListBean> locations) {
        if (!workerLocationList.isEmpty()) {
            workerLocationList.clear();
        }
        workerLocationList.addAll(locations);
        cardWorkerInfo.setVisibility(View.GONE);
        if (workerLocationList.isEmpty()) {
            showToastMessage("未查询到位置信息");
        }
        redrawMarkers();
    }

    @Override
    public void updateWorkers(LocListBean workerLocation) {
        if (workerLocation == null) {
            return;
        }
        boolean changed = false;
        if (workerLocationList != null && !workerLocationList.isEmpty()) {
            for (int i = 0; i < this.workerLocationList.size(); i++) {
                DataLocListBean workerLocationInfo = this.workerLocationList.get(i);
                if (workerLocationInfo.getLoc_list() != null && !workerLocationInfo.getLoc_list().isEmpty()) {
                    List<ListHisLocEntity.LocListBean> locations = workerLocationInfo.getLoc_list();
                    ListHisLocEntity.LocListBean location = locations.get(0);
                    if (TextUtils.equals(location.getDevid(), workerLocation.getDevid())) {
                        locations.set(0, workerLocation);
                        changed = true;
                        break;
                    }
                }
            }
        } else if (this.workerLocationList == null) {
            this.workerLocationList = new ArrayList<>();
        }
        if (changed) {
            redrawMarkers();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mSearchLayout != null && mSearchLayout.dispatchActivityResult(requestCode, resultCode,
                data)) {

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Removes every tracked marker, then draws one at the first location of each worker that has
     * any. Workers with an empty location list get no marker. A toast is shown when no marker was
     * drawn.
     */
    private void redrawMarkers() {
        if (destroyed) {
            return;
        }

        if (!markerList.isEmpty()) {
            for (Marker marker : markerList) {
                marker.remove();
            }
            markerList.clear();
        }

        boolean empty = true;

        for (DataLocListBean location : workerLocationList) {
            List<LocListBean> locationList = location.getLoc_list();
            if (locationList == null || locationList.isEmpty()) {
                continue;
            }
            LocListBean workerLoc = locationList.get(0);
            drawMarker(location.getUname(), new LatLng(workerLoc.getLat(), workerLoc.getLng()));
            empty = false;
        }

        if (empty) {
            showToastMessage("未查询到位置信息");
        }
    }

    /**
     * The helmet bitmap is decoded again for every marker. The returned `Marker` is stored so it
     * can be removed later.
     */
    private void drawMarker(String workerName, LatLng position) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(position);
        markerOptions.draggable(false);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(ImageLoader.decodeResource(getResources(), R
                .mipmap.safe_hat)));
        markerOptions.visible(true);
        markerList.add(aMap.addMarker(markerOptions));
    }

    @Override
    public void moveCamera(CameraUpdate cameraUpdate) {
        if (aMap == null || cameraUpdate == null) {
            return;
        }
        aMap.animateCamera(cameraUpdate);
    }

    @Override
    public boolean onBackPressed() {
        return mSearchLayout != null && mSearchLayout.onBackPressed();
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (workerContractPresenter != null) {
            workerContractPresenter.onDestroy();
        }
        if (mSearchLayout != null) {
            mSearchLayout.onDestroy();
            mSearchLayout = null;
        }
        super.onDestroy();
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
        if (unbinder != null)
            unbinder.unbind();
    }
}
