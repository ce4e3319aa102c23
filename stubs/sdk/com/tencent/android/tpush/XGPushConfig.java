// Stand-in for the XG push SDK (not served here): its settings.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    /** Only switches the SDK's own logging, which the stand-in does not have. */
    public static void enableDebug(Context context, boolean debug) {
    }
}
