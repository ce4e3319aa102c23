// Stand-in for LeanCloud push (not served here): keeps the subscribed channels; no pushes arrive through it.
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class PushService {

    private static final Set<String> channels = new LinkedHashSet<String>();
    private static Class<? extends Activity> defaultPushCallback;

    public static synchronized void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
        defaultPushCallback = cls;
    }

    public static synchronized void subscribe(Context context, String channel, Class<? extends Activity> cls) {
        channels.add(channel);
    }

    public static synchronized void unsubscribe(Context context, String channel) {
        channels.remove(channel);
    }

    public static synchronized Set<String> getSubscribedChannels() {
        return new LinkedHashSet<String>(channels);
    }

    public static synchronized Class<? extends Activity> getDefaultPushCallback() {
        return defaultPushCallback;
    }
}
