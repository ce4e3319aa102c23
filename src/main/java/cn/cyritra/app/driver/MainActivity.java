/*
 * Start screen that tries to sign the driver in automatically and otherwise shows sign-in and
 * register buttons. In onCreate, if the local database holds a user with a phone number and a
 * password is saved, a phone login starts; if not, the buttons appear. A successful login reply in
 * onTaskCompleted is parsed and stored, then the user id is registered as the push alias. When
 * registration succeeds, RegCallBack opens the trip screen if a stored order exists, or the main
 * screen otherwise, and finishes this one. A failed reply brings back the buttons. The logo and
 * buttons are resized to the screen width on each start, and an update check runs once on
 * creation.
 */
package cn.cyritra.app.driver;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyritra.app.driver.activity.Main2Activity;
import cn.cyritra.app.driver.activity.RegisterActivity;
import cn.cyritra.app.driver.activity.TripActivity;
import cn.cyritra.app.driver.base.BaseActivity;
import cn.cyritra.app.driver.model.User;
import cn.cyritra.app.driver.model.WalkOrder;
import cn.cyritra.app.driver.parse.AsyncTaskCompleteListener;
import cn.cyritra.app.driver.parse.HttpRequester;
import cn.cyritra.app.driver.parse.RestfulServer;
import cn.cyritra.app.driver.utills.ActivityStack;
import cn.cyritra.app.driver.utills.AndyUtils;
import cn.cyritra.app.driver.utills.LogHelper;
import cn.cyritra.app.driver.utills.ScreenUtils;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.umeng.update.UmengUpdateAgent;

import java.util.HashMap;
import java.util.Set;

public class MainActivity extends BaseActivity implements View.OnClickListener, AsyncTaskCompleteListener {
	
