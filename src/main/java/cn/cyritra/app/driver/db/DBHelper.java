package cn.cyritra.app.driver.db;

import android.content.Context;

import cn.cyritra.app.driver.model.User;
import cn.cyritra.app.driver.model.WalkLocation;
import cn.cyritra.app.driver.model.WalkOrder;

import com.amap.api.maps2d.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The older screens' storage: the driver, the running order and its tracked points, kept by
 * DBAdapter, which is opened for each call and closed after it.
 */
public class DBHelper {

    private interface Call<T> {
        T run(DBAdapter db);
    }

    private final DBAdapter dbAdapter;

    public DBHelper(Context context) {
        dbAdapter = new DBAdapter(context);
    }

    private <T> T use(Call<T> call) {
        dbAdapter.open();
        try {
            return call.run(dbAdapter);
        } finally {
            dbAdapter.close();
        }
    }

    public User getUser() {
        return use(db -> db.getUser());
    }

    public long createUser(User user) {
        return use(db -> db.createUser(user));
    }

    /** The running order, or null. */
    public WalkOrder getOrder() {
        List<WalkOrder> orders = use(db -> db.getWalkOrders());
        return orders.isEmpty() ? null : orders.get(0);
    }

    public long addWalkOrder(WalkOrder order) {
        return use(db -> db.addOrder(order));
    }

    /** Forgets the orders and their tracked points. */
    public void deleteAllWalkOrders() {
        use(db -> {
            db.deleteAllOrders();
            return db.deleteAllLocations();
        });
    }

    public long updateOrderStatus(int orderId, int status, String time) {
        return use(db -> db.updateOrderStatus(orderId, status, time));
    }

    /** The order's tracked points, oldest first, for the 2D map. */
    public ArrayList<LatLng> getLocations(int orderId) {
        ArrayList<LatLng> points = new ArrayList<LatLng>();
        for (com.amap.api.maps.model.LatLng p : use(db -> db.getAMapLocations(orderId))) {
            points.add(new LatLng(p.latitude, p.longitude));
        }
        return points;
    }

    public WalkLocation getLastLocation(int orderId) {
        return use(db -> db.getLastLocation(orderId));
    }

    public long addWalkLocation(WalkLocation location) {
        return use(db -> db.addWalkLocations(Collections.singletonList(location)));
    }

    /** The metres covered by the last tracked point. */
    public double getDistance() {
        Double distance = use(db -> db.getLocationDistance());
        return distance == null ? 0 : distance;
    }
}
