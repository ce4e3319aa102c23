package cn.cyritra.app.driver.utills;

import java.text.DecimalFormat;

/**
 * Distances between two points given in degrees.
 */
public class Location2Range {

    private static final double EARTH_RADIUS = 6371000.0;

    /**
     * Great-circle (haversine) distance in metres between (lat1, lng1) and (lat2, lng2).
     */
    public static double GetDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        // Haversine form, which stays accurate over the short distances between tracked points.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        // Mean Earth radius: 0.001 degree of latitude comes to about 111 m.
        return s * EARTH_RADIUS;
    }

    /**
     * Under 1000 m whole metres ("500米"), otherwise kilometres with one decimal ("1.2公里").
     */
    public static String DistanceToText(double meter) {
        if (meter < 1000) {
            // Values just under 1000 round up, e.g. 999.6 shows as "1000米".
            return Math.round(meter) + "米";
        }
        // DecimalFormat rounds half-even and uses the default locale's decimal separator.
        return new DecimalFormat("0.0").format(meter / 1000) + "公里";
    }
}
