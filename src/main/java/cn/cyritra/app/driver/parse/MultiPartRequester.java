/*
 * Posts the map's entries, except "url", as UTF-8 text parts of a multipart body on an AsyncTask,
 * then hands the response text to an AsyncTaskCompleteListener with the caller's service code. It
 * reuses HttpRequester.serverUrl for the address and follows the same flow: the constructor checks
 * the network and starts the task, and background failures become local dialog broadcasts with a
 * null result. Replies with success false and error code 4003 or 4004 become a re-login broadcast
 * instead of a callback.
 */
package cn.cyritra.app.driver.parse;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.utills.AndyUtils;
import cn.cyritra.app.driver.utills.LogHelper;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MIME;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiPartRequester {

	private static final String TAG = "MultiPartRequester";
	private HttpClient httpclient;
	private Activity activity;
	private AsyncHttpRequest request;
	private AsyncTaskCompleteListener mAsynclistener;
	private int serviceCode;
	public static final int CONNECTION_TIMEOUT = 30000;
	public static final int SO_TIMEOUT = 30000;
	private Map<String, String> map;

	/**
	 * @param activity
	 * @param nameValuePairs
	 *            请求参数，"url" 为请求地址
	 * @param serviceCode
	 *            服务编码
	 * @param asyncTaskCompleteListener
	 *            请求成功回调接口
	 */
	public MultiPartRequester(Activity activity,
			Map<String, String> nameValuePairs, int serviceCode,
			AsyncTaskCompleteListener asyncTaskCompleteListener) {
		this.map = nameValuePairs;
		this.serviceCode = serviceCode;
		this.activity = activity;
		// Only with network is the listener stored and the task started; otherwise request stays
		// null, which cancelTask tolerates.
		if (AndyUtils.isNetworkAvailable(activity)) {
			this.mAsynclistener = asyncTaskCompleteListener;
			this.request = (AsyncHttpRequest) new AsyncHttpRequest()
					.execute(map.get("url"));
		} else {
			showToast(activity.getResources().getString(
					R.string.network_not_available));
		}
	}
	
	/**
	 * @param activity
	 * @param nameValuePairs
	 *            请求参数，"url" 为请求地址
	 * @param serviceCode
	 *            服务编码
	 * @param asyncTaskCompleteListener
	 *            请求成功回调接口
	 * @param loadingdetail
	 *            加载对话框内容
	 */
	public MultiPartRequester(Activity activity,
			Map<String, String> nameValuePairs, int serviceCode,
			AsyncTaskCompleteListener asyncTaskCompleteListener, String loadingdetail) {
		this.map = nameValuePairs;
		this.serviceCode = serviceCode;
		this.activity = activity;
		if (AndyUtils.isNetworkAvailable(activity)) {
			this.mAsynclistener = asyncTaskCompleteListener;
			// The progress dialog is shown on the calling thread before the task starts.
			AndyUtils.showCustomProgressDialog(activity, "",
					loadingdetail, false);
			this.request = (AsyncHttpRequest) new AsyncHttpRequest()
					.execute(map.get("url"));
		} else {
			showToast(activity.getResources().getString(
					R.string.network_not_available));
		}
	}

	class AsyncHttpRequest extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			params[0] = HttpRequester.serverUrl(params[0]);
			// Removing "url" here keeps the address out of the multipart parts; the caller's map
			// loses the entry.
			map.remove("url");
			try {
				HttpPost httppost = new HttpPost(params[0]);
				httpclient = new DefaultHttpClient();
				httpclient.getParams().setParameter(
						HttpConnectionParams.CONNECTION_TIMEOUT,
						CONNECTION_TIMEOUT);
				httpclient.getParams().setParameter(
						HttpConnectionParams.SO_TIMEOUT, SO_TIMEOUT);

				MultipartEntityBuilder multipartEntitybuilder = MultipartEntityBuilder
						.create();
				LogHelper.info(TAG, "url" + "  < === >  " + params[0]);
				for (String key : map.keySet()) {
					// Each value is sent as a text/plain part declared as UTF-8, so non-ASCII
					// values keep their encoding.
					multipartEntitybuilder.addTextBody(key, map.get(key), ContentType.create("text/plain", MIME.UTF8_CHARSET));
					LogHelper.info(TAG, key + "---->" + map.get(key));
				}
				httppost.setEntity(multipartEntitybuilder.build());

				ActivityManager activityManager = (ActivityManager) activity
						.getSystemService(Context.ACTIVITY_SERVICE);
				// Below a 25 MB memory class, a collection is requested before the body and
				// response are held in memory.
				if (activityManager.getMemoryClass() < 25) {
					System.gc();
				}
				HttpResponse response = httpclient.execute(httppost);
				// The response is decoded as UTF-8 when it names no charset.
				String responseData = EntityUtils.toString(response.getEntity(),
						"UTF-8");
				LogHelper.info(TAG, responseData);
				return responseData;

			} catch (ConnectTimeoutException e) {
				// Timeout exceptions are IOException subclasses, so they must be caught before
				// IOException to get their own messages.
				showToast(activity.getResources().getString(
						R.string.connect_time_out));
			} catch (SocketTimeoutException e) {
				showToast(activity.getResources().getString(
						R.string.connect_response_time_out));
			} catch (IOException e) {
				showToast(activity.getResources().getString(
						R.string.network_error));
			} catch (OutOfMemoryError error) {
				System.gc();
				showToast(activity.getResources().getString(
						R.string.out_of_memory));
			} catch (Exception e) {
				// Any other exception shows its own message, which may be null.
				showToast(e.getMessage());
			} finally {
				// Shutting the connection manager down after the body was read to a string frees
				// the connection; the field is null only if the post could not be built.
				if (httpclient != null) {
					httpclient.getConnectionManager().shutdown();
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (mAsynclistener != null) {
				// A null or empty result skips the credential check and reaches the listener
				// unchanged, as does a reply that fails JSON parsing.
				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject json = new JSONObject(result);
						if (json.has("success")) {
							if (!json.getBoolean("success")) {
								if (json.has("error_code")) {
									int errorCode = json.getInt("error_code");
									// For 4003 or 4004 the method returns after the re-login
									// broadcast, so the listener gets no callback; other codes
									// fall through.
									if (errorCode == 4003) {
										reLogin("连接凭证不匹配,该账号可能已在其他设备登录,请重新登录");
										return;
									}else if(errorCode == 4004){
										reLogin("连接凭证过期,请重新登录");
										return;
									}
								}
							}
						}
						

					} catch (JSONException e) {
						LogHelper.e(HttpRequester.class, "4003校验失败");
					}
				}
				mAsynclistener.onTaskCompleted(result, serviceCode);
			}

		}

	}

	/**
	 * 通过本地广播显示提示对话框
	 * 
	 * @param content
	 */
	private void showToast(String content) {
		if (activity != null) {
			Intent intent = new Intent();
			intent.setAction("INTENT_ACTION_BASEDIALOG");
			intent.putExtra(
					"INTENT_ACTION_BASEDIALOG_CONTENT", content);
			LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
		}
	}
	
	/**
	 * 弹出重新登录
	 * @param content
	 */
	private void reLogin(String content){
		// Uses the same content extra key as showToast under a different action, so one kind of
		// receiver can read both.
		if (activity != null) {
			Intent intent = new Intent();
			intent.setAction("INTENT_ACTION_RELOGINDIALOG");
			intent.putExtra(
					"INTENT_ACTION_BASEDIALOG_CONTENT", content);
			LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
		}
	}

	/**
	 * Does nothing when no task was started for lack of network.
	 */
	public void cancelTask() {
		if (request != null) request.cancel(true);
	}
}
