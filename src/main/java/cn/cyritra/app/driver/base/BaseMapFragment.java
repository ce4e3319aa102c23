/*
 * Abstract base for fragments hosted by TripActivity: it caches the host activity on creation,
 * forwards a three-argument startActivityForResult to it, and holds two private login helpers that
 * post form maps through HttpRequester with service code 2, so replies arrive in this fragment's
 * onTaskCompleted. When the network check fails, both helpers show a no-internet toast and send
 * nothing.
 */
package cn.cyritra.app.driver.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.activity.TripActivity;
import cn.cyritra.app.driver.fragment.BaseFragment;
import cn.cyritra.app.driver.parse.AsyncTaskCompleteListener;
import cn.cyritra.app.driver.parse.HttpRequester;
import cn.cyritra.app.driver.utills.AndyUtils;

import java.util.HashMap;

public abstract class BaseMapFragment extends BaseFragment	implements View.OnClickListener, AsyncTaskCompleteListener {
	protected TripActivity mapActivity;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws ClassCastException if the fragment is attached to any other activity,
		// and mapActivity stays null until this runs.
		mapActivity = (TripActivity) getActivity();
	}
	
	/**
	 * Routes to the host activity's own three-argument overload rather than the fragment's.
	 */
	public void startActivityForResult(Intent intent, int requestCode,String activity) {
		mapActivity.startActivityForResult(intent, requestCode,activity);
	}
	
	@Override
	@Deprecated
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}

	private void login() {
		if (!AndyUtils.isNetworkAvailable(mapActivity)) { // check network
															// connection
			AndyUtils.showToast(
					getResources().getString(R.string.toast_no_internet),
					mapActivity);
		} else {
			HashMap<String, String> map = new HashMap<String, String>();
			// The endpoint travels as the url entry of the same map that carries the form fields.
			map.put("url", "https://203.0.113.10:8087/walker/login");
			map.put("email", preferenceHelper.getEmail());
			map.put("password", preferenceHelper.getPassword());
			map.put("device_type", "android");
			map.put("device_token", preferenceHelper.getDeviceToken());
			map.put("login_by", "manual");

			new HttpRequester(mapActivity, map, 2,BaseMapFragment.this);

		}
	}

	/**
	 * Same request as login, but the driver is identified by a social id and the given login type
	 * instead of email and password.
	 */
	private void loginSocial(String id, String loginType) {
		if (!AndyUtils.isNetworkAvailable(mapActivity)) { // check network
															// connection
			AndyUtils.showToast(
					getResources().getString(R.string.toast_no_internet),
					mapActivity);
		} else {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("url", "https://203.0.113.10:8087/walker/login");
			map.put("social_unique_id", id);
			map.put("device_type", "android");
			map.put("device_token",
					preferenceHelper.getDeviceToken());
			map.put("login_by", loginType);

			new HttpRequester(mapActivity, map, 2,BaseMapFragment.this);

		}

	}
}
