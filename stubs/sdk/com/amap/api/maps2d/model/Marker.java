// Stand-in for the AMap 2D map (not usable here): a marker on the map, known by its title.
package com.amap.api.maps2d.model;

public class Marker {

    private String title;

    public Marker(MarkerOptions options) {
        title = options.getTitle();
    }

    /** Nothing is drawn: the marker has no place to move and no window to open. */
    public void setPosition(LatLng latLng) {
    }

    public void setTitle(String text) {
        title = text;
    }

    public void showInfoWindow() {
    }

    public String getTitle() {
        return title;
    }
}
