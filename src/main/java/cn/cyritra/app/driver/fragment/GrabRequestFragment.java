/*
 * Shows the driver's list of offered orders, lets the driver grab one, and switches to the trip
 * screen once an order is in progress. Two 20-second timers poll the server for available orders
 * (service code 50) and for the driver's in-progress order (code 51), and replies arrive in
 * onTaskCompleted. New offers go into the shared GrabRequestData list and are read aloud. A
 * one-second scheduler counts each offer's remaining seconds down and drops expired ones. A local
 * broadcast receiver refreshes the online indicator and restarts an offline watchdog on the
 * Handler; when it gets the order-found broadcast it opens TripActivity.
 */
package cn.cyritra.app.driver.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.activity.TripActivity;
import cn.cyritra.app.driver.adapter.GrabRequestAdapter;
import cn.cyritra.app.driver.event.GrabOrderEvent;
import cn.cyritra.app.driver.model.GrabRequest;
import cn.cyritra.app.driver.model.User;
import cn.cyritra.app.driver.model.WalkOrder;
import cn.cyritra.app.driver.parse.AsyncTaskCompleteListener;
import cn.cyritra.app.driver.parse.HttpRequester;
import cn.cyritra.app.driver.parse.ParseContent;
import cn.cyritra.app.driver.service.PushMessageService;
import cn.cyritra.app.driver.utills.AndyUtils;
import cn.cyritra.app.driver.utills.GrabRequestData;
import cn.cyritra.app.driver.utills.Location2Range;
import cn.cyritra.app.driver.utills.LogHelper;
import cn.cyritra.app.driver.utills.PreferenceHelper;
import cn.cyritra.app.driver.utills.TTSConsole;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class GrabRequestFragment extends BaseFragment implements
		AsyncTaskCompleteListener, View.OnClickListener {

	/**
	 * Length of the grab window in seconds, measured from an order's start time; jsonToOrder uses
	 * it to set each offer's countdown and to reject older orders.
	 */
	public static final int GRAB_SECOND = 180;
	/**
	 * Spoken prompts played by onClick when the driver switches grabbing on or off.
	 */
	public static final String SHOW_ON_TTS = "您现在是开始接单状态，您可以工作了！";
	public static final String SHOW_OFF_TTS = "您现在是停止接单状态，您将听不到单子！";
	/**
	 * Button labels, which also serve as the toggle state: onClick compares the button's current
	 * text with TO_OFF_GRAB to decide which way to switch.
	 */
	public static final String TO_ON_GRAB = "开始接单";
	public static final String TO_OFF_GRAB = "停止接单";

	private ImageView imageView;
	ListView listView;

	GrabRequestAdapter adapter;

	TextView tvOnlineMonth;

	TextView tvOnlineTotal;
	TextView tvOnline; // the online light tip

	/**
	 * Registered in onAttach and unregistered in onDetach, so broadcasts reach it only while the
	 * fragment is attached.
	 */
	OnlineStateReciever receiver;
	IntentFilter filter;

	protected PreferenceHelper preferenceHelper;
	protected ParseContent parseContent;

	/**
	 * Single-thread scheduler that runs doWork once per second from onCreate until onDestroy
	 * cancels the handle and shuts it down.
	 */
	ScheduledExecutorService scheduler;
	ScheduledFuture doWorkHandle;
	// every second: count down the remaining time of each request and drop expired ones
	Runnable doWork = new Runnable() {

		@Override
		public void run() {

			if (getActivity() != null) {
				// The tick runs on the scheduler thread, so adapter work is posted to the UI
				// thread; when the fragment is detached the tick does nothing.
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (adapter != null) {
							adapter.notifyDataSetChanged();
							// Expired items are collected first and removed after the loop,
							// because removing inside the index loop would shift later items and
							// skip some of them. For example, an offer at 1 second drops to 0 on
							// this tick and is removed on the next one.
							List<GrabRequest> remove = new ArrayList<GrabRequest>();
							for (int i = 0; i < adapter.getCount(); i++) {
								GrabRequest r = adapter.getItem(i);
								// Null entries and offers whose countdown has reached zero are
								// removed; all other offers lose one second.
								if (r == null || r.getSecond() == 0) {
									remove.add(adapter.getItem(i));
								} else {
									r.setSecond(r.getSecond() - 1);
								}
							}
							for (int i = 0; i < remove.size(); i++) {
								adapter.remove(remove.get(i));
							}
						}
					}
				});
			}

		}
	};

	/**
	 * Animation frames for the online light, shown one every 500 ms by Handler message 0.
	 */
	int[] loading = { R.drawable.online_light_1, R.drawable.online_light_2,
			R.drawable.online_light_3, R.drawable.online_light_3,
			R.drawable.online_light_4, R.drawable.online_light_5,
			R.drawable.online_light_6, R.drawable.online_light_7,
			R.drawable.online_light_8, R.drawable.online_light_9,
			R.drawable.online_light_10, R.drawable.online_light_11,
			R.drawable.online_light_12, R.drawable.online_light_13,
			R.drawable.online_light_14, R.drawable.online_light_15 };

	/**
	 * Step counter shared by both Handler messages: it is the frame index for message 0 and the
	 * seconds since the last online broadcast for message 1.
	 */
	int currIndex = 0;

	/**
	 * Runs on the main thread. Message 0 steps through the light frames once and then resets.
	 * Message 1 is the offline watchdog that the online-state broadcast restarts.
	 */
	Handler hand = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				imageView.setBackgroundResource(loading[currIndex]);
				currIndex++;
				if (currIndex > loading.length - 1) {
					hand.removeMessages(0);
					currIndex = 0;
				} else
					hand.sendEmptyMessageDelayed(0, 500);

			} else if (msg.what == 1) {
				// The receiver resets the count to 0 and sends message 1 immediately, so it
				// reaches 30 about 29 seconds after the last online broadcast. At that point the
				// light turns off, a warning is spoken and the loop stops until the next
				// broadcast.
				currIndex++;
				if (currIndex >= 30) {
					btnOnlineStatus.setBackgroundResource(R.drawable.online_state_off);
					tvOnline.setText("掉线");
					TTSConsole.playText(getActivity(), "您已经掉线了，请检查数据连接状态！");
					hand.removeMessages(1);
					currIndex = 0;
				} else
					hand.sendEmptyMessageDelayed(1, 1000);
			}
		};
	};

	Button btnStatus;// the on/off grabrequest button
	Button btnOnlineStatus; // the online light button
	Button btnWorkStatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferenceHelper = new PreferenceHelper(getActivity());
		parseContent = new ParseContent(getActivity());

		// The one-second countdown starts here, before any view exists; doWork checks for a null
		// adapter until onCreateView creates it.
		scheduler = Executors.newScheduledThreadPool(1);
		doWorkHandle = scheduler.scheduleAtFixedRate(doWork, 0, 1,
				TimeUnit.SECONDS);
		
		user = dbHelper.getUser();
		// Polling needs user for its ids and token, so user is loaded before the timers start;
		// both timers fire immediately and then every 20 seconds.
		startCheckingOrder();
		// Registering lets onEventMainThread receive the grab taps; onDestroy unregisters.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_new_request, container,
				false);
		listView = (ListView) view.findViewById(R.id.requestListView);
		imageView = (ImageView) view.findViewById(R.id.onlineStateImg);
		tvOnlineMonth = (TextView) view.findViewById(R.id.online_month);
		tvOnlineTotal = (TextView) view.findViewById(R.id.online_total);
		tvOnline = (TextView) view.findViewById(R.id.tvOnline);

		btnStatus = (Button) view.findViewById(R.id.btnGrabStatus);
		btnOnlineStatus = (Button) view.findViewById(R.id.btnOnlineStatus);
		btnWorkStatus = (Button) view.findViewById(R.id.btnWorkStatus);

		btnStatus.setOnClickListener(this);
		// The adapter wraps the list held by the GrabRequestData singleton, so offers added in
		// onTaskCompleted and removals in doWork and the receiver all act on the same list.
		List<GrabRequest> requests = GrabRequestData.getInstance()
				.getRequests();
		adapter = new GrabRequestAdapter(getActivity(),
				R.layout.list_item_grabrequest, requests);

		listView.setAdapter(adapter);
		listView.setDividerHeight(0);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Restores the button from the saved grab status. Only the exact value "OFF" shows the
		// start state; a null or any other value shows the stop state.
		String status = preferenceHelper.getGrabStatus();
		if (status != null && status.equals("OFF")) {
			btnStatus.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.btn_grab_start));
			btnStatus.setText(TO_ON_GRAB);
		} else {
			btnStatus.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.btn_grab_stop));
			btnStatus.setText(TO_OFF_GRAB);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Tears down everything started in onCreate: the countdown, both polling timers, pending
		// Handler messages and the EventBus subscription.
		if (doWorkHandle != null) {
			doWorkHandle.cancel(true);
		}
		scheduler.shutdown();
		stopCheckingOrder();
		timerOIP.cancel();
		timerOA.cancel();
		hand.removeCallbacksAndMessages(null);
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onAttach(Activity activity) {
		// start service
		Intent sevice = new Intent(activity, PushMessageService.class);
		// The push service is started each time the fragment attaches.
		activity.startService(sevice);
		// broadcast reciver
		filter = new IntentFilter();
		// The two local actions: online-state updates, and the order-found signal that
		// onTaskCompleted itself sends for service code 51.
		filter.addAction("INTENT_ACTION_ONLINE_STATE");
		filter.addAction("INTENT_ACTION_GETREQUEST_FORUI");
		receiver = new OnlineStateReciever();
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				receiver, filter);
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		LocalBroadcastManager.getInstance(getActivity())
				.unregisterReceiver(receiver);
		super.onDetach();
	}

	// Broadcast receiver for online state and in-progress order messages
	private class OnlineStateReciever extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Broadcasts that arrive while the fragment is not added are ignored, because the
			// handling below touches views, resources and the activity.
			if (isAdded()) {
				if ("INTENT_ACTION_ONLINE_STATE".equals(intent
						.getAction())) {
					String month = intent
							.getStringExtra("INTENT_ACTION_ONLINE_STATE_EXTRA_MONTH");
					String total = intent
							.getStringExtra("INTENT_ACTION_ONLINE_STATE_EXTRA_TOTAL");

					if (!TextUtils.isEmpty(month)) {
						tvOnlineMonth.setText("本月: " + month);
					}
					if (!TextUtils.isEmpty(total))
						tvOnlineTotal.setText("总计: " + total);

					// Each online-state broadcast clears any pending watchdog message and restarts
					// the count from zero, so the offline state appears only after about 29
					// seconds without one.
					hand.removeMessages(1);
					currIndex = 0;
					hand.sendEmptyMessage(1);

					// The work label comes from the stored active flag: 1 means on duty, any other
					// value means off duty.
					if (new PreferenceHelper(getActivity()).getIsActive() == 1) {
						btnWorkStatus.setText("已上班");
					} else {
						btnWorkStatus.setText("已下班");
					}
					tvOnline.setText("在线");
					btnOnlineStatus
							.setBackgroundResource(R.drawable.online_state_on);
				} else if ("INTENT_ACTION_GETREQUEST_FORUI"
						.equals(intent.getAction())) {// when get a success
														// respond to GRAB
					GrabRequestData.getInstance().removeAllGrabRequest();
					// Once an order is in progress, the offer list is cleared, the trip screen
					// opens, and the host activity is closed.
					Intent intentTransport = new Intent(getActivity(),
							TripActivity.class);
					startActivity(intentTransport);
					getActivity().finish();
				}

			}
		}

	}
	
	// a tap on an offer's grab button (GrabRequestAdapter)
	public void onEventMainThread(GrabOrderEvent event) {
		// Removes the sticky event so it is not delivered again to a later subscriber, then sends
		// the grab for the tapped order's id.
		EventBus.getDefault().removeStickyEvent(GrabOrderEvent.class);
		respondRequest(event.id);
	}

	//when we click the respond request btn
	public void respondRequest(String id) {
		// Without a network the request is never sent and only a toast is shown.
		if (!AndyUtils.isNetworkAvailable(getActivity())) {
			AndyUtils.showToast(
					getResources().getString(R.string.toast_no_internet),
					getActivity());
		} else {

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("url", "https://203.0.113.1:8087/walker/respond-order");
			map.put("walker_id", String.valueOf(user.getUserId()));
			map.put("order_id", id);
			map.put("token", user.getSessionToken());
			// Service code 4 sends the reply to onTaskCompleted. A successful grab produces no UI
			// change here; the screen changes only when the in-progress poll later finds the
			// order.
			new HttpRequester(getActivity(), map, 4,
					GrabRequestFragment.this);

		}
	}

	/**
	 * Handles the replies from HttpRequester by service code: 4 for a grab response, 51 for the
	 * in-progress order, 50 for available orders.
	 */
	@Override
	public void onTaskCompleted(String response, int serviceCode) {
		//responded the grab order
		if (serviceCode == 4) {
			if (!parseContent.isSuccess(response)) {
				AndyUtils.showToast("抢单请求发送失败", getActivity());
			}
		} else if (serviceCode == 51) {
			// Clearing the busy state first lets the next timer tick poll again whatever the
			// result. Each timer therefore has at most one request outstanding, and ticks that
			// fall during a slow reply are skipped.
			isContinueOIP = true;
			if (parseContent.isSuccess(response)) {
				try {
					JSONArray orders = new JSONObject(response).getJSONObject(
							"data").getJSONArray(
							"orders");
					// Only the first order in the array is used.
					if (orders.length() > 0) {
						JSONObject object = orders.getJSONObject(0);
						WalkOrder order = jsonToGetOrder(object);
						if (order != null) {
							// if the info is the same we do nothing
							WalkOrder orderExist = dbHelper.getOrder();
							// If the cached order has the same id, nothing is done, so the same
							// order is stored and broadcast only once.
							if(orderExist != null && orderExist.getOrderId() == order.getOrderId()){
							}else{
								//Save the order to DB
								if(dbHelper.addWalkOrder(order)<0){
									// A failed insert goes to the catch below and is only logged,
									// and no broadcast is sent.
									throw new Exception("添加订单缓存失败");
								}
								
								//to TRIP Activity
								Intent intentMsg = new Intent("INTENT_ACTION_GETREQUEST_FORUI");
								
								// The receiver above handles this broadcast: it clears the offers
								// and opens TripActivity.
								LocalBroadcastManager.getInstance(getActivity())
								.sendBroadcast(intentMsg);
							}
							
						}
					}
				} catch (Exception e) {
					LogHelper.e(GrabRequestFragment.class, e.getMessage());
				}
			} else {
				LogHelper.e(GrabRequestFragment.class, "获取正在进行订单失败");
			}
		} else if (serviceCode == 50) {
			isContinueOA = true;
			if (parseContent.isSuccess(response)) {
				try {
					JSONArray orders = new JSONObject(response).getJSONObject(
							"data").getJSONArray(
							"orders");
					// The whole loop is inside one try, so a parse error in one order skips every
					// later order in the same reply.
					for (int i = 0; i < orders.length(); i++) {
						JSONObject contentObject = orders.getJSONObject(i);
						// Returns null for orders past the grab window; these are neither added
						// nor announced.
						GrabRequest request = jsonToOrder(contentObject);
						if (request != null) {
							// Only an offer that addGrabRequest reports as added is read aloud.
							boolean added = GrabRequestData.getInstance().addGrabRequest(request);
							if (added) {
								StringBuilder sb = new StringBuilder();
								// Payment mode 2 announces pickup, destination, tip, total price
								// and distance. Other modes announce no price, and the tip is
								// skipped when it equals the zero string checked in that branch.
								if (request.getPayBeforeService() == 2) {
									sb.append("发货付费，");
									sb.append("出发地，" + request.getStartLocation() + "，");
									sb.append("目的地，" + request.getEndLocation() + "，");
									if (!request.getOtherFee().equals("0.0")) {
										sb.append("小费，" + request.getOtherFee() + "，");
									}
									sb.append("总价格，" + request.getTotalPrice() + "元，");
									sb.append("距离，" + request.getDistance());
								} else {
									sb.append("收货付费，");
									sb.append("出发地，" + request.getStartLocation() + "，");
									sb.append("目的地，" + request.getEndLocation() + "，");
									if (!request.getOtherFee().equals("0")) {
										sb.append("小费，" + request.getOtherFee() + "，");
									}
									sb.append("距离， " + request.getDistance());
								}
								TTSConsole.playText(getActivity(), sb.toString());
							}
						}
					}
				} catch (Exception e) {
					LogHelper.e(GrabRequestFragment.class, e.getMessage());
				}
			} else {
				LogHelper.e(GrabRequestFragment.class, "获取可用订单失败");
			}
		}

	}

	/**
	 * Builds a grab request from an available order; returns null when the
	 * order has been broadcast longer than GRAB_SECOND ago.
	 */
	public GrabRequest jsonToOrder(JSONObject contentObject) throws Exception {

		String orderId = contentObject.getString("order_id");
		contentObject.getInt("payment_mode");
		String startTimeText = contentObject.getString("order_start_time");
		int passSecond = 0;
		if (!TextUtils.isEmpty(startTimeText)) {  // should delete the grabrequest in time
			// This sets the default time zone for the whole process to GMT+8, and the parse below
			// reads the start time text in that zone.
			TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
			Date date = simpleDateFormat.parse(startTimeText);
			Calendar calendar = Calendar.getInstance();
			long nowTime = calendar.getTimeInMillis();
			// Elapsed seconds since the order started. For example, a start 45 seconds ago gives
			// passSecond 45 and a countdown of 180 - 45 = 135 seconds; anything over 180 returns
			// null.
			passSecond = (int) ((nowTime - date.getTime()) / 1000);
			
			if (passSecond > GRAB_SECOND) {
				return null;
			}
		}

		GrabRequest request = new GrabRequest();
		request.setId(orderId);
		// An empty start time leaves passSecond at 0, so the offer gets the full 180 seconds.
		request.setSecond(GRAB_SECOND - passSecond);
		request.setStartLocation(contentObject.getString("starting_address"));
		request.setEndLocation(contentObject.getString("destination_address"));
		request.setLatitude(contentObject.getString("starting_latitude"));
		request.setLongitude(contentObject.getString("starting_longitude"));
		request.setOtherFee(contentObject.getString("other_fee"));
		request.setType(contentObject.getString("type"));
		request.setRemark(contentObject.getString("remark"));
		request.setPayBeforeService(contentObject.getInt("payment_mode"));
		request.setStartTime(startTimeText);

		// Distance is filled in only when a walker position is stored; otherwise it stays unset.
		if (!TextUtils.isEmpty(preferenceHelper.getWalkerLatitude())
				&& !TextUtils.isEmpty(preferenceHelper.getWalkerLongitude())) {
			double lat = Double.parseDouble(
					contentObject.getString("starting_latitude"));
			double lon = Double.parseDouble(
					contentObject.getString("starting_longitude"));
			double walker_lat = Double.parseDouble(
					preferenceHelper.getWalkerLatitude());
			double walker_lon = Double.parseDouble(
					preferenceHelper.getWalkerLongitude());
			double dis = Location2Range.GetDistance(lat, lon, walker_lat,
					walker_lon);
			request.setDistance(Location2Range.DistanceToText(dis));
		}

		if (request.getPayBeforeService() == 2) { //发货付费付费
			// Price fields are read only for payment mode 2. A null estimate_distance or
			// total_cost becomes an empty string, but a missing distance_cost or base_price
			// throws.
			request.seteDistance(contentObject.isNull("estimate_distance") ? ""
					: contentObject.getString("estimate_distance"));
			request.setDistancePrice(contentObject.getString("distance_cost"));
			request.setTotalPrice(
					contentObject.isNull("total_cost") ? ""
							: contentObject.getString("total_cost"));
			request.setBasePrice(contentObject.getString("base_price"));
		}

		return request;
	}

	/**
	 * Builds a WalkOrder from an in-progress order object. Every field is required except
	 * estimate_bill, and a missing key throws a JSONException that onTaskCompleted catches and
	 * logs.
	 */
	public WalkOrder jsonToGetOrder(JSONObject order) throws Exception{
		WalkOrder walkOrder = new WalkOrder();
		walkOrder.setOrderId(order.getInt("id"));
		walkOrder.setOwnerId(order.getInt("owner_id"));
		
		walkOrder.setOrderStatus(order.getInt("status"));
		walkOrder.setPaymentMode(order.getInt("payment_mode"));
		walkOrder.setOrderStartAddress(order
				.getString("starting_address"));
		walkOrder.setOrderEndAddress(order
				.getString("destination_address"));
		walkOrder.setOrderRemark(order.getString("remark"));
		walkOrder.setWalkerId(order.getInt("walker_id"));
		walkOrder.setStartingLat(order
				.getString("starting_latitude"));
		walkOrder.setStartingLng(order
				.getString("starting_longitude"));
		walkOrder.setStartingAddress(order
				.getString("starting_address"));
		walkOrder.setDestinationLat(order
				.getString("destination_latitude"));
		walkOrder.setDestinationLng(order
				.getString("destination_longitude"));
		walkOrder.setDestinationAddress(order
				.getString("destination_address"));
		walkOrder.setBroadcastTime(order.getString(
				"order_broadcast_at"));
		walkOrder.setAcceptedTime(order.getString(
				"walker_accepted_at"));
		walkOrder.setArrivedTime(order.getString(
				"walker_arrived_at"));
		walkOrder.setStartedTime(order.getString(
				"walk_started_at"));
		walkOrder.setCompletedTime(order.getString(
				"walk_completed_at"));

		// bill info
		if (order.has("estimate_bill") && !order
				.isNull("estimate_bill")) {
			JSONObject estimateBill = order
					.getJSONObject("estimate_bill");
			walkOrder.setBillBaseMiles(estimateBill
					.getString("base_miles"));
			walkOrder.setBillBasePrice(estimateBill
					.getString("base_price"));
			walkOrder.setBillDistance(estimateBill
					.getString("distance"));
			walkOrder.setBillDistanceCost(estimateBill
					.getString("distance_cost"));
			walkOrder.setBillFreeLoadingMinute(
					estimateBill.getString("free_loading_minute"));
			walkOrder.setBillLoadingCost(
					estimateBill.getString("loading_cost"));
			walkOrder.setBillLoadingTime(
					estimateBill.getString("loading_time"));
			walkOrder.setBillLoadingTimeUnit(
					estimateBill.getString("loading_time_unit"));
			walkOrder.setBillOtherFee(estimateBill
					.getString("other_fee"));
			walkOrder.setBillPricePerKilometer(estimateBill
					.getString("price_per_kilometer"));
			walkOrder.setBillPricePerLoadingTimeUnit(estimateBill
					.getString("price_per_loading_time_unit"));
			walkOrder.setBillRemark(estimateBill
					.getString("remark"));
			walkOrder.setBillTotal(
					estimateBill.getString("total"));
		}

		// owner info
		JSONObject owner = order.getJSONObject("owner");
		// The owner object and its four fields are required; rating is read as a number.
		walkOrder.setOwnerName(owner.getString("name"));
		walkOrder.setOwnerPortrait(owner.getString("portrait"));
		walkOrder.setOwnerPhone(owner.getString("phone"));
		walkOrder.setOwnerRating(owner.getDouble("rating"));
		
		return walkOrder;
	}

	@Override
	public void onClick(View v) {
		// Only btnStatus has this listener, so the cast always gets that button.
		Button btn = (Button) v;
		if (btn.getText().equals(TO_OFF_GRAB)) {
			btn.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.btn_grab_start));
			btn.setText(TO_ON_GRAB);
			TTSConsole.playText(getActivity(), SHOW_OFF_TTS);
			// The saved status is read back in onStart to restore the button.
			preferenceHelper.putGrabStatus("OFF");
		} else {
			btn.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.btn_grab_stop));
			btn.setText(TO_OFF_GRAB);
			TTSConsole.playText(getActivity(), SHOW_ON_TTS);
			preferenceHelper.putGrabStatus("ON");
		}
	}

	/*
	 * Auto upgrade the order status
	 */
	private Timer timerOIP;// order in progress timer
	private TimerOrderInProgress timerOrderInProgress;
	/**
	 * Busy flags shared between the Timer threads and onTaskCompleted. A tick sends a request only
	 * when its flag is true and clears the flag, and the reply sets it again.
	 */
	private boolean isContinueOIP;

	private Timer timerOA;// order available timer
	private TimerOrderAvailable timerOrderAvailable;
	private boolean isContinueOA;

	User user;

	private void startCheckingOrder() {
		// Any existing tasks are cancelled first, so calling this twice does not run two polls per
		// timer. The Timer objects are reused, but each start needs new TimerTask instances
		// because a cancelled TimerTask cannot be scheduled again.
		stopCheckingOrder();
		isContinueOIP = true;
		if (timerOIP == null) {
			timerOIP = new Timer();
		}
		timerOrderInProgress = new TimerOrderInProgress();
		timerOIP.scheduleAtFixedRate(timerOrderInProgress, 0,
				20000L);

		isContinueOA = true;
		if (timerOA == null) {
			timerOA = new Timer();
		}
		timerOrderAvailable = new TimerOrderAvailable();
		timerOA.scheduleAtFixedRate(timerOrderAvailable, 0,
				20000L);
	}

	/**
	 * stop timer
	 */
	private void stopCheckingOrder() {
		// This cancels only the tasks; the Timer threads themselves are cancelled in onDestroy.
		isContinueOIP = false;
		if (timerOrderInProgress != null) {
			timerOrderInProgress.cancel();
			timerOrderInProgress = null;
		}

		isContinueOA = false;
		if (timerOrderAvailable != null) {
			timerOrderAvailable.cancel();
			timerOrderAvailable = null;
		}

	}

	private class TimerOrderInProgress extends TimerTask {

		@Override
		public void run() {
			// Runs on the Timer thread and skips the tick while an in-progress request is still
			// waiting for its reply.
			if (isContinueOIP) {
				isContinueOIP = false;
				getOrderInProgress();
			}

		}
	}

	// every 20 s to get a order in progress
	private void getOrderInProgress() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("url",
				"https://203.0.113.1:8087/walker/order-in-progress");
		map.put("walker_id", String.valueOf(user.getUserId()));
		map.put("token", user.getSessionToken());
		// The reply arrives in onTaskCompleted with code 51.
		new HttpRequester(getActivity(), map, 51, this);
	}

	private class TimerOrderAvailable extends TimerTask {

		@Override
		public void run() {
			if (isContinueOA) {
				isContinueOA = false;
				getOrderAvailable();
			}
		}
	}

	// every 20 s to get available orders
	private void getOrderAvailable() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("url",
				"https://203.0.113.1:8087/walker/available-orders");
		map.put("walker_id", String.valueOf(user.getUserId()));
		map.put("token", user.getSessionToken());
		map.put("type", String.valueOf(user.getType()));
		// The reply arrives in onTaskCompleted with code 50; unlike the in-progress poll, this
		// request also sends the user type.
		new HttpRequester(getActivity(), map, 50, this);
	}
}
