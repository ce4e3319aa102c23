/*
 * Plain holder for one grab offer. Every setter stores its argument unchanged and each getter
 * returns it. No value is parsed, checked or derived here: prices, distances and coordinates stay
 * the strings received. The four int fields are 0 until set.
 */
package cn.cyritra.app.driver.model;

/**
 * An order on offer to grab. Prices and coordinates are kept as the strings received;
 * second is the time left to grab it, grabText its state (a GrabRequestAdapter label).
 */
public class GrabRequest {
    /**
     * The order's identifier as a string, never parsed here.
     */
    private String id;
    private String startLocation;
    private String endLocation;
    /**
     * Latitude and longitude are kept as strings with no check that they are numeric; callers
     * parse them before use.
     */
    private String latitude;
    private String longitude;
    private String type;
    private String remark;
    private String startTime;
    private String otherFee;
    /**
     * The four price fields are independent: totalPrice is stored as given, not computed from
     * basePrice, distancePrice or transportPrice.
     */
    private String basePrice;
    private String distancePrice;
    private String totalPrice;
    private String transportPrice;
    private String transportDistance;
    /**
     * distance and eDistance are two separate values; neither is derived from coordinates here.
     */
    private String distance;
    private String eDistance;
    private String ownerName;
    private String ownerPic;
    private String ownerPhone;
    private String grabText;
    /**
     * 0 until set; setSecond takes any int, negative included, so any lower bound is for the
     * caller to enforce.
     */
    private int second;
    private int orderType;
    private int stationCount;
    /**
     * An int rather than a boolean, stored as given with no range check.
     */
    private int payBeforeService;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStartLocation() {
        return startLocation;
    }

    public void setStartLocation(String startLocation) {
        this.startLocation = startLocation;
    }

    public String getEndLocation() {
        return endLocation;
    }

    public void setEndLocation(String endLocation) {
        this.endLocation = endLocation;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(String otherFee) {
        this.otherFee = otherFee;
    }

    public String getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(String basePrice) {
        this.basePrice = basePrice;
    }

    public String getDistancePrice() {
        return distancePrice;
    }

    public void setDistancePrice(String distancePrice) {
        this.distancePrice = distancePrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTransportPrice() {
        return transportPrice;
    }

    public void setTransportPrice(String transportPrice) {
        this.transportPrice = transportPrice;
    }

    public void setTransportDistance(String transportDistance) {
        this.transportDistance = transportDistance;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * The setter's name keeps the field's eDistance spelling.
     */
    public void seteDistance(String eDistance) {
        this.eDistance = eDistance;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setOwnerPic(String ownerPic) {
        this.ownerPic = ownerPic;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public String getGrabText() {
        return grabText;
    }

    public void setGrabText(String grabText) {
        this.grabText = grabText;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getStationCount() {
        return stationCount;
    }

    public void setStationCount(int stationCount) {
        this.stationCount = stationCount;
    }

    public int getPayBeforeService() {
        return payBeforeService;
    }

    public void setPayBeforeService(int payBeforeService) {
        this.payBeforeService = payBeforeService;
    }
}
