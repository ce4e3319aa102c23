/*
 * Process-wide singleton around the XG push SDK. It registers the signed-in user's id as the push
 * account, unregisters on request, and hands out notification ids from a pool of ten slots. The
 * constructor turns off SDK debug output and creates one register callback and one unregister
 * callback, which every later call reuses. getAndSetUsedId and setIdUnused share the idBucks array
 * and the id field.
 */
package cn.cyritra.app.driver.push;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.cyritra.app.driver.BmkpDriverApplication;
import cn.cyritra.app.driver.utills.LogHelper;
import cn.cyritra.app.driver.utills.PreferenceHelper;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

/**
 * 消息推送工具类
 * 
 */
public class PushManager {

	private final static String TAG = "PushManager";

	private static PushManager instance;

	public static final int NO_PUSH_ID = -1;

	/**
	 * true marks an id in use; the index equals the notification id, 0 to 9.
	 */
	private boolean[] idBucks;
	/**
	 * Last id returned; the overflow path in getAndSetUsedId advances from it.
	 */
	private int id;

	private static final int MAX_NOTIFICATION_SIZE = 10;
	private PreferenceHelper preference;

	/**
	 * Field initializers run before the constructor body, so context is already set when the
	 * constructor configures the SDK and builds PreferenceHelper.
	 */
	private Context context = BmkpDriverApplication.getIntance();

	private RegisterCallback registerCallback;
	private UnregisterCallback unregisterCallback;

	public static synchronized PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	private PushManager() {
		XGPushConfig.enableDebug(context, false);
		registerCallback = new RegisterCallback();
		unregisterCallback = new UnregisterCallback();
		id = 0;
		idBucks = new boolean[MAX_NOTIFICATION_SIZE];
		preference = new PreferenceHelper(context);
	}

	/**
	 * Registers only when both the user id and the session token are non-empty, using the user id
	 * as the account; otherwise it only logs.
	 */
	public void doRegister() {
		if (!TextUtils.isEmpty(preference.getUserId())
				&& !TextUtils.isEmpty(preference.getSessionToken())) {
			LogHelper.warn(TAG, "doRegister userId:" + preference.getUserId());
			XGPushManager.registerPush(context, preference.getUserId(),
					registerCallback);
		} else {
			LogHelper.warn(TAG, "not sign in, skip register push");
		}
	}

	public void doUnregister() {
		XGPushManager.unregisterPush(context, unregisterCallback);
	}

	/**
	 * Ids outside 0 to 9, including NO_PUSH_ID, are ignored.
	 */
	public void setIdUnused(int id) {
		if (id < 0 || id >= idBucks.length) {
			return;
		}
		idBucks[id] = false;
	}

	/**
	 * Returns the lowest free slot. When all ten are taken, it reuses the slot after the last
	 * returned id and wraps 9 to 0, so after returning 4 a full pool yields 5.
	 */
	public int getAndSetUsedId() {
		for (int i = 0; i < idBucks.length; i++) {
			if (!idBucks[i]) {
				idBucks[i] = true;
				id = i;
				return id;
			}
		}
		id++;
		if (id == MAX_NOTIFICATION_SIZE) {
			id = 0;
		}
		idBucks[id] = true;
		return id;
	}

	private void logIdBucks() {
		StringBuilder sBuffer = new StringBuilder();
		for (int i = 0; i < idBucks.length; i++) {
			sBuffer.append(i + ":" + idBucks[i] + " ");
		}
		LogHelper.warn(TAG, sBuffer.toString());
	}

	/**
	 * Static, so it holds no PushManager reference; the failure toast uses the application
	 * instance as context and asks the user to clear app data and sign in again.
	 */
	private static class RegisterCallback implements XGIOperateCallback {

		@Override
		public void onSuccess(Object data, int flag) {
			LogHelper.warn(TAG, "register push sucess. token:" + data);
		}

		@Override
		public void onFail(Object data, int errCode, String msg) {
			LogHelper.warn(TAG, "register push fail. token:" + data
					+ ", errCode:" + errCode + "," + "msg:" + msg);
			Toast.makeText(BmkpDriverApplication.getIntance(),
					"消息推送注册失败！请尝试清除应用数据后重新登录！", Toast.LENGTH_LONG).show();
		}
	}

	private static class UnregisterCallback implements XGIOperateCallback {

		@Override
		public void onSuccess(Object data, int flag) {
			LogHelper.warn(TAG, "unregister push sucess. data:" + data);
		}

		@Override
		public void onFail(Object data, int errCode, String msg) {
			LogHelper.warn(TAG, "unregister push fail. token:" + data
					+ ", errCode:" + errCode + "," + "msg:" + msg);
		}
	}
}
