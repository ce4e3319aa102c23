/*
 * Shows the fare breakdown of one finished order. The order id arrives as the "id" extra, and
 * onCreate asks the server for that order's detail. onTaskCompleted stores the parsed History and
 * fills the six price and distance views through setData. The close button finishes the screen.
 * The map link opens HistoryMapActivity with the same id and the order's distance, but only after
 * the detail has loaded.
 */
package cn.cyritra.app.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.cyritra.app.driver.base.BaseActivity;
import cn.cyritra.app.driver.model.History;
import cn.cyritra.app.driver.model.User;
import cn.cyritra.app.driver.parse.AsyncTaskCompleteListener;
import cn.cyritra.app.driver.parse.HttpRequester;
import cn.cyritra.app.driver.utills.ActivityStack;
import cn.cyritra.app.driver.utills.AndyUtils;

import java.util.HashMap;

public class BillActivity extends BaseActivity implements android.view.View.OnClickListener, AsyncTaskCompleteListener {
	private TextView tvBasePrice, tvBillDistancePerMile, tvBillTimePerHour, tvDis1, tvTime1, tvTotal1, tvShowMap;
	private Button btnConfirm;
	private int historyId;
	private History history;
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bill_layout);
		ActivityStack.addActivity(this);

		tvBasePrice = (TextView) findViewById(R.id.tvBasePrice);
		tvBillDistancePerMile = (TextView) findViewById(R.id.tvBillDistancePerMile);
		tvBillTimePerHour = (TextView) findViewById(R.id.tvBillTimePerHour);
		tvDis1 = (TextView) findViewById(R.id.tvDis1);
		tvTime1 = (TextView) findViewById(R.id.tvTime1);
		tvTotal1 = (TextView) findViewById(R.id.tvTotal1);

		tvShowMap = (TextView) findViewById(R.id.tvShowMap);
		btnConfirm = (Button) findViewById(R.id.btnBillDialogClose);

		user = dbHelper.getUser();
		Bundle extra = getIntent().getExtras();
		// The starting Intent must carry an int "id" extra; the same id is used for the detail
		// request and for the map screen.
		historyId = extra.getInt("id");

		// Runs after user and historyId are set, because the request is built from both.
		getHistoryDetail();

		btnConfirm.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvShowMap.setOnClickListener(this);

	}

	private void getHistoryDetail() {

		// Without a network only a toast is shown and no request is sent, so history stays null
		// and the map link does nothing.
		if (!AndyUtils.isNetworkAvailable(BillActivity.this)) {
			AndyUtils.showToast(getResources().getString(R.string.toast_no_internet), BillActivity.this);
		} else {
			AndyUtils.showCustomProgressDialog(BillActivity.this, "获取中", "", false);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("url", "https://203.0.113.10:8087/walker/order-detail");
			map.put("walker_id", String.valueOf(user.getUserId()));
			map.put("order_id", String.valueOf(historyId));
			map.put("token", user.getSessionToken());
			// Code 26 tags this request, and onTaskCompleted matches on the same number, so the
			// two must change together.
			new HttpRequester(BillActivity.this, map, 26, BillActivity.this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.tvShowMap:
			// order detail not loaded yet
			if (history == null) {
				break;
			}
			Intent intent = new Intent();
			intent.setClass(this, HistoryMapActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("id", historyId);
			// The distance goes across as a string, and HistoryMapActivity parses it with
			// Double.parseDouble, so it must hold a plain number.
			bundle.putString("distance", history.getDistance());
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}

	public void setData() {
		if (history != null) {
			tvBasePrice.setText(history.getBasePrice());
			// Only the distance gets a unit suffix; the other values are shown as the parsed
			// History returns them.
			tvBillDistancePerMile.setText(history.getDistance() + "km");
			tvBillTimePerHour.setText(history.getTime());
			tvDis1.setText(history.getDistanceCost());
			tvTime1.setText(history.getTimecost());
			tvTotal1.setText(history.getTotal());
		}
	}

	@Override
	public void onTaskCompleted(String response, int serviceCode) {
		switch (serviceCode) {
		case 26:
			if (parseContent.isSuccess(response)) {
				history = parseContent.getOrderDetail(response);
				// The progress dialog is removed on both branches, so the spinner is gone whether
				// the query succeeds or fails.
				AndyUtils.removeCustomProgressDialog();
				setData();
			} else {
				AndyUtils.removeCustomProgressDialog();
				AndyUtils.showToast("查询失败，请重试！", BillActivity.this);
			}
			break;
		}
	}

}
