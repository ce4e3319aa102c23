/*
 * Converts the server's JSON payloads into the driver app's entities and screen models, and for
 * some payloads also rewrites local DAO tables and notifies the UI. loginInit, refreshOrder,
 * cityInit and carInit clear whole tables before inserting, so after each runs the tables it
 * touches hold only what it just wrote. Order updates go from orderInProgress or orderDetail
 * through the jsonTo* converters and end in sticky EventBus events that screens can pick up later.
 * Incoming grab requests from pushNewOrder or orderAvailable pass through jsonToGrabRequest, are
 * offered to GrabRequestData, and, when newly added, are spoken aloud and, with the app in the
 * background, shown as a notification. The remaining parse methods build plain lists or summaries
 * for history, income, withdrawal, path and announcement screens without touching storage.
 */
package cn.cyritra.app.driver.restful;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.cyritra.app.driver.Bill;
import cn.cyritra.app.driver.BillDao;
import cn.cyritra.app.driver.BmkpDriverApplication;
import cn.cyritra.app.driver.Car;
import cn.cyritra.app.driver.CarDao;
import cn.cyritra.app.driver.City;
import cn.cyritra.app.driver.CityDao;
import cn.cyritra.app.driver.DaoSession;
import cn.cyritra.app.driver.Order;
import cn.cyritra.app.driver.OrderDao;
import cn.cyritra.app.driver.Owner;
import cn.cyritra.app.driver.OwnerDao;
import cn.cyritra.app.driver.PassengerBill;
import cn.cyritra.app.driver.PassengerBillDao;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.Station;
import cn.cyritra.app.driver.StationDao;
import cn.cyritra.app.driver.User;
import cn.cyritra.app.driver.UserDao;
import cn.cyritra.app.driver.activity.MainContentActivity;
import cn.cyritra.app.driver.event.CancelOrderEvent;
import cn.cyritra.app.driver.event.NewOrderEvent;
import cn.cyritra.app.driver.event.OrderStatusEvent;
import cn.cyritra.app.driver.event.PassengerBillEvent;
import cn.cyritra.app.driver.model.Announcement;
import cn.cyritra.app.driver.model.GrabRequest;
import cn.cyritra.app.driver.model.HistorySummary;
import cn.cyritra.app.driver.model.NewHistory;
import cn.cyritra.app.driver.model.WithdrawCash;
import cn.cyritra.app.driver.model.WithdrawHistory;
import cn.cyritra.app.driver.utills.ActivityStack;
import cn.cyritra.app.driver.utills.BigDecimalUtil;
import cn.cyritra.app.driver.utills.GrabRequestData;
import cn.cyritra.app.driver.utills.JsonUtil;
import cn.cyritra.app.driver.utills.Location2Range;
import cn.cyritra.app.driver.utills.LogHelper;
import cn.cyritra.app.driver.utills.PreferenceHelper;
import cn.cyritra.app.driver.utills.TTSConsole;
import cn.cyritra.app.driver.utills.TimeUtil;

