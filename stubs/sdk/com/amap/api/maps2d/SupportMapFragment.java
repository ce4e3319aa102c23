// Stand-in for the AMap 2D map fragment (not usable here): the app only casts to it and never places one.
package com.amap.api.maps2d;

import android.support.v4.app.Fragment;

public class SupportMapFragment extends Fragment {
}
