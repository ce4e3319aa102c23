/*
 * Builds the driver's personal page. onCreateView inflates the layout and makes this fragment the
 * click listener for every row, and each onResume posts message 0 to a handler that reloads the
 * stored user into the header. Rows either open another activity, gate the profile-completion
 * screen on approval status, or build a dialog for calling the service number or for logging out.
 * The dialog field is shared by both dialog flows and by goToMainActivity, which dismisses
 * whichever dialog was built last.
 */
package cn.cyritra.app.driver.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyritra.app.driver.MainActivity;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.SettingActivity;
import cn.cyritra.app.driver.activity.AboutActivity;
import cn.cyritra.app.driver.activity.MyInfoActivity;
import cn.cyritra.app.driver.activity.PrefectActivity;
import cn.cyritra.app.driver.activity.RevisePwdActivity;
import cn.cyritra.app.driver.activity.TariffActivity;
import cn.cyritra.app.driver.db.DBHelper;
import cn.cyritra.app.driver.model.User;
import cn.cyritra.app.driver.utills.AndyUtils;
import cn.cyritra.app.driver.utills.PreferenceHelper;
import cn.cyritra.app.driver.utills.ScreenUtils;

import com.androidquery.AQuery;

public class MineFragment extends Fragment implements View.OnClickListener {

	/**
	 * Created in onCreateView; setData uses it to load the portrait URL asynchronously.
	 */
	private AQuery aQuery;
	private LinearLayout userDiv,btnSetState,btnPrefect,btnRevisePwd,btnExit, btnCall;
	private ImageView ivUserFace;
	private TextView tvUserName;
	/**
	 * Last dialog built by the call or exit row; each such tap replaces it.
	 */
	private Dialog dialog;

	private PreferenceHelper preferenceHelper;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View mine = inflater.inflate(R.layout.fragment_mine, container, false);
		aQuery = new AQuery(getActivity());
		preferenceHelper = new PreferenceHelper(mine.getContext());
		
		userDiv = (LinearLayout)mine.findViewById(R.id.userDiv);
		ivUserFace = (ImageView) mine.findViewById(R.id.ivUserFace);
		tvUserName = (TextView) mine.findViewById(R.id.tvUserName);
		
		btnSetState = (LinearLayout) mine.findViewById(R.id.btnSetState);
		btnPrefect = (LinearLayout) mine.findViewById(R.id.btnPrefect);
		btnRevisePwd = (LinearLayout) mine.findViewById(R.id.btnRevisePwd);
		btnExit = (LinearLayout) mine.findViewById(R.id.btnExit);
		btnCall = (LinearLayout)mine.findViewById(R.id.layoutCall);
		
		userDiv.setOnClickListener(this);
		btnSetState.setOnClickListener(this);
		btnPrefect.setOnClickListener(this);
		btnRevisePwd.setOnClickListener(this);
		btnExit.setOnClickListener(this);
		btnCall.setOnClickListener(this);
		
		// These two rows have no field, so they are bound by id only and told apart in onClick.
		mine.findViewById(R.id.layoutAbout).setOnClickListener(this);
		mine.findViewById(R.id.layoutCostDetail).setOnClickListener(this);
		
