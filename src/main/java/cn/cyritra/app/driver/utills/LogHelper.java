/*
 * Thin wrappers over android.util.Log at info, warn and error level. The class overloads pass the
 * class's simple name as the tag.
 */
package cn.cyritra.app.driver.utills;

import android.util.Log;

/**
 * Log shortcuts; a class tag is its simple name.
 */
public class LogHelper {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(Class<?> cls, String msg) {
        // getSimpleName is empty for an anonymous class, so such callers log with an empty tag.
        info(cls.getSimpleName(), msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warn(Class<?> cls, String msg) {
        warn(cls.getSimpleName(), msg);
    }

    /**
     * Error level only has the class form; its tag comes from getSimpleName the same way.
     */
    public static void e(Class<?> cls, String msg) {
        Log.e(cls.getSimpleName(), msg);
    }
}
