/*
 * Long-running started service that keeps the driver client in step with the server. It takes AMap
 * location fixes every 3 s, stores each one in preferences and posts it as a sticky LocationEvent,
 * while five jobs poll the server every 10 s for position reporting and order state. On each tick
 * a job reads the stored user and order from DbHelper, and whether a current order exists decides
 * between polling for new orders and tracking the current one. Push events from
 * PushMessageReceiver arrive through EventBus on the main thread and go to GrabRequestData,
 * ParseHelper or a sticky CancelOrderEvent. The service returns START_STICKY, holds a partial wake
 * lock while alive, and restarts itself from onDestroy unless a StopCoreServiceEvent came first.
 */
package cn.cyritra.app.driver.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import cn.cyritra.app.driver.BmkpDriverApplication;
import cn.cyritra.app.driver.Order;
import cn.cyritra.app.driver.User;
import cn.cyritra.app.driver.activity.MainContentActivity;
import cn.cyritra.app.driver.event.CancelOrderEvent;
import cn.cyritra.app.driver.event.LocationEvent;
import cn.cyritra.app.driver.event.PushAnnoncementEvent;
import cn.cyritra.app.driver.event.PushCancelOrderAfterDealEvent;
import cn.cyritra.app.driver.event.PushCancelOrderEvent;
import cn.cyritra.app.driver.event.PushNewOrderEvent;
import cn.cyritra.app.driver.event.PushOrderResponceEvent;
import cn.cyritra.app.driver.event.StopCoreServiceEvent;
import cn.cyritra.app.driver.restful.CallbackHandler;
import cn.cyritra.app.driver.restful.DbHelper;
import cn.cyritra.app.driver.restful.ParseHelper;
import cn.cyritra.app.driver.restful.ServerApi;
import cn.cyritra.app.driver.utills.GrabRequestData;
import cn.cyritra.app.driver.utills.LogHelper;
import cn.cyritra.app.driver.utills.PreferenceHelper;
import cn.cyritra.app.driver.utills.TTSConsole;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.PushService;
import com.avos.avoscloud.SaveCallback;

import de.greenrobot.event.EventBus;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AMapLocationListener so that the location client started in onCreate calls back
 * onLocationChanged on each fix.
 */
public class CoreService extends Service implements AMapLocationListener {


    private float mLastSpeed = 0;

    private boolean isFirstTime = true;

    // Set by StopCoreServiceEvent: onDestroy then does not restart the service.
    private boolean isStopped = false;

    /**
     * Read nowhere in this class; it has no effect on behaviour as written.
     */
    private static boolean DEBUG = false;

    /**
     * Five threads for five fixed-rate jobs, so each job can run while the others are busy with
     * their own network calls.
     */
    ScheduledExecutorService scheduler ;

    /**
     * The futures are kept so that onDestroy can cancel each job before shutting the pool down.
     */
    ScheduledFuture doWorkHandle;
    ScheduledFuture orderInProgressHandle;
    ScheduledFuture orderDetailHandle;
    ScheduledFuture orderAvailableHandle;
    ScheduledFuture orderTaxiRunningDetailHandle;

    /**
     * Same application-backed accessors as BaseService. CoreService extends Service directly, so
     * it carries its own copies.
     */
    public ServerApi getApi()
    {
        return ((BmkpDriverApplication)getApplication()).getApi();
    }
    public DbHelper getDbHelper()
    {
        return ((BmkpDriverApplication)getApplication()).getDbHelper();
    }
    public ParseHelper getParseHelper()
    {
        return ((BmkpDriverApplication)getApplication()).getParseHelper();
    }

    public PreferenceHelper getPreferenceHelper()
    {
        return ((BmkpDriverApplication)getApplication()).getPreferenceHelper();
    }

    @Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks Android to recreate the service after the system kills it. The intent
		// is then null, which is harmless because nothing here reads it.
		return START_STICKY;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// registerSticky delivers sticky events that were already posted right after registration.
		// A StopCoreServiceEvent posted before this start therefore stops the service at once.
		EventBus.getDefault().registerSticky(this);

		// 初始化定位
		mLocationOption = new AMapLocationClientOption();
		// 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// A fix every 3000 ms overwrites the stored position, so doWork's 10 s report always
		// carries the latest fix at that moment.
		mLocationOption.setInterval(3000);

