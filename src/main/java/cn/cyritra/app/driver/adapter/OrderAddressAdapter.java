/*
 * Binds an order's StationMode stops, passed in as a list, to rows inflated from the caller's
 * layout id. Each row gets a marker chosen by its position, the stop name, the receiver's name and
 * phone, and a text colour taken from the stop's arrived flag.
 */
package cn.cyritra.app.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.model.StationMode;

import java.util.List;

/**
 * The stops of an order in the order detail dialog: the first is the start, the last the end; the
 * stop marked arrived is the one picked and is shown in orange.
 */
public class OrderAddressAdapter extends ArrayAdapter<StationMode> {

    private int resource;

    public OrderAddressAdapter(Context context, int resource, List<StationMode> stations) {
        super(context, resource, stations);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        StationMode station = getItem(position);
        ImageView ivStation = (ImageView) convertView.findViewById(R.id.ivStation);
        TextView tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
        TextView tvReceiver = (TextView) convertView.findViewById(R.id.tvReceiver);
        // Position picks the marker. With four stops, 0 gets the start image, 3 the end image, and
        // 1 and 2 the waypoint image. A single stop is at position 0 and shows the start image,
        // because that test is checked first.
        if (position == 0) {
            ivStation.setImageResource(R.drawable.many_order_start_img);
        } else if (position == getCount() - 1) {
            ivStation.setImageResource(R.drawable.many_order_end_img);
        } else {
            ivStation.setImageResource(R.drawable.many_order_way_img);
        }
        tvAddress.setText(station.getName());
        tvReceiver.setText(station.getReceiverName() + "  " + station.getReceiverPhone());
        // The colour is set in both cases, so a recycled row never keeps the orange of an arrived
        // stop.
        tvAddress.setTextColor(getContext().getResources().getColor(station.isArrived() ? R.color.orange : R.color.black_54));
        return convertView;
    }
}
