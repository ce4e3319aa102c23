/*
 * Plain holder for one route point. Setters store values unchecked: type is not limited to the
 * listed codes, and coordinates are strings that are never parsed here.
 */
package cn.cyritra.app.driver.model;

/**
 * A point of an order's route: type 1 start, 2 waypoint, 3 end; coordinates as strings.
 */
public class StationMode {
    private int type;
    private String name;
    /**
     * False until setIsArrived is called; its getter is isArrived() while its setter is
     * setIsArrived.
     */
    private boolean isArrived;
    private String latitude;
    private String longitude;
    /**
     * Receiver name and phone are plain strings, null until set.
     */
    private String receiverName;
    private String receiverPhone;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isArrived() {
        return isArrived;
    }

    public void setIsArrived(boolean isArrived) {
        this.isArrived = isArrived;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }
}
