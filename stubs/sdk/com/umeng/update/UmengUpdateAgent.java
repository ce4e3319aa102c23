// Stand-in for the Umeng update SDK (not served here): answers "no update".
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    /** The status the SDK reports when the installed version is the latest. */
    public static final int STATUS_NO_UPDATE = 1;

    private static UmengUpdateListener listener;

    /** With no newer version to offer, the network kind changes nothing. */
    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    /** With no newer version to offer, there is no patch to choose over a full download. */
    public static void setDeltaUpdate(boolean delta) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        answer();
    }

    public static void forceUpdate(Context context) {
        answer();
    }

    /** Like the SDK's server check, the answer comes later on the main thread, to the listener set by then. */
    private static void answer() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUpdateReturned(STATUS_NO_UPDATE, null);
                }
            }
        });
    }
}
