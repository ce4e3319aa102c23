/*
 * Converts a list of Station records into the ordered StationMode points of a route. The first
 * point is the start, built from the first station's starting address, coordinates and receiver.
 * Each station then adds one point for its destination, and the final point is retyped as the end.
 */
package cn.cyritra.app.driver.utills;

import cn.cyritra.app.driver.Station;
import cn.cyritra.app.driver.model.StationMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 节点工具类
 */
public class StationUtil {
    public static List<StationMode> convertToPointFromStation(List<Station> stations) {
        // Null or empty input returns null rather than an empty list, so callers must check for
        // null.
        if (stations == null || stations.size() == 0) {
            return null;
        }
        List<StationMode> points = new ArrayList<>();
        StationMode point = new StationMode();
        point.setType(1);
        point.setName(stations.get(0).getStarting_address());
        point.setIsArrived(true);
        point.setLatitude(stations.get(0).getStarting_latitude());
        point.setLongitude(stations.get(0).getStarting_longitude());
        point.setReceiverName(stations.get(0).getReceiver_name());
        point.setReceiverPhone(stations.get(0).getReceiver_phone());
        points.add(point);
        for (int i = 0; i < stations.size(); i++) {
            point = new StationMode();
            point.setType(2);
            point.setName(stations.get(i).getDestination_address());
            // A destination counts as arrived only when its station's status is 1. The start point
            // is always marked arrived.
            point.setIsArrived(stations.get(i).getStatus()==1);
            point.setLatitude(stations.get(i).getDestination_latitude());
            point.setLongitude(stations.get(i).getDestination_longitude());
            point.setReceiverName(stations.get(i).getReceiver_name());
            point.setReceiverPhone(stations.get(i).getReceiver_phone());
            points.add(point);
        }
        // Retyping the last point happens after the loop. So two stations give three points typed
        // 1, 2, 3, and a single station gives two points typed 1 and 3.
        int lastIndex = points.size() - 1;
        point = points.get(lastIndex);
        point.setType(3);
        return points;
    }
}
