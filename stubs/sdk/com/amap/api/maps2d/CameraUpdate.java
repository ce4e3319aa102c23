// Stand-in for the AMap 2D map (not usable here): a camera move; nothing is drawn, so it goes nowhere.
package com.amap.api.maps2d;

public class CameraUpdate {
}