import com.amap.api.maps.model.LatLng;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseHelper {
    /**
     * Used to reach the application object, system services, speech playback and the notification
     * intent; the constructor casts its application context to BmkpDriverApplication, so any other
     * application class fails there.
     */
    Context context;
    DaoSession daoSession;
    /**
     * Built from the application's DaoSession in the constructor, but every order and
     * passenger-bill lookup in this class goes through getDbHelper, which returns the
     * application's own DbHelper instead.
     */
    DbHelper dbHelper;
    PreferenceHelper preferenceHelper;
    UserDao userDao;
    OrderDao orderDao;
    BillDao billDao;
    OwnerDao ownerDao;
    StationDao stationDao;
    CityDao cityDao;
    CarDao carDao;
    PassengerBillDao passengerBillDao;
    ServerApi serverApi;
    NotificationManager notificationManager;
    /**
     * Shared parser for the server's second-precision timestamps, used by jsonToOrder,
     * jsonToStation and parsePassengerCompletedBill; parseIncomeSummary and parseWithdrawHistory
     * declare their own local formatter under the same name.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * One fractional digit, so 4.26 becomes "4.3" and 12 becomes "12.0"; used for owner ratings
     * and for history bill totals and loading costs.
     */
    DecimalFormat df = new DecimalFormat("0.0");//格式化小数,不足的补0
    /**
     * All DAOs come from the DaoSession held by the application object, so rows written here are
     * the ones other code reads through that session.
     */
    public ParseHelper(Context context) {
        this.context = context;
        daoSession = ((BmkpDriverApplication) context.getApplicationContext()).getDaoSession();
        dbHelper = new DbHelper(daoSession);
        preferenceHelper = new PreferenceHelper(context);
        userDao = daoSession.getUserDao();
        orderDao = daoSession.getOrderDao();
        billDao = daoSession.getBillDao();
        ownerDao = daoSession.getOwnerDao();
        stationDao = daoSession.getStationDao();
        cityDao = daoSession.getCityDao();
        carDao = daoSession.getCarDao();
        passengerBillDao = daoSession.getPassengerBillDao();
        serverApi = ((BmkpDriverApplication) context.getApplicationContext()).getApi();
        notificationManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
    /**
     * Returns the application-wide DbHelper rather than the dbHelper field created in the
     * constructor.
     */
    public DbHelper getDbHelper(){
        return ((BmkpDriverApplication)context.getApplicationContext()).getDbHelper();
    }

    /**
     * Replaces the whole city table. It is cleared before the array is read, so an empty locales
     * array leaves no cities, and a missing key throws JSONException after the delete, leaving the
     * table empty. Rows use the server id as key, get a fixed country value, and are inserted in
     * one transaction.
     */
    public void cityInit(JSONObject data) throws JSONException {
        cityDao.deleteAll();
        JSONArray list = data.getJSONArray("locales");
        if(list.length() > 0){
            City[] cities = new City[list.length()];
            for(int i = 0; i < list.length(); i++){
                JSONObject cityObject = list.getJSONObject(i);
                City city = new City(cityObject.getLong("id"));
                city.setCountry("中国");
                city.setProvince(cityObject.getString("province"));
                city.setCity(cityObject.getString("city"));
                city.setCityPinyin(cityObject.getString("city_pinyin"));
                city.setCityPinyinAbbr(cityObject.getString("city_pinyin_abbr"));
                cities[i] = city;
            }
            cityDao.insertInTx(cities);
        }
    }

    /**
     * Same replace-all pattern as cityInit, for the vehicle types under walker_types; the field
     * mapping matches carParse, and keeping the two in step keeps stored and freshly parsed cars
     * identical.
     */
    public void carInit(JSONObject data) throws  JSONException {
        carDao.deleteAll();
        JSONArray list = data.getJSONArray("walker_types");
        if(list.length() > 0){
            Car[] cars = new Car[list.length()];
            for (int i = 0; i < list.length(); i++){
                JSONObject carObject = list.getJSONObject(i);
                Car car = new Car(carObject.getLong("id"));
                car.setName(carObject.getString("name"));
                car.setIcon(carObject.getString("icon"));
                car.setIsDefault(carObject.getInt("is_default"));
                car.setBasePrice(carObject.getDouble("base_price"));
                car.setBaseMiles(carObject.getDouble("base_miles"));
                car.setPricePerKM(carObject.getDouble("price_per_kilometer"));
                cars[i]=car;
            }
            carDao.insertInTx(cars);
        }
    }

    /**
     * Builds the same Car objects as carInit but only returns them, leaving the table untouched;
     * an empty array gives an empty list, and a missing walker_types key throws.
     */
    public List<Car> carParse(JSONObject data) throws JSONException{
        List<Car> cars = new ArrayList<Car>();
        JSONArray list = data.getJSONArray("walker_types");
        if(list.length() > 0){
            for (int i = 0; i < list.length(); i++){
                JSONObject carObject = list.getJSONObject(i);
                Car car = new Car(carObject.getLong("id"));
                car.setName(carObject.getString("name"));
                car.setIcon(carObject.getString("icon"));
                car.setIsDefault(carObject.getInt("is_default"));
                car.setBasePrice(carObject.getDouble("base_price"));
                car.setBaseMiles(carObject.getDouble("base_miles"));
                car.setPricePerKM(carObject.getDouble("price_per_kilometer"));
                cars.add(car);
            }
        }
        return cars;
    }


    /**
     * Resets session data after login: the user, order, bill, owner and station tables are
     * cleared, while city, car and passenger-bill tables are kept. The walker object plus the
     * optional Alipay account fields become the stored user. Only index 0 of orders is read, and
     * it is stored with its owner, bill and stations only while its status is below 6; at 6 or
     * above the order tables stay empty.
     */
    public void loginInit(JSONObject data) throws JSONException {
        userDao.deleteAll();
        orderDao.deleteAll();
        billDao.deleteAll();
        ownerDao.deleteAll();
        stationDao.deleteAll();
        //walker
        JSONObject userObject = data.optJSONObject("walker");
        User user = jsonToUser(userObject);
        //account
        JSONObject accountObject = data.optJSONObject("account");
        if(accountObject != null){
            user.setAlipayAccount(accountObject.optString("alipay_account"));
            user.setAlipayName(accountObject.optString("account_name"));
        }
        userDao.insert(user);
        //orders
        JSONArray orderArray = data.optJSONArray("orders");
        if(orderArray != null && orderArray.length() > 0){
            JSONObject orderObject = orderArray.getJSONObject(0);
            Order order = jsonToOrder(orderObject);
            if(order.getStatus() < 6){//订单完成之前才保存
                JSONObject ownerObject = orderObject.optJSONObject("owner");
                Owner owner = jsonToOwner(ownerObject);
                if(owner!=null) {
                    order.setOwner(owner);
                    ownerDao.insert(owner);
                }

                JSONObject estimateBillObject = orderObject.optJSONObject("estimate_bill");
                JSONObject billObject = orderObject.optJSONObject("bill");
                Bill bill = jsonToBill(estimateBillObject, billObject);
                if(bill != null){
                    order.setBill(bill);
                    billDao.insert(bill);
                }
                orderDao.insert(order);
                // Unlike orderInProgress, batch_orders is required here, so an order without it
                // throws after the user, owner, bill and order rows have already been inserted.
                JSONArray stationArray = orderObject.getJSONArray("batch_orders");// batch_orders
                List<Station> stations = jsonArrayToStations(stationArray);
                if(stations != null){
                    for(Station station : stations){
                        // exOrderId links each station row to the stored order's id, separately
                        // from the order_id value read from the station JSON itself.
                        station.setExOrderId(order.getId());
                        stationDao.insert(station);
                    }
                }
            }
        }
    }
    /**
     * Syncs the stored order with the server's in-progress list. The first order is converted with
     * its owner, bill and stations, and the tables are rewritten only when nothing is stored or
     * the stored id differs, so repeated polls for the same order cause no writes and no new
     * event. An empty list or a status of 6 or more leaves storage untouched. The sticky
     * NewOrderEvent is posted after refreshOrder has finished writing.
     */
    public void orderInProgress(JSONObject data) throws JSONException {
        JSONArray orderArray = data.getJSONArray("orders");//get orders
        if(orderArray.length() != 0) {
            JSONObject orderObject = orderArray.getJSONObject(0);//get first order
            JSONObject ownerObject = orderObject.optJSONObject("owner");//get owner
            JSONObject estimateBillObject = orderObject.optJSONObject("estimate_bill");//get bill
            JSONObject billObject = orderObject.optJSONObject("bill");
            JSONArray stationsObject = orderObject.optJSONArray("batch_orders");//get stations
            Order order = jsonToOrder(orderObject);
            if (order.getStatus() < 6) {//订单尚未完成
                Owner owner = jsonToOwner(ownerObject);
                List<Station> stations =  jsonArrayToStations(stationsObject);
                if (owner != null) {
                    order.setOwner(owner);
                }
                Bill bill=  jsonToBill(estimateBillObject,billObject);
                if(bill!=null) {
                    order.setBill(bill);
                }
                Order currentOrder= getDbHelper().getOrder();
                if(currentOrder==null||!currentOrder.getId().equals(order.getId())){
                    refreshOrder(order, owner, bill, stations);
                    EventBus.getDefault().postSticky(new NewOrderEvent());
                }
            }
        }
    }
    /**
     * Reacts only to a status change of the order already stored: no stored order, a different id
     * or an unchanged status does nothing, and the database is never written here. Status -3 posts
     * a sticky CancelOrderEvent carrying the remark text, skipped when one is already sticky so
     * the cancellation is not delivered twice; any other new status posts a sticky
     * OrderStatusEvent with that value.
     */
    public void orderDetail(JSONObject data) throws JSONException {
        JSONObject orderObject = data.getJSONObject("order");//get order
        Order order = jsonToOrder(orderObject);
        Order currentOrder= getDbHelper().getOrder();
        if(currentOrder!=null&&currentOrder.getId().equals(order.getId())&&order.getStatus()!=currentOrder.getStatus()){//更新订单详情以及订单状态
            if(order.getStatus()==-3){
                CancelOrderEvent cancelOrderEvent=EventBus.getDefault().getStickyEvent(CancelOrderEvent.class);
                if (cancelOrderEvent == null) {
                    EventBus.getDefault().postSticky(new CancelOrderEvent(order.getCancelReason()));
                }
            }else {
                EventBus.getDefault().postSticky(new OrderStatusEvent(order.getStatus()));
            }
        }
    }
    /**
     * Stores the passenger's running figures and then posts a sticky PassengerBillEvent built with
     * no arguments, so the figures themselves travel only through storage.
     */
    public void orderTaxiRunningDetail(JSONObject data) throws JSONException {
        PassengerBill passengerBill=jsonToPassengerBill(data);
        refreshPassengerBill(passengerBill);
        EventBus.getDefault().postSticky(new PassengerBillEvent());
    }
    /**
     * When getPassengerBill finds no row the new bill is inserted as given; otherwise that row
     * keeps its key and only its distance, distance cost, running time, loading cost and loading
     * time are overwritten. A null bill is ignored.
     */
    public void refreshPassengerBill(PassengerBill passengerBill){
        if(passengerBill!=null) {
            PassengerBill dbData = getDbHelper().getPassengerBill();
            if (dbData == null) {
                passengerBillDao.insert(passengerBill);
            } else {
                dbData.setDistance(passengerBill.getDistance());
                dbData.setDistance_cost(passengerBill.getDistance_cost());
                dbData.setRunning_time(passengerBill.getRunning_time());
                dbData.setLoading_cost(passengerBill.getLoading_cost());
                dbData.setLoading_time(passengerBill.getLoading_time());
                passengerBillDao.update(dbData);
            }
        }
    }

    /**
     * Returns the bill object from the payload with an added running_time in minutes from the walk
     * start and completion timestamps; 10:00:00 to 10:12:30 gives 750000 ms, which is 12.5 minutes
     * before BigDecimalUtil.round. The returned object is the instance inside data, so the payload
     * gains the key too. Null data, or any failure before the bill is fetched such as a missing or
     * unparsable timestamp, returns null.
     */
    public JSONObject parsePassengerCompletedBill(JSONObject data) throws JSONException {
        JSONObject bill = null;
        if (data != null) {
            try {
                //计算乘客的跑步时间
                JSONObject order = data.getJSONObject("order");
                Date startDate = sdf.parse(order.getString("walk_started_at"));
                Date endDate = sdf.parse(order.getString("walk_completed_at"));
                double runningMinutes = (double) (endDate.getTime() - startDate.getTime()) / (60 * 1000);
                bill = data.getJSONObject("bill");
                bill.put("running_time", String.valueOf(BigDecimalUtil.round(runningMinutes)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bill;
    }
    /**
     * Rewrites the four order-related tables so they hold only this order with its optional owner,
     * bill and stations; a null owner, bill or station list leaves that table empty, while the
     * order is always inserted.
     */
    public void refreshOrder(Order order,Owner owner,Bill bill,List<Station> stations) throws JSONException {
        orderDao.deleteAll();
        billDao.deleteAll();
        ownerDao.deleteAll();
        stationDao.deleteAll();
        if (owner != null) {
            ownerDao.insert(owner);
        }
        if (bill != null) {
            billDao.insert(bill);
        }
        orderDao.insert(order);
        if (stations != null) {
            for (Station station : stations) {
                station.setExOrderId(order.getId());
                stationDao.insert(station);
            }
        }
    }
    /**
     * Handles a single pushed order. Expired requests come back null from jsonToGrabRequest and
     * are dropped silently; otherwise speech, and the notification when ActivityStack reports the
     * app in the background, fire only if GrabRequestData reports the request as added, so a push
     * it does not add stays quiet. Parse and number errors propagate to the caller.
     */
    public void pushNewOrder(JSONObject data) throws Exception {
        GrabRequest grabRequest = jsonToGrabRequest(data);
        if (grabRequest != null) {
         boolean isAdded= GrabRequestData.getInstance().addGrabRequest(grabRequest);
            if(isAdded) {
                TTSConsole.playText(context, getOrderVoice(grabRequest));
                if (ActivityStack.getInstance().isBackground()) {
                    showNotify();
                }
            }

        }
    }
    /**
     * Builds the spoken prompt from start and end address, optional tip, freight and distance
     * text. The tip part is left out only when other fee is exactly "0.00" or "0.0"; a value such
     * as "5.00" is read out. Freight is the transport price set in jsonToGrabRequest, which is
     * total minus tip.
     */
    public String getOrderVoice( GrabRequest grabRequest){
        StringBuilder sb = new StringBuilder();
        sb.append("出发地，" + grabRequest.getStartLocation() + "，");
        sb.append("目的地，" + grabRequest.getEndLocation() + "，");

        if (!grabRequest.getOtherFee().equals("0.00") && !grabRequest.getOtherFee().equals("0.0")) {
            sb.append("小费，" + grabRequest.getOtherFee() + "，");
        }
        sb.append("运费，" + grabRequest.getTransportPrice() + "元，");
        sb.append("距离，" + grabRequest.getDistance());
        return sb.toString();
    }
    /**
     * Posts a status-bar notification that opens MainContentActivity when tapped. Its fixed id
     * means each call replaces the previous notification rather than adding another, and
     * FLAG_AUTO_CANCEL removes it once tapped.
     */
    public void showNotify(){
        //点击消息后进入的界面
        Intent intent = new Intent(context, MainContentActivity.class);
        PendingIntent pi=PendingIntent.getActivity(context, 0, intent, 0);
        Notification notify= new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setTicker("飞燕速送提醒您：有新订单了!")
                .setContentTitle("飞燕速送提醒您：有新订单了!")
                .setContentText("点击查看")
                .setContentIntent(pi)
                .getNotification();
        notify.flags|= Notification.FLAG_AUTO_CANCEL;
        notify.flags|= Notification.FLAG_SHOW_LIGHTS;
        // The sound is an entry of the device's internal audio media store, addressed by appending
        // a fixed id to that store's content URI.
        notify.sound= Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6");
        notificationManager.notify(-10000, notify);
    }
    /**
     * Processes the server's full list of open orders. Each non-expired request is offered to
     * GrabRequestData and announced as in pushNewOrder when newly added, and its id is collected.
     * The collected ids and the your_orders ids are then passed together to clearGrabRequest. Any
     * exception, including a malformed price in one order, is logged and ends the method, so later
     * orders and the clearGrabRequest call are skipped.
     */
    public void orderAvailable(JSONObject data) {
        try {
            JSONArray orderArray = data.getJSONArray("orders");//get orders
            ArrayList<String> availlist=new ArrayList<String>();
            for (int i = 0; i < orderArray.length(); i++) {
                JSONObject jo = orderArray.getJSONObject(i);
                GrabRequest request = jsonToGrabRequest(jo);
                if (request != null) {
                    // Expired orders never reach this list, because jsonToGrabRequest returns null
                    // for them.
                    availlist.add(request.getId());
                    boolean isAdd=GrabRequestData.getInstance().addGrabRequest(request);
                    if(isAdd) {
                        TTSConsole.playText(context, getOrderVoice(request));
                        if (ActivityStack.getInstance().isBackground()) {
                            showNotify();
                        }
                    }
                }
            }
            ArrayList<String> mylist = new ArrayList<String>();
            if(data.has("your_orders")) {
                JSONArray mys = data.getJSONArray("your_orders");
                for (int i = 0; i < mys.length(); i++) {
                    mylist.add(mys.getString(i));
                }
            }
            GrabRequestData.getInstance().clearGrabRequest(availlist,mylist);
        } catch (Exception ex) {
            LogHelper.e(ParseHelper.class, ex.getMessage());
        }
    }
    /**
     * Converts one order into a GrabRequest, or null when it is older than the 1800-second grab
     * window. Remaining seconds are the window minus the age: an order started 600 seconds ago
     * gets 1200, and an empty start time gets the full 1800. order_type defaults to 1 when
     * missing, while order_id, addresses, coordinates, type, remark and the four price strings are
     * required and throw JSONException when absent.
     */
    public GrabRequest jsonToGrabRequest(JSONObject jo) throws Exception {
        String orderID = jo.getString("order_id");//订单ID
        String startTime = jo.getString("order_start_time");//订单开始时间
        int limit=1800;//总时长
        int start=0;
        if(!TextUtils.isEmpty(startTime)) {
            TimeZone t =TimeZone.getTimeZone("GMT+8");
            // Sets the default time zone of the whole process to GMT+8 so the server time is read
            // in that zone; later code that relies on the default zone also sees GMT+8.
            TimeZone.setDefault(t);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            Date sd = format.parse(startTime);
            Calendar cal = Calendar.getInstance();
            long now = cal.getTimeInMillis();
            // Age in whole seconds, truncated; a start time in the future gives a negative age and
            // therefore more than 1800 seconds remaining.
            start = (int) ((now - sd.getTime()) / 1000);
            if(start>limit) { //已经过期的忽略
                return null;
            }
        }
        GrabRequest grabRequest = new GrabRequest();
        grabRequest.setId(orderID);
        grabRequest.setSecond(limit-start);
        grabRequest.setTransportDistance(jo.optString("distance"));
        grabRequest.setStartLocation(jo.getString("starting_address"));
        grabRequest.setLatitude(jo.getString("starting_latitude"));
        grabRequest.setLongitude(jo.getString("starting_longitude"));
        grabRequest.setType(jo.getString("type"));
        grabRequest.setRemark(jo.getString("remark"));
        grabRequest.setStartTime(startTime);
        grabRequest.setOrderType(jo.optInt("order_type",1));
        if(jo.has("owner") && !jo.isNull("owner")) {
            JSONObject owner = jo.getJSONObject("owner");
            grabRequest.setOwnerName(owner.getString("name"));
            grabRequest.setOwnerPic(owner.getString("portrait"));
            grabRequest.setOwnerPhone(owner.getString("phone"));
        }
        JSONArray jsonArrayMulti=null;
        if(jo.has("batch_orders") && !jo.isNull("batch_orders")){
            jsonArrayMulti=jo.getJSONArray("batch_orders");
        }
        // With several stations the count is the array length and the end address is the last
        // station's destination; one station, none, or a null batch_orders falls back to the
        // order's own destination with a count of 1.
        if (jsonArrayMulti != null && jsonArrayMulti.length() > 1) {
            grabRequest.setStationCount(jsonArrayMulti.length());
            JSONObject jsonObject = jsonArrayMulti.getJSONObject(jsonArrayMulti.length() - 1);
            grabRequest.setEndLocation(jsonObject.getString("destination_address"));
        } else {
            grabRequest.setStationCount(1);
            grabRequest.setEndLocation(jo.getString("destination_address"));
        }
        grabRequest.setOtherFee(jo.getString("other_fee"));
        grabRequest.setBasePrice(jo.getString("base_price"));
        grabRequest.setDistancePrice(jo.getString("distance_cost"));
        grabRequest.setTotalPrice(jo.getString("total_cost"));
        // 仅校验价格格式，结果不使用
        Double.parseDouble(grabRequest.getBasePrice());
        Double.parseDouble(grabRequest.getDistancePrice());
        Double otherFee = Double.parseDouble(grabRequest.getOtherFee());
        Double totalFee = Double.parseDouble(grabRequest.getTotalPrice());
        // Transport price is total minus tip with two decimals, so total "25.50" and tip "5.00"
        // give "20.50". A non-numeric price string throws NumberFormatException out of this
        // method.
        Double distanceFee = totalFee - otherFee;
        DecimalFormat priceFormat=new DecimalFormat("0.00");
        grabRequest.setTransportPrice(priceFormat.format(distanceFee));//运费为总价减去小费
        // Distance is computed only when both stored walker coordinates are non-empty. The
        // reference point is the pickup for order type 1 and the final destination, the last
        // station when there are several, for any other type, matching the end address chosen
        // above.
        if (!TextUtils.isEmpty(preferenceHelper.getWalkerLatitude()) && !TextUtils.isEmpty(preferenceHelper.getWalkerLongitude())) {
            double orderLat = 0.0;
            double orderLng = 0.0;
            if (grabRequest.getOrderType() == 1) {
                orderLat = Double.parseDouble(jo.getString("starting_latitude"));
                orderLng = Double.parseDouble(jo.getString("starting_longitude"));
            } else {
                if (jsonArrayMulti != null && jsonArrayMulti.length() > 1) {
                    orderLat = Double.parseDouble(jsonArrayMulti.getJSONObject(jsonArrayMulti.length() - 1).getString("destination_latitude"));
                    orderLng = Double.parseDouble(jsonArrayMulti.getJSONObject(jsonArrayMulti.length() - 1).getString("destination_longitude"));
                } else {
                    orderLat = Double.parseDouble(jo.getString("destination_latitude"));
                    orderLng = Double.parseDouble(jo.getString("destination_longitude"));
                }
            }
            double walkerLat = Double.parseDouble(preferenceHelper.getWalkerLatitude());
            double walkerLng = Double.parseDouble(preferenceHelper.getWalkerLongitude());
            // Both walker coordinates at exactly 0.0 are treated as no position yet and get the
            // same placeholder text as missing coordinates.
            if (walkerLat == 0.0 && walkerLng == 0.0) {
                grabRequest.setDistance(" 计算中...");
            } else {
                grabRequest.setDistance(Location2Range.DistanceToText(
                        Location2Range.GetDistance(orderLat, orderLng, walkerLat, walkerLng)));
            }
        } else {
            grabRequest.setDistance(" 计算中...");
        }
        return grabRequest;
    }

    /*json数据 转换成user对象*/
    public User jsonToUser(JSONObject walker) throws JSONException {
        // A null walker returns null. The approval and active flags are true only for the integer
        // 1, the four document picture fields become null when their JSON value is null, and every
        // other field is required and throws JSONException when absent.
        User user = null;
        if (walker != null) {
            user = new User();
            user.setId(walker.getLong("id"));
            user.setFirstName(walker.getString("name"));
            user.setEmail(walker.getString("email"));
            user.setPortrait(walker.getString("portrait"));
            user.setPhone(walker.getString("phone"));
            user.setCarNum(walker.getString("car_num"));
            user.setIdentifyCardNum(walker.getString("identify_card_number"));
            user.setCarTypeDesc(walker.getString("car_type_description"));
            user.setSessionToken(walker.getString("token"));
            user.setType(walker.getInt("type"));
            user.setCity(walker.getLong("locale_id"));
            user.setIsApproved(walker.getInt("is_approved") == 1);
            user.setIsActive(walker.getInt("is_active") == 1);
            user.setIdCardBackPic(walker.isNull("id_card_back") ? null : walker.getString("id_card_back"));
            user.setIdCardFrontPic(walker.isNull("id_card_front") ? null : walker.getString("id_card_front"));
            user.setDriverNumPic(walker.isNull("driver_num_pic") ? null : walker.getString("driver_num_pic"));
            user.setLicensePic(walker.isNull("license_pic") ? null : walker.getString("license_pic"));
        }
        return user;
    }
    /**
     * Distance and distance cost are optional and default to empty text, while the loading and
     * running fields are required. A missing required key is caught inside, so the caller gets a
     * partly filled bill, not null; without loading_cost, for example, the bill keeps the distance
     * values and loading_time but has no loading cost or running time.
     */
    public PassengerBill jsonToPassengerBill(JSONObject data) throws JSONException {
        PassengerBill passengerBill = null;
        if (data != null) {
            try {
                passengerBill= new PassengerBill();
                passengerBill.setDistance(data.optString("distance"));
                passengerBill.setDistance_cost(data.optString("distance_cost"));
                passengerBill.setLoading_time(data.getString("loading_time"));
                passengerBill.setLoading_cost(data.getString("loading_cost"));
                passengerBill.setRunning_time(data.getString("running_time"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return passengerBill;
    }

    /* 把json数据，转换成Order对象*/
    public Order jsonToOrder(JSONObject orderObject) throws JSONException {
        // A null object returns null. The remark value feeds both the cancel reason and the
        // remark, order_type goes to setType, and type goes to setOrderType.
        Order order = null;
        if (orderObject != null) {
            order = new Order(orderObject.getLong("id"));
            order.setStatus(orderObject.getInt("status"));
            order.setPaymentMode(orderObject.getInt("payment_mode"));
            order.setStartAddress(orderObject.getString("starting_address"));
            order.setDestinationAddress(orderObject.getString("destination_address"));
            order.setCancelReason(orderObject.getString("remark"));
            order.setStartLat(orderObject.getDouble("starting_latitude"));
            order.setStartLng(orderObject.getDouble("starting_longitude"));
            order.setDestinationLat(orderObject.getDouble("destination_latitude"));
            order.setDestinationLng(orderObject.getDouble("destination_longitude"));
            order.setDestinationAddress(orderObject.getString("destination_address"));
            order.setRemark(orderObject.getString("remark"));
            order.setType(orderObject.optInt("order_type"));
            order.setOrderType(orderObject.getInt("type"));
            order.setReward(orderObject.optDouble("award_price"));
            order.setPhone(orderObject.optString("phone"));
            order.setName(orderObject.optString("name"));
            String distance=orderObject.optString("distance");
            // An empty distance string leaves the distance unset; a non-numeric one throws
            // NumberFormatException out of this method.
            if(!TextUtils.isEmpty(distance)) {
                order.setDistance(Double.valueOf(distance));
            }
            // current_time is optional and read from its nested date field. The timestamps are
            // parsed in sequence, and the first ParseException ends the block, so every later
            // timestamp stays unset.
            try {
                JSONObject current_time=orderObject.optJSONObject("current_time");
                if(current_time!=null) {
                    order.setCurrentTime(sdf.parse(current_time.getString("date")));
                }
                order.setBroadcastAt(sdf.parse(orderObject.getString("order_broadcast_at")));
                order.setAcceptedAt(sdf.parse(orderObject.getString("walker_accepted_at")));
                order.setArrivedAt(sdf.parse(orderObject.getString("walker_arrived_at")));
                order.setStartedAt(sdf.parse(orderObject.getString("walk_started_at")));
                order.setCompletedAt(sdf.parse(orderObject.getString("walk_completed_at")));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return order;
    }

    /* 把JSONObject转换成 Owner对象*/
    public Owner jsonToOwner(JSONObject ownerObject) throws JSONException {
        Owner owner = null;
        if (ownerObject != null) {
        // Rating is rounded to one decimal through df, and a result of 0 is stored as 5: 4.26
        // becomes 4.3, while 0.04 becomes 0.0 and then 5. A null owner object returns null.
        double rating=Double.parseDouble(df.format(ownerObject.getDouble("rating")));
            owner = new Owner();
            owner.setId(ownerObject.getLong("id"));
            owner.setName(ownerObject.getString("name"));
            owner.setPortrait(ownerObject.getString("portrait"));
            owner.setPhone(ownerObject.getString("phone"));
            owner.setRating(rating==0?5:rating);
        }
        return owner;
    }

    /* 把JsonObject转换成Station对象*/
    public Station jsonToStation(JSONObject stationObject) throws JSONException {
        // Coordinates stay as strings here, unlike in Order, and a null object gives null; if
        // created_at fails to parse, updated_at is not set either.
        Station station = null;
        if (stationObject != null) {
            station = new Station();
            station.setOrder_id(stationObject.getLong("order_id"));
            station.setSequence(stationObject.getInt("sequence"));
            station.setStatus(stationObject.getInt("status"));
            station.setStarting_latitude(stationObject.getString("starting_latitude"));
            station.setStarting_address(stationObject.getString("starting_address"));
            station.setStarting_longitude(stationObject.getString("starting_longitude"));
            station.setDestination_latitude(stationObject.getString("destination_latitude"));
            station.setDestination_longitude(stationObject.getString("destination_longitude"));
            station.setDestination_address(stationObject.getString("destination_address"));
            station.setReceiver_name(stationObject.getString("receiver_name"));
            station.setReceiver_phone(stationObject.getString("receiver_phone"));
            station.setRemark(stationObject.getString("remark"));
            try {
                station.setCreated_at(sdf.parse(stationObject.getString("created_at")));
                station.setUpdated_at(sdf.parse(stationObject.getString("updated_at")));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return station;
    }


    /* 把json数据转换成 Bill 对象*/
    public Bill jsonToBill(JSONObject estimateBillObject, JSONObject billObject) throws JSONException {
        // The estimate bill is the base, and its id becomes the bill's id; without it the result
        // is null even when an actual bill exists. An actual bill overrides only loading time and
        // distance, so costs and total keep their estimated values.
        Bill bill = null;
        if (estimateBillObject != null) {
            bill = new Bill(estimateBillObject.getLong("id"));
            bill.setBaseMiles(estimateBillObject.getDouble("base_miles"));
            bill.setBasePrice(estimateBillObject.getDouble("base_price"));
            bill.setDistance(estimateBillObject.getDouble("distance"));
            bill.setDistanceCost(estimateBillObject.getDouble("distance_cost"));
            bill.setFreeLoadingMinute(estimateBillObject.getDouble("free_loading_minute"));
            bill.setLoadingCost(estimateBillObject.getDouble("loading_cost"));
            bill.setLoadingTime(estimateBillObject.getDouble("loading_time"));
            bill.setLoadingTimeUnit(estimateBillObject.getDouble("loading_time_unit"));
            bill.setOtherFee(estimateBillObject.getDouble("other_fee"));
            bill.setPricePerKM(estimateBillObject.getDouble("price_per_kilometer"));
            bill.setPricePerLTU(estimateBillObject.getDouble("price_per_loading_time_unit"));
            bill.setTotal(estimateBillObject.getDouble("total"));
            if (billObject != null) {
                bill.setLoadingTime(billObject.getDouble("loading_time"));
                bill.setDistance(billObject.getDouble("distance"));
            }
        }
        return bill;
    }
    /**
     * Parses batch_orders given as JSON text; null, empty or malformed text returns null rather
     * than an empty list.
     */
    public List<Station> parserBatchOrders(String stationString) {
        List<Station> stations = null;
        if (!TextUtils.isEmpty(stationString)) {
            try {
                JSONArray stationArray = new JSONArray(stationString);
                stations = jsonArrayToStations(stationArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return stations;
    }
    /**
     * A null array gives null and an empty array an empty list; any element that is not a JSON
     * object throws.
     */
    public List<Station> jsonArrayToStations(JSONArray stationArray) throws JSONException {
        List<Station> stations = null;
        if (stationArray != null) {
            stations = new ArrayList<Station>();
            for (int i = 0; i < stationArray.length(); i++) {
                JSONObject stationObject = stationArray.getJSONObject(i);
                Station station = jsonToStation(stationObject);
                stations.add(station);
            }
        }
        return stations;
    }

    /**
     * Returns the raw notification objects in server order; a missing notifications key is logged
     * and yields an empty list.
     */
    public List<JSONObject> toAnnouncementList(JSONObject data){
        List<JSONObject> list= new ArrayList<JSONObject>();
        try{
            JSONArray notifications = data.getJSONArray("notifications");
            if(notifications.length() > 0){
                for(int i = 0; i < notifications.length(); i++){
                    list.add(notifications.getJSONObject(i));
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Maps each order to a NewHistory, adding bill and owner details only when those keys are
     * present and not null. Total and loading cost are reformatted with df, so 12 becomes "12.0",
     * while the other bill values keep the server's text. A missing required key in any order ends
     * the loop, and the list built so far is returned.
     */
    public List<NewHistory> parseNewHistory(JSONObject data) {
        List<NewHistory> historyList = new ArrayList<>();
        try {
            //订单列表
            JSONArray orders = data.getJSONArray("orders");
            if (orders.length() > 0) {
                for (int i = 0; i < orders.length(); i++) {
                    JSONObject order = orders.getJSONObject(i);
                    NewHistory newHistory = new NewHistory();
                    newHistory.setOrderId(order.getString("id"));
                    newHistory.setOrderCreateTime(order.getString("created_at"));
                    newHistory.setOrderBroadcastTime(order.getString("order_broadcast_at"));
                    newHistory.setOrderAcceptedTime(order.getString("walker_accepted_at"));
                    newHistory.setOrderArrivedTime(order.getString("walker_arrived_at"));
                    newHistory.setOrderStartedTime(order.getString("walk_started_at"));
                    newHistory.setOrderCompletedTime(order.getString("walk_completed_at"));
                    newHistory.setOrderStatus(order.getInt("status"));
                    newHistory.setOrderStartAddress(order.getString("starting_address"));
                    newHistory.setOrderEndAddress(order.getString("destination_address"));
                    newHistory.setOrderType(order.getInt("order_type"));
                    newHistory.setOrderRating(order.optDouble("rating"));
                    newHistory.setBatchOrders(order.optString("batch_orders"));
                    //获取起始地
                    String orderStartingAddress = order.getString("starting_address");
                    String orderStartingLatitude = order.getString("starting_latitude");
                    String orderStartingLongitude = order.getString("starting_longitude");
                    newHistory.setStarting_address(orderStartingAddress);
                    newHistory.setStarting_latitude(orderStartingLatitude);
                    newHistory.setStarting_longitude(orderStartingLongitude);
                    //获取目的地
                    String orderDestinationAddress = order.getString("destination_address");
                    String orderDestinationLongitude = order.getString("destination_longitude");
                    String orderDestinationLatitude = order.getString("destination_latitude");
                    newHistory.setDestination_address(orderDestinationAddress);
                    newHistory.setDestination_longitude(orderDestinationLongitude);
                    newHistory.setDestination_latitude(orderDestinationLatitude);

                    newHistory.setPayment_status(order.getInt("payment_status"));
                    newHistory.setType(order.getInt("type"));
                    if (!order.isNull("bill")) {
                        JSONObject orderBill = order.getJSONObject("bill");
                        newHistory.setOrderGoodPrice(orderBill.getString("goods_price"));
                        newHistory.setOrderOtherFee(orderBill.getString("other_fee"));
                        newHistory.setBillTotalCost(df.format(orderBill.getDouble("total")));
                        newHistory.setBillBaseCost(orderBill.getString("base_price"));
                        newHistory.setBillDistance(orderBill.getString("distance"));
                        newHistory.setBillDistanceCost(orderBill.getString("distance_cost"));
                        newHistory.setBillOtherCost(orderBill.getString("other_fee"));
                        newHistory.setBillLoadingCost(df.format(orderBill.getDouble("loading_cost")));
                        newHistory.setBillRunningTime(orderBill.getString("walking_time"));
                    }

                    if (!order.isNull("owner")) {
                        JSONObject orderOwner = order.getJSONObject("owner");
                        newHistory.setOwnerId(orderOwner.getInt("id"));
                        newHistory.setOwnerName(orderOwner.getString("name"));
                        newHistory.setOwnerPortrait(orderOwner.getString("portrait"));
                        newHistory.setOwnerPhone(orderOwner.getString("phone"));
                        // Owner rating is read as text and converted, so a non-numeric value
                        // throws NumberFormatException, which is not a JSONException and escapes
                        // this method.
                        newHistory.setOwnerRating(Double.valueOf(orderOwner.getString("rating")));
                    }
                    historyList.add(newHistory);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return historyList;
    }

    /**
     * Builds income entries only for orders with status above 0 and payment_status 1. Order type
     * 10 gets the reward label and, when an owner is present, a fixed name in place of the
     * owner's; every other type gets the fare label and the owner's name. Money stays unset when
     * bill is null, and name and picture stay unset when owner is null.
     */
    public List<WithdrawCash> parseIncome(JSONObject data) {
        List<WithdrawCash> historyList = new ArrayList<>();
        try {
            //订单列表
            JSONArray orders = data.getJSONArray("orders");
            if (orders.length() > 0) {
                for (int i = 0; i < orders.length(); i++) {
                    JSONObject order = orders.getJSONObject(i);
                    int orderStatus = order.getInt("status");
                    boolean isPayed = order.optInt("payment_status",0)==1;
                    if(orderStatus>0 && isPayed){
                        WithdrawCash withdrawCash = new WithdrawCash();
                        withdrawCash.setDate(order.getString("created_at"));
                        withdrawCash.setPayed(order.optInt("payment_status",0)==1);
                        int orderType = order.optInt("order_type");
                        if(orderType == 10){
                            withdrawCash.setInfo("奖励到账");
                        }else {
                            withdrawCash.setInfo("车费到账");
                        }

                        if (!order.isNull("bill")) {
                            JSONObject orderBill = order.getJSONObject("bill");
                            withdrawCash.setMoney(orderBill.getDouble("total"));
                        }
                        if (!order.isNull("owner")) {
                            JSONObject orderOwner = order.getJSONObject("owner");
                            if(orderType == 10){
                                withdrawCash.setName("奖励单");
                            }else {
                                withdrawCash.setName(orderOwner.getString("name"));
                            }
                            withdrawCash.setPic(orderOwner.getString("portrait"));
                        }
                        historyList.add(withdrawCash);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return historyList;
    }

    /**
     * Joins the finished and unfinished order arrays through JsonUtil.joinJSONArray and summarises
     * them together; if either payload lacks orders, the summary is left untouched.
     */
    public void parseIncome(JSONObject finishOrdersData,JSONObject unfinishOrdersJsonData,HistorySummary historySummary) {
        JSONArray orders=null;
        JSONArray runningOrders=null;
        try {
            //订单列表
            orders = finishOrdersData.getJSONArray("orders");
            runningOrders=unfinishOrdersJsonData.getJSONArray("orders");
            JSONArray totalOrders =JsonUtil.joinJSONArray(orders,runningOrders);
            parseIncomeSummary(totalOrders,historySummary);

          } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Counts today's completed orders and sums their paid totals into historySummary. An order
     * counts when its status is 6 or more and TimeUtil.isSameDate matches its completion time with
     * now; an unparsable completion time counts as not today. Its bill total is added only when
     * payment_status is 1 and bill is not null, so three such orders with two paid at 10 and 15.5
     * give count 3 and money 25.5.
     */
    public void parseIncomeSummary(JSONArray historys , HistorySummary historySummary) {
        int totalOrder=0;
        double totalMoney =0;
        try {
            //订单列表
            if (historys!=null&&historys.length() > 0) {
                for (int i = 0; i < historys.length(); i++) {
                    JSONObject order = historys.getJSONObject(i);
                    int orderStatus = order.getInt("status");
                    if(orderStatus>=6){//完成的订单才算
                        int isPayed = order.optInt("payment_status",0);
                        String dateTime=order.optString("walk_completed_at");
                        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        boolean is_today=false;
                        try{
                            Date d=sdf.parse(dateTime);
                            is_today=TimeUtil.isSameDate(d,new Date());
                        }catch (ParseException e){
                            e.printStackTrace();
                        }
                        if(is_today) {
                            totalOrder++;
                            if (isPayed==1&&!order.isNull("bill")) {
                                totalMoney += order.getJSONObject("bill").optDouble("total");
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSONException discards the partial tally and leaves the summary unchanged.
            return;
        }
        // A null summary also leaves without writing anything, after the parsing above has already
        // run.
        if(historySummary==null){
            return;
        }
        historySummary.setCount(totalOrder);
        historySummary.setMoney(totalMoney);

    }


    /**
     * Reformats each transaction's created_at to minute precision: DateFormat.parse(String) stops
     * after the minutes and ignores the trailing seconds, and formatting drops them. An unparsable
     * date leaves the date unset but the record is still added, the type is always the same fixed
     * label, and a missing trans_price ends the loop, returning the records built so far.
     */
    public List<WithdrawHistory> parseWithdrawHistory(JSONObject data) {
        List<WithdrawHistory> withdrawHistoryList = new ArrayList<>();
        try {
            JSONArray transactions = data.getJSONArray("trans");
            for (int i = 0; i < transactions.length(); i++) {
                JSONObject tran = transactions.getJSONObject(i);
                WithdrawHistory withdrawHistory = new WithdrawHistory();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    String createTime = tran.optString("created_at");
                    Date createdAt = sdf.parse(createTime);
                    withdrawHistory.setDate(sdf.format(createdAt));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                withdrawHistory.setPrice(tran.getDouble("trans_price"));
                withdrawHistory.setType("快速提现");
                withdrawHistory.setAccount(tran.optString("account"));
                withdrawHistory.setAccountName(tran.optString("account_name"));
                withdrawHistory.setFailDetail(tran.optString("fail_details"));
                withdrawHistory.setStatus(tran.optInt("status"));
                withdrawHistoryList.add(withdrawHistory);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return withdrawHistoryList;
    }


    /**
     * Inserting at index 0 reverses the server order, so locations A, B, C come back as C, B, A; a
     * bad entry ends the loop, and the points gathered so far are returned.
     */
    public ArrayList<LatLng> parsePathRequest(JSONObject data) {
        ArrayList<LatLng> points = new ArrayList<>();
        try {
            JSONArray locations = data.getJSONArray("locations");
            if (locations.length() > 0) {
                for (int i = 0; i < locations.length(); i++) {
                    JSONObject walk_location = locations.getJSONObject(i);
                    double lat = walk_location.getDouble("latitude");
                    double lng = walk_location.getDouble("longitude");
                    points.add(0, new LatLng(lat, lng));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return points;
    }

    /**
     * Returns null when detail or any of its title, content or updated_at keys is missing, instead
     * of a half-filled Announcement.
     */
    public Announcement getAnnouncementInfo(JSONObject data) {
        Announcement info = null;
        try {
            JSONObject detail = data.getJSONObject("detail");
            info = new Announcement();
            info.setTitle(detail.getString("title"));
            info.setInfo(detail.getString("content"));
            info.setDate(detail.getString("updated_at"));
        } catch (JSONException e) {
            e.printStackTrace();
            info = null;
        }
        return info;
    }


    /**
     * Every payment is marked paid, and its amount is walker_fee, which optDouble turns into NaN
     * when absent. The label follows the nested order's type as in parseIncome and stays unset
     * when order is null; name and picture come from owner when present.
     */
    public List<WithdrawCash> parsePaymentList(JSONObject data) {
        ArrayList<WithdrawCash> withdrawList = new ArrayList<>();
        try {
            JSONArray payments = data.getJSONArray("payments");
            if (payments.length() > 0) {
                for (int i = 0; i < payments.length(); i++) {
                    JSONObject payment = payments.getJSONObject(i);
                    WithdrawCash withdrawCash = new WithdrawCash();
                    withdrawCash.setPayed(true);
                    withdrawCash.setDate(payment.optString("updated_at"));
                    withdrawCash.setMoney(payment.optDouble("walker_fee"));
                    if(!payment.isNull("order")){
                        JSONObject order = payment.getJSONObject("order");
                        int orderType = order.optInt("order_type");
                        if(orderType == 10){
                            withdrawCash.setInfo("奖励到账");
                        }else {
                            withdrawCash.setInfo("车费到账");
                        }
                    }

                    if(!payment.isNull("owner")){
                        JSONObject owner = payment.getJSONObject("owner");
                        withdrawCash.setName(owner.optString("name"));
                        withdrawCash.setPic(owner.optString("portrait"));
                    }
                    withdrawList.add(withdrawCash);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return withdrawList;
    }

    /**
     * Returns NaN when balance is absent or not numeric, because optDouble without a fallback
     * defaults to NaN.
     */
    public double parseBanlance(JSONObject data) {
        return data.optDouble("balance");
    }
}
