/*
 * Plain bean for one tracked point of an order: its latitude and longitude, the order id, and time
 * and distance kept as text. Each getter returns whatever its setter last stored, with no checks
 * or conversion.
 */
package cn.cyritra.app.driver.model;

/**
 * One tracked point of an order in DBAdapter's walk_locations; distance is the metres covered up to it.
 */
public class WalkLocation {

    private double latitude;
    private double longitude;
    private int orderId;
    /**
     * Stored as given; no time format is checked or parsed here.
     */
    private String time;
    /**
     * Text rather than a number, so any arithmetic on it needs parsing first.
     */
    private String distance;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
