package cn.cyritra.app.driver.utills;

import android.os.SystemClock;

/**
 * The count-down that starts when the driver cancels an order: activate() starts it anew.
 */
public class CountDownManager {

    private static CountDownManager instance;
    /**
     * -1 means never activated. elapsedRealtime counts from boot, including sleep, and does not
     * change when the wall clock is set.
     */
    private long activatedAt = -1;

    public static synchronized CountDownManager getInstance() {
        if (instance == null) {
            instance = new CountDownManager();
        }
        return instance;
    }

    public void activate() {
        activatedAt = SystemClock.elapsedRealtime();
    }
}
