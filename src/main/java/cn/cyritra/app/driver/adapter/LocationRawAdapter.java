/*
 * Binds Location points to rows inflated from the caller's layout id, or recycled from the list.
 * The name field gets one line with the coordinates, the address and the speed. The date field
 * gets the creation time, shortened by TimeUtil.
 */
package cn.cyritra.app.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.cyritra.app.driver.Location;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.utills.TimeUtil;

/**
 * Rows of the points of a location test: coordinates, address and speed, and when each was taken.
 */
public class LocationRawAdapter extends ArrayAdapter<Location> {

    private final int resource;

    public LocationRawAdapter(Context context, int resource) {
        super(context, resource);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        // The parts are joined as text, so lat 31.2, lng 121.5, address A and speed 4.5 give
        // "31.2,121.5 A 4.5m/s".
        Location location = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(location.getLat() + "," + location.getLng()
                + " " + location.getAddress() + " " + location.getSpeed() + "m/s");
        ((TextView) convertView.findViewById(R.id.tvDate)).setText(TimeUtil.formatShortDate(location.getCreatedOn()));
        return convertView;
    }
}
