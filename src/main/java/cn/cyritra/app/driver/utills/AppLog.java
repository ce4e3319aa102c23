package cn.cyritra.app.driver.utills;

import android.util.Log;

/**
 * Debug log of the older screens.
 */
public class AppLog {

    public static void Log(String tag, String message) {
        // Debug level, so views that show info and above hide these messages.
        Log.d(tag, message);
    }
}
