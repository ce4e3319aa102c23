/*
 * Runs a four-tab main screen in which a ViewPager holds four fragments in a fixed order. Tab bar
 * clicks move the pager, and page-selected callbacks restyle the tabs, using currIndex as the tab
 * to un-highlight. On creation it registers itself with the application and ActivityStack, marks
 * location updates ON and starts LocationService, checks the stored user's review state, and
 * speaks the grab status through TTS. The back key must be pressed twice within 2000 ms, and then
 * the task is sent to the background instead of the activity finishing.
 */
package cn.cyritra.app.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyritra.app.driver.BmkpDriverApplication;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.base.BaseActivity;
import cn.cyritra.app.driver.fragment.AnnouncementFragment;
import cn.cyritra.app.driver.fragment.GrabRequestFragment;
import cn.cyritra.app.driver.fragment.HistoryRequestFragment;
import cn.cyritra.app.driver.fragment.MineFragment;
import cn.cyritra.app.driver.locationupdate.LocationService;
import cn.cyritra.app.driver.model.User;
import cn.cyritra.app.driver.utills.ActivityStack;
import cn.cyritra.app.driver.utills.AndyUtils;
import cn.cyritra.app.driver.utills.PreferenceHelper;
import cn.cyritra.app.driver.utills.TTSConsole;
import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;

public class Main2Activity extends BaseActivity{
	private ViewPager mTabPager;
	private ImageView img1, img2, img3,img4;
	private TextView text1, text2, text3,text4;
	private LinearLayout mTab1, mTab2,mTab3,mTab4;
	/**
	 * onPageSelected reads this as the previously highlighted tab before overwriting it, so it
	 * must always equal the pager's selected page; it starts at 0 to match the initial page.
	 */
	private int currIndex = 0;// 当前页卡编号
	/**
	 * Time of the last back press that showed the exit hint; starting at 0 makes the first press
	 * always show the hint, since the current time minus 0 far exceeds 2000.
	 */
	private long exitTime = 0;
	private ArrayList<Fragment> fragmentList;
	PreferenceHelper preferenceHelper;
	/**
	 * TTSWorkState speaks one of these two texts, chosen by the stored grab status.
	 */
	public static final String SHOW_ON_TTS = "您现在是开始接单状态，您可以工作了！";
	public static final String SHOW_OFF_TTS = "您现在是停止接单状态，您将听不到单子！";
	/**
	 * Loaded from dbHelper in onCreate; stays null if no user is stored, which skips the review
	 * check.
	 */
	User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView adds content, otherwise Android
		// throws, so this order matters.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main2);
		BmkpDriverApplication.setMain2Activity(this);
		ActivityStack.addActivity(this);
		preferenceHelper=new PreferenceHelper(this);
		mTabPager = (ViewPager) findViewById(R.id.tabpager);
		mTabPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// With four pages, every page is always within this limit of the current one, so no
		// fragment's view is destroyed when switching tabs.
		mTabPager.setOffscreenPageLimit(4);

		mTab1 = (LinearLayout) findViewById(R.id.TabGrabsingle);
		mTab2 = (LinearLayout) findViewById(R.id.TabHistory);
		mTab3=(LinearLayout)findViewById(R.id.TabNotice);
		mTab4=(LinearLayout)findViewById(R.id.TabMyself);
		img1 = (ImageView) findViewById(R.id.img_grabsingle);
		img2 = (ImageView) findViewById(R.id.img_history);
		img3 =(ImageView)findViewById(R.id.img_notice);
		img4=(ImageView)findViewById(R.id.img_myself);
		text1 = (TextView) findViewById(R.id.text_grabsingle);
		text2 = (TextView) findViewById(R.id.text_history);
		text3 =(TextView)findViewById(R.id.text_notice);
		text4=(TextView)findViewById(R.id.text_myself);
		// Each tab gets its pager index 0 to 3, which must match the order of fragmentList and the
		// cases in onPageSelected.
		mTab1.setOnClickListener(new MyOnClickListener(0));
		mTab2.setOnClickListener(new MyOnClickListener(1));
		mTab3.setOnClickListener(new MyOnClickListener(2));
		mTab4.setOnClickListener(new MyOnClickListener(3));
		fragmentList = new ArrayList<Fragment>();

