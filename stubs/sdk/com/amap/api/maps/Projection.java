// Stand-in for the AMap map SDK's Projection: Web Mercator between map points and the map view's
// pixels for the current camera (256 pixels for the whole world at zoom 0).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {

    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    /**
     * This stub uses only the camera's target and zoom; the SDK's projection also accounts for a
     * rotated or tilted map.
     */
    public Point toScreenLocation(LatLng latLng) {
        double x = worldX(latLng.longitude, camera.zoom) - worldX(camera.target.longitude, camera.zoom) + width / 2.0;
        double y = worldY(latLng.latitude, camera.zoom) - worldY(camera.target.latitude, camera.zoom) + height / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    /**
     * This is package-private and takes floats in this stub; the SDK's public fromScreenLocation
     * takes a Point.
     */
    LatLng fromScreenLocation(float x, float y) {
        double worldX = worldX(camera.target.longitude, camera.zoom) + x - width / 2.0;
        double worldY = worldY(camera.target.latitude, camera.zoom) + y - height / 2.0;
        return toLatLng(worldX, worldY, camera.zoom);
    }

    static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    static double worldX(double longitude, float zoom) {
        return (longitude + 180) / 360 * worldSize(zoom);
    }

    static double worldY(double latitude, float zoom) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize(zoom);
    }

    static LatLng toLatLng(double worldX, double worldY, float zoom) {
        double size = worldSize(zoom);
        double longitude = worldX / size * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY / size))));
        return new LatLng(latitude, longitude);
    }
}
