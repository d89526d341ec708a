// Stand-in for the AMap map SDK's MapView (whose renderer is native code): a plain view that holds
// the AMap, draws its polygons, polylines, markers and my-location dot flat on a plain background
// through the Web Mercator projection, shows a marker's info window, and turns taps into marker
// clicks, map clicks and marker drags.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;

public class MapView extends FrameLayout {

    private static final int BACKGROUND = 0xFFF2EFE9;
    private static final int DEFAULT_MARKER_SIZE = 24;

    private AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Marker infoWindowMarker;
    private View infoWindow;
    private float downX;
    private float downY;
    private Marker pressedMarker;
    private boolean moved;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(BACKGROUND);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        getMap();
    }

    /**
     * This body is empty in this stub; the SDK's MapView forwards onResume and onPause to its map
     * renderer.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        if (map != null) {
            map.stopMyLocation();
        }
    }

    /**
     * This stub saves nothing; the SDK's MapView stores its map state into outState here.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    /** Shows the adapter's window (or the title) above the marker; null hides it. */
    void showInfoWindow(Marker marker) {
        if (infoWindow != null) {
            removeView(infoWindow);
            infoWindow = null;
        }
        infoWindowMarker = marker;
        if (marker == null) {
            return;
        }
        View window = null;
        if (map.infoWindowAdapter != null) {
            window = map.infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = map.infoWindowAdapter.getInfoContents(marker);
            }
        }
        // The default window here shows only the title; the SDK's default info window also shows
        // the marker's snippet.
        if (window == null && marker.getTitle() != null) {
            TextView title = new TextView(getContext());
            title.setText(marker.getTitle());
            title.setBackgroundColor(0xFFFFFFFF);
            window = title;
        }
        if (window != null) {
            if (window.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) window.getParent()).removeView(window);
            }
            infoWindow = window;
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoWindow != null && infoWindowMarker != null) {
            Point point = map.getProjection().toScreenLocation(infoWindowMarker.getPosition());
            int width = infoWindow.getMeasuredWidth();
            int height = infoWindow.getMeasuredHeight();
            int x = point.x - width / 2;
            int y = point.y - markerHeight(infoWindowMarker) - height;
            infoWindow.layout(x, y, x + width, y + height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (map == null) {
            return;
        }
        Projection projection = map.getProjection();
        for (Polygon polygon : map.polygons) {
            PolygonOptions options = polygon.getOptions();
            Path path = toPath(projection, options.getPoints(), true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(options.getFillColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(options.getStrokeWidth());
            paint.setColor(options.getStrokeColor());
            canvas.drawPath(path, paint);
        }
        for (Polyline polyline : map.polylines) {
            PolylineOptions options = polyline.getOptions();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(options.getWidth());
            paint.setColor(options.getColor());
            canvas.drawPath(toPath(projection, options.getPoints(), false), paint);
        }
        for (Marker marker : map.markers) {
            if (!marker.isVisible()) {
                continue;
            }
            Point point = projection.toScreenLocation(marker.getPosition());
            if (marker.getIcon() != null) {
                Bitmap bitmap = marker.getIcon().getBitmap();
                canvas.drawBitmap(bitmap, point.x - bitmap.getWidth() / 2f, point.y - bitmap.getHeight(), null);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xFFE84335);
                canvas.drawCircle(point.x, point.y - DEFAULT_MARKER_SIZE / 2f, DEFAULT_MARKER_SIZE / 2f, paint);
            }
        }
        if (map.myLocation != null && map.myLocationStyle.isMyLocationShowing()) {
            LatLng position = new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude());
            Point point = projection.toScreenLocation(position);
            double metersPerPixel = Math.cos(Math.toRadians(position.latitude)) * 2 * Math.PI * 6378137
                    / Projection.worldSize(map.camera.zoom);
            float radius = (float) (map.myLocation.getAccuracy() / metersPerPixel);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(map.myLocationStyle.getRadiusFillColor());
            canvas.drawCircle(point.x, point.y, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(map.myLocationStyle.getStrokeWidth());
            paint.setColor(map.myLocationStyle.getStrokeColor());
            canvas.drawCircle(point.x, point.y, radius, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF1E88E5);
            canvas.drawCircle(point.x, point.y, 8, paint);
        }
    }

    private static Path toPath(Projection projection, List<LatLng> points, boolean close) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point point = projection.toScreenLocation(points.get(i));
            if (i == 0) {
                path.moveTo(point.x, point.y);
            } else {
                path.lineTo(point.x, point.y);
            }
        }
        if (close) {
            path.close();
        }
        return path;
    }

    /**
     * This stub handles only taps and marker drags: the map itself cannot be panned, zoomed or
     * rotated by touch, unlike the SDK's MapView. A drag here starts once the finger moves past
     * the touch slop, whereas the SDK starts a marker drag on a long press.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AMap aMap = getMap();
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                dragging = false;
                pressedMarker = markerAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                    moved = true;
                }
                if (moved && pressedMarker != null && pressedMarker.isDraggable()) {
                    if (!dragging) {
                        dragging = true;
                        if (aMap.markerDragListener != null) {
                            aMap.markerDragListener.onMarkerDragStart(pressedMarker);
                        }
                    }
                    pressedMarker.setPosition(aMap.getProjection().fromScreenLocation(event.getX(), event.getY()));
                    if (aMap.markerDragListener != null) {
                        aMap.markerDragListener.onMarkerDrag(pressedMarker);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (aMap.markerDragListener != null) {
                        aMap.markerDragListener.onMarkerDragEnd(pressedMarker);
                    }
                } else if (!moved) {
                    performClick();
                    tap(aMap, event.getX(), event.getY());
                }
                pressedMarker = null;
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** A tap on a marker goes to the marker listener (an unhandled one opens its window), else to the map listener. */
    private void tap(AMap aMap, float x, float y) {
        if (pressedMarker != null) {
            boolean handled = aMap.markerClickListener != null && aMap.markerClickListener.onMarkerClick(pressedMarker);
            if (!handled) {
                pressedMarker.showInfoWindow();
            }
        } else if (aMap.mapClickListener != null) {
            aMap.mapClickListener.onMapClick(aMap.getProjection().fromScreenLocation(x, y));
        }
    }

    private Marker markerAt(float x, float y) {
        Projection projection = getMap().getProjection();
        List<Marker> markers = getMap().markers;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (!marker.isVisible()) {
                continue;
            }
            Point point = projection.toScreenLocation(marker.getPosition());
            int halfWidth = marker.getIcon() != null ? marker.getIcon().getBitmap().getWidth() / 2 : DEFAULT_MARKER_SIZE / 2;
            if (x >= point.x - halfWidth && x <= point.x + halfWidth && y >= point.y - markerHeight(marker) && y <= point.y) {
                return marker;
            }
        }
        return null;
    }

    private static int markerHeight(Marker marker) {
        return marker.getIcon() != null ? marker.getIcon().getBitmap().getHeight() : DEFAULT_MARKER_SIZE;
    }
}
