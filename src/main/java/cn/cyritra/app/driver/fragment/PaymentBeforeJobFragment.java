/*
 * Drives a driver's on-screen job flow for one order: the stored order sets which action button is
 * shown, and an AMap view shows the client pickup marker, the driver's marker and the travelled
 * path. Each button sends an HTTP request tagged with a service code, and onTaskCompleted moves
 * jobStatus forward, writes it to the local database and redraws the button layout. A local
 * broadcast with new coordinates moves the driver marker, requests the server's track and, while
 * the status is 3, extends the drawn trip. While the status is 5, a one-minute timer refreshes the
 * elapsed-time and distance labels on the UI thread.
 */
package cn.cyritra.app.driver.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.activity.Main2Activity;
import cn.cyritra.app.driver.base.BaseMapFragment;
import cn.cyritra.app.driver.db.DBHelper;
import cn.cyritra.app.driver.locationupdate.BMKPLocationHelper;
import cn.cyritra.app.driver.model.User;
import cn.cyritra.app.driver.model.WalkOrder;
import cn.cyritra.app.driver.parse.HttpRequester;
import cn.cyritra.app.driver.parse.ParseContent;
import cn.cyritra.app.driver.utills.AndyUtils;
import cn.cyritra.app.driver.utills.AppLog;
import cn.cyritra.app.driver.utills.LogHelper;
import cn.cyritra.app.driver.widget.MyFontTextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.androidquery.AQuery;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * This fragment provide view for user to perform action on Job.
 * 
 */
public class PaymentBeforeJobFragment extends BaseMapFragment {

	/**
	 * Period of the elapsed-time timer in milliseconds: 60 * 1000 = 60000, so the labels refresh
	 * once a minute.
	 */
	public static final long ELAPSED_TIME_SCHEDULE = 60 * 1000;
	/**
	 * Current order status as used here: 3 shows "arrived", 4 shows "walk started", 5 shows "walk
	 * completed", 6 is set on completion, and -3 means the owner cancelled.
	 */
	private int jobStatus = 0;
	private DecimalFormat decimalFormat;
	private ImageView ivClientProfilePicture;
	/**
	 * Shared buffer of path points. It is filled from the database, from track responses and by
	 * drawTrip, and it is cleared after each full redraw.
	 */
	private ArrayList<LatLng> points;
	private AQuery aQuery;
	private String distance = "0";
	View jobFragmentView;
	private MapView mapView;
	private MyFontTextView tvClientName, tvJobDistance, tvJobTime,
			tvWalkerStarted, tvWalkerArrived, tvWalkStarted;
	private MyFontTextView tvWalkCompleted, tvFeedBack;
	/**
	 * Last position received from a location broadcast.
	 */
	private LatLng location;
	private MyFontTextView tvEDistance;
	private MyFontTextView tvEDistanceCost;
	private MyFontTextView tvOtherFee;
	private MyFontTextView tvBasePrice;
	private MyFontTextView tvTotalPrice;
	private MyFontTextView tvMessage;
	private MyFontTextView tvSLocation;
	private MyFontTextView tvDLocation;
	private LinearLayout layoutWalkerStarted, layoutWalkerArrived,
			layoutWalkStarted, layoutWalkCompleted, layoutJobCost;
	private LocationUpdateReceiver locationReceiver;
	private final String TAG = "JobFragment";
	private Timer elapsedTimer;
	private RelativeLayout llJobInfo;
	private RatingBar tvClientRating;
	private ParseContent parseContent;
	User user;
	WalkOrder order;
	/**
	 * Drawable used for the driver marker that the location receiver creates. It stays 0 unless
	 * the vehicle type is 1 through 4.
	 */
	private int vehicle_type_id = 0;
	/**
	 * Timestamp of the last walk-completed request, set when that request is built.
	 */
	private String time;
	private PolylineOptions lineOptions;
	private AMap mMap;
	/**
	 * Created once, either from stored preferences or from the first broadcast, then only moved.
	 */
	private Marker markerDriverLocation;
	private Marker markerClientLocation;
	private BMKPLocationHelper locationHelper;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// Binds every view and sets this fragment as their click listener. The map view must get
		// onCreate with the saved state before its map is used in setUpMap.
		jobFragmentView = inflater.inflate(R.layout.fragment_payment_before_job,
				container, false);

