// Stand-in for the AMap 2D map (not usable here): a marker icon; nothing is drawn with it.
package com.amap.api.maps2d.model;

public class BitmapDescriptor {
}