		mLocationClient = new AMapLocationClient(this);
		mLocationClient.setLocationListener(this);
		// 设置定位参数
		mLocationClient.setLocationOption(mLocationOption);
		// 启动定位
		mLocationClient.startLocation();

        scheduler = Executors.newScheduledThreadPool(5);

        // Each job has an initial delay of 0 and a period of 10 s: it runs immediately and then
        // every 10 s, and a late run shifts the next one rather than overlapping it. Under
        // scheduleAtFixedRate, a run that throws suppresses all later runs of that job, which is
        // why every Runnable catches Throwable.
        doWorkHandle = scheduler.scheduleAtFixedRate(doWork,0,10, TimeUnit.SECONDS);
		orderInProgressHandle = scheduler.scheduleAtFixedRate(orderInProgressWork,0,10,TimeUnit.SECONDS);
        orderDetailHandle = scheduler.scheduleAtFixedRate(orderDetailWork,0,10,TimeUnit.SECONDS);
        orderAvailableHandle = scheduler.scheduleAtFixedRate(orderAvailableWork,0,10,TimeUnit.SECONDS);
        orderTaxiRunningDetailHandle = scheduler.scheduleAtFixedRate(orderTaxiRunningdetailWork,0,10,TimeUnit.SECONDS);

        PowerManager pm=(PowerManager)getSystemService(Context.POWER_SERVICE);
        // The partial wake lock keeps the CPU running with the screen off, so location and polling
        // continue. It is acquired without a timeout and released only in onDestroy.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,CoreService.class.getName());
        wakeLock.acquire();

        // The user is read only here. If nobody is logged in at creation, the city and car setup
        // and the push subscription are skipped until the service is created again.
        User user = getDbHelper().getUser();
        if(user != null) {
            cityInit(user);
            carInit(user);
        }

