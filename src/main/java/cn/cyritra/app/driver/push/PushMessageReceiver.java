/*
 * Receives XG push callbacks: registration, tag and notification results are only logged, while
 * pass-through text messages become in-app broadcasts. onTextMessage parses the custom content as
 * JSON and reads msgCode. For codes 2001 to 2004 it sends a LocalBroadcastManager broadcast whose
 * action and extra key depend on the code, carrying the msgContent object as a string. Other
 * codes, empty content and parse failures produce only log lines.
 */
package cn.cyritra.app.driver.push;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.cyritra.app.driver.utills.LogHelper;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONObject;

public class PushMessageReceiver extends XGPushBaseReceiver {
	private static final String TAG = "PushMessageReceiver";

	public static final int XG_PUSH_ID = 2305;

	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult message) {
		// 获取token
		LogHelper.warn(TAG, "onRegisterResult:" + errorCode + " "
				+ message.toString());
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		// 获取反注册结果
		LogHelper.warn(TAG, "onUnregisterResult:" + errorCode);
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		// 获取设置TAG结果
		LogHelper.warn(TAG, "onSetTagResult:" + tagName);
	}

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		LogHelper.warn(TAG, "onDeleteTagResult:" + tagName);
	}

	// 消息透传
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		LogHelper.warn(TAG, "onTextMessage:" + message.getContent());

		// The JSON payload is read from the custom content, not from the content logged above.
		String pushMsg = message.getCustomContent();
		if (TextUtils.isEmpty(pushMsg)) {
			LogHelper.warn(TAG, "push message is null!");
		} else {
			try {
				JSONObject jsonObject = new JSONObject(pushMsg);
				// getInt throws if msgCode is missing or not a number; the catch below turns that
				// into a log line and sends no broadcast.
				int msgCode = jsonObject.getInt("msgCode");
				// Example: {"msgCode":2001,"msgContent":{...}} broadcasts INTENT_ACTION_NEWREQUEST
				// with msgContent re-serialised under INTENT_ACTION_NEWREQUEST_EXTRA_DATA, so
				// listeners must parse the string again.
				if (msgCode == 2001) {// 新的订单通知
					LogHelper.warn(TAG, "push message 2001:" + pushMsg);
					JSONObject content = jsonObject.getJSONObject("msgContent");
					Intent intent = new Intent();
					intent.setAction("INTENT_ACTION_NEWREQUEST");
					intent.putExtra(
							"INTENT_ACTION_NEWREQUEST_EXTRA_DATA",
							content.toString());
					// Local broadcasts stay inside this app's process and reach only receivers
					// registered through LocalBroadcastManager.
					LocalBroadcastManager.getInstance(context).sendBroadcast(
							intent);
				} else if (msgCode == 2002) {// 正常情况，即被抢单信息
					LogHelper.warn(TAG, "push message 2002:" + pushMsg);
					JSONObject content = jsonObject.getJSONObject("msgContent");
					Intent intent = new Intent();
					intent.setAction("INTENT_ACTION_GETREQUEST");
					intent.putExtra(
							"INTENT_ACTION_GETREQUEST_EXTRA_DATA",
							content.toString());
					LocalBroadcastManager.getInstance(context).sendBroadcast(
							intent);
				} else if (msgCode == 2003) {// 正常还未接单，取消信息
					LogHelper.warn(TAG, "push message 2003:" + pushMsg);
					JSONObject content = jsonObject.getJSONObject("msgContent");
					Intent intent = new Intent();
					intent.setAction("INTENT_ACTION_CANCELREQUEST");
					intent.putExtra(
							"INTENT_ACTION_CANCELREQUEST_EXTRA_DATA",
							content.toString());
					LocalBroadcastManager.getInstance(context).sendBroadcast(
							intent);
				} else if (msgCode == 2004) {// 正常已经接单，取消信息
					LogHelper.warn(TAG, "push message 2004:" + pushMsg);
					JSONObject content = jsonObject.getJSONObject("msgContent");
					Intent intent = new Intent();
					// The _AFTER action and key keep cancellation after acceptance separate from
					// the 2003 broadcast.
					intent.setAction("INTENT_ACTION_CANCELREQUEST_AFTER");
					intent.putExtra(
							"INTENT_ACTION_CANCELREQUEST_AFTER_EXTRA_DATA",
							content.toString());
					LocalBroadcastManager.getInstance(context).sendBroadcast(
							intent);
				}
			} catch (Throwable e) {
				// Catching Throwable also covers JSON errors such as a missing msgContent object,
				// so a malformed push is logged and dropped.
				LogHelper.warn(TAG, "push message Error");
			}
		}
	}

	// 通知被点击的回调方法
	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult message) {
		LogHelper.warn(TAG, "onNotifactionClickedResult:" + message.toString());
	}

	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult message) {
		LogHelper.warn(TAG, "onNotifactionShowedResult:" + message.toString());
	}
}
