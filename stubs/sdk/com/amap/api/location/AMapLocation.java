// Stand-in for the AMap location SDK (not served here): an Android location fix in AMap's terms; there is no geocoder, so no address.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

public class AMapLocation extends Location {

    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_WIFI = 5;

    public AMapLocation(Location fix) {
        super(fix);
    }

    /** 0: a located fix. */
    public int getErrorCode() {
        // This stub always returns 0, even for a fix without a usable position. The AMap SDK gives
        // a nonzero code when locating fails.
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    /** GPS fixes are LOCATION_TYPE_GPS, network fixes LOCATION_TYPE_WIFI. */
    public int getLocationType() {
        return LocationManager.GPS_PROVIDER.equals(getProvider()) ? LOCATION_TYPE_GPS : LOCATION_TYPE_WIFI;
    }

    public String getAddress() {
        return "";
    }
}