        // 订阅频道 "public"，并设置默认打开的 Activity
        if(user != null) {
            // Subscribes this install to the "public" channel, with MainContentActivity as the
            // activity opened from its notifications. custom_id tags the installation with the
            // driver's id, and the background save stores both on the server.
            PushService.setDefaultPushCallback(this, MainContentActivity.class);
            PushService.subscribe(this, "public", MainContentActivity.class);

            AVInstallation installation = AVInstallation.getCurrentInstallation();
            installation.put("custom_id", user.getId());
            AVInstallation.getCurrentInstallation().saveInBackground(saveCallback);
        }

	}
    /**
     * Field initialisers run at construction, before onCreate, so this callback is already set
     * when onCreate passes it to saveInBackground. Only success is logged; a failed save is
     * dropped.
     */
    private SaveCallback saveCallback = new SaveCallback() {
        @Override
        public void done(AVException e) {
            if (e == null) {
                // 保存成功
                String installationId = AVInstallation.getCurrentInstallation().getInstallationId();
                LogHelper.warn(CoreService.class,"installationId:"+installationId);
            }
        }
    };


    private AMapLocationClientOption mLocationOption;
    // 声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient;

	/**
	 * Teardown order: stop location, cancel jobs with interruption and end their threads,
	 * release the wake lock, drop the push channel, then restart the service unless it was
	 * stopped on purpose.
	 */
	@Override
	public void onDestroy() {

		super.onDestroy();

        // Unregistering before the teardown keeps event handlers from touching resources that are
        // being released.
        EventBus.getDefault().unregister(this);

		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
		}
		mLocationClient = null;

		if (doWorkHandle != null) {
			// cancel(true) interrupts a job that is in the middle of a run. shutdownNow at 231
			// then interrupts any thread still busy and ends the pool.
			doWorkHandle.cancel(true);
		}
		if (orderInProgressHandle != null) {
			orderInProgressHandle.cancel(true);
		}
		if (orderDetailHandle != null) {
			orderDetailHandle.cancel(true);
		}
		if (orderAvailableHandle != null) {
			orderAvailableHandle.cancel(true);
		}
		if (orderTaxiRunningDetailHandle != null) {
			orderTaxiRunningDetailHandle.cancel(true);
		}
		if (scheduler != null) {
			scheduler.shutdownNow();
		}
		if (wakeLock != null) {
			// Wake locks are reference-counted by default, and releasing more often than acquired
			// throws. Nulling the field after the single release keeps the null check from
			// releasing it twice.
			wakeLock.release();
			wakeLock=null;
		}

        // Drops the "public" subscription and saves the installation so that pushes stop while the
        // service is down. onCreate subscribes again when a user exists.
        PushService.unsubscribe(this, "public");
        AVInstallation.getCurrentInstallation().saveInBackground();

		//重新启动服务
		if (!isStopped) {
			// The explicit intent creates a fresh instance whose onCreate registers, schedules the
			// jobs and takes the wake lock again.
			startService(new Intent(this, CoreService.class));
		}

	}

    /**
     * isStopped must be set before stopSelf so that onDestroy skips the restart. The sticky event
     * is removed because otherwise the next registerSticky would deliver it again and stop the
     * next instance at once.
     */
    public void onEventMainThread(StopCoreServiceEvent event) {
        isStopped = true;
        stopSelf();
        EventBus.getDefault().removeStickyEvent(StopCoreServiceEvent.class);
    }

    /**
     * A new-order push is forwarded only when a logged-in, active driver has no stored order;
     * otherwise it is dropped. This is the same gate that orderAvailableWork uses.
     */
    public void onEventMainThread(PushNewOrderEvent event) {
        try
        {
            User user = getDbHelper().getUser();
            Order order = getDbHelper().getOrder();

            if(user != null && user.getIsActive() && order == null) {
                getParseHelper().pushNewOrder(event.data);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The grab succeeded only if confirmed_walker equals the local user's id. For example,
     * confirmed_walker 12 and user id 12 give grabbedRequest, while any other id or a null user
     * gives notGrabRequest. Voice playback stops either way. A missing key throws JSONException,
     * so neither branch runs.
     */
    public void onEventMainThread(PushOrderResponceEvent event) {
        try
        {
            User user = getDbHelper().getUser();
            String orderId = event.data.getString("order_id");
            int walkerId = event.data.getInt("confirmed_walker");

            if(user != null && walkerId == user.getId())
            {
                GrabRequestData.getInstance().grabbedRequest(orderId);
            }else {
                GrabRequestData.getInstance().notGrabRequest(orderId);
            }
            TTSConsole.stopPlaying();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Clears the pending grab for order_id and stops voice playback. If order_id is missing,
     * getString throws and neither step happens.
     */
    public void onEventMainThread(PushCancelOrderEvent event) {
        try
        {
            String orderId = event.data.getString("order_id");
            GrabRequestData.getInstance().cancelGrabRequest(orderId);
            TTSConsole.stopPlaying();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The remark becomes the cancel reason. The event is posted sticky so that a screen
     * registering later still receives it. It is posted only when no CancelOrderEvent is pending,
     * so the first reason is kept until a subscriber removes it.
     */
    public void onEventMainThread(PushCancelOrderAfterDealEvent event) {
        try
        {
            event.data.getString("order_id");
            String reason = event.data.getString("remark");
            CancelOrderEvent cancelEvent = EventBus.getDefault().getStickyEvent(CancelOrderEvent.class);
            if(cancelEvent == null) {
                EventBus.getDefault().postSticky(new CancelOrderEvent(reason));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void onEventMainThread(PushAnnoncementEvent event) {

    }

	/** 定位结果回调函数 */
	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {

		// A null fix is ignored. Only error code 0 reaches the storing branch; any other code is
		// just logged.
		if (aMapLocation != null) {
			if (aMapLocation.getErrorCode() == 0) {
				//可在其中解析amapLocation获取相应内容。
				StringBuilder sb = new StringBuilder();
				sb.append("Provider: " + aMapLocation.getProvider().toString())
						.append(" 精度:" + aMapLocation.getAccuracy())
						.append(" 纬度:" + aMapLocation.getLatitude())
						.append(" 经度:" + aMapLocation.getLongitude())
						.append(" 地址:" + aMapLocation.getAddress())
						.append(" 速度:" + aMapLocation.getSpeed());
				LogHelper.info(CoreService.class, sb.toString());

				// Values are stored as strings through +"". doWork sends them back as strings, and
				// the taxi job parses them with Double.valueOf.
				getPreferenceHelper().putWalkerLatitude(aMapLocation.getLatitude()+"");
				getPreferenceHelper().putWalkerLongitude(aMapLocation.getLongitude()+"");
				getPreferenceHelper().putWalkerLocationAddress(aMapLocation.getAddress());
				getPreferenceHelper().putWalkerSpeed(aMapLocation.getSpeed());
				getPreferenceHelper().putWalkerLType(aMapLocation.getLocationType());

				LocationEvent event = new LocationEvent(aMapLocation.getLatitude(),
						aMapLocation.getLongitude(), aMapLocation.getAddress(), aMapLocation.getLocationType(),
						 aMapLocation.getSpeed());
				// Posted sticky so that a subscriber registering later gets the last fix
				// immediately instead of waiting for the next one.
				EventBus.getDefault().postSticky(event);

			} else {
				//定位失败
				LogHelper.e(CoreService.class, "[errorcode: " + aMapLocation.getErrorCode() +
						"] [errormessage: " +  aMapLocation.getErrorInfo() + "]");
			}
		}
	}

    /**
     * Runs whenever a user is stored. It reports the last position written by onLocationChanged,
     * the current time in milliseconds, and the current order id, or an empty string when no order
     * is stored.
     */
    Runnable doWork =new Runnable() {
        @Override
        public void run() {
            try
            {
                User user = getDbHelper().getUser();
                if(user != null) {
                    String orderId ="";
                    Order order = getDbHelper().getOrder();
                    if(order != null) {
                        orderId = String.valueOf(order.getId());
                    }
                    getApi().report(user.getId(), user.getSessionToken(),
                            getPreferenceHelper().getWalkerLatitude(),
                            getPreferenceHelper().getWalkerLongitude(),
                            getPreferenceHelper().getWalkerLocationAddress(),
                            System.currentTimeMillis(),
                            orderId, new ReportHandler());
                }
            }
            catch (Throwable e) {
                LogHelper.e(CoreService.class, "doWorkError"+e.getMessage());
            }
        }
    };

    /**
     * Requires a stored order. orderInProgressWork requires the opposite, so with a user present
     * exactly one of the two calls the server on each tick.
     */
    Runnable orderDetailWork =new Runnable() {
        @Override
        public void run() {
            try {
                User user = getDbHelper().getUser();
                Order order = getDbHelper().getOrder();
                if(user != null && order != null) {
                    getApi().orderDetail(user.getId(), user.getSessionToken(), order.getId(),new OrderDetailHandler());
                }
            } catch (Throwable e) {
                LogHelper.e(CoreService.class, "orderDetailWorkError" + e.getMessage());
            }
        }
    };

    /**
     * Runs only while no order is stored. Its handler passes the response to ParseHelper.
     */
    Runnable orderInProgressWork =new Runnable() {
        @Override
        public void run() {
            try {
                User user = getDbHelper().getUser();
                Order order = getDbHelper().getOrder();
                if(user != null && order == null) {
                    getApi().orderInProgress(user.getId(), user.getSessionToken(), new OrderInProgressHandler());
                }
            } catch (Throwable e) {
                LogHelper.e(CoreService.class, "orderInProgressWorkError" + e.getMessage());
            }
        }
    };

    /**
     * Adds the active flag to orderInProgressWork's gate and sends the user's type along with the
     * request.
     */
    Runnable orderAvailableWork =new Runnable() {
        @Override
        public void run() {
            try {
                User user = getDbHelper().getUser();
                Order order = getDbHelper().getOrder();
                if(user != null && user.getIsActive() && order == null) {
                    getApi().orderAvailable(user.getId(), user.getSessionToken(), user.getType(), new OrderAvailableHandler());
                }
            } catch (Throwable e) {
                LogHelper.e(CoreService.class, "orderAvailableWorkError" + e.getMessage());
            }
        }
    };

    Runnable orderTaxiRunningdetailWork =new Runnable() {
        @Override
        public void run() {
            try {
                User user = getDbHelper().getUser();
                Order order = getDbHelper().getOrder();
                // Runs only for a stored order with order type 7 and status 5. If a stored
                // coordinate is not a number, Double.valueOf throws, the catch logs it, and the
                // call is skipped until the next tick.
                if(user != null && order != null && order.getOrderType() == 7 && order.getStatus() == 5) {
                    getApi().taxiRunningDetail(user.getId(), user.getSessionToken(), order.getId(), Double.valueOf(getPreferenceHelper().getWalkerLatitude()),
                            Double.valueOf(getPreferenceHelper().getWalkerLongitude()),new OrderTaxiRunningDetailHandler());
                }
            } catch (Throwable e) {
                LogHelper.e(CoreService.class, "orderTaxiRunningdetailWorkError" + e.getMessage());
            }
        }
    };

    /**
     * Like the other polling handlers, onSuccess passes the JSON to ParseHelper, and both failure
     * paths only log. onFailure uses the throwable's message when there is one and the fixed text
     * otherwise.
     */
    class OrderTaxiRunningDetailHandler extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            try {
                getParseHelper().orderTaxiRunningDetail(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int code, JSONObject data) {
            LogHelper.e(CoreService.class,"获取订单状态异常");
        }

        @Override
        public void onFailure(Throwable throwable) {
            String info = "获取订单状态异常";
            if(throwable != null) {
                info = throwable.getMessage();
            }
            LogHelper.e(CoreService.class,info );
        }
    }

    /**
     * Local state can change between sending the request and the reply, for example when an order
     * is accepted by push. User and order are therefore read again, and the list is parsed only if
     * the gate that sent the request still holds.
     */
    class OrderAvailableHandler extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            try {
                User user = getDbHelper().getUser();
                Order order = getDbHelper().getOrder();
                if(user != null && user.getIsActive() && order == null) {
                    getParseHelper().orderAvailable(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int code, JSONObject data) {
            LogHelper.e(CoreService.class,"获取可用订单异常");
        }

        @Override
        public void onFailure(Throwable throwable) {
            String info = "获取可用订单异常";
            if(throwable != null) {
                info = throwable.getMessage();
            }
            LogHelper.e(CoreService.class,info );
        }
    }

    /**
     * Parses the reply without checking again, so a reply that arrives after an order is stored is
     * still parsed.
     */
    class OrderInProgressHandler extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            try {
                getParseHelper().orderInProgress(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int code, JSONObject data) {
            LogHelper.e(CoreService.class,"获取订单状态异常");
        }

        @Override
        public void onFailure(Throwable throwable) {
            String info = "获取订单状态异常";
            if(throwable != null) {
                info = throwable.getMessage();
            }
            LogHelper.e(CoreService.class,info );
        }
    }

    /**
     * Passes order-detail replies for the stored order to ParseHelper, with no new check of local
     * state.
     */
    class OrderDetailHandler extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            try {
                getParseHelper().orderDetail(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int code, JSONObject data) {
            LogHelper.e(CoreService.class,"获取订单状态异常");
        }

        @Override
        public void onFailure(Throwable throwable) {
            String info = "获取订单状态异常";
            if(throwable != null) {
                info = throwable.getMessage();
            }
            LogHelper.e(CoreService.class,info );
        }
    }

    /**
     * A successful report needs no action; only errors and failures are logged.
     */
    class ReportHandler extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
        }

        @Override
        public void onError(int code, JSONObject data) {
            LogHelper.e(CoreService.class,"位置上报失败");
        }

        @Override
        public void onFailure(Throwable throwable) {
            String info = "位置上报异常";
            if(throwable != null) {
                info = throwable.getMessage();
            }
            LogHelper.e(CoreService.class,info );
        }
    }

    /**
     * Skipped when DbHelper reports the city list as already set up, so onCreate requests it only
     * while that flag is false.
     */
    public void cityInit(User user)
    {
        if(!getDbHelper().isCityInit())
        {
            getApi().cityList(user.getId(), user.getSessionToken(), new CityHandler());
        }
    }

    /**
     * A parse failure is printed, and a server error reply is ignored.
     */
    class CityHandler extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            try {
                getParseHelper().cityInit(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int code, JSONObject data) {
        }

    }


    /**
     * Unlike cityInit there is no guard, so the vehicle types are requested on every onCreate with
     * a stored user.
     */
    public void carInit(User user) {
        getApi().walkerTypes(user.getId(),user.getSessionToken(), new CarHandler());
    }

    /**
     * Same handling as CityHandler, passing vehicle-type replies to ParseHelper.carInit.
     */
    class CarHandler extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            try {
                getParseHelper().carInit(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int code, JSONObject data) {
        }

    }
	/**
	 * Returning null makes the service start-only; components cannot bind to it.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * Set to null at construction, before onCreate assigns it, so the initialiser never overwrites
	 * the acquired lock.
	 */
	private PowerManager.WakeLock wakeLock = null;
}
