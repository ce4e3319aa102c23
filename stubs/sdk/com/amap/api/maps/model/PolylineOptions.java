// Stand-in for the AMap 3D map (not usable here): what a new polyline looks like; addAll copies the points.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {

    private final List<LatLng> points = new ArrayList<LatLng>();

    public PolylineOptions addAll(Iterable<LatLng> latLngs) {
        for (LatLng latLng : latLngs) {
            points.add(latLng);
        }
        return this;
    }

    /** Width and colour only shape the drawing, and nothing is drawn. */
    public PolylineOptions width(float pixels) {
        return this;
    }

    public PolylineOptions color(int argb) {
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
