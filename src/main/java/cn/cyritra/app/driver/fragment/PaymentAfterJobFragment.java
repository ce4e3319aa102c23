/*
 * Drives the driver's screen for an order in progress. On resume it reads the current order and
 * user from the local database and shows one action panel for the order status. It sends arrived,
 * started and completed requests, and their replies come back through onTaskCompleted under
 * service codes 8, 9 and 10. A successful reply moves the status to 4, 5 or 6 and swaps the panel,
 * while error 4010 makes the screen adopt the status the server reports. A local location
 * broadcast moves the driver marker and requests the recorded track (code 21), which the handler
 * then draws. While the status is 5, a timer refreshes elapsed minutes and distance once a minute.
 */
package cn.cyritra.app.driver.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import cn.cyritra.app.driver.utills.LogHelper;
import cn.cyritra.app.driver.utills.MyAddTimeView;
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

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentAfterJobFragment extends BaseMapFragment {
	private RelativeLayout llJobInfo;
	/**
	 * Local copy of the order status. It picks the visible panel in showJobStatusLayout, and
	 * location broadcasts extend the drawn trip only while it is 3.
	 */
	private int jobStatus = 0;
	private LatLng location;
	private AMap mMap;
	private MapView mapView;
	private DecimalFormat decimalFormat;
	/**
	 * Timer period of 60 000 ms, so the elapsed minutes shown by setData change at most once a
	 * minute.
	 */
	public static final long ELAPSED_TIME_SCHEDULE = 60 * 1000;
	private String distance = "0";
	private PolylineOptions lineOptions;
	private Marker markerDriverLocation;
	private Marker markerClientLocation;
	/**
	 * Registered in onAttach and unregistered in onDetach, so it listens for the whole time the
	 * fragment is attached, including before the map exists.
	 */
	private LocationUpdateReceiver locationReceiver;
	private LinearLayout layoutWalkerStarted, layoutWalkerArrived,
			layoutWalkStarted, layoutWalkCompleted, layoutJobCost;
	private ParseContent parseContent;
	private ImageView ivClientProfilePicture;
	private MyFontTextView tvWalkerStarted, tvWalkerArrived, tvWalkStarted,
			tvWalkCompleted, tvClientName, tvJobDistance, tvJobTime,
			tvEtimeCost, tvEDistanceCost, tvBasecost, tvAddedcost, tvSumcost,
			tvFeedBack;
	private String time;
	WalkOrder order;
	private Timer elapsedTimer;
	/**
	 * Track points. They are filled by the track reply (code 21) or by drawTrip, and
	 * initPreviousDrawPath clears them after drawing, so each batch is drawn once.
	 */
	private ArrayList<LatLng> points;
	User user;
	private RatingBar tvClientRating;
	private TextView end_address;
	private View loadTimer;
	private AQuery aQuery;
	private final String TAG = "JobFragment";
	/**
	 * Drawable id for the driver marker that the broadcast receiver creates; it stays 0 unless the
	 * stored vehicle type is "1" through "4".
	 */
	private int vehicle_type_id = 0;
	private BMKPLocationHelper locationHelper;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogHelper.warn("AMAP_OPTIMIZATION","PaymentAfterJobFragment onCreateView");
		View jobFragmentView = inflater.inflate(
				R.layout.fragment_payment_after_job, container, false);
		mapView = (MapView)jobFragmentView.findViewById(R.id.jobMap);
		// The saved state must reach the MapView before the map is used; onResume, onPause and
		// onDestroyView forward the rest of the map lifecycle.
		mapView.onCreate(savedInstanceState);
		tvClientName = (MyFontTextView) jobFragmentView
				.findViewById(R.id.tvClientName);
		tvClientRating = (RatingBar) jobFragmentView
				.findViewById(R.id.tvClientRating);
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
		end_address = (TextView) jobFragmentView.findViewById(R.id.end_address);
		loadTimer = jobFragmentView.findViewById(R.id.loadTimer);
		tvEtimeCost = (MyFontTextView) jobFragmentView
				.findViewById(R.id.tvEtimeCost);
		tvEDistanceCost = (MyFontTextView) jobFragmentView
				.findViewById(R.id.tvEDistanceCost);
		tvBasecost = (MyFontTextView) jobFragmentView
				.findViewById(R.id.tvBasecost);
		tvAddedcost = (MyFontTextView) jobFragmentView
				.findViewById(R.id.tvAddedcost);
		tvSumcost = (MyFontTextView) jobFragmentView.findViewById(R.id.tvSumcost);
		// The fragment itself is the click listener, and onClick dispatches on the view id.
		tvWalkerStarted.setOnClickListener(this);
		tvWalkerArrived.setOnClickListener(this);
		tvWalkStarted.setOnClickListener(this);
		tvWalkCompleted.setOnClickListener(this);
		tvFeedBack.setOnClickListener(this);
		jobFragmentView.findViewById(R.id.tvJobCallClient).setOnClickListener(
				this);
		jobFragmentView.findViewById(R.id.ivJobInfoHide).setOnClickListener(
				this);
		
		return jobFragmentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
		// Order and user are re-read on every resume, so status changes written to the database
		// elsewhere are picked up; the order must exist, since its id and status are read
		// directly.
		order = dbHelper.getOrder();
		user = dbHelper.getUser();
		setClientDetails(order);
		// Stored locations for this order replace points; the message sent at the end of this
		// method draws them.
		points = dbHelper.getLocations(order.getOrderId());
		jobStatus = order.getOrderStatus();
		showJobStatusLayout(jobStatus);
		// setUpMap reads order and jobStatus for the client marker and its title, so it runs after
		// both are loaded.
		setUpMap();
		// Drawing is deferred to the handler rather than done inline.
		hand.sendEmptyMessage(0);
	}
	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		LogHelper.warn("AMAP_OPTIMIZATION","PaymentAfterJobFragment onDestroy");
	}
	@Override
	public void onDetach() {
		super.onDetach();
		// Pairs with the registration in onAttach, so broadcasts stop once the fragment leaves its
		// activity.
		LocalBroadcastManager.getInstance(mapActivity).unregisterReceiver(locationReceiver);
		LogHelper.warn("AMAP_OPTIMIZATION","PaymentAfterJobFragment onDetach");
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The timer is stopped first, so no tick posts setData after the view is gone.
		stopElapsedTimer();
		mapView.onDestroy();
		LogHelper.warn("AMAP_OPTIMIZATION","PaymentAfterJobFragment onDestroyView");
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogHelper.warn("AMAP_OPTIMIZATION","PaymentAfterJobFragment onActivityCreated");
		parseContent = new ParseContent(mapActivity);
		decimalFormat = new DecimalFormat("0.00");
		points = new ArrayList<LatLng>();
		aQuery = new AQuery(mapActivity);
		// dbHelper is assigned here, and onResume depends on it, along with parseContent, aQuery
		// and decimalFormat.
		dbHelper = new DBHelper(mapActivity);
		// The stored vehicle type chooses the driver marker drawable; a null or unmatched value
		// leaves vehicle_type_id at 0.
		String type= preferenceHelper.getVehicleType();
		if (type != null && type.equals("1")) {
			vehicle_type_id= R.drawable.pin_driver;
		} else if (type !=null &&  type.equals("2")) {
			vehicle_type_id= R.drawable.pin_driver;
		} else if (type != null && type.equals("3")) {
			vehicle_type_id= R.drawable.pin_driver;
		} else if (type != null && type.equals("4")) {
			vehicle_type_id= R.drawable.pin_driver;
		}
	}

	/**
	 * Draws all pending points as one sky-blue polyline of width 10 and zooms to level 15 on the
	 * last point. An empty or null list draws nothing, and mMap must already be set by setUpMap.
	 */
	private void initPreviousDrawPath() {
		if (isAdded()) {
			if (points != null && points.size() != 0) {
				lineOptions = new PolylineOptions();
				lineOptions.addAll(points);
				lineOptions.width(10);
				lineOptions.color(getResources().getColor(R.color.skyblue));
				mMap.addPolyline(lineOptions);
				
				mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(points.get(points
						.size() - 1), 15));
				
				
				// Clearing makes the next track reply or drawTrip start from an empty list, so the
				// same points are not drawn twice.
				points.clear();
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		// The receiver is registered for INTENT_ACTION_UPDATE_DATA on the local broadcast manager
		// before the superclass call.
		IntentFilter filter = new IntentFilter();
		filter.addAction("INTENT_ACTION_UPDATE_DATA");
		locationReceiver = new LocationUpdateReceiver();
		LocalBroadcastManager.getInstance(activity).registerReceiver(
				locationReceiver, filter);
		LogHelper.warn("AMAP_OPTIMIZATION","PaymentAfterJobFragment onAttach");
		super.onAttach(activity);
	}

	/**
	 * Receives each HttpRequester reply started here, keyed by the service code passed to it; the
	 * progress dialog is dismissed first for every code.
	 */
	@Override
	public void onTaskCompleted(String response, int serviceCode) {
		AndyUtils.removeCustomProgressDialog();
		// Timestamp in "yyyy-MM-dd HH:mm:ss" saved with each new status; this local shadows the
		// time field.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String time = dateFormat.format(new Date());
		switch (serviceCode) {
		// Reply to walkerArrived.
		case 8:
			LogHelper.info(TAG, "walker arrived response " + response);
			if (parseContent.isSuccess(response)) {
				
				// 更新订单状态
				jobStatus = 4;
				long result = dbHelper.updateOrderStatus(order.getOrderId(),
						jobStatus, time);
				// A negative result from updateOrderStatus counts as a failed write; the panel is
				// still switched so the screen follows the reply.
				if (result < 0) {
					AndyUtils.showToast("订单状态更新失败", getActivity());
					LogHelper.e(PaymentAfterJobFragment.class, "订单状态更新失败");
				}
				showJobStatusLayout(jobStatus);
			} else {
				int errorCode = parseContent.getErrorCode(response);
				// With error 4010 the reply carries the order under data.order. Its id and status
				// are written locally with an empty time, and that status's panel is shown. Any
				// missing key or failed write ends in the catch with a failure toast.
				if (errorCode == 4010) {
					try {
						JSONObject msgObject = new JSONObject(response);
						JSONObject data = msgObject.getJSONObject("data");
						JSONObject orderInfo = data.getJSONObject("order");
						int orderId = orderInfo.getInt("id");
						jobStatus = orderInfo.getInt("status");
						long result = dbHelper.updateOrderStatus(orderId,
								jobStatus, "");
						if (result < 0) {
							throw new Exception("订单状态更新失败");
						}
						showJobStatusLayout(jobStatus);
					} catch (Exception e) {
						AndyUtils.showToast("操作失败", getActivity());
						LogHelper.e(PaymentAfterJobFragment.class, e.getMessage());
					}
				} else {
					AndyUtils.showToast("操作失败", getActivity());
				}
			}
			break;
		// Reply to walkStarted.
		case 9:
			LogHelper.info(TAG, "walk started response " + response);
			if (parseContent.isSuccess(response)) {
				preferenceHelper.putIsTripStart(true);
				
				// 更新订单状态
				jobStatus = 5;
				// showJobStatusLayout(5) already starts the timer; startElapsedTimer below
				// restarts it, which is harmless because it always stops the old one first.
				showJobStatusLayout(jobStatus);
				long result = dbHelper.updateOrderStatus(order.getOrderId(),
						jobStatus, time);
				if (result < 0) {
					AndyUtils.showToast("订单状态更新失败", getActivity());
					LogHelper.e(PaymentAfterJobFragment.class, "订单状态更新失败");
				}
				order = dbHelper.getOrder(); // with its started time, which the elapsed timer reads
				// Current epoch milliseconds are saved as the request time.
				preferenceHelper.putRequestTime(Calendar.getInstance()
						.getTimeInMillis());
				
				// The client marker exists only after setUpMap, so its title changes only if it
				// has been created.
				if (markerClientLocation != null)
					markerClientLocation.setTitle(mapActivity.getResources()
							.getString(R.string.job_start_location));
				startElapsedTimer();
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
						long result = dbHelper.updateOrderStatus(orderId,
								jobStatus, "");
						if (result < 0) {
							throw new Exception("订单状态更新失败");
						}
						showJobStatusLayout(jobStatus);
					} catch (Exception e) {
						AndyUtils.showToast("操作失败", getActivity());
						LogHelper.e(PaymentAfterJobFragment.class, e.getMessage());
					}
				} else {
					AndyUtils.showToast("操作失败", getActivity());
				}
			}
			break;
		// Reply to walkCompleted.
		case 10:
			LogHelper.info(TAG, "walk completed response " + response);
			if (parseContent.isSuccess(response)) {
				
				// 更新订单状态
				jobStatus = 6;
				// The timer is stopped so minute ticks no longer rewrite the elapsed time and
				// distance.
				stopElapsedTimer();
				long result = dbHelper.updateOrderStatus(order.getOrderId(),
						jobStatus, time);
				if (result < 0) {
					AndyUtils.showToast("订单状态更新失败", getActivity());
					LogHelper.e(PaymentAfterJobFragment.class, "订单状态更新失败");
				}
				
				// 设置费用并显示费用信息
				hideAllJobStatusLayout();
				
				try {
					JSONObject jsonObject = new JSONObject(response);
					if(jsonObject !=null){
						// getJSONObject throws JSONException when data or bill is missing; the
						// catch logs it and the cost panel is still shown with its previous texts.
						JSONObject data = jsonObject.getJSONObject("data");
						JSONObject bill = data.getJSONObject("bill");
						if(bill !=null){
							// optDouble yields NaN for a missing key. For example, time_cost 12.5
							// with pattern "0.00" is shown as "￥12.50".
							double timeCost = bill.optDouble("time_cost");
							double disCost = bill.optDouble("distance_cost");
							double basePrice = bill.optDouble("base_price");
							double otherFee = bill.optDouble("other_fee");
							double total = bill.optDouble("total");
							tvEtimeCost.setText("￥"
									+ decimalFormat.format(timeCost));
							tvEDistanceCost.setText("￥"
									+ decimalFormat.format(disCost));
							tvBasecost.setText("￥"
									+ decimalFormat.format(basePrice));
							tvAddedcost.setText("￥"
									+ decimalFormat.format(otherFee));
							tvSumcost.setText("￥" + decimalFormat.format(total));
						}
						
					}
				} catch (JSONException ex) {
					ex.printStackTrace();
				}
				
				mapActivity.setCancelVisible(View.INVISIBLE);
				layoutJobCost.setVisibility(View.VISIBLE);
			} else {
				int errorCode = parseContent.getErrorCode(response);
				if (errorCode == 4010) {
					try {
						JSONObject msgObject = new JSONObject(response);
						JSONObject data = msgObject.getJSONObject("data");
						JSONObject orderInfo = data.getJSONObject("order");
						int orderId = orderInfo.getInt("id");
						jobStatus = orderInfo.getInt("status");
						long result = dbHelper.updateOrderStatus(orderId,
								jobStatus, "");
						if (result < 0) {
							throw new Exception("订单状态更新失败");
						}
						showJobStatusLayout(jobStatus);
					} catch (Exception e) {
						AndyUtils.showToast("操作失败", getActivity());
						LogHelper.e(PaymentAfterJobFragment.class, e.getMessage());
					}
				} else {
					AndyUtils.showToast("操作失败", getActivity());
				}
			}
			break;
		// Track reply: parseContent fills points, then message 0 makes the handler draw them.
		case 21:
			parseContent.parsePathRequest(response, points);
			hand.sendEmptyMessage(0);
			break;
		}

	}
	
	
	
	
	
	
	/**
	 * The handler is bound to the looper of the thread that builds the fragment. For message 0 it
	 * draws pending points, then drops any queued duplicates, so several track replies collapse
	 * into one draw.
	 */
	Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				initPreviousDrawPath();
				hand.removeMessages(0);
			}
		}
	};
	
	/**
	 * Runs on each timer tick and shows whole minutes since the order's started time, plus the
	 * stored distance.
	 */
	private void setData() {
		if (isAdded() && dbHelper != null && order != null) {
			// Sets the process-wide default zone to GMT+8, which the new SimpleDateFormat uses to
			// read the stored time.
			TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
			Date date;
			try {
				date = formatter.parse(order.getStartedTime());
				Calendar calendar = Calendar.getInstance();
				long nowTime = calendar.getTimeInMillis();
				// Example: started at 10:00:00 and now 10:07:59 gives 479 s, and 479 / 60
				// truncates to 7, shown as "7分钟"; a parse failure leaves both texts unchanged.
				int second = (int) ((nowTime - date.getTime()) / 1000);
				tvJobTime.setText(second / 60 + "分钟");
				
				tvJobDistance.setText(distanceToText(dbHelper.getDistance()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Below 1000 m it shows whole metres, so 850.6 becomes "851米". Otherwise it shows kilometres
	 * to two places, so 1234 becomes "1.23公里".
	 */
	public String distanceToText(double distance) {
		if (distance < 1000) {
			return new DecimalFormat("0").format(distance) + "米";
		}
		return new DecimalFormat("0.00").format(distance / 1000) + "公里";
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.tvWalkerArrived) {
			walkerArrived();
		} else if (view.getId() == R.id.tvWalkStarted) {
			walkStarted();
		} else if (view.getId() == R.id.tvWalkCompleted) {
			walkCompleted();
		} else if (view.getId() == R.id.tvJobDistance) {
		} else if (view.getId() == R.id.tvFeedBack) {
			// The feedback fragment gets an empty bundle and is added through the host activity
			// under the tag "feedbackFragment".
			FeedbackFragment feedbackFragment = new FeedbackFragment();
			TimeZone tz = TimeZone.getTimeZone("GMT+8");
			TimeZone.setDefault(tz);
			Bundle bundle = new Bundle();
			feedbackFragment.setArguments(bundle);
			mapActivity.addFragment(feedbackFragment, false,
					"feedbackFragment", true);
		} else if (view.getId() == R.id.tvJobCallClient) {
			// With a phone number it starts a direct call intent; without one it only shows a
			// toast.
			if (!TextUtils.isEmpty(order.getOwnerPhone())) {
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:" + order.getOwnerPhone()));
				startActivity(callIntent);
			} else {
				Toast.makeText(
						mapActivity,
						mapActivity
								.getResources()
								.getString(R.string.toast_number_not_found),
						Toast.LENGTH_SHORT).show();
			}
		} else if (view.getId() == R.id.ivJobInfoHide) {
			// Toggles the info panel between VISIBLE and GONE.
			if (llJobInfo.getVisibility() == View.GONE)
				llJobInfo.setVisibility(View.VISIBLE);
			else
				llJobInfo.setVisibility(View.GONE);
		}
	}

	/**
	 * This method is used to notify dispatcher for confirm walker
	 */
	private void walkerStarted() {
		// Without a network connection it only shows a toast and sends nothing; the same guard
		// opens each request method below.
		if (!AndyUtils.isNetworkAvailable(mapActivity)) {
			AndyUtils.showToast(
					getResources().getString(R.string.toast_no_internet),
					mapActivity);
		} else {
			AndyUtils.showCustomProgressDialog(
					mapActivity,
					"",
					getResources().getString(R.string.progress_send_request),
					false);

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("url", "https://203.0.113.10:8087/walker/walker-started");
			map.put("walker_id", preferenceHelper.getUserId());
			map.put("order_id", String.valueOf(order.getOrderId()));
			map.put("token", user.getSessionToken());
			map.put("latitude", preferenceHelper.getWalkerLatitude());
			map.put("longitude",
					preferenceHelper.getWalkerLongitude());
			map.put("location",
					preferenceHelper.getWalkerLocationAddress());

			new HttpRequester(mapActivity, map,
					7, PaymentAfterJobFragment.this);
		}
	}

	/**
	 * This method is used to broadcast that walker has arrived for service
	 */
	private void walkerArrived() {
		if (!AndyUtils.isNetworkAvailable(mapActivity)) {
			AndyUtils.showToast(
					getResources().getString(R.string.toast_no_internet),
					mapActivity);
		} else {
			AndyUtils.showCustomProgressDialog(
					mapActivity,
					"",
					getResources().getString(R.string.progress_send_request),
					false);

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("url", "https://203.0.113.10:8087/walker/walker-arrived");
			map.put("walker_id", String.valueOf(user.getUserId()));
			map.put("order_id", String.valueOf(order.getOrderId()));
			map.put("token", user.getSessionToken());
			map.put("latitude", preferenceHelper.getWalkerLatitude());
			map.put("longitude",
					preferenceHelper.getWalkerLongitude());
			map.put("location",
					preferenceHelper.getWalkerLocationAddress());

			// Code 8 selects the arrived branch in onTaskCompleted.
			new HttpRequester(mapActivity, map,
					8,
					PaymentAfterJobFragment.this);
		}
	}

	/**
	 * This method is used to notify dispatcher for job started
	 */
	private void walkStarted() {
		if (!AndyUtils.isNetworkAvailable(mapActivity)) {
			AndyUtils.showToast(
					getResources().getString(R.string.toast_no_internet),
					mapActivity);
		} else {
			AndyUtils.showCustomProgressDialog(
					mapActivity,
					"",
					getResources().getString(R.string.progress_send_request),
					false);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("url", "https://203.0.113.10:8087/walker/walk-started");
			map.put("walker_id", String.valueOf(user.getUserId()));
			map.put("order_id", String.valueOf(order.getOrderId()));
			map.put("token", user.getSessionToken());
			map.put("latitude", preferenceHelper.getWalkerLatitude());
			map.put("longitude",
					preferenceHelper.getWalkerLongitude());
			map.put("location",
					preferenceHelper.getWalkerLocationAddress());
			// Code 9 selects the walk-started branch in onTaskCompleted.
			new HttpRequester(mapActivity, map,
					9, PaymentAfterJobFragment.this);
		}
	}

	/**
	 * This method is used to notify the server that the job is completed
	 */
	private void walkCompleted() {
		if (!AndyUtils.isNetworkAvailable(mapActivity)) {
			AndyUtils.showToast(
					getResources().getString(R.string.toast_no_internet),
					mapActivity);
		} else {
			AndyUtils.showCustomProgressDialog(
					mapActivity,
					"",
					getResources().getString(R.string.progress_send_request),
					false);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("url", "https://203.0.113.10:8087/walker/walk-completed");
			map.put("walker_id", String.valueOf(user.getUserId()));
			map.put("order_id", String.valueOf(order.getOrderId()));
			map.put("token", user.getSessionToken());
			map.put("latitude", preferenceHelper.getWalkerLatitude());
			map.put("longitude",
					preferenceHelper.getWalkerLongitude());
			map.put("location",
					preferenceHelper.getWalkerLocationAddress());
			// Code 10 selects the completed branch, which fills the cost panel.
			new HttpRequester(mapActivity, map,
					10, PaymentAfterJobFragment.this);
		}
	}

	/**
	 * Hides everything first so at most one panel is visible. Statuses other than -3, 3, 4 and 5,
	 * including 6, leave all panels hidden.
	 */
	private void showJobStatusLayout(int jobStatus) {
		hideAllJobStatusLayout();
		switch (jobStatus) {
			case -3:
				AndyUtils.showToast("订单已被货主取消", getActivity());
				// Status -3 opens Main2Activity and finishes the host activity, so getActivity
				// must be non-null here.
				getActivity().startActivity(new Intent(getActivity(), Main2Activity.class));
				getActivity().finish();
				break;
			case 3:
				layoutWalkerArrived.setVisibility(View.VISIBLE);
				break;
			case 4:
				layoutWalkStarted.setVisibility(View.VISIBLE);
				// The default zone is set before refreshTime parses the arrived time in it.
				TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
				refreshTime();
				break;
			case 5:
				mapActivity.setCancelVisible(View.INVISIBLE);
				layoutWalkCompleted.setVisibility(View.VISIBLE);
				
				// The first tick runs with zero delay, so elapsed time and distance appear at
				// once.
				startElapsedTimer();
				
				break;
			default:
				break;
		}
	}
	/**
	 * Re-reads the order and passes the seconds since its arrived time to a new MyAddTimeView over
	 * loadTimer. Example: arrived 12:00:00 and now 12:02:30 gives 150. Any exception is only
	 * logged.
	 */
	public void refreshTime() {
		try {
			if (dbHelper != null) {
				order = dbHelper.getOrder();
				if (order != null) {
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
					Date date = formatter.parse(order.getArrivedTime());
					Calendar calendar = Calendar.getInstance();

					long nowTime = calendar.getTimeInMillis();
					long elapsedMillis = nowTime - date.getTime();
					int seconds = (int) (elapsedMillis / 1000);
					new MyAddTimeView(loadTimer, seconds,getActivity());
				}
			}
		} catch (Exception e) {
			LogHelper.e(PaymentAfterJobFragment.class, "刷新装货时间失败");
		}
	}
	private void hideAllJobStatusLayout() {
		layoutWalkerStarted.setVisibility(View.GONE);
		layoutWalkerArrived.setVisibility(View.GONE);
		layoutWalkStarted.setVisibility(View.GONE);
		layoutWalkCompleted.setVisibility(View.GONE);
		layoutJobCost.setVisibility(View.GONE);
	}

	/**
	 * Stopping first means repeated calls never leave two timers running; ticks come at a fixed
	 * rate, the first immediately and then every 60 s.
	 */
	private void startElapsedTimer() {
		stopElapsedTimer();
		elapsedTimer = new Timer();
		elapsedTimer.scheduleAtFixedRate(new TimerRequestStatus(), 0,
				ELAPSED_TIME_SCHEDULE);
	}

	/**
	 * A cancelled Timer cannot be rescheduled, so the field is nulled and each start builds a new
	 * one.
	 */
	private void stopElapsedTimer() {
		if (elapsedTimer != null) {
			elapsedTimer.cancel();
			elapsedTimer = null;
		}
	}

	/**
	 * run executes on the Timer's own thread, and setData touches views, so the work is posted to
	 * the UI thread.
	 */
	private class TimerRequestStatus extends TimerTask {
		@Override
		public void run() {
			LogHelper.info(TAG, "In elapsed time timer");
			mapActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					setData();
				}
			});
		}
	};

	/**
	 * Requests the recorded track under code 21, and onTaskCompleted parses the reply into points.
	 * user and order must already be loaded by onResume.
	 */
	private void getPath() {
		if (isAdded()) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("url","https://203.0.113.10:8087/walker/track");
			map.put("walker_id", String.valueOf(user.getUserId()));
			map.put("token", user.getSessionToken());
			map.put("order_id", String.valueOf(order.getOrderId()));
			new HttpRequester(getActivity(), map, 21,this);
		}
	}

	private class LocationUpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each broadcast dismisses the dialog, requests the track, then parses the extras; a
			// missing or non-numeric coordinate makes parseDouble throw after the track request
			// was sent.
			if ("INTENT_ACTION_UPDATE_DATA".equals(intent
					.getAction())) {
				AndyUtils.removeCustomProgressDialog();
				getPath();
				double lat = Double
						.parseDouble(intent
								.getStringExtra("INTENT_ACTION_UPDATE_DATA_EXTRA_LATITUDE"));
				double lon = Double
						.parseDouble(intent
								.getStringExtra("INTENT_ACTION_UPDATE_DATA_EXTRA_LONGITUDE"));
				
				location = new LatLng(lat, lon);
				// mMap stays null until setUpMap runs, so broadcasts that arrive earlier only
				// request the track.
				if (location != null && mMap != null) {
					if (markerDriverLocation == null) {
						markerDriverLocation = mMap
								.addMarker(new MarkerOptions()
										.position(location)
										.icon(BitmapDescriptorFactory
												.fromResource(vehicle_type_id))
										.title(getResources().getString(
												R.string.my_location)));
						
					} else {
						markerDriverLocation.setPosition(location);
						
						
						// Only updates after the marker exists, and only at status 3, extend the
						// trip line and refresh the distance text.
						if (jobStatus == 3) {
							
							drawTrip(location);
							tvJobDistance.setText(distanceToText(dbHelper.getDistance()));
						}
					}
					
					if (mMap != null) {
						// The camera follows each new position at zoom 16.
						mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
								location, 16));
					}
					
					LogHelper.info("MarkerUpdate", "onLocationChanged Lat : " + String.valueOf(lat) + " , Long : " + String.valueOf(lon));
				}
				
			}
		}

	}

	private void setUpMap() {
		// The map is configured only once; later resumes skip this block because mMap stays set.
		if (mMap ==null) {
			mMap = mapView.getMap();
			mMap.getUiSettings().setZoomControlsEnabled(false);
			mMap.setMyLocationEnabled(true);
			mMap.getUiSettings().setMyLocationButtonEnabled(false);
			
			// The layout's root is cast to a TextView showing the marker title. getInfoContents
			// returns null because getInfoWindow supplies the whole window.
			mMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
				@Override
				public View getInfoWindow(Marker marker) {
					View v = mapActivity.getLayoutInflater().inflate(
							R.layout.info_window_layout, null);
					((TextView) v).setText(marker.getTitle());
					return v;
				}
				@Override
				public View getInfoContents(Marker marker) {
					return null;
				}
			});
			mMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
				@Override
				public boolean onMarkerClick(Marker marker) {
					// Returning true consumes the click, so showing the info window replaces the
					// map's default marker-click handling.
					marker.showInfoWindow();
					return true;
				}
			});
				
				// The client marker sits at the order's starting coordinates; Double.valueOf
				// throws on null or non-numeric values.
				if (markerClientLocation == null) {
					String clientLon = order.getStartingLng();
					String clientLat = order.getStartingLat();
					
					LatLng ll = new LatLng(Double.valueOf(clientLat),Double.valueOf(clientLon));
					markerClientLocation = mMap.addMarker(new MarkerOptions().position(ll).icon(BitmapDescriptorFactory
							.fromResource(R.drawable.pin_client)));
					if (jobStatus == 3) {
						markerClientLocation.setTitle(mapActivity.getResources().getString(R.string.job_start_location));
					} else {
						markerClientLocation.setTitle(mapActivity.getResources()
								.getString(R.string.client_location));
					}
				}
				
				String lon = preferenceHelper.getWalkerLongitude();
				String lat = preferenceHelper.getWalkerLatitude();
				// The camera centres on the last saved driver coordinates only when both values
				// are non-empty.
				if (lon != null && !lon.isEmpty() && lat != null && !lat.isEmpty()) {
					LatLng ll = new LatLng(Double.valueOf(lat), Double.valueOf(lon));
					mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(ll, 16));
					updateDriverMarker(ll);
				}
		}
		
	}
    
	/**
	 * The first call creates the marker with pin_driver and zooms to 16; later calls only move it.
	 */
	protected void updateDriverMarker(LatLng latLng) {
		if (markerDriverLocation == null) {
			markerDriverLocation = mMap
					.addMarker(new MarkerOptions()
							.position(latLng)
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.pin_driver))
							.title(getResources().getString(R.string.my_location)));
			
			mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
		} else {
			markerDriverLocation.setPosition(latLng);
		}
	}

	private void setClientDetails(WalkOrder order) {
		tvClientName.setText(order.getOwnerName());
		// A rating of 0 leaves the bar at its current value.
		if (order.getOwnerRating() != 0)
			tvClientRating.setRating(Float.parseFloat(String.valueOf(order
					.getOwnerRating())));
		if (!TextUtils.isEmpty(order.getOwnerPortrait())) {
			// The portrait is loaded through AQuery with pBar as its progress view, and only when
			// a URL is present.
			aQuery.id(ivClientProfilePicture).progress(R.id.pBar)
					.image(order.getOwnerPortrait());
		}
		end_address.setText(order.getDestinationAddress());

	}

	/**
	 * Appends the point and adds a new width-15 polyline over every point gathered since the list
	 * was last cleared; earlier polylines stay on the map.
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
