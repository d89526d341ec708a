/*
 * Shows one project area on an AMap map and lets the user edit or delete it. initView(Bundle)
 * binds views, registers with EventBus, sets up the toolbar and the map, and, when the intent
 * carries the area under "intent_01", shows its name, moves the camera onto its points and draws
 * them as a filled polygon. The toolbar option opens a bottom sheet; its delete entry asks for
 * confirmation and then sends a WebSocket delete command. The matching reply posts
 * ProjectAreaChangedEvent, and this activity's own subscriber to that event finishes it. The map
 * view receives the create, resume, pause, save-state and destroy calls the activity gets.
 */
package com.misatix.zld_face_rec_app.view.projectarea;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.event.ProjectAreaChangedEvent;
import com.misatix.zld_face_rec_app.presenter.projectarea.AreaHelper;
import com.misatix.zld_face_rec_app.presenter.signscopelocation.ProjectAreaEntity;
import com.misatix.zld_face_rec_app.util.CustomInfoWindowAdapter;
import com.misatix.zld_face_rec_app.util.LocationUtil;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;
import com.cytelio.common.CommonEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工程区域详情
 */
public class WatchAreaActivity extends BaseAnalyticsWebSocketActivity {

    @BindView(R.id.tv_toolbar_option)
    TextView tvOption;
    @BindView(R.id.tv_project_area_name)
    TextView tvProjectAreaName;
    @BindView(R.id.map_view)
    MapView mapView;
    private AMap aMap;
    /**
     * Read once from the intent in initView(Bundle); stays null when the extra is absent, which is
     * why the edit and delete paths check it before use.
     */
    private ProjectAreaEntity.ProjectAreasBean mProjectArea;
    /**
     * Built on first use in showOptionBottomDialog and reused afterwards, so its view is inflated
     * and its listeners attached only once.
     */
    private BottomSheetDialog optionDialog;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_watch_area;
    }

    /**
     * Does nothing; all setup runs in the Bundle overload below, which passes savedInstanceState
     * on to the map view.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Fills the @BindView fields; it must run before tvProjectAreaName or mapView is touched
        // below.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; without it the ProjectAreaChangedEvent
        // subscriber would never fire.
        EventBus.getDefault().register(this);
        ToolbarUtils.initOptionToolbar(this, "工程区域", "操作", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionBottomDialog();
            }
        });
        // The map view gets onCreate before initAMap asks it for its map.
        mapView.onCreate(savedInstanceState);
        initAMap();
        if (getIntent().hasExtra("intent_01")) {
            mProjectArea = (ProjectAreaEntity.ProjectAreasBean) getIntent().getSerializableExtra("intent_01");
            tvProjectAreaName.setText(mProjectArea.getName());
            // The camera is moved even when the list is empty, but a polygon is added only when
            // there is at least one point.
            List<LatLng> list = AreaHelper.getPointFromBean(null, mProjectArea);
            aMap.moveCamera(LocationUtil.processMapZoomAndCenterSingle(list));
            if (!list.isEmpty()) {
                PolygonOptions options = new PolygonOptions();
                options.addAll(list);
                // Width comes from a dimension resource in pixels, and both colours come from
                // colour resources, so the look is changed in resources, not here.
                options.strokeWidth(getResources().getDimension(R.dimen.map_line_width))
                        .strokeColor(getResources().getColor(R.color.map_line_stroke_color))
                        .fillColor(getResources().getColor(R.color.map_line_fill_color));
                aMap.addPolygon(options);
            }
        }
    }

    /**
     * Configures the map only while aMap is still null: the location dot is hidden and location is
     * off, zoom buttons and rotate gestures are disabled, the scale bar is on, the camera animates
     * to zoom 14, and info windows use CustomInfoWindowAdapter. clear() runs on every call and
     * removes any overlays before the area polygon is added.
     */
    private void initAMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            MyLocationStyle myLocationStyle = new MyLocationStyle();// 设置定位蓝点的Style
            myLocationStyle.showMyLocation(false);
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);//定位一次，且将视角移动到地图中心点。
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setMyLocationEnabled(false);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setScaleControlsEnabled(true);
            aMap.getUiSettings().setRotateGesturesEnabled(false);
            aMap.animateCamera(CameraUpdateFactory.zoomTo(14));
            aMap.setInfoWindowAdapter(new CustomInfoWindowAdapter(this));

        }
        aMap.clear();
    }

    /**
     * Each entry closes the sheet before acting: edit and delete cancel it, while exit dismisses
     * it.
     */
    private void showOptionBottomDialog() {
        if (optionDialog == null) {
            optionDialog = new BottomSheetDialog(this);
            View mOptionDialogView = getLayoutInflater().inflate(R.layout.dialog_area_option, null);
            mOptionDialogView.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optionDialog.cancel();
                    if (mProjectArea != null) {
                        Intent intent = new Intent(WatchAreaActivity.this, AddProjectAreaActivity.class);
                        // Passes the same bean under the same key this activity reads, so the
                        // editor starts from the area shown here.
                        intent.putExtra("intent_01", mProjectArea);
                        startActivity(intent);
                    }
                }
            });
            mOptionDialogView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optionDialog.cancel();
                    // Deletion needs a second confirmation; only the positive button calls
                    // deleteArea.
                    new BaseSimpleDialog(WatchAreaActivity.this)
                            .setMessage("是否确认删除工程区域")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteArea();
                                }
                            }).show();
                }
            });
            mOptionDialogView.findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optionDialog.dismiss();
                }
            });
            optionDialog.setContentView(mOptionDialogView);
        }
        optionDialog.show();
    }

    /**
     * Sends
     * {"command":{"path":"project.consumer.ProjectAreaDelete"},"parameters":{"sid":…,"project_area_id":…}}
     * and returns at once. The result arrives later in onProcessedMessage or onSendDataError, and
     * both close the progress dialog opened here.
     */
    private void deleteArea() {
        if (mProjectArea == null) {
            return;
        }
        showRoundProgressDialog();
        JSONObject requestJson = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject parameters = new JSONObject();
        command.put("path", "project.consumer.ProjectAreaDelete");
        // The session id comes from the cached user info; the area id comes from the bean that is
        // shown.
        parameters.put("sid", AppDataCache.getUserInfo().getSid());
        parameters.put("project_area_id", mProjectArea.getId());
        requestJson.put("command", command);
        requestJson.put("parameters", parameters);
        WebSocketHandler.getDefault().send(requestJson.toJSONString());
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> model) {
        // Replies are matched by the same path string used in deleteArea; replies for any other
        // path are ignored here.
        if (TextUtils.equals(path, "project.consumer.ProjectAreaDelete")) {
            showToastMessage("删除成功");
            closeRoundProgressDialog();
            // Any registered subscriber receives this event, including onEventMainThread below,
            // which finishes this activity.
            EventBus.getDefault().post(new ProjectAreaChangedEvent());
        }
    }

    @Override
    public void onSendDataError(ErrorResponse error) {
        // The progress dialog is closed on failure too, so it does not stay on screen, and the
        // server's description is shown.
        closeRoundProgressDialog();
        showToastMessage(error.getDescription());
    }

    /**
     * Runs on the main thread and finishes the activity whenever any ProjectAreaChangedEvent is
     * posted while it is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProjectAreaChangedEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is destroyed after the base class, and the EventBus registration from
        // initView(Bundle) is released after that.
        mapView.onDestroy();
        EventBus.getDefault().unregister(WatchAreaActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
