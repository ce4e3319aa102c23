/*
 * Runs an AMap location client for the service's lifetime, polling in high-accuracy mode every 5
 * s. Each fix without an error updates the saved position and address, may append a point to the
 * current order's track, and then goes out as a local broadcast. The client is created and started
 * once in onCreate and released in onDestroy, so repeated start requests reuse it. The service
 * cannot be bound and asks to be restarted after the system kills it.
 */
package cn.cyritra.app.driver.locationupdate;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import cn.cyritra.app.driver.db.DBHelper;
import cn.cyritra.app.driver.model.WalkLocation;
import cn.cyritra.app.driver.model.WalkOrder;
import cn.cyritra.app.driver.utills.Location2Range;
import cn.cyritra.app.driver.utills.PreferenceHelper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The older screens' location: each fix becomes the saved position and the local broadcast
 * INTENT_ACTION_UPDATE_DATA (latitude and longitude as strings); while the stored order is under
 * way (status 5) the fix is added to its track with the metres covered so far.
 */
public class LocationService extends Service implements AMapLocationListener {

    private AMapLocationClient locationClient;
    private PreferenceHelper preferenceHelper;
    private DBHelper dbHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        preferenceHelper = new PreferenceHelper(this);
        dbHelper = new DBHelper(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Interval in milliseconds: one fix about every 5 seconds.
        option.setInterval(5000);
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(this);
        locationClient.setLocationOption(option);
        // Starting in onCreate rather than onStartCommand means repeated startService calls never
        // start a second client.
        locationClient.startLocation();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it; onCreate then
        // starts a new client.
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A failed fix leaves the saved position unchanged and sends no broadcast.
        if (location == null || location.getErrorCode() != 0) {
            return;
        }
        String latitude = String.valueOf(location.getLatitude());
        String longitude = String.valueOf(location.getLongitude());
        preferenceHelper.putWalkerLatitude(latitude);
        preferenceHelper.putWalkerLongitude(longitude);
        preferenceHelper.putWalkerLocationAddress(location.getAddress());

        WalkOrder order = dbHelper.getOrder();
        if (order != null && order.getOrderStatus() == 5) {
            // Null on the first fix of the order's track.
            WalkLocation last = dbHelper.getLastLocation(order.getOrderId());
            // The ternary wraps the whole sum: the first point gets 0, and each later point gets
            // the previous stored total plus the gap from GetDistance (a stored 120.5 plus a gap
            // of 30 gives 150.5).
            double distance = last == null ? 0 : Double.parseDouble(last.getDistance())
                    + Location2Range.GetDistance(last.getLatitude(), last.getLongitude(),
                    location.getLatitude(), location.getLongitude());
            WalkLocation point = new WalkLocation();
            point.setOrderId(order.getOrderId());
            point.setLatitude(location.getLatitude());
            point.setLongitude(location.getLongitude());
            // Locale.ENGLISH keeps the digits and separators fixed whatever the device language
            // is.
            point.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
            // Stored as a string and parsed back with Double.parseDouble on the next fix, so this
            // format must stay parseable.
            point.setDistance(String.valueOf(distance));
            dbHelper.addWalkLocation(point);
            preferenceHelper.putDistance((float) distance);
        }

        // Sent for every valid fix, whether or not an order is under way.
        Intent intent = new Intent("INTENT_ACTION_UPDATE_DATA");
        intent.putExtra("INTENT_ACTION_UPDATE_DATA_EXTRA_LATITUDE", latitude);
        intent.putExtra("INTENT_ACTION_UPDATE_DATA_EXTRA_LONGITUDE", longitude);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locationClient.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; binding to it yields no interface.
        return null;
    }
}