		mapView = (MapView) jobFragmentView.findViewById(R.id.jobMap);
		mapView.onCreate(savedInstanceState);
		tvClientName = (MyFontTextView) jobFragmentView
				.findViewById(R.id.tvClientName);
		tvClientRating = (RatingBar) jobFragmentView.findViewById(R.id.tvClientRating);
		ivClientProfilePicture = (ImageView) jobFragmentView
				.findViewById(R.id.ivClientImage);
		tvJobDistance = (MyFontTextView) jobFragmentView
				.findViewById(R.id.tvJobDistance);
		tvJobTime = (MyFontTextView) jobFragmentView
				.findViewById(R.id.tvJobTime);
		layoutWalkerStarted = (LinearLayout) jobFragmentView
				.findViewById(R.id.jobFragmentWalkerStarted);
		layoutWalkerArrived = (LinearLayout) jobFragmentView
				.findViewById(R.id.jobFragmentWalkerArrived);
		layoutWalkStarted = (LinearLayout) jobFragmentView
				.findViewById(R.id.jobFragmentWalkStarted);
		layoutWalkCompleted = (LinearLayout) jobFragmentView
				.findViewById(R.id.jobFragmentWalkCompleted);
		layoutJobCost = (LinearLayout) jobFragmentView
				.findViewById(R.id.jobFragmentCost);
		llJobInfo = (RelativeLayout) jobFragmentView
				.findViewById(R.id.llJobInfo);

		tvWalkerStarted = (MyFontTextView) jobFragmentView
				.findViewById(R.id.tvWalkerStarted);
		tvWalkerArrived = (MyFontTextView) jobFragmentView
				.findViewById(R.id.tvWalkerArrived);
		tvWalkStarted = (MyFontTextView) jobFragmentView
				.findViewById(R.id.tvWalkStarted);
		tvWalkCompleted = (MyFontTextView) jobFragmentView
				.findViewById(R.id.tvWalkCompleted);
		tvFeedBack = (MyFontTextView) jobFragmentView
				.findViewById(R.id.tvFeedBack);
		tvEDistance= (MyFontTextView) jobFragmentView.findViewById(R.id.tvEdistance);
		tvEDistanceCost= (MyFontTextView) jobFragmentView.findViewById(R.id.tvEDistanceCost);
		tvOtherFee= (MyFontTextView) jobFragmentView.findViewById(R.id.tvAddedcost);
		tvBasePrice= (MyFontTextView) jobFragmentView.findViewById(R.id.tvBasecost);
		tvTotalPrice= (MyFontTextView) jobFragmentView.findViewById(R.id.tvSumcost);
		tvMessage= (MyFontTextView) jobFragmentView.findViewById(R.id.tvMessage);
		tvSLocation = (MyFontTextView) jobFragmentView.findViewById(R.id.tvS_address);
		tvDLocation = (MyFontTextView) jobFragmentView.findViewById(R.id.tvD_address);
		tvWalkerStarted.setOnClickListener(this);
		tvWalkerArrived.setOnClickListener(this);
		tvWalkStarted.setOnClickListener(this);
		tvWalkCompleted.setOnClickListener(this);
		tvFeedBack.setOnClickListener(this);

		// The filled-star bitmap's width is used as the rating bar's minimum height, so the bar is
		// at least one star tall.
		Bitmap star = BitmapFactory.decodeResource(getResources(), R.drawable.fill_star);
		tvClientRating.setMinimumHeight(star.getWidth());

		jobFragmentView.findViewById(R.id.btnJobInfoHide).setOnClickListener(
				this);
		jobFragmentView.findViewById(R.id.tvJobCallClient).setOnClickListener(
				this);
		return jobFragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Helpers are built here rather than in onCreateView because they need the host activity.
		parseContent = new ParseContent(mapActivity);
		decimalFormat = new DecimalFormat("0.00");
		points = new ArrayList<LatLng>();
		aQuery = new AQuery(mapActivity);
		dbHelper = new DBHelper(mapActivity);

