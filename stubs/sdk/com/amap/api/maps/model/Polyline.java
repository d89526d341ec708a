// Stand-in for the AMap map SDK's Polyline: a line drawn on the map until removed.
package com.amap.api.maps.model;

import java.util.function.Consumer;

public class Polyline {

    private final PolylineOptions options;
    private final Consumer<Polyline> onRemoved;

    public Polyline(PolylineOptions options, Consumer<Polyline> onRemoved) {
        this.options = options;
        this.onRemoved = onRemoved;
    }

    public PolylineOptions getOptions() {
        return options;
    }

    public void remove() {
        onRemoved.accept(this);
    }
}