	@SuppressWarnings("unused")
	private static final String TAG = "MainActivity";
	private ImageView ivAppName;
	private ImageButton btnFirstSignIn, btnFirstRegister;
	private TextView tvVersion;
	private boolean isReceiverRegister = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.fragment_main);
		ActivityStack.addActivity(this);
		ivAppName = (ImageView) findViewById(R.id.ivAppName);
		btnFirstSignIn = (ImageButton) findViewById(R.id.btnFirstSignIn);
		btnFirstRegister = (ImageButton) findViewById(R.id.btnFirstRegister);
		tvVersion = (TextView) findViewById(R.id.versionName);

		tvVersion.setText(getVersion());

		btnFirstSignIn.setOnClickListener(this);
		btnFirstRegister.setOnClickListener(this);

		// Created before any login starts, because onTaskCompleted and UserToSuccess pass it to
		// setAlias.
		cback = new RegCallBack();

		 User user = dbHelper.getUser();
		 // TextUtils.isEmpty treats null and "" alike, so a missing user, an empty phone or no
		 // saved password all fall back to the buttons.
		 if (user == null || TextUtils.isEmpty(user.getPhone()) || TextUtils.isEmpty(preferenceHelper.getPassword())) {
		 showBtns();
		 }else {
			 RestfulServer.loginByPhone(this, this, user.getPhone(), preferenceHelper.getPassword());
		 }


		// 检查版本更新
		checkUpdate();
	}

	private void showBtns() {
		btnFirstSignIn.setVisibility(View.VISIBLE);
		btnFirstRegister.setVisibility(View.VISIBLE);
	}

	private void checkUpdate() {
		// Lets the update check run on any network and fetch the full package rather than a patch.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setDeltaUpdate(false);
		UmengUpdateAgent.update(getApplicationContext());
	}

	@Override
	protected void onStart() {

		// Runs on every start, so the sizes are set again when the screen returns.
		AutoPic();
		super.onStart();
	}

	@Override
	public void onClick(View v) {

		// Both buttons open RegisterActivity and differ only in the ISSIGNIN flag. This screen is
		// finished afterwards, so Back does not return to it.
		Intent startRegisterActivity = new Intent(this, RegisterActivity.class);
		switch (v.getId()) {
		case R.id.btnFirstSignIn:
			startRegisterActivity.putExtra(RegisterActivity.ISSIGNIN, true);
			break;
		case R.id.btnFirstRegister:
			startRegisterActivity.putExtra(RegisterActivity.ISSIGNIN, false);
			break;
		}
		startActivity(startRegisterActivity);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		finish();
	}

	public void AutoPic() {
		int width = ScreenUtils.getScreenWidth(this);
		ScreenUtils.getScreenHeight(this);
		ViewGroup.LayoutParams lp;
		// ivAppName
		lp = ivAppName.getLayoutParams();
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.app_name);
		// The width-to-height ratio keeps the image from stretching. With a screen width of 1080
		// and a 600×200 image, the ratio is 3, the width 648 and the height 216. width*3/5 is
		// integer division, done before dividing by the ratio.
		float appname_bili = bitmap.getWidth() / (float) bitmap.getHeight();
		lp.width = width * 3 / 5;
		lp.height = (int) (width * 3 / 5 / appname_bili);
		ivAppName.setLayoutParams(lp);

		// 设置btn
		ViewGroup.LayoutParams btnSignIn = btnFirstSignIn.getLayoutParams();
		ViewGroup.LayoutParams btnRegister = btnFirstRegister.getLayoutParams();
		Bitmap bitmap_sign_in = BitmapFactory.decodeResource(this.getResources(), R.drawable.btn_signin);
		Bitmap bitmap_register = BitmapFactory.decodeResource(this.getResources(), R.drawable.btn_register);
		float signin_bili = bitmap_sign_in.getWidth() / (float) bitmap_sign_in.getHeight();
		float register_bili = bitmap_register.getWidth() / (float) bitmap_register.getHeight();
		// Each button takes one third of the screen width, with its height set by its own image's
		// ratio; a 1080 screen gives 360-wide buttons.
		btnSignIn.width = width * 1 / 3;
		btnSignIn.height = (int) (width * 1 / 3 / signin_bili);
		btnRegister.width = width * 1 / 3;
		btnRegister.height = (int) (width * 1 / 3 / register_bili);
		btnFirstSignIn.setLayoutParams(btnSignIn);
		btnFirstRegister.setLayoutParams(btnRegister);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}

	public void CheckUser() {
		login();
	}

	/**
	 * Picks the next screen by the saved request id, where -1 means none. RegCallBack instead
	 * checks for a stored order. Because cback is passed to setAlias, RegCallBack also starts a
	 * screen once registration succeeds.
	 */
	public void UserToSuccess() {
		JPushInterface.setAlias(this, preferenceHelper.getUserId(), cback);
		if (preferenceHelper.getRequestId() != -1) {
			startActivity(new Intent(this, TripActivity.class));
		} else {
			startActivity(new Intent(this, Main2Activity.class));
		}
		finish();
	}

	private Dialog dialog;

	public void UserToFail() {
		dialog = new Dialog(this, R.style.Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View dialogView = View.inflate(this, R.layout.check_photo_dialog_layout, null);
		// The dialog takes 95% of the screen width and 40% of its height, so a 1080×1920 screen
		// gives 1026×768.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams((int) (ScreenUtils.getScreenWidth(this) * 0.95), (int) (ScreenUtils.getScreenHeight(this) * 0.4));
		dialog.setContentView(dialogView, lp);

		((TextView) dialogView.findViewById(R.id.title)).setText("您的账号出现异常");
		// Reuses a photo-choice layout: the gallery button becomes "retry" and the camera button
		// becomes "sign in again", which only brings back the buttons.
		Button again = (Button) dialogView.findViewById(R.id.btnPhotoFromGallary);
		again.setText("重新尝试");
		again.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				CheckUser();

			}
		});
		Button reLogin = (Button) dialogView.findViewById(R.id.btnPhotoFromCamera);
		reLogin.setText("重新登录");
		reLogin.setBackgroundResource(R.drawable.dialog_no_focues);
		reLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				showBtns();

			}
		});

		// Not cancelable, so the user must press one of the two buttons.
		dialog.setCancelable(false);
		dialog.show();
	}

	private void login() {

		// Only checks for null, unlike onCreate, which also rejects empty strings.
		if (preferenceHelper.getPassword() != null && preferenceHelper.getPhone() != null) {
			if (!AndyUtils.isNetworkAvailable(MainActivity.this)) {
				AndyUtils.showToast(getResources().getString(R.string.toast_no_internet), MainActivity.this);
			} else {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("url", "https://203.0.113.10:8087/walker/login");
				map.put("phone", preferenceHelper.getPhone());
				map.put("password", preferenceHelper.getPassword());
				map.put("device_type", "android");
				// Code 2 tags this request; onTaskCompleted handles replies with that code.
				new HttpRequester(MainActivity.this, map, 2, MainActivity.this);
			}
		} else {
			btnFirstSignIn.setVisibility(View.VISIBLE);
			btnFirstRegister.setVisibility(View.VISIBLE);
		}
	}

	private RegCallBack cback;

	@Override
	public void onTaskCompleted(String response, int serviceCode) {
		switch (serviceCode) {
		case 2:
			if (parseContent.isSuccess(response)) {
				// Parses the reply and stores the user locally; a null result means parsing
				// failed, which gives a toast and the buttons.
				User user = parseContent.parseUserAndStoreToDb(response);

				if (user != null) {
					// jPush
					JPushInterface.setAlias(this, String.valueOf(user.getUserId()), cback);
				} else {
					AndyUtils.showToast("登录失败,返回值处理失败", MainActivity.this);
					showBtns();
				}

			} else {
				LogHelper.e(MainActivity.class, response);
				showBtns();
			}
			break;
		}
	}

	private class RegCallBack implements TagAliasCallback {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			// A code of 0 means the alias was set; any other code keeps the user on this screen
			// with only a long toast and no buttons.
			if (code == 0) {
				WalkOrder order = dbHelper.getOrder();
				if (order != null) {
					startActivity(new Intent(MainActivity.this, TripActivity.class));
				} else {
					startActivity(new Intent(MainActivity.this, Main2Activity.class));
				}
				finish();
			} else {
				Toast.makeText(MainActivity.this, "消息推送注册失败[Code=" + code + "]！请尝试清除应用数据后重新打开！", Toast.LENGTH_LONG).show();
			}

		}

	}

	public String getVersion() {
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			String version = info.versionName;
			// Joins a string resource prefix to the package's versionName; if the lookup throws, a
			// fallback string is returned.
			return getString(R.string.version_name) + version;
		} catch (Exception e) {
			e.printStackTrace();
			return getString(R.string.can_not_find_version_name);
		}
	}
}
