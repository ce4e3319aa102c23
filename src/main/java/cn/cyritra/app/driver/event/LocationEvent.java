package cn.cyritra.app.driver.event;

/**
 * A new position of the driver; type is the location source, speed in m/s.
 */
public class LocationEvent {
    public double latitude;
    public double longitude;
    public String address;
    public int type;
    public float speed;

    /**
     * Subscribers share this one instance, and its fields are public and mutable. A change made by
     * one subscriber is seen by the others.
     */
    public LocationEvent(double latitude, double longitude, String address, int type, float speed) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.type = type;
        this.speed = speed;
    }
}
