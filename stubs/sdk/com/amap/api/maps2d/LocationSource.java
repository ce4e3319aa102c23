// Stand-in for the AMap 2D map (not usable here): a source of "my location" fixes, whose listener the app implements.
package com.amap.api.maps2d;

import android.location.Location;

public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
