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

    private final DBAdapter dbAdapter;

    public DBHelper(Context context) {
        // The adapter is only made here; each method below opens it for one call and closes it
        // after.
        dbAdapter = new DBAdapter(context);
    }

    public User getUser() {
        dbAdapter.open();
        User user = dbAdapter.getUser();
        dbAdapter.close();
        return user;
    }

    public long createUser(User user) {
        dbAdapter.open();
        long result = dbAdapter.createUser(user);
        dbAdapter.close();
        return result;
    }

    /** The running order, or null. */
    public WalkOrder getOrder() {
        dbAdapter.open();
        List<WalkOrder> orders = dbAdapter.getWalkOrders();
        dbAdapter.close();
        // Only the first stored order is used, and an empty table gives null.
        return orders.isEmpty() ? null : orders.get(0);
    }

    public long addWalkOrder(WalkOrder order) {
        dbAdapter.open();
        long result = dbAdapter.addOrder(order);
        dbAdapter.close();
        return result;
    }

    /** Forgets the orders and their tracked points. */
    public void deleteAllWalkOrders() {
        // Tracked points go with the orders, so no order's points are left behind.
        dbAdapter.open();
        dbAdapter.deleteAllOrders();
        dbAdapter.deleteAllLocations();
        dbAdapter.close();
    }

    public long updateOrderStatus(int orderId, int status, String time) {
        dbAdapter.open();
        long result = dbAdapter.updateOrderStatus(orderId, status, time);
        dbAdapter.close();
        return result;
    }

    /** The order's tracked points, oldest first, for the 2D map. */
    public ArrayList<LatLng> getLocations(int orderId) {
        ArrayList<LatLng> points = new ArrayList<LatLng>();
        dbAdapter.open();
        // Each point is converted from the 3D map's LatLng to the 2D map's type. An order with no
        // points gives an empty list.
        for (com.amap.api.maps.model.LatLng p : dbAdapter.getAMapLocations(orderId)) {
            points.add(new LatLng(p.latitude, p.longitude));
        }
        dbAdapter.close();
        return points;
    }

    public WalkLocation getLastLocation(int orderId) {
        dbAdapter.open();
        WalkLocation location = dbAdapter.getLastLocation(orderId);
        dbAdapter.close();
        return location;
    }

    public long addWalkLocation(WalkLocation location) {
        dbAdapter.open();
        // The adapter takes a list, so the point is wrapped in a one-element list.
        long result = dbAdapter.addWalkLocations(Collections.singletonList(location));
        dbAdapter.close();
        return result;
    }

    /** The metres covered by the last tracked point. */
    public double getDistance() {
        dbAdapter.open();
        Double distance = dbAdapter.getLocationDistance();
        dbAdapter.close();
        // With no tracked point the adapter gives null, which reads as 0 metres.
        return distance == null ? 0 : distance;
    }
}
