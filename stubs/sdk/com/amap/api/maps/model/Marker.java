// Stand-in for the AMap map SDK's Marker: a point on the map; the map is told when it is removed or
// its info window is shown or hidden.
package com.amap.api.maps.model;

import java.util.function.Consumer;

public class Marker {

    private final MarkerOptions options;
    private final Consumer<Marker> onChanged;
    private LatLng position;
    private boolean removed;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options, Consumer<Marker> onChanged) {
        this.options = options;
        this.onChanged = onChanged;
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    /** Moves the marker, as a drag does. */
    public void setPosition(LatLng position) {
        this.position = position;
        onChanged.accept(this);
    }

    public String getTitle() {
        return options.getTitle();
    }

    /** No snippet is ever set by the app's options, so there is none. */
    public String getSnippet() {
        return null;
    }

    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }

    public boolean isDraggable() {
        return options.isDraggable();
    }

    public boolean isVisible() {
        return options.isVisible();
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        onChanged.accept(this);
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        onChanged.accept(this);
    }

    public void remove() {
        removed = true;
        infoWindowShown = false;
        onChanged.accept(this);
    }
}
