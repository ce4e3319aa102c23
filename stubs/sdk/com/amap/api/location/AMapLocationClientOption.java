// Stand-in for the AMap location SDK (not served here): how often and in which mode to locate.
package com.amap.api.location;

public class AMapLocationClientOption {

    /** Hight_Accuracy (spelled as in the SDK) uses both GPS and the network. */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000;

    public void setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    /** Milliseconds between fixes. */
    public void setInterval(long millis) {
        interval = millis;
    }

    public long getInterval() {
        return interval;
    }
}
