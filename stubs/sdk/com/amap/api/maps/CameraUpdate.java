// Stand-in for the AMap map SDK's CameraUpdate: a change of the map's centre and/or zoom, worked out
// against the current camera and the map's size when applied.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {

    final LatLng target;
    final Float zoom;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    CameraPosition apply(CameraPosition current, int width, int height) {
        if (bounds != null) {
            double west = Projection.worldX(bounds.southwest.longitude, 0);
            double east = Projection.worldX(bounds.northeast.longitude, 0);
            double north = Projection.worldY(bounds.northeast.latitude, 0);
            double south = Projection.worldY(bounds.southwest.latitude, 0);
            LatLng center = Projection.toLatLng((west + east) / 2, (north + south) / 2, 0);
            double fitX = (width - 2.0 * padding) / Math.max(east - west, 1e-9);
            double fitY = (height - 2.0 * padding) / Math.max(south - north, 1e-9);
            float fitZoom = (float) (Math.log(Math.max(Math.min(fitX, fitY), 1e-9)) / Math.log(2));
            return new CameraPosition(center, AMap.clampZoom(fitZoom));
        }
        return new CameraPosition(target != null ? target : current.target,
                zoom != null ? AMap.clampZoom(zoom) : current.zoom);
    }
}
