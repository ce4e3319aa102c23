/*
 * Downloads an audio file for the map's "orderId" from the map's "url" on a background task. It
 * saves the file as an .amr under the FileUtils SD path, then gives the listener that path, or
 * null on failure, together with the caller's service code. The task starts inside the
 * constructor, so every field it reads is set before then.
 */
package cn.cyritra.app.driver.parse;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;

import cn.cyritra.app.driver.utills.FileUtils;

import java.util.Map;

import org.apache.http.client.HttpClient;

/**
 * 下载网络资源
 */
public class DownloadRequester {

	private HttpClient httpclient;
	private Context context;
	private AsyncHttpRequest request;
	private AsyncTaskCompleteListener mAsynclistener;
	private int serviceCode;
	public static final int CONNECTION_TIMEOUT = 30000;
	public static final int SO_TIMEOUT = 30000;
	private Map<String, String> map;
	HttpDownloadUtil httpDownloadUtil = new HttpDownloadUtil();

	public DownloadRequester(Context context, Map<String, String> map,
			int serviceCode, AsyncTaskCompleteListener asyncTaskCompleteListener) {
		this.serviceCode = serviceCode;
		this.context = context;
		this.map = map;
		this.mAsynclistener = asyncTaskCompleteListener;
		// execute runs at once, so map, serviceCode and the listener must already be assigned
		// above, since doInBackground reads them on another thread.
		this.request = (AsyncHttpRequest) new AsyncHttpRequest()
				.execute(map.get("url"));
	}

	class AsyncHttpRequest extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String filename =map.get("orderId");
			// downFile returns 1 when the file already exists, 0 after a successful write and -1
			// when the write yields no file; both 1 and 0 lead to the path returned below.
			int i = httpDownloadUtil.downFile(params[0], new FileUtils().SDPath,filename + ".amr");
			// A failed download raises a notice and gives the listener null instead of a path.
			if (i == -1) {
				showToast("音频下载失败");
				return null;
	        }
			return new FileUtils().SDPath+"/"+filename + ".amr";
		}

		@Override
		protected void onPostExecute(String result) {
			if (mAsynclistener != null) {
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
		if (context != null) {
			Intent intent = new Intent();
			intent.setAction("INTENT_ACTION_BASEDIALOG");
			intent.putExtra(
					"INTENT_ACTION_BASEDIALOG_CONTENT", content);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}

}
