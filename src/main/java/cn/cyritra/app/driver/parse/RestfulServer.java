/*
 * Static helper that posts a phone-and-password login through HttpRequester with service code 2;
 * the reply goes to the given callback.
 */
package cn.cyritra.app.driver.parse;

import android.app.Activity;

import java.util.HashMap;

public class RestfulServer  {
	public static void loginByPhone(Activity activity, AsyncTaskCompleteListener callback, String phone, String pwd) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("url", "https://203.0.113.10:8087/walker/login");
		map.put("phone", phone);
		map.put("password", pwd);
		map.put("device_type", "android");
		new HttpRequester(activity, map, 2, callback);
	}
}
