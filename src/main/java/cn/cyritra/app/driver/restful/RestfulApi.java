/*
 * Declares the backend calls as Retrofit methods. Each one POSTs a string map as the request body
 * and delivers the raw Response asynchronously through its Callback. Every path is one of three
 * route prefixes plus an endpoint name. Most calls use SERVER_ROUTE, withdrawal and the Alipay
 * history use PAYMENT_ROUTE, and the running-detail call uses PASSENGER_CAR_ROUTE.
 */
package cn.cyritra.app.driver.restful;

import java.util.Map;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

public interface RestfulApi {
	String SERVER_IP = "https://203.0.113.10";
	String SERVER_ROUTE = "/walker";
	String PAYMENT_ROUTE = "/payment";
	String PASSENGER_CAR_ROUTE = "/taxi";
	
	@POST(SERVER_ROUTE + "/message-verify")
	void smsCode(@Body Map<String, String> body, Callback<Response> callback);
	
	@POST(SERVER_ROUTE + "/register")
	void registe(@Body Map<String, String> body, Callback<Response> callback);
	
	@POST(SERVER_ROUTE + "/login")
	void login(@Body Map<String, String> body, Callback<Response> callback);

	@POST(SERVER_ROUTE + "/unfinished-orders")
	void unfinishOrders(@Body Map<String, String> body, Callback<Response> callback);

	@POST(SERVER_ROUTE + "/reset-password")
	void resetPwd(@Body Map<String, String> body, Callback<Response> callback);

	@POST(SERVER_ROUTE + "/update-profile")
	void updateProfile(@Body Map<String, String> body, Callback<Response> callback);

	/**
	 * Posts to the same /update-profile endpoint as updateProfile. The two differ only in the
	 * fields the caller puts in the map.
	 */
	@POST(SERVER_ROUTE + "/update-profile")
	void updatePortrait(@Body Map<String, String> body, Callback<Response> callback);

	@POST(SERVER_ROUTE + "/toggle-state")
	void toggleState(@Body Map<String, String> body, Callback<Response> callback);

	@POST(SERVER_ROUTE + "/locale-list")
	void cityList(@Body Map<String, String> body, Callback<Response> callback);

	@POST(SERVER_ROUTE + "/walker-types")
	void walkerTypes(@Body Map<String, String> body, Callback<Response> callback);

	@POST(SERVER_ROUTE + "/available-orders")
	void orderAvailable(@Body Map<String, String> body, Callback<Response> callback);

	@POST(SERVER_ROUTE + "/order-detail")
	void orderDetail(@Body Map<String, String> body, Callback<Response> callback);

	/**
	 * The Java method names do not always follow the paths: grabOrder posts to respond-order,
	 * orderPath to track, and cancelOrder to order-terminated.
	 */
	@POST(SERVER_ROUTE + "/respond-order")
	void grabOrder(@Body Map<String, String> body, Callback<Response> callback);

	@POST(SERVER_ROUTE + "/order-in-progress")
	void orderInProgress(@Body Map<String, String> body, Callback<Response> callback);

	@POST(SERVER_ROUTE + "/walker-arrived")
	void walkerArrived(@Body Map<String, String> body, Callback<Response> callback);

	/**
	 * walkerStarted and walkStarted are two distinct endpoints, /walker-started and /walk-started,
	 * despite their near-identical names.
	 */
	@POST(SERVER_ROUTE + "/walker-started")
	void walkerStarted(@Body Map<String, String> body, Callback<Response> callback);

	@POST(SERVER_ROUTE + "/walk-started")
	void walkStarted(@Body Map<String, String> body, Callback<Response> callback);

	@POST(SERVER_ROUTE + "/walk-completed")
	void walkCompleted(@Body Map<String, String> body, Callback<Response> callback);

	@POST(SERVER_ROUTE + "/batch-order-completed")
	void batchOrderComplete(@Body Map<String, String> body, Callback<Response> callback);

	@POST(SERVER_ROUTE + "/set-owner-rating")
	void rating(@Body Map<String, String> body, Callback<Response> callback);

	@POST(SERVER_ROUTE + "/track")
	void orderPath(@Body Map<String, String> body, Callback<Response> callback);

	@POST(SERVER_ROUTE + "/order-terminated")
	void cancelOrder(@Body Map<String, String> body, Callback<Response> callback);

	@POST(SERVER_ROUTE + "/bind-ali-account")
	void bindAlipay(@Body Map<String, String> body, Callback<Response> callback);

	@POST(SERVER_ROUTE + "/history")
	void history(@Body Map<String, String> body, Callback<Response> callback);

	/**
	 * Goes to /payment/ali-trans-history, not under SERVER_ROUTE, unlike the history call above.
	 */
	@POST(PAYMENT_ROUTE + "/ali-trans-history")
	void historyAlipay(@Body Map<String, String> body, Callback<Response> callback);

	@POST(SERVER_ROUTE + "/payment-list")
	void paymentList(@Body Map<String, String> body, Callback<Response> callback);

	/**
	 * Withdrawal posts to /payment/ali-create-trans.
	 */
	@POST(PAYMENT_ROUTE + "/ali-create-trans")
	void withdraw(@Body Map<String, String> body, Callback<Response> callback);

	@POST(SERVER_ROUTE + "/notification-list")
	void announcementList(@Body Map<String, String> body, Callback<Response> callback);

	@POST(SERVER_ROUTE + "/notification")
	void announcementDetail(@Body Map<String, String> body, Callback<Response> callback);

	@POST(SERVER_ROUTE + "/report")
	void report(@Body Map<String, String> body, Callback<Response> callback);

	/**
	 * The only call under PASSENGER_CAR_ROUTE, giving /taxi/running-detail. The completion call
	 * below stays under SERVER_ROUTE as /walker/taxi-completed.
	 */
	@POST(PASSENGER_CAR_ROUTE + "/running-detail")
	void taxiRunningDetail(@Body Map<String, String> body, Callback<Response> callback);

	@POST(SERVER_ROUTE + "/taxi-completed")
	void passengerCarOrderComplete(@Body Map<String, String> body, Callback<Response> callback);
}
