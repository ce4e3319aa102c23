// Stand-in for the AMap 3D map (not usable here): a marker on the map.
package com.amap.api.maps.model;

public class Marker {

    private LatLng position;
    private final String title;
    private final String snippet;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
    }

    public void setPosition(LatLng latLng) {
        position = latLng;
    }

    /** There is no drawn window to open. */
    public void showInfoWindow() {
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
