// Stand-in for the AMap location SDK (not served here): how often to locate.
package com.amap.api.location;

public class AMapLocationClientOption {

    /** Hight_Accuracy (spelled as in the SDK): GPS and the network, which the client always uses. */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private long interval = 2000;

    public void setLocationMode(AMapLocationMode mode) {
    }

    /** Milliseconds between fixes. */
    public void setInterval(long millis) {
        interval = millis;
    }

    public long getInterval() {
        return interval;
    }
}
