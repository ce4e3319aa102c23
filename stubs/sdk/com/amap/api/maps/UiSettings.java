// Stand-in for the AMap 3D map (not usable here): which controls and gestures the map offers.
package com.amap.api.maps;

public class UiSettings {

    private boolean scrollGestures = true;
    private boolean zoomGestures = true;
    private boolean zoomControls = true;
    private boolean scaleControls;
    private boolean myLocationButton;

    public void setAllGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
        zoomGestures = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControls = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGestures;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGestures;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControls;
    }

    public boolean isScaleControlsEnabled() {
        return scaleControls;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButton;
    }
}
