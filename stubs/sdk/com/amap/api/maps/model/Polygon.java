// Stand-in for the AMap map SDK's Polygon: an area drawn on the map until removed.
package com.amap.api.maps.model;

import java.util.function.Consumer;

public class Polygon {

    private final PolygonOptions options;
    private final Consumer<Polygon> onRemoved;

    public Polygon(PolygonOptions options, Consumer<Polygon> onRemoved) {
        this.options = options;
        this.onRemoved = onRemoved;
    }

    public PolygonOptions getOptions() {
        return options;
    }

    public void remove() {
        onRemoved.accept(this);
    }
}