		return mine;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume, not only at creation, keeps the header in step with the
		// database when the user returns from other screens.
		hand.sendEmptyMessage(0);
	}
	
	/**
	 * Created as a field, so it binds to the Looper of the thread that constructs the fragment,
	 * and handleMessage runs there.
	 */
	Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				setData();
				// Drops any other queued 0 messages, so several quick resumes cause a single
				// reload.
				hand.removeMessages(0);
			}
		};
	};
	
	/**
	 * Reads the user from a new DBHelper on each call. A null user leaves the header as it is, and
	 * a null or empty portrait shows the take_photo drawable instead of loading an image; pBar is
	 * shown while AQuery fetches.
	 */
	private void setData() {
		DBHelper dbHelper = new DBHelper(getActivity());
		User mDriver = dbHelper.getUser();
		if (mDriver != null) {
			if (mDriver.getPortrait() != null
					&& !mDriver.getPortrait().equals("")) {
				aQuery.id(ivUserFace).progress(R.id.pBar)
						.image(mDriver.getPortrait());
			} else {
				ivUserFace.setBackgroundResource(R.drawable.take_photo);
			}
			tvUserName.setText(mDriver.getFname());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.userDiv:{
				Intent myInfo = new Intent();
				myInfo.setClass(getActivity(), MyInfoActivity.class);
				startActivity(myInfo);
				break;
			}
			case R.id.btnSetState:{
				Intent setState = new Intent();
				setState.setClass(getActivity(), SettingActivity.class);
				startActivity(setState);
				break;
			}
			case R.id.btnPrefect :{
				goToPrefectInfo();
				break;
			}
			case R.id.btnRevisePwd:{
				Intent pwd = new Intent();
				pwd.setClass(getActivity(), RevisePwdActivity.class);
				startActivity(pwd);
				break;
			}
			case R.id.layoutAbout:{
				startActivity(new Intent().setClass(getActivity(), AboutActivity.class));
				break;
			}
			case R.id.layoutCostDetail:{
				startActivity(new Intent().setClass(getActivity(), TariffActivity.class));
				break;
			} 
			case R.id.layoutCall:{
				// Clearing the field makes the following block always run, so each tap builds a
				// fresh dialog.
				if (dialog != null) {
					dialog = null;
				}
				if (dialog == null) {
					dialog = new Dialog(getActivity(), R.style.Dialog);

					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

					View call = View.inflate(getActivity(),
							R.layout.call_dialog_layout, null);

					// Width is 80% of the screen, truncated to int: a 1080 px screen gives 864 px,
					// and the height wraps the content.
					ViewGroup.LayoutParams lp1 = new ViewGroup.LayoutParams(
							(int) (ScreenUtils.getScreenWidth(getActivity()) * 0.8),
							ViewGroup.LayoutParams.WRAP_CONTENT);

					dialog.setContentView(call, lp1);

					call.findViewById(R.id.cancel).setOnClickListener(
							new View.OnClickListener() {

								@Override
								public void onClick(View view) {
									dialog.dismiss();
								}
							});
					call.findViewById(R.id.btnCall).setOnClickListener(
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// ACTION_CALL places the call directly without opening the
									// dialer, which Android allows only with the CALL_PHONE
									// permission.
									Intent callIntent = new Intent(
											Intent.ACTION_CALL);
									callIntent
											.setData(Uri
													.parse("tel:" + getString(R.string.service_phone)));
									startActivity(callIntent);
									dialog.dismiss();
								}

							});

					// A tap outside the dialog cancels it, the same as the cancel button.
					dialog.setCanceledOnTouchOutside(true);
					dialog.show();
				}
				break;
			}
			case R.id.btnExit:{
				if (dialog != null) {
					dialog = null;
				}
				if (dialog == null) {
					dialog = new Dialog(getActivity(), R.style.Dialog);

					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

					View exit = View.inflate(getActivity(),
							R.layout.exit_dialog_layout, null);
					ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
							(int) (ScreenUtils.getScreenWidth(getActivity()) * 0.8),
							ViewGroup.LayoutParams.WRAP_CONTENT);

					dialog.setContentView(exit, lp);
					exit.findViewById(R.id.exit).setOnClickListener(
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Logout runs first; goToMainActivity then clears every
									// preference after finishing the host activity.
									preferenceHelper.Logout();
									goToMainActivity();
									
								}
							});
					exit.findViewById(R.id.cancel).setOnClickListener(
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});

					dialog.setCanceledOnTouchOutside(true);
					dialog.show();
				}
				break;
			}
		}
	}
	
	/**
	 * An approval value of 1 shows a toast saying review is already passed and no completion is
	 * needed; any other value opens PrefectActivity.
	 */
	private void goToPrefectInfo() {
		if (preferenceHelper.getIsApproved() == 1) {
			AndyUtils.showToast("您已通过审核,无需完善资料。", getActivity());
		} else {
			Intent i = new Intent();
			i.setClass(getActivity(), PrefectActivity.class);
			startActivity(i);
		}
	}

	/**
	 * Starts MainActivity, dismisses any open dialog, sets a slide transition for the pending
	 * start and finish, finishes the host, and only then clears all preferences.
	 */
	protected void goToMainActivity() {
		Intent i = new Intent(getActivity(), MainActivity.class);
		startActivity(i);
		if (dialog != null)
			dialog.dismiss();
		getActivity().overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
		getActivity().finish();
		preferenceHelper.clear();
	};
}
