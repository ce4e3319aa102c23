package cn.cyritra.app.driver.locationupdate;

import com.amap.api.maps2d.model.LatLng;

/**
 * The older trip screens' location helper: a position's listener.
 */
public class BMKPLocationHelper {

    /**
     * Receives each new position as an AMap LatLng.
     */
    public interface OnLocationReceived {
        void onLocationReceived(LatLng latLng);
    }
}
