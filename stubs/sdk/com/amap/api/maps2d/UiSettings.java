// Stand-in for the AMap 2D map (not usable here): which controls the map offers; nothing is drawn, so none are.
package com.amap.api.maps2d;

public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
