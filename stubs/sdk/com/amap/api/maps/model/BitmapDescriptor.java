// Stand-in for the AMap 3D map (not usable here): a marker icon; nothing is drawn with it.
package com.amap.api.maps.model;

public class BitmapDescriptor {
}
