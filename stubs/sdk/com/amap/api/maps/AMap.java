// Stand-in for the AMap map SDK's AMap: the map controller of a MapView. It keeps the markers,
// polygons, polylines, camera and listeners it is given; camera changes apply at once and are reported
// (camera listener, then the callback) on the next main-loop turn. The my-location layer takes its
// position from AMapLocationClient.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 19;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    final List<Polygon> polygons = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    /** The map opens on Beijing at city zoom, as the original does. */
    CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);

    OnMarkerClickListener markerClickListener;
    OnMapClickListener mapClickListener;
    OnMarkerDragListener markerDragListener;
    private OnCameraChangeListener cameraChangeListener;
    InfoWindowAdapter infoWindowAdapter;

    MyLocationStyle myLocationStyle = new MyLocationStyle();
    private AMapLocationClient myLocationClient;
    AMapLocation myLocation;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    /** On: locates through AMapLocationClient; LOCATE moves the camera to the first fix, FOLLOW to each. */
    public void setMyLocationEnabled(boolean enabled) {
        stopMyLocation();
        if (!enabled) {
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setInterval(myLocationStyle.getInterval());
        myLocationClient = new AMapLocationClient(mapView.getContext());
        myLocationClient.setLocationOption(option);
        myLocationClient.setLocationListener(location -> {
            if (location.getErrorCode() != 0) {
                return;
            }
            myLocation = location;
            int type = myLocationStyle.getMyLocationType();
            if (type == MyLocationStyle.LOCATION_TYPE_LOCATE || type == MyLocationStyle.LOCATION_TYPE_FOLLOW) {
                animateCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
            }
            if (type == MyLocationStyle.LOCATION_TYPE_LOCATE && myLocationClient != null) {
                myLocationClient.stopLocation();
            }
            mapView.invalidate();
        });
        myLocationClient.startLocation();
    }

    void stopMyLocation() {
        if (myLocationClient != null) {
            myLocationClient.onDestroy();
            myLocationClient = null;
        }
        myLocation = null;
        mapView.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update, null);
    }

    /**
     * This stub sets the new camera at once, the same as moveCamera; the SDK animates the move.
     */
    public void animateCamera(CameraUpdate update) {
        changeCamera(update, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        changeCamera(update, callback);
    }

    /**
     * The durationMs argument is ignored in this stub; the SDK animates the camera over that many
     * milliseconds.
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        changeCamera(update, callback);
    }

    /**
     * Nothing here can interrupt a camera change, so CancelableCallback.onCancel is never called;
     * the SDK calls it when an animation is stopped before it ends.
     */
    private void changeCamera(CameraUpdate update, CancelableCallback callback) {
        camera = update.apply(camera, width(), height());
        CameraPosition position = camera;
        mapView.requestLayout();
        mapView.invalidate();
        handler.post(() -> {
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChange(position);
                cameraChangeListener.onCameraChangeFinish(position);
            }
            if (callback != null) {
                callback.onFinish();
            }
        });
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height());
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this::markerChanged);
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, removed -> {
            polygons.remove(removed);
            mapView.invalidate();
        });
        polygons.add(polygon);
        mapView.invalidate();
        return polygon;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, removed -> {
            polylines.remove(removed);
            mapView.invalidate();
        });
        polylines.add(polyline);
        mapView.invalidate();
        return polyline;
    }

    /** Removes every marker, polygon and polyline. */
    public void clear() {
        markers.clear();
        polygons.clear();
        polylines.clear();
        mapView.showInfoWindow(null);
        mapView.invalidate();
    }

    /** The markers whose position lies inside the map view. */
    public List<Marker> getMapScreenMarkers() {
        Projection projection = getProjection();
        List<Marker> onScreen = new ArrayList<>();
        for (Marker marker : markers) {
            android.graphics.Point point = projection.toScreenLocation(marker.getPosition());
            if (point.x >= 0 && point.x <= width() && point.y >= 0 && point.y <= height()) {
                onScreen.add(marker);
            }
        }
        return onScreen;
    }

    private void markerChanged(Marker marker) {
        if (marker.isRemoved()) {
            markers.remove(marker);
        }
        if (marker.isInfoWindowShown()) {
            for (Marker other : markers) {
                if (other != marker && other.isInfoWindowShown()) {
                    other.hideInfoWindow();
                }
            }
            mapView.showInfoWindow(marker);
        } else if (mapView.getInfoWindowMarker() == marker) {
            mapView.showInfoWindow(null);
        }
        mapView.requestLayout();
        mapView.invalidate();
    }

    /** The view's size, or the screen's while the view is not laid out yet. */
    int width() {
        if (mapView.getWidth() > 0) {
            return mapView.getWidth();
        }
        DisplayMetrics metrics = mapView.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    int height() {
        if (mapView.getHeight() > 0) {
            return mapView.getHeight();
        }
        DisplayMetrics metrics = mapView.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
