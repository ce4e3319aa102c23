/*
 * Hosts AllFeedbackFragment as its only content and passes it the launching intent's extras. It
 * also turns the back key into a double-press exit: the first press shows a toast, and a second
 * press within two seconds clears the stored order, finishes the activity and ends the process.
 */
package cn.cyritra.app.driver.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.base.BaseFragmentActivity;
import cn.cyritra.app.driver.fragment.AllFeedbackFragment;

public class FeedbackActivity extends BaseFragmentActivity {
	/**
	 * Time of the last back press that showed the toast; it starts at 0, so the first press always
	 * shows the toast.
	 */
	private long exitTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_base_for_fragment);
		AllFeedbackFragment fragment = new AllFeedbackFragment();
		fragment.setArgs(getIntent().getExtras());
		addFragment(fragment, false, "", false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isBack;
		// The menu key is consumed and does nothing.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			isBack = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// More than 2000 ms since the last toast counts as a first press and restarts the
			// window; a press inside it clears the stored order before finish and System.exit end
			// the whole process.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				getDbHelper().clearOrder();
				finish();
				System.exit(0);
			}
			isBack = true;
		} else {
			isBack = super.onKeyDown(keyCode, event);
		}
		return isBack;
	}

}
