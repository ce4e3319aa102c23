// Stand-in for the AMap 2D map (not usable here): what a new marker looks like; only its title is kept, as nothing is drawn.
package com.amap.api.maps2d.model;

public class MarkerOptions {

    private String title;

    public MarkerOptions position(LatLng latLng) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor descriptor) {
        return this;
    }

    public MarkerOptions title(String text) {
        title = text;
        return this;
    }

    public String getTitle() {
        return title;
    }
}
