/*
 * Sends one HTTP request per instance on an AsyncTask and delivers the response text to an
 * AsyncTaskCompleteListener with the caller's service code. GET sends only the address; POST sends
 * the remaining map entries as a UTF-8 form. The constructor checks the network, then starts the
 * task at once; without network it only broadcasts a notice and no task exists. Background
 * failures become local dialog broadcasts and a null result. Before the listener is called, a JSON
 * reply with success false and error code 4003 or 4004 is turned into a re-login broadcast
 * instead.
 */
package cn.cyritra.app.driver.parse;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.cyritra.app.driver.BmkpDriverApplication;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.utills.AndyUtils;
import cn.cyritra.app.driver.utills.LogHelper;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequester {

	private static final String TAG = "HttpRequester";
	private HttpClient httpclient;
	private ParseContent parseContent;
	private Context activity;
	private AsyncHttpRequest request;
	private boolean isGetMethod = false;
	private AsyncTaskCompleteListener mAsynclistener;
	private int serviceCode;
	/**
	 * Both timeouts are in milliseconds, so each is 30 seconds.
	 */
	public static final int CONNECTION_TIMEOUT = 30000;
	public static final int SO_TIMEOUT = 30000;
	private Map<String, String> map;

	/**
	 * @param activity
	 * @param map
	 *            请求参数，"url" 为请求地址
	 * @param serviceCode
	 *            服务编码
	 * @param isGetMethod
	 *            请求方式 true 为 get 方式
	 * @param asyncTaskCompleteListener
	 *            请求成功回调接口
	 * @param loadingdetail
	 *            加载对话框内容
	 */
	public HttpRequester(Activity activity, Map<String, String> map,
			int serviceCode, boolean isGetMethod,
			AsyncTaskCompleteListener asyncTaskCompleteListener,
			String loadingdetail) {
		this.map = map;
		this.serviceCode = serviceCode;
		this.isGetMethod = isGetMethod;
		this.activity = activity;
		// The listener is stored only on this branch, so it stays null when there is no network.
		if (AndyUtils.isNetworkAvailable(activity)) {
			this.mAsynclistener = asyncTaskCompleteListener;
			AndyUtils.showCustomProgressDialog(activity, "", loadingdetail,
					false);
			this.request = (AsyncHttpRequest) new AsyncHttpRequest()
					.execute(map.get("url"));
		} else {
			showToast(activity.getResources().getString(
					R.string.network_not_available));
		}
	}

	public HttpRequester(Context activity, Map<String, String> map,
			int serviceCode, AsyncTaskCompleteListener asyncTaskCompleteListener) {
		this.map = map;
		this.serviceCode = serviceCode;
		this.activity = activity;
		this.isGetMethod = false;
		if (AndyUtils.isNetworkAvailable(activity)) {
			this.mAsynclistener = asyncTaskCompleteListener;
			this.request = (AsyncHttpRequest) new AsyncHttpRequest()
					.execute(map.get("url"));
		} else {
			showToast(activity.getResources().getString(
					R.string.network_not_available));
		}
	}

	public HttpRequester(Context activity, Map<String, String> map,
			int serviceCode, boolean isGetMethod,
			AsyncTaskCompleteListener asyncTaskCompleteListener) {
		this.map = map;
		this.serviceCode = serviceCode;
		this.isGetMethod = isGetMethod;
		this.activity = activity;
		if (AndyUtils.isNetworkAvailable(activity)) {
			this.mAsynclistener = asyncTaskCompleteListener;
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
			// The address is rewritten to the configured server before use; the map's original
			// "url" is kept in a local only for logging.
			params[0] = serverUrl(params[0]);
			String url = map.get("url");
			// Removing "url" from the shared map keeps it out of the POST form below; the caller's
			// map loses that entry.
			map.remove("url");
			try {
				// The GET branch sends nothing from the map but the address itself.
				if (isGetMethod) {
					HttpGet httpGet = new HttpGet(params[0]);
					httpclient = new DefaultHttpClient();
					httpclient.getParams().setParameter(
							HttpConnectionParams.CONNECTION_TIMEOUT,
							CONNECTION_TIMEOUT);
					httpclient.getParams().setParameter(
							HttpConnectionParams.SO_TIMEOUT, SO_TIMEOUT);
					LogHelper.info(TAG, "url" + "  < === >  " + url);
					HttpResponse httpResponse = httpclient.execute(httpGet);
					HttpEntity httpEntity = httpResponse.getEntity();
					String result = EntityUtils.toString(httpEntity, "UTF-8");
					LogHelper.info(TAG, result);
					return result;
				} else {
					HttpPost httppost = new HttpPost(params[0]);
					httpclient = new DefaultHttpClient();
					httpclient.getParams().setParameter(
							HttpConnectionParams.CONNECTION_TIMEOUT,
							CONNECTION_TIMEOUT);
					httpclient.getParams().setParameter(
							HttpConnectionParams.SO_TIMEOUT, SO_TIMEOUT);
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					LogHelper.info(TAG, "url" + "  < === >  " + url);
					for (String key : map.keySet()) {
						LogHelper.info(TAG, key + "  < === >  " + map.get(key)
								+ "");
						nameValuePairs.add(new BasicNameValuePair(key, map
								.get(key)));
					}

					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
							"UTF-8"));
					// On a device whose per-app memory class is under 25 MB, a collection is
					// requested before the request body and response are held in memory.
					ActivityManager activityManager = (ActivityManager) activity
							.getSystemService(Context.ACTIVITY_SERVICE);
					if (activityManager.getMemoryClass() < 25) {
						System.gc();
					}
					HttpResponse response = httpclient.execute(httppost);
					String responseData = EntityUtils.toString(response
							.getEntity(), "UTF-8");
					LogHelper.info(TAG, responseData);
					return responseData;
				}

			} catch (ConnectTimeoutException e) {
				// ConnectTimeoutException and SocketTimeoutException are both IOExceptions, so
				// they are caught before the general IOException to keep their own messages.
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
				showToast(e.getMessage());
			} finally {
				// The client field is set inside the try, so it can still be null if building the
				// request failed. Shutting the manager down releases the connection after the body
				// has been read into a string.
				if (httpclient != null) {
					httpclient.getConnectionManager().shutdown();
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (mAsynclistener != null) {
				// An empty or null result skips the credential check and reaches the listener as
				// is.
				if (!TextUtils.isEmpty(result)) {
					try {
						// A reply that is not a JSON object fails parsing, is logged, and still
						// goes to the listener.
						JSONObject json = new JSONObject(result);
						if (json.has("success")) {
							if (!json.getBoolean("success")) {
								if (json.has("error_code")) {
									int errorCode = json.getInt("error_code");
									// Codes 4003 and 4004 end here with a re-login broadcast and
									// the listener is never called; any other failure code falls
									// through to it.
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
		// Uses a separate action from showToast but the same content extra key, so a receiver
		// reads the message the same way.
		if (activity != null) {
			Intent intent = new Intent();
			intent.setAction("INTENT_ACTION_RELOGINDIALOG");
			intent.putExtra(
					"INTENT_ACTION_BASEDIALOG_CONTENT", content);
			LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
		}
	}

	/**
	 * The address on the configured server: its scheme, host and port go through the server
	 * setting, its path and query stay.
	 */
	static String serverUrl(String url) {
		int end = url.indexOf('/', url.indexOf("//") + 2);
		String server = end < 0 ? url : url.substring(0, end);
		return BmkpDriverApplication.getServer(server) + url.substring(server.length());
	}

	/**
	 * Does nothing if the constructor found no network, since no request was then started.
	 */
	public void cancelTask() {
		if (request != null) request.cancel(true);
	}
}