		// The stored order decides the first layout and the client details, and this must happen
		// before setUpMap, which reads the order's start coordinates and jobStatus.
		order = dbHelper.getOrder();
		// Points recorded for this order become the initial polyline in initPreviousDrawPath.
		points = dbHelper.getLocations(order.getOrderId());

		jobStatus = order.getOrderStatus();
		showJobStatusLayout(jobStatus);
		setClientDetails(order);

		String type = preferenceHelper.getVehicleType();

		// Types 1 through 4 each select the same driver pin. Any other or null type leaves the id
		// at 0.
		if(type != null && type.equals("1")) {
			vehicle_type_id = R.drawable.pin_driver;
		}
		else if(type != null && type.equals("2")) {
			vehicle_type_id = R.drawable.pin_driver;
		}
		else if(type != null && type.equals("3")) {
			vehicle_type_id = R.drawable.pin_driver;
		}
		else if(type != null && type.equals("4")) {
			vehicle_type_id = R.drawable.pin_driver;
		}

		// The map must exist first, because initPreviousDrawPath adds the polyline to mMap.
		setUpMap();
		initPreviousDrawPath();
	}

	/**
	 * Draws all buffered points as one 10-pixel sky-blue polyline and zooms to the last point at
	 * level 15. Clearing the buffer afterwards makes later drawTrip calls start a new line rather
	 * than redraw this one. With an empty or null buffer, or when the fragment is detached,
	 * nothing is drawn.
	 */
	private void initPreviousDrawPath() {
		if(isAdded() && points != null && points.size() != 0) {
			lineOptions = new PolylineOptions();
			lineOptions.addAll(points);
			lineOptions.width(10.0f);
			lineOptions.color(getResources().getColor(R.color.skyblue));
			mMap.addPolyline(lineOptions);
			mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(points
					.get(points.size() - 1), 15.0f));
			points.clear();

		}
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The receiver is registered here and unregistered in onDetach, so it is live for the
		// whole attachment.
		IntentFilter filter = new IntentFilter();
		filter.addAction("INTENT_ACTION_UPDATE_DATA");

		locationReceiver = new LocationUpdateReceiver();
		LocalBroadcastManager.getInstance(activity).registerReceiver(locationReceiver,filter);
		// The user supplies the id and token for every request. The order is read again in
		// onActivityCreated.
		user = dbHelper.getUser();
		order = dbHelper.getOrder();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The map view needs the fragment's lifecycle calls forwarded to it.
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the timer before the views it updates are destroyed.
		stopElapsedTimer();
		mapView.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		LocalBroadcastManager.getInstance(mapActivity).unregisterReceiver(locationReceiver);
	}

	/**
	 * Handles every response from HttpRequester, keyed by the service code passed with the
	 * request, after removing the progress dialog. Codes 9, 8 and 10 share one pattern: on
	 * success, set the next status, show its layout and save it with the current time; on error
	 * 4010, take the status the server reports, save it with an empty time and show that layout;
	 * any other failure shows a toast.
	 */
	@Override
	public void onTaskCompleted(String response, int serviceCode) {

		AndyUtils.removeCustomProgressDialog();
		SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// This local time string, not the time field, is what gets stored with a successful status
		// change.
		String time = sf.format(new Date());
		switch (serviceCode) {

			// path request
			case 21:
				// The track response is parsed into the shared points buffer and drawn at once,
				// and the buffer is then cleared.
				parseContent.parsePathRequest(response, points);
				initPreviousDrawPath();
				break;

			// walk started
			case 9:
				AppLog.Log(TAG, "walk started response " + response);
				if (parseContent.isSuccess(response)) {
					// A successful start records the trip flag and the start time in milliseconds,
					// retitles the client marker as the start location and starts the elapsed-time
					// timer.
					preferenceHelper.putIsTripStart(true);
					preferenceHelper.putRequestTime(Calendar.getInstance()
							.getTimeInMillis());
					if(markerClientLocation != null) {
						markerClientLocation.setTitle(mapActivity.getResources().getString(R.string.job_start_location));
					}
					startElapsedTimer();
					jobStatus = 5;
					showJobStatusLayout(jobStatus);
					if(dbHelper.updateOrderStatus(order.getOrderId(), jobStatus, time) < 0) {
						AndyUtils.showToast("订单状态更新失败", getActivity());
						LogHelper.e(PaymentBeforeJobFragment.class, "订单状态更新失败");
					}
					mapActivity.setCancelVisible(View.INVISIBLE);
				} else {
					int errorCode = parseContent.getErrorCode(response);
					// order status was changed on the server
					if (errorCode == 4010) {
						// The server's reply carries the order's current state under data.order.
						// Its id and status replace the local ones, so the screen follows the
						// server even when the local status is stale.
						try {
							JSONObject msgObject = new JSONObject(response);
							JSONObject data = msgObject.getJSONObject("data");
							JSONObject orderInfo = data.getJSONObject("order");
							int orderId = orderInfo.getInt("id");
							jobStatus = orderInfo.getInt("status");
							if(dbHelper.updateOrderStatus(orderId, jobStatus, "") < 0) {
								// Throwing here routes a failed database write to the same toast
								// and log as a malformed reply.
								throw new Exception("订单状态更新失败");
							}
							showJobStatusLayout(jobStatus);
						} catch (Exception e) {
							AndyUtils.showToast("操作失败", getActivity());
							LogHelper.e(PaymentBeforeJobFragment.class, e.getMessage());
						}
					} else {
						AndyUtils.showToast("操作失败", getActivity());
					}
				}
				break;

			// walker arrived
			case 8:
				AppLog.Log(TAG, "walker arrived response " + response);
				if (parseContent.isSuccess(response)) {
					// Arrival moves to status 4, which shows the "walk started" button.
					jobStatus = 4;
					showJobStatusLayout(jobStatus);
					if(dbHelper.updateOrderStatus(order.getOrderId(), jobStatus, time) < 0) {
						AndyUtils.showToast("订单状态更新失败", getActivity());
						LogHelper.e(PaymentBeforeJobFragment.class, "订单状态更新失败");
					}
				} else {
					int errorCode = parseContent.getErrorCode(response);
					if (errorCode == 4010) {
						try {
							JSONObject msgObject = new JSONObject(response);
							JSONObject data = msgObject.getJSONObject("data");
							JSONObject orderInfo = data.getJSONObject("order");
							int orderId = orderInfo.getInt("id");
							jobStatus = orderInfo.getInt("status");
							if(dbHelper.updateOrderStatus(orderId, jobStatus, "") < 0) {
								throw new Exception("订单状态更新失败");
							}
							showJobStatusLayout(jobStatus);
						} catch (Exception e) {
							AndyUtils.showToast("操作失败", getActivity());
							LogHelper.e(PaymentBeforeJobFragment.class, e.getMessage());
						}
					} else {
						AndyUtils.showToast("操作失败", getActivity());
					}
				}
				break;

			// walk completed
			case 10:
				AppLog.Log(TAG, "walk completed response " + response);
				if (parseContent.isSuccess(response)) {
					// Completion stops the timer and hands over to the feedback screen rather than
					// redrawing a layout here.
					jobStatus = 6;
					stopElapsedTimer();
					if(dbHelper.updateOrderStatus(order.getOrderId(), jobStatus, time) < 0) {
						AndyUtils.showToast("订单状态更新失败", getActivity());
						LogHelper.e(PaymentBeforeJobFragment.class, "订单状态更新失败");
					}
					FeedbackFragment feedbackFragment = new FeedbackFragment();
					// Sets the process-wide default time zone to GMT+8, which affects every later
					// date formatting and parsing in the app.
					TimeZone tz = TimeZone.getTimeZone("GMT+8");
					TimeZone.setDefault(tz);
					Bundle bundle = new Bundle();
					feedbackFragment.setArguments(bundle);
					mapActivity.addFragment(feedbackFragment, false, "feedbackFragment", true);
					mapActivity.setCancelVisible(View.INVISIBLE);

				} else {
					int errorCode = parseContent.getErrorCode(response);
					if (errorCode == 4010) {
						try {
							JSONObject msgObject = new JSONObject(response);
							JSONObject data = msgObject.getJSONObject("data");
							JSONObject orderInfo = data.getJSONObject("order");
							int orderId = orderInfo.getInt("id");
							jobStatus = orderInfo.getInt("status");
							if(dbHelper.updateOrderStatus(orderId, jobStatus, "") < 0) {
								throw new Exception("订单状态更新失败");
							}
							showJobStatusLayout(jobStatus);
						} catch (Exception e) {
							AndyUtils.showToast("操作失败", getActivity());
							LogHelper.e(PaymentBeforeJobFragment.class, e.getMessage());
						}
					} else {
						AndyUtils.showToast("操作失败", getActivity());
					}
				}
				break;

			default:
				break;
		}

	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id. The four status buttons each send their request, the call button
		// dials the owner, and the hide button toggles the info panel.
		if (v.getId() == R.id.tvWalkerStarted) {
			walkerStarted();

		} else if (v.getId() == R.id.tvWalkerArrived) {
			walkerArrived();

		} else if (v.getId() == R.id.tvWalkStarted) {
			walkStarted();

		} else if (v.getId() == R.id.tvWalkCompleted) {
			walkCompleted();

		} else if (v.getId() == R.id.tvJobDistance || v.getId() == R.id.tvFeedBack) {
		}
		else if (v.getId() == R.id.tvJobCallClient) {
			// Calls the owner directly with ACTION_CALL when a phone number is stored, and
			// otherwise shows a "number not found" toast.
			if (!TextUtils.isEmpty(order.getOwnerPhone())) {
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:" + order.getOwnerPhone()));
				startActivity(callIntent);
			} else {
				Toast.makeText(
						mapActivity,
						mapActivity.getResources().getString(
								R.string.toast_number_not_found),
						Toast.LENGTH_SHORT).show();

			}
		} else if (v.getId() == R.id.btnJobInfoHide) {
			if (llJobInfo.getVisibility() == View.GONE) {
				llJobInfo.setVisibility(View.VISIBLE);
			} else {
				llJobInfo.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Sends the completion request with service code 10. Besides the ids, token and current
	 * position, it sends the stored distance and a timestamp that is also kept in the time field.
	 * Without a network connection it only shows a toast.
	 */
	private void walkCompleted() {
		if (!AndyUtils.isNetworkAvailable(mapActivity)) {
			AndyUtils.showToast(
					getResources().getString(R.string.toast_no_internet),
					mapActivity);
			return;
		}
		AndyUtils.showCustomProgressDialog(mapActivity, "", getResources()
				.getString(R.string.progress_send_request), false);
		HashMap<String, String> map = new HashMap<>();

		map.put("url", "https://203.0.113.10:8087/walker/walk-completed");
		map.put("walker_id", String.valueOf(user.getUserId()));
		map.put("order_id", String.valueOf(order.getOrderId()));
		map.put("token", user.getSessionToken());
		map.put("latitude", preferenceHelper.getWalkerLatitude());
		map.put("longitude", preferenceHelper.getWalkerLongitude());
		map.put("location", preferenceHelper.getWalkerLocationAddress());
		map.put("distance", preferenceHelper.getDistance() + "" );
		time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		map.put("time", time);
		new HttpRequester(mapActivity, map, 10,
				this);
	}

	/**
	 * Sends the start request with service code 9 and the driver's stored position. The reply
	 * arrives in onTaskCompleted.
	 */
	private void walkStarted() {
		if (!AndyUtils.isNetworkAvailable(mapActivity)) {
			AndyUtils.showToast(
					getResources().getString(R.string.toast_no_internet),
					mapActivity);
			return;
		}
		AndyUtils.showCustomProgressDialog(mapActivity, "", getResources()
				.getString(R.string.progress_send_request), false);
		HashMap<String, String> map = new HashMap<>();

		map.put("url", "https://203.0.113.10:8087/walker/walk-started");
		map.put("walker_id", String.valueOf(user.getUserId()));
		map.put("order_id", String.valueOf(order.getOrderId()));
		map.put("token", user.getSessionToken());
		map.put("latitude", preferenceHelper.getWalkerLatitude());
		map.put("longitude",preferenceHelper.getWalkerLongitude());
		map.put("location", preferenceHelper.getWalkerLocationAddress());

		new HttpRequester(mapActivity, map, 9,
				this);
	}

	/**
	 * Sends the arrival request with service code 8, with the same fields as the start request.
	 */
	private void walkerArrived() {
		if (!AndyUtils.isNetworkAvailable(mapActivity)) {
			AndyUtils.showToast(
					getResources().getString(R.string.toast_no_internet),
					mapActivity);
			return;
		}
		AndyUtils.showCustomProgressDialog(mapActivity, "", getResources()
				.getString(R.string.progress_send_request), false);
		HashMap<String, String> map = new HashMap<>();

		map.put("url", "https://203.0.113.10:8087/walker/walker-arrived");
		map.put("walker_id", String.valueOf(user.getUserId()));
		map.put("order_id", String.valueOf(order.getOrderId()));
		map.put("token", user.getSessionToken());
		map.put("latitude", preferenceHelper.getWalkerLatitude());
		map.put("longitude", preferenceHelper.getWalkerLongitude());
		map.put("location", preferenceHelper.getWalkerLocationAddress());

		new HttpRequester(mapActivity, map, 8,
				this);

	}

	/**
	 * Sends the "driver started" request with service code 7 and the driver's stored position.
	 */
	private void walkerStarted() {
		if (!AndyUtils.isNetworkAvailable(mapActivity)) {
			AndyUtils.showToast(
					getResources().getString(R.string.toast_no_internet),
					mapActivity);
			return;
		}
		AndyUtils.showCustomProgressDialog(mapActivity, "", getResources()
				.getString(R.string.progress_send_request), false);
		HashMap<String, String> map = new HashMap<>();

		map.put("url", "https://203.0.113.10:8087/walker/walker-started");
		map.put("walker_id", String.valueOf(user.getUserId()));
		map.put("order_id", String.valueOf(order.getOrderId()));
		map.put("token", user.getSessionToken());

		map.put("latitude", preferenceHelper.getWalkerLatitude());
		map.put("longitude", preferenceHelper.getWalkerLongitude());
		map.put("location", preferenceHelper.getWalkerLocationAddress());

		new HttpRequester(mapActivity, map, 7,
				this);
	}

	/**
	 * Hides every status layout, then shows the one for the given status. Statuses other than -3,
	 * 3, 4 and 5 leave everything hidden. Status -3 opens Main2Activity and finishes the current
	 * activity. Status 5 also hides the cancel control and restarts the elapsed-time timer.
	 */
	private void showJobStatusLayout(int jobStatus) {

		hideAllJobStatusLayout();
		switch (jobStatus) {

			// order canceled by the owner
			case -3:
				AndyUtils.showToast("订单已被货主取消",
						getActivity());
				getActivity().startActivity(new Intent(getActivity(), Main2Activity.class));
				getActivity().finish();
				break;

			case 3:
				layoutWalkerArrived.setVisibility(View.VISIBLE);
				break;

			case 4:
				layoutWalkStarted.setVisibility(View.VISIBLE);
				break;

			case 5:
				mapActivity.setCancelVisible(View.INVISIBLE);
				layoutWalkCompleted.setVisibility(View.VISIBLE);
				startElapsedTimer();
				break;
			default:
				break;
		}

	}

	/**
	 * The walker-started and cost layouts are hidden here and no status shows them again.
	 */
	private void hideAllJobStatusLayout() {
		layoutWalkerStarted.setVisibility(View.GONE);
		layoutWalkerArrived.setVisibility(View.GONE);
		layoutWalkStarted.setVisibility(View.GONE);
		layoutWalkCompleted.setVisibility(View.GONE);
		layoutJobCost.setVisibility(View.GONE);
	}

	/**
	 * Cancelling any earlier timer first keeps at most one timer running, even when status 5 is
	 * shown several times. The first tick runs at once, then one every 60000 ms.
	 */
	private void startElapsedTimer() {
		stopElapsedTimer();
		elapsedTimer = new Timer();

		elapsedTimer.scheduleAtFixedRate(new TimerRequestStatus(), 0,
				ELAPSED_TIME_SCHEDULE);
	}

	private void stopElapsedTimer() {
		if (elapsedTimer != null) {
			elapsedTimer.cancel();
			elapsedTimer = null;
		}
	}

	/**
	 * Runs on the timer's background thread, so it posts setData to the UI thread, which alone may
	 * touch the views.
	 */
	private class TimerRequestStatus extends TimerTask {
		@Override
		public void run() {
			AppLog.Log(TAG, "In elapsed time timer");
			mapActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					setData();
				}
			});
		}
	}

	private class LocationUpdateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each matching broadcast removes any progress dialog, requests the server track, and
			// reads the latitude and longitude from string extras. The first position creates the
			// driver marker. Later positions move it, and while the status is 3 they extend the
			// trip line and refresh the distance label. The camera then follows at zoom 16.
			if ("INTENT_ACTION_UPDATE_DATA".equals(intent.getAction())) {
				AndyUtils.removeCustomProgressDialog();
				getPath();
				double lat = Double.parseDouble(intent.getStringExtra("INTENT_ACTION_UPDATE_DATA_EXTRA_LATITUDE"));
				double lon = Double.parseDouble(intent.getStringExtra("INTENT_ACTION_UPDATE_DATA_EXTRA_LONGITUDE"));
				location = new LatLng(lat, lon);
				if(location != null && mMap != null) {
					if (markerDriverLocation == null) {
						markerDriverLocation = mMap.addMarker(new MarkerOptions()
								.position(location)
								.icon(BitmapDescriptorFactory
										.fromResource(vehicle_type_id))
								.title(getResources().getString(R.string.my_location)));
					} else {
						markerDriverLocation.setPosition(location);
						if(jobStatus == 3) {
							drawTrip(location);
							tvJobDistance.setText(distanceToText(dbHelper.getDistance()));
						}
					}
					if (mMap != null)
						mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 16.0f));
					AppLog.Log("MarkerUpdate","onLocationChanged Lat : " + lat + " , Long : " + lon);
				}
			}

		}
	}

	/**
	 * Requests the recorded track with service code 21. The reply fills the points buffer and is
	 * drawn in onTaskCompleted. It is skipped when the fragment is no longer added.
	 */
	private void getPath() {
		if (!isAdded()) {
			return;
		}
		HashMap<String, String> map = new HashMap<>();

		map.put("url", "https://203.0.113.10:8087/walker/track");
		map.put("walker_id", String.valueOf(user.getUserId()));
		map.put("token", user.getSessionToken());
		map.put("order_id", String.valueOf(order.getOrderId()));
		new HttpRequester(getActivity(), map, 21,
				PaymentBeforeJobFragment.this);
	}

	/**
	 * Shows whole minutes since the order's start time. For example, a start of 10:00:00 and a now
	 * of 10:05:30 give 330 seconds, shown as "5min". The start time is parsed as GMT+8 because the
	 * default zone is set first. A start time that cannot be parsed is only printed and leaves the
	 * labels unchanged.
	 */
	private void setData() {

		if (!isAdded() || dbHelper == null || order == null) {
			return;
		}

		TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
		try {
			Date date =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
					.parse(order.getStartedTime());
			Calendar calendar = Calendar.getInstance();
			long nowTime = calendar.getTimeInMillis();
			int seconds = (int)((nowTime - date.getTime()) / 1000);
			tvJobTime.setText((seconds / 60) + "min");
			tvJobDistance.setText(distanceToText(dbHelper.getDistance()));
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Values under 1000 are shown as whole metres, for example 850 becomes "850m". Note that 999.6
	 * is also below 1000 and rounds to "1000m". Other values are shown as kilometres with two
	 * decimals, for example 2500 becomes "2.50km".
	 */
	public String distanceToText(double value) {
		if(value < 1000)
			return new DecimalFormat("0").format(value) + "m";
		else {
			return new DecimalFormat("0.00").format(value / 1000) + "km";
		}
	}

	/**
	 * Runs its setup only while mMap is null, so repeated calls keep the existing map, listeners
	 * and markers.
	 */
	private void setUpMap() {
		if (mMap == null) {
			mMap = mapView.getMap();
			mMap.getUiSettings().setZoomControlsEnabled(false);
			mMap.setMyLocationEnabled(true);

			mMap.getUiSettings().setMyLocationButtonEnabled(false);
			// InfoWindow adapter
			mMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {

				@Override
				public View getInfoWindow(Marker marker) {

					// The info window layout is cast to TextView, so info_window_layout must have
					// a TextView as its root. It shows the marker's title.
					View v = mapActivity.getLayoutInflater().inflate(
							R.layout.info_window_layout, null);
					TextView tv = (TextView) v;
					tv.setText(marker.getTitle());
					return v;
				}

				@Override
				public View getInfoContents(Marker marker) {
					return null;
				}
			});

			// Marker onclick listener
			mMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

				@Override
				public boolean onMarkerClick(Marker marker) {
					// Returning true marks the click as handled after the title window is shown.
					marker.showInfoWindow();
					return true;
				}
			});


			// The pickup marker is placed at the order's start coordinates. Its title reads "start
			// location" only when the status is 3.
			if (markerClientLocation == null) {
				String clientLon = order.getStartingLng();
				String clientLat = order.getStartingLat();
				LatLng ll = new LatLng(Double.valueOf(clientLat), Double.valueOf(clientLon));

				markerClientLocation = mMap.addMarker(new MarkerOptions()
						.position(ll)
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.pin_client)));
				if(jobStatus == 3) {
					markerClientLocation.setTitle(mapActivity.getResources().getString(R.string.job_start_location));
				}else {
					markerClientLocation.setTitle(mapActivity.getResources().getString(R.string.client_location));
				}
			}
			String lon = preferenceHelper.getWalkerLongitude();
			String lat = preferenceHelper.getWalkerLatitude();
			// The driver marker is placed only when both stored coordinates are non-empty.
			// Otherwise it waits for the first location broadcast.
			if (lon != null && !lon.isEmpty()
					&& lat != null && !lat.isEmpty()) {

				LatLng ll = new LatLng(Double.valueOf(lat), Double.valueOf(lon));

				mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(ll, 16.0f));
				updateDriverMarker(ll);
			}
		}

	}

	/**
	 * Creates the driver marker and zooms to it the first time, and only moves it afterwards.
	 */
	protected void updateDriverMarker(LatLng latLng) {

		if (markerDriverLocation == null) {
			markerDriverLocation = mMap.addMarker(new MarkerOptions()
					.position(latLng)
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.pin_driver))
					.title(getResources().getString(R.string.my_location)));
			mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0f));
		} else {
			markerDriverLocation.setPosition(latLng);
		}

	}


	/**
	 * Fills the client and bill panel from the order. A rating of 0.0 is left unset, and the
	 * portrait is loaded by AQuery with the pBar progress view. Bill amounts are prefixed with the
	 * yuan sign, the distance is suffixed with the kilometre unit, and an empty or null remark is
	 * replaced by a "no message" text.
	 */
	private void setClientDetails(WalkOrder order) {
		tvClientName.setText(order.getOwnerName());

		if(order.getOwnerRating() != 0.0d) {
			tvClientRating.setRating(Float.parseFloat(String.valueOf(order.getOwnerRating())));
		}

		if (!TextUtils.isEmpty(order.getOwnerPortrait())) {
			aQuery.id(ivClientProfilePicture).progress(R.id.pBar)
					.image(order.getOwnerPortrait());
		}
		tvEDistance.setText(order.getBillDistance() + "公里");
		tvEDistanceCost.setText("￥" + order.getBillDistanceCost());
		tvOtherFee.setText("￥" + order.getBillOtherFee());
		tvBasePrice.setText("￥" + order.getBillBasePrice());
		tvTotalPrice.setText("￥" + order.getBillTotal());
		if(order.getBillRemark() != null && !order.getBillRemark().isEmpty()) {
			tvMessage.setText(order.getBillRemark());
		}else {
			tvMessage.setText("对方无留言");
		}
		tvSLocation.setText(order.getOrderStartAddress());
		tvDLocation.setText(order.getOrderEndAddress());

	}

	/**
	 * Appends the new point and adds a fresh 15-pixel polyline over all buffered points. Earlier
	 * polylines stay on the map, so each call draws the path again on top of them.
	 */
	private void drawTrip(LatLng latlng) {
		if (mMap != null && isAdded()) {
			points.add(latlng);
			lineOptions = new PolylineOptions();
			lineOptions.addAll(points);
			lineOptions.width(15);
			lineOptions.color(getResources().getColor(R.color.skyblue));
			mMap.addPolyline(lineOptions);
		}
	}

}
