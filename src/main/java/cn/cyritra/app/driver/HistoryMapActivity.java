/*
 * Draws the recorded route of one order on an AMap map. The order id and the distance text come
 * from the Intent. Each onResume asks the server for the route's points and, if a driver position
 * is saved, first centres the camera there. When the reply arrives, the points are parsed into the
 * shared list, and their bounding box gives both the centre and, through the distance across it, a
 * zoom level. The route is then drawn as a sky-blue polyline and the list is emptied. Tapping the
 * distance label opens ClientPathActivity with the same order id.
 */
package cn.cyritra.app.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.cyritra.app.driver.activity.ClientPathActivity;
import cn.cyritra.app.driver.base.BaseActivity;
import cn.cyritra.app.driver.model.User;
import cn.cyritra.app.driver.parse.AsyncTaskCompleteListener;
import cn.cyritra.app.driver.parse.HttpRequester;
import cn.cyritra.app.driver.parse.ParseContent;
import cn.cyritra.app.driver.utills.ActivityStack;
import cn.cyritra.app.driver.utills.Location2Range;
import cn.cyritra.app.driver.utills.PreferenceHelper;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.PolylineOptions;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class HistoryMapActivity extends BaseActivity implements AsyncTaskCompleteListener {

	private MapView billMap;
	private AMap mMap;
	private PolylineOptions lineOptions;
	private PreferenceHelper preferenceHelper;
	/**
	 * Filled by parsePathRequest and read by getCenter. It is cleared after each drawing, so the
	 * next reply starts from an empty list.
	 */
	private ArrayList<LatLng> points;
	private ParseContent parseContent;
	private int billId;
	private TextView distance;

	private User user;
	private LatLng middle_latlng;
	private float zoom;
	/**
	 * Bounding box shared by getCenter and getZoom, where x holds latitude and y holds longitude.
	 * The minima start at 400, beyond any degree value, so the first point always lowers them.
	 */
	private double min_x = 400, min_y = 400, max_x = 0, max_y = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bill_map);
		ActivityStack.addActivity(this);
		points = new ArrayList<LatLng>();
		parseContent = new ParseContent(this);
		preferenceHelper = new PreferenceHelper(this);
		distance = (TextView) findViewById(R.id.distance);
		distance.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HistoryMapActivity.this, ClientPathActivity.class);
				intent.putExtra("BILL_ID", billId);
				startActivity(intent);
			}
		});
		Bundle bundle = getIntent().getExtras();
		billId = bundle.getInt("id");
		DecimalFormat df = new DecimalFormat("0.00");
		// Rounds to two decimals, so "3.456" becomes "3.46" and the label reads "总距离:3.46km".
		String distance_text = df.format(Double.parseDouble(bundle.getString("distance")));
		distance.setText("总距离:" + distance_text + "km");
		user = dbHelper.getUser();
		billMap = (MapView) findViewById(R.id.bill_Map);
		// The MapView needs every lifecycle call forwarded: onCreate here, then onResume, onPause
		// and onDestroy below.
		billMap.onCreate(savedInstanceState);
		Button btClose = (Button) findViewById(R.id.btnBillDialogClose);
		btClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		if (mMap == null) {
			mMap = billMap.getMap();
		}
	}

	

	@Override
	protected void onResume() {
		super.onResume();
		billMap.onResume();
		// Runs on every resume, so coming back to this screen requests and draws the route again.
		getPathFromServer();
		String lon = preferenceHelper.getWalkerLongitude();
		String lat = preferenceHelper.getWalkerLatitude();
		// Both stored coordinates must be non-empty; latitude goes first, as the LatLng
		// constructor expects.
		if (lon != null && !lon.isEmpty() && lat != null && !lat.isEmpty()) {
			LatLng ll = new LatLng(Double.valueOf(lat), Double.valueOf(lon));
			mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(ll, 15));
		}
	}

	private void getPathFromServer() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("url", "https://203.0.113.10:8087/walker/track");
		map.put("walker_id", String.valueOf(user.getUserId()));
		map.put("token", user.getSessionToken());
		map.put("order_id", String.valueOf(billId));
		new HttpRequester(this, map, 21, this);
	}

	private void initPreviousDrawPath() {
		lineOptions = new PolylineOptions();
		lineOptions.addAll(points);
		lineOptions.width(10);
		lineOptions.color(getResources().getColor(R.color.skyblue));
		mMap.addPolyline(lineOptions);
		// Moves to the computed centre and zoom, which can replace the zoom-15 move made in
		// onResume.
		mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(middle_latlng, zoom));
		// Emptied so a later reply does not add its points to this route's points.
		points.clear();
	}

	@Override
	public void onTaskCompleted(String response, int serviceCode) {
		switch (serviceCode) {
		case 21:
			if (parseContent.isSuccess(response)) {
				parseContent.parsePathRequest(response, points);
				middle_latlng = getCenter(points);
				// Order matters here: getZoom reads the bounds that getCenter has just set.
				zoom = getZoom();
				initPreviousDrawPath();
			}
			break;
		}
	}

	/**
	 * Returns the midpoint of the bounding box, not the average of the points. For example,
	 * latitudes 30.0 and 30.2 with longitudes 120.0 and 120.4 give a centre of (30.1, 120.2).
	 */
	public LatLng getCenter(ArrayList<LatLng> points) {

		for (int i = 0; i < points.size(); i++) {
			if (points.get(i).latitude < min_x) {
				min_x = points.get(i).latitude;
			}
			if (points.get(i).latitude > max_x) {
				max_x = points.get(i).latitude;
			}
			if (points.get(i).longitude < min_y) {
				min_y = points.get(i).longitude;
			}
			if (points.get(i).longitude > max_y) {
				max_y = points.get(i).longitude;
			}
		}
		return new LatLng((min_x + max_x) / 2, (min_y + max_y) / 2);
	}

	public float getZoom() {
		// Measures between opposite corners of the box, in the argument order min_x, min_y, max_x,
		// max_y.
		double meter = Location2Range.GetDistance(min_x, min_y, max_x, max_y);
		// Steps down one zoom level as the span grows: 150 m gives 17, 3 km gives 13, and 15 km or
		// more gives 10.
		float zoom = 20;
		if (meter < 20) {
			zoom = 20;
		} else if (meter >= 20 && meter < 50) {
			zoom = 19;
		} else if (meter >= 50 && meter < 100) {
			zoom = 18;
		} else if (meter >= 100 && meter < 200) {
			zoom = 17;
		} else if (meter >= 200 && meter < 400) {
			zoom = 16;
		} else if (meter >= 200 && meter < 1000) {
			zoom = 15;
		} else if (meter >= 1000 && meter < 2000) {
			zoom = 14;
		} else if (meter >= 2000 && meter < 5000) {
			zoom = 13;
		} else if (meter >= 5000 && meter < 8000) {
			zoom = 12;
		} else if (meter >= 8000 && meter < 15000) {
			zoom = 11;
		} else {
			zoom = 10;
		}
		return zoom;
	}

	@Override
	protected void onPause() {
		super.onPause();
		billMap.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		billMap.onDestroy();
		ActivityStack.removeActivity(this);
	}

}
