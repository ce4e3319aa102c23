/*
 * Plain holder for one bill's figures. Each amount, distance and time is a string stored and
 * returned unchanged, and total is kept as received rather than summed from basePrice,
 * distanceCost and timecost. No getter parses, so formatting and units are left to the caller.
 */
package cn.cyritra.app.driver.model;

/**
 * A finished order's bill as BillActivity shows it; amounts are the strings received.
 */
public class History {

    private String basePrice;
    private String distance;
    private String time;
    private String distanceCost;
    private String timecost;
    private String total;

    public String getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(String basePrice) {
        this.basePrice = basePrice;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDistanceCost() {
        return distanceCost;
    }

    public void setDistanceCost(String distanceCost) {
        this.distanceCost = distanceCost;
    }

    public String getTimecost() {
        return timecost;
    }

    public void setTimecost(String timecost) {
        this.timecost = timecost;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
