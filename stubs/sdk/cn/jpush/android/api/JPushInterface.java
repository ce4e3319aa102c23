// Stand-in for the JPush SDK (not served here): keeps the alias it is given and confirms it; no pushes arrive through it.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {

    private static volatile String alias;

    /** Only feeds the SDK's usage statistics. */
    public static void onResume(Context context) {
    }

    /** Only feeds the SDK's usage statistics. */
    public static void onPause(Context context) {
    }

    /** Like the SDK's server round trip, the confirmation (code 0) comes later on the main thread. */
    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        // The result is always code 0 here. The JPush SDK reports a nonzero code when setting the
        // alias fails.
        alias = newAlias;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, newAlias, null);
            }
        });
    }

    public static String getAlias() {
        return alias;
    }
}