		Fragment grabFragment = new GrabRequestFragment();
		Fragment secondFragment = new HistoryRequestFragment();
		Fragment thirdFragment =new AnnouncementFragment();
		Fragment fourthFragment=new MineFragment();
		// The add order defines page indices: grab 0, history 1, announcement 2, mine 3.
		fragmentList.add(grabFragment);
		fragmentList.add(secondFragment);
		fragmentList.add(thirdFragment);
        fragmentList.add(fourthFragment);
		mTabPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));

		mTabPager.setCurrentItem(0);
		mTabPager.setOnPageChangeListener(new MyOnPageChangeListener());

		// 开启服务
		preferenceHelper.putLocationUpdateStatus("ON");
		// The location update status is stored as ON before the service starts, so LocationService
		// can read it when it runs.
		Intent intentService = new Intent(this, LocationService.class);
		startService(intentService);

		user = dbHelper.getUser();
		// The review check runs only for a stored user whose approval flag is 0; each missing item
		// appends a label prefixed by a newline.
		if (null != user && preferenceHelper.getIsApproved() == 0) {
			StringBuilder sb = new StringBuilder();
			if (TextUtils.isEmpty(user.getIdentifyCardNum())) {
				sb.append("\n身份证号");
			}
			if (TextUtils.isEmpty(user.getCar_num())) {
				sb.append("\n车牌号码");
			}
			if (TextUtils.isEmpty(user.getCarTypeDesc())) {
				sb.append("\n车型描述");
			}
			if (TextUtils.isEmpty(preferenceHelper.getId_card_front_key())) {
				sb.append("\n身份证正面照片");
			}
			if (TextUtils.isEmpty(preferenceHelper.getId_card_back_key())) {
				sb.append("\n身份证背面照片");
			}
			if (TextUtils.isEmpty(preferenceHelper.getLicense_key())) {
				sb.append("\n行驶证照片");
			}
			if (TextUtils.isEmpty(preferenceHelper.getDriver_num_key())) {
				sb.append("\n驾驶证照片");
			}
			// A non-empty builder means at least one item is missing; for example, if only the
			// plate number is empty, the toast ends with that single label and the profile
			// completion screen opens. Otherwise all items are present and the user is only told
			// to wait.
			if (!TextUtils.isEmpty(sb.toString())) {
				
					AndyUtils.showToastLong("您尚未通过审核,请完善如下资料:" + sb.toString(), this);
					startActivity(new Intent(this, PrefectActivity.class));
				
				
			} else {
				AndyUtils.showToastLong("您尚未通过审核,请耐心等待。", this);

			}
		}
		
		//语音播报接单状态
		TTSWorkState();
	}
	
	/**
	 * A null status or any value other than "OFF" counts as on, so a fresh install announces the
	 * on state.
	 */
	public void TTSWorkState() {
		String grab_status = preferenceHelper.getGrabStatus();
		if (grab_status != null && grab_status.equals("OFF")) {
			TTSConsole.playText(this, SHOW_OFF_TTS);
		} else {
			TTSConsole.playText(this, SHOW_ON_TTS);
			
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Push resume and pause are paired with this activity's lifecycle.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
	
	
	/**
	 * viewPager适配器
	 */
	public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Holds the activity's fragmentList instance itself, so positions map to the same
		 * fragments the activity created.
		 */
		ArrayList<Fragment> list;

		public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only when the fragment for a position is not already
			// in the manager, and it returns the instance created in onCreate.
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}
	}
	/**
	 * 头标点击监听
	 */
	public class MyOnClickListener implements View.OnClickListener {
		/**
		 * The pager index this listener selects, fixed at construction.
		 */
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			mTabPager.setCurrentItem(index);
		}
	};

	/**
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			// Each case highlights the new tab and then resets only the tab named by currIndex. If
			// the position equals currIndex, no other tab is reset.
			switch (position) {
			case 0:
				img1.setImageDrawable(getResources().getDrawable(R.drawable.tab_qiangdan_pressed));
				text1.setTextColor(getResources().getColor(R.color.main_color));
				if (currIndex == 1) {
					img2.setImageDrawable(getResources().getDrawable(R.drawable.tab_lishi_normal));
					text2.setTextColor(getResources().getColor(R.color.white_85));
				} else if (currIndex == 2) {
					img3.setImageDrawable(getResources().getDrawable(R.drawable.tab_gonggao_normal));
					text3.setTextColor(getResources().getColor(R.color.white_85));
				}
				else if(currIndex==3){
					img4.setImageDrawable(getResources().getDrawable(R.drawable.tab_wode_normal));
					text4.setTextColor(getResources().getColor(R.color.white_85));
				}
				break;
			case 1:
				img2.setImageDrawable(getResources().getDrawable(R.drawable.tab_lishi_pressed));
				text2.setTextColor(getResources().getColor(R.color.main_color));
				if (currIndex ==0) {
					img1.setImageDrawable(getResources().getDrawable(R.drawable.tab_qiangdan_normal));
					text1.setTextColor(getResources().getColor(R.color.white_85));
				} else if (currIndex == 2) {
					img3.setImageDrawable(getResources().getDrawable(R.drawable.tab_gonggao_normal));
					text3.setTextColor(getResources().getColor(R.color.white_85));
				}
				else if(currIndex==3){
					img4.setImageDrawable(getResources().getDrawable(R.drawable.tab_wode_normal));
					text4.setTextColor(getResources().getColor(R.color.white_85));
				}
			     break;
			case 2:
				img3.setImageDrawable(getResources().getDrawable(R.drawable.tab_gonggao_pressed));
				text3.setTextColor(getResources().getColor(R.color.main_color));
				if (currIndex == 0) {
					img1.setImageDrawable(getResources().getDrawable(R.drawable.tab_qiangdan_normal));
					text1.setTextColor(getResources().getColor(R.color.white_85));
				} else if (currIndex == 1) {
					img2.setImageDrawable(getResources().getDrawable(R.drawable.tab_lishi_normal));
					text2.setTextColor(getResources().getColor(R.color.white_85));
				}
				else if(currIndex==3){
					img4.setImageDrawable(getResources().getDrawable(R.drawable.tab_wode_normal));
					text4.setTextColor(getResources().getColor(R.color.white_85));
				}
			     break;
			case 3:
				img4.setImageDrawable(getResources().getDrawable(R.drawable.tab_wode_pressed));
				text4.setTextColor(getResources().getColor(R.color.main_color));
				if (currIndex == 0) {
					img1.setImageDrawable(getResources().getDrawable(R.drawable.tab_qiangdan_normal));
					text1.setTextColor(getResources().getColor(R.color.white_85));
				} else if (currIndex == 1) {
					img2.setImageDrawable(getResources().getDrawable(R.drawable.tab_lishi_normal));
					text2.setTextColor(getResources().getColor(R.color.white_85));
				} else if (currIndex == 2) {
					img3.setImageDrawable(getResources().getDrawable(R.drawable.tab_gonggao_normal));
					text3.setTextColor(getResources().getColor(R.color.white_85));
				}
				break;

			}
			// Must run after the switch, because the switch needs the old value to know which tab
			// to reset.
			currIndex = position;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
	}
	
	@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if ((keyCode == KeyEvent.KEYCODE_BACK)
					&& event.getAction() == KeyEvent.ACTION_DOWN) {

				// For example, with the hint shown at time t, a press at t+1500 gives 1500 ≤ 2000
				// and goes to the background, while a press at t+2500 shows the hint again and
				// restarts the window.
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					Toast.makeText(getApplicationContext(), "再按一次退出程序",
							Toast.LENGTH_SHORT).show();
					exitTime = System.currentTimeMillis();
				} else {

					// The activity is kept alive and only hidden, so the running service and
					// fragments are not torn down by the back key.
					moveTaskToBack(true);
				 }
				// Consuming the event stops the default back handling, which would finish the
				// activity.
				return true;
			 }else if (keyCode == KeyEvent.KEYCODE_MENU) {
				// The menu key is swallowed so no options menu is shown.
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with ActivityStack.addActivity in onCreate so the stack does not keep a destroyed
		// activity.
		ActivityStack.removeActivity(this);
	}

}
