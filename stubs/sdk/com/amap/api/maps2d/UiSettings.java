// Stand-in for the AMap 2D map (not usable here): which controls the map offers.
package com.amap.api.maps2d;

public class UiSettings {

    private boolean zoomControls = true;
    private boolean myLocationButton;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControls;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButton;
    }
}
