// Stand-in for the AMap 2D map (not usable here): a marker on the map.
package com.amap.api.maps2d.model;

public class Marker {

    private LatLng position;
    private final BitmapDescriptor icon;
    private String title;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        icon = options.getIcon();
        title = options.getTitle();
    }

    public void setPosition(LatLng latLng) {
        position = latLng;
    }

    public void setTitle(String text) {
        title = text;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
