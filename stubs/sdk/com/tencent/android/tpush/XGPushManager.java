// Stand-in for the XG push SDK (not served here): keeps the registered account under a generated device token; no pushes arrive through it.
package com.tencent.android.tpush;

import android.content.Context;

import java.util.UUID;

public class XGPushManager {

    private static final String token = UUID.randomUUID().toString().replace("-", "");
    private static volatile String account;

    public static void registerPush(Context context, String newAccount, XGIOperateCallback callback) {
        account = newAccount;
        callback.onSuccess(token, 0);
    }

    public static void unregisterPush(Context context, XGIOperateCallback callback) {
        account = null;
        callback.onSuccess(null, 0);
    }

    /** The registered account, or null when none is. */
    public static String getAccount() {
        return account;
    }
}
